package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CutActionListener implements ActionListener
{
    private AbstractMainFrame owner;

    CutActionListener(AbstractMainFrame owner)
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
                DialogUtils.applyFileChanges(selected.getFocusedComponent());
            }
            else
            {
                DialogUtils.applyComboChanges(selected.getFocusedComponent());
            }
            owner.updateSelectedFrame();
        }
    }
}
