/*
 * Writes the voice names of a loaded synth file, and for two of the three accepted file types its
 * performance names too, into an XML MIDI name document. exportMidnam first rejects other file
 * types. It then asks the user for an output path through a save dialog, whose suggested name is
 * the input name with its extension replaced by .midnam. Once the user approves, it opens the
 * streams held in the instance fields, prints a fixed header with sixteen channel assignments and
 * two voice banks of 128 patches each, adds a 128-entry performance bank for the two types that
 * have one, and closes the stream. escapeXml quotes the patch text so it can sit inside an
 * attribute value.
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
 * ProTools ".midnam" file.
 *
 */
public final class MidnamExporter {
	/**
	 * Holds the suggested file name first, and is then replaced by the absolute path the user
	 * approves.
	 */
	private String outputPath = null;
	private FileOutputStream outputStream = null;
	/**
	 * printStream wraps outputStream, so closing it at the end of the export closes the file as
	 * well.
	 */
	private PrintStream printStream = null;
	
	/**
	 * parent owns the dialog, exsynth supplies the file type and banks, inputFile only provides
	 * the suggested name, and workingPath may be null to keep the chooser's default directory. The
	 * method returns without writing for an unsupported type, on cancel, or when the file cannot
	 * be created.
	 */
	public final void exportMidnam(JFrame parent, ExSynth exsynth, File inputFile, File workingPath) {
		// Dump "normal" program/voice banks to a midnam file format.
		
		// Check for Valid File Format
		if ((exsynth.getFileType() != FileType.S1A) && (exsynth.getFileType() != FileType.S1Y) &&
			(exsynth.getFileType() != FileType.S1V)) {
			return;
		}
		
		JFileChooser chooseOutputFile = new JFileChooser();
		chooseOutputFile.addChoosableFileFilter(new MidnamFileFilter());
		chooseOutputFile.setDialogTitle("Select Output ProTools File");
	    
		// Set to Working Directory
		if (workingPath != null) {
			chooseOutputFile.setCurrentDirectory(workingPath);
		}
	    
		// Suggest Computed Default File.
		outputPath = inputFile.getName();
		// Only the last extension is replaced: "bank.s1a" becomes "bank.midnam", "my.bank.s1a"
		// becomes "my.bank.midnam", and a name with no dot such as "bank" becomes "bank.midnam".
		int dot = outputPath.lastIndexOf('.');
		if (dot != -1) outputPath = outputPath.substring(0, dot) + ".midnam";
		else outputPath = outputPath + ".midnam";
		chooseOutputFile.setSelectedFile(new File(outputPath));
		
		// Add Help ID
		AbstractMainFrame.enableHelp(chooseOutputFile, "EditExportProTools");
		
		// Choose File - Check for Cancel Press
		int returnStatus = chooseOutputFile.showSaveDialog(parent);
		boolean validOutputFile = false;
		if (returnStatus == JFileChooser.APPROVE_OPTION) {
			// The suffix test is case-sensitive, so a name typed as "out.MIDNAM" becomes
			// "out.MIDNAM.midnam".
			outputPath = chooseOutputFile.getSelectedFile().getAbsolutePath();

	    	// Check for Valid ProTools File Extension
	    	if (!outputPath.endsWith(".midnam")) {
	    		outputPath = outputPath + ".midnam";
	    	}
	    	
	    	// Set Flag
			validOutputFile = true;
		}
    	// The flag is true only after approval, so cancelling or closing the dialog writes
    	// nothing.
    	if (validOutputFile == true) {
			// Create Output Stream
			try {
				outputStream = new FileOutputStream(outputPath);
				printStream = new PrintStream(outputStream);
			} catch (IOException ioException) {
				// If the file cannot be created, the error is logged and the export ends before
				// any output.
				ErrorLog.log("Application Error", ioException);
				return;
			}

			// Write Out Data
			String modelName = "EX5";
			// A device type of zero keeps the first model name, and any nonzero value selects the
			// other one.
			if (SynthProperties.midiDeviceType != 0) {
				modelName = "EX7";
			}
			
			printStream.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			printStream.println("<!DOCTYPE MIDINameDocument PUBLIC \"-//MIDI Manufacturers Association//DTD MIDINameDocument 0.7//EN\" \"http://www.sonosphere.com/dtds/MIDINameDocument.dtd\">");
			printStream.println();
			printStream.println("<MIDINameDocument>");
			printStream.println("  <Author>ex.factory</Author>");
			printStream.println("  <MasterDeviceNames>");
			printStream.println("    <Manufacturer>Yamaha</Manufacturer>");
			printStream.println("    <Model>" + modelName + "</Model>");
			// The single device mode maps all sixteen MIDI channels to the name set called Voices,
			// and each NameSet attribute must match the ChannelNameSet Name written below.
			printStream.println("    <CustomDeviceMode Name=\"\">");
			printStream.println("      <ChannelNameSetAssignments>");
			printStream.println("        <ChannelNameSetAssign Channel=\"1\" NameSet=\"Voices\" />");
			printStream.println("        <ChannelNameSetAssign Channel=\"2\" NameSet=\"Voices\" />");
			printStream.println("        <ChannelNameSetAssign Channel=\"3\" NameSet=\"Voices\" />");
			printStream.println("        <ChannelNameSetAssign Channel=\"4\" NameSet=\"Voices\" />");
			printStream.println("        <ChannelNameSetAssign Channel=\"5\" NameSet=\"Voices\" />");
			printStream.println("        <ChannelNameSetAssign Channel=\"6\" NameSet=\"Voices\" />");
			printStream.println("        <ChannelNameSetAssign Channel=\"7\" NameSet=\"Voices\" />");
			printStream.println("        <ChannelNameSetAssign Channel=\"8\" NameSet=\"Voices\" />");
			printStream.println("        <ChannelNameSetAssign Channel=\"9\" NameSet=\"Voices\" />");
			printStream.println("        <ChannelNameSetAssign Channel=\"10\" NameSet=\"Voices\" />");
			printStream.println("        <ChannelNameSetAssign Channel=\"11\" NameSet=\"Voices\" />");
			printStream.println("        <ChannelNameSetAssign Channel=\"12\" NameSet=\"Voices\" />");
			printStream.println("        <ChannelNameSetAssign Channel=\"13\" NameSet=\"Voices\" />");
			printStream.println("        <ChannelNameSetAssign Channel=\"14\" NameSet=\"Voices\" />");
			printStream.println("        <ChannelNameSetAssign Channel=\"15\" NameSet=\"Voices\" />");
			printStream.println("        <ChannelNameSetAssign Channel=\"16\" NameSet=\"Voices\" />");
			printStream.println("      </ChannelNameSetAssignments>");
			printStream.println("    </CustomDeviceMode>");
			printStream.println("    <ChannelNameSet Name=\"Voices\">");
			printStream.println("      <AvailableForChannels>");
			// Declares that the Voices name set is usable on every one of the sixteen channels.
			printStream.println("        <AvailableChannel Channel=\"1\" Available=\"true\" />");
			printStream.println("        <AvailableChannel Channel=\"2\" Available=\"true\" />");
			printStream.println("        <AvailableChannel Channel=\"3\" Available=\"true\" />");
			printStream.println("        <AvailableChannel Channel=\"4\" Available=\"true\" />");
			printStream.println("        <AvailableChannel Channel=\"5\" Available=\"true\" />");
			printStream.println("        <AvailableChannel Channel=\"6\" Available=\"true\" />");
			printStream.println("        <AvailableChannel Channel=\"7\" Available=\"true\" />");
			printStream.println("        <AvailableChannel Channel=\"8\" Available=\"true\" />");
			printStream.println("        <AvailableChannel Channel=\"9\" Available=\"true\" />");
			printStream.println("        <AvailableChannel Channel=\"10\" Available=\"true\" />");
			printStream.println("        <AvailableChannel Channel=\"11\" Available=\"true\" />");
			printStream.println("        <AvailableChannel Channel=\"12\" Available=\"true\" />");
			printStream.println("        <AvailableChannel Channel=\"13\" Available=\"true\" />");
			printStream.println("        <AvailableChannel Channel=\"14\" Available=\"true\" />");
			printStream.println("        <AvailableChannel Channel=\"15\" Available=\"true\" />");
			printStream.println("        <AvailableChannel Channel=\"16\" Available=\"true\" />");
			printStream.println("      </AvailableForChannels>");
			// Voices
			for (int vBank = 0; vBank < 2; vBank++) {
				// Each voice bank is selected by controller 0 (bank MSB) with value 63 and
				// controller 32 (bank LSB) with value vBank + 2, so bank index 0 is sent as LSB 2
				// and index 1 as LSB 3, while the bank label counts from 1.
				printStream.println("      <PatchBank Name=\"Voices I" + (vBank + 1) + "\" ROM=\"false\">");
				printStream.println("        <MIDICommands>");
				printStream.println("          <ControlChange Control=\"0\" Value=\"63\" />");
				printStream.println("          <ControlChange Control=\"32\" Value=\"" + (vBank + 2) + "\" />");
				printStream.println("        </MIDICommands>");
				printStream.println("        <PatchNameList>");
				// Patch Number is the voice's code name, and ProgramChange is the 0-based slot
				// within the bank, from 0 to 127. Only the voice text goes through escapeXml.
				for (int vProgram = 0; vProgram < 128; vProgram++) {
					// Grab Voice
					Voice voice = exsynth.getVoiceBank().getVoiceAt(vBank, vProgram);
					
					// Write It
					printStream.println("          <Patch Number=\"" + voice.getCodeName(false) + "\" Name=\"" + voice.getCategoryName() + ":" + escapeXml(voice.getText()) + "\" ProgramChange=\"" + vProgram + "\" />");
				}
				// Emit Footer
				printStream.println("        </PatchNameList>");
				printStream.println("      </PatchBank>");
			}
			// An S1V file passed the type check but stops after the two voice banks, with no
			// performance bank.
			if ((exsynth.getFileType() == FileType.S1A) || (exsynth.getFileType() == FileType.S1Y)) {
				// Performances
				printStream.println("      <PatchBank Name=\"Performances\" ROM=\"false\">");
				printStream.println("        <MIDICommands>");
				printStream.println("          <ControlChange Control=\"0\" Value=\"63\" />");
				// The performance bank uses the same MSB of 63 with LSB 64, and its 128 entries
				// use the loop index as both lookup index and program number.
				printStream.println("          <ControlChange Control=\"32\" Value=\"64\" />");
				printStream.println("        </MIDICommands>");
				printStream.println("        <PatchNameList>");
				for (int pBank = 0; pBank < 128; pBank++) {
					// Grab Performance
					Performance perf = exsynth.getPerformanceBank().getPerformance(pBank);
					
					// Write It
					printStream.println("          <Patch Number=\"" + perf.getDisplayNumber() + "\" Name=\"" + perf.getCategoryName() + ":" + escapeXml(perf.getText()) + "\" ProgramChange=\"" + pBank + "\" />");
				}
				// Emit Footer
				printStream.println("        </PatchNameList>");
				printStream.println("      </PatchBank>");
			}
			// These closing tags must come in this order to balance the ChannelNameSet,
			// MasterDeviceNames and root elements opened above.
			printStream.println("    </ChannelNameSet>");
			printStream.println("  </MasterDeviceNames>");
			printStream.println("</MIDINameDocument>");

			// Close Stream
			printStream.close();
    	} // Approve Option
	}
	
	/**
	 * Replaces each of the five characters that XML reserves with its predefined entity and copies
	 * every other character unchanged; for example, Pad <"A"> becomes Pad &lt;&quot;A&quot;&gt;.
	 * An empty string gives an empty result, and the capacity of 50 is only an initial size, since
	 * the buffer grows as needed.
	 */
	private static String escapeXml(String s) {
		StringBuffer buf = new StringBuffer(50);
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (ch == '<') {
				buf.append("&lt;");
			} else if (ch == '>') {
				buf.append("&gt;");
			} else if (ch == '&') {
				buf.append("&amp;");
			} else if (ch == '\'') {
				buf.append("&apos;");
			} else if (ch == '\"') {
				buf.append("&quot;");
			} else {
				buf.append(ch);
			}
		}
		return buf.toString();
	}
}
