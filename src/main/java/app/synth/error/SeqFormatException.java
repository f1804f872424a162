package app.synth.error;

import common.synth.SynthException;

/**
 * Exception thrown to indicate that the application has attempted
 * to read from an invalid SEQ format file.
 */
public final class SeqFormatException extends SynthException {

	public SeqFormatException() {
		super();
	}

	public SeqFormatException(String message) {
		super(message);
	}

}
