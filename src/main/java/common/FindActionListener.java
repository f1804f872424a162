/*
 * Handles the Find command: a plain activation asks for a name to find, and one with Shift held
 * asks for a category instead. Either way the selected window's focused view does the search, then
 * the owner's updateSelectedFrame is called.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FindActionListener implements ActionListener
{
    private AbstractMainFrame owner;

    FindActionListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        {
            // The selected internal frame must be a SynthChildWindow, since it is cast without a
            // check.
            SynthChildWindow selected = (SynthChildWindow) owner.desktop.getSelectedFrame();

            if ((e.getModifiers() & ActionEvent.SHIFT_MASK) == 0)
            {
                DialogUtils.showFindDialog(owner, selected.getFocusedComponent());
            }
            else
            {
                DialogUtils.showFindCategoryDialog(owner, selected.getFocusedComponent(), AbstractMainFrame.getCategoryList());
            }
            // Runs after the dialog closes, whether it was confirmed or cancelled.
            owner.updateSelectedFrame();
        }
    }
}
