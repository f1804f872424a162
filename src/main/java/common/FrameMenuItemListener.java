/*
 * Brings forward the child window that a Window menu entry stands for. The entry keeps that window
 * in its "Frame" client property. The window is restored if it is an icon, then selected and
 * raised, and finally the main frame's updateSelectedFrame is called.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import java.beans.PropertyVetoException;

import javax.swing.JComponent;

/** Brings the child window of a Window menu entry to the front */
final class FrameMenuItemListener implements ActionListener
{
    private AbstractMainFrame owner;

    FrameMenuItemListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        SynthChildWindow frame = (SynthChildWindow) ((JComponent) e.getSource()).getClientProperty("Frame");

        try
        {
            if (frame.isIcon())
                frame.setIcon(false);
            frame.setSelected(true);
        }
        catch (PropertyVetoException ex)
        {
            // A vetoed change is only logged, and toFront and the update below still run.
            ErrorLog.log("Application Error", ex);
        }

        frame.toFront();
        owner.updateSelectedFrame();
    }
}
