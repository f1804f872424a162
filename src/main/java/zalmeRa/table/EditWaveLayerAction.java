package zalmeRa.table;

import common.edit.CopyEdit;
import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;
import wave.WaveLayer;

/**
 * An action to edit a wave layer.
 */
 
final class EditWaveLayerAction extends UndoableTreeAction

{
	/**
	 * The tree this action repaints and whose context the dialog is built from.
	 */
	private ObjectTree objectTree;

/**
 * Construct the action.
 * @param tree the tree to be edited.
 */
 
	EditWaveLayerAction(ObjectTree tree)
		{super(tree, "edit Wave Layer"); this.objectTree = tree;}

/**
 * Apply the action to the selected node.
 * @param info the selected node info.
 */
 
	@Override
	protected final void applyEdit(MultiItemNode info)
	{
		// The selected node's first child must be a WaveLayer, or this cast throws
		// ClassCastException.
		WaveLayer layer = (WaveLayer)info.getFirstChild();

		objectTree.paint(objectTree.getGraphics());
		WaveLayerEditor dialog = new WaveLayerEditor(objectTree.context, layer);
		dialog.setVisible(true);
		// A cancelled dialog leaves the layer untouched and records nothing.
		if (!dialog.isCancelled())
			doAndRecord(new CopyEdit(dialog.getWaveLayer(), layer));
	}
}
