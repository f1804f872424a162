package common.synth.midi;

/** Collects the sysex messages that answer a request, and waits for them up to a time-out */
public class SysexResponse extends SysexReceiver
{
	private final int timeout;

	/** Creates the response with its time-out in milliseconds */
	public SysexResponse(int timeout)
	{
		this.timeout = timeout;
	}

	@Override
	protected synchronized void onMessageComplete()
	{
		// Wakes awaitResponse after each complete message; it rechecks the count itself.
		notifyAll();
	}

	/** Waits until the given number of messages has come; throws MidiException at the time-out */
	public synchronized void awaitResponse(int count) throws MidiException
	{
		long end = System.currentTimeMillis() + timeout;
		long left = timeout;
		while (getMessageCount() < count)
		{
			// A time-out of 0 or less throws at once unless enough messages are already in.
			if (left <= 0)
				throw new MidiException("MIDI Interface time out.\nNo response was received from the EX within "
					+ timeout + " ms.");
			try
			{
				wait(left);
			}
			catch (InterruptedException e)
			{
				// Restores the interrupt flag before turning the interrupt into a MidiException.
				Thread.currentThread().interrupt();
				throw new MidiException("MIDI transfer interrupted");
			}
			// Measured from the fixed end, so early wake-ups don't restart the full time-out.
			left = end - System.currentTimeMillis();
		}
	}
}
