/*
 * Stand-in for the NetBeans wizard library's org.netbeans.spi.wizard.Wizard (no registry serves that old wizard
 * API): a title, the classes of the pages shown in order, and the producer of the result. Own code, written from
 * its callers in zalmeRa/dataImport.
 */
package org.netbeans.spi.wizard;

import java.lang.reflect.Method;
import java.util.Map;

/** A wizard: pages shown in order, then a result made from the settings they filled */
public final class Wizard {

	/** the dialog title */
	private final String title;
	/** the page classes, in order */
	private final Class[] pages;
	/** makes the result */
	private final WizardPage.WizardResultProducer producer;

	Wizard(String title, Class[] pages, WizardPage.WizardResultProducer producer) {
		this.title = title;
		this.pages = pages.clone();
		this.producer = producer;
	}

	/** Returns the wizard's title */
	public String getTitle() {
		return title;
	}

	/** Returns the number of pages */
	public int getPageCount() {
		return pages.length;
	}

	/** Creates the page at the given step */
	public WizardPage createPage(int step) throws ReflectiveOperationException {
		return (WizardPage) pages[step].getDeclaredConstructor().newInstance();
	}

	/** Returns the description of a step: its page class's static getDescription(), else the class name */
	public String getStepDescription(int step) {
		try {
			Method m = pages[step].getMethod("getDescription");
			return String.valueOf(m.invoke(null));
		} catch (ReflectiveOperationException e) {
			return pages[step].getSimpleName();
		}
	}

	/** Makes the result from the filled settings */
	public Object finish(Map settings) {
		return producer.finish(settings);
	}

	/** Whether the wizard may close on cancel */
	public boolean cancel(Map settings) {
		return producer.cancel(settings);
	}
}
