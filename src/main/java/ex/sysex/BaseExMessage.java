/*
 * Builds an 8-byte request frame: F0, 43, 0x20 ORed with the group, part, type, offset, subtype,
 * F7. It has no checksum byte.
 */
package ex.sysex;

import common.synth.midi.SysexRequest;

public class BaseExMessage extends SysexRequest
{

	public BaseExMessage()
	{
	}

	public BaseExMessage(int part,int group,int type,int offset,int subtype)
	{
		assert(part >= 0 && part <= 15);

		data = new byte[8];
		length = data.length;

		data[0] = (byte)0xF0;
		data[1] = (byte)0x43;

		// group sits in the low nibble, so 0..15 keeps the high bits at 0x20; group 3 gives 0x23.
		data[2] = (byte)(0x20 | group);
		data[3] = (byte)part;

		data[4] = (byte)type;
		data[5] = (byte)offset;
		data[6] = (byte)subtype;

		data[data.length-1] = (byte)0xF7;
	}
}
