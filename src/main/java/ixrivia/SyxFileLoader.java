package ixrivia;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import ex.sysex.ExSettings;

/**
 * Reads a raw .syx file one message at a time. lastBank is static and is set by detectType.
 */
public final class SyxFileLoader {
	private static int lastBank = 0;

	/**
	 * 
	 * @param file
	 * @return true if the file is an empty .syx file or starts with a recognized VL-70m message, else false
	 * @throws IOException
	 */
	public static boolean isVoiceFile(File file) throws IOException {
		long length = file.length();
		// An empty file counts only if its name ends in .syx, compared without case.
		if (length == 0) {
			String fileName = file.getName();
			if (fileName.toLowerCase().endsWith(".syx"))
				return true;
			return false;
		}
		
		// Ensure the file starts with a recognized VL-70m message
	    BufferedInputStream in = new BufferedInputStream(new FileInputStream(file), (int) length);
		MessageKind mk;
		mk = detectType(in);
		if (mk == MessageKind.NO_MESSAGE || mk == MessageKind.UNRECOGNIZED)
			return false;
		return true;
	}
	
	/**
	 * Skips bytes up to the next F0, leaves the stream on that F0 and classifies the header
	 * without consuming it. Returns NO_MESSAGE if the data runs out first.
	 */
	private static MessageKind detectType(BufferedInputStream in) throws IOException {
		boolean firstMarkerFound;
		firstMarkerFound = false;
		byte data;

		while (!firstMarkerFound) {
			// Do we still have data?
			if (in.available() <= 0)
				return MessageKind.NO_MESSAGE;
			
			// For each byte of data, stop on the first marker found
			in.mark(1);
			if ((data = (byte) in.read()) == (byte) 0xF0) {
				firstMarkerFound = true;
				// The first marker was found, reset the stream
				in.reset();
			}
		}

		// Peek at the message header
		in.mark(20);
		byte[] message = new byte[10];
		in.read(message, 0, 10);
		in.reset();

		if ((message[0] == (byte) 0xF0)
				&& (message[1] == (byte) 0x43)
				&& ((message[2] & 0xF0) == (byte) 0x00)
				&& ((message[3] & 0x7F) == (byte) 0x57)) {
			// Bytes 6 to 8 form the address, e.g. 02 01 20 gives ADDRESS_020120.
			byte command = message[6];
			byte param1 = message[7];
			byte param2 = message[8];
			switch (command) {
			case (byte) 0x02:
				switch (param1) {
				case (byte) 0x01:
					switch (param2) {
					case (byte) 0x00:
						lastBank = 0;
						return MessageKind.ADDRESS_020100;
					case (byte) 0x10:
						lastBank = 0;
						return MessageKind.ADDRESS_020110;
					case (byte) 0x20:
						lastBank = 0;
						return MessageKind.ADDRESS_020120;
					case (byte) 0x30:
						lastBank = 0;
						return MessageKind.ADDRESS_020130;
					case (byte) 0x40:
						lastBank = 0;
						return MessageKind.ADDRESS_020140;
					}
					break;
				}
				break;
			case (byte) 0x08:
				switch (param1) {
				case (byte) 0x00:
					switch (param2) {
					case (byte) 0x00:
						lastBank = 0;
						return MessageKind.ADDRESS_080000;
					case (byte) 0x30:
						lastBank = 0;
						return MessageKind.ADDRESS_080030;
					case (byte) 0x70:
						lastBank = 0;
						return MessageKind.ADDRESS_080070;
					}
					break;
				}
				break;
			case (byte) 0x09:
				switch (param1) {
				case (byte) 0x00:
					switch (param2) {
					case (byte) 0x00:
						lastBank = 0;
						return MessageKind.ADDRESS_090000;
					case (byte) 0x17:
						lastBank = 0;
						return MessageKind.ADDRESS_090017;
					}
					break;
				}
				break;
			case (byte) 0x10:
				switch (param1) {
				case (byte) 0x00:
					switch (param2) {
					case (byte) 0x00:
						lastBank = 0;
						return MessageKind.SETUP;
					}
					break;
				}
				break;
			case (byte) 0x20:
				switch (param1) {
				case (byte) 0x00:
					switch (param2) {
					case (byte) 0x00:
						lastBank = 0;
						return MessageKind.BANK;
					}
					break;
				}
				break;
			// Only voice headers and voice data take lastBank from byte 8. Every other recognized
			// address sets it to 0.
			case (byte) 0x30:
				lastBank = message[8];
				return MessageKind.VOICE;
			case (byte) 0x31:
				lastBank = message[8];
				return MessageKind.VOICE_DATA;
			}
		}
		// This also covers a matching header with an unlisted address.
		return MessageKind.UNRECOGNIZED;
	}
	
	/**
	 * Loads the VL-70m voices in a SysEx setup file into the given IxriViaCollection.
	 * @param file The MIDI SysEx file to load.
	 * @param root The destination IxriViaCollection which the voices will be loaded into.
	 * @throws IOException
	 */
	public final boolean loadFile(File file, IxriViaCollection root) throws IOException {
		boolean voiceLoaded;
	    BufferedInputStream in;
	    IxriViaCollection destination;
	    
	    voiceLoaded = false;
	    in = new BufferedInputStream(new FileInputStream(file), (int) file.length());
	    // Each case consumes exactly one message, so the next detectType starts at the following
	    // F0.
	    while (in.available() > 0) {
	    	destination = root;
	    	MessageKind message = detectType(in);
	    	switch(message) {
			case VOICE:
				IxriViaHeaderMessage headerMessage = new IxriViaHeaderMessage(in);
				IxriVia v = new IxriVia(destination, 0);
				BufferedInputStream in2 = new BufferedInputStream(headerMessage.getBodyStream());
				v.readVoice(in2);
	    		// Add the voice to the collection
	    		destination.addChild(v);
				voiceLoaded = true;
				break;
			case VOICE_DATA:
				// lastBank was set by the detectType call just above, from this message's byte 8.
				IxriVia voice = destination.getVoice(lastBank);
				IxriViaDataMessage dataMessage = new IxriViaDataMessage(in);
				IxriViaElement ve = voice.getElement();
				BufferedInputStream in3 = new BufferedInputStream(dataMessage.getBodyStream());
				ve.readData(in3);
				break;
			case SETUP:
				// A setup message fills only a new voice's header. Its element stays empty.
				VlSetupMessage setupMessage = new VlSetupMessage(in);
				v = new IxriVia(destination, 0);
				BufferedInputStream s = new BufferedInputStream(setupMessage.getBodyStream());
				v.readHeader(s);
				destination.addChild(v);
				break;
			case BANK:
				// Bank data goes into the first voice's element, so a voice must already be at row
				// 0.
				voice = destination.getVoice(0);
				VlBankMessage bankMessage = new VlBankMessage(in);
				ve = voice.getElement();
				BufferedInputStream t = new BufferedInputStream(bankMessage.getBodyStream());
				ve.readData(t);
				break;
			default:
				// Step over any other message
				in.skip(2L);
				byte refDev = (byte) (in.read() & (byte) 0xF0);
				if (refDev == (byte) 0x10) {
					in.skip(6L);
				} else {
					in.skip(1L);
					in.skip(ExSettings.decodeLength((byte) in.read(), (byte) in.read()));
					in.skip(2L);
				}
				break;
			}
		}
		// True only if at least one voice header was loaded. Setups and banks do not count.
		return voiceLoaded;
    }
}
