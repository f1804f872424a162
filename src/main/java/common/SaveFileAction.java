/*
 * Saves the application's workspace to an XML file the user picks. Once the chooser confirms a
 * target, a WorkSpace snapshot of the frame is written with XMLEncoder. Custom persistence
 * delegates handle list selection models and SynthTableType values.
 */
package common;

import common.synth.SynthTableType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JOptionPane;

final class SaveFileAction implements ActionListener
{

	private AbstractMainFrame app;

	SaveFileAction(AbstractMainFrame app)
	{
		this.app = app;
	}

	public final void actionPerformed(ActionEvent e)
	{
		CursorUtil.setWaitCursor(app);

		FileChooserBase fcb = app.getFileDialog();

		// When saveFile returns false, nothing is written, but the wait cursor is still cleared at
		// the end; exceptions inside the write are caught, so that clearing is reached on both
		// paths.
		if (fcb.saveFile(app, app.getAppName() + " - Select the file to save to", app.currentDirectory, null, FileType.EXW, "Workspace"))
		{
			WorkSpace workSpace = new WorkSpace();

			//			 Copy the workspace state from the application
			workSpace.saveWorkSpace(app);

			try
			{
				XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(fcb.getFile())));

				// The delegates must be registered before writeObject, because they decide how
				// those types are encoded.
				encoder.setPersistenceDelegate(DefaultListSelectionModel.class, new SelectionModelPersistenceDelegate(app));
				//  Custom persistence for SynthTableType
				encoder.setPersistenceDelegate(SynthTableType.class, new SynthTableType.PersistenceDelegate());

				encoder.writeObject(workSpace);
				encoder.flush();
				encoder.close();
			}
			catch (Exception bExc)
			{
				JOptionPane.showMessageDialog(app, "Run Time Error: " + bExc.getMessage(), app.getAppName(), JOptionPane.ERROR_MESSAGE);
				ErrorLog.logError("Application Error", bExc);
			}
		}

		CursorUtil.clearWaitCursor(app);
	}
}
