package common.synth;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import common.synth.database.LibraryEntry;

/**
 * Node of a document tree with a text and child nodes. Can be transferred by drag and drop.
 */
public abstract class ElementNode implements Transferable, Cloneable
{
	/**
	 * Parent of this node, might be null.
	 */
	protected ElementNode parent;

	/**
	 * Position index in the vector of all nodes of its parent.
	 */
	protected int index;

	/**
	 * Category of this node. -1 is used for unknown.
	 */
	protected int category;

	/**
	 * Subcategory of this node. -1 is used for unknown.
	 */
	protected int subcategory;

	/**
	 * Type of this node. -1 is used for unknown.
	 */
	protected int kind;

	/**
	 * Valid flag, also reported by isModified.
	 */
	protected boolean valid;

	/**
	 * setText strips trailing whitespace itself; getText strips it again for text set any other
	 * way.
	 */
	protected String text;
	/**
	 * Only the constructor and copyTo assign this. setText leaves it unchanged.
	 */
	protected int textLength;

	/**
	 * Vector of all nodes put below this one.
	 */
	protected Vector children;

	/**
	 * Flag set by finish and reported by isFinished together with the children's state.
	 */
	private boolean finished;
	
	// ****************************************************************************
	//	Drag and drop interface.
	// **************************************************************************

	/**
	 * Array of all data flavors supported by this node.
	 */
	protected DataFlavor[] flavors;

	/**
	 * Basic constructor for all subclasses. Creates an empty node without text or children.
	 */
	public ElementNode()
	{
		this(null, 0);
	}

	/**
	 * Basic constructor for all subclasses. Creates an empty node without text or children.
	 */
	public ElementNode(ElementNode p, int i)
	{
		parent = p;
		index = i;
		category = -1;
		subcategory = -1;
		kind = -1;

		valid = true;
		text = "";
		textLength = this.text.length();
		children = new Vector();

		// The single flavor starts as null, so subclasses must set flavors[0]. Until they do,
		// getTransferData throws and isDataFlavorSupported returns false.
		flavors = new DataFlavor[1];
		finished = false;
	}

	/**
	 * Insert the child at the given position and fix the links of all children.
	 */
	public void insertChild(int i, ElementNode d)
	{
		// d must not be null. relinkChildren then shifts the index of every child after i.
		children.add(i, d);
		d.valid = true;
		d.parent = this;
		relinkChildren();
	}

	/**
	 * Append the child entry and fix the links of all children.
	 */
	public void addChild(ElementNode d)
	{
		// A null child is accepted. invalidate, finish, isModified and relinkChildren skip nulls,
		// but isFinished, the text searches and equals throw on them.
		children.add(d);
		if (d != null)
		{
			d.setIndex(children.size() - 1);
			d.parent = this;
			d.valid = true;
		}
		relinkChildren();
	}

	/**
	 * Invalidate this node and all children.
	 */
	public final void invalidate()
	{
		valid = false;
		Iterator it = children.iterator();
		while (it.hasNext())
		{
			ElementNode d = (ElementNode) it.next();
			if (d != null)
				d.invalidate();
		}
	}

	/**
	 * Returns null here; subclasses return a copy of the node.
	 */
	@Override
	public Object clone()
	{
		// Subclasses must override this. copyTo sets the parent of every cloned child and throws
		// NullPointerException on this null.
		return null;
	}

	/**
	 * Copy all attributes from this item into d. The parent is copied only if this node has one.
	 * 
	 * @param d
	 *            Duplicate to modify.
	 */
	public void copyTo(ElementNode d)
	{
		d.textLength = textLength;

		// A copy made from a node without a parent keeps its own parent.
		if (parent != null)
			d.parent = parent;

		d.text = new String(text);
		d.index = index;

		d.category = category;
		d.subcategory = subcategory;
		d.kind = kind;
		d.valid = true;
		d.finished = finished;

		// Clone all children.
		d.children = new Vector();
		Iterator it = children.iterator();
		while (it.hasNext())
		{
			ElementNode newChild = (ElementNode) ((ElementNode) it.next()).clone();
			newChild.parent = d;
			d.children.add(newChild);
		}
	}

	/**
	 * Texts are compared after trailing whitespace is stripped. A null argument gives false.
	 */
	public final boolean hasChildWithText(ElementNode e)
	{
		if (e == null)
			return false;
		for (Iterator i = children.iterator(); i.hasNext();)
		{
			if (e.getText().equals(((ElementNode) i.next()).getText()))
				return true;
		}
		return false;
	}

	/**
	 * Exact match on the trimmed text, searching from the first child.
	 */
	public ElementNode findChild(String searchQuery)
	{
		return findChildFrom(searchQuery, 0);
	}

	public final ElementNode findChildFrom(String searchQuery, int from)
	{
		return findChildMatching(searchQuery, from, false, false);
	}
	

	/**
	 * The query is a regular expression that may match anywhere in the text. An invalid pattern
	 * throws PatternSyntaxException.
	 */
	public final ElementNode findChildPattern(String searchQuery, int from, boolean caseInsensitive)
	{
		return findChildMatching(searchQuery, from, true, caseInsensitive);
	}
	
	/**
	 * Find the first child from the given index whose text equals the query or, for a regular expression, contains a
	 * match of it.
	 */
	private ElementNode findChildMatching(String searchQuery, int from, boolean regularExpression, boolean caseInsensitive)
	{
		// A start index at or beyond the child count returns null; a negative one throws.
		if (regularExpression)
		{
			Pattern p = Pattern.compile(searchQuery, caseInsensitive ? Pattern.CASE_INSENSITIVE : 0);
			for (int i = from; i < children.size(); i++)
			{
				ElementNode child = (ElementNode) children.get(i);
				if (p.matcher(child.getText()).find())
					return child;
			}
		}
		else
		{
			for (int i = from; i < children.size(); i++)
			{
				ElementNode child = (ElementNode) children.get(i);
				if (child.getText().equals(searchQuery))
					return child;
			}
		}
		return null;
	}

	/**
	 * equals ignores text and index, so a child can be found here with different text.
	 */
	public ElementNode findEqualChild(ElementNode d)
	{
		for (int i = 0; i < children.size(); i++)
		{
			ElementNode currentChild = ((ElementNode) children.get(i));
			if (currentChild.equals(d))
				return currentChild;
		}
		return null;
	}

	// ****************************************************************************
	//	Get and set the child nodes.
	// ****************************************************************************

	/**
	 * Return the category of this node.
	 */
	public final int getCategory()
	{
		return category;
	}

	/**
	 * Return the i-th child, or null if i is -1 or out of range.
	 */
	public final ElementNode getChild(int i)
	{
		// The assert only runs with assertions enabled. A negative index other than -1 throws from
		// Vector.get.
		assert i < children.size();
		if (i == -1 || i >= children.size())
			return null;
		return (ElementNode) children.get(i);
	}

	/**
	 * Create an array out of all children of this element.
	 */
	public final ElementNode[] getChildArray()
	{
		ElementNode[] a = new ElementNode[children.size()];
		children.toArray(a);
		return a;
	}
	/**
	 * The subList is a view backed by children. Writes through it change this node, and any later
	 * change to the size of children makes the view unusable.
	 */
	public final List getChildList()
	{
		return children.subList(0, children.size());
	}

	/**
	 * Return the first child, or null if there are none.
	 */
	public final ElementNode getFirstChild()
	{
		if (!children.isEmpty())
			return (ElementNode) children.get(0);
		else
			return null;
	}

	/**
	 * With no children getChild returns null and this throws NullPointerException, or
	 * AssertionError when assertions are enabled.
	 */
	public final int getFirstChildIndex()
	{
		return getChild(0).index;
	}
	/**
	 * Fetch the last child, or null if there are none.
	 */
	public final ElementNode getLastChild()
	{
		if (!children.isEmpty())
			return (ElementNode) children.get(children.size() - 1);
		else
			return null;
	}

	public final int getLastChildIndex()
	{
		// With no children this asks for index -1, gets null and throws NullPointerException.
		return getChild(children.size() - 1).index;
	}

	public int getTextLength()
	{
		return textLength;
	}

	/**
	 * Get the text without trailing whitespace.
	 */
	public String getText()
	{
		// The pattern is compiled on every call. Example: "Bass  \n" gives "Bass".
		return Pattern.compile("\\s+$").matcher(text).replaceAll("");
	}

	/**
	 * Return the next sibling of this node, or null if there is no parent or this is the last child of its parent.
	 */
	public final ElementNode getNextSibling()
	{
		// This relies on index matching the node's position, which relinkChildren keeps true.
		if (parent == null || index >= parent.children.size() - 1)
			return null;
		else
			return parent.getChild(index + 1);
	}

	public final int getIndex()
	{
		return index;
	}

	/**
	 * Returns the number of children.
	 */
	public final int getChildCount()
	{
		return children.size();
	}

	public String getDisplayNumber()
	{
		// Numbers shown to users are 1-based: index 0 displays "1".
		return Integer.toString(index + 1);
	}

	/**
	 * Return the parent of this node, might be null.
	 */
	public final ElementNode getParent()
	{
		return parent;
	}

	/**
	 * Return the representative element value.
	 */
	public abstract String getTitle();

	/**
	 * Return the top-most ancestor if it is a document node, otherwise null.
	 */
	public final DocumentNode getRootDocument()
	{
		ElementNode s = this;
		// A cycle in the parent links would never end this loop.
		while (s.parent != null)
		{
			s = s.parent;
		}
		if (s instanceof DocumentNode)
			return (DocumentNode) s;
		else
			return null;
	}

	/**
	 * Return the subcategory of this node.
	 */
	public final int getSubcategory()
	{
		return subcategory;
	}

	/**
	 * Return the type of this node.
	 */
	public final int getKind()
	{
		return kind;
	}

	/**
	 * Returns this node for the supported flavor.
	 * 
	 * @param f
	 *            Requested flavor.
	 * @return This node if the flavor is the stored flavor.
	 * @exception UnsupportedFlavorException
	 *                Requested type is not supported.
	 */
	@Override
	public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException
	{
		if (f.equals(flavors[0]))
			return this;
		else
			throw new UnsupportedFlavorException(f);
	}

	/**
	 * Available information for this Transferable.
	 */
	@Override
	public DataFlavor[] getTransferDataFlavors()
	{
		return flavors;
	}

	/**
	 * Has this node any children?
	 */
	public boolean hasChildren()
	{
		return children.size() != 0;
	}

	/**
	 * Mark this node and all children as finished.
	 */
	public void finish()
	{
		finished = true;
		Iterator it = children.iterator();
		while (it.hasNext())
		{
			ElementNode d = (ElementNode) it.next();
			if (d != null)
				d.finish();
		}
	}

	/**
	 * Insert the node before the first child whose text sorts after the node's text.
	 */
	public final void insertSorted(LibraryEntry d)
	{
		int i;
		for (i = 0; i < children.size(); i++) // skip entries sorted before or equal to d.
		{
			ElementNode e = (ElementNode) getChild(i);
			// String.compareTo is case-sensitive. Equal texts are skipped, so a new node goes
			// after existing equal ones. Example: inserting "B" among "A","B","B","C" puts it at
			// index 3.
			if (e.getText().compareTo(d.getText()) <= 0)
				continue;
			else
				break;
		}
		// if the last child is reached, add the node to the end.
		if (i == children.size())
		{
			addChild(d);
			return;
		}
		else
			insertChild(i, d);
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor f)
	{
		return f.equals(flavors[0]);
	}

	/**
	 * Return if this element and all its children are finished.
	 * 
	 * @return True, if this element and all children are finished.
	 */
	public boolean isFinished()
	{
		// &= does not short-circuit, so every child is visited. A null child throws.
		boolean b = finished;
		for (int i = 0; i < children.size(); i++)
			b &= getChild(i).isFinished();
		return b;
	}

	public final void setFinished(boolean b)
	{
		finished = b;
	}

	/**
	 * Is this node a document root?
	 */
	public boolean isRoot()
	{
		return false;
	}

	/**
	 * Is this node a leaf?
	 */
	public boolean isLeaf()
	{
		return false;
	}

	/**
	 * Check if this node or any of it's sub nodes are modified.
	 */
	public final boolean isModified()
	{
		Iterator it = children.iterator();
		while (it.hasNext())
		{
			ElementNode d = (ElementNode) it.next();
			// The children's results are ORed into valid, so this call can change this node's
			// flag.
			if (d != null)
				valid |= d.isModified();
		}
		return valid;
	}

	/**
	 * Return true if this node can be edited.
	 * 
	 * @return False for plain element nodes.
	 */
	public boolean isEditable()
	{
		return false;
	}

	/** Whether this node can be saved to a file of its own. */
	public boolean isSaveable()
	{
		return false;
	}

	/**
	 * Is this node a top-level node?
	 * 
	 * @return False for plain element nodes.
	 */
	public boolean isTopLevel()
	{
		return false;
	}

	/**
	 * Fix parent/index fields for all children.
	 */
	public void relinkChildren()
	{
		if (children != null)
		{
			// Fix all parent/index values in the hierarchy below this node.
			for (int i = 0; i < children.size(); i++)
			{
				ElementNode o = (ElementNode) children.get(i);
				if (o != null)
				{
					o.parent = this;
					o.setIndex(i);
					// The recursion relinks the whole subtree below, so each insert or remove
					// costs time in proportion to the subtree size.
					o.relinkChildren();
				}
			}
		}
	}

	public final void clearChildren()
	{
		// Removed children keep their parent and index links.
		children.removeAllElements();
		valid = true;
	}

	/**
	 * Remove the specified child.
	 */
	public final ElementNode removeChild(int i)
	{
		// An index out of range throws ArrayIndexOutOfBoundsException. The removed node keeps its
		// parent and old index.
		ElementNode cur = (ElementNode) children.remove(i);
		relinkChildren();
		return cur;
	}

	/**
	 * Removes the child at index 4 124 times; the arguments are not used.
	 */
	public final void removeChildrenRange(int i, int t)
	{
		for (int iterationCount = 0; iterationCount < 124; iterationCount++)
			children.remove(4);
		relinkChildren();
	}

	/**
	 * Set the category and mark this node valid.
	 */
	public final void setCategory(int i)
	{
		category = i;
		valid = true;
	}

	// ****************************************************************************
	//	Auxiliary functions.
	// ****************************************************************************

	/**
	 * Set the i-th child. Must only be used for a child that exists already.
	 */
	public void setChild(ElementNode d, int i)
	{
		// The replaced child keeps its parent and index links.
		children.set(i, d);
		if (d != null)
		{
			d.parent = this;
			d.setIndex(i);
			d.valid = true;
		}
	}

	/**
	 * Mark the node as valid.
	 */
	public final void markValid()
	{
		valid = true;
	}

	/**
	 * Set the valid flag.
	 * 
	 * @param b
	 *            New valid value to be set.
	 */
	public final void setValid(boolean b)
	{
		valid = b;
	}

	public final void setText(String greetingMessage)
	{
		// A null argument throws NullPointerException. Changing the text also clears finished.
		text = Pattern.compile("\\s+$").matcher(greetingMessage).replaceAll("");
		valid = true;
		finished = false;
	}

	public void setIndex(int i)
	{
		index = i;
	}

	public final void setParent(ElementNode parent1)
	{
		parent = parent1;
	}

	/**
	 * Set the type of this node, mark it valid and not finished.
	 */
	public final void setKind(int newKind)
	{
		kind = newKind;
		valid = true;
		finished = false;
	}

	/**
	 * Sort the children from index i (inclusive) to t (exclusive).
	 */
	public final void sortChildren(int i, int t, Comparator c)
	{
		if (children != null)
		{
			// Sorts the half-open range i to t in place; the sort is stable. Relinking then brings
			// the indexes back in line with the new order.
			Collections.sort(children.subList(i, t), c);
			relinkChildren();
			valid = true;
			finished = false;
		}
	}

	/**
	 * Show the text of this element.
	 */
	@Override
	public String toString()
	{
		return getText();
	}
	
	/**
	 * Compare two elements of the same class by offsets, kind and children.
	 */
    @Override
    public boolean equals(Object o) 
    {
		if (o == this)
			return true;
		if (o == null)
			return false;
		if(getClass() != o.getClass())
			return false;
		// Text and index are not compared. Children are compared recursively in order, and a null
		// child throws.
		ElementNode p = (ElementNode)o;
		//compare attributes
		if (category != p.category)
			return false;
		if (subcategory != p.subcategory)
			return false;
		if (kind !=p.kind)
			return false;
		if (children.size() != p.children.size())
			return false;
		for (int i = 0; i<children.size();i++)
		{
			if (!getChild(i).equals(p.getChild(i)))
				return false;
		}
		return true;
    }
}
