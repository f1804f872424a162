/*
 * Round-trips each EX file type through save and open. fill puts a known item into every bank the
 * type has, writeFile saves it, and detectFileType must name the type back. loadView then opens
 * the file under FileType.EMPTY, so the type comes from the file alone. assertSameItems compares
 * bank by bank, and a second save of the opened document must equal the first byte for byte. fill
 * and assertSameItems test the same has* conditions, so a bank a type lacks is neither filled nor
 * checked.
 */
package zalmeRa;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.codec.DrumVoice;
import app.codec.DrumElement;
import app.codec.Voice;
import app.codec.AwmElement;
import app.codec.VoiceCollection;
import app.keymap.SampleKeymap;
import app.keymap.TrackKeymap;
import common.FileType;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;
import synth.effects.Track;
import wave.Wave;
import wave.WaveFileInfo;
import wave.WaveLayer;

/** Each EX file type saved with ExSynth.writeFile opens again with loadView holding the same items */
public class ExSynthFilesTest {

	@TempDir
	File dir;

	/**
	 * Byte i is i * step + 7 cut to eight bits: step 5 gives 7, 12, 17 and wraps to 1 at i = 50.
	 * Each track gets its own length and step, so swapped data would not compare equal.
	 */
	private static byte[] data(int length, int step) {
		byte[] bytes = new byte[length];
		for (int i = 0; i < length; i++)
			bytes[i] = (byte) (i * step + 7);
		return bytes;
	}

	private static void fillTrack(Track track, int length, int step) throws Exception {
		track.read(new BufferedInputStream(new ByteArrayInputStream(data(length, step))), length);
	}

	/** Puts items into every bank the document has, the way the editors and imports make them */
	public static ExSynth fill(ExSynth synth, File dir) throws Exception {
		if (synth.hasVoiceBank()) {
			VoiceCollection voices = synth.getVoiceBank();
			// Voice 0 becomes a drum voice with three drum elements whose third constructor
			// argument runs 36, 37, 38.
			voices.setChild(new DrumVoice(voices, 0), 0);
			for (int i = 0; i < 3; i++)
				voices.getVoice(0).insertElement(new DrumElement(null, 0, 36 + i), i);
			// Voice 3 gets a 12-character padded name and one more AWM element.
			Voice voice = voices.getVoice(3);
			voice.setText("Two Elems   ");
			voice.insertElement(new AwmElement(null, 0), 2);
		}
		if (synth.hasPerformanceBank())
			synth.getPerformanceBank().getPerformance(5).setText("My Perform  ");
		if (synth.hasWaveBank()) {
			Wave wave = synth.findWaveBank().getWave(3);
			WaveLayer layer = new WaveLayer(wave, 0);
			wave.addChild(layer);
			layer.setSourceType(1);
			layer.setSampleNumber(2);
			File wav = new File(dir, "in.wav");
			// 1000 frames of 16-bit mono are 2000 bytes, the length assertSameItems expects for
			// sample 2. Wave 3's new layer points at that sample.
			AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data(2000, 3)),
				new AudioFormat(44100f, 16, 1, true, false), 1000), AudioFileFormat.Type.WAVE, wav);
			synth.findSampleBank().getSample(2).loadFromAudio(AudioSystem.getAudioInputStream(wav), new WaveFileInfo(wav));
		}
		if (synth.hasPatternBank())
			fillTrack(synth.getPatternBank().getPattern(1).getTrack(2), 300, 5);
		if (synth.hasArpeggioBank())
			fillTrack(synth.getArpeggioBank().getArpeggio(4).getTrack(0), 120, 11);
		if (synth.hasSong())
			fillTrack(synth.getSong().getTrack(3), 777, 13);
		// There are two keymap entries of different kinds, at 60 and 61. The check reads back
		// their first numbers, sample index 2 and key 1.
		if (synth.getKeymapBank() != null) {
			synth.getKeymapBank().setChild(new SampleKeymap(synth.getKeymapBank(), 2, 1), 60);
			synth.getKeymapBank().setChild(new TrackKeymap(synth.getKeymapBank(), 1, 2), 61);
		}
		return synth;
	}

	/** The opened document holds the same items as the saved one */
	public static void assertSameItems(ExSynth saved, ExSynth opened) {
		// Only the voices that fill touched are compared, element by element for the drum voice.
		if (saved.hasVoiceBank()) {
			Voice drums = opened.getVoiceBank().getVoice(0);
			assertTrue(drums.isDrum());
			assertEquals(3, drums.getElements().countElements());
			for (int i = 0; i < 3; i++)
				assertEquals(saved.getVoiceBank().getVoice(0).getElements().getElement(i), drums.getElements().getElement(i));
			assertEquals(saved.getVoiceBank().getVoice(3), opened.getVoiceBank().getVoice(3));
		}
		if (saved.hasPerformanceBank())
			assertEquals(saved.getPerformanceBank(), opened.getPerformanceBank());
		// fill does not set the system settings, but they must survive the round trip when the
		// type has them.
		if (saved.getSystemSettings() != null)
			assertEquals(saved.getSystemSettings(), opened.getSystemSettings());
		if (saved.hasWaveBank()) {
			assertEquals(saved.findWaveBank(), opened.findWaveBank());
			assertEquals(saved.findSampleBank(), opened.findSampleBank());
			assertEquals(2000, opened.findSampleBank().getSample(2).getDataLength());
		}
		if (saved.hasPatternBank())
			assertEquals(saved.getPatternBank(), opened.getPatternBank());
		if (saved.hasArpeggioBank())
			assertEquals(saved.getArpeggioBank(), opened.getArpeggioBank());
		if (saved.hasSong())
			assertEquals(saved.getSong(), opened.getSong());
		if (saved.getKeymapBank() != null) {
			assertEquals(2, ((SampleKeymap) opened.getKeymapBank().getKeymap(60)).getSampleIndex());
			assertEquals(1, ((TrackKeymap) opened.getKeymapBank().getKeymap(61)).getKey());
		}
	}

	// a file that fails to load ends in the reader's modal error dialog: fail instead of waiting on it
	@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	@ParameterizedTest
	@EnumSource(value = FileType.class, names = { "S1A", "S1M", "S1P", "S1R", "S1S", "S1V", "S1Y" })
	void savedFileOpensWithTheSameItems(FileType type) throws Exception {
		File file = new File(dir, "saved" + FileType.getExtension(type));
		ExSynth saved = fill(new ExSynth(file, type), dir);
		saved.writeFile(file, type);
		assertEquals(type, ExSynth.detectFileType(file));

		ExSynth opened = new ExSynth(file, FileType.EMPTY);
		assertTrue(opened.loadView(null, true));
		assertEquals(type, opened.getFileType());
		assertSameItems(saved, opened);

		File again = new File(dir, "again" + FileType.getExtension(type));
		// Saving the opened document to a new file must reproduce the first file exactly, so
		// reading loses or adds nothing that writing stores.
		opened.writeFile(again, type);
		assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(again.toPath()));
	}

	/** A name with a letter beyond ASCII takes one byte a letter, so the items after it stay in place */
	@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	@Test
	void aNameBeyondAsciiIsSavedAndReadAsTyped() throws Exception {
		File file = new File(dir, "names.s1y");
		ExSynth saved = new ExSynth(file, FileType.S1Y);
		// Both names are twelve characters. Comparing the whole performance bank catches a name
		// stored in more bytes than it has letters.
		saved.getVoiceBank().getVoice(0).setText("Café Piano  ");
		saved.getPerformanceBank().getPerformance(0).setText("Señor Perf  ");
		saved.writeFile(file, FileType.S1Y);

		ExSynth opened = new ExSynth(file, FileType.EMPTY);
		assertTrue(opened.loadView(null, true));
		assertEquals("Café Piano", opened.getVoiceBank().getVoice(0).getText().trim());
		assertEquals(saved.getPerformanceBank(), opened.getPerformanceBank());
	}
}
