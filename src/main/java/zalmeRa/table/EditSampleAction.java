package zalmeRa.table;

import app.sample.Sample;
import common.edit.CopyEdit;
import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;

/**
 * Edit a Sample object.
 */
 
final class EditSampleAction extends UndoableTreeAction

{
	/**
	 * The tree this action repaints and whose context the dialog is built from.
	 */
	private ObjectTree objectTree;

/**
 * Construct the action.
 * @param tree the owning tree view.
 */
 
	EditSampleAction(ObjectTree tree)
		{super(tree, "edit Sample"); this.objectTree = tree;}

/**
 * Apply the action to the selected node.
 * @param info the selected node information.
 */
 
	@Override
	protected final void applyEdit(MultiItemNode info)
	{
		// The selected node's first child must be a Sample, or this cast throws
		// ClassCastException.
		Sample sample = (Sample)info.getFirstChild();

		// edit the sample data
		
		objectTree.paint(objectTree.getGraphics());
		SampleEditor dialog = new SampleEditor(objectTree.context, sample);
		dialog.setVisible(true);
		
		// isCancelled also clears the editor's playing and loop flags, which ends a looping
		// playback task.
		if (!dialog.isCancelled())
		{
			Sample newSample = dialog.buildSample();
			// Only a confirmed dialog records an edit, from the rebuilt sample onto the original.
			doAndRecord(new CopyEdit(newSample, sample));
		}
	}
}
