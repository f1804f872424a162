/*
 * Undoable edit that moves one node, or every child of a multi node, to the positions of target
 * nodes. Between different parents, redo leaves a detached clone in each old slot and overwrites
 * each target slot with the moved node, and undo puts targets and originals back. Within one
 * parent, the nodes are removed and reinserted next to the target. Targets and indices are
 * captured in the constructors, and undo's cross-parent path relies on savedNodes filled by a
 * preceding redo.
 */
package common.edit;

import common.EditContext;
import common.ErrorLog;
import common.synth.ElementNode;
import common.synth.MultiItemNode;

import java.util.Vector;

public class MoveCommand extends SynthUndoableEdit {
    /**
     * Parent of the targets. It is compared by reference with parent to choose between the
     * cross-parent path and the same-parent path.
     */
    protected ElementNode newParent;
    protected ElementNode[] newNodes = null;
    /**
     * Clones placed in the old slots by a cross-parent redo; undo compares against them when
     * collecting changed children.
     */
    private ElementNode[] savedNodes = null;
    protected int[] oldIndices = null;
    protected int[] newIndices = null;
	private boolean flag = false;

    /**
     * Creates a MoveCommand that moves a node to the position of another node.
     *
     * @param firstNode node to move
     * @param secondNode node whose position is taken
     */
    public MoveCommand(ElementNode firstNode, ElementNode secondNode) {
        this(firstNode, secondNode, null);
    }

    private MoveCommand(ElementNode firstNode, ElementNode secondNode, EditContext context) {
    	// The context argument is not stored. Because context stays null here, the progress notes
    	// in redo and undo are written only if it is set elsewhere.
    	this.context = null;
        Vector vc = new Vector();
        this.parent = firstNode.getParent();
        this.newParent = secondNode.getParent();

        nodes = new ElementNode[1];
        savedNodes = new ElementNode[1];
        newNodes = new ElementNode[1];
        oldIndices = new int[1];
        newIndices = new int[1];

        nodes[0] = firstNode;
        newNodes[0] = secondNode;
        // Positions are captured now; the same-parent paths and refreshRange rely on them still
        // holding when redo or undo runs.
        oldIndices[0] = firstNode.getIndex();
        newIndices[0] = secondNode.getIndex();

        collectAffected(vc, firstNode);
        collectAffected(vc, secondNode);

        setAffected(vc);
        description = "move " + firstNode.getTitle();
    }

    /**
     * Creates a MoveCommand that moves the children of a multi node to the
     * positions starting at the given node.
     *
     * @param multiNode  node whose children are moved
     * @param nextNode   first target node
     */
    public MoveCommand(MultiItemNode multiNode, ElementNode nextNode) {
        this(multiNode, nextNode, null);
    }

    private MoveCommand(MultiItemNode multiNode, ElementNode nextNode, EditContext context) {
    	this.context = null;
        Vector changedVc = new Vector();
        this.parent = multiNode.getParent();
        this.newParent = nextNode.getParent();

        nodes = new ElementNode[multiNode.getChildCount()];
        this.savedNodes = new ElementNode[multiNode.getChildCount()];
        newNodes = new ElementNode[multiNode.getChildCount()];
        oldIndices = new int[multiNode.getChildCount()];
        newIndices = new int[multiNode.getChildCount()];

        // Assuming both are on same relative position on their lists
        ElementNode pastNode = nextNode;

        for (int i = 0; i < multiNode.getChildCount(); i++) {
            nodes[i] = multiNode.getChild(i);
            oldIndices[i] = nodes[i].getIndex();

            newNodes[i] = pastNode;
            newIndices[i] = newNodes[i].getIndex();

            collectAffected(changedVc, nodes[i]);
            collectAffected(changedVc, newNodes[i]);

            // The target advances to its next sibling only across parents; within one parent,
            // every child gets nextNode as its target. For example, three children moved to
            // another list at target index 5 get newIndices 5, 6 and 7, while in the same list all
            // three get 5.
            if (this.parent != this.newParent) {
                pastNode = pastNode.getNextSibling();
            }
        }

        setAffected(changedVc);
        description = "move " + multiNode.getTitle();
    }

    /**
     * Marks valid every child of parent from the lower start to the opposite list's end,
     * inclusive. For example, oldIndices [2,3] with newIndices [6,6] covers 2..6, and oldIndices
     * [4] with newIndices [1] covers 1..4.
     */
    private void refreshRange() {
        int startIndex, endIndex;

        if (oldIndices[0] < newIndices[0]) {
            startIndex = oldIndices[0];
            endIndex = newIndices[newIndices.length - 1];
        } else {
            startIndex = newIndices[0];
            endIndex = oldIndices[oldIndices.length - 1];
        }

        for (int i = startIndex; i <= endIndex; i++) {
            parent.getChild(i).markValid();
        }
    }

    @Override
	public void redo() {
        if (this.parent != newParent) {
            Vector changedVc = new Vector();
            Vector newChangedVc = new Vector();

            if (context != null) {
                String label = nodes.length > 1 ? "s" : "";

                fireProgressChanged(context.setProgressNote("Delete '" + description + "' Element" + label, 0, nodes.length, 0));
            }

            for (int i = 0; i < nodes.length; i++) {
                // The clone keeps the source list filled while the original moves. The target slot
                // is looked up by its current index, not by newIndices.
                savedNodes[i] = cloneDetached(nodes[i]);
                parent.setChild(savedNodes[i], oldIndices[i]);

                boolean changed = flag;
                newParent.setChild(nodes[i], newNodes[i].getIndex());

                super.collectChangedChildren(nodes[i], newNodes[i], newChangedVc);
                super.collectChangedChildren(savedNodes[i], nodes[i], changedVc);
            }

            if (changedVc.size() != 0) {
                parent.getRootDocument().notifyInsertedAll(toNodeArray(changedVc));
            }

            // Each document is told about its changed range: the source with the clones, then the
            // target with the moved nodes.
            parent.getRootDocument().notifyUpdatedRange(savedNodes[0], savedNodes[savedNodes.length - 1]);

            if (newChangedVc.size() != 0) {
                newParent.getRootDocument().notifyInsertedAll(toNodeArray(newChangedVc));
            }

            newParent.getRootDocument().notifyUpdatedRange(nodes[0], nodes[nodes.length - 1]);

            super.fireAffectedChanged();
        } else {
        	int index = 200;
        	
            // Removing from the last index down keeps the earlier recorded oldIndices valid while
            // children shift.
            for (int i = nodes.length - 1; i >= 0; i--) {
                parent.removeChild(oldIndices[i]);
            }

            parent.getRootDocument().notifyRemovedAll(nodes);

            try {
                // Pauses 200 ms between the removal and insertion notifications; interruption and
                // any other exception are ignored.
                Thread.sleep(index);
            } catch (Exception e) {
            }

            // Read after the removal, so this is the target's place in the shortened list; a
            // downward move adds one to land after the target. For example, with nodes at 2 and 3
            // and the target at 6, the target is now at 4, so insertion is at 5.
            index = newNodes[0].getIndex();

            if (oldIndices[0] < newIndices[0]) {
                index++;
            }

            // Inserting in reverse at one fixed index keeps the original order: nodes[1] goes in
            // at 5, then nodes[0] pushes it to 6.
            for (int i = nodes.length - 1; i >= 0; i--) {
                parent.insertChild(index, nodes[i]);
            }

            refreshRange();
            parent.getRootDocument().notifyAddedAll(nodes);
        }
    }

    @Override
	public void undo() {
        if (this.parent != newParent) {
            Vector changedVc = new Vector();
            Vector newChangedVc = new Vector();

            if (context != null) {
                String label = nodes.length > 1 ? "s" : "";

                fireProgressChanged(context.setProgressNote("Insert " + nodes.length + " '" + description + "' Element" + label, 0, nodes.length, 0));
            }

            for (int i = 0; i < nodes.length; i++) {
                // Restores each target to its slot and each original to its old index, replacing
                // the clone that redo left there.
                newParent.setChild(newNodes[i], newNodes[i].getIndex());
                parent.setChild(nodes[i], oldIndices[i]);

                super.collectChangedChildren(newNodes[i], nodes[i], newChangedVc);
                super.collectChangedChildren(nodes[i], savedNodes[i], changedVc);
            }

            if (changedVc.size() != 0) {
                parent.getRootDocument().notifyInsertedAll(toNodeArray(changedVc));
            }

            parent.getRootDocument().notifyUpdatedRange(nodes[0], nodes[nodes.length - 1]);

            if (newChangedVc.size() != 0) {
                newParent.getRootDocument().notifyInsertedAll(toNodeArray(newChangedVc));
            }

            newParent.getRootDocument().notifyUpdatedRange(newNodes[0], newNodes[newNodes.length - 1]);

            super.fireAffectedChanged();
        } else {
        	
            for (int i = nodes.length - 1; i >= 0; i--) {
                // Removes by current position from the last node down, so earlier positions do not
                // shift before they are used.
                parent.removeChild(nodes[i].getIndex());
            }

            parent.getRootDocument().notifyRemovedAll(nodes);

            try {
            	int index = 200;
                Thread.sleep(index);
            } catch (Exception e) {
            }

            // Ascending reinsertion at the recorded indices returns each node to its old slot when
            // oldIndices ascend, for example 2 then 3.
            for (int i = 0; i < nodes.length; i++) {
                parent.insertChild(oldIndices[i], nodes[i]);
            }

            refreshRange();
            parent.getRootDocument().notifyAddedAll(nodes);
        }
    }

    /** Reports the progress note of an edit carrying a context to the log. */
    private void fireProgressChanged(String note) {
        ErrorLog.info(note);
    }
}
