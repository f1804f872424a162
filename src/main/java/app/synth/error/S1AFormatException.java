package app.synth.error;

import common.synth.SynthException;

/** 
 * Exception thrown to indicate that the application has attempted
 * to read from an invalid SY1200 S1A format file.
 */
public final class S1AFormatException extends SynthException {

	public S1AFormatException() {
		super();
	}

	public S1AFormatException(String message) {
		super(message);
	}

}
