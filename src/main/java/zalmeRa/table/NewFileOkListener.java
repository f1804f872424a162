/*
 * OK button handler for NewFileDialog. It copies the type panel's current radio selection into the
 * dialog's result, then hides and disposes the dialog.
 */
package zalmeRa.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewFileOkListener implements ActionListener {
 private NewFileDialog owner;

 NewFileOkListener(NewFileDialog newFileDialog2) {
  owner = newFileDialog2;
 }

 @Override
 public final void actionPerformed(ActionEvent ae) {
  FileTypePanel fileTypePanel = owner.typePanel;
  owner.fileType = fileTypePanel.selectedType;
  
  owner.dialog.setVisible(false);
  owner.dialog.dispose();
 }
}
