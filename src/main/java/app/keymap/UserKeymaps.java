/*
 * Holds the synth's 128 per-note keymaps and moves them to and from a file as 128 six-byte records
 * in note order. After construction every slot holds an EmptyKeymap and valid is false. readUnits
 * sets every slot, which makes valid true.
 */
package app.keymap;

import common.synth.ElementNode;
import common.synth.LeafNode;

import zalmeRa.ExSynth;

import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class UserKeymaps extends LeafNode {
	public static final DataFlavor userKeymapFlavor = new DataFlavor(UserKeymaps.class, "EX Keymap Unit");
	
	public UserKeymaps(ExSynth ex) {
		this(ex, 0);
	}
	
	private UserKeymaps(ElementNode parent, int ind) {
		super(parent, ind);
		flavors[0] = userKeymapFlavor;
		
		// The slots must exist before finish can fill them by index with empty keymaps.
		for(int i = 0; i < 128; i++) {
			super.addChild(null);
		}
		
		finish();
		valid = false;
	}
	
	
	public Object clone() {
		UserKeymaps clone = new UserKeymaps(parent, index);
		
		super.copyTo(clone);
		
		return clone;
	}

	public final void writeUnits(FileOutputStream file) throws IOException {
		for(int i = 0; i < 128; i++) {
			if(getKeymap(i) instanceof EmptyKeymap) {
				// Empty slots write 0,0,0,64,64,0. The zero flags byte reads back as an empty
				// keymap.
				file.write(0); file.write(0); file.write(0);
				file.write(64); file.write(64); file.write(0);				
			} else {
				getKeymap(i).write(file);				
			}
		}
	}
	
	public final AbstractKeymap getKeymap(int ind) {
		return (AbstractKeymap)super.getChild(ind);
	}
	

	public final String getTitle() {
		return "Keymaps";
	}
	
	
	public final void readUnits(BufferedInputStream file) throws IOException {
		byte vals[] = new byte[6];
		
		for(int i = 0; i < 128; i++) {
			file.read(vals);
			
			// The top two bits of the flags byte pick the type: binary 10 means sample, 01 means
			// track, and anything else means empty.
			if((vals[2] & 0xC0) == 0x80) {
				setKeymap(i, new SampleKeymap(this, vals));
			} else if((vals[2] & 0xC0) == 0x40) {
				setKeymap(i, new TrackKeymap(this, vals));
			} else {
				setKeymap(i, new EmptyKeymap(this, i));
			}
		}
	}
	
	
	public final void finish() {
		for(int i = 0; i < 128; i++) {
			super.setChild(new EmptyKeymap(this, i), i);
		}
	}
	
	
	private void setKeymap(int ind, AbstractKeymap keymap) {
		super.setChild(keymap, ind);
		valid = true;
	}
	
	public String toString() {
		return "User Keymaps";
	}

	
	public boolean equals(Object o) {
		if(!super.equals(o)) return false;
		
		return false;
	}
}
