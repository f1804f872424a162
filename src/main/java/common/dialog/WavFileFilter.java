/*
 * Describes WAV files for ExFileChooser through the two-argument FileFilterBase constructor, which
 * takes no FileType.
 */
package common.dialog;

import common.FileFilterBase;

final class WavFileFilter extends FileFilterBase {
/* Class Variables */
	private ExFileChooser chooser;

/* Constructors */
	WavFileFilter(ExFileChooser chooser) {
		super("wav", "Wave Files (WAV)");
		this.chooser = chooser;
	}
}
