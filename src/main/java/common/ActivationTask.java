/*
 * Shows an indeterminate progress dialog, runs automatic license activation, refreshes the
 * registration dialog, then hides the progress dialog after a one-second pause.
 */
package common;

final class ActivationTask
		extends SwingTask {
	private OnlineActivationListener listener;

	@Override
	public final void doInBackground() {
		final ProgressDialog progressDialog = new ProgressDialog(this.listener.owner, "Activating License");
		LicenseManager.autoActivate();
		this.listener.owner.refreshStatus();
		try {
			// Interruption of the pause is ignored.
			Thread.sleep(1000L);
		}
		catch (Exception ex) {
		}
		progressDialog.setVisible(false);
	}

	ActivationTask(final OnlineActivationListener listener, final RegistrationDialog registrationDialog) {
		super(registrationDialog);
		this.listener = listener;
	}

	@Override
	public final void done() {
	}
}
