/*
 * Exports the synth of the selected child window as SpreadsheetML into the current directory,
 * under a wait cursor.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportSpreadsheetMlActionListener implements ActionListener
{
    private AbstractMainFrame owner;

    ExportSpreadsheetMlActionListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        CursorUtil.setWaitCursor(owner);

        // The cast requires every desktop frame to be a SynthChildWindow. Without a selection the
        // export is skipped.
        SynthChildWindow childWindow = (SynthChildWindow) owner.desktop.getSelectedFrame();
        if (childWindow != null)
            owner.exportSpreadsheetMl(owner, childWindow.synth, childWindow.synth.getFile(), owner.currentDirectory);

        CursorUtil.clearWaitCursor(owner);
    }
}
