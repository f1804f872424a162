/*
 * Drops tracks onto a track slot, either one Track or a TrackSelection, as a named compound undo
 * edit, and decides where dragged nodes may land. canPasteInto checks a selection's range against
 * the track count. canPasteBetween allows a track before any node except itself within this file.
 * Before a keymap, it allows only same-file copies of nodes whose parent is a Pattern.
 */
package zalmeRa.edit;

import app.keymap.AbstractKeymap;
import app.pattern.Pattern;
import synth.effects.Track;
import synth.effects.TrackCollection;

import common.DragFeedback;
import common.synth.ElementNode;
import common.edit.CopyEdit;
import common.edit.MoveCommand;
import common.edit.NamedCompoundEdit;
import common.edit.SynthUndoableEdit;

import zalmeRa.ExSynth;
import zalmeRa.transfer.TrackSelection;

import java.awt.datatransfer.Transferable;

import javax.swing.undo.UndoableEditSupport;

public final class PasteLink extends PasteHelper
{
	public static void paste(ExSynth thisSynth,int action,Transferable t,Track destination,UndoableEditSupport undoSupport)
	{
		DragFeedback.setDropListener(destination,thisSynth);
		String description =describeAction(action) + ((ElementNode) DragFeedback.getTransferData()).getTitle();

		if (DragFeedback.isDragging() == false)
			action = 1;

		NamedCompoundEdit holder = new NamedCompoundEdit(description);

		// The action is already forced to 1 when nothing is dragged, so a clipboard paste builds a
		// CopyEdit.
		if (t.isDataFlavorSupported(Track.flavor) == true)
		{
			applyItemEdit(action,(Track) DragFeedback.getTransferData(),destination,holder);
			holder.end();
			undoSupport.postEdit(holder);
		}
		else if (t.isDataFlavorSupported(TrackSelection.flavor) == true)
		{
			TrackSelection sourceSet = (TrackSelection) DragFeedback.getTransferData();
				
			applyRangeEdit(action,sourceSet,destination,holder);
				
			SynthUndoableEdit edit;
			
			if (action == 2)
				edit = new MoveCommand(sourceSet,destination);
			else
				edit = new CopyEdit(sourceSet,destination);
						
			edit.redo();
				
			holder.addEdit(edit);
			holder.end();
				
			undoSupport.postEdit(holder);
		}
	}

	/****************************************************************************************
	*	Can only paste a TrackSelection onto a track whose range fits in the track list.
	*****************************************************************************************/

	public static boolean canPasteInto(ExSynth thisSynth,ElementNode destination,int action)
	{
		if (destination instanceof Track)
		{
			TrackSelection selectedTracks = (TrackSelection) DragFeedback.getTransferData();
			TrackCollection trackList = (TrackCollection) ((Track) destination).getParent();
			
			// The limit is the track count; two tracks dropped at index 7 of 8 fail because 7 + 2
			// > 8.
			return canPasteAt(thisSynth,selectedTracks,(ElementNode) destination,trackList.getTrackCount(),action);
		}

		return false;
	}

	/******************************************************************************************
	*	Checks whether the transferred item can be inserted before the given node.
	*******************************************************************************************/

	public static boolean canPasteBetween(ExSynth thisSynth,ElementNode before,int action)
	{
		if (before instanceof Track)
		{
			if (DragFeedback.isDropTarget(thisSynth) == true)
			{
				// Checked only within the same file, so a track from another file may go before
				// any track.
				if (before == DragFeedback.getTransferData()) // don't insert an item next to itself.
				{
					return false;
				}
			}
		}
		else if (before instanceof AbstractKeymap)
		{
			// Moves before a keymap are refused outright; copies depend on the dragged node's
			// parent.
			if (action == 2) return false;

			ElementNode insertFx = (ElementNode) DragFeedback.getTransferData();

			if (insertFx.getParent() instanceof Pattern)
			{
				// only allowed within the same file.

				if (DragFeedback.isDropTarget(thisSynth) == true)
					return true;
			}

			return false;
		}
		else
		{
			// Any other node type refuses the drop; only the track path reaches the final true.
			return false;
		}

		return true;
	}
}
