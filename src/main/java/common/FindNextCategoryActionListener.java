/*
 * Jumps to the next category match in the focused component of the selected child window, then
 * refreshes the frame state.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FindNextCategoryActionListener implements ActionListener
{
    private AbstractMainFrame owner;

    FindNextCategoryActionListener(AbstractMainFrame owner)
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
            DialogUtils.findNextCategory(selected.getFocusedComponent());
            owner.updateSelectedFrame();
        }
    }
}
