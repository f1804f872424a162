package ixrivia;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import ex.sysex.DumpMessage;

/**
 * Bank dump, read raw as a fixed 1387 bytes, the same size as a voice data dump.
 */
public final class VlBankMessage extends DumpMessage {
	public VlBankMessage() {
		data = null;
		length = 0;
	}
	
	// Constructor for items read in as RAW data
	public VlBankMessage(BufferedInputStream in)
		throws IOException {
		super(in, 1387);
	}
	
	public final InputStream getBodyStream() {
		// Generate a ByteArrayInputStream on the data, skipping the header
		ByteArrayInputStream result = new ByteArrayInputStream(data);
		// Skips the 9-byte header so the body lines up with IxriViaElement data.
		result.skip(9);
		
		return result;
	}
}
