/*
 * Sets the library pane labels in the preferences dialog to match the chosen library split mode.
 * libraryPaneViewCombo is shown only for the two split layouts.
 */
package zalmeRa.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LibraryPaneListener implements ActionListener {
 private PreferencesDialog owner;

 LibraryPaneListener(PreferencesDialog preferencesDialog) {
  owner = preferencesDialog;
 }

 @Override
 public final void actionPerformed(ActionEvent actionEvent) {
  // Index 0 is a single pane: the combo is hidden and the right label blanked. Index 1 labels the
  // panes left and right, and index 2 top and bottom. Any other index, including -1 for no
  // selection, changes nothing.
  switch (owner.libraryViewSplitCombo.getSelectedIndex()) {
  case 0:
   owner.libraryPaneViewCombo.setVisible(false);
   owner.libraryPaneLabel.setText("Library Pane");
   owner.rightLibraryPaneLabel.setText("");
   break;
  case 1:
   owner.libraryPaneViewCombo.setVisible(true);
   owner.libraryPaneLabel.setText("Left Library Pane");
   owner.rightLibraryPaneLabel.setText("Right Library Pane");
   break;
  case 2:
   owner.libraryPaneViewCombo.setVisible(true);
   owner.libraryPaneLabel.setText("Top Library Pane");
   owner.rightLibraryPaneLabel.setText("Bottom Library Pane");
   break;
  }
 }
}
