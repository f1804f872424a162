/*
 * Drag-and-drop and clipboard support for the ObjectTree, built on NodeTransferHandler.
 * canImportFlavor lists the data flavors the tree accepts: voices, elements, effects,
 * performances, arpeggios, patterns, songs, keymaps, settings, scenes, samples, waves, database
 * entries and file lists. createTransferableForNode returns the node itself when one path is
 * selected, or a Selection object over all selected paths when several are. recordCut completes a
 * cut by deleting nodes that can be removed and initialising fixed ones in place.
 */
package zalmeRa.table;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import app.codec.ControllerSet;
import app.codec.ControllerUnit;
import app.codec.DrumNote;
import app.codec.VoiceEffects;
import app.codec.ElementCollection;
import app.codec.FdspEffectUnit;
import app.codec.ReverbUnit;
import app.codec.Voice;
import app.codec.VoiceChorus;
import app.codec.VoiceCollection;
import app.codec.VoiceElement;
import app.edit2.ArpeggioEntry;
import app.edit2.PatternEntry;
import app.edit2.PerformanceEntry;
import app.edit2.SampleEntry;
import app.edit2.SongEntry;
import app.edit2.VoiceEntry;
import app.edit2.WaveEntry;
import app.keymap.AbstractKeymap;
import app.keymap.UserKeymaps;
import app.message.SystemSettings;
import app.pattern.Pattern;
import app.pattern.PatternCollection;
import app.presets.ArpeggioPresetItem;
import app.presets.PresetVoice;
import app.presets.PresetWave;
import app.presets.SamplePresetItem;
import app.presets.VlWavePresetItem;
import app.sample.Sample;
import app.sample.SampleCollection;
import app.song.Song;
import app.garvevia.UserWave;
import common.SynthChildWindow;
import common.synth.DocumentNode;
import common.synth.ElementNode;
import common.synth.LeafNode;
import common.synth.NodeTransferHandler;
import zalmeRa.ExSynth;
import zalmeRa.transfer.ArpeggioSelection;
import zalmeRa.transfer.ControllerSetSelection;
import zalmeRa.transfer.DatabaseArpeggioSelection;
import zalmeRa.transfer.DatabasePatternSelection;
import zalmeRa.transfer.DatabasePerformanceSelection;
import zalmeRa.transfer.DatabaseSampleSelection;
import zalmeRa.transfer.DatabaseVoiceSelection;
import zalmeRa.transfer.DatabaseWaveSelection;
import zalmeRa.transfer.DrumNoteSelection;
import zalmeRa.transfer.ElementSelection;
import zalmeRa.transfer.KeymapSelection;
import zalmeRa.transfer.PatternSelection;
import zalmeRa.transfer.PerformancePartSelection;
import zalmeRa.transfer.PerformanceSelection;
import zalmeRa.transfer.SampleSelection;
import zalmeRa.transfer.SceneSelection;
import zalmeRa.transfer.TrackSelection;
import zalmeRa.transfer.UserSampleSelection;
import zalmeRa.transfer.IxriViaSelection;
import zalmeRa.transfer.VoiceSelection;
import zalmeRa.transfer.WaveLayerSelection;
import zalmeRa.transfer.WaveSelection;
import music.performance.PerformanceChorusUnit;
import music.performance.EffectsUnits;
import music.performance.Performance;
import music.performance.PerformanceCollection;
import music.performance.PerformancePart;
import music.performance.PerformanceParts;
import synth.arpeggio.Arpeggio;
import synth.arpeggio.ArpeggioCollection;
import synth.effects.ArpeggiatorUnit;
import synth.effects.ChorusUnit;
import synth.effects.InsertEffect1Unit;
import synth.effects.InsertEffect2Unit;
import synth.effects.SceneCollection;
import synth.effects.SceneData;
import synth.effects.Track;
import ixrivia.IxriVia;
import ixrivia.IxriViaCollection;
import ixrivia.IxriViaElement;
import wave.Wave;
import wave.WaveBank;
import wave.WaveLayer;

/**
 The TreeTransferHandler supports DnD functionality for the ObjectTree
 data hierarchy
 */

final class TreeTransferHandler extends NodeTransferHandler
{
	/**
	 * The tree whose selection count and selection paths decide what is exported. The delete and
	 * initialise actions in recordCut also act on this tree.
	 */
	private ObjectTree tree;

	/**
	 * Both t and jtt are ObjectTrees. c and jtt go to the superclass, and only t is kept here for
	 * the selection and cut logic.
	 */
	public TreeTransferHandler(ObjectTree t, SynthChildWindow c, ObjectTree jtt)
	{
		super(c, jtt);
		tree = t;
	}

	/**
	 Whether data of the given flavor can be imported into the ObjectTree
	 */

	@Override
	protected final boolean canImportFlavor(DataFlavor flav)
	{
		// Each flavor is compared with equals, and a match with any entry makes the tree accept
		// the data. Single-node flavors and their multi-node Selection flavors are both listed, so
		// single drags and group drags are both accepted. javaFileListFlavor allows a list of
		// files to be dropped. A node type whose flavor is not listed here cannot be dropped onto
		// the tree.
		if (flav.equals(ExSynth.dataFlavor) || flav.equals(VoiceCollection.flavor) || flav.equals(Voice.flavor) ||
				flav.equals(PresetVoice.VOICE_FLAVOR) || flav.equals(VoiceSelection.flavor) || flav.equals(IxriViaCollection.collectionFlavor) ||
				flav.equals(IxriVia.voiceFlavor) || flav.equals(IxriViaElement.elementFlavor) || flav.equals(IxriViaSelection.flavor) ||
				flav.equals(ArpeggiatorUnit.arpeggioFlavor) ||

				flav.equals(ElementCollection.elementFlavor) || flav.equals(VoiceElement.VOICE_ELEMENT_FLAVOR) || flav.equals(ElementSelection.flavor) ||
				flav.equals(DrumNote.DRUM_NOTE_FLAVOR) || flav.equals(DrumNoteSelection.flavor) ||
				flav.equals(ControllerUnit.controllerUnitFlavor) || flav.equals(ControllerSet.controllerSetFlavor) || flav.equals(ControllerSetSelection.flavor) ||
				flav.equals(VoiceEffects.effectsFlavor) || flav.equals(ReverbUnit.reverbFlavor) || flav.equals(VoiceChorus.flavor) || flav.equals(FdspEffectUnit.flavor) ||
				flav.equals(InsertEffect1Unit.insertFlavor) || flav.equals(InsertEffect2Unit.insertFlavor) ||

				flav.equals(PerformanceCollection.flavor) || flav.equals(Performance.flavor) || flav.equals(PerformanceSelection.flavor) || flav.equals(PerformanceParts.flavor) ||
				flav.equals(PerformancePart.FLAVOR) || flav.equals(PerformancePartSelection.flavor) || flav.equals(EffectsUnits.flavor) || flav.equals(music.performance.PerformanceReverbUnit.flavor) ||
				flav.equals(PerformanceChorusUnit.flavor) ||

				flav.equals(ArpeggioCollection.flavor) || flav.equals(Arpeggio.flavor) || flav.equals(ArpeggioPresetItem.flavor) || flav.equals(ArpeggioSelection.flavor) ||
				flav.equals(PatternCollection.patternCollectionFlavor) || flav.equals(Pattern.patternFlavor) || flav.equals(PatternSelection.flavor) ||
				flav.equals(Song.SONG_FLAVOR) || flav.equals(Track.flavor) || flav.equals(TrackSelection.flavor) ||
				flav.equals(UserKeymaps.userKeymapFlavor) || flav.equals(AbstractKeymap.keymapFlavor) || flav.equals(KeymapSelection.flavor) ||
				flav.equals(SystemSettings.SETTINGS_FLAVOR) ||

				flav.equals(SceneCollection.flavor) || flav.equals(SceneData.flavor) || flav.equals(SceneSelection.flavor) ||

				flav.equals(SampleCollection.flavor) || flav.equals(Sample.flavor) || flav.equals(SampleSelection.flavor) || flav.equals(UserSampleSelection.flavor) ||
				flav.equals(SamplePresetItem.flavor) ||

				flav.equals(WaveBank.flavor) || flav.equals(Wave.flavor) || flav.equals(PresetWave.WAVE_FLAVOR) || flav.equals(VlWavePresetItem.flavor) || flav.equals(UserWave.waveFlavor) ||
				flav.equals(WaveSelection.flavor) ||
				flav.equals(WaveLayer.flavor) || flav.equals(WaveLayerSelection.flavor) ||

				// databases
				flav.equals(VoiceEntry.voiceFlavor) || flav.equals(DatabaseVoiceSelection.flavor) ||
				flav.equals(PerformanceEntry.flavor) || flav.equals(DatabasePerformanceSelection.flavor) ||
				flav.equals(WaveEntry.waveFlavor) || flav.equals(DatabaseWaveSelection.flavor) ||
				flav.equals(SampleEntry.flavor) || flav.equals(DatabaseSampleSelection.flavor) ||
				flav.equals(PatternEntry.flavor) || flav.equals(DatabasePatternSelection.flavor) ||
				flav.equals(ArpeggioEntry.flavor) || flav.equals(DatabaseArpeggioSelection.flavor) ||
				flav.equals(SongEntry.flavor) ||

				flav.equals(DataFlavor.javaFileListFlavor)) return true;
		// Any flavor not matched above is refused.
		return false;
	}

	/**
	 Exports data from the tree: the node itself for a single selection,
	 a selection of all selected paths for a multiple selection
	 */

	@Override
	protected final Transferable createTransferableForNode(ElementNode node)
	{
		// With exactly one selected path, the ElementNode is returned directly as the
		// Transferable, so only its type is checked.
		if (tree.getSelectionCount() == 1)
		{
			// A single node whose type is not in this list falls through to the final return and
			// gives null.
			if (node instanceof ExSynth || node instanceof VoiceCollection || node instanceof Voice || node instanceof PresetVoice ||
					node instanceof IxriVia || node instanceof IxriViaElement || node instanceof IxriViaCollection ||
					node instanceof ArpeggiatorUnit || node instanceof ElementCollection ||

					node instanceof VoiceElement || node instanceof DrumNote ||
					node instanceof ControllerUnit || node instanceof ControllerSet || node instanceof VoiceEffects ||
					node instanceof ReverbUnit || node instanceof VoiceChorus || node instanceof FdspEffectUnit ||
					node instanceof InsertEffect1Unit || node instanceof InsertEffect2Unit ||

					node instanceof PerformanceCollection || node instanceof Performance || node instanceof PerformanceParts || node instanceof PerformancePart || node instanceof EffectsUnits ||
					node instanceof music.performance.PerformanceReverbUnit || node instanceof PerformanceChorusUnit ||

					node instanceof ArpeggioCollection || node instanceof Arpeggio || node instanceof ArpeggioPresetItem ||
					node instanceof PatternCollection || node instanceof Pattern ||
					node instanceof Song || node instanceof Track ||
					node instanceof UserKeymaps || node instanceof AbstractKeymap ||
					node instanceof SystemSettings ||

					node instanceof SceneCollection || node instanceof SceneData ||

					node instanceof SampleCollection || node instanceof Sample || node instanceof SamplePresetItem ||

					node instanceof WaveBank || node instanceof Wave || node instanceof PresetWave || node instanceof VlWavePresetItem ||
					node instanceof UserWave ||

					node instanceof WaveLayer) return node;
		}
		else
		{
			// With several paths selected, the Selection class is chosen from the type of this
			// node alone and is given every selected path. Only types with a Selection class can
			// be exported as a group. For example, several Voice nodes become one VoiceSelection,
			// but several Song or PresetVoice nodes reach the final return.
			if (node instanceof Voice) return new VoiceSelection(tree.getSelectionPaths());
			if (node instanceof IxriVia) return new IxriViaSelection(tree.getSelectionPaths());

			if (node instanceof VoiceElement) return new ElementSelection(tree.getSelectionPaths());
			if (node instanceof DrumNote) return new DrumNoteSelection(tree.getSelectionPaths());
			if (node instanceof ControllerSet) return new ControllerSetSelection(tree.getSelectionPaths());

			if (node instanceof Performance) return new PerformanceSelection(tree.getSelectionPaths());
			if (node instanceof PerformancePart) return new PerformancePartSelection(tree.getSelectionPaths());

			if (node instanceof Arpeggio) return new ArpeggioSelection(tree.getSelectionPaths());
			if (node instanceof Pattern) return new PatternSelection(tree.getSelectionPaths());
			if (node instanceof Track) return new TrackSelection(tree.getSelectionPaths());
			if (node instanceof AbstractKeymap) return new KeymapSelection(tree.getSelectionPaths());

			if (node instanceof SceneData) return new SceneSelection(tree.getSelectionPaths());

			if (node instanceof Sample) return new SampleSelection(tree.getSelectionPaths());

			if (node instanceof Wave) return new WaveSelection(tree.getSelectionPaths());
			if (node instanceof WaveLayer) return new WaveLayerSelection(tree.getSelectionPaths());
		}
		// Null means there is nothing to transfer. This covers unlisted single nodes and
		// multi-selections of types that have no Selection class.
		return null;
	}

	/**
	 Cut node from the data Tree
	 */

	@Override
	protected final void recordCut(ElementNode touchNode, String transferString)
	{
		// Most nodes are deleted on a cut. Leaves, documents, songs, and the arpeggiator, effects,
		// reverb, chorus, insert and Fdsp units are reset through InitialiseNodeAction and stay in
		// the tree.
		if (!(touchNode instanceof LeafNode) && !(touchNode instanceof DocumentNode) && !(touchNode instanceof Song) &&
				!(touchNode instanceof ArpeggiatorUnit) && !(touchNode instanceof VoiceEffects) && !(touchNode instanceof EffectsUnits) &&
				!(touchNode instanceof synth.effects.ReverbUnit) && !(touchNode instanceof ChorusUnit) && !(touchNode instanceof InsertEffect2Unit) &&
				!(touchNode instanceof InsertEffect1Unit) && !(touchNode instanceof FdspEffectUnit))
		{
			// The action runs at once with a null event; transferString is passed to its
			// constructor along with the tree.
			new DeleteNodeAction(tree, transferString).actionPerformed(null);
		}
		else
		{
			// transferString reaches UndoableTreeAction as the action's name. The node is then
			// reset through the same type-based edits that InitialiseNodeAction.applyEdit picks.
			new InitialiseNodeAction(tree, transferString).actionPerformed(null);
		}
	}
}
