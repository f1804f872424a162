package common;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 * Two modes: an editable combo of existing authors, or a free text field for a new author. Exactly
 * one of the two is created, and getAuthor reads whichever exists.
 */
public final class AuthorDialog extends ConfirmDialog {
    private FormPanel content;
    private JComboBox authorCombo;
    private LimitedTextField authorField;

    private AuthorDialog(JFrame mainFrame, String title) {
        super(mainFrame, title);

        content = new FormPanel();
        content.setBorder(BorderFactory.createEtchedBorder());
    }

    public AuthorDialog(JFrame mainFrame, Vector authors) {
        this(mainFrame, "Set Author for File");

        // Construct GUI components
        authorCombo = new JComboBox(authors);
        authorCombo.setEditable(true);
        // The combo is editable, so "Unknown" is shown even when the list does not contain it.
        authorCombo.setSelectedItem("Unknown");

        // Add components to the panel
        content.addRow("Authors", authorCombo);

        // Layout and pack the dialog
        layoutDialog(mainFrame);
    }

    public AuthorDialog(AbstractMainFrame mainFrame) {
        this(mainFrame, "Create New Author");

        // Create dialog components
        authorField = new LimitedTextField(50);

        // Add components to the panel
        content.addRow("Author", authorField);

        // Layout and pack the dialog
        layoutDialog(mainFrame);
    }

    /**
     * Centres over the frame, then clamps only the top-left corner to 0. For example, frame x=10
     * width 300 and dialog width 400 gives 10 + (300-400)/2 = -40, clamped to 0.
     */
    private void layoutDialog(JFrame mainFrame) {
        setContentPane(content);
        setResizable(false);
        pack();

        Dimension size = mainFrame.getSize();
        Dimension dialogSize = getSize();

        setLocation(mainFrame.getX() + (size.width - dialogSize.width) / 2,
                mainFrame.getY() + (size.height - dialogSize.height) / 2);

        // Make sure the dialog is not off screen
        if (getX() < 0) {
            setLocation(0, getY());
        }

        if (getY() < 0) {
            setLocation(getX(), 0);
        }

        // Catch 'HELP' on the root pane
        AbstractMainFrame.enableHelp(getRootPane(), "FileAuthorDialog");
    }

    /**
     * A non-null combo means the author-list constructor was used. Its selection may be typed text
     * that is not in the list.
     */
    public final String getAuthor() {
        if (authorCombo != null) {
            return (String) authorCombo.getSelectedItem();
        } else {
            return authorField.getText();
        }
    }
}
