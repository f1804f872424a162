package common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The extension that Save As appends to a file of each type */
class FileTypeTest {

	@Test
	void savedFilesGetTheirTypesExtension() {
		// Extensions are lower case with the leading dot, and are appended just as returned.
		assertEquals(".s1a", FileType.getExtension(FileType.S1A));
		assertEquals(".s1v", FileType.getExtension(FileType.S1V));
		assertEquals(".s1m", FileType.getExtension(FileType.S1M));
	}

}
