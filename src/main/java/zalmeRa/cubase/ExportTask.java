/*
 * Writes Cubase patch scripts on a worker thread, from a list of file paths, into the patch script
 * directory. In single mode one master script gets the header and preset voices, then a "[g1]"
 * group with the voice banks of each file that loads, then the end. In multi mode each file that
 * loads gets its own script. The exporter's outputStream and printer fields are shared state that
 * open() replaces. Progress counts go through publish and process to the monitor, and done()
 * reports any failure.
 */
package zalmeRa.cubase;

import common.AbstractMainFrame;
import common.ErrorLog;

import zalmeRa.ExSynth;
import zalmeRa.table.ZalmeRaApplication;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;
import javax.swing.SwingWorker;

/**
 * Writes the Cubase patch script of the master patch list in the background, into the patch script directory:
 * one script of the preset voices and the voice banks of every listed file, or in multi mode one script a file.
 */
final class ExportTask extends SwingWorker<Void, Integer>
{
	private final CubasePatchExporter exporter;
	private final ZalmeRaApplication dialog;
	private final String outputDirectory;
	private final boolean multiMode;
	private final ProgressMonitor progress;
	private final Vector files;
	private final Component owner;

	ExportTask(CubasePatchExporter exporter, ZalmeRaApplication dialog, String outputDirectory, boolean multiMode,
		ProgressMonitor progress, Vector files, Component owner)
	{
		this.exporter = exporter;
		this.dialog = dialog;
		this.outputDirectory = outputDirectory;
		this.multiMode = multiMode;
		this.progress = progress;
		this.files = files;
		this.owner = owner;
	}

	@Override
	protected Void doInBackground() throws Exception
	{
		// The single master script is opened and its header written before the loop, so that each
		// file's banks are added to the same printer.
		if (!multiMode)
		{
			open(new File(outputDirectory, AbstractMainFrame.getDefaultName() + " Master Patch List.txt"));
			exporter.writeHeader("Master Patch List");
			exporter.writePresetVoices();
		}
		// A cancel is checked only between files, so the file being processed is still finished.
		for (int index = 0; index < files.size() && !progress.isCanceled(); index++)
		{
			File file = new File((String) files.get(index));
			ExSynth synth = new ExSynth(file, ExSynth.detectFileType(file));
			// A file whose view fails to load is skipped, but its index is still published, so the
			// progress still reaches files.size().
			if (synth.loadView(dialog, true))
			{
				if (multiMode)
				{
					String name = file.getName();
					int dot = name.lastIndexOf('.');
					// Only the last extension is dropped, so "Bank.ex.syx" becomes "Bank.ex.txt",
					// and a name with no dot keeps its whole name.
					open(new File(outputDirectory, (dot == -1 ? name : name.substring(0, dot)) + ".txt"));
					exporter.writeHeader(name);
					exporter.writeVoiceBanks(synth, 1);
					exporter.writeEnd();
					exporter.printer.close();
				}
				else
				{
					// A blank line, then a "[g1]" line naming the file, comes before that file's
					// banks in the master script.
					exporter.printer.println();
					exporter.printer.println("[g1] " + file.getName());
					exporter.writeVoiceBanks(synth, 2);
				}
			}
			publish(index + 1);
		}
		// The master script is ended and closed after the loop, even after a cancel.
		if (!multiMode)
		{
			exporter.writeEnd();
			exporter.printer.close();
		}
		return null;
	}

	private void open(File output) throws Exception
	{
		exporter.outputStream = new FileOutputStream(output);
		exporter.printer = new PrintStream(exporter.outputStream);
	}

	@Override
	protected void process(List<Integer> done)
	{
		// Several published counts can come in one batch, and only the latest one matters for the
		// monitor.
		int count = done.get(done.size() - 1);
		progress.setProgress(count);
		progress.setNote(count + " of " + files.size() + " files");
	}

	@Override
	protected void done()
	{
		// The monitor is closed first, then get() rethrows any failure of doInBackground as an
		// ExecutionException, which is logged and shown.
		progress.close();
		try
		{
			get();
		}
		catch (InterruptedException | ExecutionException e)
		{
			ErrorLog.log("Application Error", e);
			JOptionPane.showMessageDialog(owner, e.getMessage(), AbstractMainFrame.getDefaultName() + " Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
