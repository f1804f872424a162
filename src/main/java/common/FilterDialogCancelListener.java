package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Closes the filter dialog, keeping the filter modes as they were */
final class FilterDialogCancelListener implements ActionListener {
	private final FilterDialog owner;

	FilterDialogCancelListener(FilterDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// The fields are not read, so the filter modes stay as they were.
		owner.enabled = true;
		owner.dialog.dispose();
	}
}
