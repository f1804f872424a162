/*
 * Writes a Cubase patch script for the synth shown in the currently selected child window, with a
 * wait cursor set for the duration of the export.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import common.synth.SynthProperties;

final class ExportCubaseActionListener implements ActionListener
{
    private AbstractMainFrame owner;

    ExportCubaseActionListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        CursorUtil.setWaitCursor(owner);

        // The selected frame is cast to SynthChildWindow, so every desktop frame must be one. With
        // no selection nothing is written. The target folder is the configured Cubase patch
        // directory rather than the frame's current directory.
        SynthChildWindow childWindow = (SynthChildWindow) owner.desktop.getSelectedFrame();
        if (childWindow != null)
            owner.exportCubasePatchScript(owner, childWindow.synth, childWindow.synth.getFile(), new File(SynthProperties.cubasePatchDirectory));

        CursorUtil.clearWaitCursor(owner);
    }
}
