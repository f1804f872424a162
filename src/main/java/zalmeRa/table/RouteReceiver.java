/*
 * Receives messages from the keyboard input and forwards each one to the output port, first moving
 * channel messages onto the chosen channel unless the channel index is 0. Sent messages are logged
 * when MIDI logging is enabled.
 */
package zalmeRa.table;

import common.synth.midi.MidiManager;
import common.synth.midi.MidiOutputPort;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;

final class RouteReceiver implements Receiver
{
	private MidiOutputPort synth;
	
	private int channel;
	
	private zalmeRa.table.MidiRouterDialog owner;
	
	public RouteReceiver(zalmeRa.table.MidiRouterDialog owner, MidiOutputPort synth, int channel)
	{
		this.owner = owner;
		this.synth = synth;
		this.channel = channel;
	}
	
	@Override
	public void close() {}
	
	@Override
	public void send(MidiMessage message, long stamp)
	{
		// Moves channel messages onto the selected channel
		if (message instanceof ShortMessage) {
			// A status high nibble of 0xF0 marks system messages, which carry no channel and pass
			// through unchanged.
			if ((message.getStatus() & 0xf0) != 0xf0) {
				// Index 0 keeps the source channel
				if (channel != 0) {
					byte[] data = message.getMessage();
					// The signed status byte still masks correctly: 0x90 is stored as -112, and
					// -112 & 0xf0 gives 0x90.
					int command = data[0],
							data1 = 0,
							data2 = 0;
					if (data.length > 1) {
						data1 = data[1];
					}
					if (data.length > 2) {
						data2 = data[2];
					}
					// Example: a note-on on channel 1 (status 0x90) with channel index 5 becomes
					// status 0x94, because setMessage takes the zero-based channel 4.
					try {
						((ShortMessage) message).setMessage(command & 0xf0, channel - 1, data1, data2);
					} catch (InvalidMidiDataException ex) {
						common.ErrorLog.report("Application Error", ex);
					}
				}
			}
		}

		try {
			// Every message, rewritten or not, is sent here; a send failure is reported and that
			// message is dropped.
			synth.send(message);
			if (common.synth.SynthProperties.enableMidiLogging) {
				MidiManager.logMessage("MIDI Router", message);
			}
		} catch (MidiUnavailableException ex) {
			common.ErrorLog.report("Application Error", ex);
		}
	}
}
