package common.synth;

import common.Categories;

import java.util.Comparator;

/** Orders nodes by their category (a voice's group, a performance's, wave's or sample's category), then by name. */
public final class CategoryComparator implements Comparator
{
	@Override
	public int compare(Object first, Object second)
	{
		// This compares the category names, not their numbers, so categories sort alphabetically,
		// ignoring case.
		int result = category(first).compareToIgnoreCase(category(second));
		// Nodes with the same category fall back to name order.
		return result != 0 ? result : new NameComparator().compare(first, second);
	}

	private static String category(Object node)
	{
		return Categories.getCategoryName(((ElementNode) node).getCategory());
	}
}
