package music.performance;

import app.codec.VoiceChorus;
import synth.effects.ChorusUnit;

import java.awt.datatransfer.DataFlavor;

/**
 * Class PerformanceChorusUnit
 */

public class PerformanceChorusUnit extends ChorusUnit
{
	// Constants

	// Flavors
	public static final DataFlavor flavor = new DataFlavor(PerformanceChorusUnit.class, "EX Performance Chorus Unit");

	/**
	 * Constructor
	 * 
	 * @param parent
	 */

	public PerformanceChorusUnit(EffectsUnits parent)
	{
		// Super
		super(parent, 0);

		// Caps
		flavors[0] = flavor;
		// Applies the performance-specific defaults on top of the ChorusUnit ones.
		finish();
	}

	/**
	 * Deep Clone
	 * 
	 * @return LeafNode
	 */

	public Object clone()
	{
		// Create Clone
		PerformanceChorusUnit clone = new PerformanceChorusUnit((EffectsUnits) parent);

		// Copy data
		super.copyTo2(clone);

		// Return
		return (clone);
	}

	/**
	 * Create a VoiceChorus copy
	 * 
	 * @return Chorus Unit
	 */

	public final VoiceChorus createChorus()
	{
		// The copy is detached, with a null parent and index 1; only the chorus settings are
		// carried over.
		VoiceChorus chorusUnit = new VoiceChorus(null, 1);
		super.copyTo2(chorusUnit);
		return (chorusUnit);
	}

	/*
	 * --------------------------------------------------------------------------------------------------------------------------- Basis Functions
	 * ---------------------------------------------------------------------------------------------------------------------------
	 */

	/**
	 * Assert defaults
	 */

	public final void finish()
	{
		super.finish();

		// Set after super.finish() so these values override the base defaults.
		spread = 64;
		pan = 46;
		reverbSend = 64;
		dryLevel = 64;
	}
}
