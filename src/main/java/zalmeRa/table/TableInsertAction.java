/*
 * Inserts at the target node as a recorded edit, then lets a type-specific helper add follow-up
 * edits. The helper works out what changed by comparing the parent's children before and after the
 * insert.
 */
package zalmeRa.table;

import common.edit.InsertEdit;
import common.synth.ElementNode;
import common.synth.MultiItemNode;
import common.synth.SynthTableType;
import app.edit.InsertKeymapEdit;
import zalmeRa.edit.ArpeggioEdits;
import zalmeRa.edit.VoiceEdits;
import zalmeRa.edit.PatternEditHelper;
import zalmeRa.edit.SampleTransfer;
import zalmeRa.edit.WaveEditor;

//Inserts into the target node, then records the follow-up edits for the table's type
//
final class TableInsertAction extends BaseTableAction
{
   // instance variables --------------------------------------------------------

   private ObjectTable objectTable;

   // constructor ----------------------------------------------------------------

   TableInsertAction(final ObjectTable objectTable) {
      super(objectTable);
      
      this.objectTable = objectTable;
   }
   
   // implementation of abstract methods -------------------------------------------
   
   @Override
   protected final void applyToNode(final MultiItemNode node) {
      undoSupport.enableUndoAll(true);
      
      // This snapshot must be taken before the insert runs; taken afterwards, it could not show
      // the helpers what changed.
      final ElementNode[] oldArray = node.getParent().getChildArray();
   
      // Keymap tables use InsertKeymapEdit, and every other table type uses the generic
      // InsertEdit.
      if(((SynthTableModel)objectTable.model).getTableType() == SynthTableType.KEYMAP_TABLE) {
         redoAndRecord(new InsertKeymapEdit(node));
      } 
      else {
         redoAndRecord(new InsertEdit(node));
      }
      
      final ElementNode[] newArray = node.getParent().getChildArray();
   
      // Only voice, wave, sample, audition phrase and arpeggio tables get follow-up edits;
      // performance, keymap and VL tables stop after the insert.
      switch(((SynthTableModel)objectTable.model).getTableType()) {
         case VOICE_TABLE: VoiceEdits.insertVoices(objectTable.factory, undoSupport, oldArray, newArray); break;
         case WAVE_TABLE: WaveEditor.insertWaves(objectTable.factory, undoSupport, oldArray, newArray); break;   
         case SAMPLE_TABLE: SampleTransfer.addInsertEdits(objectTable.factory, undoSupport, oldArray, newArray); break;   
         case AUDITION_PHRASE_TABLE: PatternEditHelper.addInsertEdit(objectTable.factory, undoSupport, oldArray, newArray); break;   
         case ARPEGGIO_TABLE: ArpeggioEdits.insertArpeggios(objectTable.factory, undoSupport, oldArray, newArray); break;   
      }
   }
}

// end of class
