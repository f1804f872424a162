/*
 * Shows the main frame's patch list when the action fires, with a wait cursor set while it is
 * built.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PatchListActionListener implements ActionListener
{
    private AbstractMainFrame owner;

    PatchListActionListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        CursorUtil.setWaitCursor(owner);
        owner.showPatchList();
        CursorUtil.clearWaitCursor(owner);
    }
}
