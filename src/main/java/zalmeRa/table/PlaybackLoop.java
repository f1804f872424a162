package zalmeRa.table;

import java.awt.Component;

import javax.sound.midi.MidiUnavailableException;

import common.ErrorLog;
import common.SwingTask;
import common.synth.midi.MidiInputPort;
import ex.sysex.ExSettings;

/**
 * A thread to handle the playback loop, and MIDI events.
 */
 
final class PlaybackLoop extends SwingTask

{
	/**
	 * The dialog whose running flag ends the wait below. The component passed to the constructor
	 * is not kept.
	 */
	private SampleEditor editor;

/**
 * Construct the task.
 * @param view the owning sample editor.
 * @param component the parent component.
 */
 
	PlaybackLoop(SampleEditor view, Component component)
		{super(null); this.editor = view;}

/**
 * Listen for MIDI input until the editor is closed.
 */

	@Override
	public final void doInBackground()
	{
		ExSettings.pause(50);
		
		try
		{
			MidiInputPort inputPort = ExSettings.getInputPort();
			
			if (inputPort != null)
			{
				inputPort.open();
				// Incoming MIDI is routed to a note listener bound to the same editor.
				inputPort.setReceiver(new MidiNoteListener(editor));
			}
			
			while (editor.running) ExSettings.pause(50);
			// Reached once onDismiss clears running. Because the wait polls every 50 ms, closing
			// can lag by up to that.
			if (inputPort != null) inputPort.close();
			ExSettings.pause(50);
		}
		catch (MidiUnavailableException e)
			{ErrorLog.logError("Application Error", e);}	
	}

/**
 * Do nothing when done.
 */
 
	@Override
	public final void done()
		{}
}
