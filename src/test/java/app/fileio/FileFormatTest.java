/*
 * Checks the readers and writers of the EX files through their failure cases and one round trip.
 * The save helper writes files into a JUnit temporary directory. Those files are handed to readers
 * of other types, cut short, or read back through a stream that delivers at most 100 bytes per
 * read. A separate ExSynth of type S1A supplies the banks, song and settings that each reader
 * fills. No test ever writes the file given to that ExSynth's constructor.
 */
package app.fileio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import app.synth.error.AllFormatException;
import app.synth.error.KmapFormatException;
import app.synth.error.PtnFormatException;
import app.synth.error.S1AFormatException;
import app.synth.error.S1MFormatException;
import app.synth.error.S1PFormatException;
import app.synth.error.SeqFormatException;
import app.synth.error.SpaFormatException;
import common.FileType;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import zalmeRa.ExSynth;
import zalmeRa.ExSynthFilesTest;

/** The readers of the EX files: their checks of the file and how they take the data in */
class FileFormatTest {

	@TempDir
	File dir;

	/**
	 * Writes what a newly made ExSynth of the given type holds to saved plus the type's extension
	 * in the temporary directory, and returns that file. Calling it twice for one type overwrites
	 * the same file.
	 */
	private File save(FileType type) throws Exception {
		File file = new File(dir, "saved" + FileType.getExtension(type));
		new ExSynth(file, type).writeFile(file, type);
		return file;
	}

	@Test
	void eachReaderRefusesAFileOfAnotherType() throws Exception {
		ExSynth all = new ExSynth(new File(dir, "all.s1a"), FileType.S1A);
		File arpeggios = save(FileType.S1R);
		File song = save(FileType.S1S);

		// Every reader but the arpeggio one gets the S1R file. The arpeggio reader gets the S1S
		// file instead. Each call must fail with the exception named, and assertThrows also
		// accepts a subclass of it.
		assertThrows(SeqFormatException.class, () -> new VcaFileIO().readFile(arpeggios, all.getVoiceBank()));
		assertThrows(PtnFormatException.class, () -> new SynthTemplateFileIO().readFile(arpeggios,
			all.getPerformanceBank(), all.getVoiceBank(), all.getSystemSettings()));
		assertThrows(S1AFormatException.class, () -> new AllFileIO().open(null, arpeggios, all.getPerformanceBank(),
			all.getVoiceBank(), all.getSystemSettings(), all.getKeymapBank(), all.findWaveBank(), all.findSampleBank(),
			all.getSong(), all.getPatternBank(), all.getArpeggioBank(), true));
		assertThrows(S1MFormatException.class, () -> new SpaFileIO().open(null, arpeggios, all.findWaveBank(),
			all.findSampleBank(), true));
		assertThrows(SpaFormatException.class, () -> new SongFileIO().readFile(arpeggios, all.getSong()));
		assertThrows(S1PFormatException.class, () -> new PtnFileIO().open(arpeggios, all.getPatternBank()));
		assertThrows(KmapFormatException.class, () -> new ArpeggioFileIO().readFile(song, all.getArpeggioBank()));
	}

	@Test
	void aShortenedVoiceOrTemplateFileIsRefused() throws Exception {
		ExSynth all = new ExSynth(new File(dir, "all.s1a"), FileType.S1A);
		File voices = save(FileType.S1V);
		File template = save(FileType.S1Y);
		for (File file : new File[] { voices, template }) {
			try (RandomAccessFile cut = new RandomAccessFile(file, "rw")) {
				// Drops the last 132 bytes in place. The try block closes the file before its type
				// is detected again.
				cut.setLength(file.length() - 132);
			}
			// Once cut short, neither file is recognised as any type, so detectFileType reports
			// EMPTY for both.
			assertEquals(FileType.EMPTY, ExSynth.detectFileType(file));
		}
		// The readers are then called on the shortened files directly and must refuse them with a
		// format error, not read them.
		assertThrows(SeqFormatException.class, () -> new VcaFileIO().readFile(voices, all.getVoiceBank()));
		assertThrows(PtnFormatException.class, () -> new SynthTemplateFileIO().readFile(template,
			all.getPerformanceBank(), all.getVoiceBank(), all.getSystemSettings()));
	}

	@Test
	void aSaveThatCannotBeWrittenFailsInsteadOfSucceeding() throws Exception {
		// a device that is always full
		File full = new File("/dev/full");
		// Each of the five types is written to a device where every write fails, and writeFile
		// must pass the IOException up. The type's name is the failure message, so a failing run
		// names the type that reported success.
		for (FileType type : new FileType[] { FileType.S1M, FileType.S1P, FileType.S1S, FileType.S1V, FileType.S1Y })
			assertThrows(IOException.class, () -> new ExSynth(full, type).writeFile(full, type), type.toString());
	}

	@Test
	void anAn1VoiceFileIsRefusedWithAFormatError() throws Exception {
		File an1 = new File(dir, "voices.an1");
		// Sixty-four zero bytes under an .an1 name. With FileType.EMPTY given, loadView must
		// refuse the file with AllFormatException rather than a general error.
		Files.write(an1.toPath(), new byte[64]);
		assertThrows(AllFormatException.class, () -> new ExSynth(an1, FileType.EMPTY).loadView(null, true));
	}

	@Test
	void allDataReadsTheSameFromAStreamThatArrivesInPieces() throws Exception {
		File file = new File(dir, "saved.s1a");
		// The ExSynth prepared by ExSynthFilesTest.fill is written out, so the comparison at the
		// end covers whatever items it holds.
		ExSynth saved = ExSynthFilesTest.fill(new ExSynth(file, FileType.S1A), dir);
		saved.writeFile(file, FileType.S1A);

		// the buffer is filled 100 bytes at a time, so the skips of the reader cross its end
		InputStream pieces = new FilterInputStream(new FileInputStream(file)) {
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				// Caps each read at 100 bytes, so every refill of the BufferedInputStream below
				// gets at most 100 new bytes although its buffer is far larger.
				return super.read(b, off, Math.min(len, 100));
			}
		};
		// A separate ExSynth receives the loaded data, so nothing from saved reaches the
		// comparison except through the file.
		ExSynth opened = new ExSynth(file, FileType.S1A);
		try (BufferedInputStream in = new BufferedInputStream(pieces, 197760)) {
			new AllFileIO().load(in, opened.getPerformanceBank(), opened.getVoiceBank(), opened.getSystemSettings(),
				opened.getKeymapBank(), opened.findWaveBank(), opened.findSampleBank(), opened.getSong(),
				opened.getPatternBank(), opened.getArpeggioBank());
		}
		// Passes only if every item read through the piecewise stream matches the item that was
		// saved.
		ExSynthFilesTest.assertSameItems(saved, opened);
	}
}
