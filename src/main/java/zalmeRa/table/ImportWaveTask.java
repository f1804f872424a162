/*
 * Runs on demand for one selected node: the user picks a WAV file and the tree loads it into the
 * node's wave, with all of the import's changes collected into one named compound edit.
 */
package zalmeRa.table;

import wave.Wave;
import common.FileChooserBase;
import common.FileType;
import common.dialog.ExFileChooser;
import common.edit.NamedCompoundEdit;
import common.synth.MultiItemNode;
import common.synth.SynthProperties;

import java.io.File;

/**
 * Asks for a WAV file and loads it into the selected wave as one undoable edit.
 */
final class ImportWaveTask implements Runnable
{
	private final ImportWaveAction action;

	private final MultiItemNode node;

	ImportWaveTask(ImportWaveAction action, MultiItemNode node)
	{
		this.action = action;
		this.node = node;
	}

	@Override
	public final void run()
	{
		ObjectTree tree = action.objectTree;
		FileChooserBase chooser = new ExFileChooser();
		if (!chooser.chooseFile(tree.context, "Import Wave", new File(SynthProperties.startDirectory), FileType.WAV, "FileOpen"))
			return;

		File file = chooser.getFile();
		NamedCompoundEdit edit = new NamedCompoundEdit("import Wave");
		tree.importWaveInto(file, (Wave) node.getFirstChild(), edit);
		edit.end();
		// An import that changed nothing posts no undo entry, but the document is still rebuilt.
		if (edit.isSignificant())
			tree.undoSupport.postEdit(edit);
		tree.document.rebuild();
	}
}
