package app.synth.error;

import common.synth.SynthException;

/** 
 * Exception thrown to indicate that the application has attempted
 * to read from an invalid SY1200 S1M format file.
 */
public final class S1MFormatException extends SynthException {

	public S1MFormatException() {
		super();
	}

	public S1MFormatException(String message) {
		super(message);
	}

}
