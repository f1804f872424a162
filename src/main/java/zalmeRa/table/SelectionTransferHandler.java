/*
 * Drag-and-drop handler for the library tree. canImportFlavor accepts the EX document flavor, the
 * song flavor, and the collection, single-item and selection flavors for voices, performances,
 * arpeggios, patterns, samples and waves. createTransferableForNode exports a single selected
 * entry as itself. It wraps a multi-selection in the database selection class for the dragged
 * node's kind. recordCut does nothing.
 */
package zalmeRa.table;

import common.SynthChildWindow;
import common.synth.ElementNode;
import common.synth.NodeTransferHandler;
import app.edit2.ArpeggioEntry;
import app.edit2.PatternEntry;
import app.edit2.PerformanceEntry;
import app.edit2.SampleEntry;
import app.edit2.SongEntry;
import app.edit2.VoiceEntry;
import app.edit2.WaveEntry;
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
import synth.arpeggio.Arpeggio;
import synth.arpeggio.ArpeggioCollection;
import app.pattern.Pattern;
import app.pattern.PatternCollection;
import music.performance.Performance;
import music.performance.PerformanceCollection;
import app.sample.Sample;
import app.sample.SampleCollection;
import app.song.Song;
import app.codec.Voice;
import app.codec.VoiceCollection;
import wave.Wave;
import wave.WaveBank;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

final class SelectionTransferHandler extends NodeTransferHandler
{
    /**
     * The selection count and selection paths of this tree decide what gets exported.
     */
    private LibraryTree tree;

    public SelectionTransferHandler(LibraryTree v, SynthChildWindow w, LibraryTree tree)
    {
        // The base class receives the window and the third argument, while the field takes the
        // first argument.
        super(w, tree);
        this.tree = v;
    }

    @Override
    protected final boolean canImportFlavor(DataFlavor flavor)
    {
        // Twenty flavors are accepted; any flavor not equal to one of them is refused.
        if ( !flavor.equals(ExSynth.dataFlavor) && !flavor.equals(VoiceCollection.flavor) &&
             !flavor.equals(Voice.flavor) &&
             !flavor.equals(VoiceSelection.flavor) &&
             !flavor.equals(PerformanceCollection.flavor) &&
             !flavor.equals(Performance.flavor) &&
             !flavor.equals(PerformanceSelection.flavor) &&
             !flavor.equals(ArpeggioCollection.flavor) &&
             !flavor.equals(Arpeggio.flavor) &&
             !flavor.equals(ArpeggioSelection.flavor) &&
             !flavor.equals(PatternCollection.patternCollectionFlavor) &&
             !flavor.equals(Pattern.patternFlavor) &&
             !flavor.equals(PatternSelection.flavor) &&
             !flavor.equals(Song.SONG_FLAVOR) &&
             !flavor.equals(SampleCollection.flavor) &&
             !flavor.equals(Sample.flavor) &&
             !flavor.equals(SampleSelection.flavor) &&
             !flavor.equals(WaveBank.flavor) &&
             !flavor.equals(Wave.flavor) &&
             !flavor.equals(WaveSelection.flavor) )
            return false;

        return true;
    }

    @Override
    protected final Transferable createTransferableForNode(ElementNode node)
    {
        // Exactly one selected row counts as a single selection; zero or several rows take the
        // multi-selection branch.
        if ( tree.getSelectionCount()==1 )
        {
            // handle single selection
            if ( node instanceof VoiceEntry || node instanceof PerformanceEntry ||
                 node instanceof SongEntry || node instanceof PatternEntry ||
                 node instanceof ArpeggioEntry || node instanceof WaveEntry ||
                 node instanceof SampleEntry )
            {
                // The entry is returned as is, since ElementNode is itself a Transferable; only
                // the seven listed entry kinds qualify.
                return node;
            }
        }
        else
        {
            // handle multi-selection
            if ( node instanceof VoiceEntry )
                return new DatabaseVoiceSelection(tree.getSelectionPaths());
            
            // The wrapper is picked by the dragged node's kind alone and receives every selected
            // path, whatever its kind. For example, dragging one of three selected
            // PerformanceEntry rows yields a DatabasePerformanceSelection over all three.
            if ( node instanceof PerformanceEntry )
                return new DatabasePerformanceSelection(tree.getSelectionPaths());
            
            if ( node instanceof WaveEntry )
                return new DatabaseWaveSelection(tree.getSelectionPaths());
            
            if ( node instanceof SampleEntry )
                return new DatabaseSampleSelection(tree.getSelectionPaths());
        
            if ( node instanceof PatternEntry )
                return new DatabasePatternSelection(tree.getSelectionPaths());

            if ( node instanceof ArpeggioEntry )
                return new DatabaseArpeggioSelection(tree.getSelectionPaths());
        }

        // Reached for a single selection of any other kind, and for a multi-selection dragged from
        // a SongEntry or an unlisted kind.
        return null;
    }

    /**
     * Cuts leave no record in this handler.
     */
    @Override
    protected final void recordCut(ElementNode node, String text)
    {
    }
}
