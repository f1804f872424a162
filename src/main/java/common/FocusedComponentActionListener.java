package common;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JComponent;

import common.synth.BaseTable;
import common.synth.SearchableDragTree;

/**
 * Routes commands to the last table or tree that held permanent focus, looking the action up by
 * command name in that component's ActionMap.
 */
public final class FocusedComponentActionListener implements ActionListener, PropertyChangeListener
{
	private JComponent focusedComponent;
	private AbstractMainFrame app;

	/**
	 * Registers with the global keyboard focus manager for the whole application; the listener is
	 * not removed here.
	 */
	public FocusedComponentActionListener(AbstractMainFrame parent)
	{
		this.app = parent;
		focusedComponent = null;
		// get the current focus manager
		KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// add this class as a listener on the focus manager
		focusManager.addPropertyChangeListener("permanentFocusOwner", this);
	}

	public final void actionPerformed(ActionEvent event)
	{
		// don't do anything if there isn't a lastFocused component
		if (focusedComponent == null)
		{
			return;
		}
		// get the action command sent by the event
		String actionCommand = event.getActionCommand();
		// get the associated action from the lastFocused componnet
		Action action = focusedComponent.getActionMap().get(actionCommand);
		// if it exists, run its actionPerformed method
		if (action != null)
		{
			// The new event carries the focused component as its source and no command string.
			action.actionPerformed(new ActionEvent(focusedComponent, ActionEvent.ACTION_PERFORMED, null));
		}

		// This runs even when no action matched, so every command refreshes the selected frame;
		// getSelectedFrame may return null.
		SynthChildWindow theFrame = (SynthChildWindow) this.app.desktop.getSelectedFrame();

		this.app.onFrameSelected(theFrame);
	}

	/**
	 * Invoked when a bound property is changed.
	 *
	 * @param event
	 *            a <code>PropertyChangeEvent</code> object describing the event source
	 *            and the property that has changed.
	 */
	public final void propertyChange(PropertyChangeEvent event)
	{
		// Focus moving to any other kind of component keeps the previous table or tree, so
		// clicking a button does not lose the target.
		Object newValue = event.getNewValue();
		// check whether the new focus owner is a table or a tree
		if ((newValue instanceof BaseTable) || (newValue instanceof SearchableDragTree))
		{
			// if so, remember it as the focusedComponent
			focusedComponent = (JComponent) newValue;
		}
	}
}
