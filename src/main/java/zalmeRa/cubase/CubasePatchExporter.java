package zalmeRa.cubase;

import app.codec.Voice;

import music.performance.Performance;

import app.presets.VoiceNames;

import common.AbstractMainFrame;
import common.ErrorLog;
import common.FileType;
import common.PatchListStore;

import common.synth.SynthProperties;

import zalmeRa.ExSynth;

import zalmeRa.table.ZalmeRaApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;

/**
 * CubasePatchExporter - export data to a file for importing into Cubase as a patch list.
 */
 
public final class CubasePatchExporter
{
	/**
	 * The writer methods share printer and outputStream; they are only set by export, so those
	 * methods must not run before export opens the file.
	 */
	private String outputPath;
	FileOutputStream outputStream;
	PrintStream printer;

	/**
	 * Constructor.
	 */
	public CubasePatchExporter()
	{
		outputPath = null;
		outputStream = null;
		printer = null;
	}

	/**
	 * Export the S1 file.
	 * 
	 * @param frame the parent frame, for dialog placement
	 * @param synth the synth object containing all data
	 * @param sourceFile the input file (used to get its name, if possible)
	 * @param lastExportDirectory the last directory written to, if any
	 */
	public final void export(JFrame frame, ExSynth synth, File sourceFile, File lastExportDirectory)
	{
		// Only S1A, S1Y and S1V data is exported. Any other file type returns before any dialog is
		// shown.
		if (synth.getFileType() != FileType.S1A && synth.getFileType() != FileType.S1Y && synth.getFileType() != FileType.S1V)
		{
			return;
		}

		// Instantiate a chooser.

		JFileChooser chooser = new JFileChooser();

		// Filter the choices shown.

		TxtFileFilter myFilter = new TxtFileFilter();
		chooser.addChoosableFileFilter(myFilter);

		// Set the title

		chooser.setDialogTitle("Select Output Cubase Patch Script File");

		// If known, go to the last directory written to.

		if (lastExportDirectory != null)
		{
			chooser.setCurrentDirectory(lastExportDirectory);
		}

		// Create the default filename and pre-select it for the user's convenience.

		outputPath = sourceFile.getName();
		int dotPosition = outputPath.lastIndexOf('.');
		if (dotPosition != -1)
		{
			// The default name replaces the last extension: "song.s1a" becomes "song.txt". A name
			// without a dot just gets ".txt" appended.
			outputPath = outputPath.substring(0, dotPosition) +  ".txt";
		}
		else
		{
			outputPath = outputPath +  ".txt";
		}
		chooser.setSelectedFile(new File(outputPath));

		// Show the dialog.

		AbstractMainFrame.enableHelp(chooser, "EditExportCubase");
		boolean fileOk = false;
		int returnVal = chooser.showSaveDialog(frame);
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			outputPath = chooser.getSelectedFile().getAbsolutePath();
			// The check is case-sensitive, so "list.TXT" becomes "list.TXT.txt".
			if (!outputPath.endsWith(".txt"))
			{
				outputPath = outputPath +  ".txt";
			}
			fileOk = true;
		}

		//
		// Write the file
		//

		if (fileOk)
		{
			try
			{
				// If the file cannot be opened, the error is logged and nothing is written.
				outputStream = new FileOutputStream(outputPath);
				printer = new PrintStream(outputStream);
			}
			catch (IOException e)
			{
				ErrorLog.log("Application Error", e);
				return;
			}

			// Write the file.

			writeHeader(sourceFile.getName());
			writeVoiceBanks(synth, 1);
			writePerformances(synth, 1);
			writeEnd();
			// Closing the PrintStream also closes the underlying FileOutputStream.
			printer.close();
		}
	}

	/**
	 * Write the end marker.
	 */
	final void writeEnd()
	{
		printer.println();
		printer.println("[end]");
	}

	/**
	 * Write the file header.
	 * 
	 * @param inputFileName the name of the input file (used in the device and script names)
	 */
	final void writeHeader(String inputFileName)
	{
		String host = "";
		// Device type 0 is the EX5.
		if (SynthProperties.midiDeviceType == 0)
		{
			host = "EX5";
		}
		else
		{
			host = "EX7";
		}
		printer.println("[cubase parse file]");
		printer.println("[parser version 0001]");
		printer.println();
		printer.println("[creators first name]Sam");
		printer.println("[creators last name]Taylor");
		printer.println("[device manufacturer]Yamaha");
		printer.println("[device name]" + host + " - " + inputFileName);
		printer.println("[script name]" + host + " - " + inputFileName);
		printer.println("[script version]version 1.00");
		printer.println();
		printer.println("[define patchnames]");
		printer.println("[mode] Yamaha " + host + " Patches");
	}

	/**
	 * Write the patch list.
	 * 
	 * @param mainFrame the main frame, used as parent of the progress monitor and error dialog
	 * @param outputTitle passed on to the export task
	 * @param isOnline passed on to the export task
	 */
	public final void exportPatchList(ZalmeRaApplication mainFrame, String outputTitle, boolean isOnline)
	{
		Vector data = PatchListStore.getPatchList();
		ProgressMonitor progress = new ProgressMonitor
			(mainFrame, "Writing Data to the EX Master Patch List. Please Wait ...", "", 0, data.size());
		try
		{
			progress.setProgress(0);
			progress.setMillisToDecideToPopup(0);
			progress.setMillisToPopup(0);
			ExportTask task = new ExportTask(this, mainFrame, outputTitle, isOnline, progress, data, mainFrame);

			//
			// Start the export task
			//

			task.execute();
		}
		catch (final Exception e)
		{
			ErrorLog.log("Application Error", e);
			JOptionPane.showMessageDialog(mainFrame, e.getMessage(), AbstractMainFrame.getDefaultName() + " Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Write a line out for a performance.
	 * 
	 * @param performance the performance line
	 * @param writeableBankNumber the writeable bank number
	 */
	private void writePerformanceLine(Performance performance, int writeableBankNumber)
	{
		final int performanceNumber = performance.getIndex();
		final int wavepoolNumber = 8128;
		StringBuffer temp = new StringBuffer(50);
		// The patch tag is one above the group number, so passing 1 writes "[p2, ...]" lines under
		// "[g1]".
		final String bankString = Integer.toString(writeableBankNumber + 1);

		// Pad the number with leading spaces.

		if (performanceNumber < 10)
		{
			temp.append(" ");
		}
		if (performanceNumber < 100)
		{
			temp.append(" ");
		}
		temp.append(performanceNumber);

		printer.println("[p" + bankString + ", " + temp + ", " + wavepoolNumber + "] "
			+ performance.getCategoryName() + ":" + performance.getText()
			);
	}

	/**
	 * Write out the performance banks.
	 * 
	 * @param synth the Synth object with the data
	 * @param writeableBankNumber the group number written to the output
	 */
	private void writePerformances(ExSynth synth, int writeableBankNumber)
	{
		// Initialize.

		final String bankString = Integer.toString(writeableBankNumber);

		// Performances are written for S1A and S1Y files only.

		if (synth.getFileType() == FileType.S1A || synth.getFileType() == FileType.S1Y)
		{
			printer.println();
			printer.println("[g" + bankString + "] Performances");
			// This loop writes one line per child of the performance bank, in index order.
			for (int index = 0; index < synth.getPerformanceBank().getChildCount(); index++)
			{
				writePerformanceLine(synth.getPerformanceBank().getPerformance(index), writeableBankNumber);
			}
		}
	}

	/**
	 * Write out the preset voice data.
	 */
	final void writePresetVoices()
	{
		printer.println("[g1] Preset Voices");
		// This writes two fixed banks of 128 lines each. Every line uses tag p3, and each bank has
		// its own constant.
		for (int bankNumber = 0; bankNumber < 2; bankNumber++)
		{
			printer.println("[g2] Voice Bank P" + (bankNumber+1));
			for (int voiceNumber = 0; voiceNumber < 128; voiceNumber++)
			{
				StringBuffer temp = new StringBuffer(50);
				int wavepoolNumber;
				if (bankNumber == 0)
				{
					wavepoolNumber = 8064;
				}
				else
				{
					wavepoolNumber = 8065;
				}
				if (voiceNumber < 10)
				{
					temp.append(" ");
				}
				if (voiceNumber < 100)
				{
					temp.append(" ");
				}
				temp.append(voiceNumber);
				printer.println("[p3, " + temp + ", " + wavepoolNumber + "] "
					+ VoiceNames.getVoiceName(voiceNumber, bankNumber) + ":" + VoiceNames.getTypeName(voiceNumber, bankNumber)
					+ " " + VoiceNames.getVoiceGroup(voiceNumber, bankNumber)
					);
			}
		}
	}

	/**
	 * Write a line out for a voice.
	 * 
	 * @param voice the voice line
	 * @param writeableBankNumber the writeable bank number
	 */
	private void writeVoiceLine(Voice voice, int writeableBankNumber)
	{
		int voiceNumber = voice.getIndex();
		final int wavepoolNumber;
		StringBuffer temp = new StringBuffer(50);
		final String bankString = Integer.toString(writeableBankNumber + 1);

		// Indices 0 to 127 map to the first constant. Higher indices are renumbered from 0 with
		// the second constant, so index 130 is written as "  2" with 8067.
		if (voice.getIndex() < 128)
		{
			wavepoolNumber = 8066;
		}
		else
		{
			voiceNumber = voiceNumber - 128;
			wavepoolNumber = 8067;
		}

		// Pad the number with leading spaces.

		if (voiceNumber < 10)
		{
			temp.append(" ");
		}
		if (voiceNumber < 100)
		{
			temp.append(" ");
		}
		temp.append(voiceNumber);

		printer.println("[p" + bankString + ", " + temp + ", " + wavepoolNumber + "] "
			+ voice.getCategoryName() + ":" + voice.getText() + " " + voice.getVoiceTypeName()
			);
	}

	/**
	 * Write out the voice banks for the voice object.
	 * 
	 * @param synth the Synth object with the data
	 * @param writeableBankNumber the group number written to the output
	 */
	final void writeVoiceBanks(ExSynth synth, int writeableBankNumber)
	{
		int voiceNumber = 0;
		final String bankString = Integer.toString(writeableBankNumber);

		// voiceNumber is not reset between banks, so indices run from 0 to 255 across both. The
		// voice bank must therefore hold at least 256 voices.
		for (int bankNumber = 0; bankNumber < 2; bankNumber++)
		{
			printer.println();
			printer.println("[g" + bankString + "] Voice Bank I" + (bankNumber+1));
			for (int i = 0; i < 128; i++)
			{
				writeVoiceLine(synth.getVoiceBank().getVoice(voiceNumber), writeableBankNumber);
				voiceNumber++;
			}
		}
	}
}
