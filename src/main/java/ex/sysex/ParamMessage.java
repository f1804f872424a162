/*
 * sendParam packs the parameter bytes into this object as a type 0x11 frame with the offset as
 * subtype.
 */
package ex.sysex;

import common.synth.midi.MidiManager;

public final class ParamMessage extends PackedSysex
{

	public ParamMessage()
	{
		data = null;
		length = 0;
	}

	public final void sendParam(int offset,byte[] param)
	{
		super.pack(0x5B,MidiManager.getSysexDelay(),0x11,0,offset,param);
	}

}//E_classParamMessage
