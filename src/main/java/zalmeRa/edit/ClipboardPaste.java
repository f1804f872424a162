/*
 * Pastes or drops a whole synth file or an entire bank collection onto an open ExSynth as one
 * named undoable compound edit. paste picks a handler by the first data flavor the Transferable
 * supports. addEdits expands a whole-file transfer into the per-bank handlers for a file type.
 * Every handler applies its edit at once and appends it to the shared holder, which is then closed
 * and offered to the undo support.
 */
package zalmeRa.edit;

import synth.arpeggio.ArpeggioCollection;
import app.codec.VoiceCollection;
import app.keymap.UserKeymaps;
import app.pattern.PatternCollection;
import music.performance.PerformanceCollection;
import app.sample.SampleCollection;
import app.message.SystemSettings;
import app.song.Song;
import wave.WaveBank;

import common.DragFeedback;
import common.synth.ElementNode;
import common.FileType;
import common.edit.NamedCompoundEdit;

import zalmeRa.ExSynth;

import java.awt.datatransfer.Transferable;

import javax.swing.undo.UndoableEditSupport;

public final class ClipboardPaste extends PasteHelper
{
	/**
	 * The transferred object is read from DragFeedback, not from t, which is only asked which
	 * flavors it supports. The action is passed on as given, even when nothing is being dragged.
	 */
	public static void paste(ExSynth thisSynth,int action,Transferable t,UndoableEditSupport undoSupport)
	{
		DragFeedback.setDropListener(thisSynth,thisSynth);
		
		// The transferred node's title becomes the edit name: a drag with action 2 gives "move all
		// " plus the title, and a clipboard paste gives "paste all " plus the title.
		String description =describeAction(action) + " all " + ((ElementNode) DragFeedback.getTransferData()).getTitle();
		NamedCompoundEdit holder = new NamedCompoundEdit(description);
		
		// Branches are tested in order and only the first supported flavor is handled. A whole
		// ExSynth goes through addEdits, and each other flavor goes to this synth's bank of the
		// same kind. If nothing matches, the holder gets no edits.
		if (t.isDataFlavorSupported(ExSynth.dataFlavor) == true)
			addEdits(action, (ExSynth) DragFeedback.getTransferData(), thisSynth, holder);
		else
			if (t.isDataFlavorSupported(VoiceCollection.flavor) == true)
				VoiceEdits.copyAllVoices(action, (VoiceCollection) DragFeedback.getTransferData(), thisSynth.getVoiceBank(), holder);
			else
			if (t.isDataFlavorSupported(PerformanceCollection.flavor) == true)
				PerformancePaste.applyItemEdit(action, (PerformanceCollection) DragFeedback.getTransferData(), thisSynth.getPerformanceBank(), holder);
		else
		if (t.isDataFlavorSupported(ArpeggioCollection.flavor) == true)
			ArpeggioEdits.relocateAllArpeggios(action, (ArpeggioCollection) DragFeedback.getTransferData(), thisSynth.getArpeggioBank(), holder);
		else
		if (t.isDataFlavorSupported(PatternCollection.patternCollectionFlavor) == true)
			PatternEditHelper.applyPatternCollectionEdit(action, (PatternCollection) DragFeedback.getTransferData(), thisSynth.getPatternBank(), holder);
		else
		if (t.isDataFlavorSupported(Song.SONG_FLAVOR) == true)
			SequencePaste.applySequence(action, (Song) DragFeedback.getTransferData(), thisSynth.getSong(), holder);
		else
		if (t.isDataFlavorSupported(UserKeymaps.userKeymapFlavor) == true)
			KeymapPasteHandler.insertKeymapEdit(action, (UserKeymaps) DragFeedback.getTransferData(), thisSynth.getKeymapBank(), holder);
		else
		if (t.isDataFlavorSupported(SystemSettings.SETTINGS_FLAVOR) == true)
				PasteWrapper.addEdit(action, (SystemSettings) DragFeedback.getTransferData(), thisSynth.getSystemSettings(), holder);
		else
		if (t.isDataFlavorSupported(SampleCollection.flavor) == true)
			SampleTransfer.copySampleRange(action, (SampleCollection) DragFeedback.getTransferData(), thisSynth.findSampleBank(), holder);
		else
		if (t.isDataFlavorSupported(WaveBank.flavor) == true)
			WaveEditor.copyAllWaves(action, (WaveBank) DragFeedback.getTransferData(), thisSynth.findWaveBank(), holder);
		
		// Closes the compound after the chosen handler has added its edits and before it reaches
		// the undo support.
		holder.end();
		
		// The compound is posted only when it reports itself significant; otherwise this paste
		// leaves no undo entry.
		if(holder.isSignificant()) undoSupport.postEdit(holder);
	}
	
	/**********************************************************************************************
	*	Appends the copy edits for each bank of the source file type to the holder.
	***********************************************************************************************/
	
	public static void addEdits(int action, ExSynth source, ExSynth target, NamedCompoundEdit holder)
	{
		// a copy into a file type of fewer banks (Save As another type) copies the banks of the target's type
		boolean narrowing = source.getFileType() == FileType.S1A || source.getFileType() == FileType.S1Y && target.getFileType() == FileType.S1V;
		// Because && binds tighter than ||, an S1A source always switches on the target's type,
		// while an S1Y source does so only when the target is S1V. Every other source switches on
		// its own type, so S1Y into S1V runs the S1V case and copies just the voice bank. A type
		// with no case adds no edits.
		switch (narrowing ? target.getFileType() : source.getFileType())
		{
			// S1A covers all nine banks, each appended to the same holder in this order.
			case S1A:
				SampleTransfer.copySampleRange(action, source.findSampleBank(), target.findSampleBank(), holder);
				WaveEditor.copyAllWaves(action, source.findWaveBank(), target.findWaveBank(), holder);
				PatternEditHelper.applyPatternCollectionEdit(action,source.getPatternBank(),target.getPatternBank(),holder);
				ArpeggioEdits.relocateAllArpeggios(action, source.getArpeggioBank(), target.getArpeggioBank(), holder);
				SequencePaste.applySequence(action, source.getSong(), target.getSong(), holder);
				VoiceEdits.copyAllVoices(action, source.getVoiceBank(), target.getVoiceBank(), holder);
				PerformancePaste.applyItemEdit(action, source.getPerformanceBank(), target.getPerformanceBank(), holder);
				KeymapPasteHandler.insertKeymapEdit(action, source.getKeymapBank(), target.getKeymapBank(), holder);
				PasteWrapper.addEdit(action, source.getSystemSettings(), target.getSystemSettings(), holder);
			break;
				
			// S1M carries only the sample and wave banks.
			case S1M:
				SampleTransfer.copySampleRange(action,source.findSampleBank(), target.findSampleBank(), holder);
				WaveEditor.copyAllWaves(action, source.findWaveBank(), target.findWaveBank(), holder);
			break;
				
			case S1V:
				VoiceEdits.copyAllVoices(action, source.getVoiceBank(), target.getVoiceBank(), holder);
			break;
				
			case S1S:
				SequencePaste.applySequence(action, source.getSong(), target.getSong(), holder);
			break;
				
			case S1R:
				ArpeggioEdits.relocateAllArpeggios(action, source.getArpeggioBank(), target.getArpeggioBank(), holder);
			break;
				
			case S1P:
				PatternEditHelper.applyPatternCollectionEdit(action,source.getPatternBank(),target.getPatternBank(),holder);
			break;
				
			// S1Y carries voices, performances and system settings.
			case S1Y:
				VoiceEdits.copyAllVoices(action, source.getVoiceBank(), target.getVoiceBank(), holder);
				PerformancePaste.applyItemEdit(action, source.getPerformanceBank(), target.getPerformanceBank(), holder);
				PasteWrapper.addEdit(action, source.getSystemSettings(), target.getSystemSettings(), holder);
			break;
		}
	}
}
