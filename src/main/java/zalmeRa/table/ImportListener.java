/*
 * Reads the MIDI ports, device number, device type and timeout chosen in the preferences dialog,
 * then starts ExSettings.runMidiTest with them.
 */
package zalmeRa.table;

import ex.sysex.ExSettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportListener implements ActionListener {
 private PreferencesDialog owner;

 ImportListener(PreferencesDialog preferencesDialog) {
  owner = preferencesDialog;
 }

 @Override
 public final void actionPerformed(ActionEvent ae) {
  // Port names are looked up by combo index, so the name arrays must follow the combos' item
  // order. With no selection the index is -1 and the lookup throws ArrayIndexOutOfBoundsException.
  String inputPort = owner.inputPortNames[owner.inputPortCombo.getSelectedIndex()];
  String outputPort = owner.outputPortNames[owner.outputPortCombo.getSelectedIndex()];
  // The spinner counts devices from 1 and the test from 0, so a shown 1 becomes 0.
  int deviceId = owner.sysexNumberModel.getNumber().intValue() - 1;
  int deviceType = owner.exDeviceTypeCombo.getSelectedIndex();
  int retry = owner.timeoutDelayModel.getNumber().intValue();

  ExSettings.runMidiTest(owner, inputPort, outputPort, deviceId, deviceType, retry, true);
 }
}
