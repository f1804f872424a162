package zalmeRa.table;

import javax.swing.JMenuItem;

import common.synth.MultiItemNode;
import zalmeRa.edit.VoiceEdits;

//
//Menu Action offering the types of Voices to be added
//
final class VoiceTypeMenuAction extends BaseTableAction
{
   // instance variables --------------------------------------------------------

	private ObjectTable objectTable;

   // constructor ---------------------------------------------------------------
   
   VoiceTypeMenuAction(final ObjectTable objectTable) {
      super(objectTable);

      this.objectTable = objectTable;
   }
   
   // implementation of abstract methods ----------------------------------------
   
   @Override
   protected final void applyToNode(final MultiItemNode node) {
      // The event source must be a JMenuItem. Another source throws ClassCastException.
      final JMenuItem menuItem = (JMenuItem)event.getSource();

      // The menu item must carry an Integer under "VoiceType". A missing one fails on intValue
      // with NullPointerException.
      final Integer integer = (Integer)menuItem.getClientProperty("VoiceType");
      
      VoiceEdits.addVoiceEdits(node, integer.intValue(), undoSupport);
   }
}

// end of class
