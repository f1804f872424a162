/*
 * Builds the six-byte MIDI universal identity request, F0 7E, device number, 06 01 F7. It has no
 * checksum.
 */
package ex.sysex;

public final class PatchMessage extends BaseExMessage
{

	public PatchMessage(int channel)
	{
		assert(channel >= 0 && channel <= 15);

		data = new byte[6];
		length = data.length;

		data[0] = (byte)0xF0;
		data[1] = (byte)0x7E;

		data[2] = (byte)channel;
		data[3] = (byte)0x06;
		data[4] = (byte)0x01;
		data[5] = (byte)0xF7;
	}
}
