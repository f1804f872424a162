package common.edit;

import common.synth.MultiItemNode;

import java.util.Vector;

/**
 * Undoable edit that puts detached copies of the selected nodes in place
 * on redo and the original nodes back on undo, comparing the child
 * structure of both each time.
 */


public class InitialiseEdit extends SynthUndoableEdit {
	/**
	 * Holds the clones placed by the latest redo; undo compares the originals against them.
	 */
	private common.synth.ElementNode[] initialNodes = null;


	public InitialiseEdit(MultiItemNode multi){
		Vector nodes=new Vector();

		parent = multi.getParent();

		this.nodes = new common.synth.ElementNode[multi.getChildCount()];
		/* initialNodes are filled during redo() */
		initialNodes = new common.synth.ElementNode[multi.getChildCount()];

		for(int a=0;a<this.nodes.length;a++){
			this.nodes[a] = multi.getChild(a);
			// Affected nodes are collected once here and reused by every redo and undo.
			collectAffected(nodes,this.nodes[a]);
		}


		setAffected(nodes);

		description = "initialise " + this.nodes[0].getTitle();
		if (multi.getChildCount() > 1)
			description += "s";
	}

	public void redo() {
		for(int a=0;a<nodes.length;a++){
			// A fresh clone is made on each redo, so every redo swaps in a new copy.
			initialNodes[a]=(common.synth.ElementNode)super.cloneDetached(nodes[a]);
			// The original is still in place here, so its index locates the slot to overwrite.
			parent.setChild(initialNodes[a],nodes[a].getIndex());
			// Child-count differences between clone and original are reported as insertions.
			super.syncStructure(initialNodes[a], nodes[a]);
		}
		super.fireNodesChanged();

		super.fireAffectedChanged();
	}

	public void undo() {
		for(int a=0;a<nodes.length;a++){
			parent.setChild(nodes[a],nodes[a].getIndex());
			super.syncStructure(nodes[a],initialNodes[a]);
		}
		super.fireNodesChanged();
		super.fireAffectedChanged();
	}
}
