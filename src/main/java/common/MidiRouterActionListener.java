/*
 * Opens the MIDI router through the main frame whenever the action fires.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MidiRouterActionListener implements ActionListener
{
    private AbstractMainFrame owner;

    MidiRouterActionListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        owner.showMidiRouter();
    }
}
