package common.synth.midi;

/** A MIDI transfer that failed, such as a request the synth did not answer in time */
public class MidiException extends Exception
{
	/** Creates the exception with its message */
	public MidiException(String message)
	{
		// MidiManager shows this message as it is, without the interface prefix.
		super(message);
	}
}
