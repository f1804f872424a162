/*
 * A text field holding a file path, with a "..." button that opens a subclass-supplied chooser. An
 * approved file is copied into the field only if it exists and passes the optional PathValidator;
 * otherwise an error is shown or the field is left as it was.
 */
package common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;

import common.synth.SynthProperties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public abstract class FilePathPanel extends JPanel {
    private JButton browseButton;

    /**
     * The field starts out showing the configured start directory.
     */
    protected JTextField pathField = new JTextField(SynthProperties.startDirectory);
    protected Component parent;
    protected String title;

    private PathValidator validator;
    private FileType extensionType;
    private String errorTitle;

    public FilePathPanel(Component parent, String errorTitle, String title, FileType extensionType) {
        super(new BorderLayout());

        pathField.setBorder(BorderFactory.createLoweredBevelBorder());

        browseButton = new JButton("...");
        browseButton.addActionListener(new BrowseAction(this));

        this.extensionType = extensionType;
        this.errorTitle = errorTitle;

        this.add(pathField, BorderLayout.CENTER);
        this.add(browseButton, BorderLayout.EAST);

        this.parent = parent;
        this.title = title;
    }

    /**
     * Each browse asks the subclass for a new chooser.
     */
    protected abstract FileChooserBase createChooser();

    public FilePathPanel(Component parent, String errorTitle, String title, FileType extensionType, PathValidator validator) {
        this(parent, errorTitle, title, extensionType);

        this.validator = validator;
    }

    public final String getPath() {
        return pathField.getText();
    }

    protected void browse() {
        FileChooserBase chooser = createChooser();
        File inFile;

        // An empty field opens the chooser at the configured start directory; otherwise the text
        // is passed on, and chooseFile decides whether it names a directory or a file.
        if (pathField.getText().equals("")) {
            inFile = new File(SynthProperties.startDirectory);
        } else {
            inFile = new File(pathField.getText());
        }

        // An empty help key is passed on to the chooser.
        if (!chooser.chooseFile(parent, title, inFile, extensionType, "")) {
            return;
        }

        if (chooser.getFile().exists()) {
            if (validator == null) {
                pathField.setText(chooser.getFile().getAbsolutePath());
                return;
            } else {
                // A validator that returns false leaves the field unchanged without any message
                // here.
                if (validator.validate(chooser.getFile().getAbsolutePath())) {
                    pathField.setText(chooser.getFile().getAbsolutePath());
                }
            }
        } else {
            // An approved name that does not exist produces an error dialog titled with
            // errorTitle.
            JOptionPane.showMessageDialog(parent,
                    "File \"" + chooser.getFile().getAbsolutePath() + "\" does not exist",
                    errorTitle, JOptionPane.ERROR_MESSAGE);
        }
    }

    public final void setPath(String path) {
        pathField.setText(path);
    }

    public final void setFieldName(String name) {
        pathField.setName(name);
    }
}
