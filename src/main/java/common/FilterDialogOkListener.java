/*
 * Writes straight into the package-private fields of FilterDialog; unlike
 * FilterDialogCancelListener it leaves owner.enabled unchanged.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Takes the filter modes chosen in the filter dialog and closes it */
final class FilterDialogOkListener implements ActionListener {
	private final FilterDialog owner;

	FilterDialogOkListener(FilterDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Each getFilterMode is true when the first of that editor's two modes is chosen.
		owner.ratingFilter = owner.ratingField.getFilterMode();
		owner.commentFilter = owner.commentField.getFilterMode();
		owner.authorFilter = owner.authorField.getFilterMode();
		owner.sourceFileFilter = owner.sourceFileField.getFilterMode();
		// Disposed only after all four modes are copied.
		owner.dialog.dispose();
	}
}
