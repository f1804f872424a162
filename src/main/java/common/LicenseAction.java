/*
 * Shows the registration dialog, then brings the frame in line with the license state. If the
 * license is still invalid, the title is marked unlicensed. If the license became valid during the
 * dialog, licensing is reloaded and the licensed startup runs.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LicenseAction implements ActionListener
{

	private AbstractMainFrame app;

	LicenseAction(AbstractMainFrame parent)
	{
		this.app = parent;
	}

	public final void actionPerformed(ActionEvent e)
	{
		RegistrationDialog dialog = null;

		// Captured before the dialog opens so that a fresh activation can be told apart from a
		// license that was already valid.
		boolean isLicensed = LicenseManager.isLicenseFullyValid();

		dialog = new RegistrationDialog(this.app, this.app.getAppName());
		dialog.setVisible(true);

		if (!LicenseManager.isLicenseFullyValid())
		{
			this.app.setTitle(this.app.title + "   -- (UNLICENSED: File Save and MIDI Export Disabled)");
			return;
		}
		else
		{
			if (!isLicensed)
			{
				System.out.println("Do Something to enable Licenses");
				LicenseManager.reload();
				this.app.setTitle(this.app.title);
				this.app.runLicensedStartup();
				this.app.menuBar.updateMenus();
			}
			return;
		}
	}
}
