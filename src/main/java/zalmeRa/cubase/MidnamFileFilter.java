package zalmeRa.cubase;

import common.FileFilterBase;

/** File chooser filter for the .midnam files that a ProTools MIDI name export writes */
final class MidnamFileFilter extends FileFilterBase {
	MidnamFileFilter() {
		// Passes the extension "midnam" and the label the file chooser lists.
		super("midnam", "ProTools MIDI Name Files (*.MIDNAM)");
	}
}
