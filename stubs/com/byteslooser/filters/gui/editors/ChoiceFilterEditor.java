/*
 * Stand-in for the TableFilter library's com.byteslooser.filters.gui.editors.ChoiceFilterEditor (an old API that no
 * registry serves): a column filter chosen from a list, whose first entry shows every row. Own code, written from
 * its callers in common/FilterPanelBase, RatingChoice and RatingRenderer.
 */
package com.byteslooser.filters.gui.editors;

import com.byteslooser.filters.gui.ITableFilterEditor;

import java.awt.Component;
import java.util.Objects;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;

/** A filter editor that offers a list of choices; the first, empty choice lets every row pass */
public class ChoiceFilterEditor implements ITableFilterEditor {

	/** A choice that decides itself which cell values it matches */
	public interface IChoice {
		/** Whether the cell value matches this choice */
		boolean matches(Object value);
	}

	/** Draws the choices of the list; the value is null for the choice that shows every row */
	public interface IRenderer {
		/** Returns the component that shows the given choice */
		Component getChoiceComponent(Object value, boolean isSelected, boolean hasFocus);
	}

	/** the list of choices */
	protected final JComboBox<Object> combo = new JComboBox<>();
	/** run when the choice changes */
	private final Runnable changed;
	/** choices set by the caller? */
	protected boolean customChoices;

	/** Creates the editor; changed runs whenever the user picks another choice */
	public ChoiceFilterEditor(Runnable changed) {
		this.changed = changed;
		combo.addItem(null);
		combo.addActionListener(e -> this.changed.run());
	}

	/** Sets the choices offered, after the one that shows every row */
	public void setChoices(IChoice[] choices) {
		customChoices = true;
		setItems(choices);
	}

	/** Replaces the list, keeping the current choice when it is still offered */
	protected final void setItems(Object[] items) {
		Object selected = combo.getSelectedItem();
		DefaultComboBoxModel<Object> model = new DefaultComboBoxModel<>();
		model.addElement(null);
		for (Object item : items)
			model.addElement(item);
		model.setSelectedItem(model.getIndexOf(selected) >= 0 ? selected : null);
		combo.setModel(model);
	}

	/** Sets the renderer that draws the choices */
	public void setChoiceRenderer(IRenderer renderer) {
		combo.setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(javax.swing.JList<?> list, Object value, int index,
					boolean isSelected, boolean hasFocus) {
				Component c = renderer.getChoiceComponent(value, isSelected, hasFocus);
				if (isSelected && c instanceof JComponent) {
					((JComponent) c).setOpaque(true);
					c.setBackground(list.getSelectionBackground());
					c.setForeground(list.getSelectionForeground());
				}
				return c;
			}
		});
	}

	@Override
	public JComponent getComponent() {
		return combo;
	}

	@Override
	public boolean matches(Object value) {
		Object choice = combo.getSelectedItem();
		if (choice == null)
			return true;
		if (choice instanceof IChoice)
			return ((IChoice) choice).matches(value);
		return Objects.equals(String.valueOf(choice), String.valueOf(value));
	}

	@Override
	public void resetFilter() {
		combo.setSelectedIndex(0);
	}
}
