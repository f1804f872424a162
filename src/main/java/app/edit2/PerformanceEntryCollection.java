/*
 * Holds performance entries under a named node shown as "Performances", returns its children cast
 * to PerformanceEntry, and builds new entries from database row fields. createElement gives each
 * entry null data, so the performance is filled in later through load or getData.
 */
package app.edit2;

import common.synth.ElementNode;
import common.synth.NamedNode;
import common.synth.database.LibraryEntry;
import java.awt.datatransfer.DataFlavor;

public class PerformanceEntryCollection extends NamedNode 
{
	// flavor for DnD

	private static DataFlavor flavor = new DataFlavor(PerformanceEntryCollection.class, "EX Performance Database Entry Collection");

	//==========//
	// Code   //
	//==========//
	public PerformanceEntryCollection(ElementNode parent)
	{
		super(parent, 0, "PERFORMANCES");
		flavors[0] = flavor;
		// finish overwrites text and textLength, so the title comes from there rather than the
		// name passed to super.
		finish();
	}

	@Override
	public Object clone()
	{
		// Builds a sibling with the same parent, then copies this node's state into it.
		final PerformanceEntryCollection clone = new PerformanceEntryCollection(parent);
		copyTo(clone);
		return clone;
	}

	@Override
	public final String getTitle()
	{
		return text;
	}

	public final PerformanceEntry getEntry(int index)
	{
		// A child of another type makes the cast throw.
		return (PerformanceEntry) super.getChild(index);
	}

	@Override
	public final void finish()
	{
		super.finish();

		text = "Performances";
		textLength = text.length();
	}

	@Override
	public final boolean isSaveable()
	{
		return true;
	}

	public final PerformanceEntry getItem(int index)
	{
		// Does the same as getEntry, calling getChild without super.
		return (PerformanceEntry) getChild(index);
	}

	@Override
	public final LibraryEntry createElement(int id, String name, String desc, int userId, int categoryId, int createdBy, int deviceId, int rating, String tags, int flags, boolean cached)
	{
		// Fields pass through by position: userId becomes category, categoryId becomes subcategory
		// and createdBy becomes kind.
		return new PerformanceEntry(id, name, desc, userId, categoryId, createdBy, null, deviceId, rating, tags, flags, cached);
	}
}
