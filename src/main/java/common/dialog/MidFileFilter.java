/*
 * Describes MIDI files for ExFileChooser by passing extension "mid", a label and FileType.MID to
 * FileFilterBase.
 */
package common.dialog;

import common.FileFilterBase;
import common.FileType;

final class MidFileFilter extends FileFilterBase {	
/* Class Variables */
	private ExFileChooser chooser;

/* Constructors */
	MidFileFilter(ExFileChooser chooser) {
		super("mid", "MIDI Files (MID)", FileType.MID);
		this.chooser = chooser;
	}
}
