/*
 * Filter for VL70m files that accepts directories and files whose extension is lib, mid or syx. It
 * uses its own accept in place of single-extension matching.
 */
package common.dialog;

import common.FileFilterBase;
import common.FileType;

import java.io.File;

final class VlLibFileFilter extends FileFilterBase {	
/* Class Variables */
	private ExFileChooser chooser;

/* Constructors */
	VlLibFileFilter(ExFileChooser chooser) {
		super("", "VL70m Files (LIB, SYX, MID), ", FileType.EMPTY);
		this.chooser = chooser;
	}
	
/* Class Methods */
	@Override
	public final boolean accept(File file) {
		if (file.isDirectory()) 			
			return true;
		String s = getExtension(file);
		// A null from getExtension is rejected.
		if (s != null) {
			if (s.equals("lib") || s.equals("mid") || s.equals("syx"))
				return true;
			else
				return false;
		}
		return false;
	}
}
