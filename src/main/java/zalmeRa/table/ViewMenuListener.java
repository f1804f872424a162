/*
 * Switches the object table's view when a view menu item fires. The target SynthTableType is read
 * from the item's "ViewNumber" client property.
 */
package zalmeRa.table;

import common.synth.SynthTableType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

final class ViewMenuListener implements ActionListener {
 private ObjectTable owner;

 ViewMenuListener(ObjectTable table) {
  owner = table;
 }

 @Override
 public final void actionPerformed(ActionEvent ae) {
  JMenuItem item = (JMenuItem)ae.getSource();
  // An item without that property yields null, which is passed straight to setTableType.
  SynthTableType selectedType = (SynthTableType)item.getClientProperty("ViewNumber");

  SynthTableModel stm = (SynthTableModel)owner.model;
  stm.setTableType(selectedType);
 }
}
