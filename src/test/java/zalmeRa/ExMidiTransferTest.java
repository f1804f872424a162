/*
 * Tests a round trip over MIDI. ExportToMemoryEdit sends an edited voice and a renamed performance
 * out through the named ports, and ImportFromMemoryEdit reads the same memories back into a
 * second, fresh document; the written bytes of both must match. A last step asks for a dump that
 * nothing answers and expects the interface time out. The test needs MIDI ports with the names set
 * here to be present and answering.
 */
package zalmeRa;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import app.codec.Voice;
import app.codec.AwmElement;
import app.edit.ExportToMemoryEdit;
import app.edit.ImportFromMemoryEdit;
import common.FileType;
import common.synth.ElementNode;
import common.synth.SynthProperties;
import common.synth.midi.MidiException;
import common.synth.midi.MidiManager;
import ex.sysex.DumpRequest;
import ex.sysex.ExSettings;
import music.performance.Performance;

/** Export to MIDI, then Import from MIDI: a document's voices and performances go to the EX (the EX5 stand-in) and come back */
class ExMidiTransferTest
{
	/**
	 * Voice and elements go into one array, so the comparison covers the elements too.
	 */
	private static byte[] bytesOf(Voice voice) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		voice.write(out);
		voice.writeElements(out);
		return out.toByteArray();
	}

	private static byte[] bytesOf(Performance performance) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		performance.write(out);
		return out.toByteArray();
	}

	@Test
	void exportedBanksComeBackOnImport() throws Exception
	{
		// Short delays keep the transfer quick. These are static settings and stay set for any
		// later test in the same run.
		SynthProperties.midiDelay0 = SynthProperties.midiDelay1 = SynthProperties.midiDelay2 = 1;
		SynthProperties.midiDelay3 = SynthProperties.midiDelay4 = SynthProperties.midiDelay5 = 1;
		SynthProperties.midiBufferDelay = 1;
		SynthProperties.midiTimeout = 5000;
		ExSettings.loadSettings();
		MidiManager.setInputPort("EX5 Stand-in Out");
		MidiManager.setOutputPort("EX5 Stand-in In");

		ExSynth document = new ExSynth(null, FileType.S1Y);
		Voice voice = document.getVoiceBank().getVoice(130);
		voice.setText("Round Trip");
		for (int i = 1; i < 4; i++) // four elements of four waves; the fourth comes by a request of its own
		{
			voice.insertElement(new AwmElement(null, i), i);
			voice.getElements().getElement(i).setWaveNumber(i);
		}
		Performance performance = document.getPerformanceBank().getPerformance(9);
		performance.setText("Perf Trip");
		ExSynth imported = new ExSynth(null, FileType.S1Y);

		// The edits run in another thread that is abandoned after 30 seconds, so a transfer that
		// never ends fails the test instead of hanging it.
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			new ExportToMemoryEdit(new JPanel(), null, new ElementNode[] { voice, performance }).redo();
			new ImportFromMemoryEdit(new JPanel(), null, new ElementNode[] {
				imported.getVoiceBank().getVoice(130), imported.getPerformanceBank().getPerformance(9) }).redo();
		});
		assertEquals("Round Trip", imported.getVoiceBank().getVoice(130).getText().trim());
		// The four are element 0 plus the three inserted at indexes 1 to 3.
		assertEquals(4, imported.getVoiceBank().getVoice(130).getElements().countElements());
		assertArrayEquals(bytesOf(voice), bytesOf(imported.getVoiceBank().getVoice(130)));
		assertArrayEquals(bytesOf(performance), bytesOf(imported.getPerformanceBank().getPerformance(9)));

		// a memory nobody sent a voice to: the request for its fourth element goes unanswered
		ExSettings.setTimeoutDelay(500);
		// DumpRequest is driven directly here, outside the edits, so the ports are opened and
		// closed around it.
		MidiManager.openPorts();
		ExSettings.sendBankChange(2);
		// Bank 2 and program 7 are selected first, so the request that follows concerns that
		// memory.
		ExSettings.sendPatchChange(7);
		MidiException timeOut = assertThrows(MidiException.class, () -> new DumpRequest().requestDump(3));
		assertTrue(timeOut.getMessage().startsWith("MIDI Interface time out"));
		MidiManager.closePorts();
	}
}
