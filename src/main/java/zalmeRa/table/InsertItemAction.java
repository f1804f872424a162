package zalmeRa.table;

import common.synth.MultiItemNode;
import app.edit.UnremapEdit;

//
//Applies an UnremapEdit to the Target Node
//
final class InsertItemAction extends BaseTableAction
{
   // instance variables --------------------------------------------------------

   private ObjectTable objectTable;

   // constructor ----------------------------------------------------------------

   InsertItemAction(final ObjectTable objectTable) {
      super(objectTable);
      
      this.objectTable = objectTable;
   }
   
   // implementation of abstract methods -------------------------------------------
   
   @Override
   protected final void applyToNode(final MultiItemNode node) {
      // Every node handed over by BaseTableAction gets its own UnremapEdit, recorded through
      // redoAndRecord.
      redoAndRecord(new UnremapEdit(node));
   }
}

// end of class
