/*
 * Copies user samples between synth documents and re-points every voice element, wave layer, drum
 * element or keymap that refers to them. Each paste entry point walks the pasted nodes and checks
 * each referenced sample by name. A sample already in the destination goes straight into map. A
 * missing one is queued once in a SampleSelection, and alt records its queue position. The queue
 * is pasted as one block at a sample slot from PasteHelper, the alt offsets become absolute
 * indices, and a setup edit rewrites the references. Each sub-edit runs via redo before it joins
 * the caller's compound edit, so undo reverses the whole paste. Drop and paste checks, index
 * fix-ups after insert, delete, move or sort, audio file conversion, mixer lookup and raw sample
 * reads sit alongside.
 */
package zalmeRa.edit;

import app.codec.DrumNote;
import app.codec.ElementCollection;
import app.codec.DrumElement;
import app.codec.Voice;
import app.codec.VoiceCollection;
import app.codec.VoiceElement;
import app.keymap.AbstractKeymap;
import app.keymap.SampleKeymap;
import app.keymap.UserKeymaps;
import app.sample.Sample;
import app.sample.SampleCollection;
import wave.Wave;
import wave.WaveBank;
import wave.WaveLayer;
import app.edit2.SampleEntry;
import app.edit2.WaveSampleCopier;
import common.DragFeedback;
import common.ErrorLog;
import common.FileType;
import common.SynthChildWindow;
import common.edit.NamedCompoundEdit;
import common.synth.ElementNode;
import common.synth.SynthProperties;
import app.edit.ElementSetupEdit;
import app.edit.KeymapSampleRemapEdit;
import app.edit.WaveSampleSetupEdit;
import zalmeRa.ExSynth;
import zalmeRa.transfer.DatabaseSampleSelection;
import zalmeRa.transfer.DrumNoteSelection;
import zalmeRa.transfer.ElementSelection;
import zalmeRa.transfer.KeymapSelection;
import zalmeRa.transfer.SampleSelection;
import zalmeRa.transfer.UserSampleSelection;
import zalmeRa.transfer.VoiceSelection;
import zalmeRa.transfer.WaveLayerSelection;
import zalmeRa.transfer.WaveSelection;

import java.awt.datatransfer.Transferable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JOptionPane;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEditSupport;

/**
 * Every member is static, so the class is used without an instance; PasteHelper routines are still
 * called through the class name.
 */
public class SampleTransfer extends PasteHelper
{
	private static boolean enabled = false;

	/**
	 * Runs mapSampleIndex on each direct child of one voice's element group, so samples referenced
	 * by all of a voice's elements land in the same map, alt and selection.
	 */
	private static void mapGroupSamples(ExSynth srcSynth, ExSynth destSynth, ElementCollection group, SampleSelection samples, int[] map, int[] alt)
	{
		// Each child is cast to VoiceElement, so a group holding any other node type fails with
		// ClassCastException.
		for(int i = 0; i < group.getChildCount(); i++)
			mapSampleIndex(srcSynth, destSynth, samples, (VoiceElement) group.getChild(i), map, alt);
	}

	/**
	 * The counterpart of mapGroupSamples for the flash path: each child of the group goes through
	 * mapWaveIndex instead.
	 */
	private static void mapGroupWaves(ExSynth otherPart, ExSynth synthPart, ElementCollection group, SampleSelection selection, int[] map, int[] alt)
	{
		for(int i = 0; i < group.getChildCount(); i++)
			mapWaveIndex(otherPart, synthPart, selection, (VoiceElement) group.getChild(i), map, alt);
	}

	/**
	 * Resolves the one user sample an item refers to, if any, and records where it will live in
	 * the destination. A name match in the destination sample bank writes map[srcIndex] =
	 * destIndex. Otherwise the source sample is queued in samples and alt[srcIndex] gets its queue
	 * position. Items of any other kind, or with a non-matching type code, leave both arrays
	 * untouched. The index must be below the array length (1024 at every caller), or the store
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private static void mapSampleIndex(ExSynth srcSynth, ExSynth destSynth, SampleSelection samples, ElementNode item, int[] map, int[] alt)
	{
		ElementNode newSample = null, realSample;
		if (item instanceof SampleKeymap)
		{
			// A keymap contributes a sample only when its sample type is 1; the source bank is
			// indexed with the keymap's sample index.
			if (((SampleKeymap) item).getSampleType() == 1)
				newSample = srcSynth.findSampleBank().getSample(((SampleKeymap) item).getSampleIndex());
		}
		else if (item instanceof WaveLayer)
		{
			// A wave layer follows the same rule through its source type and sample number.
			if (((WaveLayer) item).getSourceType() == 1)
				newSample = srcSynth.findSampleBank().getSample(((WaveLayer) item).getSampleNumber());
		}
		else if (item instanceof DrumElement && ((DrumElement) item).getType() == 35)
			newSample = srcSynth.findSampleBank().getSample(((DrumElement) item).getWaveNumber());
		// No referenced sample, or a bank lookup that yielded null, means there is nothing to map.
		if (newSample == null)
			return;

		// If a sample with the same name exists in the destination, map to it.
		realSample = (Sample) destSynth.findSampleBank().findChild(newSample.getText());

		if (realSample != null)
		{
			// The returned index is used as a destination slot as it stands; alt is not touched
			// for this sample.
			map[newSample.getIndex()] = realSample.getIndex();
			return;
		}
		// Only the first reference to a given name queues the sample. For example, two elements
		// using "Kick" add it once, and both write the same alt value.
		if (samples.findChild(newSample.getText()) == null)
			samples.addChild(newSample);
		// The stored position is relative to the start of the selection. applyPendingPaste or
		// applyPendingPasteToParent later adds the new block's first index to it.
		alt[newSample.getIndex()] = samples.indexOfName(newSample.getText());
	}

	/**
	 * Does the same as mapSampleIndex, but only for drum elements of type 67, and the name is
	 * matched against the destination's flash sample bank instead of its main sample bank.
	 */
	private static void mapWaveIndex(ExSynth srcSynth, ExSynth destSynth, SampleSelection samples, ElementNode item, int[] map, int[] alt)
	{
		ElementNode newSample = null, realSample;
		if (item instanceof DrumElement && ((DrumElement) item).getType() == 67)
			newSample = srcSynth.findSampleBank().getSample(((DrumElement) item).getWaveNumber());
		if (newSample == null)
			return;

		// The flash bank of the destination is searched, so map entries written here point into
		// that bank.
		realSample = (Sample) destSynth.getFlashSampleBank().findChild(newSample.getText());
		if (realSample != null)
		{
			map[newSample.getIndex()] = realSample.getIndex();
			return;
		}
		if (samples.findChild(newSample.getText()) == null)
			samples.addChild(newSample);
		alt[newSample.getIndex()] = samples.indexOfName(newSample.getText());
	}

	/**
	 * Rounds the bit depth up to whole bytes before multiplying by the channel count. For example,
	 * 12 bits in stereo gives ((12 + 7) / 8) * 2 = 2 * 2 = 4 bytes per frame, and 16 bits mono
	 * gives 2.
	 */
	private static int bytesPerFrame(int nChannels, int nBps)
	{
		return ((nBps + 7) / 8) * nChannels;
	}

	/**
	 * Scales the sample's native rate by 2^(semitones/12), where the semitone shift is newRoot
	 * minus the sample's root key. For example, 44100 Hz with root 60 and newRoot 72 gives 88200,
	 * and newRoot 48 gives 22050. When forAudio is false the shift stays 0, so the native rate is
	 * returned unchanged.
	 */
	public static double getTransposedSampleRate(Sample sample, int newRoot, boolean forAudio)
	{
		AudioFormat fmt = sample.getAudioFormat();
		double sr = fmt.getSampleRate();
		double keyShift = 0;
		if (forAudio)
			keyShift = newRoot - sample.getRootKey();
		sr *= Math.pow(2, keyShift / 12);
		return sr;
	}

	/**
	 * Pastes every queued sample as one contiguous block, then turns alt offsets into absolute
	 * destination indices inside map. It returns false, leaving map unfinished, when no target
	 * sample can be obtained, and callers then abort before adding their setup edit.
	 */
	private static boolean applyPendingPaste(NamedCompoundEdit edit, ExSynth destSynth, SampleSelection samples, int[] map, int[] alt)
	{
		Sample newSample;
		// Create the new Sample(s).
		newSample = createSample(destSynth, samples.getChildCount());
		if (newSample == null)
			return false;

		// Copy the samples
		pasteSampleMapping(1, samples, newSample, edit);

		for (int i = 0; i < alt.length; i++)
		{
			// Entries left at -1 were never queued: either unreferenced or already resolved by
			// name in map.
			if (alt[i] == -1)
				continue;
			// For example, if the block starts at index 10, alt[5] = 0 and alt[7] = 1 give map[5]
			// = 10 and map[7] = 11.
			map[i] = newSample.getIndex() + alt[i];
		}
		return true;
	}

	/**
	 * Paste Samples (User Samples from any kind of synth).
	 * 
	 * @param source
	 *          The synth the elements come from.
	 * @param dest
	 *          The synth to paste into.
	 * @param o
	 *          The pasted element(s).
	 */

	public static boolean pasteSamples(NamedCompoundEdit edit, ExSynth source, ExSynth dest, ElementNode o, boolean[] selectionMask)
	{
		// map[src] holds the destination index for a source sample index, and alt[src] holds its
		// position in the paste queue. Both are sized 1024, which bounds the source sample indices
		// that can be referenced.
		int[] map, alt;
		ElementNode item;
		SampleSelection samples;
		// This is replaced by the RAM part when the source is an S1V or S1Y file, so sample
		// indices are resolved against the bank that actually holds them.
		ExSynth srcSynth = source;

		assert (o instanceof VoiceElement) || (o instanceof ElementSelection) || (o instanceof ElementCollection) || (o instanceof DrumNote) || (o instanceof DrumNoteSelection);

		// A disabled setting turns the whole paste into a no-op that reports false, and the
		// caller's edit receives nothing.
		if (SynthProperties.copyUserSamplesWithVoice == false)
			return false;

		// The destination must be an S1A file, or an S1V or S1Y file that has a RAM part. The
		// destination itself, not its RAM part, is passed on for lookups and edits.
		if (dest.getFileType() == FileType.S1A)
			;
		else if ((dest.getFileType() == FileType.S1V || dest.getFileType() == FileType.S1Y) && dest.hasRamPart())
			;
		else
			return false;

		// The source follows the same rule as the destination, except that for S1V or S1Y the RAM
		// part becomes the synth read from.
		if (source.getFileType() == FileType.S1A)
			;
		else if ((source.getFileType() == FileType.S1V || source.getFileType() == FileType.S1Y) && source.hasRamPart())
			srcSynth = source.getRamPart();
		else
			return false;

		samples = new SampleSelection(srcSynth.findSampleBank());
		map = PasteHelper.newUnmappedArray(1024);
		alt = PasteHelper.newUnmappedArray(1024);

		// Collect the user samples referenced by the pasted elements.
		if (o instanceof VoiceElement)
			mapSampleIndex(srcSynth, dest, samples, o, map, alt);
		else if (o instanceof DrumNoteSelection || o instanceof ElementCollection && !((ElementCollection) o).isFlat())
		{
			// This branch expects two levels: each child is cast to DrumNote, and that note's own
			// children are mapped.
			for (int i = 0; i < o.getChildCount(); i++)
			{
				ElementNode dn = (DrumNote) o.getChild(i);
				for (int j = 0; j < dn.getChildCount(); j++)
					mapSampleIndex(srcSynth, dest, samples, dn.getChild(j), map, alt);
			}
		}
		else
		{
			// Flat list scenarios.
			for (int i = 0; i < o.getChildCount(); i++)
			{
				// In the flat case every direct child is handed to mapSampleIndex, which ignores
				// items it does not recognise.
				item = o.getChild(i);
				mapSampleIndex(srcSynth, dest, samples, item, map, alt);
			}
		}

		// Chain the cascading sub-edits.
		if (samples.getChildCount() != 0)
			if (applyPendingPaste(edit, dest, samples, map, alt) == false)
				return false;

		// This runs even when nothing was queued, so name matches alone still produce a setup edit
		// over the destination voice bank.
		addSampleCopyEdit(edit, dest, map, selectionMask);
		return true;
	}

	/**
	 * The flash-part variant of pasteSamples. It reads samples from the source's flash part,
	 * matches names against the destination's flash sample bank, pastes missing samples into the
	 * destination's flash part, and applies a setup edit with mode 1 instead of 0.
	 */
	public static boolean pasteWaves(NamedCompoundEdit edit, ExSynth source, ExSynth dest, ElementNode o, boolean[] selectionMask)
	{
		int[] map, alt;
		ElementNode item;
		ExSynth synthPart;
		SampleSelection samples;

		assert (o instanceof VoiceElement) || (o instanceof ElementSelection) || (o instanceof ElementCollection) || (o instanceof DrumNote) || (o instanceof DrumNoteSelection);

		if (SynthProperties.copyUserSamplesWithVoice == false)
			return false;

		// Paste continues only when this condition holds; otherwise the method reports false with
		// no edit added.
		if (dest.getFileType() != FileType.S1A && dest.getFileType() != FileType.S1V && dest.getFileType() != FileType.S1Y || dest.hasFlashPart())
			;
		else
			return false;

		// This condition also requires the source to have a flash part, which the next line
		// depends on.
		if ((source.getFileType() == FileType.S1A && source.getFileType() != FileType.S1V && source.getFileType() != FileType.S1Y || dest.hasFlashPart()) && source.hasFlashPart())
			;
		else
			return false;

		// All source sample indices in this method refer to the flash part's sample bank.
		synthPart = source.getFlashPart();
		samples = new SampleSelection(synthPart.findSampleBank());

		map = PasteHelper.newUnmappedArray(1024);
		alt = PasteHelper.newUnmappedArray(1024);

		// Collect the user samples referenced by the pasted elements.
		if (o instanceof VoiceElement)
			mapWaveIndex(synthPart, dest, samples, o, map, alt);
		else if (o instanceof DrumNoteSelection || o instanceof ElementCollection && !((ElementCollection) o).isFlat())
		{
			for (int i = 0; i < o.getChildCount(); i++)
			{
				// Each child is cast to DrumNote, and only its children are scanned.
				ElementNode dn = (DrumNote) o.getChild(i);
				for (int j = 0; j < dn.getChildCount(); j++)
					mapWaveIndex(synthPart, dest, samples, dn.getChild(j), map, alt);
			}
		}
		else
		{
			// Flat list scenarios.
			for (int i = 0; i < o.getChildCount(); i++)
			{
				item = o.getChild(i);
				mapWaveIndex(synthPart, dest, samples, item, map, alt);
			}
		}

		// Chain the cascading sub-edits.
		if (samples.getChildCount() != 0)
			if (applyPendingPasteToParent(edit, dest, samples, map, alt) == false)
				return false;

		// Actual edit.
		addSampleMoveEdit(edit, dest, map, selectionMask);
		return true;
	}

	/**
	 * Carries user samples along with pasted keymaps, then remaps the destination keymap bank so
	 * the pasted keymaps point at the matched or newly pasted samples.
	 */
	public static boolean copyKeymap(NamedCompoundEdit edit, ExSynth srcSynth, ExSynth destSynth, ElementNode o, boolean[] selectionMask)
	{
		int[] map, alt;
		ElementNode item;
		SampleSelection samples;
		assert (o instanceof KeymapSelection) || (o instanceof UserKeymaps) || (o instanceof AbstractKeymap);

		if (SynthProperties.copyUserSamplesWithKeymap == false)
			return false;

		// This selection is built without a source bank, unlike the voice paths.
		samples = new SampleSelection();
		map = PasteHelper.newUnmappedArray(1024);
		alt = PasteHelper.newUnmappedArray(1024);

		// Collect the user samples referenced by the pasted keymaps.
		if (o instanceof AbstractKeymap)
			mapSampleIndex(srcSynth, destSynth, samples, o, map, alt);
		else
		{
			// Flat list scenarios.
			for (int i = 0; i < o.getChildCount(); i++)
			{
				// Every child must be an AbstractKeymap; any other node type throws
				// ClassCastException at this cast.
				item = (AbstractKeymap) o.getChild(i);
				mapSampleIndex(srcSynth, destSynth, samples, item, map, alt);
			}
		}

		// Chain the cascading sub-edits.
		if (samples.getChildCount() != 0)
			if (applyPendingPaste(edit, destSynth, samples, map, alt) == false)
				return false;

		// The remap edit is built from the finished map and runs via redo before it joins the
		// compound edit, so its effect is already applied and undo reverts it with the rest.
		KeymapSampleRemapEdit remapEdit = new KeymapSampleRemapEdit(destSynth.getKeymapBank(), map, "copy Keymap", selectionMask);
		remapEdit.redo();
		edit.addEdit(remapEdit);
		return true;
	}

	/**
	 * Paste Samples (User Samples from any kind of synth).
	 * 
	 * @param source
	 *          The synth the voices come from.
	 * @param dest
	 *          The synth to paste into.
	 * @param o
	 *          The pasted voice(s).
	 */

	public static boolean pasteSampleSettings(NamedCompoundEdit edit, ExSynth source, ExSynth dest, ElementNode o, boolean[] selectionMask)
	{
		// Works like pasteSamples but takes whole voices. Each voice's element group is scanned,
		// and the setting checked is copyUserWavesWithVoice.
		int[] map, alt;
		Voice item;
		SampleSelection samples;
		ExSynth synthPart = source;

		assert (o instanceof Voice) || (o instanceof VoiceSelection) || (o instanceof VoiceCollection);

		if (SynthProperties.copyUserWavesWithVoice == false)
			return false;

		if (dest.getFileType() == FileType.S1A)
			;
		else if ((dest.getFileType() == FileType.S1V || dest.getFileType() == FileType.S1Y) && dest.hasRamPart())
			;
		else
			return false;

		if (source.getFileType() == FileType.S1A)
			;
		else if ((source.getFileType() == FileType.S1V || source.getFileType() == FileType.S1Y) && source.hasRamPart())
			synthPart = source.getRamPart();
		else
			return false;

		samples = new SampleSelection(synthPart.findSampleBank());
		map = PasteHelper.newUnmappedArray(1024);
		alt = PasteHelper.newUnmappedArray(1024);

		// Collect the user samples referenced by the pasted voices.
		if (o instanceof Voice)
			mapGroupSamples(synthPart, dest, ((Voice) o).getElements(), samples, map, alt);
		else
		{
			// Flat list scenarios.
			for (int i = 0; i < o.getChildCount(); i++)
			{
				// Every child of a selection or collection is cast to Voice before its element
				// group is read.
				item = (Voice) o.getChild(i);
				mapGroupSamples(synthPart, dest, item.getElements(), samples, map, alt);
			}
		}

		// Chain the cascading sub-edits.
		if (samples.getChildCount() != 0)
			if (applyPendingPaste(edit, dest, samples, map, alt) == false)
				return false;

		// Actual edit.
		addSampleCopyEdit(edit, dest, map, selectionMask);
		return true;
	}

	/**
	 * The voice-level counterpart of pasteWaves: each voice's elements are scanned through
	 * mapGroupWaves against the flash parts, and the result goes through the mode-1 setup edit.
	 */
	public static boolean pasteSampleSettingsToWaves(NamedCompoundEdit edit, ExSynth source, ExSynth dest, ElementNode o, boolean[] selectionMask)
	{

		int[] map, alt;
		Voice item;
		ExSynth synthPart;
		SampleSelection samples;

		assert (o instanceof Voice) || (o instanceof VoiceSelection) || (o instanceof VoiceCollection);

		if (SynthProperties.copyUserWavesWithVoice == false)
			return false;

		if (dest.getFileType() != FileType.S1A && dest.getFileType() != FileType.S1V && dest.getFileType() != FileType.S1Y || dest.hasFlashPart())
			;
		else
			return false;

		if ((source.getFileType() == FileType.S1A && source.getFileType() != FileType.S1V && source.getFileType() != FileType.S1Y || dest.hasFlashPart()) && source.hasFlashPart())
			;
		else
			return false;

		// From here on the source flash part is the only synth read for sample data.
		synthPart = source.getFlashPart();
		samples = new SampleSelection(synthPart.findSampleBank());
		map = PasteHelper.newUnmappedArray(1024);
		alt = PasteHelper.newUnmappedArray(1024);

		// Collect the user samples referenced by the pasted voices.
		if (o instanceof Voice)
			mapGroupWaves(synthPart, dest, ((Voice) o).getElements(), samples, map, alt);
		else
		{
			// Flat list scenarios.
			for (int i = 0; i < o.getChildCount(); i++)
			{
				item = (Voice) o.getChild(i);
				mapGroupWaves(synthPart, dest, item.getElements(), samples, map, alt);
			}
		}

		// Chain the cascading sub-edits.
		if (samples.getChildCount() != 0)
			if (applyPendingPasteToParent(edit, dest, samples, map, alt) == false)
				return false;

		// Actual edit.
		addSampleMoveEdit(edit, dest, map, selectionMask);
		return true;
	}

	/**
	 * Pastes user samples referenced by every wave in a wave bank, then rewrites the destination
	 * wave bank through a WaveSampleCopy setup edit.
	 */
	public static boolean pasteGroups(NamedCompoundEdit edit, ExSynth source, ExSynth dest, WaveBank o)
	{
		int[] map, alt;
		Wave item;
		ElementNode child;
		SampleSelection samples;
		boolean[] selectionMask;

		// The mask is sized to the bank's wave count and marks every wave as selected, because
		// this entry point takes no mask from its caller.
		selectionMask = PasteHelper.newBooleanArray(o.getChildCount(), true);

		if (SynthProperties.copyUserSamplesWithWave == false)
			return false;

		samples = new SampleSelection();
		map = PasteHelper.newUnmappedArray(1024);
		alt = PasteHelper.newUnmappedArray(1024);

		// Flat list scenarios.
		for (int i = 0; i < o.getChildCount(); i++)
		{
			item = (Wave) o.getChild(i);
			for (int j = 0; j < item.getChildCount(); j++)
			{
				child = item.getChild(j);
				// Each child of a wave is cast to WaveLayer, so any other child type throws here.
				mapSampleIndex(source, dest, samples, (WaveLayer) child, map, alt);
			}
		}

		// Chain the cascading sub-edits.
		if (samples.getChildCount() != 0)
			if (applyPendingPaste(edit, dest, samples, map, alt) == false)
				return false;

		// Actual edit.
		addWaveCopyEdit(edit, dest, map, selectionMask);
		return true;
	}

	/**
	 * Handles a single wave: each of its layers is scanned for a user sample. The caller's
	 * selection mask then limits which waves the wave setup edit touches.
	 */
	public static boolean pasteGroup(NamedCompoundEdit edit, ExSynth source, ExSynth dest, Wave o, boolean[] selectionMask)
	{
		int[] map, alt;
		ElementNode child;
		SampleSelection samples;

		if (SynthProperties.copyUserSamplesWithWave == false)
			return false;

		samples = new SampleSelection();
		map = PasteHelper.newUnmappedArray(1024);
		alt = PasteHelper.newUnmappedArray(1024);

		// Flat list scenarios.
		for (int i = 0; i < o.getChildCount(); i++)
		{
			child = o.getChild(i);
			mapSampleIndex(source, dest, samples, (WaveLayer) child, map, alt);
		}

		// Chain the cascading sub-edits.
		if (samples.getChildCount() != 0)
			if (applyPendingPaste(edit, dest, samples, map, alt) == false)
				return false;

		// Actual edit.
		addWaveCopyEdit(edit, dest, map, selectionMask);
		return true;
	}

	/**
	 * Same as pasteGroups, but over a wave selection and with the caller's mask.
	 */
	public static boolean pasteGroupItems(NamedCompoundEdit edit, ExSynth source, ExSynth dest, WaveSelection o, boolean[] selectionMask)
	{
		int[] map, alt;
		Wave item;
		ElementNode child;
		SampleSelection samples;

		if (SynthProperties.copyUserSamplesWithWave == false)
			return false;

		samples = new SampleSelection();
		map = PasteHelper.newUnmappedArray(1024);
		alt = PasteHelper.newUnmappedArray(1024);

		// Flat list scenarios.
		for (int i = 0; i < o.getChildCount(); i++)
		{
			item = (Wave) o.getChild(i);
			for (int j = 0; j < item.getChildCount(); j++)
			{
				child = item.getChild(j);
				mapSampleIndex(source, dest, samples, (WaveLayer) child, map, alt);
			}
		}

		// Chain the cascading sub-edits.
		if (samples.getChildCount() != 0)
			if (applyPendingPaste(edit, dest, samples, map, alt) == false)
				return false;

		// Actual edit.
		addWaveCopyEdit(edit, dest, map, selectionMask);
		return true;
	}

	/**
	 * Handles a single wave layer, or the direct children of a wave selection, wave bank or layer
	 * selection. Unlike pasteGroupItems it does not descend into a wave's layers.
	 */
	public static boolean pasteGroupTree(NamedCompoundEdit edit, ExSynth source, ExSynth dest, ElementNode o, boolean[] selectionMask)
	{
		int[] map, alt;
		ElementNode child;
		SampleSelection samples;

		assert (o instanceof WaveSelection) || (o instanceof WaveBank) || (o instanceof WaveLayer) || (o instanceof WaveLayerSelection);

		if (SynthProperties.copyUserSamplesWithWave == false)
			return false;

		samples = new SampleSelection();
		map = PasteHelper.newUnmappedArray(1024);
		alt = PasteHelper.newUnmappedArray(1024);

		// Flat list scenarios.
		if (o instanceof WaveLayer)
			mapSampleIndex(source, dest, samples, o, map, alt);
		else
		{
			for (int i = 0; i < o.getChildCount(); i++)
			{
				child = o.getChild(i);
				mapSampleIndex(source, dest, samples, child, map, alt);
			}
		}

		// Chain the cascading sub-edits.
		if (samples.getChildCount() != 0)
			if (applyPendingPaste(edit, dest, samples, map, alt) == false)
				return false;

		// Actual edit.
		addWaveCopyEdit(edit, dest, map, selectionMask);
		return true;
	}

	/**
	 * Drops or pastes sample data onto an existing sample. The transfer's data flavor picks the
	 * handler, and each handler runs only after PasteHelper.confirmReplace approves. All resulting
	 * edits are gathered under one named compound edit.
	 */
	public static void pasteFromClipboard(SynthChildWindow view, ExSynth editNode, int op, Transferable tr, Sample dropTarget, UndoableEditSupport undo)
	{
		NamedCompoundEdit copyEdit;

		// The drop listener is registered before anything else, so the DragFeedback queries below
		// refer to this drop.
		DragFeedback.setDropListener(dropTarget, editNode);
		String bez = describeAction(op);
		// The edit name is the action text plus the title of the dragged node, which must
		// therefore be an ElementNode.
		bez += ((ElementNode) DragFeedback.getTransferData()).getTitle();
		if (!DragFeedback.isDragging())
			op = 1; // copy

		copyEdit = new NamedCompoundEdit(bez);

		if (tr.isDataFlavorSupported(Sample.flavor))
		{
			Sample s = (Sample) DragFeedback.getTransferData();
			if (PasteHelper.confirmReplace(view, editNode.findSampleBank(), s))
			{
				// The sibling order is captured before the edit so the change in positions can be
				// computed afterwards.
				ElementNode[] oldArray = dropTarget.getParent().getChildArray();
				PasteHelper.applyItemEdit(op, s, dropTarget, copyEdit);
				// For operation 2 within the same document, references in waves, voices and
				// keymaps are renumbered to follow the changed sample order.
				if (DragFeedback.isDropTarget(dropTarget.getRootDocument()) && op == 2)
					addMoveEdits((ExSynth) dropTarget.getRootDocument(), copyEdit, oldArray, dropTarget.getParent().getChildArray());
			}
		}
		else if (tr.isDataFlavorSupported(SampleSelection.flavor))
		{
			SampleSelection s = (SampleSelection) DragFeedback.getTransferData();
			if (PasteHelper.confirmReplace(view, editNode.findSampleBank(), s))
				pasteSampleMapping(op, s, dropTarget, copyEdit);
		}
		else if (tr.isDataFlavorSupported(SampleEntry.flavor))
		{
			SampleEntry s = (SampleEntry) DragFeedback.getTransferData();
			if (PasteHelper.confirmReplace(view, editNode.findSampleBank(), s))
				WaveSampleCopier.applyWaveEdit(op, s, dropTarget, copyEdit);
		}
		else if (tr.isDataFlavorSupported(DatabaseSampleSelection.flavor))
		{
			DatabaseSampleSelection s = (DatabaseSampleSelection) DragFeedback.getTransferData();
			if (PasteHelper.confirmReplace(view, editNode.findSampleBank(), s))
				WaveSampleCopier.applyWaveEdit(op, s, dropTarget, copyEdit);
		}
		// The compound edit is closed even when no branch ran or confirmation was declined.
		copyEdit.end();
		// An edit that changed nothing is not posted, so the undo history gains no empty entry.
		if (copyEdit.isSignificant())
			undo.postEdit(copyEdit);
	}

	/**
	 * Applies a dropped or pasted SampleCollection to the destination's whole sample bank. The
	 * dropTarget argument is only used to register the drop listener. Nothing is posted when the
	 * transfer lacks that flavor.
	 */
	public static void pasteAllSamples(ExSynth destNode, int op, Transferable tr, SampleCollection dropTarget, UndoableEditSupport undo)
	{
		NamedCompoundEdit copyEdit;
		DragFeedback.setDropListener(dropTarget, destNode);
		String bez = describeAction(op);
		bez += "all Samples";
		if (!DragFeedback.isDragging())
			op = 1; // copy

		if (tr.isDataFlavorSupported(SampleCollection.flavor))
		{
			copyEdit = new NamedCompoundEdit(bez);
			SampleCollection s = (SampleCollection) DragFeedback.getTransferData();
			SampleCollection dropper = destNode.findSampleBank();
			PasteHelper.applyItemEdit(op, s, dropper, copyEdit);
			copyEdit.end();
			// Unlike pasteFromClipboard, the edit is posted without a significance check.
			undo.postEdit(copyEdit);
		}
	}

	/**
	 * Returns the sample slot where a block of newUserSampleCount new samples will start; a null
	 * result makes the paste helpers abort.
	 */
	private static Sample createSample(ExSynth synth, int newUserSampleCount)
	{
		return createNewSampleIn(synth.findSampleBank(), newUserSampleCount);
	}

	private static Sample createNewSampleIn(SampleCollection editNode, int newUserSampleCount)
	{
		// The lookup is delegated to PasteHelper.findByName, which gets the count, a start of 0
		// and the name prefix "NewSampl"; the result is cast to Sample.
		return (Sample) PasteHelper.findByName(editNode, newUserSampleCount, 0, "NewSampl");
	}

	/**
	 * Opens an audio file and chains AudioSystem conversions: to PCM if needed, to the requested
	 * channel count, to big-endian at the chosen bit depth, optionally to 44100 Hz, and finally to
	 * the chosen PCM encoding. Each step wraps the previous stream, so closing the returned stream
	 * is left to the caller. Unsupported files or conversions surface as exceptions from
	 * AudioSystem.
	 */
	public static AudioInputStream readAudioFile(final File propSsampleFile, int channels) throws IOException, UnsupportedAudioFileException
	{
		AudioFormat fmt0, fmt1, fmt2;
		AudioInputStream ais1;

		AudioInputStream ais0 = AudioSystem.getAudioInputStream(propSsampleFile);
		fmt0 = ais0.getFormat();
		AudioFormat.Encoding newEnc;
		// The bit depth of the original file is both the target depth and the basis for the final
		// encoding: 8-bit ends unsigned, any other depth signed.
		int newBits = fmt0.getSampleSizeInBits();

		// Target encoding from the file's sample size.
		if (newBits == 8)
			newEnc = AudioFormat.Encoding.PCM_UNSIGNED;
		else
			newEnc = AudioFormat.Encoding.PCM_SIGNED;

		boolean validFormat = ais0.getFormat().getEncoding().equals(AudioFormat.Encoding.PCM_SIGNED) || ais0.getFormat().getEncoding().equals(AudioFormat.Encoding.PCM_UNSIGNED);

		// Convert to PCM first, if necessary.
		if (!validFormat)
		{
			AudioFormat.Encoding pcmEnc = ais0.getFormat().getSampleSizeInBits() == 8 ? AudioFormat.Encoding.PCM_UNSIGNED : AudioFormat.Encoding.PCM_SIGNED;
			// PCM decoding happens first because the later format conversions are built from the
			// PCM stream's format.
			ais0 = AudioSystem.getAudioInputStream(pcmEnc, ais0);
			if (newBits == -1)
				newBits = fmt0.getSampleSizeInBits();
		}

		int newCh = channels;

		if (ais0.getFormat().getChannels() != newCh)
		{
			fmt1 = ais0.getFormat();
			// The frame size is recomputed for the new channel count. For example, 16-bit audio
			// going from stereo to mono drops from 4 to 2 bytes per frame.
			fmt2 = new AudioFormat(fmt1.getEncoding(), fmt1.getSampleRate(), fmt1.getSampleSizeInBits(), newCh, bytesPerFrame(newCh, fmt1.getSampleSizeInBits()), fmt1.getFrameRate(),
					fmt1.isBigEndian());
			ais1 = AudioSystem.getAudioInputStream(fmt2, ais0);
			ais0 = ais1;
		}

		// The output is always big-endian; a little-endian stream at the right depth is still
		// converted.
		if (ais0.getFormat().getSampleSizeInBits() != newBits || ais0.getFormat().isBigEndian() != true)
		{
			fmt1 = ais0.getFormat();
			fmt2 = new AudioFormat(fmt1.getEncoding(), fmt1.getSampleRate(), newBits, fmt1.getChannels(), bytesPerFrame(fmt1.getChannels(), newBits), fmt1.getFrameRate(), true);
			ais1 = AudioSystem.getAudioInputStream(fmt2, ais0);
			ais0 = ais1;
		}

		float newRate = 44100f;
		float oldRate = ais0.getFormat().getSampleRate();
		fmt1 = ais0.getFormat();

		// A near-exact match to 44100 skips the question. Declining the dialog keeps the file's
		// own rate, so the returned stream is not guaranteed to be 44100 Hz.
		if (Math.abs(oldRate - newRate) < 0.000000001f)
			;
		else
		{
			if (JOptionPane.showConfirmDialog(null, "\"" + propSsampleFile.getName() + "\" has a sample rate of " + ais0.getFormat().getSampleRate() + ".\n"
					+ "Convert to 44100.0 sample rate?", "ex.factory", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
			{
				// For PCM the frame rate equals the sample rate, so both are set to 44100 while
				// frame size, depth and channels are kept.
				fmt2 = new AudioFormat(fmt1.getEncoding(), newRate, fmt1.getSampleSizeInBits(), fmt1.getChannels(), fmt1.getFrameSize(), newRate, fmt1.isBigEndian());
				ais1 = AudioSystem.getAudioInputStream(fmt2, ais0);
				ais0 = ais1;
			}
		}
		// The encoding is checked last, after the channel, depth and rate steps that kept whatever
		// encoding the PCM stage produced.
		if (ais0.getFormat().getEncoding().equals(newEnc) == false)
		{
			ais1 = AudioSystem.getAudioInputStream(newEnc, ais0);
			ais0 = ais1;
		}
		return ais0;
	}

	/**
	 * Accepts drum elements, wave layers and keymaps as paste targets, and rejects every other
	 * node and operation 2 outright. A voice element qualifies only if it is also a DrumElement.
	 */
	public static boolean isPasteAllowed(ElementNode parent, int op)
	{
		if (op == 2)
			return false;

		if (parent instanceof VoiceElement)
		{
			VoiceElement cl1 = (VoiceElement) parent;
			if (cl1 instanceof DrumElement)
				;
			else
				return false;
		}

		else if (parent instanceof WaveLayer)
			;
		else if (parent instanceof AbstractKeymap)
			;
		else
			return false;
		return true;
	}

	/**
	 * Can we paste SampleCollections to ExSynth/Bank?
	 * 
	 * @param destination
	 *          The ExSynth user clicked.
	 * @param copyToCut
	 *          The node the user clicked.
	 * @return true if the paste is allowed
	 */
	public static boolean canPasteSelection(ExSynth destination, ElementNode copyToCut)
	{
		// A whole synth is accepted only when it is not the current drop target and its file type
		// is S1A or S1M. A sample collection needs only the first condition, and any other node is
		// refused.
		if (copyToCut instanceof ExSynth)
		{
			if (DragFeedback.isDropTarget(destination))
				return false;
			else if (destination.getFileType() == FileType.S1A || destination.getFileType() == FileType.S1M)
				;
			else
				return false;
		}
		else if (copyToCut instanceof SampleCollection)
		{
			if (DragFeedback.isDropTarget(destination))
				return false;
		}
		else
			return false;
		return true;
	}

	/**
	 * Can we paste a SampleSelection at this location?
	 * 
	 * @param destination
	 *          The ExSynth user clicked.
	 * @param copyToCut
	 *          The node the user clicked.
	 * @param op
	 *          The paste operation.
	 * @return true if the paste is allowed
	 */

	public static boolean canPasteAt(ExSynth destination, ElementNode copyToCut, int op)
	{
		if (copyToCut instanceof Sample)
		{
			// The dragged data is cast to SampleSelection, so another transfer type throws
			// ClassCastException here. The destination sample bank's size is passed on for the
			// range check.
			SampleSelection s = (SampleSelection) DragFeedback.getTransferData();
			return PasteHelper.canPasteAt(destination, s, copyToCut, destination.findSampleBank().getChildCount(), op);
		}
		else
			return false;
	}

	public static boolean canDropOn(ExSynth dest, ElementNode target, int op)
	{
		// Dropping on a sample is refused only when the sample is the dragged item itself inside
		// the current drop target. Every other case reaches a true result, either directly or by
		// falling through to the final return.
		if (target instanceof Sample)
		{
			if (DragFeedback.isDropTarget(dest))
				if (target == DragFeedback.getTransferData())
					return false;
				else
					;
			else
			{
				return true;
			}
		}
		else if (target instanceof VoiceElement)
		{
			// Voice elements reject operation 2. They also require the current drop target to be
			// this synth, its RAM part or its flash part, and accept only types 3, 35 and 67.
			if (op == 2)
				return false;
			else if (DragFeedback.isDropTarget(dest) || DragFeedback.getDropTarget() == dest.getRamPart() || DragFeedback.getDropTarget() == dest.getFlashPart())
				;
			else
				return false;

			VoiceElement cl1 = (VoiceElement) target;
			if (cl1.getType() == 3 || cl1.getType() == 35 || cl1.getType() == 67)
				;
			else
				return false;
		}
		else if (target instanceof AbstractKeymap)
		{
			// Keymaps return true at once when this synth is the drop target. They also pass when
			// the drop target is the synth's flash part.
			if (op == 2)
				return false;
			else if (DragFeedback.isDropTarget(dest))
				return true;
			else if (DragFeedback.getDropTarget() == dest.getFlashPart())
				;
			else
				return false;
		}

		else if (target instanceof WaveLayer)
		{
			// Wave layers accept a drop only when this synth itself is the drop target, and never
			// for operation 2.
			if (op == 2)
				return false;
			else if (DragFeedback.isDropTarget(dest))
				;
			else
				return false;
		}

		else
			return false;

		return true;
	}

	public static boolean canPasteMapping(ExSynth dest, ElementNode copyToCut, int op)
	{
		if (op == 2)
			return false;

		else if (copyToCut instanceof Sample)
		{
			if (copyToCut instanceof Sample)
			{
				// Here the dragged data is cast to UserSampleSelection before the PasteHelper
				// range check.
				UserSampleSelection s = (UserSampleSelection) DragFeedback.getTransferData();
				return PasteHelper.canPasteAt(dest, s, copyToCut, dest.findSampleBank().getChildCount(), op);
			}
			else
				return false;
		}
		else
			return false;
	}

	/**
	 * A thin wrapper over PasteHelper.applyItemEdit with the arguments passed through unchanged.
	 */
	public static void copySampleRange(int op, SampleCollection source, SampleCollection dest, NamedCompoundEdit edit)
	{
		PasteHelper.applyItemEdit(op, source, dest, edit);
	}

	/**
	 * Pastes a range of samples at dest through PasteHelper.applyRangeEdit. For operation 2 within
	 * the same document, it captures sibling order before and after so references can be
	 * renumbered.
	 */
	private static void pasteSampleMapping(int op, SampleSelection source, Sample dest, NamedCompoundEdit edit)
	{
		ElementNode[] oldArray = dest.getParent().getChildArray();
		PasteHelper.applyRangeEdit(op, source, dest, edit);
		if (op == 2 && DragFeedback.isDropTarget(dest.getRootDocument()))
			addMoveEdits((ExSynth) dest.getRootDocument(), edit, oldArray, dest.getParent().getChildArray());
	}

	/**
	 * Keymap references are renumbered only in S1A documents; for other file types nothing is
	 * added.
	 */
	private static void addKeymapEdit(ExSynth root, int[] newPos, CompoundEdit main, String s)
	{
		if (root.getFileType() != FileType.S1A)
			return;
		KeymapSampleRemapEdit remapEdit = new KeymapSampleRemapEdit(root.getKeymapBank(), newPos, s);
		remapEdit.redo();
		main.addEdit(remapEdit);
	}

	/**
	 * Mode 0 over the voice bank, with the caller's mask limiting which entries are rewritten.
	 */
	private static void addSampleCopyEdit(NamedCompoundEdit main, ExSynth synth, int[] map, boolean[] selectionMask)
	{
		ElementSetupEdit setupEdit = new ElementSetupEdit(synth.getVoiceBank(), 0, map, "copy Samples", selectionMask);
		setupEdit.redo();
		main.addEdit(setupEdit);
	}

	/**
	 * The same as addSampleCopyEdit but with mode 1; it is used only by the flash paths.
	 */
	private static void addSampleMoveEdit(NamedCompoundEdit main, ExSynth synth, int[] map, boolean[] selectionMask)
	{
		ElementSetupEdit setupEdit = new ElementSetupEdit(synth.getVoiceBank(), 1, map, "copy Samples", selectionMask);
		setupEdit.redo();
		main.addEdit(setupEdit);
	}

	private static void addWaveCopyEdit(NamedCompoundEdit main, ExSynth synth, int[] map, boolean[] selectionMask)
	{
		WaveSampleSetupEdit waveEdit = new WaveSampleSetupEdit(synth.findWaveBank(), map, "copy Waves", selectionMask);
		waveEdit.redo();
		main.addEdit(waveEdit);
	}

	/**
	 * After samples are removed, builds an old-to-new index table from the bank size and the
	 * removed set. Waves, voices and keymaps are then each updated if their setting is on, in that
	 * order.
	 */
	public static void addDeleteEdits(ExSynth root, NamedCompoundEdit main, final int[] setup)
	{
		int[] newPos = PasteHelper.buildRemovalMap(root.findSampleBank().getChildCount(), setup);

		if (SynthProperties.updateWavesAfterSampleMove)
			addWaveEdit(root, newPos, main, "delete Sample");
		if (SynthProperties.updateVoicesAfterSampleMove)
			addSampleEdit(root, newPos, main, "delete Sample");
		if (SynthProperties.updateKeymapsAfterSampleMove)
			addKeymapEdit(root, newPos, main, "delete Sample");
	}

	/**
	 * Derives the index table by comparing the sample arrays from before and after an insertion,
	 * bounded by the current bank size.
	 */
	public static void addInsertEdits(ExSynth root, NamedCompoundEdit main, ElementNode[] oldArray, ElementNode[] newArray)
	{
		int[] newPos = PasteHelper.mapIndices(root.findSampleBank().getChildCount(), oldArray, newArray);

		if (SynthProperties.updateWavesAfterSampleMove)
			addWaveEdit(root, newPos, main, "insert Sample");
		if (SynthProperties.updateVoicesAfterSampleMove)
			addSampleEdit(root, newPos, main, "insert Sample");
		if (SynthProperties.updateKeymapsAfterSampleMove)
			addKeymapEdit(root, newPos, main, "insert Sample");
	}

	private static void addMoveEdits(ExSynth root, NamedCompoundEdit main, ElementNode[] oldArray, ElementNode[] newArray)
	{
		// The table is built by matching the same nodes across the before and after arrays, so
		// each old index finds where its sample now sits.
		int[] newPos = PasteHelper.matchIndices(oldArray, newArray);

		if (SynthProperties.updateWavesAfterSampleMove)
			addWaveEdit(root, newPos, main, "move Sample");
		if (SynthProperties.updateVoicesAfterSampleMove)
			addSampleEdit(root, newPos, main, "move Sample");
		if (SynthProperties.updateKeymapsAfterSampleMove)
			addKeymapEdit(root, newPos, main, "move Sample");
	}

	public static void addSortEdits(ExSynth root, ElementNode[] oldArray, ElementNode[] newArray, NamedCompoundEdit main)
	{
		// Uses PasteHelper.matchIndicesAlt for the before and after arrays of a sort; the rest
		// follows the other fix-up methods.
		int[] newPos = PasteHelper.matchIndicesAlt(oldArray, newArray);

		if (SynthProperties.updateWavesAfterSampleMove)
			addWaveEdit(root, newPos, main, "sort Samples");
		if (SynthProperties.updateVoicesAfterSampleMove)
			addSampleEdit(root, newPos, main, "sort Samples");
		if (SynthProperties.updateKeymapsAfterSampleMove)
			addKeymapEdit(root, newPos, main, "sort Samples");
	}

	/**
	 * S1A documents get a voice-bank setup edit with mode 0. Every document then also gets the
	 * synth's own move edits through root.addMoveEdits.
	 */
	private static void addSampleEdit(ExSynth root, int[] newPos, CompoundEdit main, String s)
	{
		if (root.getFileType() == FileType.S1A)
		{
			ElementSetupEdit setupEdit = new ElementSetupEdit(root.getVoiceBank(), 0, newPos, s);
			setupEdit.redo();
			main.addEdit(setupEdit);
		}
		root.addMoveEdits(newPos, main, s);
	}

	private static void addWaveEdit(ExSynth root, int[] newPos, CompoundEdit main, String s)
	{
		// Every wave bank reference is rewritten through the index table; there is no selection
		// mask here.
		WaveSampleSetupEdit waveEdit = new WaveSampleSetupEdit(root.findWaveBank(), newPos, s);
		waveEdit.redo();
		main.addEdit(waveEdit);
	}

	/**
	 * Identical to applyPendingPaste except that the new block is placed in the destination's
	 * flash part, so the indices written into map refer to that part's bank.
	 */
	private static boolean applyPendingPasteToParent(NamedCompoundEdit edit, ExSynth destSynth, SampleSelection samples, int[] map, int[] alt)
	{
		Sample newSample;

		// Create the new Sample(s).
		newSample = createSample(destSynth.getFlashPart(), samples.getChildCount());
		if (newSample == null)
			return false;

		// Copy the samples
		pasteSampleMapping(1, samples, newSample, edit);

		for (int i = 0; i < alt.length; i++)
		{
			if (alt[i] == -1)
				continue;
			map[i] = newSample.getIndex() + alt[i];
		}
		return true;
	}

	/**
	 * Returns the first mixer whose name equals SynthProperties.systemMixer exactly, or null when
	 * no installed mixer has that name.
	 */
	public static Mixer findConfiguredMixer()
	{
		Mixer mixer;
		Mixer.Info[] infos = AudioSystem.getMixerInfo();
		for (int i = 0; i < infos.length; i++)
		{
			String name = infos[i].getName();
			if (name.equals(SynthProperties.systemMixer))
			{
				mixer = AudioSystem.getMixer(infos[i]);
				return mixer;
			}
		}
		return null;
	}

	public static String[] listCompatibleMixers()
	{
		Mixer.Info[] infos;
		Mixer mixer;
		// A mixer counts as compatible when it can open a source (playback) line for 48 kHz,
		// 16-bit, mono, signed, big-endian audio.
		AudioFormat fmt = new AudioFormat(48000f, 16, 1, true, true);
		DataLine.Info lineReq = new DataLine.Info(SourceDataLine.class, fmt);
		infos = AudioSystem.getMixerInfo();
		Vector compatibleMixers;
		compatibleMixers = new Vector();
		for (int i = 0; i < infos.length; i++)
		{
			mixer = AudioSystem.getMixer(infos[i]);
			if (mixer.isLineSupported(lineReq))
				compatibleMixers.add(infos[i]);
		}
		String[] s;
		s = new String[compatibleMixers.size()];
		// The collected Mixer.Info entries are turned into their names, in the order AudioSystem
		// listed them.
		for (int i = 0; i < compatibleMixers.size(); i++)
		{
			s[i] = ((Mixer.Info) compatibleMixers.get(i)).getName();
		}
		return s;
	}

	/**
	 * Reads one sample's data into memory through the stream that openStream returns for idx. The
	 * array size comes from the stream's available() count. Any exception is logged, and the array
	 * is still returned, null if allocation was never reached.
	 */
	public static byte[] readSampleBytes(Sample s, boolean playFromIndex, int idx)
	{
		InputStream is;
		byte[] bytes = null;
		is = s.openStream(false, idx);
		try
		{
			bytes = new byte[is.available()];
			is.read(bytes);
		}
		catch (Exception e)
		{
			ErrorLog.log("Application Error", e);
		}
		return bytes;
	}
}
