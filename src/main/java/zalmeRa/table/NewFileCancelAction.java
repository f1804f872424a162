package zalmeRa.table;

import common.FileType;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This action sets FileType.EMPTY on the dialog owner and closes the dialog.
 */
final class NewFileCancelAction extends AbstractAction {
 private NewFileDialog owner;

 NewFileCancelAction(NewFileDialog newFileDialog2, String string) {
  super(string);
  owner = newFileDialog2;
 }

 @Override
 public final void actionPerformed(ActionEvent ae) {
  // EMPTY is set before the dialog is hidden and disposed, so the owner reads it once the dialog
  // is gone.
  owner.fileType = FileType.EMPTY;
  owner.dialog.setVisible(false);
  owner.dialog.dispose();
 }
}
