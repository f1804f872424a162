package zalmeRa.table;

import common.synth.MultiItemNode;
import app.edit.RemapEdit;

//
//Applies a RemapEdit to the Target Node
//
final class AddItemAction extends BaseTableAction
{
   // instance variables --------------------------------------------------------

   private ObjectTable objectTable;

   // constructor ----------------------------------------------------------------

   AddItemAction(final ObjectTable objectTable) {
      super(objectTable);
      
      this.objectTable = objectTable;
   }
   
   // implementation of abstract methods -------------------------------------------
   
   @Override
   protected final void applyToNode(final MultiItemNode node) {
      // Every node handed over by BaseTableAction gets its own RemapEdit, recorded through
      // redoAndRecord.
      redoAndRecord(new RemapEdit(node));
   }
}

// end of class
