/*
 * Adds directory, general, open and save dialogs to JFileChooser, and each dialog records the
 * directory and file the user approved. Each file dialog seeds the chooser, then calls the
 * subclass hooks configure and applyExtension, then shows it. The save dialog also listens for
 * filter changes and rewrites the file name's extension to match. After an approval, the result is
 * read through getDirectory, getFile and getExtension.
 */
package common;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import common.synth.SynthProperties;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public abstract class FileChooserBase extends JFileChooser implements PropertyChangeListener {
    /**
     * These three fields are the shared result state that every dialog overwrites on entry.
     */
    private File currentDirectory = null;
    private File selectedFile = null;
    private FileType extensionType = null;

    public abstract boolean isValidExtension(File f, FileType ext);
    
    public final File getDirectory() {
        return currentDirectory;
    }

    public final File getFile() {
        return selectedFile;
    }

    // Directory Chooser dialog
    public final boolean chooseDirectory(Component parent, File directory, String helpKey) {
        currentDirectory = directory;
        // A directory choice never reports a file.
        selectedFile = null;

        setDialogTitle("Select a directory");
        setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        if (currentDirectory != null) {
            setSelectedFile(currentDirectory);
        }

        // Spawn the dialog
        AbstractMainFrame.enableHelp(this, helpKey);

        int result = showDialog(parent, "Select");

        if (result != JFileChooser.APPROVE_OPTION) {
            return false;
        }

        // If the typed or selected entry does not exist, the chooser's current directory is used
        // instead.
        if (getSelectedFile().exists()) {
            currentDirectory = getSelectedFile();
        } else {
            currentDirectory = getCurrentDirectory();
        }
        return true;
    }

    // General File Chooser dialog
    public final boolean chooseFile(Component parent, String title, File inputFile, FileType ext,
            String helpKey) {
        // Determine if the input file specifies a current directory or a
        // selected file.
        if (inputFile.isDirectory()) {
            // The input file picks the starting point: a directory opens in itself, an existing
            // file is preselected in its parent, and anything else falls back to the configured
            // start directory.
            currentDirectory = inputFile;
            selectedFile = null;
        } else if (inputFile.exists()) {
            currentDirectory = inputFile.getParentFile();
            selectedFile = inputFile;
        } else {
            currentDirectory = new File(SynthProperties.startDirectory);
            selectedFile = null;
        }

        // Set the dialog title
        setDialogTitle(title);

        if (currentDirectory != null) {
            setCurrentDirectory(currentDirectory);
        }

        if (selectedFile != null) {
            setSelectedFile(selectedFile);
        }

        // The subclass hooks run after directory and selection are set and before the dialog is
        // shown.
        configure();

        applyExtension(ext);

        // Spawn the dialog
        AbstractMainFrame.enableHelp(this, helpKey);

        int result = this.showDialog(parent, "OK");

        if (result != JFileChooser.APPROVE_OPTION) {
            return false;
        }

        selectedFile = this.getSelectedFile();
        // The parent of the approved file becomes the remembered directory for the caller.
        currentDirectory = this.getSelectedFile().getParentFile();
        return true;
    }

    // Open dialog
    public final boolean openFile(Container parent, String title,
            File directory, File file, FileType ext, String helpKey) {
        currentDirectory = directory;
        selectedFile = file;

        // Set the dialog title
        setDialogTitle(title);
        // Unlike the other file dialogs, opening forces files-only selection.
        setFileSelectionMode(JFileChooser.FILES_ONLY);

        if (currentDirectory != null) {
            setCurrentDirectory(currentDirectory);
        }

        configure();

        applyExtension(ext);

        // Spawn the dialog
        AbstractMainFrame.enableHelp(this, helpKey);

        int result = this.showOpenDialog(parent);

        if (result != JFileChooser.APPROVE_OPTION) {
            return false;
        }

        selectedFile = this.getSelectedFile();
        currentDirectory = this.getSelectedFile().getParentFile();
        return true;
    }

    // Save dialog
    public final boolean saveFile(Container parent, String title,
            File directory, File file,
            FileType ext, String helpKey) {
        currentDirectory = directory;
        selectedFile = file;
        // The extension is kept in a field so propertyChange can compare and replace it while the
        // dialog is open.
        extensionType = ext;

        // Set the dialog title
        setDialogTitle(title);

        if (currentDirectory != null) {
            setCurrentDirectory(currentDirectory);
        }

        if (selectedFile != null) {
            setSelectedFile(selectedFile);
        }

        configure();

        applyExtension(extensionType);

        // Spawn the dialog
        AbstractMainFrame.enableHelp(this, helpKey);

        // Registers propertyChange so that changing the filter renames the proposed file while the
        // save dialog is open.
        addPropertyChangeListener(this);

        int result = showSaveDialog(parent);

        if (result != JFileChooser.APPROVE_OPTION) {
            return false;
        }

        selectedFile = this.getSelectedFile();
        extensionType = extensionType;
        currentDirectory = this.getSelectedFile().getParentFile();

        // Append specified extension if the file does not contain one
        if (!isValidExtension(selectedFile, extensionType)) {
            selectedFile = new File(selectedFile.getAbsolutePath() + FileType.getExtension(extensionType));
        }

        // Check for creating over an existing file
        if (selectedFile.getAbsoluteFile().exists()) {
            // The file exists - check for overwrite
            result = JOptionPane.showConfirmDialog(parent,
                    "The file \"" + selectedFile.getName() + "\" "
                    + "exists! Overwrite?", AbstractMainFrame.getDefaultName(),
                    JOptionPane.YES_NO_OPTION);

            if (result != JOptionPane.YES_OPTION) {
                return false;
            }
        }
        return true;
    }

    protected abstract void applyExtension(FileType fileType);

    protected abstract void configure();

    public final FileType getExtension() {
        return extensionType;
    }

    @Override
    public void propertyChange(PropertyChangeEvent ev) {
        String propertyName = ev.getPropertyName();

        if (propertyName.equals("fileFilterChanged")) {
            // Replace the file name's extension with the one of the newly
            // selected filter.
            if (!(this.getFileFilter() instanceof FileFilterBase)) {
                return;
            }

            if (((FileFilterBase) this.getFileFilter()).getFileType() == FileType.EMPTY) {
                return; // Do not change file name for the empty file type
            }

            // Nothing is renamed until a file name has been seeded or recorded.
            if (this.selectedFile == null) {
                return;
            }
            
            String dir = this.selectedFile.getParent();
            String filename = this.selectedFile.getName();

            if (isValidExtension(this.selectedFile, extensionType)) {
                // Drops the last four characters, so "Song.X7U" becomes "Song" before the new
                // suffix is added.
                filename = filename.substring(0, filename.length() - 4); // without extension
            }

            FileType fileType = ((FileFilterBase) this.getFileFilter()).getFileType();
            // The new filter's type replaces the stored one, so the approval step later checks
            // against it.
            extensionType = fileType;
            filename += FileType.getExtension(extensionType);

            File file = new File(dir + File.separator + filename);
            this.selectedFile = file;
            this.currentDirectory = new File(dir);
            setSelectedFile(file);
        }
    }
}
