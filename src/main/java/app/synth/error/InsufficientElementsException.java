package app.synth.error;

/**
 * Unchecked exception thrown to indicate that an edit would require more free drum elements
 * than those available.
 */
public final class InsufficientElementsException extends RuntimeException {
	
	public InsufficientElementsException(String message, int needed) {
		super("Insufficient free Elements for " + message + " edit.\n" +
				Integer.toString(needed) + " free element(s) needed.");
	}
	
}
