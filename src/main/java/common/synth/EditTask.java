/*
 * Runs a TableAction as a SwingTask. It wraps the target item's selected rows in a MultiItemNode,
 * collects the action's edits into one named compound edit and posts that edit only when it is
 * significant. It then rebuilds the root node and refreshes the main frame.
 */
package common.synth;

import common.AbstractMainFrame;
import common.SwingTask;
import common.edit.NamedCompoundEdit;

final class EditTask extends SwingTask { 

	private TableAction action;

	EditTask(final TableAction handler, final AbstractMainFrame frame) {
		super(frame);
		action = handler;
	}

	/**
	 * Background Threading Stuff
	 */
	@Override
	public final void doInBackground(){
		action.undoSupport = new NamedCompoundEdit(action.name);
		MultiItemNode selectedItem =new MultiItemNode(action.name,action.getTargetItem(),action.table.getSelectedRowIndices());
		action.applyToNode(selectedItem);
		action.undoSupport.end();
		if(action.undoSupport.isSignificant()){
			action.table.undoSupport.postEdit(action.undoSupport);
		}
		final DocumentNode parent = action.table.model.getRootNode(); 
			parent.rebuild();
		action.table.context.getMainFrame().updateSelectedFrame();
	}

	@Override
	public final void done(){

	}
}
