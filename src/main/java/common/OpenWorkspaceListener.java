/*
 * Handles File > Open Work Space. The file dialog picks an EXW file, starting in the main frame's
 * current directory. XMLDecoder reads one WorkSpace object from that file, and the object restores
 * itself onto the main frame. A wait cursor covers the load, and afterwards the selected window is
 * reported to the main frame.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.FileInputStream;

import javax.swing.JOptionPane;

/** Asks for a work space file and restores the main window and the child windows it holds (File > Open Work Space) */
final class OpenWorkspaceListener implements ActionListener
{
    private AbstractMainFrame owner;

    OpenWorkspaceListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        FileChooserBase fcb = owner.getFileDialog();

        if (!fcb.openFile(owner, owner.getAppName() + " - Select the work space to open", owner.currentDirectory, null, FileType.EXW, "Workspace"))
            return;

        CursorUtil.setWaitCursor(owner);

        try (XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(fcb.getFile()))))
        {
            WorkSpace workSpace = (WorkSpace) decoder.readObject();
            workSpace.restoreWorkSpace(owner);
        }
        catch (Exception ex)
        {
            JOptionPane.showMessageDialog(owner, "Run Time Error: " + ex.getMessage(), owner.getAppName(), JOptionPane.ERROR_MESSAGE);
            ErrorLog.logError("Application Error", ex);
        }

        // The cursor is cleared after the catch, so it comes back whether or not the read or
        // restore failed.
        CursorUtil.clearWaitCursor(owner);
        owner.updateSelectedFrame();
    }
}
