/*
 * Child window for one EX document, built either from a given ExSynth or from a new one made from
 * a file and a file type. It takes its title and file names from the file type, uses a
 * ZalmeRaEditorFactory as its primary view, and opens and saves through the document. Saving to a
 * file of another type replaces the document with a converted copy and points both views at it.
 * Closing the window detaches the document's flash and RAM parts.
 */
package zalmeRa.table;

import common.AbstractMainFrame;
import common.BackgroundDesktopPane;
import common.ErrorLog;
import common.FileChooserBase;
import common.FileType;
import common.SynthChildWindow;
import common.WindowViewPane;
import common.dialog.ExFileChooser;
import common.synth.SynthProperties;
import zalmeRa.ZalmeRa;
import zalmeRa.ExSynth;

import java.io.File;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JOptionPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.undo.UndoableEditSupport;

public final class ZalmeRaWindow extends SynthChildWindow
{
    /**
     * Shared by every window and incremented on each getDefaultFilePath call, so successive
     * default names end in _1, _2 and so on across windows.
     */
    private static int fileCounter = 1;


    public ZalmeRaWindow(ExSynth doc,
                            ZalmeRa desktop,
                            UndoableEditSupport undoStack,
                            BackgroundDesktopPane pane,
                            HelpSet help,
                            HelpBroker broker,
                            boolean opening,
                            boolean importing,
                            boolean diskEditing,
                            boolean watchForEdits)
    {
        super(doc, desktop, undoStack, pane, help, broker, opening, importing, diskEditing, watchForEdits);
    }

    public ZalmeRaWindow(ZalmeRa desktop,
                                        File path,
                                        FileType model,
                                        UndoableEditSupport undoStack,
                                        BackgroundDesktopPane pane,
                                        HelpSet help,
                                        HelpBroker broker,
                                        boolean opening,
                                        boolean importing,
                                        boolean diskEditing,
                                        boolean watchForEdits)
    {
        super(new ExSynth(path, model), desktop, undoStack, pane, help, broker, opening, importing, diskEditing, watchForEdits);
    }


    @Override
    public final WindowViewPane createPrimaryView()
    {
        return new ZalmeRaEditorFactory(this, synth, helpSet, helpBroker, undoSupport);
    }


    @Override
    public final String buildTitle()
    {
        // Synthesizer and library documents have fixed titles; every other type needs a file set,
        // since its title is that file's name.
        if ( synth.getFileType()==FileType.EX_SYNTHESIZER )
            return "EX Synthesizer";
        else if ( synth.getFileType()==FileType.EX_SYNTHESIZER_LIBRARY)
            return "EX Library";
        else
            return synth.getFile().getName();
    }


    @Override
    public final String getFileName(boolean asTitle)
    {
        // Same rule as buildTitle, except that asTitle gives the full absolute path instead of the
        // bare name.
        if ( synth.getFileType()==FileType.EX_SYNTHESIZER )
            return "EX Synthesizer";
        else if ( synth.getFileType()==FileType.EX_SYNTHESIZER_LIBRARY)
            return "EX Library";
        else if ( asTitle )
            return synth.getFile().getAbsolutePath();
        else
            return synth.getFile().getName();
    }


    @Override
    public final String getDefaultFilePath()
    {
        // Joins the start directory, the separator, 'zalmeRa_', the counter and the type's
        // extension; the first call yields <startDirectory>/zalmeRa_1 followed by that extension.
        String name = new String(SynthProperties.startDirectory+System.getProperty("file.separator")+"zalmeRa_");
        name += fileCounter++;
        name += FileType.getExtension(synth.getFileType());

        return name;
    }


    @Override
    public final void internalFrameClosed(InternalFrameEvent evt)
    {
        super.internalFrameClosed(evt);

        ((ExSynth)synth).detachFlashPart();
        ((ExSynth)synth).detachRamPart();
    }


    @Override
    public final boolean isSynthWindow()
    {
        // Only the EX_SYNTHESIZER type counts as a synth window, and isPrimaryWindow below gives
        // the same answer.
        if ( synth.getFileType()==FileType.EX_SYNTHESIZER )
            return true;
        return false;
    }


    @Override
    public final boolean isPrimaryWindow()
    {
        return isSynthWindow();
    }


    @Override
    public final boolean isLibraryWindow()
    {
        if ( synth.getFileType()==FileType.EX_SYNTHESIZER_LIBRARY )
            return true;
        return false;
    }


    @Override
    public final void openBank(AbstractMainFrame main, File inputfile)
    {
        // This stays false when loadView reports no data or throws, and the finally block then
        // does nothing. In either case the document keeps inputfile as its file.
        boolean successfulOpen = false;

        try
        {
            synth.setFile(inputfile);
            successfulOpen = synth.loadView(main, false);

            if ( !successfulOpen )
                JOptionPane.showMessageDialog(this, "Error: No EX data found in \""
                                              +inputfile.getAbsolutePath()+"\"",
                                              AbstractMainFrame.getDefaultName(),
                                              JOptionPane.ERROR_MESSAGE);
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(getMainFrame(), "Run Time Error: "+e.getMessage(), AbstractMainFrame.getDefaultName(), JOptionPane.ERROR_MESSAGE);
            ErrorLog.log("Application Error", e);
        }
        finally
        {
            if ( successfulOpen )
            {
                String path2 = inputfile.getAbsolutePath();

                // an .an1 file is kept under the matching .s1v name
                String name = path2;
                // Upper then lower case makes the test case-insensitive. For example,
                // '/x/Bank.AN1' loses its last 4 characters to '/x/Bank' and becomes
                // '/x/Bank.s1v', keeping the base name's case. No file on disk is written here.
                if ( name.toUpperCase().toLowerCase().endsWith(".an1") )
                {
                    name = name.substring(0, name.length()-4);
                    name += ".s1v";
                    File _path = new File(name);
                    synth.setFile(_path);
                }
                else
                    synth.invalidate();

                // Fired only after a successful open, once the document's file name is settled.
                fireStateChanged();
            }
        }
    }

    @Override
    public final boolean saveBank(boolean newName)
    {
        try
        {
            // A chooser is shown when a new name is asked for or the document is modified;
            // otherwise the current file is saved in place.
            if ( newName || modified )
            {
                FileChooserBase fileSaveChooser = new ExFileChooser();
                // The chooser starts in the current file's folder with that file preselected, so
                // the document must already have a file. Cancelling returns false and saves
                // nothing.
                if ( !fileSaveChooser.saveFile(this,
                                                AbstractMainFrame.getDefaultName()+" - Select the file to save to",
                                                synth.getFile().getParentFile(),
                                                synth.getFile(),
                                                synth.getFileType(),
                                                "FileSave"))
                    return false;

                synth.setFile(fileSaveChooser.getFile());

                // When the chosen extension names another type, the document is replaced by a
                // converted copy, which also gets the chosen file. Both views are pointed at the
                // copy before its structure change is announced.
                if ( ((ExSynth)synth).isNotMode(fileSaveChooser.getExtension()) )
                {
                    FileType type = fileSaveChooser.getExtension();
                    synth = (ExSynth)synth.copyWithModel(type);
                    synth.setFile(fileSaveChooser.getFile());

                    if ( primaryView != null )
                        primaryView.setSynth(synth);

                    if ( secondaryView != null )
                        secondaryView.setSynth(synth);

                    synth.notifyStructureChanged();
                }
            }

            // Reached for a plain save and after any conversion, and the document is written to
            // the file now set on it.
            synth.save();

            // update title
            setTitle(synth.getFile().getName());
            synth.invalidate();
            // Cleared only after the save succeeds; an exception skips this line and leaves the
            // window marked modified.
            modified = false;
            fireStateChanged();

            return true;
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(this, "Run Time Error: "+e.getMessage(), AbstractMainFrame.getDefaultName(), JOptionPane.ERROR_MESSAGE);
            ErrorLog.log("Application Error", e);
            return false;
        }
    }
}
