/*
 * Pulls the synth of the selected child window in from MIDI, then refreshes the frame state.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import common.synth.midi.PortSelection;

final class ImportMidiActionListener implements ActionListener
{
    private AbstractMainFrame owner;

    ImportMidiActionListener(AbstractMainFrame owner)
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
            Object source = e.getSource();
            // A menu item supplies the port in its "Port" client property. For other sources, Ctrl
            // held gives SECONDARY and no Ctrl gives PRIMARY.
            if (source instanceof JMenuItem)
            {
                PortSelection portSelect = (PortSelection) ((JMenuItem) source).getClientProperty("Port");
            }
            else
            {
                if ((e.getModifiers() & ActionEvent.CTRL_MASK) == 0)
                {
                    PortSelection portSelect = PortSelection.PRIMARY;
                }
                else
                {
                    PortSelection portSelect = PortSelection.SECONDARY;
                }
            }
            // The refresh follows the import, so it reflects the synth after it has been updated.
            owner.importFromMidi(selected.getSynth());
            owner.updateSelectedFrame();
        }
    }
}
