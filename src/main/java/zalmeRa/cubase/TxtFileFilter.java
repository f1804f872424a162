package zalmeRa.cubase;

import common.FileFilterBase;

/** File chooser filter for the .txt files that a Cubase patch script export writes */
final class TxtFileFilter extends FileFilterBase {
	/**
	 * Passes the extension "txt" and the label the file chooser lists.
	 */
	TxtFileFilter() {
		super("txt", "Cubase Patch Script Files (*.TXT)");
	}
}
