package common.synth.midi;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;

/** A receiver that hands each incoming message to onMessage */
public abstract class MessageReceiver implements Receiver
{
	/** Handles one incoming message */
	public abstract void onMessage(MidiMessage message);

	@Override
	public void send(MidiMessage message, long timestamp)
	{
		// The timestamp is not passed on to onMessage.
		onMessage(message);
	}

	@Override
	public void close() {}
}
