/*
 * Stand-in for CoreMIDI4J's uk.co.xfactorylibrarians.coremidi4j.CoreMidiDeviceProvider, the maker's own macOS
 * MIDI library (not served by a registry and not used here): the three static calls that AbstractMainFrame makes,
 * answered from javax.sound.midi. There is no CoreMIDI native library behind it. Own code, written from its callers.
 */
package uk.co.xfactorylibrarians.coremidi4j;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;

/** Lists the MIDI devices as javax.sound.midi sees them */
public final class CoreMidiDeviceProvider {

	private CoreMidiDeviceProvider() {
	}

	/** Returns the MIDI devices that javax.sound.midi knows */
	public static MidiDevice.Info[] getMidiDeviceInfo() {
		// Unlike CoreMIDI4J on macOS, no CoreMIDI ports are listed: this gives MidiSystem's list
		// as it is.
		return MidiSystem.getMidiDeviceInfo();
	}

	/** Tells whether the CoreMIDI native library is running: never, as none is loaded here */
	public static boolean isLibraryLoaded() {
		return false;
	}

	/** Returns the version of the MIDI implementation answering: the Java runtime's */
	public static String getLibraryVersion() {
		return "javax.sound.midi " + System.getProperty("java.version");
	}
}
