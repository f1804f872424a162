/*
 * Replaces nodes in a target's parent with clones of a source node, or of every child of a
 * selection, and restores the displaced targets on undo. Construction clones the sources,
 * unwrapping library entries to their item first. It records each target node and its index, and
 * collects the nodes listed as children of those targets into the inherited affected set. redo
 * puts the clones into the parent at the recorded positions and undo puts the targets back. Each
 * direction compares the child counts of the swapped nodes to notify insertions, then fires the
 * inherited update events.
 */
package common.edit;

import common.EditContext;
import common.synth.ElementNode;
import common.synth.ItemSelection;
import common.synth.MultiItemNode;
import common.synth.database.LibraryEntry;

import java.util.Vector;

public class CopyEdit extends SynthUndoableEdit {
	protected ElementNode[] sources = null;
	protected int[] positions = null;


	public CopyEdit(ElementNode source, ElementNode target) {
		this(source,target,null);
	}

	private CopyEdit(ElementNode source, ElementNode target,
					 EditContext context) {
		this.context = null;
		Vector nodes=new Vector();

		parent = target.getParent();

		this.nodes = new ElementNode[1];
		this.sources = new ElementNode[1];
		this.positions = new int[1];

		/* Store a copy of the source object */
		if (source instanceof LibraryEntry)
			this.nodes[0] = (ElementNode) ((LibraryEntry) source).
					getItem().clone();
		else
			this.nodes[0] = (ElementNode) source.clone();

		this.sources[0] = target;

		this.positions[0] = target.getIndex();

		collectAffected(nodes, target);

		setAffected(nodes);

		description = "copy " + this.nodes[0].getTitle();
	}

	public CopyEdit(MultiItemNode multi, ElementNode target) {
		this(multi, target, null);
	}

	private CopyEdit(MultiItemNode multi, ElementNode target,
					 EditContext context) {
		this.context = null;
		Vector nodes=new Vector();

		parent = target.getParent();

		this.nodes = new ElementNode[multi.getChildCount()];
		this.sources = new ElementNode[multi.getChildCount()];
		this.positions = new int[multi.getChildCount()];

		// Targets are consecutive siblings starting at target: clone a replaces originTarget, then
		// originTarget advances, so a three-child selection overwrites target and its next two
		// siblings.
		ElementNode originTarget=target;
		for (int a = 0; a < this.nodes.length; a++) {
			/* Store copies of the source objects */
			if (multi instanceof ItemSelection)
				this.nodes[a] = (ElementNode) ( (LibraryEntry) multi.getChild(a)).
						getItem().clone();
			else
				this.nodes[a] = (ElementNode) multi.getChild(a).clone();

			this.sources[a] = originTarget;

			// Read before anything changes, so each recorded index is the target's position at
			// construction time.
			this.positions[a] = this.sources[a].getIndex();

			collectAffected(nodes, originTarget);
			originTarget = originTarget.getNextSibling();
		}
		setAffected(nodes);
		description = "copy " + this.nodes[0].getTitle();
		if (this.nodes.length > 1)
			description += "s";
	}

	public void redo() {
		Vector affectedNodes=new Vector();

		if(context!=null) {
			String names = "";
			if (nodes.length > 1)
				names = "s";
			/* edits carrying a context are not supported */
			throw null;
		}
		else {
			for (int a = 0; a < nodes.length;a++) {
				parent.setChild(nodes[a], positions[a]);
				// Adds each node in the clone's subtree whose child count differs from the
				// matching node in the target it displaces.
				super.collectChangedChildren(nodes[a], sources[a], affectedNodes);
			}
		}

		if (affectedNodes.size() != 0) {
			/* insert all new nodes */
			parent.getRootDocument().notifyInsertedAll(
					super.toNodeArray(affectedNodes));
		}

		super.fireNodesChanged();
		super.fireAffectedChanged();
	}

	public void undo() {
		Vector affectedNodes=new Vector();

		if(context!=null) {
			String names = "";
			if (nodes.length > 1)
				names = "s";
			/* edits carrying a context are not supported */
			throw null;
		}
		else {
			for (int a = 0; a < nodes.length;a++) {
				parent.setChild(sources[a], positions[a]);
				super.collectChangedChildren(sources[a], nodes[a],affectedNodes);
			}
		}


		/* insert all new nodes */
		if (affectedNodes.size()!=0)
			parent.getRootDocument().notifyInsertedAll(
					super.toNodeArray(affectedNodes));

		super.fireNodesChanged();
		super.fireAffectedChanged();
	}

}
