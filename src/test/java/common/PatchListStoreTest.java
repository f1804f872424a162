/*
 * Saves two paths of the patch list through PatchListStore and loads them back, under a user.home
 * redirected to a temporary folder. The list is reached only through static methods, so clearing
 * it between save and load is what makes the load observable.
 */
package common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The master patch list, saved at exit and loaded at the next start */
class PatchListStoreTest {

	@TempDir
	File home;

	/**
	 * Taken when the test object is made, before the test moves user.home, and put back after each
	 * test.
	 */
	private final String realHome = System.getProperty("user.home");

	@AfterEach
	void restoreHome() {
		System.setProperty("user.home", realHome);
	}

	@Test
	void patchListSavedAtExitIsLoadedAtTheNextStart() {
		System.setProperty("user.home", home.getPath());
		// mkdirs returns true only when it made the folders, which also shows the temporary home
		// started empty.
		assertTrue(new File(home, "acme.apps/ex.factory/configuration").mkdirs());

		PatchListStore.loadPatchList("ex.factory");
		// With no saved list yet, the first load gives an empty list.
		assertTrue(PatchListStore.getPatchList().isEmpty());
		PatchListStore.getPatchList().add("/data/ex5/live.s1a");
		PatchListStore.getPatchList().add("/data/ex5/voices.s1v");
		PatchListStore.savePatchList();

		// Cleared so that the two entries after the next load can only come from the saved file.
		PatchListStore.getPatchList().clear();
		PatchListStore.loadPatchList("ex.factory");
		assertEquals(2, PatchListStore.getPatchList().size());
		// Index 1 is the second path added, so the saved order is kept.
		assertEquals("/data/ex5/voices.s1v", PatchListStore.getPatchList().get(1));
	}
}
