/*
 * Requests a dump for a group by building a PartMessage96 from the group and the MidiManager's
 * sysex delay, then calling its sendTo with this object.
 */
package ex.sysex;

import javax.sound.midi.MidiUnavailableException;

import common.synth.midi.MidiException;
import common.synth.midi.MidiManager;

public final class DumpRequest extends PackedSysex
{

	public DumpRequest()
	{
		// The request starts with no data and zero length.
		data = null;
		length = 0;
	}

	public final void requestDump(int group)
		 throws MidiException, MidiUnavailableException
	{
		PartMessage96 request;
		(request = new PartMessage96(MidiManager.getSysexDelay(), group)).sendTo(this);
	}

}//E_classDumpRequest
