/*
 * Wraps a pattern as a database library entry. toInputStream writes eight little-endian track
 * lengths (32 bytes) ahead of the pattern's own encoding. load reads the same layout back from
 * column 12 of a result row. The pattern in data comes from the constructor, from a clone of a
 * live pattern, or from an empty one made on the first load, and getData asks the superclass to
 * reload while data is null.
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
import app.pattern.Pattern;

public class PatternEntry extends ItemEntry
{

	static
	{
		// Assigns the blank final before any constructor stores it in flavors[0].
		flavor = new DataFlavor(PatternEntry.class, "EX Pattern Database Entry");
	}

	//==========//
	// Fields   //
	//==========//

	private Pattern data;

	// flavor for DnD
	public final static DataFlavor flavor;

	//==========//
	// Code     //
	//==========//
	public PatternEntry(int id, String name, String displayName,
			int category,
			int subcategory,
			int kind,
			Pattern data,
			int source,
			int author,
			String comment,
			int rating, boolean referenced)
	{
		super(id, name, displayName, category, kind, source, author, comment, rating, referenced);
		this.data = data;
		flavors[0] = flavor;
	}

	/**
	 * categoryId is not used; -1 in id, source and author marks an entry with no database row or
	 * owner yet.
	 */
	private PatternEntry(int categoryId, Pattern pat)
	{
		this(-1, pat.getText(), pat.getText(), pat.getKind(), pat.getCategory(),
				pat.getIndex(), pat, -1, -1, "", 0, false);
	}

	public PatternEntry(Pattern pat)
	{
		// Stores a clone of pat rather than pat itself.
		this(-1, (Pattern) pat.clone());
	}

	@Override
	public final InputStream toInputStream()
	{
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		try
		{
			// Eight lengths, low byte first: a track length of 300 (0x12C) is written as 2C 01 00
			// 00.
			for (int i = 0; i < 8; i++)
			{
				bytes.write(data.getTrackLength(i) & 0xff);
				bytes.write((data.getTrackLength(i) >> 8) & 0xff);
				bytes.write((data.getTrackLength(i) >> 16) & 0xff);
				bytes.write(data.getTrackLength(i) >>> 24);
			}

			// If writing fails the error is only logged, and a truncated blob is returned.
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

			final BufferedInputStream input = new BufferedInputStream(
					result.getBinaryStream(12));

			if (data == null)
				data = new Pattern(null, 0);

			final int[] sig = new int[8];
			int temp;

			// Reverses the header write; a stream that ends early yields -1 from read, which makes
			// the length negative.
			for (int i = 0; i < sig.length; i++)
			{
				temp = input.read();
				sig[i] = temp
						| (input.read() << 8)
						| (input.read() << 16)
						| (input.read() << 24);
			}

			// Exceptions from the read are logged and swallowed, so data may be left half-loaded.
			data.read(input, sig);
		} catch (Exception e)
		{
			ErrorLog.log("Application Error", e);
		}
	}

	public final Pattern getData()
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

		final PatternEntry e = (PatternEntry) node;
		// node must be a PatternEntry, or the cast throws; the pattern is copied into node's own
		// data.
		data.copyTo(e.data);
	}

	@Override
	public final boolean isLeaf()
	{
		return true;
	}

	@Override
	public final String getTitle()
	{
		return "Pattern Database Entry";
	}

	@Override
	public final boolean isSaveable()
	{
		return true;
	}

}
