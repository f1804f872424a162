package common;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Escape in the filter dialog: closes it as Cancel does */
final class FilterDialogEscapeAction extends AbstractAction {
	private final FilterDialog owner;

	FilterDialogEscapeAction(FilterDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Runs the Cancel listener itself, so Escape and Cancel always have the same effect.
		new FilterDialogCancelListener(owner).actionPerformed(event);
	}
}
