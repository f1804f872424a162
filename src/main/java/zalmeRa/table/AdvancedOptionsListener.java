/*
 * Adds or removes the advanced MIDI options tab in the preferences dialog to match its checkbox.
 * After each change it recenters the dialog.
 */
package zalmeRa.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Removes or adds preferences with advanced MIDI options.
 */
final class AdvancedOptionsListener implements ActionListener {
 private PreferencesDialog owner;

 AdvancedOptionsListener(PreferencesDialog preferencesDialog) {
  owner = preferencesDialog;
 }

 @Override
 public final void actionPerformed(ActionEvent ae) {
  if (owner.showAdvancedPreferencesCheck.isSelected()) {
   owner.tabbedPane.addTab("Advanced MIDI Options", owner.advancedMidiPanel);
   owner.centerDialog();

   // Returning here skips the removal below, which applies only when the box is unchecked.
   return;
  }

  owner.tabbedPane.remove(owner.advancedMidiPanel);
  owner.centerDialog();
 }
}
