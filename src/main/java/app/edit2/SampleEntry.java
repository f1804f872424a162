/*
 * Wraps a sample as a database library entry. The stored blob holds the sample header, a four-byte
 * big-endian data length, then the sample data. load reads those three parts in the same order
 * from column 12. data may be given, cloned, or created empty on the first load, and getData calls
 * the superclass reload while it is null.
 */
package app.edit2;

import common.ErrorLog;
import common.Categories;
import common.synth.ElementNode;
import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.ResultSet;
import app.sample.Sample;

public class SampleEntry extends ItemEntry
{

	static
	{
		// Gives every instance its DnD flavor before any constructor runs.
		flavor = new DataFlavor(SampleEntry.class, "EX Sample Database Entry");
	}

	//==========//
	// Fields   //
	//==========//

	private Sample data;

	// flavor for DnD
	public final static DataFlavor flavor;

	//==========//
	// Code     //
	//==========//
	public SampleEntry(int id, String name, String displayName,
			int category,
			int subcategory,
			int kind,
			Sample data,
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

	private SampleEntry(int categoryId, Sample data)
	{
		// The sample's category becomes category; subcategory and kind are 0, and categoryId is
		// not used.
		this(-1, data.getText(), data.getText(), data.getCategory(), 0, 0, data, -1, -1, "", 0,
				false);
	}

	public SampleEntry(Sample sample)
	{
		// The entry holds a clone, not the sample that was passed in.
		this(-1, (Sample) sample.clone());
	}

	@Override
	public final InputStream toInputStream()
	{
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		try
		{
			// the header
			data.writeHeader((OutputStream) bytes);

			// write length.
			final int length = data.getDataLength();
			// Unlike the track lengths of the other entries, this length is big-endian: 1000
			// (0x3E8) becomes 00 00 03 E8.
			bytes.write(0xff & (length >>> 24));
			bytes.write(0xff & (length >> 16));
			bytes.write(0xff & (length >> 8));
			bytes.write(0xff & (length));

			// the data
			data.writeData(bytes);
		} catch (Exception e)
		{
			// The error is only logged, and the partial blob is still returned.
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
				data = new Sample(null, 0);

			data.readHeader(input);
			// Reads the length high byte first, mirroring toInputStream; if the stream runs short,
			// read returns -1 and the length is garbled.
			int length = (input.read() << 24) | (input.read() << 16) | (input.read() << 8)
					| input.read();

			// Depends on readHeader having consumed exactly the header bytes, so the stream sits
			// at the length field.
			data.readData(input, length);
		} catch (Exception e)
		{
			ErrorLog.log("Application Error", e);
		}
	}

	public final Sample getData()
	{
		if (data == null)
			super.reload();

		return data;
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

		final SampleEntry e = (SampleEntry) node;
		// node must be a SampleEntry, or the cast fails.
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
		return "Sample Database Entry";
	}

	public final String getDescription()
	{
		// Maps the numeric category to its display name.
		return Categories.getCategoryName(category);
	}

	@Override
	public final boolean isSaveable()
	{
		return true;
	}

}
