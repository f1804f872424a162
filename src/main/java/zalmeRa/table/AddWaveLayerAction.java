/*
 * Adds wave layers to a wave as an undoable edit. It adds one by default or, with Alt held, a
 * count picked in AddWaveLayersDialog and capped by the room left. A selected wave is itself the
 * target, while any other selected item is taken as a layer and its parent wave is used.
 */
package zalmeRa.table;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import wave.Wave;
import common.AbstractMainFrame;
import common.ErrorLog;
import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;
import app.edit.AddWaveLayerEdit;

//
//Add a new Wave Layer to the Wave.
//
final class AddWaveLayerAction extends UndoableTreeAction
{
   // instance variables --------------------------------------------------------

   private ObjectTree frame;
   
   // constructor ---------------------------------------------------------------

   AddWaveLayerAction(ObjectTree frame) {
      super(frame, "Add Wave Layer");

      this.frame = frame;
   }

   // public methods ------------------------------------------------------------

   @Override
   protected final void applyEdit(final MultiItemNode node) {
      // Layers left in the whole document out of 1024; with 1010 in use this leaves 14.
      int limit = 1024 - frame.document.countWaveLayers();

      try {
         int dragUnits = 1;

         // with Alt held the number of layers is asked for
         if ((modifiers & ActionEvent.ALT_MASK) != 0) {
            int dragLimit;
            
            // Each wave holds up to 128 layers: a wave with 120 allows 8, and the document-wide
            // room can lower that further.
            if(node.getFirstChild() instanceof Wave) {
            	dragLimit = 128 - node.getFirstChild().getChildCount();
            }
            else {
            	dragLimit = 128 - node.getFirstChild().getParent().getChildCount();
            }
   
            if(dragLimit > limit) dragLimit = limit;
   
            final AddWaveLayersDialog dialog = new AddWaveLayersDialog(frame.context, dragLimit);
            dialog.setVisible(true);

            if (dialog.isCancelled()) return;
            
            dragUnits = dialog.getLayerCount();
         }

         if(node.getFirstChild() instanceof Wave) {
            doAndRecord(new AddWaveLayerEdit(node.getFirstChild(), dragUnits));
         }
         else {
            doAndRecord(new AddWaveLayerEdit(node.getFirstChild().getParent(), dragUnits));
         }

      } 
      catch(Exception exception) {
         ErrorLog.log("Application Error", exception);
         String message = AbstractMainFrame.getDefaultName() +" Error";

         JOptionPane.showMessageDialog(frame.context, exception.getMessage(), message, JOptionPane.ERROR_MESSAGE);
      }
   }
}

// end of class
