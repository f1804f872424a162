/*
 * Models one synthesizer document as a tree of banks: voices, performances, waves, samples,
 * patterns, arpeggios, song, keymaps, system settings or VL voices. The FileType held in model
 * decides which of these banks exist. Loading probes a file's format, switches model, creates the
 * matching banks through the init methods and rebuilds the child list with collectBanks before a
 * reader fills those banks; writeFile maps each model back to its writer. The live EX_SYNTHESIZER
 * model instead takes its voice and performance collections from a GarveVia node, and can push
 * editable entries to the hardware over MIDI or pull them back as sysex dumps. Separate flash and
 * RAM documents can be attached; the owner then listens to them, and reference queries, undo edits
 * and wave or sample lookups cross between documents through those links and the listener list.
 */
package zalmeRa;

import synth.arpeggio.Arpeggio;
import synth.arpeggio.ArpeggioCollection;
import app.codec.CodecFileIO;
import app.codec.DrumNote;
import app.codec.DrumElement;
import app.codec.Voice;
import app.codec.VoiceCollection;
import app.codec.VoiceElement;
import app.fileio.AllFileIO;
import app.fileio.ArpeggioFileIO;
import app.fileio.PtnFileIO;
import app.fileio.SongFileIO;
import app.fileio.SpaFileIO;
import app.fileio.SynthTemplateFileIO;
import app.fileio.VcaFileIO;
import app.keymap.AbstractKeymap;
import app.keymap.SampleKeymap;
import app.keymap.TrackKeymap;
import app.keymap.UserKeymaps;
import app.message.SystemSettings;
import app.pattern.Pattern;
import app.pattern.PatternCollection;
import music.performance.Performance;
import music.performance.PerformanceCollection;
import music.performance.PerformancePart;
import app.presets.SynthDataPresetGroup;
import app.sample.Sample;
import app.sample.SampleCollection;
import app.song.Song;
import app.garvevia.GarveVia;
import app.garvevia.UserWaveList;
import wave.Wave;
import wave.WaveBank;
import wave.WaveLayer;
import common.AbstractMainFrame;
import common.ErrorLog;
import common.FileType;
import common.LicenseManager;
import common.NoteNames;
import common.DialogUtils;
import common.edit.NamedCompoundEdit;
import common.edit.SynthUndoableEdit;
import common.synth.DocumentNode;
import common.synth.ElementNode;
import common.synth.NamedNode;
import common.synth.SynthProperties;
import common.synth.database.FileEntry;
import common.synth.database.ReferenceList;
import common.synth.midi.ChecksumException;
import common.synth.midi.MidiException;
import common.synth.midi.MidiManager;
import zalmeRa.edit.ClipboardPaste;
import app.edit2.ArpeggioEntry;
import app.edit2.ExLibrary;
import app.edit2.PatternEntry;
import app.edit2.PerformanceEntry;
import app.edit2.SampleEntry;
import app.edit2.SongEntry;
import app.edit2.VoiceEntry;
import app.edit2.WaveEntry;
import ex.sysex.EmptyDump;
import ex.sysex.DumpRequest;
import ex.sysex.ExSettings;
import ex.sysex.ParamMessage;
import ex.sysex.PartMessage16;
import ex.sysex.PartMessage17;
import ex.sysex.PartMessage64;
import ex.sysex.PartMessage80;
import ex.sysex.PartMessageNote;
import ex.sysex.ProtectedDumpA;
import ex.sysex.ProtectedDumpB;
import ex.sysex.RemoteSwitch;
import ex.sysex.CustomDump;
import app.edit.ElementSetupEdit;
import app.edit.SwitchSetupEdit;
import ixrivia.SyxFileLoader;
import ixrivia.SysexFileScanner;
import ixrivia.VlLibraryLoader;
import ixrivia.IxriViaCollection;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.sound.midi.MidiUnavailableException;
import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.undo.CompoundEdit;

public class ExSynth extends DocumentNode implements ChangeListener
{
	/**
	 * Put in the node's first flavor slot by the constructor, so drag and clipboard transfers can
	 * recognise this document type.
	 */
	public static final DataFlavor dataFlavor = new DataFlavor(ExSynth.class, "EX Synth");
	private VoiceCollection voices = null;
	private PerformanceCollection performances = null;
	private SystemSettings systemSettings = null;
	private WaveBank waves;
	private SampleCollection samples;
	private Song song;
	private PatternCollection patterns;
	private ArpeggioCollection arpeggios;
	private UserKeymaps keymaps;
	private IxriViaCollection vlVoices;
	/**
	 * This field and garveVia are created only for the EX_SYNTHESIZER model and stay null
	 * otherwise; collectBanks relies on that null to skip them.
	 */
	private SynthDataPresetGroup presetGroup = null;
	private GarveVia garveVia = null;
	/**
	 * Companion documents set by attachFlashPart and attachRamPart. While a link is set, this
	 * synth is registered as a change listener on that part, and the detach methods undo both
	 * steps.
	 */
	private ExSynth flashPart;
	private ExSynth ramPart;
	
	public ExSynth(File file, FileType type)
	{
		// The document starts with no parent. The model taken from the type argument is what every
		// init method below checks.
		super(null, 0, FileType.EX_SYNTHESIZER, file, type);
		text = "EX Synth Model";
		textLength = text.length();
		flavors[0] = dataFlavor;
		// For the live synth, the voice and performance banks come from GarveVia's children rather
		// than being built here. The init calls afterwards only fill a collection with blank
		// entries when it has no children.
		if (model == FileType.EX_SYNTHESIZER)
		{
			presetGroup = new SynthDataPresetGroup(this, SynthProperties.midiDeviceType);
			garveVia = new GarveVia(this, SynthProperties.midiDeviceType, SynthProperties.midiEnableSupport,
				SynthProperties.smdiEnableSupport);
			for (int i=0;  i<garveVia.getChildCount();  i++)
			{
				ElementNode child;
				if ((child = garveVia.getChild(i)) instanceof VoiceCollection)
				{
					// Whatever loop position matched, voices are taken from GarveVia child 0 and
					// performances from child 1.
					voices = (VoiceCollection)garveVia.getChild(0);
					initVoiceBank();
				}
				else if (child instanceof PerformanceCollection)
				{
					performances = (PerformanceCollection)garveVia.getChild(1);
					initPerformanceBank();
				}
			}
		}
		else
		{
			// Every init method is called, but each acts only when model is one of its own
			// formats. An S1P document, for example, ends up with only a pattern bank, and
			// initVoiceBank merely sets valid.
			initVoiceBank();
			initPerformanceBank();
			initWaveBanks();
			initArpeggioBank();
			initPatternBank();
			initSong();
			initKeymapBank();
			initSystemSettings();
		}
		collectBanks();
	}
	
	/**
	 * Rebuilds the visible child list from whichever bank fields are non-null. The order used here
	 * fixes the positions that rebuild and restoreFromTemplate read back. For S1A, where vlVoices
	 * is null, that gives voices 0, performances 1, waves 2, samples 3, patterns 4, arpeggios 5,
	 * song 6, keymaps 7 and system settings 8.
	 */
	private void collectBanks()
	{
		// Clearing first lets loadView call this again after changing model, without the list
		// keeping children from the earlier layout.
		children.clear();
		if (model != FileType.EX_SYNTHESIZER)
		{
			if (voices != null)
				addChild(voices);
			if (vlVoices != null)
				addChild(vlVoices);
			if (performances != null)
				addChild(performances);
			if (waves != null)
				addChild(waves);
			if (samples != null)
				addChild(samples);
			if (patterns != null)
				addChild(patterns);
			if (arpeggios != null)
				addChild(arpeggios);
			if (song != null)
				addChild(song);
			if (keymaps !=null)
				addChild(keymaps);
			if (systemSettings != null)
				addChild(systemSettings);
		}
		else
		{
			// GarveVia is listed only when it has at least one child.
			if (presetGroup != null)
				addChild(presetGroup);
			if (garveVia != null && garveVia.getChildCount() > 0)
				addChild(garveVia);
		}
	}
	
	/**
	 * Reverses attachFlashPart: it stops listening to the part and drops the link. After this, the
	 * part's reference checks no longer see this synth's voices as users of its waves and samples.
	 */
	public final void detachFlashPart()
	{
		if (flashPart != null)
		{
			flashPart.removeChangeListener(this);
			flashPart = null;
		}
	}
	
	public final void detachRamPart()
	{
		if (ramPart != null)
		{
			ramPart.removeChangeListener(this);
			ramPart = null;
		}
	}
	
	/**
	 * Only S1A and S1R get an arpeggio bank, holding 50 entries with indices 0-49; an existing
	 * bank is kept.
	 */
	private void initArpeggioBank()
	{
		if ((model == FileType.S1A || model == FileType.S1R) && arpeggios == null)
		{
			arpeggios = new ArpeggioCollection(this);
			for (int index=0;  index<50;  index++)
				arpeggios.addChild(new Arpeggio(arpeggios, index));
			valid = true;
		}
	}
	
	/**
	 * Only S1A gets keymaps. Unlike most banks, a new UserKeymaps replaces any previous one on
	 * every call.
	 */
	private void initKeymapBank()
	{
		if (model == FileType.S1A)
		{
			keymaps = new UserKeymaps(this);
			valid = true;
		}
	}
	
	/**
	 * Only S1A and S1P get a pattern bank, holding 50 entries; an existing bank is kept.
	 */
	private void initPatternBank()
	{
		if ((model == FileType.S1A || model == FileType.S1P) && patterns == null)
		{
			patterns = new PatternCollection(this);
			for (int index=0;  index<50;  index++)
				patterns.addChild(new Pattern(patterns, index));
			valid = true;
		}
	}
	
	/**
	 * S1A, S1Y and the live synth get a performance bank. An existing collection, such as the one
	 * taken from GarveVia, is reused and filled with 128 blank performances only when it is empty;
	 * valid is set only in that case.
	 */
	private void initPerformanceBank()
	{
		if (model == FileType.S1A || model == FileType.S1Y || model == FileType.EX_SYNTHESIZER)
		{
			if (performances == null)
				performances = new PerformanceCollection(this);
			if (performances.getChildCount() == 0)
			{
				for (int index=0;  index<128;  index++)
					performances.addChild(new Performance(performances, index));
				valid = true;
			}
		}
	}
	
	/**
	 * S1A and S1M get 1024 waves and 1024 samples. Each bank is created only if it is missing, and
	 * valid is set even when both banks already existed.
	 */
	private void initWaveBanks()
	{
		if (model == FileType.S1A || model == FileType.S1M)
		{
			if (waves == null)
			{
				waves = new WaveBank(this);
				for (int index=0;  index<1024;  index++)
					waves.addChild(new Wave(waves, index));
			}
			if (samples == null)
			{
				samples = new SampleCollection(this);
				for (int index=0;  index<1024;  index++)
					samples.addChild(new Sample(samples, index));
			}
			valid = true;
		}
	}
	
	/**
	 * Only S1A and S1S get a single song at index 0, created only if there is none.
	 */
	private void initSong()
	{
		if ((model == FileType.S1A || model == FileType.S1S) && song == null)
		{
			song = new Song(this, 0);
			valid = true;
		}
	}
	
	/**
	 * S1A and S1Y get system settings, which are recreated on every call.
	 */
	private void initSystemSettings()
	{
		if (model == FileType.S1A || model == FileType.S1Y)
		{
			systemSettings = new SystemSettings(this);
			valid = true;
		}
	}
	
	/**
	 * Voice models get 256 blank voices when their collection is empty. The three VL formats get a
	 * new IxriViaCollection instead, replacing any earlier one. valid is set for every model,
	 * including models that get no bank here.
	 */
	private void initVoiceBank()
	{
		if (model == FileType.S1A || model == FileType.S1V || model == FileType.S1Y || model == FileType.EX_SYNTHESIZER)
		{
			if (voices == null)
				voices = new VoiceCollection(this);
			if (voices.getChildCount() == 0)
			{
				for (int index=0;  index<256;  index++)
					voices.addChild(new Voice(voices, index));
			}
		}
		else if (model == FileType.VL_LIB || model == FileType.VL_MID || model == FileType.VL_SYX)
			vlVoices = new IxriViaCollection(this);
		valid = true;
	}
	
	@Override
	public final void applyView(Component parent, boolean force)
	{
		if (model != FileType.EX_SYNTHESIZER)
			return;
		boolean allow = (SynthProperties.midiEnableSupport && LicenseManager.hasValidLicense()) ? true : false;
		if (!allow)
			return;
		if (!SynthProperties.autoUpdateSynth && !force)
			return;
		
		// Editable voices are collected before performances, so exportWithProgress sends them in
		// that order.
		Vector nodes = new Vector();
		Voice voice;
		Performance performance;
		for (int i=0;  i<voices.getChildCount();  i++)
		{
			if ((voice = voices.getVoice(i)).isEditable())
				nodes.add(voice);
		}
		for (int i=0;  i<performances.getChildCount();  i++)
		{
			if ((performance = performances.getPerformance(i)).isEditable())
				nodes.add(performance);
		}
		// When no entry is editable, nothing is sent and the document is not invalidated.
		if (nodes.size() != 0)
		{
			exportWithProgress(parent, nodes.toArray());
			invalidate();
		}
	}
	
	/**
	 * Opens the MIDI ports, shows a progress monitor sized to the number of exports, and sends
	 * each node as either a voice or a performance; any node that is not a Voice is cast to
	 * Performance. A failure on one node shows its message and ends the loop. The finally block
	 * closes the monitor and the ports and notifies listeners whether the loop finished, was
	 * cancelled or failed.
	 */
	public final void exportWithProgress(Component parent, Object[] exports)
	{
		ProgressMonitor progress = null;
		try
		{
			int max = exports.length;
			MidiManager.openPorts();
			progress = new ProgressMonitor(parent, "Writing Data to the EX. Please Wait ...", "", 0, max);
			progress.setProgress(0);
			// With zero delays the monitor appears at once instead of after Swing's default wait.
			progress.setMillisToDecideToPopup(0);
			progress.setMillisToPopup(0);
			for (int i=0;  i<exports.length;  i++)
			{
				// The bar shows how many nodes were finished before this one: with 3 exports it
				// reads 0, 1 and 2 while sending.
				progress.setProgress(i);
				ElementNode node = (ElementNode)exports[i];
				if (SynthProperties.enableMidiLogging)
					ErrorLog.log("Transmitting to Memory " + node.getTitle() + " " + node.getDisplayNumber());
				try
				{
					if (node instanceof Voice)
					{
						Voice voice = (Voice)node;
						progress.setNote("Voice: " + voice.getDisplayNumber() + ": " + voice.getText());
						// Drum voices with 47 or more elements cannot be sent to the synth
						if (voice.isDrum() && (!voice.isDrum() || voice.getElements().getChildCount() >= 47))
						{
							// A rejected drum voice is reported in a dialog, and the loop then
							// goes on with the next node.
							String error = "Cannot transmit drum voice \"" + voice.getDisplayNumber() + ": " + voice.getText() + "\", as it has more than 46 elements";
							JOptionPane.showMessageDialog(parent, error, AbstractMainFrame.getDefaultName() + " Error",
								JOptionPane.ERROR_MESSAGE);
						}
						else
						{
							// The voice is written to the slot given by its own bank index.
							sendVoiceWithMode(voice, voice.getIndex());
						}
					}
					else
					{
						Performance performance = (Performance)node;
						progress.setNote("Performance: " + performance.getDisplayNumber() + ": " + performance.getText());
						sendPerformance(performance, performance.getIndex());
					}
					// Cancellation is checked only after the current node has been sent, so the
					// node in flight always completes.
					if (progress.isCanceled())
						break;
					// Every node that is sent without cancellation is followed by a fixed pause
					// before the next one.
					MidiManager.pause(100);
				}
				catch (Exception e)
				{
					ErrorLog.log("Application Error", e);
					JOptionPane.showMessageDialog(parent, e.getMessage(), AbstractMainFrame.getDefaultName() + " Error", JOptionPane.ERROR_MESSAGE);
					break;
				}
			}
		}
		catch (Exception e)
		{
			ErrorLog.log("Application Error", e);
			JOptionPane.showMessageDialog(parent, e.getMessage(), AbstractMainFrame.getDefaultName() + " Error", JOptionPane.ERROR_MESSAGE);
		}
		finally
		{
			if (progress != null)
				progress.close();
			// Ports are closed even when opening them or building the monitor threw an exception.
			MidiManager.closePorts();
			fireStateChanged();
		}
	}
	
	public final ArpeggioCollection getArpeggioBank()
	{
		return arpeggios;
	}
	
	public final ExSynth getFlashPart()
	{
		return flashPart;
	}
	
	/**
	 * This and getFlashWaveBank delegate to the flash part's own lookup, so attachFlashPart must
	 * have been called first or the dereference throws NullPointerException.
	 */
	public final SampleCollection getFlashSampleBank()
	{
		return flashPart.findSampleBank();
	}
	
	public final WaveBank getFlashWaveBank()
	{
		return flashPart.findWaveBank();
	}
	
	public final UserKeymaps getKeymapBank()
	{
		return keymaps;
	}
	
	/**
	 * Returns 0 when this document has no wave bank.
	 */
	public final int countUsedWaves()
	{
		if (waves != null)
			return waves.countUsedWaves();
		return 0;
	}
	
	/**
	 * Sums the element counts of every voice; the result is 0 when there is no voice bank.
	 */
	public final int countVoiceElements()
	{
		int elements = 0;
		if (voices != null)
		{
			for (int voiceIndex=0;  voiceIndex<voices.getChildCount();  voiceIndex++)
			{
				Voice v = voices.getVoice(voiceIndex);
				elements += v.getElements().countElements();
			}
		}
		return elements;
	}
	
	public final int countWaveLayers()
	{
		if (waves != null)
			return waves.countLayers();
		return 0;
	}
	
	@Override
	public final ElementNode getSelectedNode()
	{
		switch (DialogUtils.getGotoItemType())
		{
			case 0:
				return voices.getVoice(DialogUtils.getGotoNumber() - 1);
			case 1:
				return performances.getPerformance(DialogUtils.getGotoNumber() - 1);
			case 2:
				return findWaveBank().getWave(DialogUtils.getGotoNumber() - 1);
			case 3:
				return findSampleBank().getSample(DialogUtils.getGotoNumber() - 1);
			case 4:
				return getPatternBank().getPattern(DialogUtils.getGotoNumber() - 1);
			case 5:
				return getArpeggioBank().getArpeggio(DialogUtils.getGotoNumber() - 1);
			case 6:
				return getKeymapBank().getKeymap(DialogUtils.getGotoNumber() - 1);
			default:
				return null;
		}
	}
	
	@Override
	public final Vector childrenOf(ElementNode node)
	{
		Vector references = new Vector();
		Performance performance;
		Voice voice;
		if (node != null)
		{
			if (node instanceof Voice)
			{
				if (performances != null)
				{
					voice = (Voice)node;
					int index = voice.getIndex();
					for (int p=0;  p<performances.getChildCount();  p++)
					{
						performance = performances.getPerformance(p);
						// Each performance has 16 parts, and every part is checked.
						for (int i=0;  i<16;  i++)
						{
							PerformancePart part = performance.getPart(i);
							int mode = part.getMode();
							int num = part.getBank();
							// Modes above 1 select a user voice; each mode step covers 128 voices
							if (mode > 1)
							{
								// Example: mode 3 with bank 5 gives 5 + 128 = 133, so it refers to
								// voice index 133; mode 2 with bank 5 refers to voice 5.
								if (index == (num + ((mode - 2) << 7)))
									references.add(part);
							}
						}
					}
				}
			}
			else if (node instanceof Arpeggio)
			{
				Arpeggio arpeggio = (Arpeggio)node;
				int arpeggioIndex = arpeggio.getIndex();
				if (voices != null)
				{
					for (int v=0;  v<voices.getChildCount();  v++)
					{
						voice = voices.getVoice(v);
						// Voice arpeggio numbers are offset by 50 from the bank index. Number 57
						// points at arpeggio 7, and numbers below 50 cannot match any index in
						// 0-49.
						int num = voice.getArpeggioNumber() - 50;
						if (arpeggioIndex == num)
							references.add(voice);
					}
				}
				if (performances != null)
				{
					for (int p=0;  p<performances.getChildCount();  p++)
					{
						performance = performances.getPerformance(p);
						if (arpeggioIndex == (performance.getArpeggioNumber() - 50))
							references.add(performance);
					}
				}
			}
			else if (node instanceof Wave)
			{
				if (voices != null)
				{
					Wave wave = (Wave)node;
					int waveIndex = wave.getIndex();
					for (int i=0;  i<voices.getChildCount();  i++)
					{
						voice = voices.getVoice(i);
						// Wave users are looked for only in non-drum voices, in elements of type
						// 64.
						if (!voice.isDrum())
						{
							for (int j=0;  j<voice.getElementCount();  j++)
							{
								VoiceElement element = voice.getElements().getElement(j);
								if (element != null)
								{
									if (element.getType() == 64)
									{
										if (element.getWaveNumber() == waveIndex)
											references.add(element);
									}
								}
							}
						}
					}
				}
			}
			else if (node instanceof Sample)
			{
				Sample sample = (Sample)node;
				int sampleIndex = sample.getIndex();
				if (voices != null)
				{
					for (int i=0;  i<voices.getChildCount();  i++)
					{
						voice = voices.getVoice(i);
						// Voices with a flat element list are scanned directly. The others keep
						// their elements under DrumNote children, each of which is scanned in
						// turn; in both cases only type 35 elements count.
						if (voice.hasElements())
						{
							for (int j=0;  j<voice.getElementCount();  j++)
							{
								VoiceElement element = voice.getElements().getElement(j);
								if (element != null)
								{
									if (element.getType() == 35)
									{
										if (element.getWaveNumber() == sampleIndex)
											references.add(element);
									}
								}
							}
						}
						else
						{
							for (int j=0;  j<voice.getElements().getChildCount();  j++)
							{
								DrumNote note = (DrumNote)voice.getElements().getChild(j);
								for (int k=0;  k<note.getChildCount();  k++)
								{
									VoiceElement element = (VoiceElement)note.getChild(k);
									if (element != null)
									{
										if (element.getType() == 35)
										{
											if (element.getWaveNumber() == sampleIndex)
												references.add(element);
										}
									}
								}
							}
						}
					}
				}
				if (samples != null)
				{
					// A wave layer counts as a user only if its sample number matches and its
					// source type is 1.
					for (int i=0;  i<waves.getChildCount();  i++)
					{
						Wave wave = waves.getWave(i);
						for (int j=0;  j<wave.getChildCount();  j++)
						{
							WaveLayer layer = wave.getLayer(j);
							if (layer.getSampleNumber() == sampleIndex)
							{
								if (layer.getSourceType() == 1)
									references.add(layer);
							}
						}
					}
				}
				if (keymaps != null)
				{
					// All 128 keymap slots are probed; empty slots return null and are skipped.
					for (int i=0;  i<128;  i++)
					{
						AbstractKeymap keymap;
						if ((keymap = keymaps.getKeymap(i)) != null)
						{
							if (keymap instanceof SampleKeymap)
							{
								if (sampleIndex == ((SampleKeymap)keymap).getSampleIndex())
									references.add(keymap);
							}
						}
					}
				}
			}
			else if (node instanceof Pattern)
			{
				if (keymaps != null)
				{
					Pattern pattern = (Pattern)node;
					int index = pattern.getIndex();
					for (int i=0;  i<128;  i++)
					{
						AbstractKeymap keymap;
						if ((keymap = keymaps.getKeymap(i)) != null)
						{
							if (keymap instanceof TrackKeymap)
							{
								// A track keymap refers to a pattern when its key value equals the
								// pattern's index.
								int num = ((TrackKeymap)keymap).getKey();
								if (index == num)
									references.add(keymap);
							}
						}
					}
				}
			}
		}
		return references;
	}
	
	public final PatternCollection getPatternBank()
	{
		return patterns;
	}
	
	public final PerformanceCollection getPerformanceBank()
	{
		return performances;
	}
	
	@Override
	public final String getTitle()
	{
		return "Synth";
	}
	
	public final ExSynth getRamPart()
	{
		return ramPart;
	}
	
	public final SampleCollection getRamSampleBank()
	{
		return ramPart.findSampleBank();
	}
	
	public final WaveBank getRamWaveBank()
	{
		return ramPart.findWaveBank();
	}
	
	public final int getSampleBankSize()
	{
		if (samples != null)
			return samples.getTotalDataLength();
		return 0;
	}
	
	// Follows the chain of RAM parts until one holds a sample bank
	public final SampleCollection findSampleBank()
	{
		ExSynth synth = this;
		while (synth.samples == null)
		{
			if (synth.ramPart == null)
				return null;
			synth = synth.ramPart;
		}
		return synth.samples;
	}
	
	public final Song getSong()
	{
		return song;
	}
	
	public final SystemSettings getSystemSettings()
	{
		return systemSettings;
	}
	
	public final UserWaveList getUserWaveList()
	{
		// Only the live model has a GarveVia, so this needs model EX_SYNTHESIZER.
		return garveVia.getUserWaveList();
	}
	
	public final VoiceCollection getVoiceBank()
	{
		return voices;
	}
	
	public final IxriViaCollection getVlVoiceBank()
	{
		return vlVoices;
	}
	
	// Follows the chain of RAM parts until one holds a wave bank
	public final WaveBank findWaveBank()
	{
		ExSynth synth = this;
		while (synth.waves == null)
		{
			if (synth.ramPart == null)
				return null;
			synth = synth.ramPart;
		}
		return synth.waves;
	}
	
	public final boolean hasFlashPart()
	{
		if (flashPart != null)
			return true;
		return false;
	}
	
	public final boolean hasPerformanceBank()
	{
		if (performances != null)
			return true;
		return false;
	}
	
	public final boolean hasRamPart()
	{
		if (ramPart != null)
			return true;
		return false;
	}
	
	public final boolean hasVoiceBank()
	{
		if (voices != null)
			return true;
		return false;
	}
	
	public final boolean hasWaveBank()
	{
		if (waves != null)
			return true;
		return false;
	}
	
	public final boolean hasSampleBank()
	{
		if (samples != null)
			return true;
		return false;
	}
	
	public final boolean hasSong()
	{
		if (song != null)
			return true;
		return false;
	}
	
	public final boolean hasArpeggioBank()
	{
		if (arpeggios != null)
			return true;
		return false;
	}
	
	public final boolean hasPatternBank()
	{
		if (patterns != null)
			return true;
		return false;
	}
	
	@Override
	public final boolean loadView(Component parent, boolean silent) throws IOException
	{
		boolean success = false;
		VcaFileIO vcaIo = new VcaFileIO();
		SynthTemplateFileIO templateIo = new SynthTemplateFileIO();
		AllFileIO allIo = new AllFileIO();
		SpaFileIO spaIo = new SpaFileIO();
		SongFileIO songIo = new SongFileIO();
		PtnFileIO ptnIo = new PtnFileIO();
		ArpeggioFileIO arpIo = new ArpeggioFileIO();
		CodecFileIO codecIo = new CodecFileIO();
		VlLibraryLoader libraryLoader = new VlLibraryLoader();
		SysexFileScanner sysexLoader = new SysexFileScanner();
		SyxFileLoader syxLoader = new SyxFileLoader();
		setFile(file);
		if (VcaFileIO.hasHeader(file))
		{
			model = FileType.S1V;
			// initVoiceBank keeps a voice collection that already has entries, so the reader
			// writes into the existing voice objects.
			initVoiceBank();
			collectBanks();
			vcaIo.readFile(file, voices);
			success = true;
		}
		else if (SynthTemplateFileIO.hasHeader(file))
		{
			model = FileType.S1Y;
			initVoiceBank();
			initPerformanceBank();
			initSystemSettings();
			collectBanks();
			templateIo.readFile(file, performances, voices, systemSettings);
			success = true;
		}
		else if (AllFileIO.isAllFile(file))
		{
			model = FileType.S1A;
			initVoiceBank();
			initPerformanceBank();
			initSystemSettings();
			initWaveBanks();
			initArpeggioBank();
			initPatternBank();
			initSong();
			initKeymapBank();
			collectBanks();
			allIo.open(parent, file, performances, voices, systemSettings, keymaps, waves, samples, song, patterns,
				arpeggios, silent);
			success = true;
		}
		else if (SpaFileIO.isSpaFile(file))
		{
			model = FileType.S1M;
			initWaveBanks();
			collectBanks();
			spaIo.open(parent, file, waves, samples, silent);
			success = true;
		}
		else if (SongFileIO.hasHeader(file))
		{
			model = FileType.S1S;
			initSong();
			collectBanks();
			songIo.readFile(file, song);
			success = true;
		}
		else if (PtnFileIO.isPtnFile(file))
		{
			model = FileType.S1P;
			initPatternBank();
			collectBanks();
			ptnIo.open(file, patterns);
			success = true;
		}
		else if (ArpeggioFileIO.hasHeader(file))
		{
			model = FileType.S1R;
			initArpeggioBank();
			collectBanks();
			arpIo.readFile(file, arpeggios);
			success = true;
		}
		else if (codecIo.isCodecFile(file))
		{
			model = FileType.S1V;
			initVoiceBank();
			collectBanks();
			codecIo.load(file, voices);
			// This branch sets valid again after reading; the others rely on the value set by the
			// init calls.
			valid = true;
			success = true;
		}
		else if (VlLibraryLoader.isLibraryFile(file))
		{
			// The three VL formats all read into vlVoices, which initVoiceBank creates anew for
			// each of them.
			model = FileType.VL_LIB;
			initVoiceBank();
			collectBanks();
			libraryLoader.loadLibrary(file, vlVoices);
			success = true;
		}
		else if (SyxFileLoader.isVoiceFile(file))
		{
			model = FileType.VL_SYX;
			initVoiceBank();
			collectBanks();
			syxLoader.loadFile(file, vlVoices);
			success = true;
		}
		else if (sysexLoader.containsVoiceData(file))
		{
			model = FileType.VL_MID;
			initVoiceBank();
			collectBanks();
			sysexLoader.loadVoices(file, vlVoices);
			success = true;
		}
		return success;
	}
	
	public final boolean isNotMode(FileType type)
	{
		// Returns true for any model other than type.
		if (model == type)
			return false;
		return true;
	}
	
	/**
	 * Reports whether anything still uses node, returning at the first match. For waves and
	 * samples in a document with no voice bank of its own, it looks for synths in the listener
	 * list that attached this document as their flash or RAM part and searches their voices
	 * instead. The flash case uses element type 128 for waves and 67 for samples; the RAM case
	 * uses 64 and 35.
	 */
	public final boolean hasReferences(ElementNode node)
	{
		if (node != null)
		{
			if (node instanceof Voice)
			{
				// Only performance parts refer to a voice, so without a performance bank the
				// answer is false.
				if (performances == null)
					return false;
				Performance performance;
				Voice voice = (Voice)node;
				int index = voice.getIndex();
				for (int p=0;  p<performances.getChildCount();  p++)
				{
					performance = performances.getPerformance(p);
					for (int i=0;  i<16;  i++)
					{
						PerformancePart part = performance.getPart(i);
						int mode = part.getMode();
						int num = part.getBank();
						if (mode > 1)
						{
							// Example: mode 4 with bank 0 gives 0 + (2 << 7) = 256.
							if (index == (num + ((mode - 2) << 7)))
								return true;
						}
					}
				}
			}
			else if (node instanceof Arpeggio)
			{
				// Without a voice bank the method returns false at once, so performances are not
				// checked for arpeggio use in that case.
				if (voices == null)
					return false;
				Arpeggio arpeggio = (Arpeggio)node;
				int index = arpeggio.getIndex();
				for (int v=0;  v<voices.getChildCount();  v++)
				{
					Voice voice = voices.getVoice(v);
					int num = voice.getArpeggioNumber() - 50;
					if (index == num)
						return true;
				}
				if (performances == null)
					return false;
				for (int p=0;  p<performances.getChildCount();  p++)
				{
					Performance performance = performances.getPerformance(p);
					if (index == (performance.getArpeggioNumber() - 50))
						return true;
				}
			}
			else if (node instanceof Wave)
			{
				Wave wave = (Wave)node;
				if (voices != null)
				{
					// When this document has its own voices, only those are searched; the listener
					// path applies to documents that hold waves or samples without voices.
					if (hasWaveReference(wave, voices, 64))
						return true;
				}
				else
				{
					ExSynth synth;
					for (int i=0;  i<changeListeners.size();  i++)
					{
						if (changeListeners.get(i) instanceof ExSynth)
						{
							synth = (ExSynth)changeListeners.get(i);
							if (this == synth.flashPart)
							{
								// A synth that has this document as its flash part is checked
								// here, and the RAM branch is then skipped for that synth.
								if (hasWaveReference(wave, synth.voices, 128))
									return true;
							}
							else if (this == synth.ramPart)
							{
								if (hasWaveReference(wave, synth.voices, 64))
									return true;
							}
						}
					}
				}
			}
			else if (node instanceof Sample)
			{
				Sample sample = (Sample)node;
				int sampleIndex = sample.getIndex();
				if (voices != null)
				{
					if (hasSampleReference(sample, voices, 35))
						return true;
				}
				else
				{
					ExSynth synth;
					for (int i=0;  i<changeListeners.size();  i++)
					{
						if (changeListeners.get(i) instanceof ExSynth)
						{
							synth = (ExSynth)changeListeners.get(i);
							if (this == synth.flashPart)
							{
								if (hasSampleReference(sample, synth.voices, 67))
									return true;
							}
							else if (this == synth.ramPart)
							{
								if (hasSampleReference(sample, synth.voices, 35))
									return true;
							}
						}
					}
				}
				if (waves != null)
				{
					// Walks all 1024 wave slots, the size initWaveBanks creates, instead of asking
					// the bank for its child count.
					for (int i=0;  i<1024;  i++)
					{
						Wave wave = waves.getWave(i);
						for (int j=0;  j<wave.getChildCount();  j++)
						{
							WaveLayer layer = wave.getLayer(j);
							if (layer.getSampleNumber() == sampleIndex)
							{
								if (layer.getSourceType() == 1)
									return true;
							}
						}
					}
				}
				if (keymaps != null)
				{
					for (int i=0;  i<128;  i++)
					{
						AbstractKeymap keymap;
						if ((keymap = keymaps.getKeymap(i)) != null)
						{
							if (keymap instanceof SampleKeymap)
							{
								if (sampleIndex == ((SampleKeymap)keymap).getSampleIndex())
									return true;
							}
						}
					}
				}
			}
			else if (node instanceof Pattern)
			{
				if (keymaps == null)
					return false;
				Pattern pattern = (Pattern)node;
				int index = pattern.getIndex();
				for (int i=0;  i<128;  i++)
				{
					AbstractKeymap keymap;
					if ((keymap = keymaps.getKeymap(i)) != null)
					{
						if (keymap instanceof TrackKeymap)
						{
							int num = ((TrackKeymap)keymap).getKey();
							if (index == num)
								return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns true at the first element of the given type, in a non-drum voice, whose wave number
	 * equals the wave's index; drum voices are skipped.
	 */
	private static boolean hasWaveReference(Wave wave, VoiceCollection voices, int type)
	{
		int index = wave.getIndex();
		Voice voice;
		for (int i=0;  i<voices.getChildCount();  i++)
		{
			voice = voices.getVoice(i);
			if (!voice.isDrum())
			{
				for (int j=0;  j<voice.getElementCount();  j++)
				{
					VoiceElement element = voice.getElements().getElement(j);
					if (element != null)
					{
						if (element.getType() == type)
						{
							if (element.getWaveNumber() == index)
								return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Walks voices the same way as hasWaveReference but adds one readable line per match. With
	 * group set, the line also names the file of the voice bank's root document, because those
	 * voices belong to another synth.
	 */
	private static void describeWaveReferences(Wave wave, VoiceCollection voices, int type, Vector report, boolean group)
	{
		int waveIndex = wave.getIndex();
		Voice voice;
		for (int i=0;  i<voices.getChildCount();  i++)
		{
			voice = voices.getVoice(i);
			if (!voice.isDrum())
			{
				for (int j=0;  j<voice.getElementCount();  j++)
				{
					VoiceElement element = voice.getElements().getElement(j);
					if (element != null)
					{
						if (element.getType() == type)
						{
							if (element.getWaveNumber() == waveIndex)
							{
								String text = new String("Voice " + voice.getDisplayNumber() + "  " +	voice.getCategoryName() + ": \"" + voice.getText() + "\", Element: " + element.getDisplayNumber());
								if (group)
									text += " in file \"" + voices.getRootDocument().getFile().getName() + "\"";
								report.add(text);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Looks for sample use only in drum voices. It scans either their flat element list or, when
	 * hasElements is false, the elements of every DrumNote, and compares each element's wave
	 * number field with the sample index.
	 */
	private static boolean hasSampleReference(Sample sample, VoiceCollection voices, int type)
	{
		int sampleIndex = sample.getIndex();
		DrumNote note;
		Voice voice;
		for (int i=0;  i<voices.getChildCount();  i++)
		{
			voice = voices.getVoice(i);
			if (voice.isDrum())
			{
				if (voice.hasElements())
				{
					VoiceElement element;
					for (int j=0;  j<voice.getElementCount();  j++)
					{
						element = voice.getElements().getElement(j);
						if (element != null)
						{
							if (element.getType() == type)
							{
								if (element.getWaveNumber() == sampleIndex)
									return true;
							}
						}
					}
				}
				else
				{
					VoiceElement element;
					for (int j=0;  j<voice.getElements().getChildCount();  j++)
					{
						note = (DrumNote)voice.getElements().getChild(j);
						for (int k=0;  k<note.getChildCount();  k++)
						{
							element = (VoiceElement)note.getChild(k);
							if (element != null)
							{
								if (element.getType() == type)
								{
									if (element.getWaveNumber() == sampleIndex)
										return true;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Reporting counterpart of hasSampleReference. Unlike the static check, it tolerates a null
	 * voice collection from a linked synth and then adds nothing.
	 */
	private void describeSampleReferences(Sample sample, VoiceCollection voices, int type, Vector report, boolean group)
	{
		int sampleIndex = sample.getIndex();
		Voice voice;
		if (voices != null)
		{
			for (int i=0;  i<voices.getChildCount();  i++)
			{
				voice = voices.getVoice(i);
				if (voice.isDrum())
				{
					if (voice.hasElements())
					{
						for (int j=0;  j<voice.getElementCount();  j++)
						{
							VoiceElement element = voice.getElements().getElement(j);
							describeDrumNoteReference(element, voice, report, sampleIndex, type, group);
						}
					}
					else
					{
						DrumNote note;
						for (int j=0;  j<voice.getElements().getChildCount();  j++)
						{
							note = (DrumNote)voice.getElements().getChild(j);
							for (int k=0;  k<note.getChildCount();  k++)
							{
								VoiceElement element = (VoiceElement)note.getChild(k);
								describeDrumNoteReference(element, voice, report, sampleIndex, type, group);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Adds one line for an element of the given type whose wave number matches. The drum note is
	 * named from the element's channel through NoteNames, so the element must be a DrumElement for
	 * the cast to succeed.
	 */
	private static void describeDrumNoteReference(VoiceElement element, Voice voice, Vector report, int sampleIndex, int type, boolean group)
	{
		if (element != null)
		{
			if (element.getType() == type)
			{
				if (element.getWaveNumber() == sampleIndex)
				{
					String text = new String("Voice " + voice.getDisplayNumber() + "  " + voice.getCategoryName() + ": \"" + voice.getText() + "\", Drum Note " + NoteNames.getNoteName(((DrumElement)element).getChannel()) + ", Element: " + element.getDisplayNumber());
					if (group)
						text += " in file \"" + voice.getRootDocument().getFile().getName() + "\"";
					report.add(text);
				}
			}
		}
	}
	
	/**
	 * Builds readable lines for the same kinds of relations that hasReferences checks, collecting
	 * every match instead of stopping at the first. An empty vector means either no references or
	 * a null node.
	 */
	public final Vector describeReferences(ElementNode node)
	{
		Performance performance;
		Voice voice;
		Vector report = new Vector();
		if (node != null)
		{
			if (node instanceof Voice)
			{
				if (performances != null)
				{
					voice = (Voice)node;
					int index = voice.getIndex();
					for (int p=0;  p<performances.getChildCount();  p++)
					{
						performance = performances.getPerformance(p);
						for (int i=0;  i<16;  i++)
						{
							PerformancePart part = performance.getPart(i);
							int mode = part.getMode();
							int num = part.getBank();
							if (mode > 1)
							{
								if (index == (num + ((mode - 2) << 7)))
								{
									// One line per matching part, so a voice used by three parts
									// of one performance is listed three times.
									report.add(new String("Performance " + performance.getDisplayNumber() + "  \"" + performance.getCategoryName() + ": " + performance.getText() + "\", Part: " + part.getDisplayNumber()));
								}
							}
						}
					}
				}
			}
			else if (node instanceof Arpeggio)
			{
				Arpeggio arpeggio = (Arpeggio)node;
				int index = arpeggio.getIndex();
				if (voices != null)
				{
					for (int v=0;  v<voices.getChildCount();  v++)
					{
						voice = voices.getVoice(v);
						int num = voice.getArpeggioNumber() - 50;
						if (index == num)
							report.add(new String("Voice " + voice.getDisplayNumber() + "  " + voice.getCategoryName() + ": \"" + voice.getText() + "\""));
					}
				}
				if (performances != null)
				{
					for (int p=0;  p<performances.getChildCount();  p++)
					{
						performance = performances.getPerformance(p);
						if (index == (performance.getArpeggioNumber() - 50))
							report.add(new String("Performance " + performance.getDisplayNumber() + "  " + performance.getCategoryName() + ": \"" + performance.getText() + "\""));
					}
				}
			}
			else if (node instanceof Wave)
			{
				Wave wave = (Wave)node;
				if (voices != null)
				{
					describeWaveReferences(wave, voices, 64, report, false);
				}
				else
				{
					ExSynth synth;
					for (int i=0;  i<changeListeners.size();  i++)
					{
						if (changeListeners.get(i) instanceof ExSynth)
						{
							synth = (ExSynth)changeListeners.get(i);
							// Unlike hasReferences, both checks run, so a synth that attached this
							// document as both its flash and its RAM part produces two sets of
							// lines.
							if (this == synth.flashPart)
								describeWaveReferences(wave, synth.voices, 128, report, true);
							if (this == synth.ramPart)
								describeWaveReferences(wave, synth.voices, 64, report, true);
						}
					}
				}
			}
			else if (node instanceof Sample)
			{
				Sample sample = (Sample)node;
				int sampleIndex = sample.getIndex();
				if (voices != null)
				{
					describeSampleReferences(sample, voices, 35, report, false);
				}
				else
				{
					ExSynth synth;
					for (int i=0;  i<changeListeners.size();  i++)
					{
						if (changeListeners.get(i) instanceof ExSynth)
						{
							synth = (ExSynth)changeListeners.get(i);
							if (this == synth.flashPart)
								describeSampleReferences(sample, synth.voices, 67, report, true);
							if (this == synth.ramPart)
								describeSampleReferences(sample, synth.voices, 35, report, true);
						}
					}
				}
				if (waves != null)
				{
					for (int i=0;  i<waves.getChildCount();  i++)
					{
						Wave wave = waves.getWave(i);
						for (int j=0;  j<wave.getChildCount();  j++)
						{
							WaveLayer layer = wave.getLayer(j);
							if (layer.getSampleNumber() == sampleIndex)
							{
								// Here any nonzero source type counts, not just source type 1.
								if (layer.getSourceType() != 0)
									report.add(new String("Wave " + wave.getDisplayNumber() + ": \"" + wave.getText() + "\", Layer: " + layer.getIndexLabel()));
							}
						}
					}
				}
				if (keymaps != null)
				{
					for (int i=0;  i<128;  i++)
					{
						AbstractKeymap keymap;
						if ((keymap = keymaps.getKeymap(i)) != null)
						{
							if (keymap instanceof SampleKeymap)
							{
								if (sampleIndex == ((SampleKeymap)keymap).getSampleIndex())
									report.add(new String("Keymap Note " + NoteNames.getNoteName(i)));
							}
						}
					}
				}
			}
			else if (node instanceof Pattern)
			{
				if (keymaps != null)
				{
					Pattern pattern = (Pattern)node;
					int index = pattern.getIndex();
					for (int i=0;  i<128;  i++)
					{
						AbstractKeymap keymap;
						if ((keymap = keymaps.getKeymap(i)) != null)
						{
							if (keymap instanceof TrackKeymap)
							{
								int num = ((TrackKeymap)keymap).getKey();
								if (index == num)
									report.add(new String("Keymap Note " + NoteNames.getNoteName(i)));
							}
						}
					}
				}
			}
		}
		return report;
	}
	
	public final void lockVoiceBank()
	{
		voices.enableAll();
	}
	
	public final void unlockVoiceBank()
	{
		voices.disableAll();
	}
	
	/**
	 * Fetches one performance and its 16 parts from the synth: one dump for the common data, then
	 * one dump per part, each checked for validity. A failed check throws ChecksumException and
	 * the partially read performance is discarded. performanceIndex only sets the new object's
	 * index and appears in the error text; the request message is built without it.
	 */
	public final Performance importPerformance(int performanceIndex) throws MidiException, IOException, MidiUnavailableException
	{
		Performance performance = new Performance(performances, performanceIndex);
		ProtectedDumpA request = new ProtectedDumpA();
		PartMessage16 message = new PartMessage16(MidiManager.getSysexDelay());
		message.sendTo(request);
		if (!request.isValid())
			throw new ChecksumException("Checksum Error importing Voice " + Integer.toString(performanceIndex));
		ByteArrayInputStream byteStream = new ByteArrayInputStream(request.unpack());
		performance.read(new BufferedInputStream(byteStream, 197760));
		for (int i=0;  i<16;  i++)
		{
			PerformancePart part = performance.getPart(i);
			ProtectedDumpB dumpRequest = new ProtectedDumpB();
			PartMessageNote noteRequest = new PartMessageNote(MidiManager.getSysexDelay(), i);
			noteRequest.sendTo(dumpRequest);
			if (!dumpRequest.isValid())
				throw new ChecksumException("Checksum Error importing Voice " + Integer.toString(performanceIndex));
			ByteArrayInputStream stream = new ByteArrayInputStream(dumpRequest.unpack());
			// Each part reads from its own dump stream, in part order 0-15.
			part.readFrom(new BufferedInputStream(stream, 197760));
		}
		return performance;
	}
	
	/**
	 * Gets the whole performance, parts included, from a single message addressed by
	 * performanceIndex. The object is built with index 0 and given its real index after reading.
	 */
	public final Performance importSinglePerformance(int performanceIndex) throws MidiException, IOException, MidiUnavailableException
	{
		ParamMessage param = new ParamMessage();
		PartMessage17 message = new PartMessage17(MidiManager.getSysexDelay(), performanceIndex);
		message.sendTo(param);
		if (!param.isValid())
			throw new ChecksumException("Checksum Error importing Voice " + Integer.toString(performanceIndex));
		Performance performance = new Performance(performances, 0);
		ByteArrayInputStream byteStream = new ByteArrayInputStream(param.unpack());
		BufferedInputStream byteBuffer = new BufferedInputStream(byteStream, 197760);
		performance.readWithParts(byteBuffer);
		performance.setIndex(performanceIndex);
		return performance;
	}
	
	/**
	 * Requests a voice dump through a message that does not carry voiceIndex, then rebuilds the
	 * voice from it. The value returned by voice.read is used as an element bit mask for normal
	 * voices and as an element count for drum voices.
	 */
	public final Voice importVoice(int voiceIndex) throws MidiException, IOException, MidiUnavailableException
	{
		CustomDump request = new CustomDump();
		DumpRequest element = new DumpRequest();
		PartMessage64 message = new PartMessage64(MidiManager.getSysexDelay());
		message.sendTo(request);
		if (!request.isValid())
			throw new ChecksumException("Checksum Error importing Voice " + Integer.toString(voiceIndex));
		Voice voice = new Voice(voices, voiceIndex);
		ByteArrayInputStream byteStream = new ByteArrayInputStream(request.unpack());
		BufferedInputStream byteBuffer = new BufferedInputStream(byteStream, 197760);
		int elements = voice.read(byteBuffer);
		voice.refreshElements();
		if (!voice.isDrum())
		{
			// Bit i of the returned mask marks element i as present; element 3 is fetched separately
			for (int i=0;  i<4;  i++)
			{
				int mask = 1 << i;
				// Example: a returned value of 11 (binary 1011) reads elements 0 and 1 from the
				// stream, skips element 2 and fetches element 3 through its own dump.
				if ((elements & mask) != 0)
				{
					VoiceElement pcmElement = VoiceElement.create(byteBuffer, null,0);
					if (i != 3)
						pcmElement.read(byteBuffer);
					else
					{
						element.requestDump(3);
						if (!element.isValid())
							throw new ChecksumException("Checksum Error importing Voice " + Integer.toString(voiceIndex));
						ByteArrayInputStream elementStream = new ByteArrayInputStream(element.unpack());
						pcmElement.read(new BufferedInputStream(elementStream, 197760));
					}
					voice.insertElement(pcmElement, i);
				}
			}
		}
		else
		{
			// Drum voice elements follow one another in the same stream, and the value returned by
			// read gives how many there are.
			for (int i=0;  i<elements;  i++)
			{
				VoiceElement pcmElement = VoiceElement.create(byteBuffer, null, 0);
				pcmElement.read(byteBuffer);
				voice.getElements().addChild(pcmElement);
			}
		}
		return voice;
	}
	
	/**
	 * Works like importVoice, but the dump request is addressed by voiceIndex, and before element
	 * 3 is fetched the synth is switched to that voice by a bank change and a patch change, with
	 * pauses after each.
	 */
	public final Voice importVoiceExtended(int voiceIndex) throws MidiException, IOException, MidiUnavailableException
	{
		EmptyDump request = new EmptyDump();
		DumpRequest element = new DumpRequest();
		PartMessage80 message = new PartMessage80(MidiManager.getSysexDelay(), voiceIndex);
		message.sendTo(request);
		if (!request.isValid())
			throw new ChecksumException("Checksum Error importing Voice " + Integer.toString(voiceIndex));
		Voice voice = new Voice(voices, voiceIndex);
		ByteArrayInputStream byteStream = new ByteArrayInputStream(request.unpack());
		BufferedInputStream byteBuffer = new BufferedInputStream(byteStream, 197760);
		int elements = voice.read(byteBuffer);
		voice.refreshElements();
		voice.setIndex(voiceIndex);
		if (!voice.isDrum())
		{
			for (int i=0;  i<4;  i++)
			{
				int mask = 1 << i;
				if ((elements & mask) != 0)
				{
					VoiceElement pcmElement = VoiceElement.create(byteBuffer, null, 0);
					if (i != 3)
						pcmElement.read(byteBuffer);
					else
					{
						// Example: index 130 has bit 0x80 set, so bank 3 and patch 130 & 0x7F = 2
						// are selected; index 5 selects bank 2 and patch 5.
						ExSettings.sendBankChange((voiceIndex&0x80)==0 ? 2 : 3);
						MidiManager.pause(50);
						ExSettings.sendPatchChange(voiceIndex & 0x7F);
						MidiManager.pause(200);
						element.requestDump(3);
						if (!element.isValid())
							throw new ChecksumException("Checksum Error importing Voice " + Integer.toString(voiceIndex));
						ByteArrayInputStream elementStream = new ByteArrayInputStream(element.unpack());
						pcmElement.read(new BufferedInputStream(elementStream, 197760));
					}
					voice.insertElement(pcmElement, i);
				}
			}
		}
		else
		{
			for (int i=0;  i<elements;  i++)
			{
				VoiceElement pcmElement = VoiceElement.create(byteBuffer, null, 0);
				pcmElement.read(byteBuffer);
				voice.getElements().addChild(pcmElement);
			}
		}
		return voice;
	}
	
	@Override
	public final void save() throws IOException
	{
		writeFile(file, model);
	}
	
	/**
	 * Writes the banks of one file format. The live and VL models fall through to default and
	 * write nothing, and valid is cleared after every call whether or not anything was written.
	 */
	public final void writeFile(File f, FileType type) throws IOException
	{
		switch (type)
		{
			case S1V:
				VcaFileIO vcaIo = new VcaFileIO();
				vcaIo.writeFile(f, voices);
				break;
			case S1Y:
				SynthTemplateFileIO templateIo = new SynthTemplateFileIO();
				templateIo.writeFile(f, performances, voices, systemSettings);
				break;
			case S1A:
				AllFileIO allIo = new AllFileIO();
				allIo.save(f, performances, voices, systemSettings, keymaps, waves, samples, song, patterns, arpeggios);
				break;
			case S1M:
				SpaFileIO.save(f, waves, samples);
				break;
			case S1S:
				SongFileIO.writeFile(f, song);
				break;
			case S1P:
				PtnFileIO.save(f, patterns);
				break;
			case S1R:
				ArpeggioFileIO.writeFile(f, arpeggios);
				break;
			default:
				break;
		}
		valid = false;
	}
	
	@Override
	public final void setChild(ElementNode child, int index)
	{
		// Keeps the typed bank fields in step with a child that has been replaced, so later
		// lookups and writes use the new bank.
		super.setChild(child, index);
		if (child instanceof WaveBank)
			waves = (WaveBank)child;
		else if (child instanceof SampleCollection)
			samples = (SampleCollection)child;
		else if (child instanceof VoiceCollection)
			voices = (VoiceCollection)child;
		else if (child instanceof PerformanceCollection)
			performances = (PerformanceCollection)child;
		else if (child instanceof SystemSettings)
			systemSettings = (SystemSettings)child;
		else if (child instanceof Song)
			song = (Song)child;
		else if (child instanceof PatternCollection)
			patterns = (PatternCollection)child;
		else if (child instanceof ArpeggioCollection)
			arpeggios = (ArpeggioCollection)child;
		else if (child instanceof UserKeymaps)
			keymaps = (UserKeymaps)child;
	}
	
	public final void attachFlashPart(ExSynth synth)
	{
		// From here on, every change the part fires reaches this synth's stateChanged.
		flashPart = synth;
		synth.addChangeListener(this);
	}
	
	public final void attachRamPart(ExSynth synth)
	{
		ramPart = synth;
		synth.addChangeListener(this);
	}

	@Override
	public void stateChanged(ChangeEvent arg0)
	{
		// Any change in an attached part is reported as an update of this document's voice bank.
		notifyUpdated(voices);
	}
	
	@Override
	public final void rebuild()
	{
		// Re-reads the bank fields from the fixed child positions that collectBanks produces for
		// each model, then notifies listeners.
		switch (model)
		{
			case S1V:
				voices = (VoiceCollection)super.getChild(0);
				break;
			case S1Y:
				voices = (VoiceCollection)super.getChild(0);
				performances = (PerformanceCollection)super.getChild(1);
				systemSettings = (SystemSettings)super.getChild(2);
				break;
			case S1A:
				voices = (VoiceCollection)super.getChild(0);
				performances = (PerformanceCollection)super.getChild(1);
				waves = (WaveBank)super.getChild(2);
				samples = (SampleCollection)super.getChild(3);
				patterns = (PatternCollection)super.getChild(4);
				arpeggios = (ArpeggioCollection)super.getChild(5);
				song = (Song)super.getChild(6);
				keymaps = (UserKeymaps)super.getChild(7);
				systemSettings = (SystemSettings)super.getChild(8);
				break;
			case S1M:
				waves = (WaveBank)super.getChild(0);
				samples = (SampleCollection)super.getChild(1);
				break;
			case S1S:
				song = (Song)super.getChild(0);
				break;
			case S1P:
				patterns = (PatternCollection)super.getChild(0);
				break;
			case S1R:
				arpeggios = (ArpeggioCollection)super.getChild(0);
				break;
			case EX_SYNTHESIZER:
				// The live model reads from GarveVia's children, not from this node's own.
				voices = (VoiceCollection)garveVia.getChild(0);
				performances = (PerformanceCollection)garveVia.getChild(1);
				break;
			default:
				break;
		}
		super.fireStateChanged();
	}

	@Override
	public String toString()
	{
		return FileType.getDescription(model);
	}
	
	/**
	 * Serializes the performance and hands the bytes to a parameter message addressed to dstIndex.
	 */
	private static void sendPerformance(Performance performance, int dstIndex) throws IOException, MidiUnavailableException
	{
		ParamMessage request = new ParamMessage();
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		performance.write(outStream);
		request.sendParam(dstIndex, outStream.toByteArray());
		request.send();
	}
	
	/**
	 * The voice data and then its elements go into one buffer that is sent as a single custom
	 * dump, followed by a fixed pause.
	 */
	public static void sendVoice(Voice voice) throws IOException, MidiUnavailableException
	{
		CustomDump request = new CustomDump();
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		voice.write(outStream);
		voice.writeElements(outStream);
		request.sendCustom(outStream.toByteArray());
		request.send();
		MidiManager.pause(50);
	}
	
	/**
	 * Sends one voice and can also select and store it on the synth. Each stage is switched on by
	 * ExSettings and followed by its own configured delay: loading the data, bank change, patch
	 * change, transmission, and a simulated store through remote panel switches.
	 */
	private static void sendVoiceWithMode(Voice voice, int voiceNum) throws IOException, MidiUnavailableException
	{
		int sendDelay = ExSettings.getPingDelay();
		int bankDelay = ExSettings.getBankChangeDelay();
		int patchDelay = ExSettings.getPatchChangeDelay();
		int confirmDelay = ExSettings.getVoiceTransmitDelay();
		int baseDelay = ExSettings.getVoiceStoreDelay();
		int extDelay = ExSettings.getRemoteSwitchDelay();
		int delay;
		// The wait after the second switch pair is the remote switch delay when edit confirm is
		// on, and the voice store delay otherwise.
		if (ExSettings.isEditConfirm())
			delay = extDelay;
		else
			delay = baseDelay;
		int switchDelay = baseDelay;
		CustomDump request = new CustomDump();
		RemoteSwitch remote = new RemoteSwitch(MidiManager.getSysexDelay());
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		voice.write(outStream);
		voice.writeElements(outStream);
		request.sendCustom(outStream.toByteArray());
		MidiManager.pause(sendDelay);
		if (ExSettings.isBankChangeEnabled())
		{
			// Uses the same bank and patch mapping as importVoiceExtended: voiceNum 200 gives bank
			// 3 and patch 72.
			ExSettings.sendBankChange((voiceNum&0x80)==0 ? 2 : 3);
			MidiManager.pause(bankDelay);
		}
		if (ExSettings.isPatchChangeEnabled())
		{
			ExSettings.sendPatchChange(voiceNum & 0x7F);
			MidiManager.pause(patchDelay);
		}
		if (ExSettings.isTransmitVoice())
		{
			// send() is called only here, after any bank and patch change has been made.
			request.send();
			MidiManager.pause(confirmDelay);
		}
		if (ExSettings.isSimulateStore())
		{
			// Presses and releases the synth's panel switches remotely to store the voice
			remote.setRemote(39, true);
			remote.send();
			MidiManager.pause(extDelay);
			remote.setRemote(39, false);
			remote.send();
			MidiManager.pause(extDelay);
			remote.setRemote(19, true);
			remote.send();
			MidiManager.pause(extDelay);
			remote.setRemote(19, false);
			remote.send();
			MidiManager.pause(delay);
			// The extra switch press and release happens only with edit confirm on, and it ends
			// with the voice store delay.
			if (ExSettings.isEditConfirm())
			{
				remote.setRemote(23, true);
				remote.send();
				MidiManager.pause(extDelay);
				remote.setRemote(23, false);
				remote.send();
				MidiManager.pause(switchDelay);
			}
			remote.setRemote(20, true);
			remote.send();
			MidiManager.pause(extDelay);
			remote.setRemote(20, false);
			remote.send();
			MidiManager.pause(extDelay);
		}
	}
	
	/**
	 * For each synth that attached this document as its flash or RAM part, builds an
	 * ElementSetupEdit over that synth's voices from rowMap. The edit is applied at once through
	 * redo and added to edit, so undoing edit reverts it. Flash links pass 1 and RAM links pass 0.
	 */
	public final void addMoveEdits(int[] rowMap, CompoundEdit edit, String presentation)
	{
		ExSynth synth;
		SynthUndoableEdit setupEdit;
		for (int i=0;  i<changeListeners.size();  i++)
		{
			if (changeListeners.get(i) instanceof ExSynth)
			{
				synth = (ExSynth)changeListeners.get(i);
				if (this == synth.flashPart)
				{
					setupEdit = new ElementSetupEdit(synth.voices, 1, rowMap, presentation);
					setupEdit.redo();
					edit.addEdit((ElementSetupEdit)setupEdit);
				}
				else if (this == synth.ramPart)
				{
					setupEdit = new ElementSetupEdit(synth.voices, 0, rowMap, presentation);
					setupEdit.redo();
					edit.addEdit((ElementSetupEdit)setupEdit);
				}
			}
		}
	}
	
	/**
	 * Same walk as addMoveEdits, but it builds SwitchSetupEdit instances.
	 */
	public final void addCopyEdits(int[] rowMap, CompoundEdit edit, String presentation)
	{
		ExSynth synth;
		SynthUndoableEdit setupEdit;
		for (int i=0;  i<changeListeners.size();  i++)
		{
			if (changeListeners.get(i) instanceof ExSynth)
			{
				synth = (ExSynth)changeListeners.get(i);
				if (this == synth.flashPart)
				{
					setupEdit = new SwitchSetupEdit(synth.voices, 1, rowMap, presentation);
					setupEdit.redo();
					edit.addEdit((SwitchSetupEdit)setupEdit);
				}
				else if (this == synth.ramPart)
				{
					setupEdit = new SwitchSetupEdit(synth.voices, 0, rowMap, presentation);
					setupEdit.redo();
					edit.addEdit((SwitchSetupEdit)setupEdit);
				}
			}
		}
	}
	
	public final GarveVia getExMemoryPanel()
	{
		// In the live model, child 1 is GarveVia when presetGroup fills child 0; every other model
		// returns null.
		if (model == FileType.EX_SYNTHESIZER)
			return (GarveVia)getChild(1);
		return null;
	}
	
	@Override
	public final DocumentNode copyWithModel(FileType newModel)
	{
		ExSynth synth = new ExSynth(file, newModel);
		ClipboardPaste.addEdits(1, this, synth, new NamedCompoundEdit("Edit"));
		return synth;
	}
	
	/**
	 * Tries the same file probes as loadView but in a different order, and without the codec and
	 * VL formats. Returns FileType.EMPTY when no probe matches.
	 */
	public static FileType detectFileType(File f) throws IOException
	{
		FileType fileType = FileType.EMPTY;
		if (AllFileIO.isAllFile(f))
			fileType = FileType.S1A;
		else
		{
			if (SpaFileIO.isSpaFile(f))
				fileType = FileType.S1M;
			else
			{
				if (PtnFileIO.isPtnFile(f))
					fileType = FileType.S1P;
				else
				{
					if (ArpeggioFileIO.hasHeader(f))
						fileType = FileType.S1R;
					else
					{
						if (SongFileIO.hasHeader(f))
							fileType = FileType.S1S;
						else
						{
							if (VcaFileIO.hasHeader(f))
								fileType = FileType.S1V;
							else
							{
								if (SynthTemplateFileIO.hasHeader(f))
									fileType = FileType.S1Y;
							}
						}
					}
				}
			}
		}
		return fileType;
	}
	
	/**
	 * Replaces bank entries with clones of the library entries listed in fileEntry's references.
	 * Each bank has its own block of reference ids: voices 0-255, performances 256-383, waves
	 * 384-1407, samples 1408-2431, patterns 2432-2481, arpeggios 2482-2531 and the song 2532. The
	 * block sizes match the bank sizes that the init methods create, and an id with no reference
	 * (findIndex gives -1) leaves its slot unchanged.
	 */
	public final void restoreFromTemplate(ExLibrary session, FileEntry fileEntry)
	{
		ReferenceList refs = fileEntry.getRefs();
		if (hasSong())
		{
			NamedNode songs = session.getSongs();
			int entryIndex;
			SongEntry songEntry;
			if ((entryIndex = refs.findIndex(2532)) != -1)
			{
				if ((songEntry = (SongEntry)songs.findElementById(entryIndex)) != null)
				{
					// The song is child 6 in the S1A layout and child 0 in an S1S document.
					if (model == FileType.S1A)
						setChild((ElementNode)songEntry.getData().clone(), 6);
					else
						setChild((ElementNode)songEntry.getData().clone(), 0);
				}
			}
		}
		if (hasPatternBank())
		{
			NamedNode patterns = session.getPatterns();
			for (int i=0;  i<this.patterns.getChildCount();  i++)
			{
				int entryIndex;
				PatternEntry patternEntry;
				if ((entryIndex = refs.findIndex(i + 2432)) != -1)
				{
					if ((patternEntry = (PatternEntry)patterns.findElementById(entryIndex)) != null)
						this.patterns.setChild((ElementNode)patternEntry.getData().clone(), i);
				}
			}
		}
		if (hasArpeggioBank())
		{
			NamedNode arpeggioEntries = session.getArpeggios();
			for (int i=0;  i<arpeggios.getChildCount();  i++)
			{
				int entryIndex;
				ArpeggioEntry arpeggioEntry;
				if ((entryIndex = refs.findIndex(i + 2482)) != -1)
				{
					if ((arpeggioEntry = (ArpeggioEntry)arpeggioEntries.findElementById(entryIndex)) != null)
						arpeggios.setChild((ElementNode)arpeggioEntry.getData().clone(), i);
				}
			}
		}
		if (hasSampleBank())
		{
			NamedNode samples = session.getSamples();
			for (int i=0;  i<this.samples.getChildCount();  i++)
			{
				int entryIndex;
				SampleEntry sampleEntry;
				if ((entryIndex = refs.findIndex(i + 1408)) != -1)
				{
					if ((sampleEntry = (SampleEntry)samples.findElementById(entryIndex)) != null)
						this.samples.setChild((ElementNode)sampleEntry.getData().clone(), i);
				}
			}
		}
		if (hasWaveBank())
		{
			NamedNode waves = session.getWaves();
			for (int i=0;  i<this.waves.getChildCount();  i++)
			{
				int entryIndex;
				WaveEntry waveEntry;
				if ((entryIndex = refs.findIndex(i + 384)) != -1)
				{
					// Wave and voice entries expose their data through getWave and getVoice; the
					// other entry types use getData.
					if ((waveEntry = (WaveEntry)waves.findElementById(entryIndex)) != null)
						this.waves.setChild((ElementNode)waveEntry.getWave().clone(), i);
				}
			}
		}
		if (hasVoiceBank())
		{
			NamedNode voices = session.getVoices();
			for (int i=0;  i<this.voices.getChildCount();  i++)
			{
				int entryIndex;
				VoiceEntry voiceEntry;
				if ((entryIndex = refs.findIndex(i + 0)) != -1)
				{
					if ((voiceEntry = (VoiceEntry)voices.findElementById(entryIndex)) != null)
						this.voices.setChild((ElementNode)voiceEntry.getVoice().clone(), i);
				}
			}
		}
		if (hasPerformanceBank())
		{
			NamedNode performances = session.getPerformances();
			for (int i=0;  i<this.performances.getChildCount();  i++)
			{
				int entryIndex;
				PerformanceEntry performanceEntry;
				if ((entryIndex = refs.findIndex(i + 256)) != -1)
				{
					if ((performanceEntry = (PerformanceEntry)performances.findElementById(entryIndex)) != null)
						this.performances.setChild((ElementNode)performanceEntry.getData().clone(), i);
				}
			}
		}
		// The document is marked valid after every bank has been processed, even when no slot was
		// replaced.
		markValid();
	}
}
