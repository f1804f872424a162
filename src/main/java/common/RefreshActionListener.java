package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener implements ActionListener
{
    private AbstractMainFrame owner;

    RefreshActionListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        CursorUtil.setWaitCursor(owner);
        owner.onSaveDocument();
        CursorUtil.clearWaitCursor(owner);
    }
}
