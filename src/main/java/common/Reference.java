package common;

/** A link from one file to the file it references (an .S1V or .S1Y voice file to its .S1M wave file), kept by the ReferenceStore */
public class Reference {
	/** path of the referencing file */
	private String file = "";
	/** path of the referenced file */
	private String reference = "";

	/** Returns the path of the referencing file */
	public String getFile() {
		// Both paths start as empty strings, so the getters return null only after null has been
		// set.
		return file;
	}

	/** Sets the path of the referencing file */
	public void setFile(String file) {
		this.file = file;
	}

	/** Returns the path of the referenced file */
	public String getReference() {
		return reference;
	}

	/** Sets the path of the referenced file */
	public void setReference(String reference) {
		this.reference = reference;
	}
}
