/*
 * Runs a find-next on the focused component of the selected child window and then refreshes the
 * frame state. A child window must be selected.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FindNextActionListener implements ActionListener
{
    private AbstractMainFrame owner;

    FindNextActionListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        {
            SynthChildWindow selected = (SynthChildWindow) owner.desktop.getSelectedFrame();

            // With Shift released this is a plain findNext. With Shift held it behaves exactly
            // like the find-next-category action.
            if ((e.getModifiers() & ActionEvent.SHIFT_MASK) == 0)
            {
                DialogUtils.findNext(selected.getFocusedComponent());
            }
            else
            {
                DialogUtils.findNextCategory(selected.getFocusedComponent());
            }
            owner.updateSelectedFrame();
        }
    }
}
