package zalmeRa.dataImport;

/**
 * Applies one progress value to the owner's bar; meant to run on the event thread.
 */
final class ProgressBarUpdater implements Runnable
{
	
		/**the maximum*/
		private int maximum;
		
		/**the value*/
		private int value;
		
		/**the owner*/
		private BatchImportTask owner;
		
		/**
		 * Constructor
		 * @param owner the owner
		 * @param maximum the maximum
		 * @param value the current value
		 */
		ProgressBarUpdater(BatchImportTask owner, int maximum, int value)
		{
			this.owner = owner;
			this.maximum = maximum;
			this.value = value;
		}// ProgressBarUpdater(BatchImportTask owner, int maximum, int value)
		
		public final void run()
		{
			// A maximum of -1 means the length is unknown and makes the bar indeterminate,
			// whatever the value.
			if (this.maximum == -1)
			{
				owner.progressBar.setIndeterminate(true);
			}
			else if (this.value <= this.maximum && this.value >= 0) 
			{
				owner.progressBar.setIndeterminate(false);
				owner.progressBar.setMaximum(this.maximum);
				owner.progressBar.setValue(this.value);
				owner.progressBar.setStringPainted(true);
			}
			else if (this.value == -1 && this.maximum == -1)
			{
				
			}
			else
			{
				// When run through invokeAndWait, this reaches the caller as
				// InvocationTargetException, which is reported.
				throw new IllegalArgumentException(
						"Bad step values: " + this.value + " out of " + this.maximum);
			}
		}// public final void run()		
		
}// final class ProgressBarUpdater implements Runnable
