package app.synth.error;

/**
 * Unchecked exception thrown to indicate that the application has attempted
 * to add an excessive amount of drum elements to the current drum voice.
 */
public final class TooManyElementsException extends RuntimeException {
	
	/**
	 * Fixed message; the limit of 128 is only text and is not checked here.
	 */
	public TooManyElementsException () {
		super("Cannot add any more Elements to this Voice.\n" + 
				"Only a maximum of 128 Elements per Drum Voice are allowed");
	}
	
}
