package common;

/** The category codes of voices, performances, waves and samples, by the index that the objects store */
public final class Categories
{
	/**
	 * Objects store the index, so reordering or inserting codes changes what stored data means.
	 * Add new codes at the end.
	 */
	private static final String[] NAMES =
	{
		"--", "Pf", "Cp", "Or", "Gt", "Ba", "St", "En", "Br", "Rd", "Pi", "Ld",
		"Pd", "Fx", "Et", "Pc", "Se", "Dr", "Sc", "Vo", "Co", "Wv", "Sq"
	};

	/** Number of categories */
	public static final int count = NAMES.length;

	private Categories() { }

	/** Returns the code of a category, "--" for an index out of range */
	public static String getCategoryName(int index)
	{
		// Out-of-range indexes, negative ones included, read as "--".
		return (index >= 0 && index < count) ? NAMES[index] : NAMES[0];
	}

	/** Returns all category codes in index order */
	public static String[] getCategoryNames()
	{
		// Returns a copy, so callers cannot change the shared table.
		return NAMES.clone();
	}

	/** Returns the index of a category code, 0 for an unknown one */
	public static int toCategory(String name)
	{
		for (int i = 0; i < count; i++)
			if (NAMES[i].equals(name))
				return i;
		// Unknown codes fall back to 0, the same as "--".
		return 0;
	}
}
