package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Pastes the clipboard's text into the licence key field of the registration dialog */
final class PasteLicenseKeyListener implements ActionListener {
	private RegistrationDialog2 dialog;

	PasteLicenseKeyListener(final RegistrationDialog2 dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		// Replaces the field's whole text with the clipboard text; it does not insert at the
		// caret.
		this.dialog.licenseKeyField.setText(this.dialog.pasteFromClipboard());
	}
}
