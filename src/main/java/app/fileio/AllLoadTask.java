/*
 * Reads a complete set of nine target objects (performances, voices, system settings, user
 * keymaps, wave bank, samples, song, patterns and arpeggios) from one buffered stream as a Swing
 * task. The constructor only stores the stream, the owning AllFileIO and the targets.
 * doInBackground hands them all to the owner's load, and done afterwards refreshes the document
 * reached through the voice collection.
 */
package app.fileio;

import synth.arpeggio.ArpeggioCollection;
import app.codec.VoiceCollection;
import app.keymap.UserKeymaps;
import app.message.SystemSettings;
import app.pattern.PatternCollection;
import music.performance.PerformanceCollection;
import app.sample.SampleCollection;
import app.song.Song;
import wave.WaveBank;
import common.AbstractMainFrame;
import common.ErrorLog;
import common.SwingTask;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.IOException;

import javax.swing.JOptionPane;

final class AllLoadTask extends SwingTask {
	
	private BufferedInputStream BIS;
	private PerformanceCollection performances;
	private VoiceCollection voices;
	private SystemSettings systemSettings;
	private UserKeymaps userKeymaps;
	private WaveBank waveBank;
	private SampleCollection samples;
	private Song song;
	private PatternCollection patterns;
	private ArpeggioCollection arpeggios;
	private AllFileIO owner;
	
	AllLoadTask(AllFileIO owner, Component parent, BufferedInputStream BIS, PerformanceCollection performances, 
			VoiceCollection voices, SystemSettings systemSettings, 
			UserKeymaps userKeymaps, WaveBank waveBank, 
			SampleCollection samples, Song song, PatternCollection patterns,
			ArpeggioCollection arpeggios) {
		
		super(parent);
		
		this.owner = owner;
		this.BIS = BIS;
		this.performances = performances;
		this.voices = voices;
		this.systemSettings = systemSettings;
		this.userKeymaps = userKeymaps;
		this.waveBank = waveBank;
		this.samples = samples;
		this.song = song;
		this.patterns = patterns;
		this.arpeggios = arpeggios;
	}
	
	@Override
	public final void doInBackground() {
		
		try {
			// Every target is passed to the owner's load together with the stream, so the order of
			// these arguments must match that method's parameter list.
			owner.load(BIS, performances, voices, systemSettings, 
					userKeymaps, waveBank, samples, song, patterns, arpeggios);
		} catch (IOException e) {
			
			// A read failure is shown in a dialog and logged but not rethrown, so no exception
			// leaves the task.
			JOptionPane.showMessageDialog(null,
					"Error Reading File: " + e.getMessage(),
					AbstractMainFrame.getDefaultName(),
					JOptionPane.ERROR_MESSAGE);
			ErrorLog.log("Application Error", e);
		}
	}

	@Override
	public final void done() {
		
		// the loaded document is unmodified; refresh its views, their selections stay
		voices.getRootDocument().invalidate();
		voices.getRootDocument().notifyUpdated(voices.getRootDocument());
	}
}
