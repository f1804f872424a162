/*
 * Handles View > No Split: the desktop's selected child window, if there is one, is switched to a
 * single pane, and then the main frame's updateSelectedFrame is called.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the selected window with one pane (View > No Split) */
final class NoSplitListener implements ActionListener
{
    private AbstractMainFrame owner;

    NoSplitListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        SynthChildWindow frame = (SynthChildWindow) owner.desktop.getSelectedFrame();

        if (frame == null)
            return;

        frame.showNoSplit();
        owner.updateSelectedFrame();
    }
}
