/*
 * Wraps a performance as a database library entry. Unlike the track-based entries, toInputStream
 * writes no length header and lets the performance write itself. load reads the performance with
 * its parts from column 12, then reads serialized reference data from column 13 into references.
 * data is filled lazily, and getData asks the superclass to reload while it is null.
 * getDescription turns the stored category number into a category name.
 */
package app.edit2;

import common.Categories;
import common.ErrorLog;
import common.synth.ElementNode;
import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.sql.ResultSet;
import music.performance.Performance;

public class PerformanceEntry extends ItemEntry
{

	static
	{
		// Initialises the DnD flavor before any instance stores it in flavors[0].
		flavor = new DataFlavor(PerformanceEntry.class, "EX Performance Database Entry");
	}

	// @formatter:off
	 
		//==========//
		// Fields   //
		//==========//
		/** object representation of this performance */
		private Performance data;

		// flavor for DnD
		public final static DataFlavor flavor;

		//============//
		// Code       //
		//============//
		public PerformanceEntry(int id, String name, String displayName, 
				int category, int subcategory, int kind, Performance data, int source, int author, String comment, int rating, boolean referenced)
		{
			super(id, name, displayName, category, kind, source, author, comment, rating, referenced);
			this.data = data;
			flavors[0] = flavor;
		}

		private PerformanceEntry(int categoryId, Performance data)
		{
			// The performance's category becomes category, subcategory is 0, and its index becomes
			// kind; categoryId is not used.
			this(-1, data.getText(), data.getText(), data.getCategory(), 0, data.getIndex(), data, -1, -1, "", 0, false);
		}

		public PerformanceEntry(Performance data)
		{
			// The entry holds a clone of the given performance.
			this(-1, (Performance) data.clone());
		}

		@Override
		public final InputStream toInputStream()
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();

			try
			{
				// write the performance to the stream
				data.write(bytes);
			}
			catch (Exception e)
			{
				ErrorLog.log("Application Error", e);
			}

			// Even after a logged failure, whatever bytes were written are returned.
			return new ByteArrayInputStream(bytes.toByteArray());
		}

		// the performance is read from column 12, serialized extra data from column 13
		@Override
		public final void load(ResultSet result)
		{
			try
			{
				super.load(result);

				final BufferedInputStream input = new BufferedInputStream(result.getBinaryStream(12));

				if (data == null)
					data = new Performance(null, 0);

				// The parts are read here so that column 13 is opened only after the main blob has
				// been consumed.
				data.readWithParts(input);

				final ObjectInputStream istring = new ObjectInputStream(result.getBinaryStream(13));
				// references is filled from a Java object stream; a failure here is only logged,
				// after data has already been read.
				references.readFrom(istring);

			}
			catch (Exception e)
			{
				ErrorLog.log("Application Error", e);
			}
		}

		/** get object representation */
		public final Performance getData()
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

			final PerformanceEntry e = (PerformanceEntry) node;
			// node must be a PerformanceEntry, or the cast throws.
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
			return "Performance Database Entry";
		}

		public final String getDescription()
		{
			// Looks up the name from the category field set at construction or load.
			return Categories.getCategoryName(category);
		}
		
		@Override
		public final boolean isSaveable()
		{
			return true;
		}

}//@formatter:on
