/*
 * Handles Edit > Redo. After the undo history redoes its last edit, the main frame refreshes its
 * UI and toolbars. Then each child window's synth is rebuilt, and the one selected window is
 * passed to onFrameSelected.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JInternalFrame;

/** Redoes the last undone edit and brings the open windows up to date (Edit > Redo) */
final class RedoMenuListener implements ActionListener
{
    private AbstractMainFrame owner;

    RedoMenuListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        owner.undoHistory.redo();
        owner.initializeUI();
        owner.refreshToolbars();

        JInternalFrame[] frames = owner.desktop.getAllFrames();

        for (int loop = 0; loop < frames.length; loop++)
        {
            SynthChildWindow frame = (SynthChildWindow) frames[loop];
            frame.getSynth().rebuild();

            if (frame.isSelected())
                owner.onFrameSelected(frame);
        }
    }
}
