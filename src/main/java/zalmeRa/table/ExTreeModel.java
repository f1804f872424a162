/*
 * Tree model over ElementNode objects rooted at a document, in which every node reports its own
 * children, child count and index. Passing in any object that is not an ElementNode fails with a
 * ClassCastException.
 */
package zalmeRa.table;

import javax.swing.tree.TreePath;

import common.synth.DocumentNode;
import common.synth.ElementNode;
import common.synth.NodeTreeModel;

public final class ExTreeModel extends NodeTreeModel {
	public ExTreeModel(DocumentNode root) {
		super(root);
	}

	@Override
	public final Object getChild(Object parent, int index) {
		return ((ElementNode)parent).getChild(index);
	}

	@Override
	public final int getChildCount(Object parent) {
		return ((ElementNode)parent).getChildCount();
	}

	@Override
	public final int getIndexOfChild(Object parent, Object child) {
		// Returns the child's own stored index without checking that it belongs to the given
		// parent; a null on either side gives -1.
		if(parent == null || child == null) return -1;

		return((ElementNode)child).getIndex();
	}

	@Override
	public final Object getRoot() {
		return super.getRootDocument();
	}

	@Override
	public final boolean isLeaf(Object object) {
		boolean result = true;

		final ElementNode node = (ElementNode)object;

		if(node.hasChildren()) {
			result = false;
		}

		return result;
	}
	
	@Override
	public final void valueForPathChanged(final TreePath path, Object newValue) {
		System.out.println("*** valueForPathChanged : "+ path +" --> "+ newValue);
	}
}

// end of class
