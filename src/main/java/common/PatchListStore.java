package common;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

/** The master patch list: the files whose patches are written to the Cubase patch list, kept in the configuration directory */
public final class PatchListStore {

	private static Vector patchList = new Vector();
	private static String patchListFile;

	private PatchListStore() {
	}

	/** Loads the patch list of the application, or starts an empty one if it has none yet */
	public static void loadPatchList(String appName) {
		String separator = System.getProperty("file.separator");
		// Example: <home>/acme.apps/<appName>/configuration/<appName>_Master_Patch_List.cfg.
		patchListFile = AbstractMainFrame.getUserHome() + separator + "acme.apps" + separator + appName + separator
				+ "configuration" + separator + appName + "_Master_Patch_List.cfg";
		// Reset first, so a missing or unreadable file leaves an empty list rather than a
		// previously loaded one.
		patchList = new Vector();
		if (!new File(patchListFile).exists()) {
			return;
		}
		try (XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(patchListFile)))) {
			patchList = (Vector) decoder.readObject();
		} catch (Exception e) {
			ErrorLog.log("Application Error - Trouble reading the master patch list", e);
		}
	}

	/** Returns the paths of the files in the patch list */
	public static Vector getPatchList() {
		return patchList;
	}

	/** Writes the patch list back to the file it was loaded from */
	public static void savePatchList() {
		// Nothing is saved until loadPatchList has set the file.
		if (patchListFile == null) {
			return;
		}
		// The configuration directory is not created here; if it is missing, the write fails and
		// the failure is only logged.
		try (XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(patchListFile)))) {
			encoder.writeObject(patchList);
		} catch (Exception e) {
			ErrorLog.log("Application Error - Trouble saving the master patch list", e);
		}
	}
}
