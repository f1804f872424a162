/*
 * Undoable edit that sorts a parent's children from startIndex up to endIndex with the name,
 * category or type comparator chosen by sortMode, and keeps the pre-sort child order for undo.
 * Both redo and undo then revalidate the nodes, relink the parent and report the whole child range
 * as changed.
 */
package common.edit;

import common.synth.CategoryComparator;
import common.synth.ElementNode;
import common.synth.LeafNode;
import common.synth.NameComparator;
import common.synth.TypeComparator;

/**
 * SortCommand is used for sorting by attribute the children of a given parent.
 */
public final class SortCommand extends SynthUndoableEdit {
/* Class Variables */
	private int sortMode;
	private int startIndex, endIndex;
	
/* Constructors */
	public SortCommand(LeafNode parent, int sortMode) {
		// Covers all children; endIndex is the child count, which undo's loop treats as exclusive.
		this(parent, 0, parent.getChildCount(), sortMode);
	}
	
	public SortCommand(ElementNode parent, int startIndex, int endIndex, int sortMode) {
		this.parent = parent;
		this.sortMode = sortMode;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		
		// Snapshot of every child in pre-sort order, taken at construction; undo writes it back.
		nodes = new ElementNode[this.parent.getChildCount()];
		for (int i = 0; i < nodes.length; i++)
			nodes[i] = this.parent.getChild(i);
		description = "sort " + this.parent.getTitle();
		switch(this.sortMode) {
			case 0:
				description += " by Name";
				break;
			case 1:	
				description += " by Category";
				break;
			case 2:
				description += " by Type";
				break;
			// Any other mode gets an error description, and redo then sorts nothing.
			default:
				description = "** Internal Error 0001 - Please report if you see this";
		}
	}

/* Class Methods */
    @Override
	public final ElementNode[] getNodes()
    { return nodes; }

    @Override
	public final void redo() {
        switch(sortMode) {
        	case 0:
				parent.sortChildren(startIndex, endIndex, new NameComparator());
        		break;
        	case 1:
				parent.sortChildren(startIndex, endIndex, new CategoryComparator());				
				break;
        	case 2:
				parent.sortChildren(startIndex, endIndex, new TypeComparator());				
        }
        refreshSelection();
        // Waits 100 ms before reporting the range; exceptions are ignored.
        try { Thread.sleep(100);
		} catch (Exception e) {}
		super.fireRangeChanged(parent.getFirstChild(), parent.getLastChild());
	}
		
	@Override
	public final void undo() {
		// endIndex is exclusive here, which matches the child-count default.
		for (int i = startIndex; i < endIndex; i++)
			parent.setChild(nodes[i], i);
		refreshSelection();
		super.fireRangeChanged(parent.getFirstChild(), parent.getLastChild());		
	}
	
	private void refreshSelection() {
		for (ElementNode node: nodes)
			node.markValid();
		// Needs at least one child, since the parent is reached through nodes[0].
		nodes[0].getParent().relinkChildren();
	}
}
