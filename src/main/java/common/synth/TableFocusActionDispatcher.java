package common.synth;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * class to delegate the actions to the correct 'focused' window,
 * you may register with this class, your main window menu may use this to provide the 
 * correct action
 */
public final class TableFocusActionDispatcher implements ActionListener, PropertyChangeListener {

	private BaseTable table;
	private JComponent focusedComponent;

	public TableFocusActionDispatcher(final BaseTable table){
		this.table = table;
		focusedComponent = null;
		final KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// This listens to the permanent focus owner, so temporary focus moves such as an open menu
		// do not change the target.
		manager.addPropertyChangeListener("permanentFocusOwner",this);
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		if(focusedComponent == null)return;

		final String id = event.getActionCommand();
		// The action command is the key into the focused component's action map. A key that is not
		// in the map does nothing.
		final Action action = focusedComponent.getActionMap().get(id);

		if(action != null){
			action.actionPerformed(new ActionEvent(focusedComponent, ActionEvent.ACTION_PERFORMED, null));
		}

	}

	@Override
	public final void propertyChange(final PropertyChangeEvent event) {
		final Object source = event.getNewValue();
		// When any other component takes focus, the last table or tree stays the target.
		if(source instanceof BaseTable || source instanceof SearchableDragTree)focusedComponent = (JComponent) source;
	}
}
