/*
 * Maps a reverb type number from 0 to 12 to its display name, and returns an error text instead of
 * throwing when the number is out of range.
 */
package synth.effects;

public class ReverbNames {
    
	final static private String names[] = {
		"Off",
		"Rev Hall 1",
		"Rev Hall 2",
		"Rev Room 1",
		"Rev Room 2",
		"Rev Room 3",
		"Rev Stage 1",
		"Rev Stage 2",
		"Rev Plate",
		"Rev White Room",
		"Rev Tunnel",
		"Rev Basement",
		"Rev Canyon",		
	};
	
	static public String getName(final int number) {
		assert number >= 0 && number < names.length;
		if (number >= 0 && number < names.length) return names[number];
		else return "!!! Error Reverb Number out of bounds:" + number; 
	}
	
}
