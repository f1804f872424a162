/*
 * Handles the View > Status Bar check box: its new state is stored in
 * SynthProperties.viewStatusBar, and the main frame's status bar is shown or hidden to match.
 */
package common;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import common.synth.SynthProperties;

/** Shows or hides the status bar (View > Status Bar) */
final class PanelVisibilityListener implements ItemListener
{
    private AbstractMainFrame owner;

    PanelVisibilityListener(AbstractMainFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent event)
    {
        SynthProperties.viewStatusBar = event.getStateChange() == ItemEvent.SELECTED;
        owner.statusBar.setVisible(SynthProperties.viewStatusBar);
    }
}
