package app.fileio;

import synth.arpeggio.Arpeggio;
import synth.arpeggio.ArpeggioCollection;
import app.codec.Voice;
import app.codec.AwmElement;
import app.codec.VoiceCollection;
import app.codec.VoiceElement;
import app.synth.error.S1AFormatException;
import app.keymap.UserKeymaps;
import app.message.SystemSettings;
import app.pattern.Pattern;
import app.pattern.PatternCollection;
import music.performance.Performance;
import music.performance.PerformanceCollection;
import app.sample.SampleCollection;
import app.song.Song;
import wave.WaveBank;
import common.AbstractMainFrame;
import common.ErrorLog;
import common.synth.ElementNode;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.ProgressMonitorInputStream;

import lombok.SneakyThrows;

/**
 * Reads and writes one ALL file. Sections follow in a fixed order: settings, performances, element
 * map, voices, 1024 element records, keymaps, wave bank and samples, song, patterns, arpeggios.
 * save and load must walk them in the same order.
 */
public final class AllFileIO {

	/**
	 * Each header is 16 ASCII bytes. Readers compare it against the first 16 bytes of the file or
	 * section.
	 */
	private static String allHeader;
	private static String kmapHeader;
	private static String spaHeader;
	private static String seqHeader;
	
	/**
	 * Filled by save before writing and by load before elements are placed, so each call rebuilds
	 * it.
	 */
	private ElementMap eMap;

	static {

		allHeader = new String("SY1200ALL  V1.00");
		kmapHeader = new String("SY1200KMAP V1.00");
		spaHeader = new String("SY1200SPA  V1.00");
		seqHeader = new String("SY1200SEQ  V1.00");
	}

	public AllFileIO() {
		
		eMap = new ElementMap();
	}

	/** Save all data to disk. */
	public final void save(File file, PerformanceCollection performances,
			VoiceCollection voices, SystemSettings systemSettings,
			UserKeymaps userKeymaps, WaveBank waveBank,
			SampleCollection samples, Song song,
			PatternCollection patterns, ArpeggioCollection arpeggios) throws IOException {

		// Counts the element records the voices write, so the padding below brings the total to
		// 1024. If it is already 1024 or more, no padding is written.
		int UE = 0;

		// Must be filled from the same voices before the map is written, so map entry i describes
		// element record i.
		eMap.fillFrom(voices);

		FileOutputStream FOS = new FileOutputStream(file);
		FOS.write(allHeader.getBytes());

		// 16 header bytes plus 112 zeros make a 128-byte line. Two such lines are why load starts
		// with skipNBytes(256).
		writeZeros(FOS, 112);

		// Synth settings
		FOS.write(SynthTemplateFileIO.header.getBytes());
		writeZeros(FOS, 112); // skip to line
		systemSettings.writeSettings(FOS);

		for (int x = 0; x < performances.getChildCount(); x++) {

			Performance performance = performances.getPerformance(x);
			performance.write(FOS);
		}

		eMap.write(FOS);

		for (int x = 0; x < voices.getChildCount(); x++) {

			Voice voice = voices.getVoice(x);
			voice.write(FOS);
		}

		for (int x = 0; x < voices.getChildCount(); x++) {

			UE = UE + voices.getVoice(x).writeElements(FOS);
		}

		// pad the remaining element slots with blank elements
		VoiceElement e = new AwmElement(null, 0x00);
		for (int x = UE; x < 1024; x++) {
			e.write(FOS);
		}

		// Load skips these 84 bytes, then the 128-byte KMAP line (16 + 112).
		writeZeros(FOS, 84); // skip to line
		FOS.write(kmapHeader.getBytes());
		writeZeros(FOS, 112); // skip to line

		userKeymaps.writeUnits(FOS);
		FOS.write(spaHeader.getBytes());
		// 16 + 111 = 127 bytes, matched by skipNBytes(127) in load and in SpaFileIO.load.
		writeZeros(FOS, 111);

		waveBank.write(FOS, samples);
		samples.writeAll(FOS);

		FOS.write(seqHeader.getBytes());
		writeZeros(FOS, 112); // skip to line

		int key;

		// Sixteen big-endian 16-bit track lengths. An absent track is written as 0, and only the
		// low 16 bits of a length are kept.
		for (int x = 0; x < 16; x++) {

			if (song.getTrack(x) != null) {
				key = song.getTrack(x).getLength();
			} else {
				key = 0x00;
			}

			FOS.write((byte) (key >> 8));
			FOS.write((byte) key);
		}

		if (song.phrase1 != null) {

			FOS.write((byte) (song.phrase1.getLength() >> 8));
			FOS.write((byte) (song.phrase1.getLength()));
		} else {
			FOS.write(0);
			FOS.write(0);
		}

		if (song.phrase2 != null) {

			FOS.write((byte) (song.phrase2.getLength() >> 8));
			FOS.write((byte) (song.phrase2.getLength()));
		} else {
			FOS.write(0);
			FOS.write(0);
		}

		writeZeros(FOS, 4);

		// padding to the next 128 byte boundary
		int sc = song.getDataSize() + 896 + 64;
		int sz = (0x80 - (sc % 0x80));
		FOS.write((byte) (sz >> 8) & 0xFF);
		FOS.write((byte) (sz) & 0xFF);

		writeZeros(FOS, 22);

		song.write(FOS);
		writeZeros(FOS, sz);

		int ptc = 0;

		// write pattern header
		ElementNode c = new Pattern(patterns, 0);
		for (int x = 0; x < patterns.getChildCount(); x++) {

			Pattern pattern = patterns.getPattern(x);
			c.setIndex(x);

			if (!pattern.equals(c)) {

				for (int y = 0; y < 8; y++) {

					key = pattern.getTrackLength(y);
					FOS.write((key >> 8) & 0xFF);
					FOS.write(key & 0xFF);

					ptc += key;
				}

				// Adds the lengths plus 640 per non-empty pattern. With no patterns, (0 + 960) %
				// 128 = 64, so ptc1 = 64.
				ptc += 640;

				FOS.write(0x02);
				FOS.write(0x80);

			} else {

				for (int y = 0; y < 18; y++) {

					FOS.write(0x00);
				}
			}
		}

		int ptc1 = (0x80 - ((ptc + 960) % 0x80));
		FOS.write((byte) (ptc1 >> 8) & 0xFF);
		FOS.write((byte) (ptc1) & 0xFF);

		// Load skips the same 58 bytes.
		writeZeros(FOS, 58);

		// write patterns
		for (int x = 0; x < patterns.getChildCount(); x++) {

			Pattern pattern = patterns.getPattern(x);
			c.setIndex(x);

			if (!pattern.equals(c)) {

				pattern.write(FOS);
			}
		}

		writeZeros(FOS, ptc1);

		// write arpeggio header
		int atc = 0;
		// Same empty test as for patterns: 4 lengths plus a 0x0200 marker, or 10 zero bytes.
		ElementNode c2 = new Arpeggio(arpeggios, 0);

		// A null collection writes no entries.
		if (arpeggios != null) {
			for (int x = 0; x < arpeggios.getChildCount(); x++) {

				Arpeggio arpeggio = arpeggios.getArpeggio(x);
				c2.setIndex(x);

				if (!arpeggio.equals(c2)) {

					for (int y = 0; y < 4; y++) {

						key = arpeggio.getTrackLength(y);
						FOS.write((key >> 8) & 0xFF);
						FOS.write(key & 0xFF);

						atc += key;
					}

					atc += 512;

					FOS.write(0x02);
					FOS.write(0x00);

				} else {

					for (int y = 0; y < 10; y++) {

						FOS.write(0x00);
					}
				}
			}
		}

		int atc1 = (0x80 - ((atc + 512) % 0x80));

		// With no non-empty arpeggio the pad field is 0 and no trailing padding is written. Load
		// reads the field and ignores it.
		if (atc != 0) {
			FOS.write((byte) (atc1 >> 8) & 0xFF);
			FOS.write((byte) (atc1) & 0xFF);
		} else {
			FOS.write(0x00);
			FOS.write(0x00);
		}

		writeZeros(FOS, 10);

		// write arpeggios
		if (arpeggios != null) {
			for (int x = 0; x < arpeggios.getChildCount(); x++) {

				Arpeggio arpeggio = arpeggios.getArpeggio(x);
				c2.setIndex(x);

				if (!arpeggio.equals(c2)) {
					arpeggio.write(FOS);
				}
			}
		}

		if (atc != 0) {
			writeZeros(FOS, atc1);
		}

		FOS.close();
	}

	/** Load all data from the supplied buffered stream. */
	public final void load(BufferedInputStream BIS,
			PerformanceCollection performances, VoiceCollection voices,
			SystemSettings systemSettings, UserKeymaps userKeymaps,
			WaveBank waveBank, SampleCollection samples, Song song,
			PatternCollection patterns, ArpeggioCollection arpeggios) throws IOException {

		int tc;

		// Skips the ALL and synth-template header lines, 2 × 128 bytes.
		BIS.skipNBytes(256);
		systemSettings.readSettings(BIS);

		for (int x = 0; x < performances.getChildCount(); x++) {

			Performance performance = performances.getPerformance(x);
			performance.readWithParts(BIS);
		}

		eMap.read(BIS);

		for (int x = 0; x < voices.getChildCount(); x++) {

			Voice voice = voices.getVoice(x);
			voice.setIndex(x);
			voice.fillUnits();
			voice.read(BIS);
			voice.refreshElements();
		}

		// All 1024 records are read so the stream stays aligned. Records whose map entry is unused
		// or names a voice out of range are dropped.
		for (int x = 0; x < 1024; x++) {

			VoiceElement e = VoiceElement.create(BIS, null, 0);
			e.read(BIS);

			int waveIndex = eMap.waveIndexes[x];
			if (eMap.isUsed(x) && waveIndex >= 0 && waveIndex < voices.getChildCount()) {

				int layer = eMap.layerIndexes[x];
				Voice voice = voices.getVoice(eMap.waveIndexes[x]);
				voice.insertElement(e, layer);
				e.setParent(voice.getElements());
				e.setIndex(layer);
			}
		}

		BIS.skipNBytes(84);
		BIS.skipNBytes(128);
		userKeymaps.readUnits(BIS);
		// SPA header plus padding, 16 + 111 bytes.
		BIS.skipNBytes(127);

		waveBank.read(BIS);
		samples.readAll(BIS);

		byte header[] = new byte[16];
		BIS.read(header, 0, 16);
		String s = new String(header, 0, 16);

		// On a mismatch, load returns without an exception. Waves and samples are already loaded;
		// song, patterns and arpeggios stay as they were.
		if ((s.compareTo(seqHeader)) != 0) {
			System.out.println("** Error - Sequence Header Mismatch");
			return;
		}

		BIS.skipNBytes(112);

		int tc1[] = new int[16];

		for (int x = 0; x < 16; x++) {

			tc1[x] = BIS.read() << 8;
			tc1[x] |= BIS.read();
		}

		tc = BIS.read() << 8;
		int pp1 = tc | BIS.read();

		tc = BIS.read() << 8;
		int pp2 = tc | BIS.read();

		BIS.skipNBytes(4);

		tc = BIS.read() << 8;
		int ts = tc | BIS.read();

		BIS.skipNBytes(22);
		song.read(BIS, tc1, pp1, pp2);

		// Skips the padding count written after the song.
		BIS.skipNBytes(ts);

		// Per pattern: 8 track lengths, then the marker word. A zero marker replaces the pattern
		// with a fresh one.
		int ptc1[][] = new int[patterns.getChildCount()][9];

		for (int x = 0; x < patterns.getChildCount(); x++) {

			for (int y = 0; y < 9; y++) {

				ptc1[x][y] = BIS.read() << 8;
				ptc1[x][y] |= BIS.read();
			}
		}

		tc = BIS.read() << 8;
		int tp = tc | BIS.read();

		BIS.skipNBytes(58);

		for (int x = 0; x < patterns.getChildCount(); x++) {

			if (ptc1[x][8] != 0) {
				Pattern pattern = patterns.getPattern(x);
				pattern.read(BIS, ptc1[x]);

			} else {
				patterns.setChild(new Pattern(patterns, x),x);
			}
		}

		BIS.skipNBytes(tp);

		int ptc2[][] = new int[arpeggios.getChildCount()][5];

		for (int x = 0; x < arpeggios.getChildCount(); x++) {

			for (int y = 0; y < 5; y++) {

				ptc2[x][y] = BIS.read() << 8;
				ptc2[x][y] |= BIS.read();
			}
		}
		
		// The arpeggio padding count is read and discarded; nothing is read after the arpeggios.
		BIS.read();
		BIS.read();
		BIS.skipNBytes(10);

		for (int x = 0; x < arpeggios.getChildCount(); x++) {

			if (ptc2[x][4] != 0) {
				Arpeggio arpeggio = arpeggios.getArpeggio(x);
				arpeggio.read(BIS, ptc2[x]);

			} else {
				arpeggios.setChild(new Arpeggio(arpeggios, x),x);
			}
		}
	}

	/** Open an SY1200 ALL format file. */
	@SneakyThrows
	public final void open(Component parent, File file,
			PerformanceCollection performances, VoiceCollection voices,
			SystemSettings systemSettings, UserKeymaps userKeymaps,
			WaveBank waveBank, SampleCollection samples, Song song,
			PatternCollection patterns, ArpeggioCollection arpeggios,
			boolean NO_PM) {

		// Opens the file once to check the header, then again to read it.
		if (isAllFile(file)) {

			if (NO_PM) { // don't use progress monitor

				BufferedInputStream BIS = new BufferedInputStream(new FileInputStream(file), 197760);
				try {
					load(BIS, performances, voices, systemSettings,
							userKeymaps, waveBank, samples, song, patterns, arpeggios);
				} catch (IOException e) {

					JOptionPane.showMessageDialog(null,
							"Error Reading File: " + e.getMessage(),
							AbstractMainFrame.getDefaultName(),
							JOptionPane.ERROR_MESSAGE);
					ErrorLog.log("Application Error", e);
				}

			} else {

				ProgressMonitorInputStream PMIS;
				PMIS = new ProgressMonitorInputStream(parent, "Reading "
						+ file.getName(), new FileInputStream(file));

				BufferedInputStream BIS = new BufferedInputStream(PMIS,
						197760);
				// Decides at once whether to show progress, and pops up after 1000 ms.
				PMIS.getProgressMonitor().setMillisToDecideToPopup(0);
				PMIS.getProgressMonitor().setMillisToPopup(1000);

				// In this branch open returns before loading ends. The NO_PM branch loads
				// synchronously.
				AllLoadTask task = new AllLoadTask(this, parent, BIS,
						performances, voices, systemSettings, userKeymaps,
						waveBank, samples, song, patterns, arpeggios);
				task.start();
			}

		} else {

			// Thrown undeclared through @SneakyThrows.
			throw new S1AFormatException("File: \"" + file.getName()
					+ "\" is not an S1A format file");
		}
	}

	/** Checks that the file has a valid ALL header. */
	public static boolean isAllFile(File file) throws IOException {

		byte[] header = new byte[16];

		FileInputStream FIS = new FileInputStream(file);
		FIS.read(header, 0, 16);
		FIS.close();

		String s = new String(header, 0, 16);

		if ((s.compareTo(allHeader)) == 0) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Writes count zero bytes one at a time; a count of 0 or less writes nothing.
	 */
	private static void writeZeros(FileOutputStream FOS, int count)
			throws IOException {

		for (int x = 0; x < count; x++) {
			FOS.write(0);
		}
	}

}
