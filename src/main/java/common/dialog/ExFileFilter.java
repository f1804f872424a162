/*
 * Combined filter that accepts directories and files whose extension is one of the seven S1 kinds
 * or an1. It overrides accept, so the empty extension it passes to FileFilterBase plays no part in
 * matching here.
 */
package common.dialog;

import common.FileFilterBase;
import common.FileType;

import java.io.File;

final class ExFileFilter extends FileFilterBase {	
/* Class Variables */
	private ExFileChooser chooser;

/* Constructors */
	ExFileFilter(ExFileChooser chooser) {
		super("", "EX Files (S1A, S1M, S1P, S1R, S1S, S1V, S1Y, AN1)", FileType.EMPTY);
		this.chooser = chooser;
	}
	
/* Class Methods */
	@Override
	public final boolean accept(File file) {
		// Directories pass so the user can still navigate folders.
		if (file.isDirectory())
			return true;
		String s = getExtension(file);
		// A null from getExtension is rejected.
		if (s != null) {			
			if (s.equals("s1a") || s.equals("s1m") || s.equals("s1p") || 
				s.equals("s1r") || s.equals("s1s") || s.equals("s1v") || 
				s.equals("s1y") || s.equals("an1"))
				return true;
			else
				return false;
		}
		return false;
	}
}
