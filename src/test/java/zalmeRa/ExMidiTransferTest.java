package zalmeRa;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import app.codec.Voice;
import app.edit.ExportToMemoryEdit;
import app.edit.ImportFromMemoryEdit;
import common.FileType;
import common.synth.ElementNode;
import common.synth.SynthProperties;
import common.synth.midi.MidiManager;
import ex.sysex.ExSettings;
import music.performance.Performance;

/** Export to MIDI, then Import from MIDI: a document's voices and performances go to the EX (the EX5 stand-in) and come back */
class ExMidiTransferTest
{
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
		Performance performance = document.getPerformanceBank().getPerformance(9);
		performance.setText("Perf Trip");
		ExSynth imported = new ExSynth(null, FileType.S1Y);

		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			new ExportToMemoryEdit(new JPanel(), null, new ElementNode[] { voice, performance }).redo();
			new ImportFromMemoryEdit(new JPanel(), null, new ElementNode[] {
				imported.getVoiceBank().getVoice(130), imported.getPerformanceBank().getPerformance(9) }).redo();
		});
		assertEquals("Round Trip", imported.getVoiceBank().getVoice(130).getText().trim());
		assertArrayEquals(bytesOf(voice), bytesOf(imported.getVoiceBank().getVoice(130)));
		assertArrayEquals(bytesOf(performance), bytesOf(imported.getPerformanceBank().getPerformance(9)));
	}
}
