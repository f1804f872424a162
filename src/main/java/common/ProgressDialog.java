/*
 * Shows a centered dialog with the title as its message above an indeterminate progress bar; it
 * becomes visible inside the constructor, so callers only hide it.
 */
package common;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public final class ProgressDialog
		extends Dialog {
	private JPanel panel;
	private JProgressBar progressBar;
	private JLabel messageLabel;
	private Window owner;

	public ProgressDialog(final RegistrationDialog owner, final String title) {
		super((Window)owner, title);
		this.owner = owner;
		panel = new JPanel();
		progressBar = new JProgressBar();
		messageLabel = new JLabel(title);
		progressBar.setIndeterminate(true);
		add(panel);
		panel.add(messageLabel, "North");
		panel.add(progressBar, "South");
		this.pack();
		// Centers over the owner: e.g. owner x 100 and width 400 with dialog width 200 gives x =
		// 100 + 100 = 200.
		this.setLocation(this.owner.getX()+(this.owner.getWidth()-this.getWidth())/2, this.owner.getY()+(this.owner.getHeight()-this.getHeight())/2);
		this.setVisible(true);
	}
}
