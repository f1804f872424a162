/*
 * Writes settings from the static fields of SynthProperties to a file in a temporary folder and
 * reads them back. load is given the path first, and save takes no path. So the save writes to the
 * file named by the load that failed.
 */
package common.synth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings that Exit writes and the next start reads (ex.factory_Properties.cfg) */
class SynthPropertiesTest {

	@TempDir
	File dir;

	@Test
	void settingsWrittenAtExitAreReadAtTheNextStart() throws IOException {
		String file = new File(dir, "ex.factory_Properties.cfg").getPath();

		// the first start finds no settings file; the main window then writes the defaults it runs with
		assertThrows(IOException.class, () -> SynthProperties.load(file));
		SynthProperties.windowWidth = 777;
		SynthProperties.viewToolBar = false;
		SynthProperties.tipNumber = 5;
		SynthProperties.startDirectory = dir.getPath();
		SynthProperties.copyUserArpeggioWithVoice = false;
		SynthProperties.updatePerformanceAfterVoiceMove = false;
		SynthProperties.save();

		// Every field is changed to another value before loading. The assertions can therefore
		// pass only if load reads each value from the file.
		SynthProperties.windowWidth = 1;
		SynthProperties.viewToolBar = true;
		SynthProperties.tipNumber = 0;
		SynthProperties.startDirectory = "";
		SynthProperties.copyUserArpeggioWithVoice = true;
		SynthProperties.updatePerformanceAfterVoiceMove = true;
		SynthProperties.load(file);

		assertEquals(777, SynthProperties.windowWidth);
		assertFalse(SynthProperties.viewToolBar);
		assertEquals(5, SynthProperties.tipNumber);
		assertEquals(dir.getPath(), SynthProperties.startDirectory);
		assertFalse(SynthProperties.copyUserArpeggioWithVoice);
		assertFalse(SynthProperties.updatePerformanceAfterVoiceMove);
	}
}
