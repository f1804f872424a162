package common.synth.midi;

import java.awt.Component;
import java.util.Vector;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.swing.JOptionPane;

import common.AbstractMainFrame;
import common.ErrorLog;
import common.synth.SynthProperties;

/** Holds the MIDI ports named in SynthProperties and the transfer settings that the sysex messages use */
public class MidiManager
{
	/**
	 * This name is always listed first, and choosing it leaves the port unset (null).
	 */
	private static final String NO_DEVICE = "No Device";

	/** The port on which the synth answers */
	protected static MidiInputPort inputPort;
	/** The port on which messages go to the synth */
	protected static MidiOutputPort outputPort;
	private static MidiInputPort keyboardInputPort;
	private static MidiInputPort secondaryInputPort;
	private static MidiOutputPort secondaryOutputPort;
	private static MidiInputPort secondaryKeyboardInputPort;

	/** Time-out of a request, in milliseconds */
	protected static int resolution = 20000;
	/** SysEx device number of the synth */
	protected static int sysexDelay;
	/** Device type of the synth: 0 EX5/EX5R, 1 EX7 */
	protected static int sysexTimeout;
	/** MIDI channel of bank and program changes */
	protected static int sysexRetries;
	/**
	 * These are kept apart from the primary settings, and reset does not touch them.
	 */
	private static int secondaryDeviceNumber;
	private static int secondaryDeviceType;
	private static int secondaryChannelNumber;

	/** Largest piece of a long message that is sent at once */
	protected static int bufferSize = 256;
	/** Pause after each piece of a long message, in milliseconds */
	protected static int bufferDelay = 200;
	/** Pause between objects, in milliseconds */
	protected static int objectTransmitDelay = 300;
	/** Channel that keyboard input is routed to, 0 keeps the source channel */
	protected static int keyboardInputChannel;

	/** Takes the transfer settings from SynthProperties */
	public static void reset()
	{
		// Each SynthProperties value is copied into the field as named here. For example,
		// midiDeviceNumber goes to sysexDelay.
		sysexDelay = SynthProperties.midiDeviceNumber;
		sysexTimeout = SynthProperties.midiDeviceType;
		sysexRetries = SynthProperties.midiChannelNumber;
		bufferSize = SynthProperties.midiBufferSize;
		bufferDelay = SynthProperties.midiBufferDelay;
		objectTransmitDelay = SynthProperties.midiWriteDelay;
		keyboardInputChannel = SynthProperties.midiRouterPrimaryChannel;
	}

	/** Sets the transfer settings after the settings file could not be read */
	public static void initMidi(Component parent)
	{
		reset();
	}

	// finds the device of the given name with transmitters (an input port) or receivers (an output port)
	static MidiDevice findDevice(String name, boolean input) throws MidiUnavailableException
	{
		// The first device with this exact name and the wanted direction wins. An input and an
		// output device sharing a name are told apart by direction.
		for (MidiDevice.Info info : MidiSystem.getMidiDeviceInfo())
		{
			if (info.getName().equals(name))
			{
				MidiDevice device = MidiSystem.getMidiDevice(info);
				// The maximum is -1 for unlimited, so any nonzero value counts as having that end.
				if ((input ? device.getMaxTransmitters() : device.getMaxReceivers()) != 0)
					return device;
			}
		}
		// A name with no match is reported the same way as a device that cannot be opened.
		throw new MidiUnavailableException("The MIDI port \"" + name + "\" was not found");
	}

	// lists the names of the devices with transmitters (input ports) or receivers (output ports)
	protected static String[] getPortNames(boolean input) throws MidiUnavailableException
	{
		Vector<String> names = new Vector<String>();
		// NO_DEVICE comes first so it is always offered. Names already listed are skipped because
		// one name can belong to several devices.
		names.add(NO_DEVICE);
		for (MidiDevice.Info info : MidiSystem.getMidiDeviceInfo())
		{
			MidiDevice device = MidiSystem.getMidiDevice(info);
			if ((input ? device.getMaxTransmitters() : device.getMaxReceivers()) != 0 && !names.contains(info.getName()))
				names.add(info.getName());
		}
		return names.toArray(new String[names.size()]);
	}

	private static MidiInputPort newInputPort(String name) throws MidiUnavailableException
	{
		// Both null and NO_DEVICE leave the port unset rather than throwing.
		return (name == null || name.equals(NO_DEVICE)) ? null : new MidiInputPort(name);
	}

	private static MidiOutputPort newOutputPort(String name) throws MidiUnavailableException
	{
		return (name == null || name.equals(NO_DEVICE)) ? null : new MidiOutputPort(name);
	}

	/** Selects the port on which the synth answers */
	public static void setInputPort(String name) throws MidiUnavailableException
	{
		if (inputPort != null)
			inputPort.close();
		// The port is cleared before the lookup, so a failed lookup leaves no port rather than the
		// closed old one.
		inputPort = null;
		inputPort = newInputPort(name);
	}

	/** Selects the port on which messages go to the synth */
	public static void setOutputPort(String name) throws MidiUnavailableException
	{
		if (outputPort != null)
			outputPort.close();
		outputPort = null;
		outputPort = newOutputPort(name);
	}

	/** Selects the port of the master keyboard */
	public static void setKeyboardInputPort(String name) throws MidiUnavailableException
	{
		// The port is cleared before the lookup, so a failed lookup leaves no port.
		keyboardInputPort = null;
		keyboardInputPort = newInputPort(name);
	}

	/** Selects the port on which the secondary synth answers */
	public static void setSecondaryInputPort(String name) throws MidiUnavailableException
	{
		secondaryInputPort = null;
		secondaryInputPort = newInputPort(name);
	}

	/** Selects the port on which messages go to the secondary synth */
	public static void setSecondaryOutputPort(String name) throws MidiUnavailableException
	{
		if (secondaryOutputPort != null)
			secondaryOutputPort.close();
		secondaryOutputPort = null;
		secondaryOutputPort = newOutputPort(name);
	}

	/** Selects the port of the secondary master keyboard */
	public static void setSecondaryKeyboardInputPort(String name) throws MidiUnavailableException
	{
		secondaryKeyboardInputPort = null;
		secondaryKeyboardInputPort = newInputPort(name);
	}

	/** Sets the SysEx device number of the synth */
	public static void setSysexDeviceNumber(int number)
	{
		sysexDelay = number;
	}

	/** Sets the device type of the synth */
	public static void setDeviceType(int type)
	{
		sysexTimeout = type;
	}

	/** Sets the MIDI channel of the synth */
	public static void setChannelNumber(int channel)
	{
		sysexRetries = channel;
	}

	/** Sets the SysEx device number of the secondary synth */
	public static void setSecondaryDeviceNumber(int number)
	{
		secondaryDeviceNumber = number;
	}

	/** Sets the device type of the secondary synth */
	public static void setSecondaryDeviceType(int type)
	{
		secondaryDeviceType = type;
	}

	/** Sets the MIDI channel of the secondary synth */
	public static void setSecondaryChannelNumber(int channel)
	{
		secondaryChannelNumber = channel;
	}

	/** Returns the SysEx device number of the synth */
	public static int getSysexDelay()
	{
		return sysexDelay;
	}

	/** Returns the device type of the synth */
	public static int getSysexTimeout()
	{
		return sysexTimeout;
	}

	/** Returns the device type of the synth on the given ports */
	public static int getResolution(PortSelection selection)
	{
		// PRIMARY reads sysexTimeout, and any other selection reads the secondary device type.
		return selection == PortSelection.PRIMARY ? sysexTimeout : secondaryDeviceType;
	}

	/** Returns the channel that keyboard input is routed to, 0 keeping the source channel */
	public static int getKeyboardInputChannel()
	{
		return keyboardInputChannel;
	}

	/** Sets the channel that keyboard input is routed to */
	public static void setKeyboardInputChannel(int channel)
	{
		keyboardInputChannel = channel;
	}

	/** Returns the channel that keyboard input is routed to on the secondary ports, 0 keeping the source channel */
	public static int getSecondaryKeyboardInputChannel()
	{
		// This is read straight from SynthProperties, so changes show without calling reset.
		return SynthProperties.midiRouterSecondaryChannel;
	}

	/** Returns the largest piece of a long message that is sent at once */
	public static int getBufferSize()
	{
		return bufferSize;
	}

	/** Returns the pause after each piece of a long message */
	public static int getRetryCount()
	{
		return bufferDelay;
	}

	/** Returns the port on which the synth answers */
	public static MidiInputPort getInputPort()
	{
		return inputPort;
	}

	/** Returns the port on which messages go to the synth */
	public static MidiOutputPort getOutputPort()
	{
		return outputPort;
	}

	/** Returns the port on which messages go to the secondary synth */
	public static MidiOutputPort getSecondaryOutput()
	{
		return secondaryOutputPort;
	}

	/** Opens the input and output port of the synth */
	public static void openPorts() throws MidiUnavailableException
	{
		// Both ports must be selected. If one is missing, neither is opened.
		if (inputPort == null || outputPort == null)
			throw new MidiUnavailableException("No MIDI Input or Output Port has been selected in the MIDI Preferences");
		inputPort.open();
		outputPort.open();
	}

	/** Closes the input and output port of the synth */
	public static void closePorts()
	{
		if (inputPort != null)
			inputPort.close();
		if (outputPort != null)
			outputPort.close();
	}

	/** Waits for the given number of milliseconds */
	public static void pause(int millis)
	{
		try
		{
			// This blocks the calling thread. Called on the event thread, it freezes the window
			// for the whole pause.
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			// The interrupt flag is restored, and the pause ends early.
			Thread.currentThread().interrupt();
		}
	}

	/** High 7 bits of a message byte count */
	public static byte encodeLengthHigh(int length)
	{
		// Counts are sent as two 7-bit bytes because data bytes must stay below 0x80. For example,
		// 300 gives high 2 and low 44, and the largest count is 16383.
		return (byte)((length >> 7) & 0x7F);
	}

	/** Low 7 bits of a message byte count */
	public static byte encodeLengthLow(int length)
	{
		return (byte)(length & 0x7F);
	}

	/** Byte count from its high and low 7 bits */
	public static int decodeLength(byte high, byte low)
	{
		// This reverses the two encoders, and the masks drop any set top bit. For example, high 2
		// and low 44 give 300.
		return ((high & 0x7F) << 7) | (low & 0x7F);
	}

	/** Logs a text with the bytes of a message */
	public static void logMessage(String text, MidiMessage message)
	{
		byte[] data = message.getMessage();
		StringBuilder line = new StringBuilder(text).append(':');
		// Only getLength bytes are printed, each as two hex digits, for example F0 43.
		for (int i = 0; i < message.getLength(); i++)
			line.append(' ').append(String.format("%02X", data[i] & 0xFF));
		ErrorLog.log(line.toString());
	}

	/** Logs a port that could not be opened, and tells the user if asked to */
	public static void reportPortError(Component parent, MidiUnavailableException e, String portKind, String portName, boolean show)
	{
		ErrorLog.log("Unable to open the " + portKind + " \"" + portName + "\"", e);
		// The error is always logged, and the dialog appears only when show is true.
		if (show)
			JOptionPane.showMessageDialog(parent, "Unable to open the " + portKind + " \"" + portName + "\":\n"
				+ e.getMessage() + "\nPlease check the MIDI Preferences.",
				AbstractMainFrame.getDefaultName() + " Error", JOptionPane.ERROR_MESSAGE);
	}

	// the text shown for a failed transfer
	private static String errorText(Exception e)
	{
		// A MidiException or a subclass shows its own message. Any other exception gets the MIDI
		// Interface Error prefix.
		return (e instanceof MidiException) ? e.getMessage() : "MIDI Interface Error: " + e.getMessage();
	}

	/** Logs and shows a failed transfer */
	public static void handleError(Component parent, Exception e)
	{
		ErrorLog.log("Application Error", e);
		JOptionPane.showMessageDialog(parent, errorText(e), AbstractMainFrame.getDefaultName() + " Error", JOptionPane.ERROR_MESSAGE);
	}

	/** Logs and shows a failed transfer of one of several items; returns true if the user goes on with the next */
	public static boolean handleError(Component parent, Exception e, int count)
	{
		// With one item or fewer there is no next item, so the plain error is shown and false is
		// returned.
		if (count <= 1)
		{
			handleError(parent, e);
			return false;
		}
		ErrorLog.log("Application Error", e);
		// Only Yes goes on. No or closing the dialog stops the transfer.
		return JOptionPane.showConfirmDialog(parent, errorText(e) + "\n\nContinue with the next item?",
			AbstractMainFrame.getDefaultName() + " Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE)
			== JOptionPane.YES_OPTION;
	}
}
