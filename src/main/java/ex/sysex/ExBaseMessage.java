package ex.sysex;

import common.synth.midi.SysexBlock;

public class ExBaseMessage extends SysexBlock
{
	public final boolean isValidHeader()
	{
		return isValid(4);
	}

	public ExBaseMessage()
	{
	}
}
