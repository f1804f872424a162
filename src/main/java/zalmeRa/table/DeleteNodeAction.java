/*
 * Deletes the items under a selected tree node as one undoable step. The node is first checked
 * with the tree's canDelete, then one delete edit is chosen by the type of its first child.
 * Further collection-specific edits are recorded through the shared undo support, chosen by the
 * type of the node's parent and given the deleted child indices.
 */
package zalmeRa.table;

import app.codec.VoiceCollection;
import app.codec.VoiceElement;
import app.keymap.AbstractKeymap;
import app.edit.DeleteElementsEdit;
import app.edit.DeleteKeymapEdit;
import synth.arpeggio.ArpeggioCollection;
import app.pattern.PatternCollection;
import app.sample.SampleCollection;
import wave.WaveBank;
import wave.WaveLayer;
import common.edit.DeleteEdit;
import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;
import zalmeRa.edit.ArpeggioEdits;
import zalmeRa.edit.VoiceEdits;
import zalmeRa.edit.PatternEditHelper;
import zalmeRa.edit.SampleTransfer;
import zalmeRa.edit.WaveEditor;

/**
 * An action to delete the selected tree node.
 */

final class DeleteNodeAction extends UndoableTreeAction

{
	private ObjectTree objectTree;

/**
 * Construct the action.
 * @param tree the tree to be updated.
 */
 
	DeleteNodeAction(ObjectTree tree)
		{super(tree); this.objectTree = tree;}
		
/**
 * Construct the action.
 * @param tree the tree to be updated.
 * @param name the delete type.
 */
 
	DeleteNodeAction(ObjectTree tree, String name)
		{super(tree, name); this.objectTree = tree;}

/**
 * Apply the action to the selected node.
 * @param info the selected node info.
 */
 
	@Override
	protected final void applyEdit(MultiItemNode info)
	{
		// Only the last component of the first selection path is checked, and a refusal returns
		// before any edit is recorded.
		if (!objectTree.canDelete(selectionPaths[0].getLastPathComponent(), true)) return;
		undoSupport.enableUndoAll(true);
		
		// The first child's type picks the edit: voice elements and keymaps get their own edits,
		// wave layers use DeleteEdit with false, and anything else uses the single-argument
		// DeleteEdit.
		if (info.getFirstChild() instanceof VoiceElement)
			doAndRecord(new DeleteElementsEdit(info));
		else if (info.getFirstChild() instanceof AbstractKeymap)
			doAndRecord(new DeleteKeymapEdit(info));
		else if (info.getFirstChild() instanceof WaveLayer)
			doAndRecord(new DeleteEdit(info, false));
		else doAndRecord(new DeleteEdit(info));
		
		// These are separate ifs rather than an else chain; each one hands the child indices to a
		// helper that records its own edits on the same undo support.
		if (info.getParent() instanceof VoiceCollection)
		{
			VoiceEdits.deleteVoices(objectTree.document,
			undoSupport, info.getChildIndices());
		}
		if (info.getParent() instanceof ArpeggioCollection)
		{
			ArpeggioEdits.deleteArpeggios(objectTree.document,
			undoSupport, info.getChildIndices());
		}
		if (info.getParent() instanceof PatternCollection)
		{
			PatternEditHelper.addDeleteIndicesEdit(objectTree.document,
			undoSupport, info.getChildIndices());
		}
		if (info.getParent() instanceof WaveBank)
		{
			WaveEditor.deleteWaves(objectTree.document,
			undoSupport, info.getChildIndices());
		}
		if (info.getParent() instanceof SampleCollection)
		{
			SampleTransfer.addDeleteEdits(objectTree.document,
			undoSupport, info.getChildIndices());
		}
		
		// The selection is cleared only after every edit has been recorded.
		objectTree.clearSelection();
	}
}
