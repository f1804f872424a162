package common.synth.midi;

/** Thrown when a bulk dump received from the synth fails its checksum. */
public class ChecksumException extends MidiException
{
	public ChecksumException(String message)
	{
		// This is a MidiException, so errorText shows its message without the interface prefix.
		super(message);
	}
}
