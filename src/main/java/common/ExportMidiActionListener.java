/*
 * Sends the synth of the selected child window out over MIDI, then refreshes the main frame's
 * selection-dependent state. With no selected child window, nothing happens.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import common.synth.midi.PortSelection;

final class ExportMidiActionListener implements ActionListener
{
    private AbstractMainFrame owner;

    ExportMidiActionListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        {
            SynthChildWindow selected = (SynthChildWindow) owner.desktop.getSelectedFrame();
            if (selected != null)
            {
                Object source = e.getSource();
                // A menu item supplies the port through its "Port" client property. Any other
                // source, such as a toolbar button, gets SECONDARY when Ctrl is held and PRIMARY
                // otherwise.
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
                // The frame refresh runs only after the export returns, so it sees the synth as
                // the export left it.
                owner.exportToMidi(selected.getSynth());
                owner.updateSelectedFrame();
            }
        }
    }
}
