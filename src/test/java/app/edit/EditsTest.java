/*
 * Tests the element and reference edits on a fresh ExSynth built with no file for each test
 * instance. Each test reads a baseline, then passes the edit and two checks to undoRedo. undoRedo
 * runs redo, undo and redo again, so the same edit must reach its done state twice.
 */
package app.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.codec.Voice;
import app.codec.VoiceElement;
import common.FileType;
import common.edit.DeleteEdit;
import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;
import music.performance.PerformancePart;
import org.junit.jupiter.api.Test;
import wave.Wave;
import zalmeRa.ExSynth;
import zalmeRa.transfer.VoiceSelection;

/** The element and reference edits: each one's redo, undo and redo again on a document the program builds */
class EditsTest
{
	private final ExSynth synth = new ExSynth(null, FileType.S1A);

	private static void undoRedo(SynthUndoableEdit edit, Runnable done, Runnable undone)
	{
		// The done check runs after both redos, proving that undo leaves the edit able to apply
		// again.
		edit.redo();
		done.run();
		edit.undo();
		undone.run();
		edit.redo();
		done.run();
	}

	@Test
	void addedWaveLayersAppearAndGo()
	{
		Wave wave = synth.findWaveBank().getWave(0);
		int layers = wave.getChildCount();
		undoRedo(new AddWaveLayerEdit(wave, 2), () -> assertEquals(layers + 2, wave.getChildCount()),
				() -> assertEquals(layers, wave.getChildCount()));
	}

	@Test
	void addedDrumElementsAppearAndGo()
	{
		Voice drums = synth.getVoiceBank().getVoice(0);
		drums.setKind(6);
		// The baseline is taken after setKind and finish, so only the two elements the edit adds
		// are counted.
		drums.getElements().finish();
		ElementNode list = drums.getElements();
		int elements = list.getChildCount();
		undoRedo(new AddDrumElementEdit(list, 2), () -> assertEquals(elements + 2, list.getChildCount()),
				() -> assertEquals(elements, list.getChildCount()));
	}

	@Test
	void deletedVoiceLeavesItsSlotsToTheNextAndComesBack()
	{
		synth.getVoiceBank().getVoice(1).setText("Second");
		VoiceSelection selection = new VoiceSelection(synth.getVoiceBank());
		selection.addChild(synth.getVoiceBank().getVoice(0));
		int count = synth.getVoiceBank().getChildCount();
		undoRedo(new DeleteEdit(selection), () -> {
			// Deleting voice 0 moves Second up to slot 0, while the bank keeps its slot count.
			assertEquals("Second", synth.getVoiceBank().getVoice(0).getText());
			assertEquals(count, synth.getVoiceBank().getChildCount());
		}, () -> assertEquals("Second", synth.getVoiceBank().getVoice(1).getText()));
	}

	/** Moving waves remaps the selected voices' wave elements; -1 clears the reference; other voices keep theirs */
	@Test
	void waveRemapFollowsTheMapOnlyForSelectedVoices()
	{
		VoiceElement mapped = element(0, 64, 3);
		VoiceElement cleared = element(1, 64, 4);
		VoiceElement other = element(2, 64, 3);
		VoiceElement sample = element(0, 35, 3);
		// The index is the old wave number: wave 3 moves to 7, and wave 4 maps to -1, which the
		// asserts show as 0.
		int[] map = { 0, 1, 2, 7, -1 };
		boolean[] selected = new boolean[synth.getVoiceBank().getChildCount()];
		// Only voices 0 and 1 are selected, so voice 2's element keeps wave 3; the type 35 element
		// in voice 0 keeps it too.
		selected[0] = selected[1] = true;
		undoRedo(new SwitchSetupEdit(synth.getVoiceBank(), 0, map, "move Waves", selected), () -> {
			assertEquals(7, mapped.getWaveNumber());
			assertEquals(0, cleared.getWaveNumber());
			assertEquals(3, other.getWaveNumber());
			assertEquals(3, sample.getWaveNumber());
		}, () -> {
			assertEquals(3, mapped.getWaveNumber());
			assertEquals(4, cleared.getWaveNumber());
		});
	}

	/** Moving user voices remaps the performance parts playing them (bank 2..3), not the preset ones */
	@Test
	void partMapFollowsMovedUserVoices()
	{
		PerformancePart user = part(0, 0);
		PerformancePart userHigh = part(0, 1);
		PerformancePart preset = part(1, 0);
		user.setModeAndBank(2, 5);
		userHigh.setModeAndBank(3, 1);
		preset.setModeAndBank(0, 5);
		// This is an identity map except for two entries. The asserts fit an index of (mode - 2) *
		// 128 + bank: mode 2 bank 5 is index 5 and becomes 130, that is mode 3 bank 2, while mode
		// 3 bank 1 is index 129 and becomes 6, that is mode 2 bank 6.
		int[] map = new int[256];
		for (int i = 0; i < map.length; i++)
			map[i] = i;
		map[5] = 130;
		map[129] = 6;
		undoRedo(new PartMapEdit(synth.getPerformanceBank(), map, "move Voices"), () -> {
			assertEquals(3, user.getMode());
			assertEquals(2, user.getBank());
			assertEquals(2, userHigh.getMode());
			assertEquals(6, userHigh.getBank());
			assertEquals(5, preset.getBank());
		}, () -> {
			assertEquals(2, user.getMode());
			assertEquals(5, user.getBank());
		});
	}

	private VoiceElement element(int voice, int type, int number)
	{
		// Type 35 is set on element 1 and any other type on element 0, so one voice can hold one
		// of each.
		VoiceElement element = synth.getVoiceBank().getVoice(voice).getElements().getElement(type == 35 ? 1 : 0);
		element.setType(type);
		element.setWaveNumber(number);
		return element;
	}

	private PerformancePart part(int performance, int part)
	{
		return (PerformancePart) synth.getPerformanceBank().getPerformance(performance).getParts().getChild(part);
	}
}
