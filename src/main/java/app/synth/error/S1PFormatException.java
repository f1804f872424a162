package app.synth.error;

import common.synth.SynthException;

/** 
 * Exception thrown to indicate that the application has attempted
 * to read from an invalid SY1200 S1P format file.
 */
public final class S1PFormatException extends SynthException {

	public S1PFormatException() {
		super();
	}

	public S1PFormatException(String message) {
		super(message);
	}

}
