/*
 * Opens the goto dialog on the focused component of the selected child window, then refreshes the
 * main frame's selection state.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GotoActionListener implements ActionListener
{
    private AbstractMainFrame owner;

    GotoActionListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        {
            // A child window must be selected, because selected is dereferenced without a null
            // check.
            SynthChildWindow selected = (SynthChildWindow) owner.desktop.getSelectedFrame();
            DialogUtils.showGotoDialog(owner, selected.getFocusedComponent());
            owner.updateSelectedFrame();
        }
    }
}
