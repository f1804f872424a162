/*
 * Drag-and-drop handler for the library table: it accepts drops carrying synth, voice,
 * performance, arpeggio, pattern, sample, wave or song data, and builds the drag payload from the
 * selected rows according to the table's type. A single selected row drags the database item
 * itself, while several rows drag a database selection object built from the row indices. After a
 * cut, the source rows are removed through a DeleteAction.
 */
package zalmeRa.table;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import app.codec.Voice;
import app.codec.VoiceCollection;
import app.pattern.Pattern;
import app.pattern.PatternCollection;
import app.sample.Sample;
import app.sample.SampleCollection;
import app.song.Song;
import common.SynthChildWindow;
import common.synth.ElementNode;
import common.synth.RowTransferHandler;
import zalmeRa.ExSynth;
import zalmeRa.transfer.ArpeggioSelection;
import zalmeRa.transfer.DatabaseArpeggioSelection;
import zalmeRa.transfer.DatabasePatternSelection;
import zalmeRa.transfer.DatabasePerformanceSelection;
import zalmeRa.transfer.DatabaseSampleSelection;
import zalmeRa.transfer.DatabaseVoiceSelection;
import zalmeRa.transfer.DatabaseWaveSelection;
import zalmeRa.transfer.PatternSelection;
import zalmeRa.transfer.PerformanceSelection;
import zalmeRa.transfer.SampleSelection;
import zalmeRa.transfer.VoiceSelection;
import zalmeRa.transfer.WaveSelection;
import music.performance.Performance;
import music.performance.PerformanceCollection;
import synth.arpeggio.Arpeggio;
import synth.arpeggio.ArpeggioCollection;
import wave.Wave;
import wave.WaveBank;

public final class LibraryTableTransferHandler extends RowTransferHandler
{
	/**
	 * Table whose model, selection and database drive drag building and deletion; it need not be
	 * the table passed to the superclass.
	 */
	private SynthTableView table;

	public LibraryTableTransferHandler(SynthTableView tbl,
								SynthChildWindow vframe, SynthTableView tbl2)
	{
		super(vframe, tbl2);
		table = tbl;
	}
	@Override
	protected final boolean canImportFlavor(DataFlavor flavor)
	{
		// Twenty flavors are accepted: the synth flavor, the song flavor, and for each of voices,
		// performances, arpeggios, patterns, samples and waves the single-item, selection and
		// collection flavors; anything else is refused.
		if (!flavor.equals(ExSynth.dataFlavor)
			&& !flavor.equals(Voice.flavor)
			&& !flavor.equals(VoiceSelection.flavor)
			&& !flavor.equals(VoiceCollection.flavor)
			&& !flavor.equals(Performance.flavor)
			&& !flavor.equals(PerformanceSelection.flavor)
			&& !flavor.equals(PerformanceCollection.flavor)
			&& !flavor.equals(Arpeggio.flavor)
			&& !flavor.equals(ArpeggioSelection.flavor)
			&& !flavor.equals(ArpeggioCollection.flavor)
			&& !flavor.equals(Pattern.patternFlavor)
			&& !flavor.equals(PatternSelection.flavor)
			&& !flavor.equals(PatternCollection.patternCollectionFlavor)
			&& !flavor.equals(Sample.flavor)
			&& !flavor.equals(SampleSelection.flavor)
			&& !flavor.equals(SampleCollection.flavor)
			&& !flavor.equals(Wave.flavor)
			&& !flavor.equals(WaveSelection.flavor)
			&& !flavor.equals(WaveBank.flavor)
			&& !flavor.equals(Song.SONG_FLAVOR))
			return false;
		return true;
	}
	@Override
	protected final Transferable getTransferableForDrag()
	{
		ElementNode tnode = null;
		// Table row indices are used directly as indices into the database collections, so the
		// table's row order must match the collection order.
		int [] select_rows = table.getSelectedRowIndices();
		switch(((ItemTableModel) table.model).getTableType())
		{
			case VOICE_TABLE:
				if (table.getSelectedRowCount() == 1)
					tnode =  table.database.getVoices().getItem(select_rows[0]);
				else
					tnode =  new DatabaseVoiceSelection(table.database, select_rows);
				break;
			case PERFORMANCE_TABLE:
				if (table.getSelectedRowCount() == 1)
					tnode =  table.database.getPerformances().getItem(select_rows[0]);
				else
					tnode =  new DatabasePerformanceSelection(
												table.database, select_rows);
				break;
			case WAVE_TABLE:
				if (table.getSelectedRowCount() == 1)
					tnode = table.database.getWaves().getItem(select_rows[0]);
				else
					tnode =  new DatabaseWaveSelection(
												table.database, select_rows);
				break;
			case SAMPLE_TABLE:
				if (table.getSelectedRowCount() == 1)
					tnode = table.database.getSamples().getItem(select_rows[0]);
				else
					tnode =  new DatabaseSampleSelection(
												table.database, select_rows);
				break;
			case SONG_TABLE:
			
				// Songs have no multi-row selection type, so selecting two or more songs leaves
				// tnode null.
				if (table.getSelectedRowCount() == 1)
					tnode = table.database.getSongs().getEntry(select_rows[0]);
				break;
			case AUDITION_PHRASE_TABLE:
				if (table.getSelectedRowCount() == 1)
					tnode = table.database.getPatterns().getItem(select_rows[0]);
				else
					tnode =  new DatabasePatternSelection(
												table.database, select_rows);
				break;
			case ARPEGGIO_TABLE:
				if (table.getSelectedRowCount() == 1)
					tnode = table.database.getArpeggios().getItem(select_rows[0]);
				else
					tnode =  new DatabaseArpeggioSelection(
												table.database, select_rows);
				break;
		}	
		// Table types without a case, such as the file and author tables, also return null; the
		// node returned is itself the Transferable.
		return (tnode);	
	}
	@Override
	protected final void notifyCut(String srcID)
	{
		// Passes the source ID on to a DeleteAction on this table and runs it at once with no
		// event.
		DeleteAction action = new DeleteAction(table, srcID);
		action.actionPerformed(null); 
	}
}
