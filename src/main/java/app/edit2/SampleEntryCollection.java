/*
 * Groups sample entries under a named node displayed as "Samples", returns its children typed as
 * SampleEntry, and creates entries from database row fields. New entries get null data, so the
 * sample is filled in later through load or getData.
 */
package app.edit2;

import common.synth.ElementNode;
import common.synth.NamedNode;
import common.synth.database.LibraryEntry;
import java.awt.datatransfer.DataFlavor;

public class SampleEntryCollection extends NamedNode
{

	// flavor for DnD
	private static DataFlavor flavor = new DataFlavor(SampleEntryCollection.class,
			"EX Sample Database Entry Collection");

	//============//
	// Code       //
	//============//
	public SampleEntryCollection(ElementNode parent)
	{
		super(parent, 0, "SAMPLES");
		flavors[0] = flavor;
		// finish sets text, replacing the "SAMPLES" name passed to super.
		finish();
	}

	@Override
	public Object clone()
	{
		// The clone keeps the parent and takes this collection's state through copyTo.
		final SampleEntryCollection clone = new SampleEntryCollection(parent);
		copyTo(clone);
		return clone;
	}

	@Override
	public final String getTitle()
	{
		return text;
	}

	public final SampleEntry getEntry(int index)
	{
		// A child that is not a SampleEntry makes this throw ClassCastException.
		return (SampleEntry) super.getChild(index);
	}

	@Override
	public final void finish()
	{
		super.finish();

		text = "Samples";
		textLength = text.length();
	}

	@Override
	public final boolean isSaveable()
	{
		return true;
	}

	public final SampleEntry getItem(int index)
	{
		return (SampleEntry) getChild(index);
	}

	@Override
	public final LibraryEntry createElement(int id, String name, String desc,
			int userId, int categoryId, int createdBy, int deviceId, int rating,
			String tags, int flags, boolean cached)
	{
		// Arguments map positionally: userId becomes category, categoryId becomes subcategory and
		// createdBy becomes kind.
		return new SampleEntry(id, name, desc, userId, categoryId, createdBy, null,
				deviceId, rating, tags, flags, cached);
	}
}
