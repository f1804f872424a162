package common;

import javax.swing.JMenuItem;

/** A recent file entry of the menu that the file history fills */
final class HistoryMenuItem extends JMenuItem {

	HistoryMenuItem(FileHistory history, String text) {
		// The given text becomes the menu entry's label.
		super(text);
	}
}
