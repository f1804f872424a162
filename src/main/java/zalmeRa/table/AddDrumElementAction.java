/*
 * Adds drum elements to the container of the selected item as an undoable edit. It adds one by
 * default or, with Alt held, as many as the user picks in a dialog capped by the room left.
 */
package zalmeRa.table;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import app.codec.DrumElement;
import common.AbstractMainFrame;
import common.ErrorLog;
import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;
import app.edit.AddDrumElementEdit;

//
//Adds one or more Drum Elements to the selected node
//
final class AddDrumElementAction extends UndoableTreeAction
{
   // instance variables --------------------------------------------------------
   
   private ObjectTree frame;
   
   // constructor ---------------------------------------------------------------
   
   AddDrumElementAction(ObjectTree frame) {
      super(frame, "Add Drum Element");

      this.frame = frame;
   }

   // public methods ------------------------------------------------------------

   @Override
   protected final void applyEdit(final MultiItemNode node) {
      // Room left for voice elements across the whole document, out of 1024; with 1000 in use this
      // leaves 24.
      final int limit = 1024 - frame.document.countVoiceElements();

      try {
         int dragUnits = 1;
   
         // with Alt held the number of elements is asked for
         if ((modifiers & ActionEvent.ALT_MASK) != 0) {
            int dragLimit;
         
            // A selected drum element is counted against its parent's children, and any other
            // selected item is treated as the container itself; each container holds at most 128.
            if(node.getFirstChild() instanceof DrumElement) {
            	dragLimit = 128 - node.getFirstChild().getParent().getChildCount();
            }
            else {
            	dragLimit = 128 - node.getFirstChild().getChildCount();
            }
            
            // The smaller cap wins: a container with 100 elements allows 28, but if only 24 are
            // left in the document the dialog allows 24.
            if(dragLimit > limit) dragLimit = limit;
         
            final AddDrumElementsDialog dialog = new AddDrumElementsDialog(frame.context, dragLimit);
            dialog.setVisible(true);
   
   			if (dialog.isCancelled()) return;
   
            dragUnits = dialog.getDrumCount();
         }

         if(node.getFirstChild() instanceof DrumElement) {
            doAndRecord(new AddDrumElementEdit(node.getFirstChild().getParent(), dragUnits));
         }
         else {
            doAndRecord(new AddDrumElementEdit(node.getFirstChild(), dragUnits));
         }

      }
      catch(Exception exception) {
         ErrorLog.log("Application Error", exception);
         final String message = AbstractMainFrame.getDefaultName() +" Error";

         JOptionPane.showMessageDialog(frame.context, exception.getMessage(), message, JOptionPane.ERROR_MESSAGE);
      }
   }
}

// end of class
