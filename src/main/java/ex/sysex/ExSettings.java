/*
 * Holds the static MIDI settings for the device and the actions built on them. loadSettings copies
 * user values from SynthProperties, putting a default in place of each zero, and the getters and
 * setters expose these fields and the inherited MidiManager fields. sendBankChange and
 * sendPatchChange send short messages on the current output port. runMidiTest opens its own ports
 * by name, sends an identity request, waits for one reply and compares the device type in reply
 * byte 9 with the expected one, reporting the outcome in dialogs.
 */
package ex.sysex;

import common.ErrorLog;
import common.synth.SynthProperties;
import common.synth.midi.MidiException;
import common.synth.midi.MidiInputPort;
import common.synth.midi.MidiManager;
import common.synth.midi.MidiOutputPort;
import common.synth.midi.SysexResponse;

import zalmeRa.ZalmeRa;

import java.awt.Window;

import javax.sound.midi.MidiUnavailableException;
import javax.swing.JOptionPane;

import ixrivia.IxriViaDataMessage;

public final class ExSettings extends MidiManager
{
	/**
	 * The flags stay true until loadSettings replaces them with the values from SynthProperties.
	 */
	private static boolean bankChangeEnabled = true;
	private static boolean patchChangeEnabled = true;
	private static boolean editConfirm = true;
	private static boolean simulateStore = true;
	private static boolean transmitVoice = true;
	/**
	 * The numbered delays map to the getters: 0 ping, 1 bank change, 2 patch change, 3 voice
	 * transmit, 4 voice store, 5 remote switch. They are zero until loadSettings runs.
	 */
	private static int midiDelay0 = 0;
	private static int midiDelay1 = 0;
	private static int midiDelay2 = 0;
	private static int midiDelay3 = 0;
	private static int midiDelay4 = 0;
	private static int midiDelay5 = 0;

	public static int getBankChangeDelay()
	{
		return midiDelay1;
	}

	public static int getPatchChangeDelay()
	{
		return midiDelay2;
	}

	public static int getPingDelay()
	{
		return midiDelay0;
	}

	public static int getRemoteSwitchDelay()
	{
		return midiDelay5;
	}

	public static String fetchPatchName(int i)
			throws MidiException, MidiUnavailableException
	{
		IxriViaDataMessage voice;
		PartMessage49 msg;
		// voice and tempThis name the same object; the request fills it, and then its name is read
		// back.
		IxriViaDataMessage tempThis = voice = new IxriViaDataMessage();

		(msg = new PartMessage49(MidiManager.getSysexDelay(), i)).sendTo(tempThis);
		return voice.getVoiceName();
	}

	public static int getVoiceStoreDelay()
	{
		return midiDelay4;
	}

	public static int getVoiceTransmitDelay()
	{
		return midiDelay3;
	}

	// load user settings from the synth properties, zero meaning the default
	public static void loadSettings()
	{
		// reset runs before every assignment below, so for any field that both touch, the value
		// set here is the one that remains.
		MidiManager.reset();

		// Only exactly zero picks the default; a midiTimeout of 0 gives 20000 ms, 5000 stays 5000,
		// and a negative value passes through unchanged.
		if(SynthProperties.midiTimeout == 0)
			resolution = 20000;
		else
			resolution = SynthProperties.midiTimeout;

		if(SynthProperties.midiDelay0 == 0)
			midiDelay0 = 50;
		else
			midiDelay0 = SynthProperties.midiDelay0;

		if(SynthProperties.midiDelay1 == 0)
			midiDelay1 = 50;
		else
			midiDelay1 = SynthProperties.midiDelay1;

		if(SynthProperties.midiDelay2 == 0)
			midiDelay2 = 300;
		else
			midiDelay2 = SynthProperties.midiDelay2;

		// Voice transmit and voice store default to 4000, ping, bank change and remote switch to
		// 50, and patch change to 300.
		if(SynthProperties.midiDelay3 == 0)
			midiDelay3 = 4000;
		else
			midiDelay3 = SynthProperties.midiDelay3;

		if(SynthProperties.midiDelay4 == 0)
			midiDelay4 = 4000;
		else
			midiDelay4 = SynthProperties.midiDelay4;

		if(SynthProperties.midiDelay5 == 0)
			midiDelay5 = 50;
		else
			midiDelay5 = SynthProperties.midiDelay5;

		// The flags are copied as they are, with no default substitution.
		bankChangeEnabled = SynthProperties.sendBankChange;
		patchChangeEnabled = SynthProperties.sendPatchChange;
		editConfirm = SynthProperties.editConfirm;
		simulateStore = SynthProperties.simulateStore;
		transmitVoice = SynthProperties.transmitVoice;
	}

	public static boolean isEditConfirm()
	{
		return editConfirm;
	}

	public static boolean isBankChangeEnabled()
	{
		return bankChangeEnabled;
	}

	public static boolean isPatchChangeEnabled()
	{
		return patchChangeEnabled;
	}

	public static boolean isSimulateStore()
	{
		return simulateStore;
	}

	public static boolean isTransmitVoice()
	{
		return transmitVoice;
	}

	public static void sendBankChange(int bAddr)
	{
		BankChange msg;
		// The inherited sysexRetries value is passed as the channel. BankChange logs its own
		// messages and errors, so nothing is thrown here, and bankChangeEnabled is not read.
		BankChange tempThis = msg = new BankChange(sysexRetries,bAddr);
		tempThis.sendTo(MidiManager.getOutputPort());
	}

	public static void sendPatchChange(int pAddr)
	{
		ProgramChange msg = new ProgramChange(sysexRetries, pAddr);
		if(SynthProperties.enableMidiLogging)
			MidiManager.logMessage("  -- Transmitting Patch Change " + msg.getLength() + " bytes", msg);
		ProgramChange tempThis = msg;
		tempThis.sendTo(MidiManager.getOutputPort());
	}

	/**
	 * The setters take effect at once, but the next loadSettings call overwrites every delay and
	 * flag they set.
	 */
	public static void setBankChangeDelay(int i)
	{
		midiDelay1 = i;
	}

	public static void setEditConfirm(boolean flag)
	{
		editConfirm = flag;
	}

	public static void setPatchChangeDelay(int i)
	{
		midiDelay2 = i;
	}

	public static void setPingDelay(int i)
	{
		midiDelay0 = i;
	}

	public static void setRemoteSwitchDelay(int i)
	{
		midiDelay5 = i;
	}

	public static void setBankChangeEnabled(boolean flag)
	{
		bankChangeEnabled = flag;
	}

	public static void setPatchChangeEnabled(boolean flag)
	{
		patchChangeEnabled = flag;
	}

	public static void setSimulateStore(boolean flag)
	{
		simulateStore = flag;
	}

	public static void setTransmitVoice(boolean flag)
	{
		transmitVoice = flag;
	}

	public static void setVoiceStoreDelay(int i)
	{
		midiDelay4 = i;
	}

	public static void setVoiceTransmitDelay(int i)
	{
		midiDelay3 = i;
	}

	/** Returns the time-out of a request, in milliseconds */
	public static int getTimeoutDelay()
	{
		return resolution;
	}

	/** Sets the time-out of a request, in milliseconds */
	public static void setTimeoutDelay(int i)
	{
		resolution = i;
	}

	/** Returns the largest piece of a long message that is sent at once */
	public static int getTransmitBufferSize()
	{
		return bufferSize;
	}

	/** Sets the largest piece of a long message that is sent at once */
	public static void setTransmitBufferSize(int i)
	{
		bufferSize = i;
	}

	/** Returns the pause after each piece of a long message */
	public static int getTransmitBufferDelay()
	{
		return bufferDelay;
	}

	/** Sets the pause after each piece of a long message */
	public static void setTransmitBufferDelay(int i)
	{
		bufferDelay = i;
	}

	/** Returns the pause between objects */
	public static int getObjectTransmitDelay()
	{
		return objectTransmitDelay;
	}

	/** Sets the pause between objects */
	public static void setObjectTransmitDelay(int i)
	{
		objectTransmitDelay = i;
	}

	/** Returns the names of the MIDI input ports, "No Device" first */
	public static String[] getInputPortNames()
		 throws MidiUnavailableException
	{
		return getPortNames(true);
	}

	/** Returns the names of the MIDI output ports, "No Device" first */
	public static String[] getOutputPortNames()
		 throws MidiUnavailableException
	{
		return getPortNames(false);
	}

	/** Opens the input port of the EX and returns it, null when none is selected */
	public static MidiInputPort openInputPort()
		 throws MidiUnavailableException
	{
		// Opens the port only when one is selected, so callers must handle a null return.
		if(inputPort != null)
			inputPort.open();
		return inputPort;
	}

	// tests the configured MIDI ports
	public static boolean testConnection(ZalmeRa parent,boolean showSuccess)
	{
		// Returns false with no dialog when either configured port is unset.
		if(inputPort == null || outputPort == null)
			return false;
		String inName = inputPort.getName();
		String outName = outputPort.getName();
		// Forwards the inherited sysexDelay, sysexTimeout and resolution as the channel,
		// device-type and timeout arguments of runMidiTest.
		return runMidiTest(parent,inName,outName,sysexDelay,sysexTimeout,resolution,false);
	}

	// sends an identity request and checks the device type reported by the EX
	public static boolean runMidiTest(Window parent,String inName,
												 String outName,int channel,
												 int deviceType,int timeout,
												 boolean showSuccess)
	{
		// find actual device type str
		String deviceStr = "";
		// The label only feeds the log and the dialogs; deviceType 0 and 1 have names, and
		// anything else is shown as unknown.
		switch(deviceType)
		{
		case 0: // EX5/EX5R
			deviceStr = "\"EX5/EX5R\"";
			break;
		case 1: // EX7
			deviceStr = "\"EX7\"";
			break;
		default:
			deviceStr = "\"Unknown\"";
		}

		// do test...
		MidiInputPort inPort=null;
		MidiOutputPort outPort=null;
		boolean success=false;

		try
		{
			if(SynthProperties.enableMidiLogging)
				ErrorLog.log("Testing the " + deviceStr + " MIDI Interface");

			// These are fresh ports opened by name, separate from the configured inputPort and
			// outputPort.
			inPort = new MidiInputPort(inName);
			outPort = new MidiOutputPort(outName);
			inPort.open();
			outPort.open();

			ReplyMessage msg;
			PatchMessage patchMsg;
			ReplyMessage tempThis = msg = new ReplyMessage();
			PatchMessage tempThat = patchMsg = new PatchMessage(channel);

			SysexResponse response = new SysexResponse(timeout);
			// The receiver is attached before the request goes out, so a reply that comes back
			// right away is still captured.
			inPort.setReceiver(response);

			tempThat.sendTo(outPort);
			// Waits for one message; the MidiException handler below reports a time-out.
			response.awaitResponse(1);
			// The reply shares its array with the received message.
			tempThis.copyFrom(response.getMessage(0));

			// determine type
			int replyType;
			// Reads byte 9 as unsigned: 0x33 or 0x40 map to type 0, 0x34 to type 1, and anything
			// else to -1, which matches neither. Example: a reply of 0x34 with deviceType 0 opens
			// the mismatch dialog.
			switch(msg.getReplyStatus())
			{
				case 0x33:
				case 0x40:
					replyType = 0; // EX5/EX5R
					break;
				case 0x34:
					replyType = 1; // EX7
					break;
				default:
					replyType = -1;
			}

			// verify
			if(replyType != deviceType)
			{
				String replyStr;
				switch(replyType)
				{
				case 0: // EX5/EX5R
					replyStr = "\"EX5/EX5R\"";
					break;
				case 1: // EX7
					replyStr = "\"EX7\"";
					break;
				default:
					replyStr = "\"Unknown\"";
				}

				JOptionPane.showMessageDialog(parent,
				"The \"EX Device Type\" setting in ex.factory has been set to " + deviceStr
				+ ",\n but the EX has indicated that it is an " + replyStr + ".",
				"ex.factory",
				JOptionPane.ERROR_MESSAGE);
			}
		// success
			else
			{
				if(showSuccess)
					JOptionPane.showMessageDialog(parent,
					"Successful MIDI Communication Established with the EX",
					"ex.factory", JOptionPane.INFORMATION_MESSAGE);
				// success is set only on this path, so every dialog-and-log path below returns
				// false.
				success = true;
			}
		}
		catch(MidiException mx)
		{
			JOptionPane.showMessageDialog(parent,
			"MIDI Interface time out.\nA message was sent to the EX on the selected MIDI Output Port.\n" +
			"Either the response was not received on the selected MIDI Input Port,\n" +
			"or a response was received but the ex.factory and EX \"SYSEX Device Number\" settings do not match.",
			"ex.factory",
			JOptionPane.ERROR_MESSAGE);
			ErrorLog.log("Application Error", mx);
		}
		// some other midi error
		catch(Exception x)
		{
			// Any other failure, including port open errors, shows its message and is logged.
			JOptionPane.showMessageDialog(parent,
			"MIDI Interface Error: " + x.getMessage(),
			"ex.factory",
			JOptionPane.ERROR_MESSAGE);
			ErrorLog.log("Application Error", x);
		}
		// always release the ports
		finally
		{
			// Null checks are needed because either constructor may have thrown before its port
			// was assigned.
			if(inPort != null)
				inPort.close();
			if(outPort != null)
				outPort.close();
		}

		// return status code
		return success;
	}

}//E_classExSettings
