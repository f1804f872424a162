/*
 * Wraps a program change on a channel. A bad channel or a value outside 0..127 is logged at
 * construction, and sendTo also logs send failures instead of throwing them.
 */
package ex.sysex;

import javax.sound.midi.ShortMessage;

import common.ErrorLog;
import common.synth.midi.MidiOutputPort;

public final class ProgramChange extends ShortMessage
{

	public ProgramChange(int channel, int value)
	{
		try
		{
			super.setMessage(ShortMessage.PROGRAM_CHANGE | channel, value, 0);
		}
		catch(Exception x)
		{
			ErrorLog.log("Application Error", x);
		}
	}

	public final void sendTo(MidiOutputPort port)
	{
		try
		{
			port.send(this);
		}
		catch(Exception x)
		{
			ErrorLog.log("Application Error", x);
		}
	}

}//E_classProgramChange
