package common.synth;

import java.util.Comparator;

/**
 * Orders nodes by their index in their parent.
 */
public final class ElementNodeComparator implements Comparator
{
	@Override
	public int compare(Object first, Object second)
	{
		// Integer.compare avoids the overflow that subtracting two indices could cause.
		return Integer.compare(((ElementNode) first).getIndex(), ((ElementNode) second).getIndex());
	}
}
