/*
 * Replaces one SystemSettings node with a copied or moved one, either from a direct drop (paste)
 * or as one step of a larger paste (addEdit). paste forces a copy when nothing is dragged and
 * posts its own compound. addEdit only appends to the caller's holder, which the caller must end
 * and post.
 */
package zalmeRa.edit;

import app.message.SystemSettings;

import common.DragFeedback;
import common.synth.ElementNode;
import common.edit.NamedCompoundEdit;

import zalmeRa.ExSynth;

import java.awt.datatransfer.Transferable;

import javax.swing.undo.UndoableEditSupport;

public final class PasteWrapper extends PasteHelper
{
	public static void paste(ExSynth thisSynth,int action,Transferable t,SystemSettings destination,UndoableEditSupport undoSupport)
	{
		DragFeedback.setDropListener(destination,thisSynth);
		String description =describeAction(action) + ((ElementNode) DragFeedback.getTransferData()).getTitle();

		if (DragFeedback.isDragging() == false)
			action = 1;

		NamedCompoundEdit holder = new NamedCompoundEdit(description);

		if (t.isDataFlavorSupported(SystemSettings.SETTINGS_FLAVOR) == true)
		{
			applyItemEdit(action,(SystemSettings) DragFeedback.getTransferData(),destination,holder);

			holder.end();
			undoSupport.postEdit(holder);
		}
	}
	
	/**
	 * Called from ClipboardPaste, which gathers several bank edits into one holder.
	 */
	public static void addEdit(int action,SystemSettings sourceSettings,SystemSettings destination,NamedCompoundEdit holder)
	{
		applyItemEdit(action,sourceSettings,destination,holder);
	}
}
