package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyActionListener implements ActionListener
{
    private AbstractMainFrame owner;

    CopyActionListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        {
            SynthChildWindow selected = (SynthChildWindow) owner.desktop.getSelectedFrame();

            DialogUtils.showSelectionDialog(owner, selected.getFocusedComponent(), AbstractMainFrame.getPortList());
            owner.updateSelectedFrame();
        }
    }
}
