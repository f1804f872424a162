package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import java.beans.PropertyVetoException;

/** Asks for a file type and opens an empty document window of that type (File > New) */
final class NewFrameListener implements ActionListener
{
    private AbstractMainFrame owner;

    NewFrameListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        SynthChildWindow frame = owner.createDefaultFrame();

        // No window is made when createDefaultFrame returns null.
        if (frame == null)
            return;

        // The frame must be on the desktop before it can be brought to front and selected.
        owner.addFrame(frame);
        frame.toFront();

        try
        {
            frame.setSelected(true);
        }
        catch (PropertyVetoException ex)
        {
            // A vetoed selection is only logged; the new window stays open.
            ErrorLog.log("Application Error", ex);
        }

        owner.updateSelectedFrame();
    }
}
