package common.synth.midi;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;

/** A MIDI output port, found by its device name */
public class MidiOutputPort
{
	private final MidiDevice device;
	private Receiver receiver;

	/** Finds the device of the given name that has receivers */
	public MidiOutputPort(String name) throws MidiUnavailableException
	{
		device = MidiManager.findDevice(name, false);
	}

	/** Returns the device name of the port */
	public final String getName()
	{
		return device.getDeviceInfo().getName();
	}

	/** Opens the device and its receiver */
	public final synchronized void open() throws MidiUnavailableException
	{
		// Opening twice does nothing; only the first call opens the device and takes its receiver.
		if (receiver == null)
		{
			device.open();
			receiver = device.getReceiver();
		}
	}

	/** Sends a message now */
	public final void send(MidiMessage message) throws MidiUnavailableException
	{
		// Reads the field once, so the null check and the send use the same receiver even if
		// close() runs in between.
		Receiver target = receiver;
		if (target == null)
			throw new MidiUnavailableException("The MIDI Output Port \"" + getName() + "\" is not open");
		// A time stamp of -1 asks for delivery at once, without time-stamping.
		target.send(message, -1);
	}

	/** Closes the receiver and the device */
	public final synchronized void close()
	{
		if (receiver != null)
		{
			receiver.close();
			receiver = null;
			device.close();
		}
	}
}
