package common;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Validates the user name and licence key of the registration dialog when Enter is pressed in the key field */
final class LicenseKeyListener extends KeyAdapter {
	private RegistrationDialog2 dialog;

	LicenseKeyListener(final RegistrationDialog2 dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void keyPressed(final KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_ENTER) {
			// Enter acts like clicking Validate, so the same check runs either way.
			this.dialog.validateButton.doClick();
		}
	}
}
