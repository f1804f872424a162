/*
 * sendCustom only packs the voice bytes into this object as a type 0x40 frame; it transmits
 * nothing.
 */
package ex.sysex;

import common.synth.midi.MidiManager;

public final class CustomDump extends PackedSysex
{

	public CustomDump()
	{
		data = null;
		length = 0;
	}

	public final void sendCustom(byte[] voice)
	{
		super.pack(0x5B,MidiManager.getSysexDelay(),0x40,0,0,voice);
	}

}//E_classCustomDump
