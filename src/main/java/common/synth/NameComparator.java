package common.synth;

import java.util.Comparator;

/** Orders nodes by their name, ignoring case. */
public final class NameComparator implements Comparator
{
	@Override
	public int compare(Object first, Object second)
	{
		// The comparison ignores case, so "Pad" and "pad" compare as equal. A null text throws.
		return ((ElementNode) first).getText().compareToIgnoreCase(((ElementNode) second).getText());
	}
}
