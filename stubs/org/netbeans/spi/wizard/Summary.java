/*
 * Stand-in for the NetBeans wizard library's org.netbeans.spi.wizard.Summary (no registry serves that old wizard
 * API): the lines shown at the end of a wizard, with the wizard's result. Own code, written from its caller
 * zalmeRa/dataImport/BatchImportTask.
 */
package org.netbeans.spi.wizard;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.JScrollPane;

/** The summary shown when a wizard's work is done */
public final class Summary {

	/** the summary's lines */
	private final String[] items;
	/** the wizard's result */
	private final Object result;

	private Summary(String[] items, Object result) {
		this.items = items.clone();
		this.result = result;
	}

	/** Creates a summary of the given lines (null lines show blank) for the given result */
	public static Summary create(String[] items, Object result) {
		return new Summary(items, result);
	}

	/** Returns the component that shows the lines */
	public Component getSummaryComponent() {
		return new JScrollPane(new JList<>(items));
	}

	/** Returns the wizard's result */
	public Object getResult() {
		return result;
	}
}
