/*
 * Opens the main frame's batch import view when the action fires, showing a wait cursor while the
 * view is prepared.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BatchImportActionListener implements ActionListener
{
    private AbstractMainFrame owner;

    BatchImportActionListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        CursorUtil.setWaitCursor(owner);
        owner.showBatchImport();
        CursorUtil.clearWaitCursor(owner);
    }
}
