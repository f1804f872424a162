/*
 * Builds a non-resizable license registration dialog with two titled sections: key details with a
 * link to registration instructions, and activation status with online and offline activation
 * buttons. Every shown value comes from static LicenseManager queries in refreshStatus, which also
 * colors each field green or red-on-yellow and shows, hides, enables or disables the buttons. The
 * constructor calls refreshStatus once after packing, and the listeners wired at the end call it
 * again after their license actions. extractUrl reads the link address back out of the HTML the
 * constructor puts in the URL label.
 */
package common;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RegistrationDialog
		extends ConfirmDialog {
	private FormPanel keyPanel;
	private FormPanel statusPanel;
	private JLabel instructionLabel;
	private JLabel urlLabel;
	private JLabel keyLabel;
	private JLabel userNameLabel;
	private JLabel keyStatusLabel;
	private JButton enterKeyButton;
	private JButton onlineButton;
	private JButton offlineButton;
	private JLabel activationFileLabel;
	private JLabel activatedLabel;
	private JPanel buttonPanel;
	/**
	 * Product title passed in; the key-entry and manual-activation dialogs opened by the listeners
	 * read it.
	 */
	String productName;
	private static boolean assertionsDisabled = !RegistrationDialog.class.desiredAssertionStatus();

	public RegistrationDialog(final AbstractMainFrame owner, final String title) {
		super(owner, "Register " + title, false);
		this.productName = title;
		this.keyPanel = new FormPanel();
		this.statusPanel = new FormPanel();
		this.instructionLabel = new JLabel("For details on how to register " + title + ", visit:");
		this.urlLabel = new JLabel("http://www.product-site.example/registration.html");
		// True only when a desktop exists and supports opening a browser; otherwise the address
		// stays plain, unclickable text.
		boolean b = false;
		if (Desktop.isDesktopSupported()) {
			b = false;
			if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				b = true;
			}
		}
		if (b) {
			// Turn the address into a clickable link that opens the browser
			this.urlLabel.setText("<html>" + "<a href=\"" + this.urlLabel.getText() + "\">" + this.urlLabel.getText() + "</a>" + "</html>");
			this.urlLabel.setCursor(new Cursor(12));
			// LinkClickListener2 reads the address back with extractUrl, so the <a href="...">
			// form built above must stay as it is.
			this.urlLabel.addMouseListener(new LinkClickListener2());
		}
		this.userNameLabel = new JLabel();
		this.userNameLabel.setBorder(BorderFactory.createLoweredBevelBorder());
		this.keyLabel = new JLabel(LicenseManager.getLicenseKey());
		this.keyLabel.setBorder(BorderFactory.createLoweredBevelBorder());
		this.keyStatusLabel = new JLabel();
		this.keyStatusLabel.setBorder(BorderFactory.createLoweredBevelBorder());
		this.enterKeyButton = new JButton("Enter User Name and License Key");
		this.keyPanel.addRow("", this.instructionLabel);
		this.keyPanel.addRow("", this.urlLabel);
		// This row shows LicenseManager.getHardwareId(), which refreshStatus sets again.
		this.keyPanel.addRow("User Name", this.userNameLabel);
		this.keyPanel.addRow("License Key", this.keyLabel);
		this.keyPanel.addRow("License Key Status", this.keyStatusLabel);
		this.keyPanel.addRow("", this.enterKeyButton);
		this.onlineButton = new JButton("Activate License Online");
		this.offlineButton = new JButton("Activate License Offline");
		this.buttonPanel = new JPanel();
		this.buttonPanel.add(this.onlineButton);
		this.buttonPanel.add(this.offlineButton);
		this.activationFileLabel = new JLabel();
		this.activationFileLabel.setBorder(BorderFactory.createLoweredBevelBorder());
		this.activatedLabel = new JLabel();
		this.activatedLabel.setBorder(BorderFactory.createLoweredBevelBorder());
		this.statusPanel.addRow("License Activation File", this.activationFileLabel);
		this.statusPanel.addRow("License Activated", this.activatedLabel);
		this.statusPanel.addRow("", this.buttonPanel);
		this.keyPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "License Key"));
		this.statusPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "License Activation Status"));
		final JPanel contentPane = new JPanel();
		contentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.PAGE_AXIS));
		contentPane.add(this.keyPanel);
		contentPane.add(this.statusPanel);
		this.setContentPane(contentPane);
		contentPane.setOpaque(false);
		this.userNameLabel.setOpaque(true);
		this.keyLabel.setOpaque(true);
		this.keyStatusLabel.setOpaque(true);
		this.activationFileLabel.setOpaque(true);
		this.activatedLabel.setOpaque(true);
		this.buttonPanel.setOpaque(false);
		this.setResizable(false);
		// pack() must come before refreshStatus, which calls getGraphics(); that returns null
		// until the dialog is displayable, and packing makes it displayable.
		this.pack();
		this.refreshStatus();
		final Dimension size = this.getSize();
		// Centers on the owner's screen position: e.g. owner at x 100, width 800, dialog width 400
		// gives x = 100 + 400 - 200 = 300. Only a negative x is clamped to 0; y stays as computed.
		this.setLocation((int)(owner.getLocationOnScreen().getX() + owner.getWidth() / 2 - size.width / 2), (int)(owner.getLocationOnScreen().getY() + owner.getHeight() / 2 - size.height / 2));
		if (this.getX() < 0) {
			this.setLocation(0, this.getY());
		}
		this.enterKeyButton.addActionListener(new EnterLicenseKeyListener(this));
		this.onlineButton.addActionListener(new OnlineActivationListener(this));
		this.offlineButton.addActionListener(new OfflineActivationListener(this));
	}

	/**
	 * Re-reads every license value, resizes and repacks, then restyles; it runs from the
	 * constructor and after each key entry or activation attempt.
	 */
	final void refreshStatus() {
		this.userNameLabel.setText(LicenseManager.getHardwareId());
		this.keyLabel.setText(LicenseManager.getLicenseKey());
		this.keyStatusLabel.setText(LicenseManager.getKeyStatusMessage());
		this.activationFileLabel.setText(LicenseManager.getFileStatusMessage());
		this.activatedLabel.setText(LicenseManager.getActivationMessage());
		// Reserves the pixel width of five groups of five W characters in the current font, so a
		// short or empty key does not shrink the field; the label's current height is kept.
		final int stringWidth = this.getGraphics().getFontMetrics().stringWidth("WWWWW-WWWWW-WWWWW-WWWWW-WWWWW");
		this.keyLabel.setPreferredSize(new Dimension(stringWidth, this.keyLabel.getHeight()));
		this.keyLabel.setMinimumSize(new Dimension(stringWidth, this.keyLabel.getHeight()));
		// Repack so the new preferred size takes effect.
		this.pack();
		if (!LicenseManager.hasKeyStatus()) {
			this.keyLabel.setForeground(Color.RED);
			this.userNameLabel.setForeground(Color.RED);
			this.keyLabel.setBackground(Color.YELLOW);
			this.userNameLabel.setBackground(Color.YELLOW);
		} else {
			this.keyLabel.setForeground(Color.BLACK);
			this.userNameLabel.setForeground(Color.BLACK);
			this.keyLabel.setBackground(new Color(0, 220, 0));
			this.userNameLabel.setBackground(new Color(0, 220, 0));
		}
		// Until the key is valid only key entry is offered and the activation buttons are
		// disabled; once it is valid the entry button is hidden.
		if (!LicenseManager.isKeyValid()) {
			this.keyStatusLabel.setForeground(Color.RED);
			this.keyStatusLabel.setBackground(Color.YELLOW);
			this.enterKeyButton.setVisible(true);
			this.onlineButton.setEnabled(false);
			this.offlineButton.setEnabled(false);
		} else {
			this.keyStatusLabel.setForeground(Color.BLACK);
			this.keyStatusLabel.setBackground(new Color(0, 220, 0));
			this.enterKeyButton.setVisible(false);
			this.onlineButton.setEnabled(true);
			this.offlineButton.setEnabled(true);
		}
		// The file label turns green only when a file status exists and the file is valid.
		if (LicenseManager.hasFileStatus() && LicenseManager.isFileValid()) {
			this.activationFileLabel.setForeground(Color.BLACK);
			this.activationFileLabel.setBackground(new Color(0, 220, 0));
		} else {
			this.activationFileLabel.setForeground(Color.RED);
			this.activationFileLabel.setBackground(Color.YELLOW);
		}
		// Activation buttons are hidden once the activation file is valid, whatever the key's
		// state.
		if (!LicenseManager.isFileValid()) {
			this.activatedLabel.setForeground(Color.RED);
			this.activatedLabel.setBackground(Color.YELLOW);
			this.onlineButton.setVisible(true);
			this.offlineButton.setVisible(true);
		} else {
			this.activatedLabel.setForeground(Color.BLACK);
			this.activatedLabel.setBackground(new Color(0, 220, 0));
			this.onlineButton.setVisible(false);
			this.offlineButton.setVisible(false);
		}
	}

	/**
	 * Returns the text between the first <a href=" and the first "> in s, e.g. <html><a
	 * href="U">U</a></html> gives U.
	 */
	static String extractUrl(final String s) {
		return s.substring(s.indexOf("<a href=\"") + "<a href=\"".length(), s.indexOf("\">"));
	}
}
