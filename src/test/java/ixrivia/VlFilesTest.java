/*
 * Checks that voice data in three file forms opens through ExSynth.loadView into its VL voice
 * bank: a .syx stream of bulk messages, a MIDI file carrying one bulk as a sysex event, and a
 * library file with a fixed header and fixed-size voice records. It also checks the probes that
 * tell voice files apart, SyxFileLoader.isVoiceFile and SysexFileScanner.containsVoiceData, and
 * that VlLibraryLoader refuses a file whose header differs. bulk and named build the message
 * bytes, and write and midiFile put them in the per-test temporary folder.
 */
package ixrivia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.FileType;
import common.synth.midi.MidiManager;
import common.synth.midi.SysexBlock;

import zalmeRa.ExSynth;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.SysexMessage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Opening VL-70m files: .syx bulk dumps, .mid files holding them, and VL library files */
class VlFilesTest {

	@TempDir
	Path dir;

	/**
	 * The stream mixes two voice bulks (command 0x30, numbers 0 and 1), two data messages, a bare
	 * nine-byte sysex and bulks with commands 0x08, 0x10 and 0x20. The asserts require exactly
	 * three voices, with the 0x10 bulk as the third, and the later 0x20 bulk's name in place of
	 * Breath 1 as voice 0's element name.
	 */
	@Test
	void syxFileOfVoiceSetupAndBankMessagesListsItsVoices() throws Exception {
		ByteArrayOutputStream syx = new ByteArrayOutputStream();
		syx.write(bulk(0x30, 0, named("Flute", 163)));
		syx.write(new IxriViaDataMessage(0, 0, named("Breath 1", 1387)).getMessage());
		// This is shorter than any message bulk() builds (11 bytes plus a body), so the reader has
		// to step past it without counting a voice.
		syx.write(new byte[] { (byte) 0xF0, 0x43, 0x10, 0x57, 0x00, 0x00, 0x00, 0x10, (byte) 0xF7 });
		syx.write(bulk(0x08, 0x00, named("System", 48)));
		syx.write(bulk(0x30, 1, named("Sax", 163)));
		syx.write(new IxriViaDataMessage(0, 1, named("Reed 2", 1387)).getMessage());
		syx.write(bulk(0x10, 0x00, named("Setup Tpt", 15)));
		syx.write(bulk(0x20, 0x00, named("Bank El", 1387)));
		File file = dir.resolve("voices.syx").toFile();
		Files.write(file.toPath(), syx.toByteArray());

		ExSynth synth = new ExSynth(file, FileType.VL_SYX);
		assertTrue(synth.loadView(null, true));
		assertEquals(FileType.VL_SYX, synth.getFileType());
		IxriViaCollection voices = synth.getVlVoiceBank();
		assertEquals(3, voices.getChildCount());
		assertEquals("Flute", voices.getVoice(0).getText().trim());
		assertEquals("Bank El", voices.getVoice(0).getElementName().trim());
		assertEquals("Sax", voices.getVoice(1).getText().trim());
		assertEquals("Reed 2", voices.getVoice(1).getElementName().trim());
		assertEquals("Setup Tpt", voices.getVoice(2).getText().trim());
	}

	@Test
	void voiceFilesAreFoundByTheirFirstVlMessage() throws Exception {
		// With no bytes to look at, the extension alone decides: an empty .syx passes and an empty
		// .bin does not.
		assertTrue(SyxFileLoader.isVoiceFile(write("empty.syx", new byte[0])));
		assertFalse(SyxFileLoader.isVoiceFile(write("empty.bin", new byte[0])));
		byte[] voice = bulk(0x30, 0, named("Flute", 163));
		byte[] leading = { 0x00, 0x7F, 0x12 };
		assertTrue(SyxFileLoader.isVoiceFile(write("lead.syx", concat(leading, voice))));
		byte[] otherModel = voice.clone();
		// Index 3 holds the 57 of the header, and changing that one byte is enough for both probes
		// to refuse the data.
		otherModel[3] = 0x7F;
		assertFalse(SyxFileLoader.isVoiceFile(write("other.syx", otherModel)));
		assertFalse(SyxFileLoader.isVoiceFile(write("nosysex.syx", leading)));

		File midi = midiFile("voice.mid", voice);
		assertTrue(new SysexFileScanner().containsVoiceData(midi));
		assertFalse(new SysexFileScanner().containsVoiceData(midiFile("other.mid", otherModel)));
		ExSynth synth = new ExSynth(midi, FileType.VL_MID);
		assertTrue(synth.loadView(null, true));
		assertEquals(FileType.VL_MID, synth.getFileType());
		assertEquals("Flute", synth.getVlVoiceBank().getVoice(0).getText().trim());
	}

	@Test
	void libraryFileListsItsVoicesAndOtherFilesAreRefused() throws Exception {
		// The array is 6172 bytes: a 51-byte header area, a count byte at 51, 3020 more bytes,
		// then two records of 163 + 1387 = 1550 bytes each, so the records start at 3072 and 4622.
		byte[] library = new byte[51 + 1 + 3020 + 2 * (163 + 1387)];
		System.arraycopy("LM  0268".getBytes(), 0, library, 0, 8);
		library[51] = 2;
		System.arraycopy(named("Oboe", 10), 0, library, 3072, 10);
		System.arraycopy(named("Horn", 10), 0, library, 3072 + 1550, 10);
		File file = write("voices.lib", library);
		ExSynth synth = new ExSynth(file, FileType.VL_LIB);
		assertTrue(synth.loadView(null, true));
		assertEquals(2, synth.getVlVoiceBank().getChildCount());
		assertEquals("Horn", synth.getVlVoiceBank().getVoice(1).getText().trim());

		// A header that differs only in its last digit must be refused with an exception whose
		// message names the file.
		File other = write("voices.bin", Arrays.copyOf("LM  0267".getBytes(), 64));
		VlFormatException refused = assertThrows(VlFormatException.class,
			() -> new VlLibraryLoader().loadLibrary(other, new IxriViaCollection(synth)));
		assertTrue(refused.getMessage().contains("voices.bin"));
	}

	/** A VL-70m bulk message: F0 43 0n 57, byte count, command, 00, number, body, checksum, F7 */
	private static byte[] bulk(int command, int number, byte[] body) {
		// The message is nine header bytes, the body, a checksum and F7. For example, a 163-byte
		// body gives 174 bytes, with the checksum at 172 and F7 at 173. Bytes 2 and 7 stay zero.
		byte[] data = new byte[body.length + 11];
		data[0] = (byte) 0xF0;
		data[1] = 0x43;
		data[3] = 0x57;
		data[4] = MidiManager.encodeLengthHigh(body.length);
		data[5] = MidiManager.encodeLengthLow(body.length);
		data[6] = (byte) command;
		data[8] = (byte) number;
		System.arraycopy(body, 0, data, 9, body.length);
		data[data.length - 2] = new SysexBlock(data).checksum(4);
		data[data.length - 1] = (byte) 0xF7;
		return data;
	}

	/**
	 * Callers pass a length of at least 10: the first ten bytes are a space-padded name field and
	 * the rest stay zero. A shorter length would make Arrays.fill throw.
	 */
	private static byte[] named(String name, int length) {
		byte[] body = new byte[length];
		Arrays.fill(body, 0, 10, (byte) ' ');
		System.arraycopy(name.getBytes(), 0, body, 0, name.length());
		return body;
	}

	private static byte[] concat(byte[] first, byte[] second) {
		byte[] both = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, both, first.length, second.length);
		return both;
	}

	private File write(String name, byte[] data) throws Exception {
		return Files.write(dir.resolve(name), data).toFile();
	}

	private File midiFile(String name, byte[] sysex) throws Exception {
		Sequence sequence = new Sequence(Sequence.PPQ, 96);
		// SysexMessage needs the array to start with F0, which bulk() provides. The one-track
		// sequence is written as a type 0 file with the event at tick 0.
		sequence.createTrack().add(new MidiEvent(new SysexMessage(sysex, sysex.length), 0));
		File file = dir.resolve(name).toFile();
		MidiSystem.write(sequence, 0, file);
		return file;
	}
}
