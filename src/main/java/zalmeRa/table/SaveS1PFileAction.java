package zalmeRa.table;

import common.FileType;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Saves the patterns of the document as an S1P file, asking for its name.
 */
final class SaveS1PFileAction extends AbstractAction
{
	private final ObjectTree tree;

	SaveS1PFileAction(ObjectTree tree)
	{
		this.tree = tree;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		// The current file and its type are passed along with S1P, the type to save as.
		tree.saveFile(tree.document.getFile(), tree.document.getFileType(), FileType.S1P);
	}
}
