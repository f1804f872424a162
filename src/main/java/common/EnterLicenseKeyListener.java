/*
 * Opens the key-entry dialog for the owner's product and, once setVisible returns, refreshes the
 * owner's license status display.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EnterLicenseKeyListener
		implements ActionListener {
	private RegistrationDialog owner;

	EnterLicenseKeyListener(final RegistrationDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent actionEvent) {
		final RegistrationDialog2 registrationDialog2 = new RegistrationDialog2(this.owner, this.owner.productName);
		registrationDialog2.setVisible(true);
		this.owner.refreshStatus();
	}
}
