package music.performance;


import synth.effects.ReverbUnit;

import java.awt.datatransfer.DataFlavor;

/**
 * Class PerformanceReverbUnit
 */

public class PerformanceReverbUnit extends ReverbUnit
{
	// Constants

	// Flavors
	public static final DataFlavor flavor = new DataFlavor(PerformanceReverbUnit.class, "EX Performance Reverb Unit");

	/**
	 * Constructor
	 * 
	 * @param parent
	 */

	public PerformanceReverbUnit(EffectsUnits parent)
	{
		// Super
		super(parent, 0);

		// Caps
		flavors[0] = flavor;
		// Applies the performance-specific defaults once the flavor is set.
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
		PerformanceReverbUnit clone = new PerformanceReverbUnit((EffectsUnits) parent);

		// Copy data
		super.copyTo(clone);

		// Return
		return (clone);
	}

	/**
	 * Create a VoiceReverb copy
	 * 
	 * @return Reverb Unit
	 */

	public final app.codec.ReverbUnit createReverb()
	{
		// The copy is detached, with a null parent and index 1; only the reverb settings are
		// carried over.
		app.codec.ReverbUnit u = new app.codec.ReverbUnit(null, 1);
		super.copyTo(u);
		return (u);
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
		returnLevel = 8;
		wetLevel = 64;
	}
}
