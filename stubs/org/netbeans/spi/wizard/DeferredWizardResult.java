/*
 * Stand-in for the NetBeans wizard library's org.netbeans.spi.wizard.DeferredWizardResult (no registry serves that
 * old wizard API): the work a finished wizard does in the background, reporting to a progress handle. Own code,
 * written from its caller zalmeRa/dataImport/BatchImportTask.
 */
package org.netbeans.spi.wizard;

import java.util.Map;

/** Work done on a background thread once the wizard's pages are finished */
public abstract class DeferredWizardResult {

	/** can the user abort the work? */
	private final boolean canAbort;

	/** Creates work that cannot be aborted */
	protected DeferredWizardResult() {
		this(false);
	}

	/** Creates work that the user can abort or not */
	protected DeferredWizardResult(boolean canAbort) {
		this.canAbort = canAbort;
	}

	/** Does the work with the wizard's settings, off the event thread, reporting to the handle */
	public abstract void start(Map settings, ResultProgressHandle progress);

	/** Asks the work to stop */
	public void abort() {
	}

	/** Whether the user can abort the work */
	public final boolean canAbort() {
		return canAbort;
	}
}
