/*
 * Runs on demand for one selected node: the user picks a WAV file, the tree imports it into the
 * node's sample, and every change the import makes is gathered into one named compound edit that
 * is posted for undo.
 */
package zalmeRa.table;

import app.sample.Sample;
import common.FileChooserBase;
import common.FileType;
import common.dialog.ExFileChooser;
import common.edit.NamedCompoundEdit;
import common.synth.MultiItemNode;
import common.synth.SynthProperties;

import java.io.File;

/**
 * Asks for a WAV file and loads it into the selected sample as one undoable edit.
 */
final class ImportSampleTask implements Runnable
{
	private final ImportSampleAction action;

	private final MultiItemNode node;

	ImportSampleTask(ImportSampleAction action, MultiItemNode node)
	{
		this.action = action;
		this.node = node;
	}

	@Override
	public final void run()
	{
		ObjectTree tree = action.objectTree;
		FileChooserBase chooser = new ExFileChooser();
		// Cancelling the chooser leaves the document untouched and does not rebuild it.
		if (!chooser.chooseFile(tree.context, "Import Sample", new File(SynthProperties.startDirectory), FileType.WAV, "FileOpen"))
			return;

		File file = chooser.getFile();
		NamedCompoundEdit edit = new NamedCompoundEdit("import Sample");
		// The node's first child must be a Sample, or the cast throws before any edit is made.
		tree.importSample(file, (Sample) node.getFirstChild(), edit);
		edit.end();
		if (edit.isSignificant())
			tree.undoSupport.postEdit(edit);
		tree.document.rebuild();
	}
}
