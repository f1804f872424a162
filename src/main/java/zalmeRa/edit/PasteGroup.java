/*
 * Handles drops onto a wave layer: copying or moving one layer or a WaveLayerSelection, or
 * pointing the layer at a dragged sample or sample preset item. Layer edits go into one named
 * compound. When the drop comes from another file, SampleTransfer.pasteGroupTree also gets a mark
 * array flagging the destination wave. Sample and preset drops post a single WaveLayerSampleEdit
 * directly. canPasteGroup checks ranges before a drop, and addGroupEdit appends a new layer to a
 * wave and fills it.
 */
package zalmeRa.edit;

import app.sample.Sample;
import wave.Wave;
import wave.WaveLayer;

import common.DragFeedback;
import common.synth.ElementNode;
import common.edit.NamedCompoundEdit;
import common.edit.SynthUndoableEdit;

import app.edit.AddWaveLayerEdit;
import app.edit.WaveLayerSampleEdit;

import zalmeRa.ExSynth;
import zalmeRa.transfer.WaveLayerSelection;

import java.awt.datatransfer.Transferable;

import javax.swing.undo.UndoableEditSupport;

public final class PasteGroup extends PasteHelper
{
	public static void paste(ExSynth thisSynth,int action,Transferable t,WaveLayer destination,UndoableEditSupport undoSupport)
	{
		DragFeedback.setDropListener(destination,thisSynth);
		// The verb comes from describeAction before the action is forced to 1, so a clipboard
		// paste reads "paste " though it is handled as a copy.
		String description =describeAction(action) + ((ElementNode) DragFeedback.getTransferData()).getTitle();
		
		if (DragFeedback.isDragging() == false) action = 1;
		
		NamedCompoundEdit holder = new NamedCompoundEdit(description);
		
		// A single layer goes through applyLayerEdit, which makes the cross-file sample check
		// itself.
		if (t.isDataFlavorSupported(WaveLayer.flavor) == true)
		{
			applyLayerEdit(action,(WaveLayer) DragFeedback.getTransferData(),destination,holder);
			holder.end();
			undoSupport.postEdit(holder);
		}
		else
		if (t.isDataFlavorSupported(WaveLayerSelection.flavor) == true)
		{
			WaveLayerSelection sourceSet = (WaveLayerSelection) DragFeedback.getTransferData();
			// The source synth is taken from the selection's root document, because the selection
			// can come from a different file than thisSynth.
			ExSynth sourceSynth = (ExSynth) sourceSet.getRootDocument();
			
			applyRangeEdit(action,sourceSet,destination,holder);
			
			if (DragFeedback.isDropTarget(destination.getRootDocument()) == false) // don't need to check waves and samples if it's local.
			{
				// Holds one flag per wave in the destination's tree, all false except the wave
				// holding the destination layer. A layer in wave 2 of 4 waves gives
				// [false,false,true,false].
				boolean marks[] = newBooleanArray(destination.getParent().getParent().getChildCount(),false);
				marks[destination.getParent().getIndex()] = true;
				
				SampleTransfer.pasteGroupTree(holder,sourceSynth,(ExSynth) destination.getRootDocument(),sourceSet,marks);
			}
			
			holder.end();
				
			undoSupport.postEdit(holder);
		}
		else
		if (t.isDataFlavorSupported(app.sample.Sample.flavor) == true)
		{
			Sample sourceSample = (Sample) DragFeedback.getTransferData();
			// Sample and preset drops only change what the layer refers to, passing type 1 for a
			// sample and 0 for a preset item.
			addMoveEdit(destination,sourceSample.getIndex(),1,undoSupport);
		}
		else
		if (t.isDataFlavorSupported(app.presets.SamplePresetItem.flavor) == true)
		{
			app.presets.SamplePresetItem sourceItem = (app.presets.SamplePresetItem) DragFeedback.getTransferData();
			addMoveEdit(destination,sourceItem.getIndex(),0,undoSupport);
		}
	}
	
	/**********************************************************************************************************************
	*	Onto a layer: the range must fit in the layer's wave. Onto a wave: not the wave the range comes from.
	***********************************************************************************************************************/
	
	public static boolean canPasteGroup(ExSynth thisSynth,ElementNode destination,int action)
	{
		WaveLayerSelection originalRange = (WaveLayerSelection) DragFeedback.getTransferData();
	
		// A layer target checks the range against its wave's layer count; three layers dropped at
		// index 2 of a four-layer wave fail because 2 + 3 > 4.
		if (destination instanceof WaveLayer)
			return canPasteAt(thisSynth,originalRange,destination,((WaveLayer) destination).getParent().getChildCount(),action);

		else if (destination instanceof Wave)
		{
			if (destination == originalRange.getParent()) // can't paste a range onto its own wave.
				return false;
			else
				return true;
		}
		
		return false;
	}

	/************************************************************************************************************************
	*	Adds the new group edit, then a copy/move into the newly added last layer.
	*************************************************************************************************************************/
	
	public static void addGroupEdit(int action, WaveLayer originalGroup, Wave destWave, NamedCompoundEdit holder)
	{
		// The new layer is created and applied first, so getLayer(childCount - 1) below finds it
		// as the wave's last layer.
		SynthUndoableEdit edit = new AddWaveLayerEdit(destWave, 1);
		edit.redo();
		holder.addEdit(edit);
		
		applyLayerEdit(action,originalGroup,destWave.getLayer(destWave.getChildCount() - 1),holder);
	}
	
	/*********************************************************************************************************************
	*	Applies a copy/move and the resulting mapping of sample/wave etc..
	**********************************************************************************************************************/
	
	private static void applyLayerEdit(int action,WaveLayer originalSample,WaveLayer destSample,NamedCompoundEdit holder)
	{
		ExSynth sourceSynth = (ExSynth) originalSample.getRootDocument();
		
		// The copy or move is applied first, and any cross-file mapping edits are added to the
		// same holder after it.
		PasteHelper.applyItemEdit(action,originalSample,destSample,holder);
		
		if (DragFeedback.isDropTarget(destSample.getRootDocument()) == false) // don't need to check waves and samples if it's local.
		{
			// Uses the same mark layout as the selection path: only the destination wave is
			// flagged.
			boolean marks[] = newBooleanArray(destSample.getParent().getParent().getChildCount(),false);
			marks[destSample.getParent().getIndex()] = true; // marks the destination wave.
		
			SampleTransfer.pasteGroupTree(holder,sourceSynth,(ExSynth) destSample.getRootDocument(),originalSample,marks);
		}
	}

	/****************************************************************************************************************************
	*	Applies and posts an edit that sets the layer's sample/preset to the given index and type.
	*****************************************************************************************************************************/

	private static void addMoveEdit(WaveLayer targetSample,int itemIndex,int sampleType,UndoableEditSupport undoSupport)
	{
		// This edit is applied and posted alone, so each sample or preset drop is its own undo
		// step.
		SynthUndoableEdit edit = new WaveLayerSampleEdit(targetSample,itemIndex,sampleType);
		edit.redo();
		undoSupport.postEdit(edit);
	}
}
