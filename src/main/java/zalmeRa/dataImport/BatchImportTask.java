/*
 * Runs the batch import after the wizard finishes. It reads the chosen options from the settings
 * map, gathers the files of the source directory and detects each file's EX type. For each newly
 * seen file it imports every arpeggio, pattern, song, sample, wave, voice and performance into the
 * factory's library. Per-file progress goes through the wizard's progress handle, and per-item
 * progress goes to a label and bar that ProgressTextUpdater and ProgressBarUpdater update on the
 * Swing event thread. The counters feed the closing summary, and abort() stops the loop before the
 * next file.
 */
package zalmeRa.dataImport;

import app.edit2.ExLibrary;

import synth.arpeggio.Arpeggio;
import app.codec.Voice;
import app.pattern.Pattern;
import music.performance.Performance;
import app.sample.Sample;
import app.song.Song;
import wave.Wave;

import common.ErrorLog;
import common.FileType;
import common.synth.database.FileEntry;

import zalmeRa.ZalmeRa;
import zalmeRa.ExSynth;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.netbeans.api.wizard.displayer.NavProgress;
import org.netbeans.spi.wizard.DeferredWizardResult;
import org.netbeans.spi.wizard.ResultProgressHandle;
import org.netbeans.spi.wizard.Summary;

final class BatchImportTask extends DeferredWizardResult
{
	
	/**
	 * Copied from the settings map at the start of start(); the boxed values are unboxed when
	 * tested, so the wizard pages must supply them.
	 */
	private Boolean scanSubdirectories;
	private Boolean createLogFile;
	private Boolean ignoreFileErrors;
	private boolean promptForAuthor;
	/**
	 * Opened only when createLogFile is true, as "Log File.txt" inside the source directory.
	 */
	private FileOutputStream logFileOutputStream;
	private PrintStream logFileOutputWriter;
	/**
	 * Cleared by abort(); start() checks it before each file, so a file already in progress still
	 * imports all its items.
	 */
	private boolean running = true;
	private ZalmeRa factory;
	/**
	 * Counts files detected as an EX type, including files skipped as already imported and files
	 * whose load failed.
	 */
	private int importedCount = 0;
	private int totalCount = 0;
	private int fileErrorCount = 0;
	/**
	 * Shows the running file error count; it stays green until the first failed load turns it red.
	 */
	private JLabel errorLabel = new JLabel();

	/**
	 * Package-visible so that ProgressTextUpdater and ProgressBarUpdater can set these on the
	 * event thread.
	 */
	JLabel progressLabel = new JLabel();
	JProgressBar progressBar = new JProgressBar();
	
	/**the owner*/
	private BatchImportLauncher owner;
	
	public BatchImportTask(BatchImportLauncher owner, ZalmeRa factory)
	{
		// Passing true marks this result as abortable for the wizard framework, which then calls
		// abort() on cancel.
		super(true);
		this.owner = owner;
		this.factory = factory;
	}// public BatchImportTask(BatchImportLauncher owner, ZalmeRa factory)
	
	private void updateLabel(String text, int value, int max)
	{
		// Blocks the import thread until the label and then the bar are set; the updater calls
		// updateBar while already on the event thread, so that second update runs directly.
		runOnEventThread(new ProgressTextUpdater(this, text, value, max));
	}
	
	public final void updateBar(int step, int max)
	{
		// ProgressBarUpdater takes the maximum before the value, so max is passed ahead of step.
		runOnEventThread(new ProgressBarUpdater(this, max, step));
	}
	
	
	@SuppressWarnings("unchecked")
	public final void start(Map settings, ResultProgressHandle h)
	{
		this.errorLabel.setOpaque(true);
		this.errorLabel.setBackground(Color.GREEN);
		this.errorLabel.setText(" File Errors: 0");
	    
		// The extra labels and the bar are added below the handle's own progress display, which
		// needs the handle to be a NavProgress.
		NavProgress progress = (NavProgress) h;
		progress.addComponent(Box.createRigidArea(new Dimension(0, 5)));
		progress.addComponent(progressLabel);
		progress.addComponent(progressBar);
		progress.addComponent(Box.createRigidArea(new Dimension(0, 5)));
		progress.addComponent(errorLabel);
		
		
		// The import, and the invokeAndWait calls in runOnEventThread, must run off the event
		// thread; running there would freeze the wizard until the import ends.
		assert !EventQueue.isDispatchThread();
		try
		{
			try
			{
				
				String sourceDirectory = (String) settings.get("sourceDirectory");
				scanSubdirectories = (Boolean) settings.get("scanSubdirectories");
				createLogFile = (Boolean) settings.get("createLogFile");
				ignoreFileErrors = (Boolean) settings.get("ignoreFileErrors");
				promptForAuthor = (Boolean) settings.get("promptForAuthor");
				// The combo boxes store their selected text, which is mapped back to its index 0
				// to 2; for example "Overwrite Object in the Library" becomes 2.
				int duplicateAction = ExLibraryBatchImporterImportOptionsPage.getImportOptionFromString((String) settings.get("duplicateAction"));
				int duplicateNameAction = ExLibraryBatchImporterImportOptionsPage.getImportOptionFromString((String) settings.get("duplicateNameAction"));			

				if (createLogFile)
				{
					logFileOutputStream = new FileOutputStream(sourceDirectory + File.separator + "Log File.txt");
					logFileOutputWriter = new PrintStream(logFileOutputStream);
				}
				
				List<File> fileList;
				// The whole list is built before any import so that totalCount is known for the
				// progress text.
				fileList = listFiles(new File(sourceDirectory), scanSubdirectories.booleanValue());
				
				totalCount = fileList.size();
				for (File f : fileList)
				{
					// An abort returns at once, before any summary is built.
					if (running == false) return;
					String s;
					// FileType.EMPTY marks a file not recognised as EX; such a file is only
					// logged.
					FileType type = ExSynth.detectFileType(f);
					if (type != FileType.EMPTY)
					{
						s = " -- is an EX " + FileType.getDescription(type) + " file";
					}
					else
					{
						s = " ** is not an EX File";
					}
					
					System.out.println(f.getAbsoluteFile());
					System.out.println(s);
					if (createLogFile)
					{
						logFileOutputWriter.println(f.getAbsoluteFile());
						logFileOutputWriter.println(s);
					}
					
					// For the third of 10 files, indexOf gives 2, so the text ends "(3 of 10)" and
					// the value passed is 2.
					int index = fileList.indexOf(f);
					progress.setProgress(
							f.getName() + " (" + (index + 1) + " of " + totalCount + ")", 
							index, totalCount);

					if (type != FileType.EMPTY)
					{
						importedCount++;
						ExLibrary session;
						ExSynth synth;
						synth = new ExSynth(f, type);
						session = factory.getLibrary();
						// A file already in the library counts as imported, but none of its items
						// are imported again.
						if (session.hasFile(synth))
						{
							System.out.println("  -- File already imported");
							if (createLogFile)
							{
								logFileOutputWriter.println("  -- File already imported");
							}
							continue;
						}
						try
						{
							// A failed load only counts as a file error; the import then goes on
							// with whatever banks the synth reports.
							if (synth.loadView(factory, true) == false)
							{
								if (createLogFile)
								{
									System.out.println("  ** File Error");
									logFileOutputWriter.println("  ** File Error");
								}
								fileErrorCount++;
								errorLabel.setBackground(Color.RED);
								errorLabel.setText(" File Errors: " + fileErrorCount);
							}
							
							int importStep = 0;
							// The sum of all items in all banks, with a song counting as one. For
							// 3 arpeggios and 2 voices it is 5, and the steps shown run 0, 1, 2
							// and then 3, 4.
							int totalImportSteps  = 0;

							if (synth.hasArpeggioBank()) totalImportSteps += synth.getArpeggioBank().getChildCount();
							if (synth.hasPatternBank()) totalImportSteps += synth.getPatternBank().getChildCount();
							if (synth.hasSong()) totalImportSteps++;
							if (synth.hasSampleBank()) totalImportSteps += synth.findSampleBank().getChildCount();
							if (synth.hasWaveBank()) totalImportSteps += synth.findWaveBank().getChildCount();
							if (synth.hasVoiceBank()) totalImportSteps += synth.getVoiceBank().getChildCount();
							if (synth.hasPerformanceBank()) totalImportSteps += synth.getPerformanceBank().getChildCount();

							
							if (synth.hasArpeggioBank())
							{
								for (int i = 0; i < synth.getArpeggioBank().getChildCount(); i++, importStep++)
								{
									Arpeggio obj = synth.getArpeggioBank().getArpeggio(i);
									updateLabel(obj.getText(), importStep, totalImportSteps);
									// The two duplicate options chosen on the options page decide
									// what happens when the item, or its name, is already in the
									// library.
									session.importItem(factory, obj, promptForAuthor, duplicateAction, duplicateNameAction);
								}
							}

							if (synth.hasPatternBank())
							{
								for (int i = 0; i < synth.getPatternBank().getChildCount(); i++, importStep++)
								{
									Pattern obj = synth.getPatternBank().getPattern(i);
									updateLabel(obj.getText(), importStep, totalImportSteps);
									session.importItem(factory, obj, promptForAuthor, duplicateAction, duplicateNameAction);
								}
							}
							
							if (synth.hasSong())
							{
								Song obj = synth.getSong();
								updateLabel(obj.getText(), importStep, totalImportSteps);
								session.importItem(factory, obj, promptForAuthor, duplicateAction, duplicateNameAction);
							}
							
							if (synth.hasSampleBank())
							{
								for (int i = 0; i < synth.findSampleBank().getChildCount(); i++, importStep++)
								{
									Sample obj = synth.findSampleBank().getSample(i);
									updateLabel(obj.getText(), importStep, totalImportSteps);
									session.importItem(factory, obj, promptForAuthor, duplicateAction, duplicateNameAction);
								}
							}
							
							if (synth.hasWaveBank())
							{
								for (int i = 0; i < synth.findWaveBank().getChildCount(); i++, importStep++)
								{
									Wave obj = synth.findWaveBank().getWave(i);
									updateLabel(obj.getText(), importStep, totalImportSteps);
									session.importItem(factory, obj, promptForAuthor, duplicateAction, duplicateNameAction);
								}
							}

							if (synth.hasVoiceBank())
							{
								for (int i = 0; i < synth.getVoiceBank().getChildCount(); i++, importStep++)
								{
									Voice obj = synth.getVoiceBank().getVoice(i);
									updateLabel(obj.getText(), importStep, totalImportSteps);
									session.importItem(factory, obj, promptForAuthor, duplicateAction, duplicateNameAction);
								}
							}

							if (synth.hasPerformanceBank())
							{
								for (int i = 0; i < synth.getPerformanceBank().getChildCount(); i++, importStep++)
								{
									Performance obj = synth.getPerformanceBank().getPerformance(i);
									updateLabel(obj.getText(), importStep, totalImportSteps);
									session.importItem(factory, obj, promptForAuthor, duplicateAction, duplicateNameAction);
								}
							}
							
							FileEntry entry;
							// Once all items of the file are imported, its library entry is looked
							// up and checked, and then finish() is called once for the file.
							entry = session.findFile(synth);
							if (entry != null)
							{
								if (entry.isModified()) session.hasEntry(entry);
							}
							session.finish();
						}
						catch (Exception e)
						{
							// A failure within one file is reported, and the loop moves on to the
							// next file.
							ErrorLog.report("Application Error", e);
						}
					}
					
				}
				
				// Reached only after every file in the list has been handled.
				if (createLogFile)
				{
					logFileOutputStream.close();
					logFileOutputWriter.close();
				}
			}
			catch (FileNotFoundException e)
			{
				// Raised when the log file cannot be created. The scan is then skipped, but the
				// summary is still shown with zero counts.
				ErrorLog.report("Application Error", e);
			}

			// The option rows are read from settings again rather than from the fields.
			Summary summary;

			// the null entries show as blank rows in the summary list
			String[] summaryArray = new String[]{
					new String("Source Directory: " + settings.get("sourceDirectory"))
				, null
				, new String(" ")
				, new String("Scan Subdirectories: " 
							+ (((Boolean) settings.get("scanSubdirectories")).booleanValue() ? "Yes" : "No"))
				, new String("Ignore File Errors: " 
							+ (((Boolean) settings.get("ignoreFileErrors")).booleanValue() ? "Yes" : "No"))
				, null
				, new String("Create Log File: " 
							+ (((Boolean) settings.get("createLogFile")).booleanValue() ? "Yes" : "No"))
				, new String(" ")
				, new String("Files Imported: " + importedCount + " out of " + totalCount)
				, new String("File Errors: " + fileErrorCount)
				, null
			};

			
			summary = Summary.create(summaryArray, settings);
			h.finished(summary);
		}
		catch (Exception e)
		{
			ErrorLog.report("Application Error", e);
			// Passing false keeps the user from navigating back to the pages after the failure.
			h.failed(e.getMessage(), false);
			abort();
		}
		
	}//public final void start(Map settings, ResultProgressHandle h)

	public final void abort()
	{
		running = false;
	}

	
	/**
	 * Returns the regular files of the directory in the order that listFiles gives. When recursive
	 * is true, each subdirectory's files are inserted at that subdirectory's place.
	 */
	private List<File> listFiles(File directory, boolean recursive)
	{
		List<File> fileList = new ArrayList<File>();
		for (File f : Arrays.asList(directory.listFiles()))
		{
			if (f.isFile()) 
			{
				fileList.add(f);
			}
			else
			{
				if (recursive)
				{
					fileList.addAll(listFiles(f, recursive));
				}
			}
		}
		return fileList;
	}

    /**
     * Runs r directly when already on the event thread, since invokeAndWait cannot be called
     * there; otherwise it waits for r to run there. Failures are reported, not rethrown.
     */
    private static void runOnEventThread(Runnable r)
    {
       if (EventQueue.isDispatchThread()) 
       {
    	   r.run();
       }
       else
       {
    	   try
           {
               EventQueue.invokeAndWait(r);
           }
           catch (InvocationTargetException e)
           {
               ErrorLog.report("Application Error", e);
           }
           catch (InterruptedException e)
           {
               ErrorLog.report("Application Error", e);
           }
       }
    }//private static void runOnEventThread(Runnable r)

}// public class BatchImportTask
