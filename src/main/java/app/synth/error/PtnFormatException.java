package app.synth.error;

import common.synth.SynthException;

/**
 * Exception thrown to indicate that the application has attempted
 * to read from an invalid SY1200 PTN format file.
 */
public final class PtnFormatException extends SynthException {

	public PtnFormatException() {
		super();
	}

	public PtnFormatException(String message) {
		super(message);
	}

}
