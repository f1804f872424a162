/*
 * Opens the find-category dialog on the focused component of the selected child window, offering
 * the main frame's category list, then refreshes the frame state.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FindCategoryActionListener implements ActionListener
{
    private AbstractMainFrame owner;

    FindCategoryActionListener(AbstractMainFrame owner)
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

            DialogUtils.showFindCategoryDialog(owner, selected.getFocusedComponent(), AbstractMainFrame.getCategoryList());
            owner.updateSelectedFrame();
        }
    }
}
