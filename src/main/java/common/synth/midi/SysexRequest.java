package common.synth.midi;

import javax.sound.midi.MidiUnavailableException;

/** A sysex message that asks the synth for data, which comes back as one sysex message */
public class SysexRequest extends SysexBlock
{
	/** Sends this request and copies the synth's answer into reply; throws MidiException when no answer comes in time */
	public final void sendTo(SysexBlock reply) throws MidiException, MidiUnavailableException
	{
		MidiInputPort port = MidiManager.getInputPort();
		if (port == null)
			throw new MidiUnavailableException("No MIDI Input Port has been selected in the MIDI Preferences");
		SysexResponse response = new SysexResponse(MidiManager.resolution);
		// The receiver goes in before the request is sent, so a quick answer is not missed.
		port.setReceiver(response);
		try
		{
			send();
			response.awaitResponse(1);
		}
		finally
		{
			// Detached even on a time-out, so later input is not fed to this response.
			port.setReceiver(null);
		}
		reply.copyFrom(response.getMessage(0));
	}
}
