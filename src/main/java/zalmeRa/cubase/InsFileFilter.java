package zalmeRa.cubase;

import common.FileFilterBase;

/** File chooser filter for the .ins files that a Sonar instrument definition export writes */
final class InsFileFilter extends FileFilterBase {
	InsFileFilter() {
		// Passes the extension "ins" and the label the file chooser lists.
		super("ins", "Sonar Instrument Definition Files (*.INS)");
	}
}
