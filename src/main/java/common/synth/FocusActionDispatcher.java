package common.synth;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Dispatches actions to the table or tree that last had the permanent focus, if any.
 */
public final class FocusActionDispatcher implements ActionListener, PropertyChangeListener
{
	/**
	 * Create the dispatcher and register it with the keyboard focus manager.
	 * 
	 * @param f
	 *            Tree the dispatcher belongs to.
	 */
	public FocusActionDispatcher(SearchableDragTree f)
	{
		frame = f;
		focusOwner = null;
		KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// The dispatcher listens only for permanentFocusOwner changes, and this class never
		// removes the registration.
		manager.addPropertyChangeListener("permanentFocusOwner", this);
	}

	/**
	 * Dispatch the action command to the action map of the last focus owner.
	 */
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		// Abort if no focus owner is set.
		if (focusOwner == null)
			return;

		String actionName = e.getActionCommand();
		Action action = focusOwner.getActionMap().get(actionName);

		if (action != null)
			action.actionPerformed(new ActionEvent(focusOwner, ActionEvent.ACTION_PERFORMED, null));
	}

	@Override
	public final void propertyChange(PropertyChangeEvent e)
	{
		Object newFocusOwner = e.getNewValue();

		// Focus moving to any other component, or being lost, leaves focusOwner unchanged. Actions
		// then still go to the last table or tree that had focus.
		if (newFocusOwner instanceof BaseTable || newFocusOwner instanceof SearchableDragTree)
			focusOwner = (JComponent) newFocusOwner;
	}

	/**
	 * Lastly focused component to dispatch new actions to.
	 */
	private JComponent focusOwner;

	/**
	 * Tree given at construction.
	 */
	private SearchableDragTree frame;
}
