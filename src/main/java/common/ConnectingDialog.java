/*
 * Shows a "Connecting to Library" dialog with a message and an indeterminate progress bar, centred
 * over the owning frame. The dialog becomes visible as soon as it is constructed. setMessage swaps
 * the text and re-centres the dialog for its new size.
 */
package common;

import zalmeRa.ZalmeRa;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public final class ConnectingDialog extends JDialog {

    private JPanel panel;
    private JProgressBar progressBar;
    private JLabel messageLabel;
    private AbstractMainFrame owner;

    public ConnectingDialog(ZalmeRa parentFrame, String message) {
        super(parentFrame, "Connecting to Library");
        // The same frame is kept as the owner so every later re-centring uses its current position
        // and size.
        this.owner = parentFrame;
        panel = new JPanel();
        progressBar = new JProgressBar();
        messageLabel = new JLabel(message);
        progressBar.setIndeterminate(true);
        this.add(panel);
        panel.add(messageLabel, BorderLayout.NORTH);
        panel.add(progressBar, BorderLayout.SOUTH);
        layoutDialog();
        // Visible on construction, so callers do not call setVisible themselves.
        this.setVisible(true);
    }
    
    // public methods
    
    public final void setMessage(String message) {
        messageLabel.setText(message);
        // This positions the dialog using its size before the new text is laid out; layoutDialog
        // then repacks it and positions it again.
        this.setLocation(owner.getX() + ((owner.getWidth() - this.getWidth()) / 2), owner.getY() + (owner.getHeight() - this.getHeight()) / 2);
        layoutDialog();
    }
    
    // private methods
    
    private void layoutDialog() {
        // Packing first makes getWidth and getHeight reflect the current message before centring.
        // For example, an owner at x = 100 that is 800 wide, with a dialog 200 wide, puts the
        // dialog at x = 100 + 300 = 400.
        this.pack();
        this.setLocation(owner.getX() + ((owner.getWidth() - this.getWidth()) / 2), owner.getY() + (owner.getHeight() - this.getHeight()) / 2);
    }
    
}
