package common;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action that a user can use to move to the next tip in the tips dialog
 * by clicking the "Next Tip" button.
 */
final class NextTipAction extends AbstractAction
{
    /**
     * The constructor simply sets the action's name and the tips dialog that
     * this action can use.
     * 
     * @param dialog The tips dialog that this action can use.
     * @param name The name to give this action (and the button that uses this
     * action).
     */
    NextTipAction(TipsDialog dialog, String name)
    {
        super(name);
        this.dialog = dialog;
    }

    /**
     * When this action object is invoked the tips editor pane is set to
     * the next tip's HTML contents.
     */
    @Override
    public final void actionPerformed(ActionEvent arg0)
    {
		// showNextTip advances the index before reading, so each click moves one tip on and wraps
		// to the first tip after the last.
		dialog.showNextTip();
    }
    
    /**
     * The tips dialog that used to read a next tip's HTML contents and show
     * them in its editor pane.
     */
    private TipsDialog dialog;
}
