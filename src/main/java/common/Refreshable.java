package common;

import javax.swing.JComboBox;

/**
 * A view that can search its items (find, find next by name, go to the last item) and fill the item
 * types of the Goto dialog.
 */
public interface Refreshable
{
	/** Selects the next item whose name matches the last Find; false if none was found. */
	boolean findNext();

	/** Selects the next item of the category of the last Find Category; false if none was found. */
	boolean findNextCategory();

	/** Selects the item number of the last Goto. */
	boolean selectGotoItem();

	/** Adds a ChoiceItem for each item type that the view holds. */
	void fillComboBox(JComboBox combo);
}
