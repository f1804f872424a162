package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetActionListener implements ActionListener
{
    private AbstractMainFrame owner;

    ResetActionListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        CursorUtil.setWaitCursor(owner);
        owner.onNewDocument();
        CursorUtil.clearWaitCursor(owner);
    }
}
