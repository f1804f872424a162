package music.performance;

import common.synth.ElementNode;
import synth.effects.SceneCollection;

/**
 * Class PerformanceScenes
 */

public final class PerformanceScenes extends SceneCollection
{
	/**
	 * Constructor
	 */

	public PerformanceScenes(ElementNode parent)
	{
		// Defaults are not asserted here; Performance.finish() calls scenes.finish().
		super(parent, 0);
	}

	/**
	 * Deep Clone
	 * 
	 * @return ElementNode complete with text
	 */

	public final Object clone()
	{
		// Create object
		PerformanceScenes clone = new PerformanceScenes(parent);

		// Copy data
		copyTo(clone);

		// Return copy
		return clone;
	}

	/**
	 * Name for display
	 * 
	 * @return string
	 */

	public final String toString()
	{
		// Fixed title, the same for every performance.
		return ("Performance Scenes");
	}
}
