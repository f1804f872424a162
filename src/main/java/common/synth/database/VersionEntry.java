package common.synth.database;

import common.synth.ElementNode;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/** The row of the VERSION table that records the version of the library's schema */
public final class VersionEntry extends LibraryEntry {

	/** Creates the entry of the given version */
	public VersionEntry(String version) {
		super(-1, version, version, 0, 0, 0, -1, -1, "", 0, false);
	}

	/** Returns the version text as the data blob */
	@Override
	public InputStream toInputStream() {
		// getBytes uses the platform's default charset, so the stored bytes depend on it.
		return new ByteArrayInputStream(text.getBytes());
	}

	/** Returns null: the version holds no item */
	@Override
	public ElementNode getItem() {
		return null;
	}

	/** Returns the type description of this entry */
	@Override
	public String getTitle() {
		return "Version Database Entry";
	}
}
