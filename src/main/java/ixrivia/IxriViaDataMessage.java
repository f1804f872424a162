package ixrivia;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.midi.SysexMessage;

import ex.sysex.DumpMessage;

/**
 * Full voice data dump. When read raw it is always 1387 bytes, and the scanners classify it by
 * command byte 0x31.
 */
public final class IxriViaDataMessage extends DumpMessage {
	public IxriViaDataMessage() {
		data = null;
		length = 0;
	}
	
	// Constructor for manually creating the message
	public IxriViaDataMessage(int deviceId, int device, byte[] newData) {
		// 0x57 is the model id the scanners match, and 0x31 is the command they treat as voice
		// data.
		super((byte) 0x57, deviceId, (byte) 0x31, (byte) 0x00, device, newData);
		
		// Sanity check the data
		assert ((deviceId >= 0) && (deviceId <= 0x0F));
		assert ((device >= 0) && (device <= 0x0F));
	}
	
	// Constructor for items read in as RAW data
	public IxriViaDataMessage(BufferedInputStream in)
		throws IOException {
		super(in, 1387);
	}
	
	public IxriViaDataMessage(SysexMessage message) {
		super();
		
		// Copy the message's data into this object
		data = (byte[]) message.getMessage().clone();
		// getMessage() includes the F0 status byte, so offsets here match the raw file layout.
		length = data.length;
	}
	
	public final String getVoiceName() {
		// The name follows the 9-byte header, the same bytes that getBodyStream skips.
		return new String(data, 9, 10);
	}
	
	public final InputStream getBodyStream() {
		// Generate a ByteArrayInputStream on the data, skipping the header
		ByteArrayInputStream result = new ByteArrayInputStream(data);
		result.skip(9);
		
		return result;
	}
}
