/*
 * Imports pasted or dropped library items into the table's database as a SwingTask. doInBackground
 * uses the Transferable only to check which flavors are offered; the payload itself comes from
 * DragFeedback.getTransferData. If any of the six multi-item selection flavors is offered, the
 * payload is taken as a MultiItemNode. Otherwise it is one ElementNode wrapped in a new
 * MultiItemNode, so importAll always receives a collection. done ends the drag feedback and
 * repaints the table.
 */
package zalmeRa.table;

import common.AbstractMainFrame;
import common.DragFeedback;
import common.ErrorLog;
import common.SwingTask;
import common.synth.ElementNode;
import common.synth.MultiItemNode;

import app.synth.error.InsufficientElementsException;
import zalmeRa.transfer.ArpeggioSelection;
import zalmeRa.transfer.PatternSelection;
import zalmeRa.transfer.PerformanceSelection;
import zalmeRa.transfer.SampleSelection;
import zalmeRa.transfer.VoiceSelection;
import zalmeRa.transfer.WaveSelection;

import java.awt.datatransfer.Transferable;

import javax.swing.JOptionPane;

final class PasteTask extends SwingTask
{
	private Transferable transferable;
	private SynthTableView table;

	PasteTask(SynthTableView table, AbstractMainFrame applicationWindow, Transferable transferable)
	{
		super(applicationWindow);
		this.table = table;
		this.transferable = transferable;
	}

	@Override
	public final void doInBackground()
	{
		MultiItemNode items;

		try
		{
			// Read object data
			if (transferable.isDataFlavorSupported(VoiceSelection.flavor)
				|| transferable.isDataFlavorSupported(PerformanceSelection.flavor)
				|| transferable.isDataFlavorSupported(PatternSelection.flavor)
				|| transferable.isDataFlavorSupported(ArpeggioSelection.flavor)
				|| transferable.isDataFlavorSupported(WaveSelection.flavor)
				|| transferable.isDataFlavorSupported(SampleSelection.flavor))
				items = (MultiItemNode) DragFeedback.getTransferData();
			else
			{
				items = new MultiItemNode();
				items.addChild((ElementNode) DragFeedback.getTransferData());
			}

			table.database.importAll(table.context.getMainFrame(), items);
		}
		catch (InsufficientElementsException error)
		{
			// Running out of elements and running out of memory are both reported in an error
			// dialog and logged instead of propagating; no other exception type is caught here.
			JOptionPane.showMessageDialog(table.context, error.getMessage(),
				AbstractMainFrame.getDefaultName() + " Error", JOptionPane.ERROR_MESSAGE);

			// Report error to log
			ErrorLog.log("Application Error - Out of Elements", error);
		}
		catch (OutOfMemoryError error)
		{
			JOptionPane.showMessageDialog(table.context, "Out of Memory - the last operation probably failed",
				AbstractMainFrame.getDefaultName() + " Error", JOptionPane.ERROR_MESSAGE);
			ErrorLog.log("Application Error - Out of Memory", error);
		}
	}

	@Override
	public final void done()
	{
		DragFeedback.stopDrag();
		DragFeedback.repaintDirty(table);
	}
}
