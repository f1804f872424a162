package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the selected window with its panes side by side (View > Horizontal Split) */
final class ItemToggleListener implements ActionListener
{
    private AbstractMainFrame owner;

    ItemToggleListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        SynthChildWindow frame = (SynthChildWindow) owner.desktop.getSelectedFrame();

        // Nothing is selected when no child window is open; the menu then does nothing.
        if (frame == null)
            return;

        frame.layoutHorizontal();
        // Refreshes the main frame after the selected window's layout changed.
        owner.updateSelectedFrame();
    }
}
