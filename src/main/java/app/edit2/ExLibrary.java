package app.edit2;

import app.codec.Voice;
import app.pattern.Pattern;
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
import common.synth.database.LibraryEntry;
import music.performance.Performance;
import synth.arpeggio.Arpeggio;
import wave.Wave;

import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.ProgressMonitor;

/** The EX library: the Derby database of voices, performances, waves, samples, songs, patterns and arpeggios */
public class ExLibrary extends LibraryDatabase {
	/** first slot, in a file entry's references, of the items of each table: voices, performances, waves, samples, songs, patterns, arpeggios */
	private static final int[] FIRST_SLOTS = {0, 256, 384, 1408, 2532, 2432, 2482};
	/** number of slots of each table */
	private static final int[] SLOT_COUNTS = {256, 128, 1024, 1024, 1, 50, 50};

	/** the library's tables */
	private final VoiceEntryCollection voices;
	private final PerformanceEntryCollection performances;
	private final WaveEntryCollection waves;
	private final SampleEntryCollection samples;
	private final SongEntryCollection songs;
	private final PatternEntryCollection patterns;
	private final ArpeggioEntryCollection arpeggios;

	/** Creates the library with its tables, the files and authors last */
	public ExLibrary() {
		super("library", FileType.EX_SYNTHESIZER_LIBRARY);
		// Adding order fixes each table's index: voices 0 through arpeggios 6. These indices
		// select from FIRST_SLOTS and SLOT_COUNTS, so reordering shifts every slot lookup.
		addChild(voices = new VoiceEntryCollection(this));
		addChild(performances = new PerformanceEntryCollection(this));
		addChild(waves = new WaveEntryCollection(this));
		addChild(samples = new SampleEntryCollection(this));
		addChild(songs = new SongEntryCollection(this));
		addChild(patterns = new PatternEntryCollection(this));
		addChild(arpeggios = new ArpeggioEntryCollection(this));
		// Files and authors come after the seven tables, so their indices fall past the slot
		// arrays.
		addChild(files);
		addChild(authors);
	}

	/** Returns the voices of the library */
	public final VoiceEntryCollection getVoices() {
		return voices;
	}

	/** Returns the performances of the library */
	public final PerformanceEntryCollection getPerformances() {
		return performances;
	}

	/** Returns the waves of the library */
	public final WaveEntryCollection getWaves() {
		return waves;
	}

	/** Returns the samples of the library */
	public final SampleEntryCollection getSamples() {
		return samples;
	}

	/** Returns the songs of the library */
	public final SongEntryCollection getSongs() {
		return songs;
	}

	/** Returns the patterns (audition phrases) of the library */
	public final PatternEntryCollection getPatterns() {
		return patterns;
	}

	/** Returns the arpeggios of the library */
	public final ArpeggioEntryCollection getArpeggios() {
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
		// The file is resolved first, which may ask the user for an author.
		FileEntry file = resolveFile(parent, item, promptForAuthor);
		ItemEntry entry;
		NamedNode table;

		// Each branch picks the entry and its table. Any other item returns -1 before anything is
		// imported.
		if (item instanceof Voice) {
			entry = new VoiceEntry((Voice) item);
			table = voices;
			// A voice also gathers the waves and samples it uses into its entry's references.
			VoiceOps.collectVoiceSet(this, (Voice) item, entry.getRefs(), file);
			VoiceWaveCopier.syncWaves(this, (Voice) item, entry.getRefs(), file);
			WaveSampleCopier.collectWaveSet(this, (Voice) item, entry.getRefs(), file);
		}
		else if (item instanceof Performance) {
			entry = new PerformanceEntry((Performance) item);
			table = performances;
			PerformanceCopier.collectPerformances(this, (Performance) item, entry.getRefs(), file);
		}
		else if (item instanceof Wave) {
			entry = new WaveEntry((Wave) item);
			table = waves;
			WaveSampleCopier.collectWaves(this, (Wave) item, entry.getRefs(), file);
		}
		else if (item instanceof Sample) {
			entry = new SampleEntry((Sample) item);
			table = samples;
		}
		else if (item instanceof Pattern) {
			entry = new PatternEntry((Pattern) item);
			table = patterns;
		}
		else if (item instanceof Arpeggio) {
			entry = new ArpeggioEntry((Arpeggio) item);
			table = arpeggios;
		}
		else if (item instanceof Song) {
			entry = new SongEntry((Song) item);
			table = songs;
		}
		else
			return -1;

		// Returns -1 when the entry is not added, for example on a skipped duplicate.
		int id = importEntry(parent, table, entry, duplicateAction, duplicateNameAction);

		// The slot is the table's first slot plus the item's index. Wave 10 goes to slot 384 + 10
		// = 394, and voice 3 goes to slot 3.
		if (file != null && id != -1)
			file.markRange(FIRST_SLOTS[table.getIndex()] + item.getIndex(), id);

		return id;
	}

	/**
	 * Returns the entries whose references hold the given entry: performances hold voices, voices hold waves and
	 * samples, waves hold samples
	 */
	public final Vector getReferences(ElementNode node) {
		Vector references = new Vector();
		// Voices are held by performances, waves by voices, and samples by voices and waves. Any
		// other entry gets an empty result.
		NamedNode[] holders = node instanceof VoiceEntry ? new NamedNode[] {performances}
			: node instanceof WaveEntry ? new NamedNode[] {voices}
			: node instanceof SampleEntry ? new NamedNode[] {voices, waves}
			: new NamedNode[0];

		for (NamedNode holder : holders)
			for (int i = 0; i < holder.getChildCount(); i++) {
				LibraryEntry entry = (LibraryEntry) holder.getChild(i);
				// Searches every reference slot for the entry's id.
				if (entry.getRefs().contains(((LibraryEntry) node).getId(), 0, Integer.MAX_VALUE))
					references.add(entry);
			}
		return references;
	}

	/** Returns the file entries whose items include the given entry */
	public final Vector getUsage(LibraryEntry entry) {
		Vector usage = new Vector();
		// The table is the entry parent's index in this library.
		int table = entry.getParent().getIndex();

		// Only entries of the seven tables are searched, and only within that table's slot range.
		if (entry.getParent().getParent() == this && table < FIRST_SLOTS.length)
			for (int i = 0; i < files.getChildCount(); i++)
				if (files.getFile(i).containsRange(entry, FIRST_SLOTS[table], SLOT_COUNTS[table]))
					usage.add(files.getFile(i));
		return usage;
	}

	/** Adds one item with the user's library settings; false if the user cancels */
	@Override
	protected boolean importItem(JFrame parent, ProgressMonitor progress, ElementNode item) {
		// Checked before each item, so a cancel stops the run at the next item.
		if (progress.isCanceled())
			return false;
		progress.setNote(item.getText());
		try {
			importItem(parent, item, SynthProperties.databasePromptForFileAuthor,
					SynthProperties.databaseDuplicateAction, SynthProperties.databaseDuplicateNameAction);
			return true;
		}
		catch (ComboItems cancelled) {
			// The ComboItems exception marks a user cancel, and false stops the import.
			return false;
		}
	}

	/** Returns the children of the given node */
	@Override
	public Vector childrenOf(ElementNode node) {
		// Returns a new Vector, so changing it leaves the node's children alone.
		return new Vector(node.getChildList());
	}

	/** Returns the library itself: it has one model only */
	@Override
	public DocumentNode copyWithModel(FileType model) {
		// Every model gets this same instance.
		return this;
	}
}
