/*
 * Describes AN1 voice files for ExFileChooser by passing extension "an1", a label and
 * FileType.EMPTY to FileFilterBase.
 */
package common.dialog;

import common.FileFilterBase;
import common.FileType;

final class An1FileFilter extends FileFilterBase {
/* Class Variables */
	private ExFileChooser chooser;

/* Constructors */
	An1FileFilter(ExFileChooser chooser) {
		super("an1", "AN1x Voice Files (AN1)", FileType.EMPTY);
		this.chooser = chooser;
	}
}
