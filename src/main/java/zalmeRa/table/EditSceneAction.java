package zalmeRa.table;

import app.edit.SceneEdit;
import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;
import synth.effects.SceneCollection;
import synth.effects.SceneCollectionHolder;
import synth.effects.SceneData;

/**
 * An action to edit a Scene object.
 */
 
final class EditSceneAction extends UndoableTreeAction

{
	/**
	 * The tree this action repaints and whose context the dialog is built from.
	 */
	private ObjectTree objectTree;

/**
 * Construct the action.
 * @param tree the owning tree view.
 */
 
	EditSceneAction(ObjectTree tree)
		{super(tree, "edit Scene"); this.objectTree = tree;}

/**
 * Apply the action to the selected node.
 * @param info the selected node information.
 */
 
	@Override
	protected final void applyEdit(MultiItemNode info)
	{
		SceneCollectionHolder holder = null;
		
		// A SceneCollection's holder is its parent, and a SceneData's holder is two levels up. Any
		// other child leaves holder null.
		if (info.getFirstChild() instanceof SceneCollection)
			holder = (SceneCollectionHolder)((SceneCollection)info.getFirstChild()).getParent();
		else if (info.getFirstChild() instanceof SceneData)
			holder = (SceneCollectionHolder)((SceneData)info.getFirstChild()).getParent().getParent();

		// edit the scene parameters
		
		objectTree.paint(objectTree.getGraphics());
		// With no holder no dialog opens and no edit is recorded.
		if (holder != null)
		{
			SceneEditorDialog dialog = new SceneEditorDialog(
				objectTree.context, holder);
				
			dialog.setVisible(true);
			// The scenes are built and recorded only when the dialog was not cancelled.
			if (!dialog.isCancelled())
				doAndRecord(new SceneEdit(holder, dialog.buildScenes()));
		}	
	}
}
