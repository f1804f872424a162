package zalmeRa.table;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listen to input on the centre key spinner.
 */
 
final class CentreKeyListener implements ChangeListener

{
	/**
	 * The dialog this listener is attached to; it is set once in the constructor.
	 */
	private SampleEditor editor;

/**
 * Create the listener.
 * @param editor the owning sample editor dialog.
 */
 
	CentreKeyListener(SampleEditor editor)
		{this.editor = editor;}

/**
 * The centre key is being changed.
 */
 
	@Override
	public final void stateChanged(ChangeEvent event)
	{
		SampleEditor editor = this.editor;
	}
}
