/*
 * Holds a checksummed dump frame: a 9-byte header, the payload, the checksum and F7. It is either
 * built from a payload or read raw from a stream.
 */
package ex.sysex;

import java.io.BufferedInputStream;
import java.io.IOException;

import common.synth.midi.MidiManager;

public class DumpMessage extends ExBaseMessage
{

	public DumpMessage()
	{
		data = null;
		length = 0;
	}

	public DumpMessage(int group,int part,int type,int offset,int subtype,
							 byte[] payload)
	{
		assert false;
		// Total size is payload + 11; a 20-byte payload gives 31 bytes, with the checksum at index
		// 29.
		data = new byte[payload.length+9+2];
		length = data.length;

		data[0] = (byte)0xF0;
		data[1] = (byte)0x43;

		data[2] = (byte)part;
		data[3] = (byte)0x57;

		data[4] = MidiManager.encodeLengthHigh(payload.length);
		data[5] = MidiManager.encodeLengthLow(payload.length);

		data[6] = (byte)49;
		data[7] = (byte)0x00;
		data[8] = (byte)subtype;

		int i = 0;
		for(int j=9; i<payload.length; j++)
		{
			data[j] = payload[i];
			i++;
		}

		// Written after the payload copy, because checksum(4) sums from the length bytes through
		// the last payload byte.
		data[data.length-2] = checksum(4);
		data[data.length-1] = (byte)0xF7;
	}

	// read a dump whose payload has the given length
	public DumpMessage(BufferedInputStream inStream,int fulllength)
	 throws IOException
	{
		// Sizes the buffer from the payload length given by the caller, then fills it with a
		// single read call.
		data = new byte[9+fulllength+2];
		length = data.length;

		inStream.read(data);
	}

}//E_classDumpMessage
