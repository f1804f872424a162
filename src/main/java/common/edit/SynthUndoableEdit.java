/*
 * Base for document edits: holds the parent node, the edited nodes, an affected-node set and a
 * display description that subclasses fill in. It supplies helpers that subclasses combine:
 * detached cloning, child-structure comparison between old and new subtrees, and update, range or
 * removal notifications through the parent's root document. Undo and redo are reported as allowed,
 * and the hook methods refuse to run when an edit context is set.
 */
package common.edit;

import common.EditContext;
import common.HookedEdit;
import common.synth.DocumentNode;
import synth.effects.SceneCollection;

import java.util.Vector;

import javax.swing.undo.AbstractUndoableEdit;

public class SynthUndoableEdit extends AbstractUndoableEdit implements HookedEdit
{

	protected common.synth.ElementNode parent;
	protected common.synth.ElementNode[] nodes = null;
	private common.synth.ElementNode[] affectedNodes = null;
	private boolean sameParent = false;

	protected String description = null;

	protected EditContext context;

	public SynthUndoableEdit() {
	}
	/**
	 * Walks both trees in lockstep and reports orig as inserted wherever the child counts differ;
	 * recursion is bounded by orig's child count alone.
	 */
	public final void syncStructure(common.synth.ElementNode orig, common.synth.ElementNode second) {
		if(orig==null) return;
		if(second==null) return;

		if(orig.getChildCount()!=second.getChildCount()){
			System.out.println("Child Size Changed: "+orig.toString());

			orig.getRootDocument().notifyInserted(orig);
		}

		for(int a=0;a<orig.getChildCount();a++)
		syncStructure(orig.getChild(a),second.getChild(a));
	}
	public boolean canRedo(){
		return true;
	}
	public boolean canUndo(){
		return true;
	}

	public static common.synth.ElementNode cloneDetached(common.synth.ElementNode node){
		common.synth.ElementNode result=(common.synth.ElementNode) node.clone();
		result.finish();
		return result;

	}
	/**
	 * Empty input leaves affectedNodes null, which makes fireAffectedChanged a no-op. sameParent
	 * stays true only if every node shares the first node's parent, which selects one batched
	 * notification over one per node.
	 */
	public final void setAffected(Vector nodes) {
		if(nodes.size()==0)
			return;
		sameParent=true;
		affectedNodes=new common.synth.ElementNode[nodes.size()];
		common.synth.ElementNode parent=((common.synth.ElementNode) nodes.get(0)).getParent();
		for(int a=0;a<nodes.size();a++) {
			affectedNodes[a]=(common.synth.ElementNode) nodes.get(a);
			if(parent!=affectedNodes[a].getParent())
				sameParent=false;
		}
	}

	/**
	 * Returns null, not an empty array, for an empty vector.
	 */
	public static common.synth.ElementNode[] toNodeArray(Vector nodes) {
		if(nodes.size()==0)
			return null;
		common.synth.ElementNode[] result=new common.synth.ElementNode[nodes.size()];
		for(int a=0;a<nodes.size();a++)
			result[a]=(common.synth.ElementNode) nodes.get(a);

		return result;
	}

	/**
	 * Adds what the root document lists as children of node, then recurses into node's own
	 * children, so every depth contributes; the same vector is filled and returned.
	 */
	public final Vector collectAffected(Vector nodes, common.synth.ElementNode node) {
		nodes.addAll(node.getRootDocument().childrenOf(node));
		for(int a=0;a<node.getChildCount();a++)
			collectAffected(nodes,(common.synth.ElementNode) node.getChild(a));

		return nodes;
	}


	/**
	 * One node is reported with notifyUpdated, several as a range bounded by the first and last
	 * array entries.
	 */
	public final void fireNodesChanged() {
		DocumentNode rootDocument = parent.getRootDocument();
		if(nodes.length==1)
			rootDocument.notifyUpdated(nodes[0]);
		else
			rootDocument.notifyUpdatedRange(nodes[0],nodes[nodes.length-1]);
	}
	public final void fireNodeEvent(SceneCollection node) {
		DocumentNode rootDocument = parent.getRootDocument();

		rootDocument.notifyUpdatedRange(node,node);
	}
	public final void fireRangeChanged(common.synth.ElementNode start, common.synth.ElementNode end) {
		DocumentNode rootDocument = parent.getRootDocument();

		rootDocument.notifyUpdatedRange(start,end);
	}


	public final void fireNodesRemoved() {
		DocumentNode rootDocument = parent.getRootDocument();
		if(nodes.length==1)
			rootDocument.notifyInserted(nodes[0]);
		else
			rootDocument.notifyRemovedRange(nodes[0],nodes[nodes.length-1]);

	}
	public final void fireRangeRemoved(common.synth.ElementNode start, common.synth.ElementNode end) {
		DocumentNode rootDocument = parent.getRootDocument();

		rootDocument.notifyRemovedRange(start,end);
	}

	public String getPresentationName() {
		return description;
	}

	public common.synth.ElementNode[] getNodes(){
		return nodes;
	}

	public final void collectChangedChildren(common.synth.ElementNode orig, common.synth.ElementNode second, Vector result) {
		if(orig==null) return;
		if(second==null) return;

		// A node is collected when its child count differs from its counterpart's; the loop still
		// descends into the child pairs both trees share.
		if(orig.getChildCount()!=second.getChildCount())
			result.add(orig);

		for(int a=0;a<orig.getChildCount();a++) {
			if((a<orig.getChildCount())&&(a<second.getChildCount()))
				collectChangedChildren(orig.getChild(a),second.getChild(a),result);
		}
	}
	public final void fireAffectedChanged() {
		if(affectedNodes==null)
			return;

		// More than 1000 affected nodes produce no notification at all.
		if(affectedNodes.length>1000)
			return;

		if(sameParent)
			affectedNodes[0].getRootDocument().notifyUpdatedAll(affectedNodes);
		else
			for(int a=0;a<affectedNodes.length;a++)
				affectedNodes[a].getRootDocument().notifyUpdated(affectedNodes[a]);

	}
	public final void redoHook(){
		/* edits carrying a context are not supported */
		if(context!=null)
			throw null;
	}
	public final void undoHook(){
		/* edits carrying a context are not supported */
		if(context!=null)
			throw null;
	}

	public final boolean hasContext(){
		if(context!=null)
			return true;
		else
			return false;
	}
}
