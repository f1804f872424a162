/*
 * Models a raw system-exclusive message whose bytes live in the inherited data and length fields,
 * filled by the constructors or by copyFrom. A frame counts as valid when it starts with F0, ends
 * with F7 and holds at index length-2 the 7-bit checksum of the bytes from a caller-chosen start
 * index. sendTo pushes the frame to an output port, splitting it into separate SysexBlock pieces
 * when it is longer than MidiManager's buffer size and pausing after each piece. Logging runs
 * after sending, so it reports the whole message.
 */
package common.synth.midi;

import java.io.ByteArrayOutputStream;

import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.SysexMessage;

import common.synth.SynthProperties;

public class SysexBlock extends SysexMessage
{
	////////////////////////////////////////////////////////////////
	///////////////////////// CONSTRUCTORS /////////////////////////
	////////////////////////////////////////////////////////////////

	public SysexBlock()
	{
		// Null data leaves the block empty; checksum, isValid and sendTo all index into data, so
		// it must be set before any of them is called.
		data = null;
		length = 0;
	}

	public SysexBlock(byte[] srcData)
	{
		// Cloning means later edits to the caller's array do not change this block.
		data = (byte[])srcData.clone();
		length = data.length;
	}

	///////////////////////////////////////////////////////////////
	///////////////////////// DATA_METHODS /////////////////////////
	///////////////////////////////////////////////////////////////

	// checksum over data[start] up to the checksum byte
	public final byte checksum(int start)
	{
		int sum = 0;
		int i;
		// Stops before the last two bytes, which are the checksum slot itself and the F7
		// terminator.
		for(i=start; i<data.length-2; i++)
			sum += data[i];
		// Negates the sum and keeps its low 7 bits, so covered bytes plus checksum sum to zero
		// modulo 128. Example: a sum of 133 gives -133, and -133 & 127 = 123; 133 + 123 = 256.
		sum = (~sum) + 1;
		sum = sum & 127;
		return (byte)sum;
	}

	public final boolean isValid(int start)
	{
		// The mask turns the signed byte into 0..255 so it can be compared with 0xF0; the unmasked
		// byte would be negative.
		if((0xFF & data[0]) != 0xF0)
			return false;
		if((0xFF & data[length-1]) != 0xF7)
			return false;
		// Both sides are signed bytes, so no masking is needed here; the checksum is always
		// 0..127.
		if(data[length-2] != checksum(start))
			return false;
		return true;
	}

	///////////////////////////////////////////////////////////////
	///////////////////////// SEND_METHODS /////////////////////////
	///////////////////////////////////////////////////////////////

	// messages longer than the buffer size are sent in pieces
	public void sendTo(MidiOutputPort port)
		 throws MidiUnavailableException
	{
		int bufferSize = MidiManager.getBufferSize();
		int retryCount = MidiManager.getRetryCount();
		// Only a frame strictly longer than the buffer is split; one of exactly bufferSize bytes
		// goes out whole.
		if(data.length > bufferSize)
		{
			// Example: 300 bytes with a buffer of 128 gives 300/128+1 = 3 pieces of 128, 128 and
			// 44 bytes.
			int msgCount = (data.length / bufferSize)+1;
			ByteArrayOutputStream bArrayStream = new ByteArrayOutputStream();
			int buffCount = 0;
			int startVal;
			for(int i=0; i<msgCount; i++)
			{
				// The last piece takes whatever remains; despite its name, startVal is the piece
				// length, and buffCount is the offset reached so far.
				if(i == msgCount-1)
					startVal = data.length - buffCount;
				else
					startVal = bufferSize;
				bArrayStream.write(data, buffCount, startVal);
				buffCount = buffCount + startVal;
				// Each piece goes out as its own message, so only the first piece starts with F0
				// and only the last ends with F7.
				port.send(new SysexBlock(bArrayStream.toByteArray()));
				// The pause length comes from MidiManager's retry count, not from a delay setting.
				MidiManager.pause(retryCount);
				// A fresh stream per piece keeps earlier pieces out of the next one.
				bArrayStream = new ByteArrayOutputStream();
			} //E_for
		} //E_if
		else
			port.send(this);

		if(SynthProperties.enableMidiLogging)
		{
			common.ErrorLog.log("  -- Using Port: " + port.getName());
			MidiManager.logMessage("  -- Transmitting " + getLength() + " bytes", this);
		}
	}

	public void send()
		 throws MidiUnavailableException
	{
		sendTo(MidiManager.getOutputPort());
	}

	////////////////////////////////////////////////////////////////
	//////////////////////// UTILITY_METHODS ///////////////////////
	////////////////////////////////////////////////////////////////

	public final void copyFrom(SysexBlock msg)
	{
		// Shares msg's array instead of copying it, so later changes through either block show in
		// both.
		data = msg.data;
		length = msg.length;
	}

}//E_classSysexBlock
