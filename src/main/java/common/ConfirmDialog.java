package common;

import common.ui.ContentPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * A modal dialog with OK (and Cancel) below the content that its subclass sets: setVisible(true)
 * returns once the user has closed it, and isCancelled() then tells whether OK was pressed.
 */
public class ConfirmDialog extends JDialog {

	/**
	 * Starts true so that any close other than OK, including one before the user acts, reads as
	 * cancelled.
	 */
	private boolean cancelled = true;
	private JPanel buttonPanel;

	/** Creates a modal dialog with OK and Cancel */
	public ConfirmDialog(Frame owner, String title) {
		this(owner, title, true);
	}

	/** Creates a modal dialog with OK, and Cancel if cancellable */
	public ConfirmDialog(Frame owner, String title, boolean cancellable) {
		super(owner, title, true);
		init(cancellable);
	}

	/** Creates a modal dialog over another dialog with OK, and Cancel if cancellable */
	public ConfirmDialog(Dialog owner, String title, boolean cancellable) {
		super(owner, title, true);
		init(cancellable);
	}

	private void init(boolean cancellable) {
		// The window's close button must not just hide the dialog; the listener below sends it
		// through close(true).
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		JButton okButton = new JButton(new AbstractAction("OK") {
			@Override
			public void actionPerformed(ActionEvent e) {
				close(false);
			}
		});
		AbstractAction cancelAction = new AbstractAction("Cancel") {
			@Override
			public void actionPerformed(ActionEvent e) {
				close(true);
			}
		};
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.setOpaque(false);
		buttons.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		buttons.add(okButton);
		if (cancellable) {
			buttons.add(new JButton(cancelAction));
		}
		getRootPane().setDefaultButton(okButton);
		// Escape runs the cancel action even when no Cancel button is shown.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
		getRootPane().getActionMap().put("cancel", cancelAction);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close(true);
			}
		});
		// Stored last: setContentPane calls made before this, while buttonPanel is null, take the
		// content as given.
		buttonPanel = buttons;
	}

	/** Sets the content, with the OK and Cancel buttons below it */
	@Override
	public void setContentPane(Container content) {
		if (buttonPanel == null) {
			super.setContentPane(content);
			return;
		}
		JPanel pane = new ContentPanel();
		pane.setLayout(new BorderLayout());
		pane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		pane.add(content, BorderLayout.CENTER);
		pane.add(buttonPanel, BorderLayout.SOUTH);
		super.setContentPane(pane);
	}

	private void close(boolean cancel) {
		cancelled = cancel;
		// onDismiss runs only on OK, while the dialog and its fields are still showing.
		if (!cancel) {
			onDismiss();
		}
		// Hiding the modal dialog is what lets the caller's setVisible(true) return.
		setVisible(false);
		dispose();
	}

	/** Called when the user confirms with OK, before the dialog closes */
	public void onDismiss() {
	}

	/** Tells whether the dialog was closed without OK */
	public boolean isCancelled() {
		return cancelled;
	}
}
