/*
 * Runs the licence check of LicenseManager with user.home redirected to a JUnit temporary folder,
 * so key and activation files never reach the real home or another test. Each test starts from
 * initialize. It then either drives RegistrationDialog2 on the event thread or writes the key and
 * activation files directly and reloads them. In both tests license4j refuses the key, and
 * assertUnlicensed checks that all four licence states stay false.
 */
package common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.license4j.ValidationStatus;

/** The licence check: keys are validated through license4j, refused keys are not saved and the program stays unlicensed */
class LicenseManagerTest {
	/** The public key data and product ID that ZalmeRa.getVersion() and getProductId() hand to the check */
	private static final String PUBLIC_KEY = "30819f300d06092a864886f70d010101050003818d003081893032301006072a8648ce3d02002EC311215SHA512withECDSA106052b81040006031e00045c6e654538d0e930abce81a8112e417df5e86f7232ca01f02766babfG02818100a1d035c28574d92d88a10aefad24a02678e901b1ce309a0b037ebefd6b5e90bd8364493445c1b040b2a7f95207ed0c6c122b1f1c35d55143aa0e863f8a34cd464e08809993b333a24e2421fa6a6085ce03c79e87cb1f3fe51a044e322793fa8503RSA4102413SHA512withRSA8c5eeba64cb520f6121decc40aeac841e939dc15cea577c778ceadc14ca863b30203010001";
	private static final String PRODUCT_ID = "1398445122492";

	@TempDir
	Path home;
	private String oldHome;

	@BeforeEach
	void startUnlicensed() {
		// user.home is global to the JVM, so the old value is kept and restored after each test.
		oldHome = System.getProperty("user.home");
		System.setProperty("user.home", home.toString());
		// Initialised after the home is moved, so the check reads and writes under the temporary
		// folder.
		LicenseManager.initialize("ex.factory", PUBLIC_KEY, PRODUCT_ID);
	}

	@AfterEach
	void restoreHome() {
		System.setProperty("user.home", oldHome);
	}

	private static void assertUnlicensed() {
		assertFalse(LicenseManager.hasValidLicense());
		assertFalse(LicenseManager.isLicensed());
		assertFalse(LicenseManager.isLicenseFullyValid());
		assertFalse(LicenseManager.isActivated());
	}

	@Test
	void typedAndEmptyKeysAreRefusedWithTheirStatus() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			RegistrationDialog2 dialog = new RegistrationDialog2(null, "ex.factory");
			dialog.userNameField.setText("Sam Example");
			// The key is typed in lower case, and the field holds it in upper case.
			dialog.licenseKeyField.setText("abcde-fghij-klmno-pqrst-uvwxy");
			assertEquals("ABCDE-FGHIJ-KLMNO-PQRST-UVWXY", dialog.licenseKeyField.getText());
			dialog.validateButton.doClick();
			// license4j answers LICENSE_INVALID for this key, and describeKeyStatus turns that
			// status into the dialog's text.
			assertEquals(ValidationStatus.LICENSE_INVALID, dialog.validationStatus);
			assertEquals("License Key Invalid", LicenseManager.describeKeyStatus(dialog.validationStatus));

			// An empty key gets the same status rather than an error.
			dialog.licenseKeyField.setText("");
			dialog.validateButton.doClick();
			assertEquals(ValidationStatus.LICENSE_INVALID, dialog.validationStatus);
			dialog.dispose();
		});
		// After both refusals no key status is kept and no key file exists under the temporary
		// home.
		assertFalse(LicenseManager.hasKeyStatus());
		assertFalse(Files.exists(home.resolve("acme.apps/ex.factory/license/license.key")));
		assertUnlicensed();
	}

	@Test
	void noFilesOrPlantedFilesLeaveTheProgramUnlicensed() throws Exception {
		assertUnlicensed();
		// With no files at all, each message says what is missing.
		assertEquals("No License Key", LicenseManager.getKeyStatusMessage());
		assertEquals("No License Activation File", LicenseManager.getFileStatusMessage());
		assertEquals("License Not Activated", LicenseManager.getActivationMessage());

		// a key file and an activation file that license4j does not accept
		LicenseManager.saveKey("Sam Example", "ABCDE-FGHIJ-KLMNO-PQRST-UVWXY");
		// saveKey writes the key file and the activation file is written by hand, so reload finds
		// both.
		Files.writeString(LicenseManager.getActivationFile().toPath(), "activated");
		LicenseManager.reload();
		assertTrue(LicenseManager.hasKeyStatus());
		assertTrue(LicenseManager.hasFileStatus());
		// Both files are read back and carry a status, but neither is valid.
		assertFalse(LicenseManager.isKeyValid());
		assertFalse(LicenseManager.isFileValid());
		assertEquals("ABCDE-FGHIJ-KLMNO-PQRST-UVWXY", LicenseManager.getLicenseKey());
		assertEquals("License Key Invalid", LicenseManager.getKeyStatusMessage());
		assertUnlicensed();

		// neither activation runs for a refused key
		LicenseManager.writeManualActivationRequest();
		// No manual request file is written for a refused key.
		assertFalse(LicenseManager.getRequestFile().exists());
		LicenseManager.autoActivate();
		// autoActivate leaves the planted activation file as it was.
		assertEquals("activated", Files.readString(LicenseManager.getActivationFile().toPath()));
		assertUnlicensed();
	}
}
