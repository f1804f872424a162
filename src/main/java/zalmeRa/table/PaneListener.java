/*
 * Sets the default view pane labels in the preferences dialog to match the chosen split mode.
 * libraryDefaultViewSplitCombo is shown only for the two split layouts.
 */
package zalmeRa.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PaneListener implements ActionListener {
 private PreferencesDialog owner;

 PaneListener(PreferencesDialog preferencesDialog) {
  owner = preferencesDialog;
 }

 @Override
 public final void actionPerformed(ActionEvent actionEvent) {
  // Index 0 is a single pane: the combo is hidden and the right label blanked. Index 1 labels the
  // panes left and right, and index 2 top and bottom. Any other index, including -1, changes
  // nothing.
  switch (owner.defaultViewSplitCombo.getSelectedIndex()) {
  case 0:
   owner.libraryDefaultViewSplitCombo.setVisible(false);
   owner.paneLabel.setText("Pane");
   owner.rightPaneLabel.setText("");
   break;
  case 1:
   owner.libraryDefaultViewSplitCombo.setVisible(true);
   owner.paneLabel.setText("Left Pane");
   owner.rightPaneLabel.setText("Right Pane");
   break;
  case 2:
   owner.libraryDefaultViewSplitCombo.setVisible(true);
   owner.paneLabel.setText("Top Pane");
   owner.rightPaneLabel.setText("Bottom Pane");
   break;
  }
 }
}
