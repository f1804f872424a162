/*
 * Inserts detached clones of the selected children at their recorded indexes. Optionally it first
 * removes the same number of nodes from the end of the parent, and puts them back on undo. The
 * constructor records each selected node and its index. redo and undo then work only through those
 * positions and the parent's child list, notifying the root document of removals and additions and
 * revalidating the children from the first node's index on.
 */
package common.edit;

import common.synth.MultiItemNode;

/**
 * Undoable edit to insert element nodes into a document.
 */

public class InsertEdit extends SynthUndoableEdit
{
	protected boolean restoreRemoved = true;
	protected common.synth.ElementNode[] removedNodes;
	private common.synth.ElementNode[] insertedNodes;
	protected int[] insertPositions;

	public InsertEdit(MultiItemNode multi)
	{
		parent = multi.getParent();

		nodes = new common.synth.ElementNode[multi.getChildCount()];
		removedNodes = new common.synth.ElementNode[multi.getChildCount()];
		insertPositions = new int[multi.getChildCount()];
		insertedNodes = new common.synth.ElementNode[multi.getChildCount()];
		/* Holds the cloned copies of the nodes that are added */

		for(int a=0;a<nodes.length;a++){
			nodes[a]=multi.getChild(a);
			insertPositions[a]=nodes[a].getIndex();
		}
		description = "insert " + nodes[0].getTitle();
		if (multi.getChildCount() > 1)
			description += "s";
	}

	public InsertEdit(MultiItemNode multi, boolean restoreRemoved) {
		this(multi);
		this.restoreRemoved = false;
	}

	private void removeTrailingNodes(){
		int start=nodes[0].getIndex();
		int nbr=parent.getChildCount();
		/* Revalidate the children from the first edited index on */
		for(int a=start;a<nbr;a++)
			parent.getChild(a).markValid();
	}

	public void redo()
	{
		if(restoreRemoved){
			// Walks backwards so removedNodes keeps the tail in its original order: with children
			// A..E and two selected nodes, E goes to slot 1, then D to slot 0, and undo re-appends
			// D then E.
			for(int a=nodes.length-1;a>=0;a--)
				removedNodes[a] = (common.synth.ElementNode) parent.removeChild(parent.getChildCount()-1);

			try{Thread.sleep(100);}catch(Exception ex){}
			parent.getRootDocument().notifyRemovedAll(removedNodes);
		}

		for(int a=0;a<nodes.length;a++){
			 insertedNodes[a] =(common.synth.ElementNode) super.cloneDetached(nodes[a]);
			 parent.insertChild(insertPositions[a],insertedNodes[a]);
		}

		try{Thread.sleep(100);}catch(Exception ex){}
		removeTrailingNodes();
		parent.getRootDocument().notifyAddedAll(insertedNodes);
	}

	public void undo()
	{
		// Removing from the highest recorded index down keeps earlier removals from shifting
		// positions still to be removed, as long as the positions ascend.
		for(int a=nodes.length-1;a>=0;a--)
			parent.removeChild(insertPositions[a]);

		try{Thread.sleep(100);}catch(Exception ex){}
		parent.getRootDocument().notifyRemovedAll(insertedNodes);

		if(restoreRemoved){
			for(int a=0;a<nodes.length;a++)
				parent.addChild(removedNodes[a]);

			removeTrailingNodes();
			try{Thread.sleep(100);}catch(Exception ex){}
			parent.getRootDocument().notifyAddedAll(removedNodes);
		}
	}
}
