/*
 * Moves or copies controller sets and whole controller units, wrapping each paste in a named
 * compound edit posted to the undo support. pasteItems accepts a single set or a
 * ControllerSetSelection spread over successive slots, and pasteController accepts one unit.
 * canPasteItem checks a selection's range before the drop. Action 2 builds a MoveCommand and any
 * other value a CopyEdit; when nothing is being dragged the action is forced to 1, so clipboard
 * pastes copy.
 */
package zalmeRa.edit;

import app.codec.ControllerSet;
import app.codec.ControllerUnit;

import common.DragFeedback;
import common.synth.ElementNode;
import common.edit.NamedCompoundEdit;
import common.edit.SynthUndoableEdit;

import common.edit.CopyEdit;
import common.edit.MoveCommand;

import zalmeRa.ExSynth;
import zalmeRa.transfer.ControllerSetSelection;

import java.awt.datatransfer.Transferable;

import javax.swing.undo.UndoableEditSupport;

public final class ControllerPaste extends PasteHelper
{
	/*************************************************************************************************
	*	Pastes controller set operations
	**************************************************************************************************/
	
	public static void pasteItems(ExSynth thisSynth,int action,Transferable t,ControllerSet destination,UndoableEditSupport undoSupport)
	{
		DragFeedback.setDropListener(destination,thisSynth);
		// Built before the action is forced, so a clipboard paste is named "paste " followed by
		// the transferred title.
		String description =describeAction(action) + ((ElementNode) DragFeedback.getTransferData()).getTitle();
		int destIndex = destination.getIndex();
		int increment = 1;
		ElementNode selection;
		ControllerSet tmpDestination;
		
		if (DragFeedback.isDragging() == false) action = 1;
		
		NamedCompoundEdit holder = new NamedCompoundEdit(description);
		
		// A lone set goes to the destination slot, and a selection is laid out from the
		// destination's index onward. Any other flavor returns before anything is posted.
		if (t.isDataFlavorSupported(ControllerSet.controllerSetFlavor) == true)
			addItemEdit(action,(ControllerSet) DragFeedback.getTransferData(),destination,holder);
		else
		if (t.isDataFlavorSupported(ControllerSetSelection.flavor) == true)
		{
			tmpDestination = destination;
			selection = (ControllerSetSelection) DragFeedback.getTransferData();
			
			// a move within the same parent from an earlier index keeps the destination index fixed
			if (action == 2
				&& DragFeedback.isDropTarget(thisSynth) == true
				&& destination.getParent() == selection.getChild(0).getParent()
				&& selection.getChild(0).getIndex() < destination.getIndex())
					increment = 0;
				
			// With increment 1, sets fill consecutive slots; for example, three sets dropped at
			// index 3 land in 3, 4 and 5. With increment 0, every set targets the same index.
			for (int a = 0; a < selection.getChildCount(); a++)
			{
				// Each target is looked up again by index in the parent, so it reflects the slots
				// after the previous set's edit has already been applied.
				tmpDestination = (ControllerSet) tmpDestination.getParent().getChild(destIndex);
				addItemEdit(action,(ControllerSet) selection.getChild(a),tmpDestination,holder);
				destIndex += increment;
			}
		}
		else return;
		
		holder.end();
		
		undoSupport.postEdit(holder);
	}
	
	/*************************************************************************************************
	*	Pastes controller operation
	**************************************************************************************************/
	
	public static void pasteController(ExSynth thisSynth,int action,Transferable t,ControllerUnit destination,UndoableEditSupport undoSupport)
	{
		DragFeedback.setDropListener(destination,thisSynth);
		String description =describeAction(action) + " Controller Unit";
		
		if (DragFeedback.isDragging() == false) action = 1;
		
		// Any other flavor is ignored, and no compound is created or posted.
		if (t.isDataFlavorSupported(ControllerUnit.controllerUnitFlavor) == true)
		{
			NamedCompoundEdit holder = new NamedCompoundEdit(description);
			addControllerEdit(action,(ControllerUnit) DragFeedback.getTransferData(),destination,holder);
			holder.end();		
			undoSupport.postEdit(holder);
		}
	}
	
	/*****************************************************************************************
	*	Ensures the controller set range doesn't spill over the limits of the controller unit.
	*****************************************************************************************/
	
	public static boolean canPasteItem(ExSynth thisSynth,ElementNode destination,int action)
	{
		// Only a ControllerSet slot accepts a selection, limited by the number of sets in its
		// unit. A range of 4 dropped at index 14 of a 16-set unit is rejected because 14 + 4 > 16.
		if (destination instanceof ControllerSet)
		{
			ControllerSetSelection originalRange = (ControllerSetSelection) DragFeedback.getTransferData();
			ControllerUnit container = (ControllerUnit) destination.getParent();
					
			return canPasteAt(thisSynth,originalRange,destination,container.getChildCount(),action);
		}
		
		return false;
	}
	
	/***************************************************************************************
	*	Moves or copies a controller set onto the destination set.
	****************************************************************************************/
		
	private static void addItemEdit(int action,ControllerSet originalSet,ControllerSet destinationSet,NamedCompoundEdit compound)
	{
		SynthUndoableEdit edit;
		
		if (action == 2)
			edit = new MoveCommand(originalSet,destinationSet);
		else
			edit = new CopyEdit(originalSet,destinationSet);
					
		// redo() performs the change here, so the compound records an edit that has already been
		// applied.
		edit.redo();
		compound.addEdit(edit);
	}

	/**************************************************************************************
	*	Moves or copies the original controller onto the destination controller.
	***************************************************************************************/
	
	public static void addControllerEdit(int action,ControllerUnit originalController,ControllerUnit destinationController,NamedCompoundEdit compound)
	{
		SynthUndoableEdit edit;
		
		if (action == 2)
			edit = new MoveCommand(originalController,destinationController);
		else
			edit = new CopyEdit(originalController,destinationController);
					
		// Applied before it is added, as in addItemEdit; the caller ends and posts the compound.
		edit.redo();
		compound.addEdit(edit);
	}
}
