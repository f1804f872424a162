/*
 * Runs SpaFileIO's load in the background on the stream it was given, filling the supplied wave
 * bank and samples. done then notifies the wave bank's root document so its views refresh.
 */
package app.fileio;

import app.sample.SampleCollection;
import wave.WaveBank;
import common.AbstractMainFrame;
import common.ErrorLog;
import common.SwingTask;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.IOException;

import javax.swing.JOptionPane;

final class SpaLoadTask extends SwingTask {
	
	private BufferedInputStream BIS;
	private WaveBank waveBank;
	private SampleCollection samples;
	private SpaFileIO owner;
	
	SpaLoadTask(SpaFileIO owner, Component parent, BufferedInputStream BIS, WaveBank waveBank, 
			SampleCollection samples) {
		
		super(parent);
		
		this.owner = owner;
		this.BIS = BIS;
		this.waveBank = waveBank;
		this.samples = samples;
	}
	
	@Override
	public final void doInBackground() {
		
		try {
			owner.load(BIS, waveBank, samples);
		} catch (IOException e) {
			
			// A read failure is shown in a dialog with no parent component and logged rather than
			// rethrown.
			JOptionPane.showMessageDialog(null,
					"Error Reading File: " + e.getMessage(),
					AbstractMainFrame.getDefaultName(),
					JOptionPane.ERROR_MESSAGE);
			ErrorLog.log("Application Error", e);
		}
	}

	@Override
	public final void done() {
		
		// refresh the document's views; their selections stay
		waveBank.getRootDocument().notifyUpdated(waveBank.getRootDocument());
	}
}
