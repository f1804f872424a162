/*
 * Scans a standard MIDI file's tracks for system-exclusive messages and sorts them by header bytes
 * into voice headers, voice data and other messages. containsVoiceData reports whether either
 * voice kind appears. loadVoices builds IxriVia nodes from header messages and fills an existing
 * voice's element from data messages. Both rely on classifyMessage, which stores each matching
 * message's bank byte in lastBank, and loadVoices uses that value to pick the voice a data message
 * belongs to.
 */
package ixrivia;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.SysexMessage;
import javax.sound.midi.Track;

import common.ErrorLog;

public final class SysexFileScanner {
	/**
	 * Static, so it is shared by all scanners and kept between calls; it holds byte 8 of the last
	 * matching message.
	 */
	private static int lastBank = 0;

	/** The modelId to scan for. */
	private final byte modelId = (byte) 0x57;
    
    public final boolean containsVoiceData(File file) throws IOException {
        boolean foundVoice = false;
        
        Sequence sequence;
	    try {
			sequence = MidiSystem.getSequence(file);
		} catch (InvalidMidiDataException e1) {
			// A file that cannot be parsed is logged and counted as holding no voices.
			ErrorLog.report("Application Error", e1);
			return false;
		}
	    if (sequence != null) {
	    	Track[] track = sequence.getTracks();
	    	for (int i = 0; i < track.length; i++) {
	    		// Scan the sequence for VL70m messages
	    		Track t = track[i];
	    		for (int j = 0; j < t.size(); j++) {
	    			MidiMessage m = t.get(j).getMessage();
	    			if (m instanceof SysexMessage) {
	    				SysexMessage s = (SysexMessage) m;
	    				
	    				// OTHER results are ignored here.
	    				switch(classifyMessage(s)) {
						case VOICE:
							foundVoice = true;
							break;
						case VOICEDATA:
							foundVoice = true;
							break;
	    				}
	    				
	    			}
	    		}
	    	}
	    }
	    
	    return foundVoice;
    }
    
    private static SysexKind classifyMessage(SysexMessage message) {
    	byte[] data = message.getMessage();
		// A message matches when it starts with F0 43, the third byte has a zero high nibble, and
		// the fourth byte masked to seven bits is 0x57; byte 6 then gives the command.
		if (	(data[0] == (byte) 0xF0)
				&& (data[1] == (byte) 0x43)
				&& ((data[2] & 0xF0) == (byte) 0x00)
				&& ((data[3] & 0x7F) == (byte) 0x57)) {

			byte command = data[6];
			byte param2 = data[8];
			// This is set before the command is checked, so a matching message with any other
			// command still updates lastBank.
			lastBank = param2;
			
			switch (command) {
			case (byte) 0x30:
				return SysexKind.VOICE;
			case (byte) 0x31:
				return SysexKind.VOICEDATA;
			}	    				
		}
		
		// Non-matching messages and unknown commands both end up here.
		return SysexKind.OTHER;
    }
    
    /**
     * Loads the VL-70m voices in a SysEx message file into the given IxriViaCollection.
     * @param file The MIDI SysEx file to load.
     * @param root The destination IxriViaCollection which the voices will be loaded into.
     * @throws IOException
     */
    public final boolean loadVoices(File file, IxriViaCollection root) throws IOException {
        boolean foundVoice = false;
        
	    BufferedInputStream in;
        Sequence sequence;
	    try {
			sequence = MidiSystem.getSequence(file);
		} catch (InvalidMidiDataException e1) {
			ErrorLog.report("Application Error", e1);
			return false;
		}
	    if (sequence != null) {
	    	Track[] track = sequence.getTracks();
	    	for (int i = 0; i < track.length; i++) {
	    		// Scan the sequence for VL70m messages
	    		Track t = track[i];
	    		for (int j = 0; j < t.size(); j++) {
	    			MidiMessage m = t.get(j).getMessage();
	    			if (m instanceof SysexMessage) {
	    				// Set for any sysex message, recognized or not, so the result is true
	    				// whenever the file holds any sysex at all.
	    				foundVoice = true;
	    				SysexMessage s = (SysexMessage) m;
	    				
	    				switch(classifyMessage(s)) {
						case VOICE:
							IxriViaHeaderMessage d = new IxriViaHeaderMessage(s);
							IxriVia v = new IxriVia(root, 0);
							in = new BufferedInputStream(d.getBodyStream());
							// The body stream starts at byte 9 of the message, so the voice name
							// comes from message bytes 9 to 18.
							v.readVoice(in);
				    		// Add the voice to the collection
				    		root.addChild(v);
				    		break;
						case VOICEDATA:
							// Uses the bank byte that classifyMessage recorded for this message to
							// fetch the child voice at that index.
							IxriVia voice = root.getVoice(lastBank);
							IxriViaDataMessage d2 = new IxriViaDataMessage(s);
							in = new BufferedInputStream(d2.getBodyStream());
							IxriViaElement ve = voice.getElement();
							ve.readData(in);
							break;
	    				}
	    				
	    			}
	    		}
	    	}
	    }
	    
	    return foundVoice;
    }
}
