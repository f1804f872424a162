/*
 * A ParamSetMessage that sets remote number remoteNum in byte 6 and an on/off tail of 1 or 0 in
 * byte 7. sendTo overrides the inherited splitting send with one port.send call and optional
 * logging, and send uses the current output port.
 */
package ex.sysex;

import javax.sound.midi.MidiUnavailableException;

import common.synth.SynthProperties;
import common.synth.midi.MidiManager;
import common.synth.midi.MidiOutputPort;

public final class RemoteSwitch extends ParamSetMessage
{
	public RemoteSwitch(int group)
	{
		// Passes 0x5B as the part and 9 as the unused paramVal, giving the 9-byte frame.
		super(0x5B,group,0x0A,0,0,9);
		assert(group >= 0 && group <= 15);
	}

	public final void setRemote(int remoteNum, boolean enabled)
	{
		super.clearParamTail(0);
		super.setParamValue(remoteNum);
		if(enabled)
			super.setParamTail(1);
		else
			super.setParamTail(0);
	}

	@Override
	public final void send()
		 throws MidiUnavailableException
	{
		sendTo(MidiManager.getOutputPort());
	}

	@Override
	public final void sendTo(MidiOutputPort port)
		 throws MidiUnavailableException
	{
		if(SynthProperties.enableMidiLogging)
			MidiManager.logMessage("  -- Transmitting Remote Switch Command " + getLength() + " bytes", this);

		// The frame is sent whole, whatever the transmit buffer size.
		port.send(this);
	}

}//E_classRemoteSwitch
