package common.synth;

import java.util.Comparator;

/** Orders nodes by their type, then by name. */
public final class TypeComparator implements Comparator
{
	@Override
	public int compare(Object first, Object second)
	{
		// Lower kinds sort first, and equal kinds fall back to name order.
		int result = ((ElementNode) first).getKind() - ((ElementNode) second).getKind();
		return result != 0 ? result : new NameComparator().compare(first, second);
	}
}
