package common;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action object that is invoked whenever the "Show Tips at Startup" 
 * control is checked or unchecked.
 */
final class ShowTipsToggleAction extends AbstractAction
{
    /**
     * The constructor sets the name of the toggle action and the dialog
     * that it will modify.
     * 
     * @param dialog The dialog that the action can modify.
     * @param name The name to give this action (and the check box that uses
     * this action).
     */
    ShowTipsToggleAction(TipsDialog dialog, String name)
    {
        super(name);
        this.dialog = dialog;
    }

    /**
     * This method toggles the dialog's show at startup state.
     */
    @Override
    public final void actionPerformed(ActionEvent arg0)
    {
		// The flag is flipped rather than read from the check box. The two stay in step only
		// because the dialog seeds the box with the same initial value.
		dialog.showAtStartup = !dialog.showAtStartup;
    }
    
    /**
     * The dialog that this action will modify.
     */
    private TipsDialog dialog;
}
