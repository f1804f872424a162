package zalmeRa;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.Reference;
import java.io.File;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The file references (.S1V and .S1Y voice files to their .S1M wave files): kept at exit, followed both ways */
class ReferenceStoreTest
{
	@TempDir
	File home;

	/**
	 * This is read when the instance is made, before the test changes user.home, so restoreHome
	 * can put back the real value.
	 */
	private final String realHome = System.getProperty("user.home");

	@AfterEach
	void restoreHome()
	{
		System.setProperty("user.home", realHome);
	}

	@Test
	void referencesSavedAtExitAreFollowedAfterTheNextStart()
	{
		System.setProperty("user.home", home.getPath());
		// The configuration folder is made under the temporary home, so references are saved there
		// and not in the real home.
		assertTrue(new File(home, "acme.apps/ex.factory/configuration").mkdirs());
		File voices = new File(home, "Pads.S1V");
		File waves = new File(home, "Pads.S1M");
		File other = new File(home, "Leads.S1V");

		// With an empty configuration nothing is loaded, so the voice file has no reference yet.
		ReferenceStore.loadReferences();
		assertFalse(ReferenceStore.isReferencingFile(voices));
		ReferenceStore.getReverseRefs().add(reference(voices, waves));
		ReferenceStore.getReverseRefs().add(reference(other, waves));
		ReferenceStore.saveReferences();

		// Clearing the list in memory leaves the checks below depending only on what
		// saveReferences wrote.
		ReferenceStore.getReverseRefs().clear();
		ReferenceStore.loadReferences();
		// the voice file leads to its wave file, whatever the case of its name
		assertTrue(ReferenceStore.isReferencingFile(new File(voices.getPath().toLowerCase())));
		assertEquals(waves.getPath(), ReferenceStore.getReverseReferencePath(voices));
		assertFalse(ReferenceStore.isReferencedByFile(voices));
		// and the wave file to every voice file using it
		assertTrue(ReferenceStore.hasReferenceTo(waves));
		assertFalse(ReferenceStore.hasReferencedFrom(waves));
		// The voice files are listed in the order their references were added.
		assertArrayEquals(new String[] { voices.getPath(), other.getPath() }, ReferenceStore.getTargetFiles(waves));

		// Sorting orders the references by file path, so Leads.S1V comes before Pads.S1V.
		ReferenceStore.sortReferences();
		assertEquals(other.getPath(), ((Reference) ReferenceStore.getReverseRefs().get(0)).getFile());
	}

	private static Reference reference(File file, File referenced)
	{
		Reference reference = new Reference();
		reference.setFile(file.getPath());
		reference.setReference(referenced.getPath());
		return reference;
	}
}
