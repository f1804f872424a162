package app.edit2;

import app.codec.Voice;
import app.pattern.Pattern2;
import app.sample.Sample;
import app.song.Song;
import common.FileType;
import common.synth.DocumentNode;
import common.synth.ElementNode;
import common.synth.NamedNode;
import common.synth.SynthProperties;
import common.synth.database.ComboItems;
import common.synth.database.FileEntry;
import common.synth.database.LibraryDatabase;
import music.performance.Performance;
import synth.arpeggio.Arpeggio;
import wave.Wave;

import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.ProgressMonitor;

/** The EX library: the Derby database of voices, performances, waves, samples, songs, patterns and arpeggios */
public class ImportSession extends LibraryDatabase {
	/** the library's tables */
	private final VoiceEntryCollection voices;
	private final PerformanceCollection performances;
	private final WaveEntryCollection waves;
	private final SampleCollection samples;
	private final SongCollection songs;
	private final PatternCollection patterns;
	private final ArpeggioCollection arpeggios;

	/** Creates the library with its tables, the files and authors last */
	public ImportSession() {
		super("library", FileType.EX_SYNTHESIZER_LIBRARY);
		addChild(voices = new VoiceEntryCollection(this));
		addChild(performances = new PerformanceCollection(this));
		addChild(waves = new WaveEntryCollection(this));
		addChild(samples = new SampleCollection(this));
		addChild(songs = new SongCollection(this));
		addChild(patterns = new PatternCollection(this));
		addChild(arpeggios = new ArpeggioCollection(this));
		addChild(files);
		addChild(groups);
	}

	/** Returns the voices of the library */
	public final VoiceEntryCollection getVoices() {
		return voices;
	}

	/** Returns the performances of the library */
	public final PerformanceCollection getPerformances() {
		return performances;
	}

	/** Returns the waves of the library */
	public final WaveEntryCollection getWaves() {
		return waves;
	}

	/** Returns the samples of the library */
	public final SampleCollection getSamples() {
		return samples;
	}

	/** Returns the songs of the library */
	public final SongCollection getSongs() {
		return songs;
	}

	/** Returns the patterns (audition phrases) of the library */
	public final PatternCollection getPatterns() {
		return patterns;
	}

	/** Returns the arpeggios of the library */
	public final ArpeggioCollection getArpeggios() {
		return arpeggios;
	}

	/**
	 * Adds an item of an EX document to the library, with the items it references, and records it in its file's entry
	 * @param parent host window
	 * @param item voice, performance, wave, sample, song, pattern or arpeggio
	 * @param promptForAuthor ask the user for the author of a new file
	 * @param duplicateAction what to do with an identical item: 0 add, 1 do not add, 2 overwrite, 3 ask
	 * @param duplicateNameAction what to do with an item of the same name
	 * @return the id of the library entry, -1 if it was not added
	 * @throws ComboItems if the user cancels
	 */
	public final int importItem(JFrame parent, ElementNode item, boolean promptForAuthor,
			int duplicateAction, int duplicateNameAction) throws ComboItems {
		FileEntry file = resolveFile(parent, item, promptForAuthor);
		TrackEntry entry;
		NamedNode table;
		int offset;

		if (item instanceof Voice) {
			entry = new VoiceEntry((Voice) item);
			table = voices;
			VoiceWaveCopier.syncWaves(this, (Voice) item, entry.getRefs(), file);
			WaveSampleCopier.collectWaveSet(this, (Voice) item, entry.getRefs(), file);
			offset = 0;
		}
		else if (item instanceof Performance) {
			entry = new PerformanceEntry((Performance) item);
			table = performances;
			PerformanceCopier.collectPerformances(this, (Performance) item, entry.getRefs(), file);
			offset = 256;
		}
		else if (item instanceof Wave) {
			entry = new WaveEntry((Wave) item);
			table = waves;
			WaveSampleCopier.collectWaves(this, (Wave) item, entry.getRefs(), file);
			offset = 384;
		}
		else if (item instanceof Sample) {
			entry = new SampleEntry((Sample) item);
			table = samples;
			offset = 1408;
		}
		else if (item instanceof Pattern2) {
			entry = new PatternEntry((Pattern2) item);
			table = patterns;
			offset = 2432;
		}
		else if (item instanceof Arpeggio) {
			entry = new ArpeggioEntry((Arpeggio) item);
			table = arpeggios;
			offset = 2482;
		}
		else if (item instanceof Song) {
			entry = new SongEntry((Song) item);
			table = songs;
			offset = 2532;
		}
		else
			return -1;

		int id = importEntry(parent, table, entry, duplicateAction, duplicateNameAction);

		if (file != null && id != -1)
			file.markRange(offset + item.getIndex(), id);

		return id;
	}

	/** Adds one item with the user's library settings; false if the user cancels */
	@Override
	protected boolean importItem(JFrame parent, ProgressMonitor progress, ElementNode item) {
		if (progress.isCanceled())
			return false;
		progress.setNote(item.getText());
		try {
			importItem(parent, item, SynthProperties.databasePromptForFileAuthor,
					SynthProperties.databaseDuplicateAction, SynthProperties.databaseDuplicateNameAction);
			return true;
		}
		catch (ComboItems cancelled) {
			return false;
		}
	}

	/** Returns the children of the given node */
	@Override
	public Vector childrenOf(ElementNode node) {
		return new Vector(node.getChildList());
	}

	/** Returns the library itself: it has one model only */
	@Override
	public DocumentNode copyWithModel(FileType model) {
		return this;
	}
}
