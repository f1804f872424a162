package app.synth.error;

import common.synth.SynthException;

/**
 * Exception thrown to indicate that the application has attempted
 * to read from an invalid SPA format file.
 */
public final class SpaFormatException extends SynthException {

	public SpaFormatException() {
		super();
	}

	public SpaFormatException(String message) {
		super(message);
	}

}
