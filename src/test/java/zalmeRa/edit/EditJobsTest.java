/*
 * Tests pasting voices, arpeggios and patterns between ExSynth documents of different file types,
 * plus copying a document into a file type with fewer banks. Each paste test builds a source and a
 * target, calls DragFeedback.startDrag, runs the paste helper, then calls stopDrag before checking
 * names in the target bank. Only the first test attaches an UndoManager to the
 * UndoableEditSupport, so only there can the posted edits be undone and redone. The keymap test
 * also sets a static preference and calls startDragging, so the paste is a move within one file.
 */
package zalmeRa.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import app.codec.Voice;
import app.codec.VoiceElement;
import app.edit2.ArpeggioEntry;
import app.edit2.ExLibrary;
import app.edit2.PatternEntry;
import app.keymap.TrackKeymap;
import common.DragFeedback;
import common.FileType;
import common.synth.SynthProperties;
import java.nio.file.Files;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEditSupport;
import org.junit.jupiter.api.Test;
import wave.Wave;
import zalmeRa.ExSynth;
import zalmeRa.transfer.DatabaseArpeggioSelection;
import zalmeRa.transfer.DatabasePatternSelection;
import zalmeRa.transfer.PatternSelection;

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
		// The first element is pointed at wave 2 and that wave is renamed, so the wave's name can
		// later show whether the wave travelled with the voice.
		Wave wave = from.findWaveBank().getWave(2);
		wave.setText("MyWave");
		VoiceElement element = voice.getElements().getElement(0);
		element.setType(64);
		element.setWaveNumber(2);

		UndoManager undo = new UndoManager();
		UndoableEditSupport support = new UndoableEditSupport();
		// Registering the manager as a listener is what lets undo() and redo() reach the edits the
		// paste posts through this support.
		support.addUndoableEditListener(undo);
		DragFeedback.startDrag(voice, from);
		Voice target = to.getVoiceBank().getVoice(3);
		// The target's old name is kept so the undo check has something to compare against.
		String before = target.getText();
		VoiceEdits.pasteVoiceEdit(null, to, 1, voice, target, support);
		DragFeedback.stopDrag();

		Voice pasted = to.getVoiceBank().getVoice(3);
		assertEquals("Test Pad", pasted.getText());
		// The copied wave's slot is read back rather than assumed to be 2, because the test only
		// requires that the element points at a wave named MyWave.
		int copiedWave = pasted.getElements().getElement(0).getWaveNumber();
		assertEquals("MyWave", to.findWaveBank().getWave(copiedWave).getText());

		undo.undo();
		assertEquals(before, to.getVoiceBank().getVoice(3).getText());
		undo.redo();
		assertEquals("Test Pad", to.getVoiceBank().getVoice(3).getText());
	}

	@Test
	void aVoicePastesIntoAVoiceFileOpenedWithItsWaves()
	{
		ExSynth from = new ExSynth(null, FileType.S1A);
		from.getVoiceBank().getVoice(0).setText("Plain Pad");
		ExSynth to = new ExSynth(null, FileType.S1V);
		to.attachFlashPart(new ExSynth(null, FileType.S1M));

		DragFeedback.startDrag(from.getVoiceBank().getVoice(0), from);
		// The support has no listener, so any edits it posts go nowhere; only the pasted name is
		// checked here.
		VoiceEdits.pasteVoiceEdit(null, to, 1, from.getVoiceBank().getVoice(0), to.getVoiceBank().getVoice(3), new UndoableEditSupport());
		DragFeedback.stopDrag();
		assertEquals("Plain Pad", to.getVoiceBank().getVoice(3).getText());
	}

	/** Library arpeggios and patterns dropped on an arpeggio or pattern of a file that holds no voices */
	@Test
	void libraryArpeggiosAndPatternsDropOntoTheirOwnFiles() throws Exception
	{
		// This is set before ExLibrary is built, so anything the library reads or writes under the
		// home directory lands in an empty temporary folder.
		System.setProperty("user.home", Files.createTempDirectory("library").toString());
		ExLibrary library = new ExLibrary();
		ExSynth all = new ExSynth(null, FileType.S1A);
		all.getArpeggioBank().getArpeggio(0).setText("MyArp");
		all.getPatternBank().getPattern(0).setText("MyPtn");
		library.getArpeggios().addChild(new ArpeggioEntry(all.getArpeggioBank().getArpeggio(0)));
		library.getPatterns().addChild(new PatternEntry(all.getPatternBank().getPattern(0)));

		ExSynth arpeggios = new ExSynth(null, FileType.S1R);
		// Index 0 selects the one entry just added to the library's arpeggios.
		DatabaseArpeggioSelection arpeggio = new DatabaseArpeggioSelection(library, new int[] { 0 });
		DragFeedback.startDrag(arpeggio, library);
		ArpeggioEdits.pasteArpeggios(null, arpeggios, 1, arpeggio, arpeggios.getArpeggioBank().getArpeggio(3), new UndoableEditSupport());
		DragFeedback.stopDrag();
		// Names are compared after trimming, since the stored text may come back padded.
		assertEquals("MyArp", arpeggios.getArpeggioBank().getArpeggio(3).getText().trim());

		ExSynth patterns = new ExSynth(null, FileType.S1P);
		DatabasePatternSelection pattern = new DatabasePatternSelection(library, new int[] { 0 });
		DragFeedback.startDrag(pattern, library);
		PatternEditHelper.pastePattern(null, patterns, 1, pattern, patterns.getPatternBank().getPattern(3), new UndoableEditSupport());
		DragFeedback.stopDrag();
		assertEquals("MyPtn", patterns.getPatternBank().getPattern(3).getText().trim());
	}

	/** Patterns moved within their file: the keymaps follow them when the preference asks for it */
	@Test
	void keymapsFollowPatternsMovedWithinTheirFile()
	{
		ExSynth all = new ExSynth(null, FileType.S1A);
		for (int i = 0; i < 4; i++)
			all.getPatternBank().getPattern(i).setText("P" + i);
		all.getKeymapBank().setChild(new TrackKeymap(all.getKeymapBank(), 0, 0), 0);
		// This is a static flag, so it stays true for any later test in the same run.
		SynthProperties.updateKeymapsAfterPatternMove = true;

		PatternSelection two = new PatternSelection(all, new int[] { 0, 1 });
		DragFeedback.startDrag(two, all);
		DragFeedback.startDragging();
		PatternEditHelper.pastePattern(null, all, 2, two, all.getPatternBank().getPattern(3), new UndoableEditSupport());
		DragFeedback.stopDrag();

		// The keymap was made with 0 for both of its numbers. After patterns 0 and 1 move, its key
		// must leave 0 and name the slot that now holds P0.
		int moved = ((TrackKeymap) all.getKeymapBank().getKeymap(0)).getKey();
		assertNotEquals(0, moved);
		assertEquals("P0", all.getPatternBank().getPattern(moved).getText().trim());
	}

	@Test
	void aCopyIntoAFileTypeOfFewerBanksKeepsTheBanksItHolds()
	{
		ExSynth all = new ExSynth(null, FileType.S1A);
		all.getVoiceBank().getVoice(0).setText("Kept");
		// Copying into the voice-only type must keep the voice bank the S1A file already has.
		ExSynth voices = (ExSynth) all.copyWithModel(FileType.S1V);
		assertEquals("Kept", voices.getVoiceBank().getVoice(0).getText());
		// This repeats the check starting from an S1Y file.
		ExSynth withPerformances = new ExSynth(null, FileType.S1Y);
		withPerformances.getVoiceBank().getVoice(0).setText("Kept");
		assertEquals("Kept", ((ExSynth) withPerformances.copyWithModel(FileType.S1V)).getVoiceBank().getVoice(0).getText());
	}
}
