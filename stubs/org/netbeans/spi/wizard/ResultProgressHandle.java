/*
 * Stand-in for the NetBeans wizard library's org.netbeans.spi.wizard.ResultProgressHandle (no registry serves that
 * old wizard API): what a deferred wizard result reports its progress and its end to. Own code, written from its
 * caller zalmeRa/dataImport/BatchImportTask.
 */
package org.netbeans.spi.wizard;

/** Receives the progress and the end of a deferred wizard result */
public interface ResultProgressHandle {

	/** Shows the step being done, of the total */
	void setProgress(String description, int currentStep, int totalSteps);

	/** Ends the work with its result (a Summary is shown to the user) */
	void finished(Object result);

	/** Ends the work with an error message */
	void failed(String message, boolean canNavigateBack);
}
