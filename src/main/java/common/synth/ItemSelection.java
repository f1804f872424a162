/*
 * Multi-item node that adds a lookup finding a child library entry by the text of its item.
 */
package common.synth;

import javax.swing.tree.TreePath;

import common.synth.database.LibraryEntry;

/**
 * Multi-item node whose children are library entries.
 */
public class ItemSelection extends MultiItemNode
{
	public ItemSelection()
	{
		super();
	}
	
	public ItemSelection(String d)
	{
		super(d);
	}

	public ItemSelection(String m, NamedNode d, int[] selectedLibraryId)
	{
		super(m, d, selectedLibraryId);
	}

	public ItemSelection(String m, TreePath[] p)
	{
		super(m, p);
	}

	@Override
	public final int indexOfName(String description)
	{
		// Returns the position of the first child whose item text exactly equals the description,
		// or -1 if none match; each child is cast to a library entry.
		for (int i = 0; i < children.size(); i++)
		{
			LibraryEntry e = (LibraryEntry) children.get(i);
			if (e.getItem().getText().equals(description))
				return i;
		}
		return -1;
	}
}
