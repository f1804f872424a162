/*
 * Keymap entry that assigns a note to a pattern and a track within it. It uses the same six-byte
 * layout as the sample entry, but the flags byte holds the track in its low four bits and bit 6 as
 * the type marker. describe labels the entry from the pattern bank of the root synth document.
 */
package app.keymap;

import app.pattern.PatternCollection;

import common.NoteNames;
import common.synth.ElementNode;

import zalmeRa.ExSynth;

import java.io.FileOutputStream;
import java.io.IOException;

public final class TrackKeymap extends AbstractKeymap {
	private short key;
	private byte track, mode, velocity, volume, pan;
	
	
	private TrackKeymap(UserKeymaps un) {
		super(un, 0);
		
		key = 0;
		track = 0;
		mode = 0;
		velocity = 64;
		volume = 64;
		pan = 0;
	}
	
	public TrackKeymap(UserKeymaps un, byte bytes[]) {
		super(un, 0);
		
		key = (short) (bytes[0] << 8);
		key |= (bytes[1] & 0xFF);
		track = (byte) (bytes[2] & 0x0F);
		mode = (byte) ((bytes[2] >> 4) & 0x03);
		velocity = bytes[3];
		volume = bytes[4];
		pan = bytes[5];
	}
	
	public TrackKeymap(UserKeymaps un, int key, int type) {
		super(un, 0);
		
		this.key = (short) key;
		this.track = (byte) type;
		mode = 0;
		velocity = 64;
		volume = 64;
		pan = 0;
	}
	
	
	public final Object clone() {
		TrackKeymap clone = new TrackKeymap((UserKeymaps)parent);
		
		super.copyTo(clone);
		
		clone.key = this.key;
		clone.track = this.track;
		clone.mode = this.mode;
		clone.velocity = this.velocity;		
		clone.volume = this.volume;
		clone.pan = this.pan;
		clone.parent = this.parent;
		
		return clone;
	}

	public final void write(FileOutputStream file) throws IOException {
		// Base 64 (0x40) is the marker that UserKeymaps.readUnits matches to build a TrackKeymap.
		// Track 3 in mode 0 writes a flags byte of 67.
		int quality = 64;
		
		quality |= (mode << 4);
		quality |= track;
		
		file.write((byte) (key >> 8) & 0xFF);
		file.write((byte) key & 0xFF);
		file.write((byte) quality);
		file.write(velocity);
		file.write(volume);
		file.write(pan);
	}
	
	
	public final String describe(PatternCollection pb) {
		String theDescription;
		// The key field serves directly as the pattern index in the bank.
		ElementNode patt = pb.getPattern(key);
		
		// Track value 8 stands for all tracks. Any other value shows one-based, so track 0
		// displays as "Track: 1".
		if(track == 8) {
			theDescription = "Pattern " + patt.getDisplayNumber() + ": " + patt.getText() + ", Track: ALL";
		} else {
			theDescription = "Pattern " + patt.getDisplayNumber() + ": " + patt.getText() + ", Track: " + (track + 1);
		}
		
		return theDescription;
	}
	
	
	public final int getKey() {
		return key;
	}
	
	public final int getTrack() {
		return track;
	}
	

	public final String getTitle() {
		return "Keymap";
	}

	
	public final void setKey(int key) {
		this.key = (short) key;
	}
	
	public final void setTrack(int trackNum) {
		track = (byte) trackNum;
	}
	

	public final String toString() {
		return getDisplayNumber() + " - " + NoteNames.getNoteName(index) + ": " + describe(((ExSynth)parent.getRootDocument()).getPatternBank());
	}
	
	
	public final boolean equals(Object o) {
		if(!super.equals(o)) return false;
		
		return false;
	}
}
