/*
 * Holds song entries under a named node shown as "Songs", returns its children cast to SongEntry,
 * and builds entries from database row fields. Entries start with null data, so each song is
 * filled in later through load or getData.
 */
package app.edit2;

import common.synth.ElementNode;
import common.synth.NamedNode;
import common.synth.database.LibraryEntry;
import java.awt.datatransfer.DataFlavor;

public class SongEntryCollection extends NamedNode
{

	// flavor for DnD
	private static DataFlavor flavor = new DataFlavor(SongEntryCollection.class,
			"EX Song Database Entry Collection");

	//============//
	// Code       //
	//============//
	public SongEntryCollection(ElementNode parent)
	{
		super(parent, 0, "SONGS");
		flavors[0] = flavor;
		// finish sets text and textLength, replacing the "SONGS" name given to super.
		finish();
	}

	@Override
	public Object clone()
	{
		// The copy shares this parent and gets this node's state through copyTo.
		final SongEntryCollection clone = new SongEntryCollection(parent);
		copyTo(clone);
		return clone;
	}

	@Override
	public final String getTitle()
	{
		return text;
	}

	public final SongEntry getEntry(int index)
	{
		// Throws ClassCastException if the child is not a SongEntry.
		return (SongEntry) super.getChild(index);
	}

	@Override
	public final void finish()
	{
		super.finish();

		text = "Songs";
		textLength = text.length();
	}

	@Override
	public final boolean isSaveable()
	{
		return true;
	}

	@Override
	public final LibraryEntry createElement(int id, String name, String desc,
			int userId, int categoryId, int createdBy, int deviceId, int rating,
			String tags, int flags, boolean cached)
	{
		// userId, categoryId and createdBy land in category, subcategory and kind by position.
		return new SongEntry(id, name, desc, userId, categoryId, createdBy, null,
				deviceId, rating, tags, flags, cached);
	}
}
