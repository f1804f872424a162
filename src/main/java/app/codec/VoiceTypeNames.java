package app.codec;

/** 
 * This class is used to get the names of the voice types.
 */

public class VoiceTypeNames {
	
	private static final String[] NAMES = {
			"AWM", "VL+AWM", "FDSP", "AN(Poly)+AWM",
			"AN(Layer)+AWM", "AN+FDSP", "Drum" };

	/**
	 * Return the name of the voice type for the given index, or an
	 * error text if the index is out of range.
	 */
	public static String nameOf(int index) 	{
		// The assert only runs with -ea enabled. Without it, a bad index falls through to the
		// error text.
		assert index >= 0 && index < NAMES.length;
		if ( index >= 0 && index < NAMES.length )
			return NAMES[ index ];
		else {
			// Valid indexes are 0 to 6. Any other index returns this text and does not throw.
			return "!!! Error voice Type Number out of bounds:"+index;
		}
	}
	
	
} // end of class
