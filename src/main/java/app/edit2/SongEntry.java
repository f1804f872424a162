/*
 * Wraps a song as a database library entry. Its blob starts with a 72-byte little-endian header:
 * sixteen track lengths and then two phrase counts, followed by the song's own encoding. load
 * reads that header back from column 12 and passes the lengths and counts to the song so it can
 * read the rest. data is given, cloned, or created empty on the first load, and getData calls the
 * superclass reload while it is null.
 */
package app.edit2;

import common.ErrorLog;
import common.synth.ElementNode;
import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.ResultSet;
import app.song.Song;

public class SongEntry extends ItemEntry
{

	static
	{
		// Sets the DnD flavor once, before constructors place it in flavors[0].
		flavor = new DataFlavor(SongEntry.class, "EX Song Database Entry");
	}

	//==========//
	// Fields   //
	//==========//

	private Song data;

	// flavor for DnD
	public final static DataFlavor flavor;

	//==========//
	// Code     //
	//==========//
	public SongEntry(int id, String name, String displayName,
			int category,
			int subcategory,
			int kind,
			Song data,
			int source,
			int author,
			String comment,
			int rating,
			boolean referenced)
	{
		super(id, name, displayName, category, kind, source, author, comment, rating, referenced);
		this.data = data;
		flavors[0] = flavor;
	}

	private SongEntry(int categoryId, Song song)
	{
		// categoryId is not used; -1 in id, source and author marks an entry not tied to a stored
		// row.
		this(-1, song.getText(), song.getText(), song.getKind(), song.getCategory(),
				song.getIndex(), song, -1, -1, "", 0, false);
	}

	public SongEntry(Song song)
	{
		// The entry holds a clone rather than the caller's song.
		this(-1, (Song) song.clone());
	}

	@Override
	public final InputStream toInputStream()
	{
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		try
		{
			// Sixteen lengths, four bytes each, low byte first; a length of 0x00000400 is written
			// as 00 04 00 00.
			for (int i = 0; i < 16; i++)
			{
				bytes.write(data.getTrackLength(i) & 0xff);
				bytes.write((data.getTrackLength(i) >> 8) & 0xff);
				bytes.write((data.getTrackLength(i) >> 16) & 0xff);
				bytes.write(data.getTrackLength(i) >>> 24);
			}

			// Both phrase counts follow the 64 bytes of track lengths in the same little-endian
			// form; load expects exactly this order.
			bytes.write(data.getPhrase1Count() & 0xff);
			bytes.write((data.getPhrase1Count() >> 8) & 0xff);
			bytes.write((data.getPhrase1Count() >> 16) & 0xff);
			bytes.write(data.getPhrase1Count() >>> 24);

			bytes.write(data.getPhrase2Count() & 0xff);
			bytes.write((data.getPhrase2Count() >> 8) & 0xff);
			bytes.write((data.getPhrase2Count() >> 16) & 0xff);
			bytes.write(data.getPhrase2Count() >>> 24);

			// On failure the error is logged, and the bytes written so far are returned.
			data.write(bytes);
		} catch (Exception e)
		{
			ErrorLog.log("Application Error", e);
		}

		return new ByteArrayInputStream(bytes.toByteArray());
	}

	@Override
	public final void load(ResultSet result)
	{
		try
		{
			super.load(result);

			// Unlike the other entries, the empty song is created before column 12 is opened, so
			// data is non-null even if getBinaryStream throws.
			if (data == null)
				data = new Song(null, 0);

			final BufferedInputStream input = new BufferedInputStream(
					result.getBinaryStream(12));

			final int[] sig = new int[16];
			int temp;

			// If the stream ends early, read returns -1 and the rebuilt value becomes negative.
			for (int i = 0; i < sig.length; i++)
			{
				temp = input.read();
				sig[i] = temp
						| (input.read() << 8)
						| (input.read() << 16)
						| (input.read() << 24);
			}

			// The counts are read right after the 64 track bytes, mirroring the write order.
			int phrase1Count = input.read() | (input.read() << 8)
					| (input.read() << 16)
					| (input.read() << 24);

			int phrase2Count = input.read() | (input.read() << 8)
					| (input.read() << 16)
					| (input.read() << 24);

			// A failure here is only logged, so the song may be partly loaded.
			data.read(input, sig, phrase1Count, phrase2Count);
		} catch (Exception e)
		{
			ErrorLog.log("Application Error", e);
		}
	}

	public final Song getData()
	{
		if (data == null)
			super.reload();

		return data;
	}

	@Override
	public String toString()
	{
		return text;
	}

	@Override
	public final ElementNode getValue()
	{
		return getData();
	}

	@Override
	public final void copyTo(ElementNode node)
	{
		super.copyTo(node);

		final SongEntry e = (SongEntry) node;
		// node must be a SongEntry, or the cast throws; the song is copied into node's data.
		data.copyTo(e.data);
	}

	@Override
	public final String getTitle()
	{
		return "Song Database Entry";
	}

	@Override
	public final boolean isSaveable()
	{
		return true;
	}

}
