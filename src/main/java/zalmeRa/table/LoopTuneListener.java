package zalmeRa.table;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Respond to action on the loop fine tune spinner.
 */
 
final class LoopTuneListener implements ChangeListener

{
	/**
	 * The dialog this listener is attached to; it is set once in the constructor.
	 */
	private SampleEditor editor;

/**
 * Create the listener.
 * @param editor the owning dialog.
 */
 
	LoopTuneListener(SampleEditor editor)
		{this.editor = editor;}

/**
 * The loop tune is being changed.
 */
 
	@Override
	public final void stateChanged(ChangeEvent event)
	{
		SampleEditor editor = this.editor;
	}
}
