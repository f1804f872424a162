/*
 * Keymap entry that plays a sample on a note, kept as a six-byte record. The record holds a
 * big-endian sample index, then a flags byte with the sample type in bits 0–1 and the mode in bits
 * 4–5, then velocity, volume and pan. The byte constructor decodes this record, and write encodes
 * it again with bit 7 set, which is the marker the keymap unit checks on read. describe builds a
 * label from the preset name list or the synth's RAM or FLASH bank.
 */
package app.keymap;

import app.presets.SampleNames;

import common.NoteNames;

import zalmeRa.ExSynth;

import java.io.FileOutputStream;
import java.io.IOException;

public final class SampleKeymap extends AbstractKeymap {
	private short sampleIndex;
	private byte sampleType, mode, velocity, volume, pan;
	
	
	private SampleKeymap(UserKeymaps un) {
		super(un, 0);
		
		sampleIndex = 0;
		sampleType = 0;
		mode = 0;
		velocity = 64;
		volume = 64;
		pan = 0;
	}
	
	public SampleKeymap(UserKeymaps un, byte bytes[]) {
		super(un, 0);
		
		// The short cast keeps only the low 16 bits, so sign extension of the high byte is
		// dropped. Bytes 0x01 0x2C give index 300.
		sampleIndex = (short) (bytes[0] << 8);
		sampleIndex |= (bytes[1] & 0xFF);
		// A flags byte of 0x91 decodes to sample type 1 and mode 1. The masks keep each field to
		// two bits even when the byte is negative.
		sampleType = (byte) (bytes[2] & 0x03);
		mode = (byte) ((bytes[2] >> 4) & 0x03);
		velocity = bytes[3];
		volume = bytes[4];
		pan = bytes[5];
	}
	
	public SampleKeymap(UserKeymaps un, int sample, int type) {
		super(un, 0);
		
		sampleIndex = (short) sample;
		sampleType = (byte) type;
		mode = 0;
		velocity = 64;
		volume = 64;
		pan = 0;
	}
	
	
	public final Object clone() {
		// The private constructor only sets defaults, and every field is then overwritten from
		// this entry.
		SampleKeymap clone = new SampleKeymap((UserKeymaps)parent);
		
		super.copyTo(clone);
		
		clone.sampleIndex = this.sampleIndex;
		clone.sampleType = this.sampleType;
		clone.mode = this.mode;
		clone.velocity = this.velocity;		
		clone.volume = this.volume;
		clone.pan = this.pan;
		clone.parent = this.parent;
		
		return clone;
	}

	public final void write(FileOutputStream file) throws IOException {
		int quality = 128;
		
		// Mode 1 with type 1 gives 128 | 16 | 1 = 145 (0x91), which the byte constructor reads
		// back to the same fields.
		quality |= (mode << 4);
		quality |= sampleType;
		
		file.write((byte) (sampleIndex >> 8) & 0xFF);
		file.write((byte) sampleIndex & 0xFF);
		file.write((byte) quality);
		file.write(velocity);
		file.write(volume);
		file.write(pan);
	}
	
	
	public final String describe(ExSynth ex) {
		StringBuffer theName = new StringBuffer(50);
		String insertName = null;
		
		// Pads the index to four digits. Types 1 and 2 show the index one-based, so RAM index 4
		// displays as "0005".
		if(sampleIndex < 9) theName.append("0");
		if(sampleIndex < 99) theName.append("0");
		if(sampleIndex < 999) theName.append("0");
		
		if(sampleType == 0) {
			theName.append(sampleIndex);
		} else {
			theName.append(sampleIndex + 1);						
		}
		
		switch(sampleType) {
		case 0:
			insertName = "Preset Sample (" + theName + ", " + SampleNames.getSampleName(sampleIndex) + ")";
			break;
			
		case 1:
			insertName = "RAM Sample (" + theName + ", " + ex.findSampleBank().getSample(sampleIndex).getText() + ")";
			break;
			
		case 2:
			if(ex.hasFlashPart())
				insertName = "FLASH Sample (" + theName + ": " + ex.getFlashSampleBank().getSample(sampleIndex).getText() + ")";				
			else
				insertName = "FLASH Sample (" + theName + ")";				
			break;
		}
		
		return insertName;
	}

	
	public final String getTitle() {
		return "Keymap";
	}
	
	
	public final int getSampleType() {
		return sampleType;
	}
	
	public final int getSampleIndex() {
		return sampleIndex;
	}
	
	
	public final void setSampleType(int type) {
		sampleType = (byte) type;
	}
	
	public final void setSampleIndex(int sample) {
		sampleIndex = (short) sample;
	}

	
	public final String toString() {
		return getDisplayNumber() + " - " + NoteNames.getNoteName(index) + ": " + describe((ExSynth)parent.getRootDocument());
	}
	
	
	public final boolean equals(Object o) {
		if(!super.equals(o)) return false;
		
		return false;
	}
}
