/*
 * Runs the routing in the background while the router dialog is open: it opens the named keyboard
 * input, fetches and opens the output port, and connects the input's transmitter to a
 * RouteReceiver carrying the dialog's channel index. It then polls the dialog's running flag every
 * 50 ms and closes both ports once the flag is cleared.
 */
package zalmeRa.table;

import common.SwingTask;
import common.synth.midi.PortSelection;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Transmitter;
import javax.swing.JFrame;

final class RouterTask extends SwingTask
{
	private PortSelection mode;
	private MidiRouterDialog owner;
	
	RouterTask(MidiRouterDialog owner, JFrame frame, PortSelection mode)
	{
		super(frame);
		this.owner = owner;
		this.mode = mode;
	}
	
	@Override
	public void doInBackground()
	{
		MidiDevice input = null;
		try {
			if (mode == PortSelection.PRIMARY) {
				// findOutputDevice returns null when no port of that name has transmitters;
				// routing then has no input.
				input = owner.findOutputDevice(common.synth.SynthProperties.midiKeyboardInputPort);
			} else {
				input = owner.findOutputDevice(common.synth.SynthProperties.secondaryMidiKeyboardInputPort);
			}
			
			if (input != null) {
				input.open();
			}
		} catch (MidiUnavailableException ex) {
			common.ErrorLog.report("Application Error", ex);
		}
		
		if (mode == PortSelection.PRIMARY) {
			// Stored on the dialog so the receiver and the closing step below use the same port.
			owner.synth = common.synth.midi.MidiManager.getOutputPort();
		} else {
			owner.synth = common.synth.midi.MidiManager.getSecondaryOutput();
		}
		
		// channelIndex is read once here, so later changes to it do not affect this run.
		RouteReceiver receiver = new RouteReceiver(owner, owner.synth, owner.channelIndex);
		try {
			if (input != null) {
				Transmitter source = input.getTransmitter();
				source.setReceiver(receiver);
			}
			if (owner.synth != null) {
				owner.synth.open();
			}
		} catch (MidiUnavailableException ex) {
			common.ErrorLog.report("Application Error", ex);
			input.close();
		}
		
		// Waits until the dialog clears the running flag
		while (owner.running) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException ignored) {
				// Keeps waiting
			}
		}
		
		// Closes both ports
		if (input != null) {
			input.close();
		}
		if (owner.synth != null) {
			owner.synth.close();
		}
	}
	
	@Override
	public void done() {}
}
