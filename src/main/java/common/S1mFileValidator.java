/*
 * Accepts only paths ending in .S1M, in any letter case; for anything else it shows an error
 * dialog over the owner and returns false.
 */
package common;

import javax.swing.JOptionPane;

final class S1mFileValidator
		extends PathValidator {
	private ReferenceListPanel owner3;

	@Override
	public final boolean validate(final String s) {
		if (s.toUpperCase().endsWith(".S1M")) {
			return true;
		}
		JOptionPane.showMessageDialog(this.owner, "Only S1M files can be referenced", "ex.factory", JOptionPane.ERROR_MESSAGE);
		return false;
	}

	S1mFileValidator(final ReferenceListPanel owner3, final ReferenceListPanel referenceListPanel) {
		super(referenceListPanel);
		this.owner3 = owner3;
	}
}
