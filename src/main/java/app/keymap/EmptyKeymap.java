/*
 * Placeholder for a note with no assignment. Its write emits nothing, because the keymap unit
 * writes a fixed six-byte default record for empty slots itself.
 */
package app.keymap;

import common.NoteNames;

import java.io.FileOutputStream;

public final class EmptyKeymap extends AbstractKeymap {
	public EmptyKeymap(UserKeymaps un, int ind) {
		super(un, ind);
	}
	
	
	public final Object clone() {
		EmptyKeymap clone = new EmptyKeymap((UserKeymaps)parent, 0);
		
		copyTo(clone);
		
		return clone;
	}

	public final void write(FileOutputStream file) {
	}
	
	
	public final String getTitle() {
		return "Keymap";
	}
	
	public final String toString() {
		return getDisplayNumber() + " - " + NoteNames.getNoteName(index) + ": ----";
	}
}
