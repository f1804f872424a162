package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearActionListener implements ActionListener
{
    private AbstractMainFrame owner;

    ClearActionListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        {
            SynthChildWindow selected = (SynthChildWindow) owner.desktop.getSelectedFrame();
            DialogUtils.showFormatDialog(owner, selected.getFocusedComponent());
            owner.updateSelectedFrame();
        }
    }
}
