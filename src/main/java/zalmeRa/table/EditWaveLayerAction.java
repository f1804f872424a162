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
	private ObjectTree tree8;

/**
 * Construct the action.
 * @param tree the tree to be edited.
 */
 
	EditWaveLayerAction(ObjectTree tree)
		{super(tree, "edit Wave Layer"); this.tree8 = tree;}

/**
 * Apply the action to the selected node.
 * @param info the selected node info.
 */
 
	@Override
	protected final void applyEdit(MultiItemNode info)
	{
		WaveLayer layer = (WaveLayer)info.getFirstChild();

		tree8.paint(tree8.getGraphics());
		WaveLayerEditor dialog = new WaveLayerEditor(tree8.context, layer);
		dialog.setVisible(true);
		if (!dialog.isCancelled())
			doAndRecord(new CopyEdit(dialog.getWaveLayer(), layer));
	}
}
