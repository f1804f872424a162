package common;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action that a user can use to close the tips dialog by clicking the 
 * "Close" button or by pressing the ESC key.
 */
final class CloseTipsAction extends AbstractAction
{
    /**
     * The constructor sets the action's name and the dialog that an action
     * object will close.
     * 
     * @param dialog The tips dialog that the close action can close.
     * @param name The name to give this action (and the button that uses
     * this action).
     */
    CloseTipsAction(TipsDialog dialog, String name)
    {
        super(name);
        this.dialog = dialog;
    }

    /**
     * This method simply disposes of this action's tips dialog.
     */
    @Override
    public final void actionPerformed(ActionEvent arg0)
    {
		// Close, ESC and the title-bar close all end up disposing the dialog, so the dialog closes
		// the same way whichever of the three the user picks.
		dialog.dispose();
    }
    
    /**
     * The tips dialog that this action object will close.
     */
    private TipsDialog dialog;
}
