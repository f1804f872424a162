package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** MIDI > Get VL Element Names: reads the names of the VL custom elements from the synth, in the background */
final class GetVlElementNamesListener implements ActionListener
{
    private AbstractMainFrame owner;

    GetVlElementNamesListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // The reading and its result are handled by the frame; this only starts it.
        owner.importVlElementNames(false);
    }
}
