/*
 * Common base for table actions. It picks the bank a table shows as the target of the action,
 * using the table type of its SynthTableModel, and subclasses supply the work done on that node
 * through applyToNode.
 */
package zalmeRa.table;

import common.synth.ElementNode;
import common.synth.TableAction;

//
//Base Class for TableActions
//
abstract class BaseTableAction extends TableAction
{
   // instance variables --------------------------------------------------------

   private ObjectTable objectTable;

   // constructor ----------------------------------------------------------------

   public BaseTableAction(final ObjectTable objectTable) {
      super(objectTable);

      this.objectTable = objectTable;
   }

   /**
    * Passes a node name on to TableAction along with the table.
    */
   public BaseTableAction(final ObjectTable objectTable, final String nodeName) {
      super(objectTable, nodeName);

      this.objectTable = objectTable;
   }

   // implementation of abstract methods ----------------------------------------

   @Override
   protected final ElementNode getTargetItem() {
      // Each table type maps to one bank or list of the factory; the VL wave table uses the memory
      // panel's user wave list.
      switch(((SynthTableModel)objectTable.model).getTableType()) {
         case VOICE_TABLE: return objectTable.factory.getVoiceBank();
         case VL70M_VOICE_TABLE: return objectTable.factory.getVlVoiceBank();
         case VL_WAVE_TABLE: return objectTable.factory.getExMemoryPanel().getUserWaveList();
         case PERFORMANCE_TABLE: return objectTable.factory.  getPerformanceBank();
         case WAVE_TABLE: return objectTable.factory.findWaveBank();
         case SAMPLE_TABLE: return objectTable.factory.findSampleBank();
         case AUDITION_PHRASE_TABLE: return objectTable.factory.  getPatternBank();
         case ARPEGGIO_TABLE: return objectTable.factory.getArpeggioBank();
         case KEYMAP_TABLE: return objectTable.factory.getKeymapBank();
      }

      // Any table type not listed yields null.
      return null;
   }
}

// end of class
