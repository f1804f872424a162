package ixrivia;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.midi.SysexMessage;

import ex.sysex.DumpMessage;

/**
 * Voice header dump. When read raw it is always 163 bytes, and the scanners classify it by command
 * byte 0x30.
 */
public final class IxriViaHeaderMessage extends DumpMessage {
	public IxriViaHeaderMessage() {
		data = null;
		length = 0;
	}
	
	// Constructor for items read in as RAW data
	public IxriViaHeaderMessage(BufferedInputStream in)
		throws IOException {
		super(in, 163);
	}
	
	public IxriViaHeaderMessage(SysexMessage message) {
		super();
		
		// Copy the message's data into this object
		data = (byte[]) message.getMessage().clone();
		length = data.length;
	}
	
	public final InputStream getBodyStream() {
		// Generate a ByteArrayInputStream on the data, skipping the header
		ByteArrayInputStream result = new ByteArrayInputStream(data);
		// Skips the 9-byte header so the body starts with the 10-byte name that IxriVia.readVoice
		// expects.
		result.skip(9);
		
		return result;
	}
}
