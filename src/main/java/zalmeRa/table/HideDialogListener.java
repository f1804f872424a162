package zalmeRa.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An action listener that stops receiving MIDI events and
 * hides the dialog.
 */
final class HideDialogListener implements ActionListener {
 private MidiRouterDialog owner;

 HideDialogListener(MidiRouterDialog midiRouterDialog) {
  owner = midiRouterDialog;
 }

 @Override
 public final void actionPerformed(ActionEvent ae) {
  // Clears running first, as WindowCloseListener does, so both the button and the close box end
  // receiving.
  owner.running = false;
  owner.dialog.setVisible(false);
  owner.dialog.dispose();
 }
}
