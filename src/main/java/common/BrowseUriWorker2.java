/*
 * Opens a URI in the desktop's default browser on a SwingWorker thread, then reports any failure
 * once the work finishes. doInBackground makes the Desktop.browse call. done calls get(), which
 * rethrows a background IOException wrapped in ExecutionException, and sends it to a logged error
 * dialog.
 */
package common;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

final class BrowseUriWorker2 extends SwingWorker
{

	private final URI uri;

	BrowseUriWorker2(URI uri)
	{
		this.uri = uri;
	}

	protected final void done()
	{
		try
		{
			get();
		}
		catch (ExecutionException e)
		{
			showBrowseError(e);
		}
		catch (InterruptedException e)
		{
			showBrowseError(e);
		}
	}

	private static void showBrowseError(Exception ex)
	{
		ErrorLog.logError("Application Error", ex);
		String msg = "Sorry, a problem occurred while trying to open this link in your system's standard browser.";
		JOptionPane.showMessageDialog(null, msg, "A problem occured", JOptionPane.ERROR_MESSAGE);
	}

	protected final Object doInBackground() throws IOException
	{
		Desktop desktop = Desktop.getDesktop();
		desktop.browse(uri);
		return null;
	}

}
