/*
 * Validates frames with the checksum starting at byte 4, just after the header.
 */
package ex.sysex;

import common.synth.midi.SysexBlock;

public class ExBaseMessage extends SysexBlock
{
	public final boolean isValid()
	{
		return isValid(4);
	}

	public ExBaseMessage()
	{
	}
}
