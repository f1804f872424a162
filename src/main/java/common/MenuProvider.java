package common;

import javax.swing.JMenu;

/** A window that the file history lists its recent files in, and opens them through */
public interface MenuProvider {

	/** Returns the menu that the recent files are listed at the end of */
	JMenu getMenu();

	/** Opens the file at the given path */
	void openFile(String location);
}
