package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ArrangeActionListener implements ActionListener
{
    private AbstractMainFrame owner;

    ArrangeActionListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        owner.onOpenDocument();
    }
}
