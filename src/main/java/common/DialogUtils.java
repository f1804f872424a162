package common;

import java.awt.Component;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JFrame;

/**
 * The Find, Find Next, Find Category and Goto commands of the Edit menu: shows their dialogs,
 * keeps what was asked for, and has the focused view of the selected window search for it.
 */
public final class DialogUtils {

	/**
	 * Static, so the last Find, Find Category and Goto choices carry over between dialogs and
	 * windows.
	 */
	private static String findPattern = "";
	private static boolean matchCase = false;
	private static boolean matchWholeName = false;
	private static boolean useWildcards = false;
	private static Pattern compiledPattern = null;
	private static int findCategory = 0;
	private static boolean categoryFound = false;
	private static int gotoItemType = 0;
	/**
	 * Numbers count from 1.
	 */
	private static int gotoItemNumber = 1;

	private DialogUtils() {
	}

	/** Asks for a name to find, then selects the next item of that name in the view */
	public static void showFindDialog(JFrame owner, Component view) {
		// The pattern is kept as a regular expression; without wildcards its backslash escapes are
		// removed for the field, so "a\.b" shows as "a.b".
		String findName = useWildcards ? findPattern : findPattern.replaceAll("\\\\(.)", "$1");
		FindDialog dialog = new FindDialog(owner, owner.getBounds(), findName, matchCase, matchWholeName, useWildcards);
		dialog.setVisible(true);
		if (dialog.isCancelled()) {
			return;
		}
		findPattern = dialog.getFindPattern();
		matchCase = dialog.isMatchCase();
		matchWholeName = dialog.isMatchWholeName();
		useWildcards = dialog.isUseWildcards();
		// CASE_INSENSITIVE alone folds only ASCII letters; UNICODE_CASE extends the folding to
		// other letters.
		compiledPattern = Pattern.compile(findPattern, matchCase ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
		findNext(view);
	}

	/** Selects the next item in the view whose name matches the last Find */
	public static void findNext(Component view) {
		// Does nothing before a first Find, or when the view is not Refreshable.
		if (compiledPattern != null && view instanceof Refreshable) {
			((Refreshable) view).findNext();
		}
	}

	/** Tells whether a name matches the last Find */
	public static boolean matchesFilter(String name) {
		if (compiledPattern == null || name == null) {
			return false;
		}
		// Whole name needs the entire name to match; otherwise any part of it may.
		return matchWholeName ? compiledPattern.matcher(name).matches() : compiledPattern.matcher(name).find();
	}

	/** Tells whether Find Next has a name to look for */
	public static boolean hasFindPattern() {
		return compiledPattern != null;
	}

	/** Asks for a category to find, then selects the next item of that category in the view */
	public static void showFindCategoryDialog(JFrame owner, Component view, Vector categories) {
		// The remembered category may lie beyond a shorter list; the dialog then starts at 0.
		int selected = findCategory < categories.size() ? findCategory : 0;
		FindCategoryDialog dialog = new FindCategoryDialog(owner, owner.getBounds(), selected, categories);
		dialog.setVisible(true);
		if (dialog.isCancelled()) {
			return;
		}
		findCategory = dialog.getSelectedCategory();
		// A separate flag, because category 0 is a valid choice and cannot mark "none yet".
		categoryFound = true;
		findNextCategory(view);
	}

	/** Selects the next item in the view of the category of the last Find Category */
	public static void findNextCategory(Component view) {
		if (categoryFound && view instanceof Refreshable) {
			((Refreshable) view).findNextCategory();
		}
	}

	/** Tells whether a category number is the one of the last Find Category */
	public static boolean isFindCategory(int category) {
		return category == findCategory;
	}

	/** Tells whether Find Next Category has a category to look for */
	public static boolean hasFindCategory() {
		return categoryFound;
	}

	/** Asks for an item type and number, then selects that item in the view */
	public static void showGotoDialog(JFrame owner, Component view) {
		// Other views have no items to go to, so no dialog opens.
		if (!(view instanceof Refreshable)) {
			return;
		}
		GotoDialog dialog = new GotoDialog(owner, owner.getBounds(), (Refreshable) view, gotoItemType, gotoItemNumber);
		dialog.setVisible(true);
		if (dialog.isCancelled()) {
			return;
		}
		gotoItemType = dialog.getItemType();
		gotoItemNumber = dialog.getNumber();
		((Refreshable) view).selectGotoItem();
	}

	/** Returns the item number (from 1) of the last Goto */
	public static int getGotoNumber() {
		return gotoItemNumber;
	}

	/** Returns the item type of the last Goto */
	public static int getGotoItemType() {
		return gotoItemType;
	}
}
