/*
 * Chorus unit for an EX voice, with its own drag-and-drop flavor; clone and createChorus both copy
 * its settings through copyTo2, into a sibling under the same parent or into a performance chorus
 * unit.
 */
package app.codec;

public class VoiceChorus extends synth.effects.ChorusUnit
{
	public static final java.awt.datatransfer.DataFlavor
		flavor = new java.awt.datatransfer.DataFlavor(
			VoiceChorus.class, "EX Voice Chorus Unit");

	public	VoiceChorus(VoiceEffects par, int i)
	{
		super(par, i);
		flavors[0] = flavor;
	}

	public	Object	clone()
	{
		VoiceChorus	ch = new VoiceChorus((VoiceEffects)parent, index);

		super.copyTo2(ch);
		return ch;
	}

	public final music.performance.PerformanceChorusUnit	createChorus()
	{
		// The performance unit is made with no parent.
		music.performance.PerformanceChorusUnit	ch = new music.performance.PerformanceChorusUnit(null);

		super.copyTo2(ch);
		return ch;
	}
}
