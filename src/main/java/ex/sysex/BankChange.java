/*
 * Sends a bank select as two control-change messages on one channel: controller 0 with the fixed
 * value 63, then controller 32 with the bank address. The two messages are built once in the
 * constructor, and sendTo sends them in that order with a short sleep between them, logging
 * failures instead of throwing.
 */
package ex.sysex;

import javax.sound.midi.ShortMessage;

import common.ErrorLog;
import common.synth.SynthProperties;
import common.synth.midi.MidiManager;
import common.synth.midi.MidiOutputPort;

public final class BankChange extends ShortMessage
{

	private ShortMessage bankMsgMsb = new ShortMessage();
	private ShortMessage bankMsgLsb = new ShortMessage();

	public BankChange(int channel, int bAddr)
	{
		// construct MSB and LSB
		try
		{
			// channel is ORed into the status byte, so it must be 0..15; a bAddr outside 0..127
			// makes setMessage throw. The error is logged and that message keeps its earlier
			// content.
			bankMsgMsb.setMessage(ShortMessage.CONTROL_CHANGE | channel,0,63);
			bankMsgLsb.setMessage(ShortMessage.CONTROL_CHANGE | channel,32,bAddr);
		}
		catch(Exception e)
		{
			ErrorLog.log("Application Error", e);
		}
	}

	// force synchronous pause
	private static void pause(int milis)
	{
		try
		{
			// Blocks the calling thread for a fixed 10 ms; an interruption is swallowed.
			Thread.sleep(10);
		}
		catch(Exception x)
		{ }
	}

	public final void sendTo(MidiOutputPort port)
	{
		try
		{
			if(SynthProperties.enableMidiLogging)
			{
				MidiManager.logMessage("  -- Transmitting Bank Change " + bankMsgMsb.getLength() + " bytes", bankMsgMsb);
				MidiManager.logMessage("  -- Transmitting Bank Change " + bankMsgLsb.getLength() + " bytes", bankMsgLsb);
			}
			// send MSB
			port.send(bankMsgMsb);
			// The MSB goes first, then the LSB after the pause.
			pause(10);
			// send LSB
			port.send(bankMsgLsb);
		}
		catch(Exception e)
		{
			ErrorLog.log("Application Error", e);
		}
	}

}//E_classBankChange
