package app.edit2;

import common.synth.ElementNode;
import common.synth.database.LibraryEntry;

import java.io.InputStream;
import java.sql.ResultSet;

/** A library entry holding one item (voice, wave, sample, performance, arpeggio, pattern, song) with its data blob. */
public abstract class ItemEntry extends LibraryEntry
{
	/** Creates an entry (the columns of its library row): category, type, the ids of its source file and author. */
	public ItemEntry(int id, String name, String displayName, int category, int kind, int source, int author,
			String comment, int rating, boolean referenced)
	{
		// The fifth column is always 0 for item entries; all other columns pass through in the
		// order given.
		super(id, name, displayName, category, 0, kind, source, author, comment, rating, referenced);
	}

	/** Returns the item held by this entry. */
	public abstract ElementNode getValue();

	/** Returns the item held by this entry. */
	@Override
	public final ElementNode getItem()
	{
		// Final, so a subclass supplies its item only through getValue and both accessors always
		// agree.
		return getValue();
	}

	/** Returns the item's data as written to the library. */
	@Override
	public abstract InputStream toInputStream();

	/** Loads the entry's columns; subclasses read the item's data after it. */
	public void load(ResultSet result)
	{
		// A subclass overriding this calls it first, so the columns are set before it reads the
		// item's data.
		super.loadFrom(result);
	}

	/** Loads the entry and its item from the row. */
	@Override
	public final void loadFrom(ResultSet result)
	{
		// Final, so every load of a row runs through load() and that stays the single hook.
		load(result);
	}

	/** Whether the entry's item can be copied into a document. */
	public boolean isCopyable()
	{
		return false;
	}
}
