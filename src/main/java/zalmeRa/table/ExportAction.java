/*
 * Asks for a target directory first and does nothing if it is cancelled. It then exports the
 * tree's selected node as WAV: a Sample gives one file, and a SampleCollection gives one file for
 * each child. The children are cast to Sample, so a collection must hold only samples. Any other
 * node kind is ignored.
 */
package zalmeRa.table;

import app.sample.Sample;
import app.sample.SampleCollection;
import common.FileChooserBase;
import common.dialog.ExFileChooser;
import common.synth.ElementNode;
import common.synth.SynthProperties;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

/**
 * Writes the selected sample, or every sample of the selected collection, as WAV files into a chosen directory.
 */
final class ExportAction extends AbstractAction
{
	private final ObjectTree tree;

	ExportAction(ObjectTree tree)
	{
		this.tree = tree;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		FileChooserBase chooser = new ExFileChooser();
		if (!chooser.chooseDirectory(tree.context, new File(SynthProperties.startDirectory), "FileSave"))
			return;

		// A selection path is needed here; the node is read only after the directory has been
		// chosen.
		ElementNode selection = (ElementNode) tree.getSelectionPath().getLastPathComponent();
		if (selection instanceof Sample)
			tree.exportWave(chooser.getDirectory(), (Sample) selection);
		else if (selection instanceof SampleCollection)
			for (int i = 0; i < selection.getChildCount(); i++)
				tree.exportWave(chooser.getDirectory(), (Sample) selection.getChild(i));
	}
}
