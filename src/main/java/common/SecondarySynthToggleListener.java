/*
 * Reacts to changes of a check-box menu item: checking it opens the secondary window with the
 * default layout and tree views from SynthProperties, and unchecking it closes that window.
 */
package common;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;

import common.synth.SynthProperties;

/** Opens or closes the window of the secondary synthesizer (Window > View ... (S) Synthesizer Data) */
final class SecondarySynthToggleListener implements ItemListener
{
    private AbstractMainFrame owner;

    SecondarySynthToggleListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent event)
    {
        if (((JCheckBoxMenuItem) event.getSource()).isSelected())
        {
            // The window opens only when none exists, so selecting the item again never creates a
            // second window.
            if (owner.secondaryFrame == null)
                owner.showSecondaryFrame(SynthProperties.defaultViewSingle, SynthProperties.defaultSplitHorizontal, SynthProperties.viewTree1, SynthProperties.viewTree2);
        }
        else
        {
            owner.closeSecondaryFrame();
        }

        owner.updateSelectedFrame();
    }
}
