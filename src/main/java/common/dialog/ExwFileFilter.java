/*
 * Describes workspace files for ExFileChooser by passing extension "exw", a label and
 * FileType.EMPTY to FileFilterBase.
 */
package common.dialog;

import common.FileFilterBase;
import common.FileType;

final class ExwFileFilter extends FileFilterBase {
/* Class Variables */
	private ExFileChooser chooser;

/* Constructors */
	ExwFileFilter(ExFileChooser chooser) {
		super("exw", "Workspace Files (EXW)", FileType.EMPTY);
		this.chooser = chooser;
	}
}
