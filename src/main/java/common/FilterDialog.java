/*
 * Holds four on/off filter flags (rating, comment, author and source file) and, when asked, shows
 * a modal dialog to edit them. showDialog builds one DefaultFilterEditor per filter, seeded from
 * the flags, next to a column of OK and Cancel buttons. The OK and Cancel listeners and the Escape
 * action each receive this instance; the package-private fields let them reach the dialog and the
 * editors. Because the dialog is modal, showDialog does not return until it closes.
 */
package common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import common.ui.ContentPanel;

public final class FilterDialog {
    
    /**
     * Set by the constructor and read by the getters and by showDialog to seed each editor;
     * nothing in this class writes them back from the editors.
     */
    boolean commentFilter, authorFilter, sourceFileFilter, ratingFilter;
    boolean enabled;
    JDialog dialog;
    DefaultFilterEditor ratingField;
    DefaultFilterEditor commentField;
    DefaultFilterEditor authorField;
    DefaultFilterEditor sourceFileField;
    private SynthChildWindow owner = null;
    
    public FilterDialog(boolean rating, boolean comment, boolean author, boolean source) {
        this.ratingFilter = rating;
        this.commentFilter = comment;
        this.authorFilter = author;
        this.sourceFileFilter = source;
    }
    
    public final boolean isComment() { return commentFilter; }
    public final boolean isAuthor() { return authorFilter; }
    public final boolean isSourceFile() { return sourceFileFilter; }
    public final boolean isRating() { return ratingFilter; }
    
    public final boolean isEnabled() { return this.enabled; }
    
    /**
     * owner must not be null: it supplies the dialog's parent frame and the bounds used for
     * centring. Each call builds new editors and a new dialog, replacing the fields from any
     * earlier call.
     */
    public final void showDialog(SynthChildWindow owner) { 
        
        this.owner = owner;
        
        ratingField = new DefaultFilterEditor("Rating",
                                              "Match When Equal",
                                              "Match when Greater Than Or Equal To",
                                              this.ratingFilter);
        
        commentField = new DefaultFilterEditor("Comment",
                                               "Regular Expression",
                                               "Match Value",
                                               this.commentFilter);
        
        authorField = new DefaultFilterEditor("Author",
                                              "Regular Expression",
                                              "Match Value",
                                              this.authorFilter);
        
        sourceFileField = new DefaultFilterEditor("Source File",
                                                  "Regular Expression",
                                                  "Match Value",
                                                  this.sourceFileFilter);
        
        JPanel p = new JPanel();
        p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        p.add(ratingField);
        p.add(commentField);
        p.add(authorField);
        p.add(sourceFileField);
        
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new FilterDialogCancelListener(this));
        
        JButton okButton = new JButton("OK");
        // A vertical BoxLayout stretches components up to their maximum size, so capping OK at
        // Cancel's preferred size keeps the two buttons the same width.
        okButton.setMaximumSize(cancelButton.getPreferredSize());
        okButton.addActionListener(new FilterDialogOkListener(this));
        
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // The 10-pixel struts space the buttons apart, and the trailing glue takes the leftover
        // height so the buttons stay at the top.
        buttonPanel.add(Box.createVerticalStrut(10));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createVerticalStrut(10));
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createVerticalStrut(10));
        buttonPanel.add(Box.createVerticalGlue());
        
        // The panels and editors are made non-opaque so the ContentPanel installed below shows
        // through them.
        p.setOpaque(false);
        ratingField.setOpaque(false);
        commentField.setOpaque(false);
        authorField.setOpaque(false);
        sourceFileField.setOpaque(false);
        buttonPanel.setOpaque(false);
        
        // The final true makes the dialog modal, which is why setVisible has to be the last step.
        dialog = new JDialog(this.owner.getMainFrame(), AbstractMainFrame.getDefaultName() + " Configure Filters", true);
        dialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        
        ContentPanel contentPanel = new ContentPanel();
        contentPanel.setLayout(new BorderLayout(10, 10));
        
        dialog.setContentPane(contentPanel);
        dialog.getContentPane().add(p, BorderLayout.CENTER);
        dialog.getContentPane().add(buttonPanel, BorderLayout.EAST);
        
        // Packing first gives the dialog its real size before it is centred.
        dialog.pack();
        dialog.setResizable(false);
        
        // center dialog over parent window
        Dimension ownerSize = this.owner.getSize();
        Dimension dialogSize = dialog.getSize();
        // Example: an owner at x = 200 that is 600 wide, with a dialog 400 wide, places the dialog
        // at x = 200 + 100 = 300; y is worked out the same way.
        dialog.setLocation((this.owner.getX() + (ownerSize.width - dialogSize.width) / 2), (this.owner.getY() + (ownerSize.height - dialogSize.height) / 2));
        
        AbstractMainFrame.enableHelp(dialog.getRootPane(), "FileNew");
        
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Binding on the root pane with WHEN_IN_FOCUSED_WINDOW makes Escape work whichever control
        // inside the dialog has focus.
        dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, "ESCAPE");
        dialog.getRootPane().getActionMap().put("ESCAPE", new FilterDialogEscapeAction(this));
        
        // Blocks here until the dialog is closed, since it is modal, so all setup has to happen
        // before this call.
        dialog.setVisible(true);
        
    }
    
}
