/*
 * Runs on the event thread to set the task's progress label, using a single space for null or
 * empty text, and then passes value and max on to the task's bar update.
 */
package zalmeRa.dataImport;

final class ProgressTextUpdater implements Runnable
{
		private String text;
		private int value;
		private int max;
		private BatchImportTask owner;

		ProgressTextUpdater(BatchImportTask owner, String text, int value, int max)
		{
			this.owner = owner;
			this.text = text;
			this.value = value;
			this.max = max;
		}
		
		public final void run()
		{
			owner.progressLabel.setText(((this.text == null) ? " " : 
				           (this.text.isEmpty()) ? " " : this.text));
			owner.updateBar(value, max);
		}
}// final class ProgressTextUpdater implements Runnable
