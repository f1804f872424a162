/*
 * Describes S1A files for ExFileChooser by passing extension "s1a", a label and FileType.S1A to
 * FileFilterBase.
 */
package common.dialog;

import common.FileFilterBase;
import common.FileType;

final class S1aFileFilter extends FileFilterBase {	
/* Class Variables */
	private ExFileChooser chooser;

/* Constructors */
	S1aFileFilter(ExFileChooser chooser) {
		super("s1a", "EX Synth All Files (S1A) ", FileType.S1A);
		this.chooser = chooser;
	}
}
