package music.performance;

import common.synth.ElementNode;
import common.synth.LeafNode;

import java.awt.datatransfer.DataFlavor;

/**
 * Class PerformanceCollection
 */

public class PerformanceCollection extends LeafNode
{
	// Constants

	// Flavors
	public static final DataFlavor flavor = new DataFlavor(PerformanceCollection.class, "EX PERFORMANCE COLLECTION");

	/**
	 * Constructor
	 * 
	 * @param parent
	 */

	public PerformanceCollection(ElementNode parent)
	{
		// Super
		super(parent, 0);

		// Caps
		flavors[0] = flavor;
		// Names the collection and sets textLength to the name's length.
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
		PerformanceCollection clone = new PerformanceCollection(parent);

		// Copy data
		copyTo(clone);

		// Return
		return (clone);
	}

	/**
	 * Get Performance
	 * 
	 * @param index
	 * @return Performance
	 */

	public final Performance getPerformance(int index)
	{
		// Throws ClassCastException if the child at that index is not a Performance.
		return ((Performance) super.getChild(index));
	}

	/**
	 * Aspect: Title for display
	 * 
	 * @return title
	 */

	public final String getTitle()
	{
		return (text);
	}

	/**
	 * Assert factory defaults
	 */

	public final void finish()
	{
		super.finish();
		text = "User Performances";
		// textLength tracks the fixed title, so it is 17 here.
		textLength = text.length();
	}

	/**
	 * See interface
	 * 
	 * @return yes
	 */

	public final boolean isTopLevel()
	{
		return true;
	}
}
