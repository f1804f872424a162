package app.synth.error;

import common.synth.SynthException;

/**
 * Exception thrown to indicate that the application has attempted
 * to read from an invalid KMAP format file.
 */
public final class KmapFormatException extends SynthException {

	public KmapFormatException() {
		super();
	}

	public KmapFormatException(String message) {
		super(message);
	}

}
