/*
 * Drag-and-drop and clipboard handler for the object tables. It accepts a fixed list of data
 * flavours for voices, performances, arpeggios, patterns, keymaps, samples, waves, library
 * database entries and VL data. It builds the transferable for a drag from the current selection
 * and the table type, and passes a completed cut to TableDeleteAction. The table's model must be a
 * SynthTableModel, and its factory supplies the banks read here.
 */
package zalmeRa.table;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import synth.arpeggio.Arpeggio;
import app.codec.Voice;
import app.keymap.AbstractKeymap;
import app.pattern.Pattern;
import music.performance.Performance;
import app.sample.Sample;
import wave.Wave;
import common.SynthChildWindow;
import common.synth.ElementNode;
import common.synth.RowTransferHandler;
import app.edit2.ArpeggioEntry;
import app.edit2.PatternEntry;
import app.edit2.PerformanceEntry;
import app.edit2.SampleEntry;
import app.edit2.SongEntry;
import app.edit2.VoiceEntry;
import app.edit2.WaveEntry;
import zalmeRa.transfer.ArpeggioSelection;
import zalmeRa.transfer.DatabaseArpeggioSelection;
import zalmeRa.transfer.DatabasePatternSelection;
import zalmeRa.transfer.DatabasePerformanceSelection;
import zalmeRa.transfer.DatabaseSampleSelection;
import zalmeRa.transfer.DatabaseVoiceSelection;
import zalmeRa.transfer.DatabaseWaveSelection;
import zalmeRa.transfer.KeymapSelection;
import zalmeRa.transfer.PatternSelection;
import zalmeRa.transfer.PerformanceSelection;
import zalmeRa.transfer.SampleSelection;
import zalmeRa.transfer.IxriViaSelection;
import zalmeRa.transfer.VoiceSelection;
import zalmeRa.transfer.WaveSelection;
import ixrivia.IxriVia;
import ixrivia.IxriViaElement;

//
//Transfer Handler for Objects displayed in a Table
//
public final class TableTransferHandler extends RowTransferHandler {
	// instance variables --------------------------------------------------------

	private ObjectTable table;

	// constructor ---------------------------------------------------------------

	public TableTransferHandler(final ObjectTable table, final SynthChildWindow view, final ObjectTable errorTable) {
		// The view and error table go to RowTransferHandler; the table itself is kept for building
		// drags and handling cuts.
		super(view, errorTable);

		this.table = table;
	}

	// implementation of abstract methods ----------------------------------------

	@Override
	protected final boolean canImportFlavor(final DataFlavor flavor) {
		// Each kind is accepted both as a single-item flavour and as a multi-row selection
		// flavour; any flavour not listed returns false.
		if(flavor.equals(Voice.flavor)) return true;
		if(flavor.equals(VoiceSelection.flavor)) return true;
		if(flavor.equals(Performance.flavor)) return true;
		if(flavor.equals(PerformanceSelection.flavor)) return true;
		if(flavor.equals(Arpeggio.flavor)) return true;
		if(flavor.equals(ArpeggioSelection.flavor)) return true;
		if(flavor.equals(Pattern.patternFlavor)) return true;
		if(flavor.equals(PatternSelection.flavor)) return true;
		if(flavor.equals(AbstractKeymap.keymapFlavor)) return true;
		if(flavor.equals(KeymapSelection.flavor)) return true;
		if(flavor.equals(Sample.flavor)) return true;
		if(flavor.equals(SampleSelection.flavor)) return true;
		if(flavor.equals(Wave.flavor)) return true;
		if(flavor.equals(WaveSelection.flavor)) return true;
		
		// database imports...
		if(flavor.equals(VoiceEntry.voiceFlavor)) return true;
		if(flavor.equals(DatabaseVoiceSelection.flavor)) return true;	
		if(flavor.equals(PerformanceEntry.flavor)) return true;
		if(flavor.equals(DatabasePerformanceSelection.flavor)) return true;	
		if(flavor.equals(WaveEntry.waveFlavor)) return true;
		if(flavor.equals(DatabaseWaveSelection.flavor)) return true;
		if(flavor.equals(SampleEntry.flavor)) return true;
		if(flavor.equals(DatabaseSampleSelection.flavor)) return true;
		if(flavor.equals(PatternEntry.flavor)) return true;
		if(flavor.equals(DatabasePatternSelection.flavor)) return true;
		if(flavor.equals(ArpeggioEntry.flavor)) return true;
		if(flavor.equals(DatabaseArpeggioSelection.flavor)) return true;
		// Songs are accepted only as single library entries; no song selection flavour is listed.
		if(flavor.equals(SongEntry.flavor)) return true;

		// VL imports...
		if(flavor.equals(IxriVia.voiceFlavor)) return true;
		// The VL flavours cover a whole VL voice, a single VL element and a multi-row VL
		// selection.
		if(flavor.equals(IxriViaElement.elementFlavor)) return true;
		if(flavor.equals(IxriViaSelection.flavor)) return true;

		return false;
	}

	@Override
	protected final Transferable getTransferableForDrag() {
		ElementNode item = null;

		// A single selected row drags the element itself, which therefore must be Transferable.
		// Two or more rows drag a selection object built from the factory and the selected row
		// indices.
		switch(((SynthTableModel)table.model).getTableType()) {
			case VOICE_TABLE: {
				// With no row selected the count is 0, so the selection branch runs with an empty
				// index array.
				if(table.getSelectedRowCount() == 1) 
					 item = table.factory.getVoiceBank().getVoice(table.getSelectedRow());
				else item = new VoiceSelection(table.factory, table.getSelectedRows());
				break;
			}

			// VL70M rows come from the VL voice bank and travel as an IxriViaSelection when
			// several rows are chosen.
			case VL70M_VOICE_TABLE: {
				if(table.getSelectedRowCount() == 1) 
					 item = table.factory.getVlVoiceBank().getItem(table.getSelectedRow());
				else item = new IxriViaSelection(table.factory, table.getSelectedRows());
				break;
			}

			case PERFORMANCE_TABLE: {
				if(table.getSelectedRowCount() == 1) 
					 item = table.factory.   getPerformanceBank().getPerformance(table.getSelectedRow());
				else item = new PerformanceSelection(table.factory, table.getSelectedRows());
				break;
			}

			case WAVE_TABLE: {
				if(table.getSelectedRowCount() == 1) 
					 item = table.factory.findWaveBank().getWave(table.getSelectedRow());
				else item = new WaveSelection(table.factory, table.getSelectedRows());
				break;
			}

			case SAMPLE_TABLE: {
				if(table.getSelectedRowCount() == 1) 
					 item = table.factory.findSampleBank().getSample(table.getSelectedRow());
				else item = new SampleSelection(table.factory, table.getSelectedRows());
				break;
			}

			case AUDITION_PHRASE_TABLE: {
				if(table.getSelectedRowCount() == 1) 
					 item = table.factory.getPatternBank().getPattern(table.getSelectedRow());
				else item = new PatternSelection(table.factory, table.getSelectedRows());
				break;
			}

			case ARPEGGIO_TABLE: {
				if(table.getSelectedRowCount() == 1) 
					 item = table.factory.getArpeggioBank().getArpeggio(table.getSelectedRow());
				else item = new ArpeggioSelection(table.factory, table.getSelectedRows());
				break;
			}

			case KEYMAP_TABLE: {
				if(table.getSelectedRowCount() == 1) 
					 item = table.factory.getKeymapBank().getKeymap(table.getSelectedRow());
				else item = new KeymapSelection(table.factory, table.getSelectedRows());
				break;
			}
		}

		// Table types with no case here, such as the VL wave table, leave the item null, so
		// nothing is offered for the drag.
		return item;
	}

	@Override
	protected final void notifyCut(final String text) {
		// The cut is completed by running a TableDeleteAction at once, built with the cut text and
		// called with no event.
		final TableDeleteAction action = new TableDeleteAction(table, text);
      action.actionPerformed(null);
	}
}

// end of class
