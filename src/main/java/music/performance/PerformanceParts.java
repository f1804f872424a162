package music.performance;

import common.synth.LeafNode;
import zalmeRa.ExSynth;

import java.awt.datatransfer.DataFlavor;

/**
 * Class PerformanceParts
 */

public class PerformanceParts extends LeafNode
{
	// Constants

	// Flavors
	public static final DataFlavor flavor = new DataFlavor(PerformanceParts.class, "EX Performance Part Collection");

	/**
	 * Constructor
	 * 
	 * @param parent
	 */

	public PerformanceParts(Performance parent)
	{
		// Super
		super(parent, 0);

		// Caps
		text = "Parts";
		textLength = text.length();
		flavors[0] = flavor;

		// Reserve 16 empty child slots
		for (int i = 0; i < 16; i++) super.addChild(null);
		// 16 null slots must exist before finish(), which fills them with setChild by index 0 to
		// 15.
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
		PerformanceParts clone = new PerformanceParts((Performance) parent);

		// Copy data
		copyTo(clone);

		// Return
		return (clone);
	}

	/**
	 * Determine if any instrumental part is sorted
	 * 
	 * @return 1 if any part matches, else 4
	 */

	public final int countInserts(ExSynth synth)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			// Returns 1 as soon as any part's voice count is 1 to 5; otherwise 4. Unlike
			// countLyrics, empty slots are not skipped.
			if (getPart(i).getVoiceCount(synth.getVoiceBank()) == 3) return (1);
			if (getPart(i).getVoiceCount(synth.getVoiceBank()) == 4) return (1);
			if (getPart(i).getVoiceCount(synth.getVoiceBank()) == 5) return (1);
			if (getPart(i).getVoiceCount(synth.getVoiceBank()) == 1) return (1);
			if (getPart(i).getVoiceCount(synth.getVoiceBank()) == 2) return (1);
		}
		return (4);
	}

	/**
	 * Count Instrumental Parts
	 * 
	 * @return count of instrumental parts
	 */

	public final int countEnabled()
	{
		int count = 0;
		// Assumes every slot holds a part; it does not skip null slots.
		for (int i = 0; i < getChildCount(); i++) if (getPart(i).isInstrumental()) count++;
		return (count);
	}

	/**
	 * Count Voiced Parts
	 * 
	 * @return count of voiced parts
	 */

	public final int countLyrics()
	{
		int count = 0;
		// Empty slots are skipped, so a partly filled collection still counts.
		for (int i = 0; i < getChildCount(); i++) if (getPart(i) == null) continue;
		else if (getPart(i).hasLyrics()) count++;
		return (count);
	}

	/**
	 * Get Part
	 * 
	 * @param index
	 * @return part
	 */

	public final PerformancePart getPart(int index)
	{
		return ((PerformancePart) super.getChild(index));
	}

	/**
	 * Aspect: Title for display
	 * 
	 * @return title
	 */

	public final String getTitle()
	{
		return ("Performance Parts");
	}

	/**
	 * Assert defaults for performance parts
	 * 
	 * @NOTE: Calling this method will replace any existing parts
	 */

	public final void finish()
	{
		// Create Fresh Parts
		for (int i = 0; i < 16; i++)
		{
			// Replaces each slot with a new part, discarding whatever was there.
			super.setChild(new PerformancePart(this, i), i);
		}

		// Activate first part
		getPart(0).setLyrics();
		valid = true;
	}

	/*
	 * --------------------------------------------------------------------------------------------------------------------------- Basis Functions
	 * ---------------------------------------------------------------------------------------------------------------------------
	 */

	/**
	 * Get our title for tree display and analysis reporting
	 * 
	 * @return name
	 */

	public String toString()
	{
		// Requires the root document to be an ExSynth. Example output: "Performance Parts -
		// (INS=3/1, LYRS=1/2)".
		return ("Performance Parts - (INS=" + countEnabled() + "/" + countInserts((ExSynth) getRootDocument()) + ", LYRS=" + countLyrics() + "/" + 2 + ")");
	}
}
