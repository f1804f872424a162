package app.synth.error;

import common.synth.SynthException;

/** 
 * Exception thrown to indicate that the application has attempted
 * to read from an invalid SY1200 ALL format file.
 */
public final class AllFormatException extends SynthException {

	public AllFormatException() {
		super();
	}

	public AllFormatException(String message) {
		super(message);
	}

}
