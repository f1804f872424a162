/*
 * Stand-in for the Yamaha EX5 synthesizer, a device that is not here: one of its MIDI ports, either its
 * MIDI IN (receivers: what the program sends) or its MIDI OUT (transmitters: what the synth answers).
 */
package ex5.device;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.Transmitter;

/** A MIDI port of the EX5 stand-in */
final class Ex5Port implements MidiDevice
{
	private final Ex5StandIn synth;
	private final Info info;
	private final boolean midiIn;
	private volatile boolean open;
	private final List<Receiver> receivers = new CopyOnWriteArrayList<Receiver>();
	private final List<Transmitter> transmitters = new CopyOnWriteArrayList<Transmitter>();

	Ex5Port(Ex5StandIn synth, String name, boolean midiIn)
	{
		this.synth = synth;
		this.midiIn = midiIn;
		info = new Info(name, "ex.factory", "EX5 stand-in " + (midiIn ? "MIDI IN" : "MIDI OUT"), "1.0") { };
	}

	@Override
	public Info getDeviceInfo()
	{
		return info;
	}

	@Override
	public void open()
	{
		open = true;
	}

	@Override
	public void close()
	{
		open = false;
		for (Receiver r : receivers)
			r.close();
		for (Transmitter t : transmitters)
			t.close();
	}

	@Override
	public boolean isOpen()
	{
		return open;
	}

	@Override
	public long getMicrosecondPosition()
	{
		return -1;
	}

	@Override
	public int getMaxReceivers()
	{
		return midiIn ? -1 : 0;
	}

	@Override
	public int getMaxTransmitters()
	{
		return midiIn ? 0 : -1;
	}

	@Override
	public Receiver getReceiver() throws MidiUnavailableException
	{
		if (!midiIn)
			throw new MidiUnavailableException("The EX5 MIDI OUT port has no receivers");
		Receiver receiver = new Receiver()
		{
			@Override
			public void send(MidiMessage message, long timeStamp)
			{
				// The time stamp is ignored and the message reaches the synth at once, even after
				// close(); the Receiver contract of javax.sound.midi makes send throw
				// IllegalStateException on a closed receiver.
				synth.receive(message);
			}

			@Override
			public void close()
			{
				receivers.remove(this);
			}
		};
		receivers.add(receiver);
		return receiver;
	}

	@Override
	public List<Receiver> getReceivers()
	{
		return List.copyOf(receivers);
	}

	@Override
	public Transmitter getTransmitter() throws MidiUnavailableException
	{
		if (midiIn)
			throw new MidiUnavailableException("The EX5 MIDI IN port has no transmitters");
		Transmitter transmitter = new Transmitter()
		{
			private volatile Receiver receiver;

			@Override
			public void setReceiver(Receiver receiver)
			{
				this.receiver = receiver;
			}

			@Override
			public Receiver getReceiver()
			{
				return receiver;
			}

			@Override
			public void close()
			{
				transmitters.remove(this);
			}
		};
		transmitters.add(transmitter);
		return transmitter;
	}

	@Override
	public List<Transmitter> getTransmitters()
	{
		return List.copyOf(transmitters);
	}

	// sends a message out of the MIDI OUT port to every transmitter's receiver
	void transmit(MidiMessage message)
	{
		for (Transmitter t : transmitters)
		{
			Receiver r = t.getReceiver();
			if (r != null)
				r.send(message, -1);
		}
	}
}
