/*
 * Maps a chorus type number from 0 to 17 to its display name, and returns an error text instead of
 * throwing when the number is out of range.
 */
package synth.effects;

public class ChorusNames {
    
	final static private String names[] = {
		"Off",
		"Chorus 1",
		"Chorus 2",
		"Chorus 3",
		"Chorus 4",
		"Chorus 5",
		"Celeste 1",
		"Celeste 2",
		"Celeste 3",
		"Celeste 4",
		"Flanger 1",
		"Flanger 2",
		"Flanger 3",
		"Symphonic",
		"Phaser",
		"Ensemble",
		"Delay L,R",
		"Control Delay",
	};
	
	static public String getName(final int number) {
		assert number >= 0 && number < names.length;
		if (number >= 0 && number < names.length) return names[number];
		else return "!!! Error Chorus Number out of bounds:" + number; 
	}
	
}
