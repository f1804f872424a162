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

   public BaseTableAction(final ObjectTable objectTable, final String nodeName) {
      super(objectTable, nodeName);

      this.objectTable = objectTable;
   }

   // implementation of abstract methods ----------------------------------------

   @Override
   protected final ElementNode getTargetItem() {
      switch(((SynthTableModel)objectTable.model).getTableType()) {
         case VOICE_TABLE: return objectTable.context.getVoiceBank();
         case VL70M_VOICE_TABLE: return objectTable.context.getLibraryBank();
         case VL_WAVE_TABLE: return objectTable.context.getExMemoryPanel().getWaveBank();
         case PERFORMANCE_TABLE: return objectTable.context.  getPerformanceBank();
         case WAVE_TABLE: return objectTable.context.findWaveBank();
         case SAMPLE_TABLE: return objectTable.context.findSampleBank();
         case AUDITION_PHRASE_TABLE: return objectTable.context.  getControllerBank();
         case ARPEGGIO_TABLE: return objectTable.context.getTuneBank();
         case KEYMAP_TABLE: return objectTable.context.getKeymapBank();
      }

      return null;
   }
}

// end of class
