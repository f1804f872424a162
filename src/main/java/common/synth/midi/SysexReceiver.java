package common.synth.midi;

import java.util.Vector;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.SysexMessage;

import common.synth.SynthProperties;

/**
 * Collects incoming sysex messages in arrival order, joining messages that arrive split across
 * several pieces.
 */
public class SysexReceiver implements Receiver
{
	private byte[] buffer;
	private Vector messages = new Vector();
	private Vector chunks = new Vector();
	/**
	 * Total assembled size, which excludes the leading status byte of each continuation piece.
	 */
	private int pendingLength = 0;
	private boolean complete;

	static
	{
		String[] valueHexMath =
		{
		"0", "1", "2", "3",
		"4", "5", "6", "7",
		"8", "9", "A", "B",
		"C", "D", "E", "F"
		};
	}

	////////////////////////////////////////////////////////////
	//////////////////// RECEIVER_INTERFACE ////////////////////
	////////////////////////////////////////////////////////////

	protected void onMessageComplete() {}

	public final SysexBlock getMessage(int index)
	{
		// Index runs from 0 to getMessageCount()-1; the list is never cleared here.
		return (SysexBlock)messages.get(index);
	}

	public final int getMessageCount()
	{
		return messages.size();
	}

	@Override
	public void send(MidiMessage srcMessage, long timestamp)
	{
		// ignore active sensing and timing clock messages
		if(srcMessage.getStatus() == ShortMessage.ACTIVE_SENSING
		   || srcMessage.getStatus() == ShortMessage.TIMING_CLOCK)
			return;

		if(srcMessage instanceof SysexMessage)
		{
			switch(srcMessage.getStatus())
			{
				case SysexMessage.SYSTEM_EXCLUSIVE:
				case SysexMessage.SPECIAL_SYSTEM_EXCLUSIVE:

					SysexMessage message = (SysexMessage)srcMessage;
					byte[] msgBuff;
					// In the test below, -9 is 0xF7 read as a signed byte.
					if(message.getStatus() == SysexMessage.SYSTEM_EXCLUSIVE)
					{
						// check for self-contained sysex message
						// (last byte is 'f7' terminator)
						if((((int)message.getMessage()[message.getLength()-1])) == -9)
						{
							buffer = message.getMessage();
							pendingLength = buffer.length;
							complete = true;
						}
						else
						{
							// A new F0 start discards any unfinished staged message.
							chunks.clear();
							pendingLength = 0;
							complete = false;

							msgBuff = message.getMessage();
							chunks.addElement(msgBuff);
							pendingLength += msgBuff.length;
						}
					}
					else if(message.getStatus() == SysexMessage.SPECIAL_SYSTEM_EXCLUSIVE)
					{
						msgBuff = message.getMessage();
						chunks.addElement(msgBuff);
						// Continuation pieces begin with a status byte that is dropped on
						// assembly. For example, a 100-byte first piece and a 51-byte continuation
						// give 150 bytes.
						pendingLength += msgBuff.length-1;
						if((((int)message.getMessage()[message.getLength()-1])) == -9)
							complete = true;
					}
			}
		}
		//E_if
		// got sysex message, either completely filled, or at least last buffer received
		if(complete)
		{
			// Reset before assembling, so an exception below cannot leave the flag set.
			complete = false;

			// copy chunks to buffer, but only if doing staged read
			//   self-contained sysex messages have last byte 'f7' in first packet,
			//   so don't use chunks in those cases
			try
			{
				if(chunks.size() != 0)
				{
					buffer = new byte[pendingLength];

					int idx = 0;
					for(int i=0; i<chunks.size(); i++)
					{
						byte[] array = (byte[])chunks.get(i);
						if(i == 0)
						{
							// For first chunk, copy entire sysex status & type
							System.arraycopy(array,0,buffer,idx,array.length);
							idx += array.length;
						}
						else
						{
							// For all remaining final chunks, don't copy sysex
							//   status byte (f7h)
							System.arraycopy(array,1,buffer,idx,array.length-1);
							idx += array.length-1;
						}
					}//E_for
					// Emptied so that a later self-contained message skips this branch.
					chunks.clear();
					pendingLength = 0;
				}
				// SysexBlock clones buffer, so the stored message does not change when buffer is
				// reused.
				SysexBlock msg = new SysexBlock(buffer);
				messages.add(msg);

				if(SynthProperties.enableMidiLogging)
					MidiManager.logMessage("  -- Received " + msg.getLength() + " bytes", msg);

				// The hook runs after the message is stored, so it sees the new message in
				// getMessageCount.
				onMessageComplete();
			}
			catch(Exception x)
			{ common.ErrorLog.log("Application Error", x); }
		}
	}

	@Override
	public void close() {}
}//E_classSysexReceiver
