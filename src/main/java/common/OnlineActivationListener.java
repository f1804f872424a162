/*
 * Starts a new ActivationTask on each click; owner is package-visible because the task reads it to
 * build its progress dialog and refresh status.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OnlineActivationListener
		implements ActionListener {
	final RegistrationDialog owner;

	OnlineActivationListener(final RegistrationDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent actionEvent) {
		final ActivationTask activationTask = new ActivationTask(this, this.owner);
		activationTask.start();
	}
}
