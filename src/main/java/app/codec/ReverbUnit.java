/*
 * Specialises the shared reverb unit for a voice. It tags the unit with its own transfer flavor
 * and lets the base class copy its settings into either a new voice reverb or a performance reverb
 * state.
 */
package app.codec;

import java.awt.datatransfer.DataFlavor;

public class ReverbUnit extends synth.effects.ReverbUnit implements Cloneable
{
	public static final DataFlavor reverbFlavor = new DataFlavor(ReverbUnit.class, "EX Voice Reverb Unit");

///////////////////// constructors

	public ReverbUnit(VoiceEffects parent, int index)
	{
		super(parent, index);
		flavors[0] = reverbFlavor;
		finish();
	}

	@Override
	public Object clone()
	{
		// The clone shares this unit's parent and index, and copyTo then carries the settings
		// across.
		ReverbUnit unit = new ReverbUnit((VoiceEffects) parent, index);

		super.copyTo(unit);
		return unit;
	}

///////////////////// getters

	public final music.performance.PerformanceReverbUnit createState()
	{
		// The performance state is created with no parent and receives this unit's settings
		// through the same copyTo.
		music.performance.PerformanceReverbUnit unit = new music.performance.PerformanceReverbUnit(null);

		super.copyTo(unit);
		return unit;
	}
}
