/*
 * Writes a text instrument definition file that lists the voice and performance names of a loaded
 * synth file, together with a fixed controller name table and an instrument entry that ties them
 * together. exportSonarScript follows the same steps as the midnam export: it rejects unsupported
 * file types, asks for an output path with a suggested .ins name, opens the streams held in the
 * fields, prints the sections in order and closes. Each section starts with a line beginning with
 * a dot, and each list inside it with a bracketed name. The instrument entry at the end refers
 * back to those bracketed names, so they must stay identical. stripExtension supplies the base
 * name used in every list name.
 */
package zalmeRa.cubase;

import app.codec.Voice;

import common.AbstractMainFrame;
import common.ErrorLog;
import common.FileType;
import common.synth.SynthProperties;

import zalmeRa.ExSynth;

import music.performance.Performance;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * Exports the EX5/EX7 voice and performance names of a file into a
 * Sonar ".ins" script file.
 *
 */
public final class SonarScriptExporter {
	/**
	 * Holds the suggested file name first, and is then replaced by the absolute path the user
	 * approves.
	 */
	private String outputPath = null;
	private FileOutputStream outputStream = null;
	private PrintStream printStream = null;

	public final void exportSonarScript(JFrame parent, ExSynth exsynth, File inputFile, File workingPath) {
		// Dump "normal" program/voice banks to an ins file format.
		
		// Check for Valid File Format
		if ((exsynth.getFileType() != FileType.S1A) && (exsynth.getFileType() != FileType.S1Y) &&
			(exsynth.getFileType() != FileType.S1V)) {
			return;
		}
		
		JFileChooser chooseOutputFile = new JFileChooser();
		chooseOutputFile.addChoosableFileFilter(new InsFileFilter());
		chooseOutputFile.setDialogTitle("Select Output Sonar Patch Script File");
	    
		// Set to Working Directory
		if (workingPath != null) {
			chooseOutputFile.setCurrentDirectory(workingPath);
		}
	    
		// Suggest Computed Default File.
		outputPath = inputFile.getName();
		// For example, "song.s1y" is suggested as "song.ins", and a name with no dot just gains
		// ".ins".
		int dot = outputPath.lastIndexOf('.');
		if (dot != -1) outputPath = outputPath.substring(0, dot) + ".ins";
		else outputPath = outputPath + ".ins";
		chooseOutputFile.setSelectedFile(new File(outputPath));
		
		// Add Help ID
		AbstractMainFrame.enableHelp(chooseOutputFile, "EditSonarCubase");
		
		// Choose File - Check for Cancel Press
		int returnStatus = chooseOutputFile.showSaveDialog(parent);
		boolean validOutputFile = false;
		if (returnStatus == JFileChooser.APPROVE_OPTION) {
			outputPath = chooseOutputFile.getSelectedFile().getAbsolutePath();

	    	// Check for Valid Sonar File Extension
	    	if (!outputPath.endsWith(".ins")) {
	    		outputPath = outputPath + ".ins";
	    	}
	    	
	    	// Set Flag
			validOutputFile = true;
		}
    	if (validOutputFile == true) {
			// Create Output Stream
			try {
				outputStream = new FileOutputStream(outputPath);
				printStream = new PrintStream(outputStream);
			} catch (IOException ioException) {
				ErrorLog.log("Application Error", ioException);
				return;
			}

			// Write Out Data
			printStream.println("; ----------------------------------------------------------------------");
			printStream.println();
			printStream.println(".Patch Names");
			printStream.println();
			
			// Voices
			for (int vBank = 0; vBank < 2; vBank++) {
				printStream.println();
				// For an input named bank.s1a, bank index 0 gives the header [bank Voices I1
				// >8066] and index 1 gives [bank Voices I2 >8067]. The number after > is 8066 plus
				// the bank index and must match the Patch[...] keys in the instrument section.
				printStream.println("[" + stripExtension(inputFile) + " Voices I" + Integer.toString(vBank + 1) + " >" + Integer.toString(vBank + 8066) + "]");
				for (int vProgram = 0; vProgram < 128; vProgram++) {
					// Grab Voice
					Voice voice = exsynth.getVoiceBank().getVoice(vBank * 128 + vProgram);
					
					// Write It
					printStream.println(Integer.toString(vProgram) + "=" + voice.getNameCode() + " " + voice.getCategoryName() + ":" + voice.getText() + " " + voice.getVoiceTypeName());
				}
			}
			
			// Performances
			if ((exsynth.getFileType() == FileType.S1A) || (exsynth.getFileType() == FileType.S1Y)) {
				// Only S1A and S1Y files get a performance list. Its length follows the bank's
				// child count rather than a fixed 128, and each entry's key comes from the
				// performance's own index rather than the loop counter.
				printStream.println();
				printStream.println("[" + stripExtension(inputFile) + " Performances >8128]");
				for (int pBank = 0; pBank < exsynth.getPerformanceBank().getChildCount(); pBank++) {
					// Grab Performance
					Performance perf = exsynth.getPerformanceBank().getPerformance(pBank);
					
					// Write It
					printStream.println(Integer.toString(perf.getIndex()) + "=" + perf.getDisplayNumber() + " " + perf.getCategoryName() + ":" + perf.getText());
				}
			}
			
			// Controllers
			String modelName = "EX5";
			// A device type of zero keeps the first model name, and any nonzero value selects the
			// other. The chosen name labels both the controller list and the instrument.
			if (SynthProperties.midiDeviceType != 0) {
				modelName = "EX7";
			}
			printStream.println();
			printStream.println("; ----------------------------------------------------------------------");
			printStream.println();
			printStream.println(".Controller Names");
			printStream.println();
			printStream.println();
			printStream.println("[" + modelName + "]");
			// This controller table is fixed: each line pairs a controller number with its label,
			// whatever file is loaded.
			printStream.println("0=Bank MSB (off)");
			printStream.println("1=Modulation Wheel1");
			printStream.println("2=Breath Controller");
			printStream.println("4=Foot Controller");
			printStream.println("5=Portamento Time");
			printStream.println("6=Data Entry MSB");
			printStream.println("7=Main Volume");
			printStream.println("10=Pan Pot");
			printStream.println("11=Expression");
			printStream.println("13=Modulation Wheel2");
			printStream.println("16=General Purpose (Knob 1)");
			printStream.println("17=General Purpose (Knob 2)");
			printStream.println("18=General Purpose (Knob 3)");
			printStream.println("19=General Purpose (Knob 4)");
			printStream.println("20=General Purpose (Knob 5)");
			printStream.println("21=General Purpose (Knob 6)");
			printStream.println("32=Bank LSB (off)");
			printStream.println("38=Data Entry LSB (off)");
			printStream.println("64=Sustain");
			printStream.println("65=Portamento Switch");
			printStream.println("66=Sostenuto");
			printStream.println("71=Harmonic Contents");
			printStream.println("72=Release Time");
			printStream.println("73=Attack Time");
			printStream.println("74=Brightness");
			printStream.println("84=Portamento Control");
			printStream.println("91=Effect 1");
			printStream.println("92=Effect 2");
			printStream.println("93=Effect 3");
			printStream.println("94=Effect 4");
			printStream.println("95=Effect 5");
			printStream.println("96=Data Increment");
			printStream.println("97=Data Decrement");
			printStream.println("98=NRPN LSB");
			printStream.println("99=NRPN MSB");
			printStream.println("100=RPN LSB");
			printStream.println("101=RPN MSB");
			
			// Instruments
			printStream.println();
			printStream.println("; ----------------------------------------------------------------------");
			printStream.println();
			printStream.println(".Instrument Definitions");
			printStream.println();
			// Control= points at the controller list by its model name, and each Patch[n] line
			// names the list whose header ends in >n, so the keys 8066, 8067 and 8128 must agree
			// with the headers written above.
			printStream.println("[" + modelName + " " + stripExtension(inputFile) + "]");
			printStream.println("Control=" + modelName);
			printStream.println("Patch[8066]=" + stripExtension(inputFile) + " Voices I1 >8066");
			printStream.println("Patch[8067]=" + stripExtension(inputFile) + " Voices I2 >8067");
			printStream.println("Patch[8128]=" + stripExtension(inputFile) + " Performances >8128");
			printStream.println("Key[*,*]=Diatonic");
			
			// Close Stream
			printStream.close();
    	} // Approve Option
	}
	
	/**
	 * Removes only the last extension, so "a.b.s1v" gives "a.b", and a name with no dot is
	 * returned whole.
	 */
	private static String stripExtension(File file) {
		// Return the Passed File Name, Minus the Extension.
		String fileName = file.getName();
		int dot = fileName.lastIndexOf('.');
		if (dot == -1)	return fileName;
		return fileName.substring(0, dot);
	}
}
