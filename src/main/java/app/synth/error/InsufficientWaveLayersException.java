package app.synth.error;

/**
 * Unchecked exception thrown to indicate that an edit would require more free wave layers
 * than those available.
 */
public final class InsufficientWaveLayersException extends RuntimeException {
	
	public InsufficientWaveLayersException(String message, int needed) {
		super("Insufficient free Wave Layers for " + message + " edit.\n" +
				Integer.toString(needed) + " free Wave Layer(s) needed.");
	}
	
}
