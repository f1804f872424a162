package zalmeRa;

import common.AbstractMainFrame;
import common.ErrorLog;
import common.Reference;
import common.ReferenceFileComparator;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;

/** Stores file references
 *
 */
public final class ReferenceStore {

	/*  Main Data*/
	private static Vector forwardRefs, reverseRefs;
	/**
	 * Set even when reading the file fails, so callers do not retry the load on every window.
	 */
	private static boolean loaded = false;

	// // // // // // // //
	//  Reference helpers
	// // // // // // //

	/** Checks a file to see if it is a reference from another */
	public static boolean isReferencedByFile(File check) {
		return containsFile(check, reverseRefs);
	}

	/** Checks a file to see if it is a reference to another */
	public static boolean isReferencingFile(File check) {
		return containsFile(check, forwardRefs);
	}

	/** Checks whether the list holds an entry for the file */
	private static boolean containsFile(File check, Vector references) {
		// Matching is case-insensitive against the absolute path, so a relative File still matches
		// its stored entry.
		String path = check.getAbsolutePath();
		// The lists are null until loadReferences runs; only this lookup tolerates that, the
		// others need the store loaded.
		if (references == null) return false;
		for (int i = 0; i < references.size(); i++) {
			Reference ref = (Reference) references.get(i);
			if (ref.getFile().equalsIgnoreCase(path)) return true;
		}
		return false;
	}

	/** Returns the reference to a file (reverse) */
	public static String getReferencePath(File check) {
		return findReferencePath(check, reverseRefs);
	}

	/** Returns the reverse reference list */
	public static Vector getForwardRefs() {
		return reverseRefs;
	}

	/** Returns the reference to a file (forwards) */
	public static String getReverseReferencePath(File check) {
		return findReferencePath(check, forwardRefs);
	}
	public static Vector getReverseRefs() {
		return forwardRefs;
	}

	/** Returns the reference stored for the file in the given list */
	private static String findReferencePath(File check, Vector references) {
		String path = check.getAbsolutePath();
		for (int i = 0; i < references.size(); i++) {
			Reference ref = (Reference) references.get(i);
			if (ref.getFile().equalsIgnoreCase(path)) return ref.getReference();
		}
		return null;
	}

	// // // // // // //
	//  Referenced by approach for many-one (EX)
	// // // // // // //

	/** Gets all source files from this reference */
	public static String[] getSourceFiles(File check) {
		return collectFiles(check, reverseRefs);
	}

	/** Gets all target files from this reference */
	public static String[] getTargetFiles(File check) {
		return collectFiles(check, forwardRefs);
	}

	/**
	 * Collects every file whose stored reference is the given file, so many files can point at one
	 * target; returns an empty array when none match.
	 */
	private static String[] collectFiles(File check, Vector references) {
		String path = check.getAbsolutePath();
		Vector out = new Vector();
		// First, find all of the references
		for (int i = 0; i < references.size(); i++) {
			Reference ref = (Reference) references.get(i);
			if (ref.getReference().equalsIgnoreCase(path)) out.add(ref.getFile());
		}
		// Next, copy to an array
		String[] outRef = new String[out.size()];
		for (int i = 0; i < outRef.length; i++) outRef[i] = (String) out.get(i);
		return outRef;
	}

	/** Checks a file to see if it is a reference */
	private static boolean containsReference(File check, Vector references) {
		String path = check.getAbsolutePath();
		for (int i = 0; i < references.size(); i++) {
			Reference ref = (Reference) references.get(i);
			if (ref.getReference().equalsIgnoreCase(path)) return true;
		}
		return false;
	}

	/** Checks a file to see if it is a reference */
	public static boolean hasReferencedFrom(File check) {
		return containsReference(check, reverseRefs);
	}
	public static boolean hasReferenceTo(File check) {
		return containsReference(check, forwardRefs);
	}

	// // // // // // //
	//  Load/Save
	// // // // // // //

	/** Loads all reference database settings from ex.factory default file */
	public static void loadReferences() {
		try {
			// Load and save build the same path under the user home; changing one without the
			// other loses the references.
			String name = AbstractMainFrame.getUserHome()+System.getProperty("file.separator")
			+"acme.apps"+System.getProperty("file.separator")
			+"ex.factory"+System.getProperty("file.separator")
			+"configuration"+System.getProperty("file.separator")+"ex.factory_References.cfg";
			XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(name)));
			// The lists are read in the order saveReferences writes them; swapping either order
			// swaps forward and reverse.
			forwardRefs = (Vector) decoder.readObject();
			reverseRefs = (Vector) decoder.readObject();
			decoder.close();
		} catch (Exception e) { ErrorLog.log("Application Error", e); }
		// A missing or unreadable file leaves a list null, which is replaced by an empty one; a
		// failure after the first read keeps the forward list.
		if (forwardRefs == null) forwardRefs = new Vector();
		if (reverseRefs == null) reverseRefs = new Vector();
		loaded = true;
	}

	/** Saves all reference database settings */
	public static void saveReferences() {
		try {
			String name = AbstractMainFrame.getUserHome()+System.getProperty("file.separator")
			+"acme.apps"+System.getProperty("file.separator")
			+"ex.factory"+System.getProperty("file.separator")
			+"configuration"+System.getProperty("file.separator")+"ex.factory_References.cfg";
			XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(name)));
			// Registered before writing, so any selection model inside the lists keeps its
			// selected indices.
			encoder.setPersistenceDelegate(DefaultListSelectionModel.class, new ListSelectionPersistenceDelegate());
			encoder.writeObject(forwardRefs);
			encoder.writeObject(reverseRefs);
			encoder.flush();
			encoder.close();
		} catch (Exception e) { ErrorLog.log("Application Error", e); }
	}

	/** Sorts both reference lists */
	public static void sortReferences() {
		// Needs both lists loaded; a null list throws here.
		Collections.sort(forwardRefs, new ReferenceFileComparator());
		Collections.sort(reverseRefs, new ReferenceFileComparator());
	}

	/** Returns true if the reference store is ready */
	public static boolean isLoaded() {
		return loaded;
	}
}
