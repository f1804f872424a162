package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteActionListener implements ActionListener
{
    private AbstractMainFrame owner;

    DeleteActionListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        {
            SynthChildWindow selected = (SynthChildWindow) owner.desktop.getSelectedFrame();
            DialogUtils.applyComboChanges(selected.getFocusedComponent());
            owner.updateSelectedFrame();
        }
    }
}
