/*
 * Disposes the license dialog when its window close box is used, since the dialog itself is set to
 * do nothing on close.
 */
package common;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class LicenseWindowListener extends WindowAdapter {
	LicenseWindowListener( LicenseDialog parent ) {
		super();
		this.parent = parent;
	}

	@Override
	public final void windowClosing( WindowEvent event ) {
		parent.dispose();
	}

	private LicenseDialog parent;
}
