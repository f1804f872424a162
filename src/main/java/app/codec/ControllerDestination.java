/*
 * Defines a leaf tree node whose only data is its display text, which names one controller source
 * that drives a controller set. Cloning builds a fresh node with the same parent, index and text,
 * then lets the base class copy the rest.
 */
package app.codec;

import common.synth.ElementNode;

public final class ControllerDestination extends ElementNode
{
	public ControllerDestination(ControllerSet parent, int idx, String name)
	{
		super(parent, idx);
		super.setText(name);
		// Set to zero after the text is assigned, so the name passed in is kept as given.
		textLength = 0;
	}

	@Override
	public final Object clone()
	{
		ControllerDestination dest = new ControllerDestination((ControllerSet) parent, index, text);

		copyTo(dest);
		return dest;
	}

   	@Override
   	public final String getTitle()
   		{ return "Controller Destination"; }

	@Override
	public final boolean equals(Object o)
	{
		if (!super.equals(o))
			return false;
		return true;
	}
}
