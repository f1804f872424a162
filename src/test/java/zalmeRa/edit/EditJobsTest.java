package zalmeRa.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.codec.Voice;
import app.codec.VoiceElement;
import common.DragFeedback;
import common.FileType;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEditSupport;
import org.junit.jupiter.api.Test;
import wave.Wave;
import zalmeRa.ExSynth;

/** Edit > Paste of a voice into another document, with Undo and Redo, through the program's paste handler */
class EditJobsTest
{
	@Test
	void pastedVoiceBringsItsWaveAndUndoRedoRestoreBoth()
	{
		ExSynth from = new ExSynth(null, FileType.S1A);
		ExSynth to = new ExSynth(null, FileType.S1A);
		Voice voice = from.getVoiceBank().getVoice(0);
		voice.setText("Test Pad");
		Wave wave = from.findWaveBank().getWave(2);
		wave.setText("MyWave");
		VoiceElement element = voice.getElements().getElement(0);
		element.setType(64);
		element.setWaveNumber(2);

		UndoManager undo = new UndoManager();
		UndoableEditSupport support = new UndoableEditSupport();
		support.addUndoableEditListener(undo);
		DragFeedback.startDrag(voice, from);
		Voice target = to.getVoiceBank().getVoice(3);
		String before = target.getText();
		PasteHelper2.pasteVoiceEdit(null, to, 1, voice, target, support);
		DragFeedback.stopDrag();

		Voice pasted = to.getVoiceBank().getVoice(3);
		assertEquals("Test Pad", pasted.getText());
		int copiedWave = pasted.getElements().getElement(0).getWaveNumber();
		assertEquals("MyWave", to.findWaveBank().getWave(copiedWave).getText());

		undo.undo();
		assertEquals(before, to.getVoiceBank().getVoice(3).getText());
		undo.redo();
		assertEquals("Test Pad", to.getVoiceBank().getVoice(3).getText());
	}

	@Test
	void aCopyIntoAFileTypeOfFewerBanksKeepsTheBanksItHolds()
	{
		ExSynth all = new ExSynth(null, FileType.S1A);
		all.getVoiceBank().getVoice(0).setText("Kept");
		ExSynth voices = (ExSynth) all.copyWithModel(FileType.S1V);
		assertEquals("Kept", voices.getVoiceBank().getVoice(0).getText());
		ExSynth withPerformances = new ExSynth(null, FileType.S1Y);
		withPerformances.getVoiceBank().getVoice(0).setText("Kept");
		assertEquals("Kept", ((ExSynth) withPerformances.copyWithModel(FileType.S1V)).getVoiceBank().getVoice(0).getText());
	}
}
