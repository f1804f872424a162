/*
 * Keeps the tool bar's visibility in step with a menu item's state.
 */
package common;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import common.synth.SynthProperties;

/** Shows or hides the tool bar (View > Tool Bar) */
final class ToolVisibilityListener implements ItemListener
{
    private AbstractMainFrame owner;

    ToolVisibilityListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent event)
    {
        // Stores the choice in SynthProperties before applying it, so the flag there matches what
        // is shown.
        SynthProperties.viewToolBar = event.getStateChange() == ItemEvent.SELECTED;
        owner.toolBar.setVisible(SynthProperties.viewToolBar);
    }
}
