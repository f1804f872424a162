/*
 * Table action that passes the node it receives, together with the main frame, to the library's
 * importAll.
 */
package zalmeRa.table;

import app.edit2.ExLibrary;

import common.synth.MultiItemNode;

import zalmeRa.ZalmeRa;

final class ApplyAction extends BaseTableAction {
 private ObjectTable owner;

 ApplyAction(ObjectTable table) {
  super(table);
  owner = table;
 }

 @Override
 protected final void applyToNode(MultiItemNode node) {
  // Throws ClassCastException if the table's main frame is not a ZalmeRa.
  ZalmeRa zalmeRa = (ZalmeRa)owner.context.getMainFrame();
  ExLibrary session = zalmeRa.getLibrary();
  session.importAll(owner.context.getMainFrame(), node);
 }
}
