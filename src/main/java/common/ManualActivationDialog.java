/*
 * Modal dialog shown for an offline activation. If LicenseManager's request file exists, the
 * dialog gives the path of that request and the activation file path to save the vendor's reply
 * as. Otherwise it shows the licence key status message. The text sits in a read-only, transparent
 * text area above a Close button that disposes the dialog.
 */
package common;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/** The dialog of the offline activation: it tells where the activation request was written and where the activated licence goes */
final class ManualActivationDialog extends JDialog {
	ManualActivationDialog(final Frame owner, final String productName) {
		super(owner, "Activate " + productName + " License Offline", true);
		final String text;
		// The text depends only on whether the request file exists. writeManualActivationRequest
		// deletes that file at its start and writes it again only for a valid key that yields a
		// request.
		if (LicenseManager.getRequestFile().exists()) {
			text = "The activation request for " + productName + " has been written to:\n\n    " + LicenseManager.getRequestFile()
					+ "\n\nSend this file to the vendor from a computer with an Internet connection and save the\nactivation file that you receive as:\n\n    "
					+ LicenseManager.getActivationFile() + "\n\nThen close this dialog.";
		} else {
			text = "No activation request could be written for " + productName + ":\n\n    " + LicenseManager.getKeyStatusMessage();
		}
		final JTextArea message = new JTextArea(text);
		message.setEditable(false);
		message.setOpaque(false);
		final JButton closeButton = new JButton("Close");
		closeButton.addActionListener(event -> dispose());
		final JPanel buttonPanel = new JPanel();
		buttonPanel.add(closeButton);
		final JPanel contentPane = new JPanel(new BorderLayout(10, 10));
		contentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		contentPane.add(message, BorderLayout.CENTER);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		setContentPane(contentPane);
		setResizable(false);
		pack();
		setLocationRelativeTo(owner);
	}
}
