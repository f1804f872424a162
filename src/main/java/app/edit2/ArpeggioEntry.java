/*
 * Wraps an arpeggio as a database library entry. toInputStream turns it into a blob: sixteen bytes
 * of track lengths, then the arpeggio's own encoding. load reads that blob back from column 12 of
 * a result row. The arpeggio held in data may be passed in, built from a clone of a live arpeggio,
 * or created empty on the first load, and getData calls the superclass reload while it is still
 * null.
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
import synth.arpeggio.Arpeggio;

public class ArpeggioEntry extends ItemEntry
{

	/**
	 * Runs once before any instance exists, so each constructor can place flavor in slot 0 of
	 * flavors.
	 */
	static
	{
		flavor = new DataFlavor(ArpeggioEntry.class, "EX Arpeggio Database Entry");
	}

	//==========//
	// Fields   //
	//==========//
	private Arpeggio data;

	// flavor for DnD
	public final static DataFlavor flavor;

	//=============//
	// Code        //
	//=============//
	public ArpeggioEntry(int id, String name, String displayName, int category,
			int subcategory, int kind, Arpeggio data, int source, int author,
			String comment, int rating, boolean referenced)
	{
		super(id, name, displayName, category, kind, source, author, comment, rating, referenced);
		this.data = data;
		flavors[0] = flavor;
	}

	/**
	 * categoryId is not used; id, source and author are set to -1, and comment, rating and
	 * referenced start empty.
	 */
	private ArpeggioEntry(int categoryId, Arpeggio arp)
	{
		this(-1, arp.getText(), arp.getText(), arp.getKind(), arp.getCategory(),
				arp.getIndex(), arp, -1, -1, "", 0, false);
	}

	public ArpeggioEntry(Arpeggio arp)
	{
		// Hands the entry a clone of arp rather than arp itself.
		this(-1, (Arpeggio) arp.clone());
	}

	@Override
	public final InputStream toInputStream()
	{
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		try
		{
			// Each of the four track lengths goes out little-endian, low byte first; a length of
			// 0x00000210 becomes 10 02 00 00.
			for (int i = 0; i < 4; i++)
			{
				bytes.write(data.getTrackLength(i) & 0xff);
				bytes.write((data.getTrackLength(i) >> 8) & 0xff);
				bytes.write((data.getTrackLength(i) >> 16) & 0xff);
				bytes.write(data.getTrackLength(i) >>> 24);
			}

			// The body follows the 16-byte header; an exception is only logged, and the bytes
			// written so far are still returned.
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
				data = new Arpeggio(null, 0);

			final int[] sig = new int[4];
			int temp;

			// Rebuilds the four lengths in the byte order toInputStream used; if the stream ends
			// early, read gives -1 and the value turns negative.
			for (int i = 0; i < sig.length; i++)
			{
				temp = input.read();
				sig[i] = temp | (input.read() << 8) | (input.read() << 16)
						| (input.read() << 24);
			}

			// A failure here is only logged, which can leave data partly filled.
			data.read(input, sig);
		} catch (Exception e)
		{
			ErrorLog.log("Application Error", e);
		}
	}
	
	public final Arpeggio getData()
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

		final ArpeggioEntry e = (ArpeggioEntry) node;
		// node must be an ArpeggioEntry or the cast throws; the arpeggio contents go into node's
		// existing data object.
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
		return "Arpeggio Database Entry";
	}
	
	@Override
	public final boolean isSaveable()
	{
		return true;
	}
	
}
