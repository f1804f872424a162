/*
 * Background work for ExportToMemoryAction: it builds an array of nodes from the tree selection
 * and applies an ExportToMemoryEdit against the synth from ZalmeRa.getExSynth. It then rebuilds
 * the tree's root document and reinitialises the main frame's UI. The type of the first selected
 * node decides which nodes are gathered, and that node must first pass canImportExportMemory.
 */
package zalmeRa.table;

import zalmeRa.ZalmeRa;
import zalmeRa.ExSynth;
import app.edit.ExportToMemoryEdit;
import app.codec.Voice;
import app.codec.VoiceCollection;
import app.garvevia.GarveVia;
import common.AbstractMainFrame;
import common.SwingTask;
import common.synth.DocumentNode;
import common.synth.ElementNode;
import common.synth.SynthProperties;
import music.performance.Performance;
import music.performance.PerformanceCollection;

import javax.swing.tree.TreePath;

/**
 Background task that does the work of ExportToMemoryAction
 */

final class ExportToMemoryTask extends SwingTask
{
	private ExportToMemoryAction action;

	ExportToMemoryTask(ExportToMemoryAction a, AbstractMainFrame parent)
	{
		super(parent);
		action = a;
	}

	@Override
	public final void doInBackground()
	{
		action.tree.paintAll(action.tree.getGraphics());
		TreePath[] path = action.tree.getSelectionPaths();
		ElementNode[] collection = null;
		// Only the first selected node is checked, with true passed through to
		// canImportExportMemory; a false result ends the task before any edit is made.
		if (!action.tree.canImportExportMemory(path[0].getLastPathComponent(), true)) return;
		// For a whole synth, or a GarveVia node whose root document is cast to ExSynth, the task
		// exports the full voice bank. The performance bank is added only when
		// SynthProperties.includePerformancesInBulkTransfer is set.
		if (path[0].getLastPathComponent() instanceof ExSynth || path[0].getLastPathComponent() instanceof GarveVia)
		{
			ExSynth exs = null;
			if (path[0].getLastPathComponent() instanceof ExSynth) exs = (ExSynth)path[0].getLastPathComponent();
			else exs = (ExSynth)((ElementNode)path[0].getLastPathComponent()).getRootDocument();
			ElementNode[] voices = null, performances = null;
			int count = 0;
			if (exs.hasVoiceBank())
			{
				voices = exs.getVoiceBank().getChildArray();
				count += voices.length;
			}
			if (exs.hasPerformanceBank() && SynthProperties.includePerformancesInBulkTransfer)
			{
				performances = exs.getPerformanceBank().getChildArray();
				count += performances.length;
			}
			// The array is sized for both banks. For example, 128 voices and 64 performances give
			// 192 slots, with voices at 0 to 127 and performances at 128 to 191; with no voice
			// bank, performances start at 0.
			collection = new ElementNode[count];
			if (exs.hasVoiceBank()) for (int i = 0; i < voices.length; i++)
				collection[i] = voices[i];
			if (exs.hasPerformanceBank() && SynthProperties.includePerformancesInBulkTransfer)
			{
				// performances follow the voices, if there are any
				for (int i = 0; i < performances.length; i++)
					collection[(voices == null ? 0 : voices.length) + i] = performances[i];
			}
		}
		else if (path[0].getLastPathComponent() instanceof VoiceCollection || path[0].getLastPathComponent() instanceof PerformanceCollection)
		{
			collection = ((ElementNode)path[0].getLastPathComponent()).getChildArray();
		}
		else if (path[0].getLastPathComponent() instanceof Voice || path[0].getLastPathComponent() instanceof Performance)
		{
			collection = new ElementNode[path.length];
			for (int i = 0; i < path.length; i++)
				collection[i] = (ElementNode) path[i].getLastPathComponent();
		}
		final ExportToMemoryEdit edit = new ExportToMemoryEdit(action.tree.getParent(), ZalmeRa.getExSynth(), collection);
		edit.redo();
		DocumentNode document = action.tree.model.getRootDocument();
		document.rebuild();
		action.tree.context.getMainFrame().initializeUI();
		// The edit goes into the undo history only if it is significant and the tree is not
		// showing the main frame's synth settings document.
		if (action.tree.model.getRootDocument() != action.tree.context.getMainFrame().getSynthSettings() && edit.isSignificant())
		{
			action.tree.undoSupport.postEdit(edit);
		}
	}

	@Override
	public final void done()
	{

	}
}
