package common.synth;

/** Base of the exceptions that tell that a synth file or message holds data in the wrong format. */
public class SynthException extends Exception
{
	/**
	 * Built without a message, getMessage returns null.
	 */
	public SynthException()
	{
		super();
	}

	public SynthException(String message)
	{
		super(message);
	}
}
