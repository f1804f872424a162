/*
 * Cancel button handler for NewFileDialog. It sets the result to FileType.EMPTY so getFileType
 * shows that nothing was chosen, then hides and disposes the dialog.
 */
package zalmeRa.table;

import common.FileType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets FileType.EMPTY as the type and closes the dialog.
 */
final class NewFileCancelListener implements ActionListener {
 private NewFileDialog owner;

 NewFileCancelListener(NewFileDialog newFileDialog2) {
  owner = newFileDialog2;
 }

 @Override
 public final void actionPerformed(ActionEvent ae) {
  owner.fileType = FileType.EMPTY;
  owner.dialog.setVisible(false);
  owner.dialog.dispose();
 }
}
