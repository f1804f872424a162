/*
 * Writes a manual activation request, shows the manual activation dialog over the registration
 * dialog's parent, then reloads the license and refreshes the displayed status.
 */
package common;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OfflineActivationListener
		implements ActionListener {
	private RegistrationDialog owner;

	OfflineActivationListener(final RegistrationDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent actionEvent) {
		LicenseManager.writeManualActivationRequest();
		// The owner's parent must be a Frame for this cast.
		final ManualActivationDialog manualActivationDialog = new ManualActivationDialog((Frame)this.owner.getParent(), this.owner.productName);
		manualActivationDialog.setVisible(true);
		LicenseManager.reload();
		this.owner.refreshStatus();
	}
}
