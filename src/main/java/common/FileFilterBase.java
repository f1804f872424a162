package common;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** A file chooser filter that accepts directories and the files of one extension, for one file type */
public class FileFilterBase extends FileFilter {

	private final String extension;
	private final String description;
	private final FileType fileType;

	/** Creates a filter for the files ending in "." + extension, of the given type */
	public FileFilterBase(String extension, String description, FileType fileType) {
		this.extension = extension;
		this.description = description;
		this.fileType = fileType;
	}

	/** Creates a filter for the files ending in "." + extension, with no file type to apply */
	public FileFilterBase(String extension, String description) {
		// FileType.EMPTY stands for no type, so getFileType never returns null for such a filter.
		this(extension, description, FileType.EMPTY);
	}

	/** Returns the lower case extension of the file, or null if its name has none */
	public static String getExtension(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		// No dot, a leading dot only, or a trailing dot means no extension: "a.SYX" gives "syx",
		// ".cfg" and "a." give null.
		if (dot <= 0 || dot == name.length() - 1) {
			return null;
		}
		return name.substring(dot + 1).toLowerCase();
	}

	@Override
	public boolean accept(File file) {
		// Directories always pass so the chooser can move through them; the extension must be
		// given in lower case to match.
		return file.isDirectory() || extension.equals(getExtension(file));
	}

	@Override
	public String getDescription() {
		return description;
	}

	/** Returns the file type that choosing this filter applies */
	public final FileType getFileType() {
		return fileType;
	}
}
