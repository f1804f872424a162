package common.synth.midi;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.Transmitter;

/** A MIDI input port, found by its device name, that hands what it receives to one receiver */
public class MidiInputPort
{
	private final MidiDevice device;
	private Transmitter transmitter;
	private Receiver receiver;

	/** Finds the device of the given name that has transmitters */
	public MidiInputPort(String name) throws MidiUnavailableException
	{
		device = MidiManager.findDevice(name, true);
	}

	/** Returns the device name of the port */
	public final String getName()
	{
		return device.getDeviceInfo().getName();
	}

	/** Opens the device and its transmitter */
	public final synchronized void open() throws MidiUnavailableException
	{
		// A set transmitter marks the port as open, so opening it twice does nothing.
		if (transmitter == null)
		{
			device.open();
			transmitter = device.getTransmitter();
			// This attaches the receiver chosen before opening, which is null until setReceiver is
			// called.
			transmitter.setReceiver(receiver);
		}
	}

	/** Returns true while the port is open */
	public final synchronized boolean isOpen()
	{
		return transmitter != null;
	}

	/** Sets the receiver that gets the incoming messages */
	public final synchronized void setReceiver(Receiver receiver)
	{
		this.receiver = receiver;
		// While the port is open, the new receiver takes over at once.
		if (transmitter != null)
			transmitter.setReceiver(receiver);
	}

	/** Closes the transmitter and the device */
	public final synchronized void close()
	{
		if (transmitter != null)
		{
			transmitter.close();
			// The transmitter is cleared before the device closes, so isOpen is false from here
			// on.
			transmitter = null;
			device.close();
		}
	}
}
