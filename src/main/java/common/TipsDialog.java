package common;

import zalmeRa.ZalmeRa;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

import common.ui.ContentPanel;

/**
 * Provides the dialog that appears on startup to display the tips and tricks
 * for using the application.
 * <p>
 * It loads the contents of the tips and tricks help file url and parses it
 * splitting it up so that it can be displayed on a tip by tip basis.
 */
public final class TipsDialog extends JDialog
{
    /**
     * The dialog's constructor builds the modal dialog, shows the next tip
     * and, if an owner is given, centers the dialog on its owner.
     * 
     * @param owner The owner of the dialog.
     * @param title The title to be used for the dialog's title bar.
     * @param showAtStartup The initial state of the "Show Tips at Startup"
     * check box.
     * @param tipIndex The index of the tip before the one to display.
     */
    public TipsDialog(ZalmeRa owner, String title, boolean showAtStartup, int tipIndex)
    {
        super(owner, title);

        this.owner = owner;
        this.showAtStartup = showAtStartup;
        // The index names the tip before the one shown, because showNextTip increments it first.
        // Passing 3 shows tip 4, passing -1 shows tip 0, and passing the last index wraps round to
        // 0.
        this.tipIndex = tipIndex;
        
        // Being modal, the dialog blocks the caller of setVisible(true) until it is disposed.
        // After that the caller can read getTipIndex and isShowAtStartup.
        this.setModal(true);

        //
        // handle window closing using the listener created below
        //
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        ContentPanel cp = new ContentPanel();
        cp.setLayout(new BorderLayout(10, 10));
        cp.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        //
        // create the actions that the user can select via the various buttons
        // on the bottom of this dialog
        //
        CloseTipsAction closeAction = new CloseTipsAction(this, "Close");
        NextTipAction nextTipAction = new NextTipAction(this, "Next Tip");
        ShowTipsToggleAction showAction = new ShowTipsToggleAction(this, "Show Tips at Startup");

        //
        // create the panel that will hold the buttons and other controls
        // that appear at the bottom of this dialog
        //
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        buttonsPanel.setOpaque(false);

        //
        // create the close and next tip buttons and the startup check
        // box from the actions created above
        //
        JButton closeButton = new JButton(closeAction);
        JButton nextButton = new JButton(nextTipAction);
        JCheckBox startupCheck = new JCheckBox(showAction);
        // The box starts from the same flag that ShowTipsToggleAction flips, so the box and the
        // flag agree from the outset.
        startupCheck.setSelected(showAtStartup);
        startupCheck.setOpaque(false);

        //
        // give the close button the preferred size of the next tip button
        // so that both buttons have the same size
        //
        closeButton.setMaximumSize(nextButton.getPreferredSize());
        closeButton.setPreferredSize(nextButton.getPreferredSize());
        closeButton.setMinimumSize(nextButton.getPreferredSize());

        //
        // add the buttons to the previously created buttons panel
        //
        buttonsPanel.add(closeButton);
        buttonsPanel.add(nextButton);
        buttonsPanel.add(startupCheck);
 
        //
        // add the buttons panel to the content panel
        //
        cp.add(buttonsPanel, BorderLayout.SOUTH);

        //
        // the content editor pane will contain a single tip once the dialog
        // is displayed
        //
        tipsPane = new JEditorPane();
        tipsPane.setEditable(false);
        tipsPane.setEditorKit(new HTMLEditorKit());
        // 300 by 200 is only the starting size. When an owner is given, the width is replaced by
        // half the owner's width further down.
        tipsPane.setPreferredSize(new Dimension(300, 200));

        //
        // insert the tips page into a scroll pane in case the user needs
        // to use the vertical scroll bar to see all of a tip
        //
        scrollPane = new JScrollPane(tipsPane, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        
        //
        // ensure that the content panel is set as the dialog's content pane
        // (super is used so that the scroll pane is not added to the content
        // panel's center part)
        //
        super.setContentPane(cp);

        //
        // add the tip panel to the dialog (it will be added to content pane's 
        // center using the setContentPane() which handles this specifically)
        //
        this.setContentPane(scrollPane);

        //
        // move to the next tip
        //
        showNextTip();
        
        //
        // close the dialog when its window is closed and register the ESC key
        // so that it calls the CloseTipsAction to close this dialog
        //
        addWindowListener(new TipsWindowListener(this));
        KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
            .put(esc, "ESCAPE");
        // The WHEN_IN_FOCUSED_WINDOW map makes ESC work whichever component in the dialog has
        // focus. It runs the same action object as the Close button.
        getRootPane().getActionMap().put("ESCAPE", closeAction);

        // pack() fixes the height from the preferred sizes; with an owner, only the width is
        // replaced afterwards.
        pack();
        
        //
        // if the owning frame object was supplied then center this dialog
        // on its owner
        //
        if (owner != null)
        {
            //
            // set the width of the dialog to be half the width of the owner
            // (the height of the dialog is left at its preferred setting)
            // then calculate the position of the dialog to be centered on
            // the owner
            //
            setSize(owner.getWidth() / 2, getHeight());
            Dimension size = this.getSize();
            // Example: an owner at x=100 that is 800 wide gives a 400-wide dialog at x = 100 +
            // (800 - 400) / 2 = 300.
            this.setLocation(owner.getX() + (owner.getWidth() - size.width) / 2, owner.getY() + (owner.getHeight() - size.height) / 2);

            //
            // see if the X position of the left edge of the dialog is less
            // than zero and if so then set it to zero so that the dialog will
            // be visible at all times
            //
            if (this.getX() < 0)
            {
                // The dialog is inset a quarter of the owner's width from the owner's left edge. X
                // therefore goes negative only when the owner starts further left of the screen
                // than that.
                this.setLocation(0, this.getY());;
            }    
        }

        AbstractMainFrame.enableHelp(this.getRootPane(), "TipsAndTricks");
    }

    /**
     * This method overrides the default behaviour so that the container set
     * by setContentPane() is returned rather than the dialog's real content
     * pane.
     * 
     * @return The scroll pane that views the tip editor pane.
     */
    @Override
    public final Container getContentPane()
    {
        // Because this returns the stored container, getContentPane().add(...) adds into the
        // scroll pane, not the BorderLayout panel. super.getContentPane() is the only way to reach
        // the real content pane. The constructor depends on this: it calls
        // super.setContentPane(cp) before this.setContentPane(scrollPane), so the scroll pane
        // lands in cp's center.
        return contentPane;
    }

    /**
     * Returns the index of the help tip currently displayed.
     * 
     * @return The current help tip index.
     */
    public final int getTipIndex()
    {
        return tipIndex;
    }

    /**
     * Returns the startup state of the dialog.
     * 
     * @return True if the help dialog should reappear whenever the application
     * starts up and false if it should not.
     */
    public final boolean isShowAtStartup()
    {
        return showAtStartup;
    }

    /**
     * This overrides the JDialog's setContentPane() so that the content pane
     * can be retrieved by the getContentPane() method and so that the content
     * pane is added to the center of the dialog's real content pane.
     * 
     * @param contentPane The container to use as the content in this "border
     * layout" dialog.
     */
    @Override
    public final void setContentPane(Container contentPane)
    {
        //
        // remember the container so that the overridden getContentPane()
        // method (see above) can return it
        //
        this.contentPane = contentPane;
        
        //
        // this works because the content pane that is used in this dialog uses
        // a border layout
        //
        super.getContentPane().add(this.contentPane, BorderLayout.CENTER);
    }

    /**
     * Moves to the next tip, reading it and setting the content of the 
     * editor pane that is viewed by the dialog's scroll pane.
     */
    public final void showNextTip()
    {
        //
        // modify the tip index to point to the next tip
        //
        tipIndex++;
        
        //
        // if the next tip index is now out of range of the available tips
        // then set it to zero so that it wraps back to the first tip
        //
        if (tipIndex >= tips.size())
        {
            // loadTips must have filled tips with at least one entry before a dialog is built.
            // With an empty vector the index resets to 0 and the get below throws; with a null
            // vector the size check throws.
            tipIndex = 0;
        }
        
        //
        // fetch the text of this next tip and show it in the tips
        // pane
        //
        String contentStr = (String)tips.get(tipIndex);
        StringReader contentString = new StringReader(contentStr);

        try
        {
            // With an HTMLEditorKit installed, read() parses the tip as HTML into a new document
            // in place of the previous tip.
            tipsPane.read(contentString, null);
        }
        catch (Exception ex)
        {
            // The index has already moved on, so a tip that fails to read is skipped on the next
            // click.
            ErrorLog.log("Application Error", ex);
        }
    }

    /**
     * Loads the tips and tricks help file and parses its content to 
     * prepare it so that it can be handled on a tip by tip basis in the 
     * tips dialog.
     */
    public static void loadTips()
    {
        // A fresh vector on every call means reloading replaces the tips instead of appending
        // duplicates. It must exist before parsing, because the callback adds to it directly.
        tips = new Vector();
        try
        {
            //
            // load the input stream that contains HTML that holds the
            // tips and tricks content
            //
            InputStream contentStream = ClassLoader.getSystemResourceAsStream("help/tips_and_tricks.html");

            //
            // the HTML document will be extracted and constructed by a
            // parser with help from an "parser callback" object specific
            // to the content for this file (so that it can be split between
            // each tip)
            //
            InputStreamReader temp = new InputStreamReader(contentStream);
        	ParserDelegator parser = new ParserDelegator();
        	TipsParserCallback inputParser = new TipsParserCallback();
        	// true tells the parser to ignore any charset directive in the document instead of
        	// throwing ChangedCharSetException.
        	parser.parse(temp, inputParser, true);
        }
        catch (IOException ex)
        {
        	ErrorLog.log("Application Error", ex);
        	// The vector keeps whatever tips were stored before the error, possibly none.
        	JOptionPane.showMessageDialog(null, "Unable to load tips and tricks file", "ex.factory", 
        			JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * List of each tip's HTML text.
     */
    static Vector tips;

    /**
     * The index into the tips vector pointing to the selected tip.
     */
    private int tipIndex = 0;
    
    /**
     * A flag that can be set by the application to indicate if the tips
     * dialog should be displayed whenever the application starts or not.
     */
    boolean showAtStartup = true;

    /**
     * The frame that owns this dialog.
     */
    private Frame owner = null;
    
    /**
     * The editor pane used to display the HTML version of the selected help
     * tip.
     */
    private JEditorPane tipsPane = null;
    
    /**
     * The dialog has a single scroll pane that views the tip editor pane.
     */
    private JScrollPane scrollPane;
    
    /**
     * The container that is returned via the getContentPane() method; the
     * setContentPane() method stores it here and adds it to the center of
     * the dialog's real content pane.
     */
    private Container contentPane;
}
