package zalmeRa.table;

import zalmeRa.ZalmeRa;

import app.edit2.ExLibrary;

import common.AbstractMainFrame;
import common.BackgroundDesktopPane;
import common.WindowViewPane;
import common.ErrorLog;
import common.FileChooserBase;
import common.FileType;
import common.SynthChildWindow;
import common.dialog.ExFileChooser;

import java.io.File;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JOptionPane;
import javax.swing.undo.UndoableEditSupport;

/**
 * Document frame for EX synthesizers and EX libraries
 */
public final class ExDocumentWindow extends SynthChildWindow
{
/**
 * Create a document window
 *
 * @param synth The synth associated with this document window
 * @param factory The parent zalmeRa application
 * @param undoSupport The undo/redo support
 * @param desktop The desktop pane on the main application window
 * @param helpSet The help set for this application
 * @param helpBroker The help broker for this application
 * @param isSynth Passed on to the parent window
 * @param showButtons Passed on to the parent window
 * @param showMagnifier Passed on to the parent window
 * @param hideLibrary Passed on to the parent window
 */
    public ExDocumentWindow(ExLibrary synth, ZalmeRa factory, UndoableEditSupport undoSupport,
                BackgroundDesktopPane desktop, HelpSet helpSet, HelpBroker helpBroker,
                boolean isSynth, boolean showButtons, boolean showMagnifier,
                boolean hideLibrary)
    {
        super(synth, factory, undoSupport, desktop, helpSet, helpBroker, isSynth, showButtons, showMagnifier,
             hideLibrary);
    }

/**
 * Create this window's primary view
 *
 * @return The view
 */
    @Override
    public final WindowViewPane createPrimaryView()
    {
        return new LibraryEditorFactory(this, synth, helpSet, helpBroker, undoSupport);
    }

/**
 * Create the window title
 *
 * @return The window title
 */
    @Override
    public final String buildTitle()
    {
        if (synth.getFileType() == FileType.EX_SYNTHESIZER)
            return "EX Synthesizer";
        else if (synth.getFileType() == FileType.EX_SYNTHESIZER_LIBRARY)
            return "EX Library";
        else
            return synth.getFile().getName();
    }

/**
 * Get the name of the file
 *
 * @return The file name, always "EX Library" here
 *
 * @param fullPath Not used here
 */
    @Override
    public final String getFileName(boolean fullPath)
    {
        return "EX Library";
    }

/**
 * Get the default file path
 *
 * @return The name of this window
 */
    @Override
    public final String getDefaultFilePath()
    {
        return getName();
    }

/**
 * Determine whether this is a synth window
 *
 * @return <code>true</code > if it is a synth window, <code>false</code> if not
 */
    @Override
    public final boolean isSynthWindow()
    {
        if (synth.getFileType() == FileType.EX_SYNTHESIZER)
            return true;
        else
            return false;
    }

/**
 * Determines whether this is a synth window
 *
 * @return <code>true</code> if a synth window, <code>false</code> if not
 */
    @Override
    public final boolean isPrimaryWindow()
    {
        return isSynthWindow();
    }

/**
 * Determine whether this is a library window
 *
 * @return <code>true</code> if this is a library window, <code>false</code> if not
 */
    @Override
    public final boolean isLibraryWindow()
    {
        if (synth.getFileType() == FileType.EX_SYNTHESIZER_LIBRARY)
            return true;
        else
            return false;
    }

/**
 * Open a file as a library or a synth
 *
 * @param mainFrame The main application frame
 * @param file The file to open
 */
    @Override
    public final void openBank(AbstractMainFrame mainFrame, File file)
    {
        boolean success = false;
        try
        {
            synth.setFile(file);
            // success is assigned inside the condition so the finally block can see it. An
            // exception from setFile or loadView leaves it false, so the .an1 rename and
            // fireStateChanged are skipped.
            if ((success = synth.loadView(mainFrame, false)) == false)
            {
                // Reached when loadView returns false. The file set just above stays on the synth,
                // but listeners are not told.
                JOptionPane.showMessageDialog(this, "Error: No EX data found in \"" + file.getAbsolutePath() + "\"",
                                                AbstractMainFrame.getDefaultName(), JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception e)
        {
            JOptionPane.showMessageDialog(this, "Run Time Error: " + e.getMessage(),
                                            AbstractMainFrame.getDefaultName(), JOptionPane.ERROR_MESSAGE);
            ErrorLog.log("Application Error", e);
        } finally
        {
            // Only a successful load updates the file name and notifies listeners.
            if (success)
            {
                String path = file.getAbsolutePath();
                // The suffix test ignores case. The replacement suffix is always lower case, so
                // "BANK.AN1" becomes "BANK.s1v".
                if (path.toLowerCase().endsWith(".an1"))
                {
                    // Drops the last four characters, ".an1", and appends ".s1v", so "bank.an1"
                    // becomes "bank.s1v". saveBank then offers the .s1v name as the default file.
                    path = path.substring(0, path.length() - 4) + ".s1v";
                    synth.setFile(new File(path));
                }
                else
                    synth.invalidate();

                fireStateChanged();
            }
        }
    }

/**
 * Save the contents of this frame to a file
 *
 * @param save If set <code>true</code> ask for the file to save to, else save to the current file unless modified
 *
 * @return <code>true</code> if successful, <code>false</code> if not
 */
    @Override
    public final boolean saveBank(boolean save)
    {
        try
        {
            // With save false and the document unmodified, the chooser is skipped and the synth
            // writes to its current file.
            if (save || (modified))
            {
                FileChooserBase jfc = new ExFileChooser();
                // The chooser opens in the current file's folder with that file preselected, so
                // synth.getFile() must not be null here. Cancelling returns false with the file,
                // title and modified flag unchanged.
                if (!jfc.saveFile(this, AbstractMainFrame.getDefaultName() + " - Select the file to save to",
                                    synth.getFile().getParentFile(), synth.getFile(), synth.getFileType(), "FileSave"))
                {
                    return false;
                }
                synth.setFile(jfc.getFile());
            }

            // The chosen file is set before save() so it is the one written. modified is cleared
            // only after save returns, so a throwing save leaves the document marked modified.
            synth.save();
            setTitle(synth.getFile().getName());
            synth.invalidate();
            modified = false;
            fireStateChanged();

            return true;
        } catch (Exception ioe)
        {
            JOptionPane.showMessageDialog(this, "Run Time Error: " + ioe.getMessage(),
                                            AbstractMainFrame.getDefaultName(), JOptionPane.ERROR_MESSAGE);
            ErrorLog.log("Application Error", ioe);
        }

        // Reached only after an exception has been reported and logged.
        return false;
    }
}
