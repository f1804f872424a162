package zalmeRa.dataImport;

import zalmeRa.ZalmeRa;

import java.util.Map;

import javax.swing.JOptionPane;

import org.netbeans.spi.wizard.WizardPage.WizardResultProducer;

/**
 * Creates the batch import task when the wizard finishes and confirms cancelling.
 */
final class ImportResultProducer implements WizardResultProducer
{

		private BatchImportLauncher launcher;
		private ZalmeRa factory;
		
		public ImportResultProducer(BatchImportLauncher launcher, ZalmeRa factory)
		{
			this.launcher = launcher;
			this.factory = factory;
		}
		
		public final Object finish(Map settings)
		{
			// Settings are not read here; the task reads them in start().
			return new BatchImportTask(launcher, factory);
		}

		
		public final boolean cancel(Map settings)
		{
			int actionResult;
			// Only an explicit Yes cancels; No, Cancel or closing the dialog keeps the wizard
			// open.
			actionResult = JOptionPane.showConfirmDialog(null, "Are you sure?");
			return (actionResult == JOptionPane.YES_OPTION);
		}// public final boolean cancel(Map settings)
		
}// final class ImportResultProducer implements WizardResultProducer
