package zalmeRa.table;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listener for a MIDI router dialog close event.
 */
final class WindowCloseListener extends WindowAdapter {
 private MidiRouterDialog owner;

 WindowCloseListener(MidiRouterDialog midiRouterDialog) {
  super();
  owner = midiRouterDialog;
 }

 @Override
 public final void windowClosing(WindowEvent we) {
  // This only clears running, as HideDialogListener does, without hiding or disposing the dialog.
  owner.running = false;
 }
}
