/*
 * Accepts bank files by extension, in any letter case: .S1Y and .S1V always, .S1A only when the
 * flash-bank flag is set; otherwise it shows an error naming the allowed types and returns false.
 */
package common;

import javax.swing.JOptionPane;

final class BankFileValidator
		extends PathValidator {
	private boolean flashBank;
	private ReferenceListPanel owner2;

	@Override
	public final boolean validate(final String s) {
		final String upperCase = s.toUpperCase();
		String s2;
		String s3;
		if (this.flashBank) {
			s2 = "FLASH";
			s3 = "S1A, S1Y or S1V";
		} else {
			s2 = "RAM";
			s3 = "S1Y or S1V";
		}
		// E.g. "x.s1a" with the RAM flag fails all three tests and reaches the error dialog.
		if ((upperCase.endsWith(".S1A") && this.flashBank) || upperCase.endsWith(".S1Y") || upperCase.endsWith(".S1V")) {
			return true;
		}
		JOptionPane.showMessageDialog(this.owner, "Only " + s3 + " files can reference an S1M file as a " + s2 + " bank", "ex.factory", JOptionPane.ERROR_MESSAGE);
		return false;
	}

	BankFileValidator(final ReferenceListPanel owner2, final ReferenceListPanel referenceListPanel, final boolean b) {
		super(referenceListPanel);
		this.owner2 = owner2;
		this.flashBank = b;
	}
}
