/*
 * Checks the file filters and the extension test of ExFileChooser without showing a dialog.
 * applyExtension installs a filter for a type, and the test reads that filter back through
 * getFileFilter.
 */
package common.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import common.FileFilterBase;
import common.FileType;

/** Which files the Open and Save dialogs list and accept, by extension */
class ExFileChooserTest {

	@TempDir
	File dir;

	@Test
	void filtersListFilesByExtensionWhateverTheCase() {
		ExFileChooser chooser = new ExFileChooser();

		chooser.applyExtension(FileType.S1A);
		FileFilterBase s1a = (FileFilterBase) chooser.getFileFilter();
		assertEquals(FileType.S1A, s1a.getFileType());
		assertTrue(s1a.accept(new File(dir, "bank.s1a")));
		// The extension matches without regard to case.
		assertTrue(s1a.accept(new File(dir, "BANK.S1A")));
		assertFalse(s1a.accept(new File(dir, "bank.s1v")));
		// A name that is just s1a, with no dot, is refused.
		assertFalse(s1a.accept(new File(dir, "s1a")));
		// Directories pass, so the dialog can still open folders.
		assertTrue(s1a.accept(dir));

		chooser.applyExtension(FileType.EX_ALL);
		FileFilterBase all = (FileFilterBase) chooser.getFileFilter();
		assertTrue(all.accept(new File(dir, "song.S1S")));
		// The all-EX filter takes each EX extension, an1 included, but not wav or a name without
		// an extension.
		assertTrue(all.accept(new File(dir, "synth.an1")));
		assertFalse(all.accept(new File(dir, "wave.wav")));
		assertFalse(all.accept(new File(dir, "README")));
		// choosing "all EX files" leaves the file name's extension as it is
		assertEquals(FileType.EMPTY, all.getFileType());
	}

	@Test
	void saveKeepsOrAppendsTheTypesExtension() {
		ExFileChooser chooser = new ExFileChooser();
		// A name whose extension matches the type in any case is valid. A different extension, or
		// none, is not.
		assertTrue(chooser.isValidExtension(new File("voices.S1V"), FileType.S1V));
		assertFalse(chooser.isValidExtension(new File("voices.s1a"), FileType.S1V));
		assertFalse(chooser.isValidExtension(new File("voices"), FileType.WAV));
	}
}
