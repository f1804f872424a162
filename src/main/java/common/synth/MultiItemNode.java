/*
 * Groups several sibling ElementNodes so that one operation can treat them as a unit; EditTask
 * builds one from the selected rows. The constructors fill the children from row indices of a
 * parent or from tree selection paths, or leave the list empty for addChild.
 */
package common.synth;

import java.util.Collections;
import java.util.List;

import javax.swing.tree.TreePath;

// use this class to multi-treat elements of the same type
public class MultiItemNode  extends ElementNode {

	private String name;
	
	public MultiItemNode(){
		super(null, 0);
		name=null;
	}
	
	
	public MultiItemNode(final String title){
		super(null, 0);
		name = title;
	}
	
	/**
	 * Each row is a child index of parent, looked up with getChild; a duplicate row adds the same
	 * child twice.
	 */
	public MultiItemNode(final String title, final ElementNode parent, final int[] rows){
		super(null, 0);
		name=title;
		this.parent = parent;
		for(final int row : rows){
			children.add(parent.getChild(row));
		}
		if(children!=null){
			Collections.sort(children, new ElementNodeComparator());
		}
	}

	public MultiItemNode(final String title, final TreePath[] selectedPaths){
		super(null, 0);
		name=title;
		// If the first selected node has no parent, it is a root and the group takes all of its
		// children, ignoring the other paths.
		if(((ElementNode)selectedPaths[0].getLastPathComponent()).getParent()==null){
			setParent((ElementNode)selectedPaths[0].getLastPathComponent());
			for(final ElementNode child: (List<ElementNode>) parent.getChildList()){
				children.add(child);
			}
			return;
		}
		setParent(((ElementNode)selectedPaths[0].getLastPathComponent()).getParent());
		
		for(final TreePath path:selectedPaths){
			children.add((ElementNode)path.getLastPathComponent());
		}
		Collections.sort(children, new ElementNodeComparator());
	}


	public MultiItemNode(LeafNode leaf,String title) {
		super(leaf, 0);
		name=title;
	}


	@Override
	public final void addChild(final ElementNode child) {
		children.add(child);
		
	}


	/**
	 * Returns each child's own index, in the group's sorted order.
	 */
	public final int[] getChildIndices() {
		final int [] indices = new int[getChildCount()];
		for(int a=0;a<indices.length;a++){
			indices[a] = getChild(a).getIndex();
		}
		return indices;
	}
	
	@Override
	public final String getTitle() {
		return name;
	}

	/**
	 * Returns the position within this group of the first child whose text matches, or -1 if none
	 * does.
	 */
	public int indexOfName(String text){
		for(int a=0;a<children.size();a++){
			ElementNode child = (ElementNode) children.get(a);
			if(child.getText().equals(text)){
				return a;
			}
		}
		return -1;
	}
	
	
	@Override
	public String toString(){
		// A title of "Patch" gives "Multiple Patchs".
		return "Multiple "+ name + "s";
	}
}
