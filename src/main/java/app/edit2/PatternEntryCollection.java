/*
 * Holds pattern entries under a named node shown as "Patterns", returns its children cast to
 * PatternEntry, and builds entries from database row fields. Entries made by createElement carry
 * null data until load or getData fills them.
 */
package app.edit2;

import common.synth.ElementNode;
import common.synth.NamedNode;
import common.synth.database.LibraryEntry;
import java.awt.datatransfer.DataFlavor;

public class PatternEntryCollection extends NamedNode
{

	// flavor for DnD
	private static DataFlavor flavor = new DataFlavor(PatternEntryCollection.class,
			"EX Pattern Database Entry Collection");

	//============//
	// Code       //
	//============//
	public PatternEntryCollection(ElementNode parent)
	{
		super(parent, 0, "PATTERNS");
		flavors[0] = flavor;
		// finish sets the display text, overriding the "PATTERNS" name given to super.
		finish();
	}

	@Override
	public Object clone()
	{
		// The clone keeps the same parent and copies this node's state through copyTo.
		final PatternEntryCollection clone = new PatternEntryCollection(parent);
		copyTo(clone);
		return clone;
	}

	@Override
	public final String getTitle()
	{
		return text;
	}

	public final PatternEntry getEntry(int index)
	{
		// Throws ClassCastException if the child at index is not a PatternEntry.
		return (PatternEntry) super.getChild(index);
	}

	@Override
	public final void finish()
	{
		super.finish();

		text = "Patterns";
		textLength = text.length();
	}

	@Override
	public final boolean isSaveable()
	{
		return true;
	}

	public final PatternEntry getItem(int index)
	{
		return (PatternEntry) getChild(index);
	}

	@Override
	public final LibraryEntry createElement(int id, String name, String desc,
			int userId, int categoryId, int createdBy, int deviceId, int rating,
			String tags, int flags, boolean cached)
	{
		// Arguments map by position: userId becomes category, categoryId becomes subcategory and
		// createdBy becomes kind.
		return new PatternEntry(id, name, desc, userId, categoryId, createdBy, null,
				deviceId, rating, tags, flags, cached);
	}
}
