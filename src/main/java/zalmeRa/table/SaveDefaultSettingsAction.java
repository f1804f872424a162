/*
 * Writes the document's system settings with Java object serialization to a fixed file in the
 * user's home directory, replacing any earlier one. Any failure is shown in an error box and
 * logged.
 */
package zalmeRa.table;

import app.message.SystemSettings;
import common.AbstractMainFrame;
import common.ErrorLog;

import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Saves the system settings of the document as the default settings, which LoadDefaultSettingsAction loads.
 */
final class SaveDefaultSettingsAction extends AbstractAction
{
	private final ObjectTree tree;

	SaveDefaultSettingsAction(ObjectTree tree)
	{
		this.tree = tree;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		SystemSettings settings = tree.document.getSystemSettings();
		String path = System.getProperty("user.home") + System.getProperty("file.separator") + "zalmeRa_SystemSettings.cfg";
		// Try-with-resources closes the stream even when writing fails; settings that cannot be
		// serialized fail here too.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path)))
		{
			out.writeObject(settings);
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(tree.context, "Run Time Error: " + e.getMessage(), AbstractMainFrame.getDefaultName(),
				JOptionPane.ERROR_MESSAGE);
			ErrorLog.log("Application Error", e);
		}
	}
}
