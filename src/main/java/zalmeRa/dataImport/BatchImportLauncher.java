/*
 * Opens the batch import wizard, with a source directory page and an options page, centred over
 * the factory window, and blocks until the wizard closes. ImportResultProducer turns the finished
 * settings into a BatchImportTask.
 */
package zalmeRa.dataImport;

import zalmeRa.ZalmeRa;

import java.awt.Rectangle;

import org.netbeans.api.wizard.WizardDisplayer;
import org.netbeans.modules.wizard.MergeMap;
import org.netbeans.spi.wizard.Wizard;

public class BatchImportLauncher
{

	public final void launch(ZalmeRa factory)
	{
		Class panelClasses[] = new Class[] {
				ExLibraryBatchImporterSourceDirectoryPage.class, 
				ExLibraryBatchImporterImportOptionsPage.class};
		Wizard wizard = ExLibraryBatchImporterSourceDirectoryPage.createWizard("Batch Import EX Files to Library", panelClasses,
				new ImportResultProducer(this, factory));
		Rectangle bounds = new Rectangle(0, 0, 800, 350);
		// For a factory at x 100 with width 1000, the wizard's x is 100 + (1000 - 800) / 2 = 200.
		// Only a negative x is clamped to 0.
		bounds.setLocation(factory.getX() + (factory.getWidth() - (int) bounds.getWidth()) / 2, 
				factory.getY() + (factory.getHeight() - (int) bounds.getHeight()) / 2);
		if (bounds.getX() < 0) bounds.setLocation(0, (int) bounds.getY());
		MergeMap map = (MergeMap) WizardDisplayer.showWizard(wizard, bounds);
		System.out.println("Finished: " + map);
	}// showWizard()
	
}// public class BatchImportLauncher
