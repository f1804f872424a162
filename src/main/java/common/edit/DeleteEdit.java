package common.edit;

import common.synth.ElementNode;
import common.synth.MultiItemNode;

/**
 * Undoable edit to remove child nodes from the document.
 * The nodes are added back in at their indexes if undone.
 */

public class DeleteEdit extends SynthUndoableEdit {
	/**
	 * When true, redo puts detached clones back after removing the originals, and undo takes those
	 * clones out before the originals return.
	 */
	protected boolean reinsertOnRedo = true;

	private ElementNode[] clones;
	private int insertIndex = -1;


	public DeleteEdit(MultiItemNode multi) {
		parent = multi.getParent();

		nodes = new ElementNode[multi.getChildCount()];
		clones = new ElementNode[multi.getChildCount()];
		for(int a=0;a<nodes.length;a++){
			nodes[a] = multi.getChild(a);
			// Clones are taken at construction, so they hold the nodes as they were before
			// deletion.
			clones[a] = (ElementNode) super.cloneDetached(nodes[a]);
		}
		description = "delete " + nodes[0].getTitle();
		if(multi.getChildCount()>1)
			description += "s";
	}

	public DeleteEdit(MultiItemNode multi, boolean reinsertOnRedo) {
		this(multi);
		this.reinsertOnRedo = false;
	}

	private void removeTrailingNodes() {
		// Revalidation starts at the first node's current index and runs to the last child.
		int start = nodes[0].getIndex();
		int nbr = parent.getChildCount();
		/* Revalidate the children from the first edited index on */
		for (int a = start; a < nbr; a++)
			parent.getChild(a).markValid();
	}

	public void redo() {
		if(context!=null){
			String names="";
			if(nodes.length>1)
				names="s";
			/* edits carrying a context are not supported */
			throw null;
		}
		else {
			// Removing from last to first keeps earlier indexes valid when nodes are in ascending
			// order, e.g. nodes at 2 and 5: removing 5 first leaves 2 in place.
			for(int a=nodes.length-1;a>=0;a--){
				parent.removeChild(nodes[a].getIndex());
			}
		}

		try{Thread.sleep(100);}catch(Exception ex){}
		parent.getRootDocument().notifyRemovedAll(nodes);

		if(reinsertOnRedo){
			int insertPos = insertIndex;
			for(int a=0;a<nodes.length;a++){
				// With insertIndex at -1 clones are appended after the last child; otherwise they
				// go in consecutively from insertIndex.
				if(insertIndex == -1 )
					parent.addChild(clones[a]);
				else
					parent.insertChild(insertPos++,clones[a]);
			}
			removeTrailingNodes();
			try{Thread.sleep(100);}catch(Exception ex){}
			parent.getRootDocument().notifyAddedAll(clones);
		}

		// A root parent is revalidated as well
		if(parent.getParent()==null) {
			parent.markValid();
		}
	}

	public void undo() {
		if(context!=null){
			String names="";
			if(nodes.length>1)
				names="s";
			/* edits carrying a context are not supported */
			throw null;
		}

		if(reinsertOnRedo){
			// Clones are removed last to first by their current index before the originals go
			// back.
			for(int a=nodes.length-1;a>=0;a--){
				parent.removeChild(clones[a].getIndex());
			}
			try{Thread.sleep(100);}catch(Exception ex){}
			parent.getRootDocument().notifyRemovedAll(clones);
		}

		for(int a=0;a<nodes.length;a++){
			// Originals go back in ascending order at the index each reports, so earlier slots are
			// filled before later ones.
			parent.insertChild(nodes[a].getIndex(),nodes[a]);
		}

		removeTrailingNodes();

		try{Thread.sleep(100);}catch(Exception ex){}
		parent.getRootDocument().notifyAddedAll(nodes);
	}
}
