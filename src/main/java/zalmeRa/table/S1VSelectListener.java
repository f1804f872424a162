/*
 * Radio button listener that records FileType.S1V as the panel's selected type, which
 * NewFileOkListener later copies into the dialog result.
 */
package zalmeRa.table;

import common.FileType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class S1VSelectListener implements ActionListener {
 private FileTypePanel owner;

 S1VSelectListener(FileTypePanel fileTypePanel) {
  owner = fileTypePanel;
 }

 @Override
 public final void actionPerformed(ActionEvent ae) {
  owner.selectedType = FileType.S1V;
 }
}
