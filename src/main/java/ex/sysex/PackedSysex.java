/*
 * Converts between 8-bit data and the 7-bit frame layout. pack splits the source into groups of 7
 * bytes and appends an eighth byte of their high bits, then frames the packets as F0, 43, group,
 * 5B, the length in two bytes, type, 00, subtype, the packets, the checksum and F7. unpack decodes
 * the length from bytes 4 and 5 and reverses the packing from byte 9.
 */
package ex.sysex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import common.synth.midi.MidiManager;

public class PackedSysex extends ExBaseMessage
{
	public PackedSysex()
	{
		data = null;
		length = 0;
	}

	// every 8-byte packet holds 7 data bytes, the 8th byte carries their high bits
	public byte[] unpack()
	{
		// The payload length comes from the two length bytes that pack wrote, so data must come
		// from pack or from a matching frame.
		ByteArrayInputStream inStream = new ByteArrayInputStream(data,9,MidiManager.decodeLength(data[4],data[5]));
		ByteArrayOutputStream outData = new ByteArrayOutputStream();

		byte[] packet = new byte[8];

		while(inStream.available() != 0)
		{
			inStream.read(packet,0,8);

			// Bit j of byte 7 restores the high bit of byte j; 0x05 sets bit 7 on bytes 0 and 2.
			if(packet[7] != 0)
			{
				int bit = 0x01;
				for(int j=0; j<7; j++)
				{
					if((packet[7] & bit) != 0)
						packet[j] = (byte)(packet[j] | 0x80);
					bit <<= 1;
				}
			}
			// Only the 7 data bytes go out, but pack's zero padding stays in, so 10 packed bytes
			// come back as 14.
			outData.write(packet,0,7);
		}
		return outData.toByteArray();
	}

	public final void pack(int part,int group,int type,int offset,int subtype,
								  byte[] srcData)
	{
		int unpackedLength = srcData.length;
		// Adds one mask byte per full 7-byte group plus one for a partial group, then rounds up to
		// whole packets. Example: 10 bytes gives 10+1 = 11, 12 with the remainder, then 16; 7
		// bytes gives 8 and 14 gives 16.
		int packedLength = unpackedLength+(unpackedLength/7);
		if((unpackedLength % 7) != 0)
			packedLength++;
		if((packedLength % 8) != 0)
			packedLength = ((packedLength/8)+1)<<3;

		ByteArrayInputStream inStream = new ByteArrayInputStream(srcData,0,srcData.length);
		ByteArrayOutputStream outData = new ByteArrayOutputStream();

		byte[] packet = new byte[8];

		outData.write(0xF0);
		outData.write(0x43);

		outData.write(group);
		outData.write(0x5B);

		outData.write(MidiManager.encodeLengthHigh(packedLength));
		outData.write(MidiManager.encodeLengthLow(packedLength));

		outData.write(type);
		outData.write(0x00);
		outData.write(subtype);

		while(inStream.available() != 0)
		{
			int i;
			// read returns how many bytes it copied, and the rest of the packet is zeroed, so the
			// last packet is padded.
			for(i=inStream.read(packet,0,7); i<7; i++)
				packet[i] = 0;

			// The packet array is reused, so the mask byte is cleared for each packet.
			packet[7] = 0;

			for(int j=0; j<7; j++)
			{
				if((packet[j] & 0x80) != 0)
				{
					packet[j] = (byte)(packet[j] & 0x7F);
					packet[7] = (byte)(packet[7] | (1<<j));
				}
			}
			outData.write(packet,0, 8);
		}

		// A placeholder for the checksum; it is overwritten once data holds the final bytes, which
		// checksum reads.
		outData.write(0x00);
		outData.write(0xF7);

		data = outData.toByteArray();
		length = data.length;
		data[data.length-2] = checksum(4);
	}

}//E_classPackedSysex
