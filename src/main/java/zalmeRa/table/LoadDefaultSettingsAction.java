/*
 * Undoable tree action that reads a serialized SystemSettings object from a .cfg file in the
 * user's home folder. It copies the object onto the document's current settings through a recorded
 * CopyEdit.
 */
package zalmeRa.table;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

import app.message.SystemSettings;
import common.ErrorLog;
import common.edit.CopyEdit;
import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;

/**
 Action which loads the default system settings saved in the user's home folder
 */

final class LoadDefaultSettingsAction extends UndoableTreeAction
{
	private ObjectTree objectTree;

	LoadDefaultSettingsAction(ObjectTree t)
	{
		super(t, "load Default System Settings");
		objectTree = t;
	}

	@Override
	protected final void applyEdit(MultiItemNode node)
	{
		SystemSettings settings = objectTree.document.getSystemSettings();
		try
		{
			String absolutePath = System.getProperty("user.home") + System.getProperty("file.separator") + "zalmeRa_SystemSettings.cfg";
			FileInputStream fis = new FileInputStream(absolutePath);
			ObjectInputStream ois = new ObjectInputStream(fis);
			SystemSettings loaded = (SystemSettings)ois.readObject();
			ois.close();
			doAndRecord(new CopyEdit(loaded, settings));
		}
		catch (Exception e)
		{
			// A missing file, a read error or an object of the wrong class is only logged. The
			// CopyEdit is made last, so the current settings are left unchanged.
			ErrorLog.log("Application Error", e);
		}
	}
}
