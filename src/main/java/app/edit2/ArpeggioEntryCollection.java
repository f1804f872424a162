/*
 * Groups arpeggio entries under a named node titled "Arpeggios", hands out its children typed as
 * ArpeggioEntry, and builds new entries from database row fields. createElement gives each entry
 * null data, so the arpeggio itself is filled in later through load or getData.
 */
package app.edit2;

import common.synth.ElementNode;
import common.synth.NamedNode;
import common.synth.database.LibraryEntry;
import java.awt.datatransfer.DataFlavor;

public class ArpeggioEntryCollection extends NamedNode
{

	// flavor for DnD
	private static DataFlavor flavor = new DataFlavor(ArpeggioEntryCollection.class,
			"EX Arpeggio Database Entry Collection");

	//============//
	// Code       //
	//============//
	public ArpeggioEntryCollection(ElementNode parent)
	{
		super(parent, 0, "ARPEGGIOS");
		flavors[0] = flavor;
		// finish replaces text, so the shown title comes from it and not from the string passed to
		// super.
		finish();
	}

	@Override
	public Object clone()
	{
		// The new collection shares this parent and receives this one's state through copyTo.
		final ArpeggioEntryCollection clone = new ArpeggioEntryCollection(parent);
		copyTo(clone);
		return clone;
	}

	@Override
	public final String getTitle()
	{
		return text;
	}

	public final ArpeggioEntry getEntry(int index)
	{
		// A child that is not an ArpeggioEntry makes the cast throw.
		return (ArpeggioEntry) super.getChild(index);
	}

	@Override
	public final void finish()
	{
		super.finish();

		text = "Arpeggios";
		textLength = text.length();
	}

	@Override
	public final boolean isSaveable()
	{
		return true;
	}

	public final ArpeggioEntry getItem(int index)
	{
		// Same cast as getEntry, but through the overridable getChild.
		return (ArpeggioEntry) getChild(index);
	}

	@Override
	public final LibraryEntry createElement(int id, String name, String desc,
			int userId, int categoryId, int createdBy, int deviceId, int rating,
			String tags, int flags, boolean cached)
	{
		// The row fields map by position onto the entry constructor: userId lands in category,
		// categoryId in subcategory and createdBy in kind.
		return new ArpeggioEntry(id, name, desc, userId, categoryId, createdBy, null,
				deviceId, rating, tags, flags, cached);
	}
};
