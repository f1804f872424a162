package app.synth.error;

/**
 * Unchecked exception thrown to indicate that the application has attempted
 * to add an excessive amount of wave layers to the current wave.
 */
public final class TooManyWaveLayersException extends RuntimeException {
	
	/**
	 * Fixed message; the limit of 128 is only text and is not checked here.
	 */
	public TooManyWaveLayersException() {
		super("Cannot add any more Wave Layers to this Wave.\n" + 
				"Only a maximum of 128 Wave Layers per Wave are allowed");
	}
	
}
