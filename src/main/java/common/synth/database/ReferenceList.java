package common.synth.database;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

/**
 * The references of a library entry: for each slot of the item (an element, a part, a location in a file) the id of
 * the library entry it refers to, or -1 for none. Stored in the entry's REFS column.
 */
public final class ReferenceList
{
	private int[] ids;

	/** Creates an empty list for the slots of one item. */
	public ReferenceList()
	{
		this(16);
	}

	/** Creates an empty list with room for the given number of slots. */
	public ReferenceList(int size)
	{
		ids = new int[size];
		// Every slot starts at -1, which means no reference.
		Arrays.fill(ids, -1);
	}

	/** Stores the entry id referred to by the slot. */
	public void put(int slot, int id)
	{
		// Slots must be 0 or more, because a negative slot throws.
		if (slot >= ids.length)
		{
			int old = ids.length;
			// The list grows to double its length or to just past the slot, whichever is larger.
			// For example, length 16 and slot 40 give 41.
			ids = Arrays.copyOf(ids, Math.max(slot + 1, old * 2));
			// The new slots start empty (-1).
			Arrays.fill(ids, old, ids.length, -1);
		}
		ids[slot] = id;
	}

	/** Stores the entry id referred to by the slot. */
	public void set(int slot, int id)
	{
		put(slot, id);
	}

	/** Returns the entry id referred to by the slot, or -1. */
	public int get(int slot)
	{
		// A slot out of range, including a negative one, reads as no reference.
		if (slot < 0 || slot >= ids.length)
			return -1;
		return ids[slot];
	}

	/** Returns the entry id referred to by the slot, or -1. */
	public int findIndex(int slot)
	{
		return get(slot);
	}

	/** Records that the slot refers to the entry id. */
	public void mark(int slot, int id)
	{
		put(slot, id);
	}

	/** Whether one of the slots from start on, length of them, refers to the entry id. */
	public boolean contains(int id, int start, int length)
	{
		// The start is clipped to 0 and the end to the array, so a span that runs past either side
		// searches only the part that exists.
		for (int i = Math.max(start, 0); i < start + length && i < ids.length; i++)
			if (ids[i] == id)
				return true;
		return false;
	}

	/** Writes the list. */
	public void writeTo(ObjectOutputStream out) throws IOException
	{
		out.writeObject(ids);
		out.flush();
	}

	/** Reads a list written by writeTo. */
	public void readFrom(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		ids = (int[]) in.readObject();
	}
}
