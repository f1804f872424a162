package common;

import com.license4j.License;
import com.license4j.LicenseValidator;
import com.license4j.ValidationStatus;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

/**
 * This object presents the dialog that users use to apply their registered
 * name and license key.
 */
public class RegistrationDialog2 extends ConfirmDialog
{
    /**
     * The dialog's constructor creates and dispatches the Registration
     * dialog.
     *
     * @param parent The dialog that this dialog is centered on.
     * @param productName The name of the product that the panel is for.
     */
    public RegistrationDialog2(
            RegistrationDialog parent,
            String productName)
    {
        //
        // call the super class to do the real work of creating the dialog;
        // this dialog is not modal
        //
        super(parent,
                "Enter " + productName + " User Name and License Key",
                false);

        this.productName = productName;
        
        //
        // create a panel to hold all the controls
        //
        formPanel = new FormPanel();
        formPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "User Name and License Key"));

        instructionLabel = new JLabel("For details on how to register " + productName + ", visit:");
        
        //
        // create the label that presents the registration URL and
        // ensure that it is turned into a clickable URL if the platform 
        // supports this type of feature
        //
        urlLabel = new JLabel("http://www.product-registration.example/registration.html");
        // The label becomes a link only when Desktop exists and supports BROWSE. Otherwise it
        // stays plain text with no mouse listener.
        boolean supported = Desktop.isDesktopSupported();
        if (supported != true)
        {
            supported = false;
        }
        else
        {
            //
            // get the platform's desktop
            //
            Desktop desktop = Desktop.getDesktop();
            
            supported = false;
            if (desktop.isSupported(java.awt.Desktop.Action.BROWSE) == true)
            {
                supported = true;
            }
            
        }

        if (supported == true)
        {
            //
            // get the URL string ...
            //
            String url = urlLabel.getText();
            // Wrapping the text in an HTML anchor styles it as a link. It also gives extractUrl
            // the href and closing-quote markers it searches for.
            urlLabel.setText("<html>".concat("<a href=\"".concat(url).concat("\">").concat(url).concat("</a>")).concat("</html>"));
            urlLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
            LinkClickListener2 listener = new LinkClickListener2();
            urlLabel.addMouseListener(listener);
        }

        //
        // create the text line input panels that the user will interact
        // with to enter their user name and license key
        //
        userNamePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        licenseKeyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        //
        // this field is used for the user's name
        //
        userNameField = new JTextField();
        userNameField.setBorder(BorderFactory.createLoweredBevelBorder());
        userNameField.setFont(new Font("Monospaced", Font.BOLD, 12));
        userNameField.setHorizontalAlignment(JTextField.CENTER);

        pasteUserNameButton = new JButton("Paste", new ImageIcon(ClassLoader.getSystemResource("images/Paste16.gif")));

        userNamePanel.add(userNameField);
        userNamePanel.add(pasteUserNameButton);

        //
        // this field is used for the license key
        //
        licenseKeyField = new JTextField();
        licenseKeyField.setBorder(BorderFactory.createLoweredBevelBorder());
        licenseKeyField.setFont(new Font("Monospaced", Font.BOLD, 12));
        licenseKeyField.setHorizontalAlignment(JTextField.CENTER);
        licenseKeyField.addKeyListener(new LicenseKeyListener(this));
        AbstractDocument doc = (AbstractDocument) licenseKeyField.getDocument();
        // Every change to the key field, whether typed, pasted or set programmatically, passes
        // through this filter. The filter keeps the text upper case and at most 65 characters.
        doc.setDocumentFilter(new KeyFieldDocumentFilter(this, 65));

        pasteLicenseKeyButton = new JButton("Paste", new ImageIcon(ClassLoader.getSystemResource("images/Paste16.gif")));

        licenseKeyPanel.add(licenseKeyField);
        licenseKeyPanel.add(pasteLicenseKeyButton);

        //
        // this is a label that simply conveys whether the license key is
        // valid or invalid for this user
        //
        statusLabel = new JLabel();
        statusLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        
        //
        // create the button the user clicks when they have entered the
        // user name and the license key
        //
        validateButton = new JButton("Validate User Name and License Key");

        //
        // add each line
        //
        formPanel.addRow("", instructionLabel);
        formPanel.addRow("", urlLabel);
        formPanel.addRow("User Name", userNamePanel);
        formPanel.addRow("License Key", licenseKeyPanel);
        formPanel.addRow("", validateButton);
        formPanel.addRow("License Key Status", statusLabel);
        
        JPanel contentPanel = new JPanel();
        contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));
        contentPanel.add(formPanel);
        // This replaces the dialog's default content pane, so contentPanel and its rows are all
        // the dialog shows.
        setContentPane(contentPanel);

        //
        // make the panels transparent
        //
        contentPanel.setOpaque(false);
        userNamePanel.setOpaque(false);
        licenseKeyPanel.setOpaque(false);

        //
        // the user name and license key fields cannot be transparent because
        // they are edit fields with different background colors
        //
        userNameField.setOpaque(true);
        licenseKeyField.setOpaque(true);
        // The status label is a JLabel, which is transparent by default. Without this, the yellow
        // or green background set in updateStatus would not show.
        statusLabel.setOpaque(true);
        
        //
        // create the action listeners and tie them to their relevant
        // buttons
        //
        pasteUserNameButton.addActionListener(new PasteUserNameListener(this));
        pasteLicenseKeyButton.addActionListener(new PasteLicenseKeyListener(this));
        // Only the Validate button saves a key. The updateStatus call in this constructor only
        // validates and colours the fields.
        validateButton.addActionListener(new ValidateKeyListener(this));

        //
        // ensure that this dialog cannot be resized by the user
        //
        setResizable(false);

        // pack() makes the dialog displayable before updateStatus runs. updateStatus calls
        // getGraphics(), which returns null for a component that is not yet displayable.
        pack();

        // Running the check once up front means the status label and field colours are set before
        // the user clicks anything.
        updateStatus();
        
        //
        // center this dialog on its parent
        //
        setLocationRelativeTo(parent);
    }
    
    /**
     * Updates the content of those controls that convey the status of what 
     * is entered by the user.  The text field colors change according to
     * whether the inputs are correct and the status message indicates the
     * state of the license key given the required user name.
     */
    final void updateStatus()
    {
        // Validate the entered license key for the entered user name.
        License license = LicenseValidator.validate(licenseKeyField.getText(),
                LicenseManager.getPublicKey(), LicenseManager.getProductId(), userNameField.getText().trim(),
                null, 0);
        // The status is kept on the dialog as well as shown. Each call replaces it, including the
        // one ValidateKeyListener stores just before calling here.
        validationStatus = license.getValidationStatus();

        //
        // show the status of the key and provide appropriate colours
        //
        statusLabel.setText(LicenseManager.describeKeyStatus(validationStatus));
        
        //
        // ensure the fields in this dialog are at least the same width as
        // each other
        //
        Graphics gfx = this.getGraphics();
        FontMetrics metrics = gfx.getFontMetrics();
        // The pattern is five groups of five W's joined by four hyphens, 29 characters in all. W
        // is among the widest glyphs, so this gives a generous width for a key.
        int width = metrics.stringWidth("WWWWW-WWWWW-WWWWW-WWWWW-WWWWW");

        //
        // this resets the preferred width for the two text fields to be the
        // same so they are the same size as the key and other text fields
        //
        userNameField.setPreferredSize(new Dimension(width,
                licenseKeyField.getHeight()));
        // Preferred and minimum sizes are both set so that the flow layout gives both fields the
        // same width. The heights reuse the key field's height as laid out by the earlier pack().
        userNameField.setMinimumSize(new Dimension(width,
                licenseKeyField.getHeight()));
        licenseKeyField.setPreferredSize(new Dimension(width,
                licenseKeyField.getHeight()));
        licenseKeyField.setMinimumSize(new Dimension(width,
                licenseKeyField.getHeight()));

        // Packing again fits the dialog to the new field sizes. setResizable(false) stops the user
        // from resizing but not pack().
        pack();

        // The colours follow LicenseManager.isKeyValid(), not the validationStatus computed at the
        // top of this method.
        if (LicenseManager.isKeyValid ( ) != true)
        {
            licenseKeyField.setForeground(Color.RED);
            userNameField.setForeground(Color.RED);
            licenseKeyField.setBackground(Color.YELLOW);
            userNameField.setBackground(Color.YELLOW);
            statusLabel.setForeground(Color.RED);
            statusLabel.setBackground(Color.YELLOW);
        }
        else
        {
            licenseKeyField.setForeground(Color.BLACK);
            userNameField.setForeground(Color.BLACK);
            statusLabel.setForeground(Color.BLACK);
            // The green used is 0,220,0, a little darker than Color.GREEN's 0,255,0.
            licenseKeyField.setBackground(new Color(0, 220, 0));
            userNameField.setBackground(new Color(0, 220, 0));
            statusLabel.setBackground(new Color(0, 220, 0));
        }
    }

    /**
     * Extracts and returns the URL string from between the A HREF tags in
     * the string supplied as a parameter to this method.
     * 
     * @param label The label from which the URL is to be extracted.
     * @return The extracted URL string.
     */
    static String extractUrl(String label)
    {
        int i = label.indexOf("<a href=\"");
        // Nine is the length of the marker <a href=" so i moves to the first character of the URL.
        // Example: in <html><a href="u">u</a></html> the marker starts at 6, i becomes 15, j finds
        // "> at 16, and the result is u.
        i += 9;
        // The label must contain both markers, with the href before the first "> in the string.
        int j = label.indexOf("\">");

        return (label.substring(i, j));
    }

    /**
     * Copies a piece of text from the clipboard to the dialog.
     * 
     * @return The pasted text string or an empty text string.
     */
    public final String pasteFromClipboard ()
    {
        String str = "";
        
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Clipboard clip = toolkit.getSystemClipboard();
        Transferable data = clip.getContents(null);
        // A null or non-text clipboard returns the empty string with no message. The error dialog
        // appears only when reading text that was offered fails.
        boolean paste = data != null ? data.
                isDataFlavorSupported(DataFlavor.stringFlavor) : false;

        if (paste)
        {
            try
            {
                //
                // fetch as a paste string
                //
                String result = (String) data.getTransferData(DataFlavor.stringFlavor);

                // Trimming drops the spaces or line breaks that often surround a copied name or
                // key.
                str = result.trim();
            }
            catch (UnsupportedFlavorException e)
            {
                // This can still happen if the clipboard changes between the flavor check and the
                // read. The user is told, and the empty string is returned.
                JOptionPane.showMessageDialog(this, "The contents of the System Clipboard is not text", 
                        "Invalid Clipboard Contents", JOptionPane.ERROR_MESSAGE);
                ErrorLog.log("Application Error", e);
            }
            catch (IOException e)
            {
                JOptionPane.showMessageDialog(this, "The contents of the System Clipboard is not text", 
                        "Invalid Clipboard Contents", JOptionPane.ERROR_MESSAGE);
                ErrorLog.log("Application Error", e);
            }
        }

        return (str);
    }

    /** 
     * This field contains the validation status of the user entered name and 
     * key.  The validate listener updates this field after validation is performed.
     */
    ValidationStatus validationStatus = null;

    /** 
     * Holds the name of the application that this registration dialog is used for.
     */
    private String productName;

    /** 
     * This panel holds the controls for the user name and license key.
     */
    private FormPanel formPanel;

    /** 
     * Tells the user where to find details on how to register the product.
     */
    private JLabel instructionLabel;

    /** 
     * This label shows the URL that explains how to register the product.
     */
    private JLabel urlLabel;

    /** 
     * This text field contains the product's license key.
     */
    JTextField licenseKeyField;

    /** 
     * This text field contains the product's user name.
     */
    JTextField userNameField;

    /** 
     * The status of the currently entered user name and license key.
     */
    private JLabel statusLabel;

    /** 
     * This panel holds all the widgets for the user name laid out in a row.
     */
    private JPanel userNamePanel;

    /** 
     * This panel holds all the widgets for the license key laid out in a row.
     */
    private JPanel licenseKeyPanel;

    /** 
     * This button triggers the pasting of text from the clipboard into the user name field.
     */
    private JButton pasteUserNameButton;

    /** 
     * This button triggers the pasting of text from the clipboard into the license key field.
     */
    private JButton pasteLicenseKeyButton;

    /** 
     * This button is used to validate the user name and license key.
     */
    JButton validateButton;
}
