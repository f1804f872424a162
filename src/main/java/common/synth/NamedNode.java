package common.synth;

import java.util.regex.Pattern;

import common.synth.database.LibraryEntry;

/**
 * Node with a name whose children are library entries.
 */
public abstract class NamedNode extends ElementNode
{
	/**
	 * Name of this node.
	 */
	private String name;

	/**
	 * Set by findEqualChild: whether the found child is also equal, not only matching by text.
	 */
	protected boolean exactMatch;

	/**
	 * Create a new element with a name.
	 * @param p Parent node.
	 * @param k Not used; the index is always 0.
	 * @param n Name of this node.
	 */
	public NamedNode(ElementNode p, int k, String n)
	{
		super(p, 0);
		name = n;
	}

	/**
	 * Create a library entry for this node.
	 */
	public abstract LibraryEntry createElement(int userId, String title, String description,
			int userCanModify, int rating, int userCanReview, int userCanView, int userName,
			String defaultDateString, int currentId, boolean exactMatch);

	/**
	 * If no child matches, exactMatch keeps the value from the previous call. If matches exist but
	 * none is equal, the last match is returned with exactMatch false.
	 */
	@Override
	public final ElementNode findEqualChild(ElementNode d)
	{
		ElementNode result = null;
		ElementNode found = null;
		// search for children starting with the text of the element to find
		for (int index = 0; (found = super.findChildPattern("^" + escapeRegex(d.getText()), index, true)) != null;
			index = found.getIndex() + 1)
		{
			// see if the whole text matches
			if (Pattern.compile(d.getText(), Pattern.LITERAL | Pattern.CASE_INSENSITIVE).matcher(((LibraryEntry) found).getItem().getText()).matches())
			{
				result = found;
				if ((((LibraryEntry) found).getItem()).equals(d))
				{
					exactMatch = true;
					break;
				}
				exactMatch = false;
			}
		}
		return result;
	}

	public final boolean isExactMatch()
	{
		return exactMatch;
	}

	/**
	 * Return a name numbered after the count of children with the same name.
	 * @param d Library element that is used for determining the initial name.
	 * @return Name followed by " #" and a number.
	 */
	public String makeUniqueName(LibraryEntry d)
	{
		// Example: children with item texts "Pad", "Pad" and "" give "Pad #4". "pad" or "Pad2"
		// pass the prefix search but are not counted.
		String name = d.getItem().getText();
		if (name.length() == 0)
		{
			String title = d.getText();
			// With an empty item text the entry title is used with its trailing number removed:
			// "Pad #3" gives "Pad".
			name = Pattern.compile(" #[0-9]+$", Pattern.CASE_INSENSITIVE).matcher(title).replaceAll("");
		}

		// Append a unique number to the name.
		int n = 1;
		ElementNode found = null;
		for (int i = 0; (found = findChildPattern("^" + escapeRegex(name), i, true)) != null;
			i = found.getIndex() + 1)
		{
			if (name.equals(((LibraryEntry) found).getItem().getText())
					|| ((LibraryEntry) found).getItem().getText().length() == 0)
				n++;
		}

		// Separate the name from the number.
		if (name.length() != 0)
			name += " ";
		return name + "#" + n;
	}
	/**
	 * Escapes all reserved characters in a string for using it in a regular expression.
	 * 
	 * @param rawString
	 *            Unmodified string that might contain reserved regex characters like "^.[]$()|*+?\"
	 * @return String with all reserved characters preceded by a backslash.
	 */
	public static String escapeRegex(String rawString)
	{
		StringBuffer escapedString = new StringBuffer(50);
		for (int i = 0; i < rawString.length(); i++)
		{
			char c = rawString.charAt(i);
			// Example: "a.b" becomes "a\.b".
			if (c == '\\' || c == '+' || c == '?' || c == '^'
					|| c == '.' || c == '*' || c == '$' || c == '|'
					|| c == '(' || c == ')' || c == '{' || c == '}'
					|| c == '[' || c == ']')
				escapedString.append("\\");
			escapedString.append(c);

		}
		return escapedString.toString();
	}
	/**
	 * Search for a child entry by its id.
	 * @param id Identifier to search for.
	 * @return Element that is found or null if not existant.
	 */
	public final LibraryEntry findElementById(int id)
	{
		// Returns the first child with the id. Every child must be a LibraryEntry.
		for (int iterationCount = 0; iterationCount < getChildCount(); iterationCount++)
		{
			LibraryEntry e = (LibraryEntry) getChild(iterationCount);
			if (e.getId() == id)
				return e;
		}
		return null;
	}

	public final String getTableName()
	{
		return this.name;
	}

	/**
	 * Named nodes have this predicate.
	 * @return True, always.
	 */
	@Override
	public final boolean isLeaf()
	{
		return true;
	}

	/**
	 * A named node is finished if it has no children.
	 * @return True, if this element has no children.
	 */
	@Override
	public final boolean isFinished()
	{
		if (getChildCount() == 0)
			return true;
		else
			return false;
	}
}
