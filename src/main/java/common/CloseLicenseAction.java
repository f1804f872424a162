/*
 * Action behind both the license dialog's Close button and its Escape key binding; either way it
 * disposes the dialog.
 */
package common;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseLicenseAction extends AbstractAction {
	CloseLicenseAction( LicenseDialog parent, String text ) {
		super( text );
		this.parent = parent;
	}
	
	@Override
	public final void actionPerformed( ActionEvent event ) {
		parent.dispose();
	}
	
	private LicenseDialog parent;
}
