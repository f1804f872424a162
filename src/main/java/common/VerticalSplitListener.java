package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the selected window with its panes one above the other (View > Vertical Split) */
final class VerticalSplitListener implements ActionListener
{
    private AbstractMainFrame owner;

    VerticalSplitListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // The cast assumes that every internal frame on the desktop is a SynthChildWindow.
        SynthChildWindow frame = (SynthChildWindow) owner.desktop.getSelectedFrame();

        // If no window is selected there is nothing to lay out, and nothing is refreshed.
        if (frame == null)
            return;

        frame.layoutVertical();
        owner.updateSelectedFrame();
    }
}
