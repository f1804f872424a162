/*
 * Adds an element to the target node as a recorded edit: keymap tables get a new part through
 * AddPartEdit, and every other table type re-initialises the node with InitialiseEdit. The table
 * type comes from the table's model, which must be a SynthTableModel.
 */
package zalmeRa.table;

import common.edit.InitialiseEdit;
import common.synth.MultiItemNode;
import common.synth.SynthTableType;
import app.edit.AddPartEdit;

final class AddElementAction extends BaseTableAction {
   // instance variables --------------------------------------------------------

   private ObjectTable objectTable;

   // constructor ---------------------------------------------------------------
   
   AddElementAction(final ObjectTable objectTable) {
      super(objectTable);

      this.objectTable = objectTable;
   }

   // implementation of abstract methods ----------------------------------------

   @Override
   protected final void applyToNode(final MultiItemNode node) {
      if(((SynthTableModel)objectTable.model).getTableType() == SynthTableType.KEYMAP_TABLE) {
         redoAndRecord(new AddPartEdit(node));
      } else {
         redoAndRecord(new InitialiseEdit(node));
      }
   }
}
