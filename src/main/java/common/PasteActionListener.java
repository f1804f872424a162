package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasteActionListener implements ActionListener
{
    private AbstractMainFrame owner;

    PasteActionListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        {
            SynthChildWindow selected = (SynthChildWindow) owner.desktop.getSelectedFrame();

            if ((e.getModifiers() & ActionEvent.SHIFT_MASK) == 0)
            {
                DialogUtils.showFileDialog(owner, selected.getFocusedComponent());
            }
            else
            {
                DialogUtils.showSelectionDialog(owner, selected.getFocusedComponent(), AbstractMainFrame.getPortList());
            }
            owner.updateSelectedFrame();
        }
    }
}
