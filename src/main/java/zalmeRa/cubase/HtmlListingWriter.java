package zalmeRa.cubase;

import app.codec.Voice;
import app.keymap.AbstractKeymap;
import app.keymap.SampleKeymap;
import app.keymap.TrackKeymap;

import common.ErrorLog;
import common.FileFilterBase;
import common.NoteNames;

import music.performance.Performance;

import zalmeRa.ExSynth;
import zalmeRa.table.ExportOptionsDialog;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

/**
 * Writes the names and numbers of the banks of a file into an HTML listing, one table a bank;
 * for the files that hold several kinds of bank, the export options dialog chooses which go in.
 */
public final class HtmlListingWriter
{
	/**
	 * Export the listing of the file.
	 *
	 * @param frame the parent frame, for dialog placement
	 * @param synth the synth object containing all data
	 * @param inputFile the input file (used to get its name)
	 * @param outputDir the last directory written to, if any
	 */
	public final void export(JFrame frame, ExSynth synth, File inputFile, File outputDir)
	{
		// Options come first, so cancelling them returns before the file chooser opens.
		Map<String, List<String[]>> listing = collectListing(frame, synth, "HTML");
		if (listing == null)
		{
			return;
		}
		File outputFile = chooseOutputFile(frame, inputFile, outputDir,
			new FileFilterBase("html", "HTML Files (*.HTML)"), "html", "Select Output HTML File");
		if (outputFile == null)
		{
			return;
		}
		// UTF-8 here matches the meta charset; a write error is only logged, with no message to
		// the user.
		try (PrintStream out = new PrintStream(outputFile, "UTF-8"))
		{
			out.println("<!DOCTYPE html>");
			out.println("<html>");
			out.println("<head><meta charset=\"UTF-8\"><title>" + escape(inputFile.getName()) + "</title></head>");
			out.println("<body>");
			out.println("<h1>" + escape(inputFile.getName()) + "</h1>");
			for (Map.Entry<String, List<String[]>> bank : listing.entrySet())
			{
				out.println("<h2>" + escape(bank.getKey()) + "</h2>");
				out.println("<table border=\"1\">");
				// Each bank's first row is its heading, written in th cells; later rows use td.
				String cell = "th";
				for (String[] row : bank.getValue())
				{
					StringBuilder line = new StringBuilder("<tr>");
					for (String value : row)
					{
						// Every value must be non-null, since escape calls replace on it.
						line.append('<').append(cell).append('>').append(escape(value)).append("</").append(cell).append('>');
					}
					out.println(line.append("</tr>"));
					cell = "td";
				}
				out.println("</table>");
			}
			out.println("</body>");
			out.println("</html>");
		}
		catch (IOException e)
		{
			ErrorLog.log("Application Error", e);
		}
	}

	/**
	 * Lists the banks of the file that go into an export: for each bank its heading row, then a row an item.
	 * Files of several kinds of bank (S1A, S1M, S1Y) ask the export options dialog which go in.
	 *
	 * @return the rows by bank name, in order, or null if the user cancelled
	 */
	static Map<String, List<String[]>> collectListing(JFrame frame, ExSynth synth, String formatName)
	{
		// File types not matched below leave every flag false, giving an empty listing and a page
		// with only the title.
		boolean voices = false;
		boolean performances = false;
		boolean waves = false;
		boolean samples = false;
		boolean song = false;
		boolean patterns = false;
		boolean arpeggios = false;
		boolean keymaps = false;
		// Only S1A, S1M and S1Y files ask which banks to include; the others have one fixed bank.
		switch (synth.getFileType())
		{
			case S1A:
			case S1M:
			case S1Y:
				ExportOptionsDialog options = new ExportOptionsDialog(synth);
				options.show(frame, formatName);
				if (options.isCancelled())
				{
					return null;
				}
				voices = options.exportVoices();
				performances = options.exportPerformances();
				waves = options.exportWaves();
				samples = options.exportSamples();
				song = options.exportSong();
				patterns = options.exportPatterns();
				arpeggios = options.exportArpeggios();
				keymaps = options.exportKeymaps();
				break;
			case S1V:
				voices = true;
				break;
			case S1S:
				song = true;
				break;
			case S1P:
				patterns = true;
				break;
			case S1R:
				arpeggios = true;
				break;
			default:
				break;
		}

		// Insertion order keeps the banks in the order they are added below, and so in the page.
		Map<String, List<String[]>> listing = new LinkedHashMap<String, List<String[]>>();
		if (voices)
		{
			// Two banks of 128 voices, "Voices I1" and "Voices I2", each numbered 1 to 128.
			for (int bank = 0; bank < 2; bank++)
			{
				List<String[]> rows = addBank(listing, "Voices I" + (bank + 1), "Number", "Bank/Number", "Category", "Name", "Type");
				for (int program = 0; program < 128; program++)
				{
					Voice voice = synth.getVoiceBank().getVoiceAt(bank, program);
					rows.add(new String[] { Integer.toString(program + 1), voice.getNameCode(), voice.getCategoryName(),
						voice.getText(), voice.getVoiceTypeName() });
				}
			}
		}
		if (performances)
		{
			List<String[]> rows = addBank(listing, "Performances", "Number", "Bank/Number", "Category", "Name");
			for (int index = 0; index < synth.getPerformanceBank().getChildCount(); index++)
			{
				Performance performance = synth.getPerformanceBank().getPerformance(index);
				rows.add(new String[] { Integer.toString(index + 1), performance.slotName(), performance.getCategoryName(), performance.getText() });
			}
		}
		if (waves)
		{
			List<String[]> rows = addBank(listing, "Waves", "Number", "Category", "Name");
			for (int index = 0; index < synth.findWaveBank().getChildCount(); index++)
			{
				rows.add(new String[] { Integer.toString(index + 1), synth.findWaveBank().getWave(index).getRootNote(),
					synth.findWaveBank().getWave(index).getText() });
			}
		}
		if (samples)
		{
			List<String[]> rows = addBank(listing, "Samples", "Number", "Category", "Name");
			for (int index = 0; index < synth.findSampleBank().getChildCount(); index++)
			{
				rows.add(new String[] { Integer.toString(index + 1), synth.findSampleBank().getSample(index).getName(),
					synth.findSampleBank().getSample(index).getText() });
			}
		}
		if (song)
		{
			List<String[]> rows = addBank(listing, "Song", "Name", "Tracks");
			// The song has one row: its name and track count.
			rows.add(new String[] { synth.getSong().getText(), Integer.toString(synth.getSong().getTrackCount()) });
		}
		if (patterns)
		{
			List<String[]> rows = addBank(listing, "Patterns", "Number", "Name", "Tracks");
			for (int index = 0; index < synth.getPatternBank().getChildCount(); index++)
			{
				rows.add(new String[] { Integer.toString(index + 1), synth.getPatternBank().getPattern(index).getText(),
					Integer.toString(synth.getPatternBank().getPattern(index).getTrackCount()) });
			}
		}
		if (arpeggios)
		{
			List<String[]> rows = addBank(listing, "Arpeggios", "Number", "Name", "Tracks");
			for (int index = 0; index < synth.getArpeggioBank().getChildCount(); index++)
			{
				rows.add(new String[] { Integer.toString(index + 1), synth.getArpeggioBank().getArpeggio(index).getText(),
					Integer.toString(synth.getArpeggioBank().getArpeggio(index).getTrackCount()) });
			}
		}
		if (keymaps)
		{
			List<String[]> rows = addBank(listing, "Keymaps", "Number", "Note", "Sample/Pattern", "Description");
			for (int index = 0; index < synth.getKeymapBank().getChildCount(); index++)
			{
				AbstractKeymap keymap = synth.getKeymapBank().getKeymap(index);
				// A keymap that is neither kind, null included, is listed as Empty with no
				// description.
				String kind = "Empty";
				String description = "";
				if (keymap instanceof SampleKeymap)
				{
					kind = "Sample";
					description = ((SampleKeymap) keymap).describe(synth);
				}
				else if (keymap instanceof TrackKeymap)
				{
					kind = "Pattern";
					description = ((TrackKeymap) keymap).describe(synth.getPatternBank());
				}
				// The note name comes from the keymap's position in the bank.
				rows.add(new String[] { Integer.toString(index + 1), NoteNames.getNoteName(index), kind, description });
			}
		}
		return listing;
	}

	// adds a bank of the given name, its first row the heading
	private static List<String[]> addBank(Map<String, List<String[]>> listing, String name, String... heading)
	{
		List<String[]> rows = new ArrayList<String[]>();
		// The heading must stay the first row; export writes it as th cells.
		rows.add(heading);
		listing.put(name, rows);
		return rows;
	}

	/**
	 * Asks for the file to write, suggesting the input file's name with the given extension.
	 *
	 * @return the chosen file, with the extension, or null if the user cancelled
	 */
	static File chooseOutputFile(JFrame frame, File inputFile, File outputDir, FileFilter filter, String extension, String title)
	{
		JFileChooser chooser = new JFileChooser();
		chooser.addChoosableFileFilter(filter);
		chooser.setDialogTitle(title);
		// Without a directory the chooser opens in its default one.
		if (outputDir != null)
		{
			chooser.setCurrentDirectory(outputDir);
		}
		// Suggests the input's base name with the new extension: "bank.s1a" becomes "bank.html".
		String outputPath = inputFile.getName();
		int dot = outputPath.lastIndexOf('.');
		if (dot != -1)
		{
			outputPath = outputPath.substring(0, dot);
		}
		chooser.setSelectedFile(new File(outputPath + "." + extension));
		if (chooser.showSaveDialog(frame) != JFileChooser.APPROVE_OPTION)
		{
			return null;
		}
		outputPath = chooser.getSelectedFile().getAbsolutePath();
		// The check is case-sensitive: "list" becomes "list.html", and "list.HTML" becomes
		// "list.HTML.html".
		if (!outputPath.endsWith("." + extension))
		{
			outputPath = outputPath + "." + extension;
		}
		return new File(outputPath);
	}

	private static String escape(String text)
	{
		// & is replaced first, so the entities added after it are not escaped again: "a<b" gives
		// "a&lt;b", not "a&amp;lt;b".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
