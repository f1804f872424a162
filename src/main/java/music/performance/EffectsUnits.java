package music.performance;

import common.synth.ElementNode;
import synth.effects.ChorusUnit;
import synth.effects.ReverbUnit;

import java.awt.datatransfer.DataFlavor;

/**
 * Class EffectsUnits
 */

public class EffectsUnits extends ElementNode
{
	// Constants

	// Flavors
	public static final DataFlavor flavor = new DataFlavor(EffectsUnits.class, "EX Performance Effects");

	// Parent: Performance
	// Children: PerformanceReverbUnit, PerformanceChorusUnit
	private PerformanceReverbUnit reverb;
	private PerformanceChorusUnit chorus;

	/**
	 * Constructor
	 */

	public EffectsUnits(Performance parent)
	{
		// Super
		super(parent, 0);

		// Aspect
		textLength = 0;

		// Data flavor
		flavors[0] = flavor;

		// Create Units
		reverb = new PerformanceReverbUnit(this);
		chorus = new PerformanceChorusUnit(this);

		// Reverb must be child 0 and chorus child 1; clone() recovers both fields by those
		// positions.
		addChild(reverb);
		addChild(chorus);

		finish();
	}

	/**
	 * Deep Clone
	 * 
	 * @return ElementNode complete with children
	 */

	public Object clone()
	{
		// Create object
		EffectsUnits clone = new EffectsUnits((Performance) parent);

		// Copy data
		super.copyTo(clone);

		// Update children
		clone.reverb = (PerformanceReverbUnit) clone.children.get(0);
		// Re-point the typed fields at the clone's own child list so they match whatever copyTo
		// left at positions 0 and 1.
		clone.chorus = (PerformanceChorusUnit) clone.children.get(1);

		// Return clone
		return clone;
	}

	/**
	 * Get Chorus
	 * 
	 * @return chorus
	 */

	public final ChorusUnit getChorus()
	{
		return chorus;
	}

	/**
	 * Aspect: Title for display
	 * 
	 * @return title
	 */

	public final String getTitle()
	{
		// The title is the same fixed text as toString().
		return toString();
	}

	/**
	 * Get Reverb
	 * 
	 * @return Reverb
	 */

	public final ReverbUnit getReverb()
	{
		return reverb;
	}

	/**
	 * Set Child
	 * 
	 * @param n
	 *            node to add
	 * @param at
	 *            position to add at
	 */

	public final void setChild(ElementNode n, int at)
	{
		super.setChild(n, at);

		// Keeps the typed fields in step with the child list; any other node type leaves both
		// fields unchanged.
		if (n instanceof PerformanceReverbUnit) reverb = (PerformanceReverbUnit) n;
		else if (n instanceof PerformanceChorusUnit) chorus = (PerformanceChorusUnit) n;
	}

	/**
	 * Get our title for tree display and analysis reporting
	 * 
	 * @return name
	 */

	public String toString()
	{
		return ("Effects Units");
	}
}
