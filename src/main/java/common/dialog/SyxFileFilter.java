/*
 * Describes SysEx files for ExFileChooser by passing extension "syx", a label and FileType.SYX to
 * FileFilterBase.
 */
package common.dialog;

import common.FileFilterBase;
import common.FileType;

final class SyxFileFilter extends FileFilterBase {	
/* Class Variables */
	private ExFileChooser chooser;
	
/* Constructors */
	SyxFileFilter(ExFileChooser chooser) {
		super("syx", "SYSEX Files (SYX)", FileType.SYX);
		this.chooser = chooser;
	}
}
