/*
 * Each action calls openDocument with no document and with the view layout and tree settings from
 * SynthProperties.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import common.synth.SynthProperties;

/** Asks for a file and opens it (File > Open) */
final class ShowDialogListener implements ActionListener
{
    private AbstractMainFrame owner;

    ShowDialogListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Passes the same view settings that the secondary-synth toggle uses.
        owner.openDocument(null, SynthProperties.defaultViewSingle, SynthProperties.defaultSplitHorizontal,
                SynthProperties.viewTree1, SynthProperties.viewTree2);
    }
}
