/*
 * Base for the per-note keymap entries of the keymap unit. Each subclass supplies its own copy and
 * its own six-byte record, and the shared display number and clipboard flavor live here.
 */
package app.keymap;

import common.synth.ElementNode;

import java.awt.datatransfer.DataFlavor;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class AbstractKeymap extends ElementNode {
	public static final DataFlavor keymapFlavor = new DataFlavor(AbstractKeymap.class, "EX Keymap");
	
	public AbstractKeymap(UserKeymaps un, int ind) {
		super(un, ind);
		flavors[0] = keymapFlavor;
	}
	
	
	public abstract Object clone();
	public abstract void write(FileOutputStream file) throws IOException;

	
	/**
	 * Pads the one-based number to three digits. Index 4 gives "005", index 9 gives "010" and
	 * index 99 gives "100".
	 */
	public final String getDisplayNumber() {
		StringBuffer number = new StringBuffer(50);
		
		if(index < 9) number.append("0");
		if(index < 99) number.append("0");
		
		number.append(index + 1);
		
		return number.toString();
	}

	public final boolean isEditable() {
		return true;
	}

	
	public boolean equals(Object o) {
		if(!super.equals(o)) return false;
		
		return false;
	}
}
