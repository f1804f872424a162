/*
 * Stand-in for the NetBeans wizard library's org.netbeans.spi.wizard.WizardPage (no registry serves that old
 * wizard API): a page of a wizard, whose named components fill the settings under their names, and which tells
 * whether its contents let the user go on. Own code, written from its callers in zalmeRa/dataImport.
 */
package org.netbeans.spi.wizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.function.BiConsumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/** A page of a wizard */
public class WizardPage extends JPanel {

	/** Makes the result of a wizard once its pages are finished, and allows cancelling */
	public interface WizardResultProducer {
		/** Returns the result, or a DeferredWizardResult that makes it in the background */
		Object finish(Map settings);

		/** Whether the wizard may close when the user cancels */
		boolean cancel(Map settings);
	}

	/** Creates a wizard of the given title showing the page classes in order */
	public static Wizard createWizard(String title, Class[] pages, WizardResultProducer producer) {
		return new Wizard(title, pages, producer);
	}

	/** Returns the problem that keeps the user from going on, or null; component and event are the change seen */
	protected String validateContents(Component component, Object event) {
		return null;
	}

	/** Checks the page's contents after the given change */
	public final String check(Component component, Object event) {
		return validateContents(component, event);
	}

	/** Puts the value of each named component of the page into the settings under its name */
	public final void fillSettings(Map<String, Object> settings) {
		fill(this, settings);
	}

	private static void fill(Container container, Map<String, Object> settings) {
		for (Component c : container.getComponents()) {
			String name = c.getName();
			if (name != null) {
				if (c instanceof AbstractButton)
					settings.put(name, ((AbstractButton) c).isSelected());
				else if (c instanceof JComboBox)
					settings.put(name, ((JComboBox) c).getSelectedItem());
				else if (c instanceof JTextComponent)
					settings.put(name, ((JTextComponent) c).getText());
				else if (c instanceof JList)
					settings.put(name, ((JList) c).getSelectedValue());
			}
			if (c instanceof Container)
				fill((Container) c, settings);
		}
	}

	/** Tells the listener of every change of the page's components */
	public final void watch(BiConsumer<Component, Object> listener) {
		watch(this, listener);
	}

	private static void watch(Container container, BiConsumer<Component, Object> listener) {
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton || c instanceof JComboBox) {
				ActionListener l = e -> listener.accept(c, e);
				if (c instanceof AbstractButton)
					((AbstractButton) c).addActionListener(l);
				else
					((JComboBox) c).addActionListener(l);
			}
			else if (c instanceof JTextComponent)
				((JTextComponent) c).getDocument().addDocumentListener(new DocumentListener() {
					@Override
					public void insertUpdate(DocumentEvent e) {
						listener.accept(c, e);
					}

					@Override
					public void removeUpdate(DocumentEvent e) {
						listener.accept(c, e);
					}

					@Override
					public void changedUpdate(DocumentEvent e) {
						listener.accept(c, e);
					}
				});
			if (c instanceof Container)
				watch((Container) c, listener);
		}
	}
}
