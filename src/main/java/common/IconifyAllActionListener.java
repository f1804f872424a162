/*
 * Iconifies every internal frame on the main frame's desktop, then refreshes the frame state.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;

final class IconifyAllActionListener implements ActionListener
{
    private AbstractMainFrame owner;

    IconifyAllActionListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        JInternalFrame frameArray[];

        // An empty desktop returns at once, without the refresh.
        if ((frameArray = owner.desktop.getAllFrames()).length == 0)
        {
            return;
        }
        else
        {
            for (int frameCount = 0; frameCount < frameArray.length; frameCount++)
            {
                // Frames already iconified are skipped, so each frame gets setIcon(true) at most
                // once.
                if (!frameArray[frameCount].isIcon())
                {
                    try
                    {
                        frameArray[frameCount].setIcon(true);
                    }
                    catch (PropertyVetoException ex)
                    {
                        // A vetoed frame is logged and the loop goes on, so one veto does not stop
                        // the remaining frames.
                        ErrorLog.log("Application Error", ex);
                    }
                }
            }
            // The refresh runs once after all frames are handled, not once per frame.
            owner.updateSelectedFrame();
        }

    }
}
