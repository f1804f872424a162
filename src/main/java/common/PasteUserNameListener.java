package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Pastes the clipboard's text into the user name field of the registration dialog */
final class PasteUserNameListener implements ActionListener {
	private RegistrationDialog2 dialog;

	PasteUserNameListener(final RegistrationDialog2 dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		// Replaces the field's whole text with the clipboard text; it does not insert at the
		// caret.
		this.dialog.userNameField.setText(this.dialog.pasteFromClipboard());
	}
}
