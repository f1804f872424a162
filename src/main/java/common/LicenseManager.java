package common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import com.license4j.ActivationStatus;
import com.license4j.License;
import com.license4j.LicenseValidator;
import com.license4j.ValidationStatus;

/** Keeps the licence state of the application: the registered key and its activation on this computer, checked through license4j */
public final class LicenseManager {
	/**
	 * All three files live in the application's licence directory built by getLicenseFile.
	 */
	private static final String KEY_FILE = "license.key";
	private static final String ACTIVATION_FILE = "license.jar";
	private static final String REQUEST_FILE = "activation_request.txt";

	private static String appName;
	private static String publicKey;
	private static String productId;
	private static String userName;
	private static String licenseKey;
	private static ValidationStatus keyStatus;
	private static ValidationStatus fileStatus;
	private static ActivationStatus activationStatus;
	private static License keyLicense;

	private LicenseManager() {
	}

	/** Sets the application whose licence is checked and loads its licence key and activation files */
	public static void initialize(String name, String key, String id) {
		appName = name;
		publicKey = key;
		productId = id;
		reload();
	}

	/** Reads the licence key and activation files again and validates them */
	public static synchronized void reload() {
		// Clears earlier state first, so a missing or unreadable file leaves its status null,
		// which hasKeyStatus and hasFileStatus report as absent. activationStatus is not cleared,
		// so getActivationMessage still reports the last online attempt.
		userName = null;
		licenseKey = null;
		keyStatus = null;
		fileStatus = null;
		keyLicense = null;
		File keyFile = getLicenseFile(KEY_FILE);
		if (keyFile.exists()) {
			Properties properties = new Properties();
			try (InputStream in = new FileInputStream(keyFile)) {
				properties.load(in);
				// Missing entries read as empty strings rather than null.
				userName = properties.getProperty("user", "");
				licenseKey = properties.getProperty("key", "");
				keyLicense = LicenseValidator.validate(licenseKey, publicKey, productId, userName, null, 0);
				keyStatus = keyLicense.getValidationStatus();
			} catch (IOException e) {
				ErrorLog.error("Error Reading License Key File", e);
			}
		}
		// The activation file is validated with the user name from the key file, so it must be
		// read after the key file. With no key file, userName is null here.
		File activationFile = getLicenseFile(ACTIVATION_FILE);
		if (activationFile.exists()) {
			try {
				String text = new String(Files.readAllBytes(activationFile.toPath()), StandardCharsets.UTF_8);
				fileStatus = LicenseValidator.validate(text, publicKey, productId, userName, null, 0).getValidationStatus();
			} catch (IOException e) {
				ErrorLog.error("Error Reading License Activation File", e);
			}
		}
		ErrorLog.info("License Key: " + getKeyStatusMessage() + ", Activation: " + getFileStatusMessage());
	}

	/** Saves the user name and licence key that have been validated and reloads the licence state */
	public static void saveKey(String user, String key) {
		Properties properties = new Properties();
		properties.setProperty("user", user);
		properties.setProperty("key", key);
		File keyFile = getLicenseFile(KEY_FILE);
		// Creates the licence directory on the first save; the stream cannot open without it.
		keyFile.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(keyFile)) {
			properties.store(out, appName + " License Key");
		} catch (IOException e) {
			ErrorLog.error("Error Writing License Key File", e);
		}
		// Reloading makes the statuses follow what is on disk, which is still the old key if
		// writing failed.
		reload();
	}

	/** Activates the saved licence key online through the activation server and saves the activated licence */
	public static void autoActivate() {
		// Only a valid key is sent for online activation.
		if (!isKeyValid()) {
			return;
		}
		License activated = LicenseValidator.autoActivate(keyLicense);
		activationStatus = activated.getActivationStatus();
		ErrorLog.logMessage("Activate License Online: " + activationStatus);
		// Only a completed activation is written; any other status stays in activationStatus for
		// getActivationMessage.
		if (activationStatus == ActivationStatus.ACTIVATION_COMPLETED) {
			try {
				Files.write(getLicenseFile(ACTIVATION_FILE).toPath(), activated.getLicenseString().getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				ErrorLog.error("Error Writing License Activation File", e);
			}
		}
		// Reloading validates the newly written activation file, which is what makes isActivated
		// true.
		reload();
	}

	/** Writes the request for activating the saved licence key offline to the activation request file */
	public static void writeManualActivationRequest() {
		// Deletes any earlier request first, so the request file exists only if this call wrote
		// one. ManualActivationDialog decides what to show by checking for that file.
		getRequestFile().delete();
		if (!isKeyValid()) {
			ErrorLog.logMessage("Activate License Offline: no valid license key");
			return;
		}
		String request = keyLicense.getManualActivationRequestString();
		// With a null request, only the key's activation status is logged and no request file is
		// written.
		if (request == null) {
			ErrorLog.logMessage("Activate License Offline: " + keyLicense.getActivationStatus());
			return;
		}
		try {
			Files.write(getRequestFile().toPath(), request.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			ErrorLog.error("Error Writing License Activation Request File", e);
		}
	}

	/** Returns the file that the offline activation request is written to */
	public static File getRequestFile() {
		return getLicenseFile(REQUEST_FILE);
	}

	/** Returns the file that the activated licence is kept in */
	public static File getActivationFile() {
		return getLicenseFile(ACTIVATION_FILE);
	}

	private static File getLicenseFile(String name) {
		String separator = System.getProperty("file.separator");
		// Example: <user.home>/acme.apps/<appName>/license/license.key. It uses appName, so
		// initialize must run before any licence file is read or written.
		return new File(System.getProperty("user.home") + separator + "acme.apps" + separator + appName + separator + "license" + separator + name);
	}

	/** Returns the public key that licence keys are validated with */
	public static String getPublicKey() {
		return publicKey;
	}

	/** Returns the product ID that licence keys are validated for */
	public static String getProductId() {
		return productId;
	}

	/** Returns true if a licence key has been saved */
	public static boolean hasKeyStatus() {
		return keyStatus != null;
	}

	/** Returns true if an activation file is present */
	public static boolean hasFileStatus() {
		return fileStatus != null;
	}

	/** Returns true if the saved licence key is valid */
	public static boolean isKeyValid() {
		return keyStatus == ValidationStatus.LICENSE_VALID;
	}

	/** Returns true if the activation file holds a valid licence for this computer */
	public static boolean isFileValid() {
		return fileStatus == ValidationStatus.LICENSE_VALID;
	}

	/** Returns true if the licence has been activated on this computer */
	public static boolean isActivated() {
		return isFileValid();
	}

	/** Returns true if the licence key is valid and activated on this computer */
	public static boolean isLicenseFullyValid() {
		return isKeyValid() && isFileValid();
	}

	/** Returns true if the program is licensed */
	public static boolean isLicensed() {
		return isLicenseFullyValid();
	}

	/** Returns true if the program is licensed, which enables saving and MIDI export */
	public static boolean hasValidLicense() {
		return isLicenseFullyValid();
	}

	/** Returns the saved licence key, or an empty string */
	public static String getLicenseKey() {
		return licenseKey != null ? licenseKey : "";
	}

	/** Returns the user name that the valid licence key is registered to, or an empty string */
	public static String getHardwareId() {
		return isKeyValid() ? userName : "";
	}

	/** Returns the status of the saved licence key as a message */
	public static String getKeyStatusMessage() {
		return hasKeyStatus() ? describeKeyStatus(keyStatus) : "No License Key";
	}

	/** Returns the status of the activation file as a message */
	public static String getFileStatusMessage() {
		if (!hasFileStatus()) {
			return "No License Activation File";
		}
		return isFileValid() ? "License Activation File Valid" : "License Activation File Not Valid: " + describeKeyStatus(fileStatus);
	}

	/** Returns whether the licence is activated, or why the last activation failed, as a message */
	public static String getActivationMessage() {
		if (isFileValid()) {
			return "License Activated";
		}
		// Falls back to the last online activation result, which is kept across reloads.
		return activationStatus != null ? describeActivationStatus(activationStatus) : "License Not Activated";
	}

	/** Returns the message for a licence validation status */
	public static String describeKeyStatus(ValidationStatus status) {
		// A null status maps to 0 and gets the default message. The case numbers are positions in
		// the switch map, not ordinals.
		switch (status == null ? 0 : LicenseStatusSwitchMap.$SwitchMap$com$license4j$ValidationStatus[status.ordinal()]) {
			case 1: return "Floating License Use Count Reached";
			case 2: return "All Floating Licenses Are in Use";
			case 3: return "Floating License Not Found";
			case 4: return "Floating License Server Not Available";
			case 5: return "Incorrect System Time";
			case 6: return "License Expired";
			case 7: return "License Key Invalid";
			case 8: return "License Maintenance Expired";
			case 9: return "License Key Valid";
			case 10: return "License Registered to Another Computer";
			case 11: return "License Key for Another Product Edition";
			case 12: return "License Key for Another Product";
			case 13: return "License Key for Another Product Version";
			case 14: return "Validation Rejected: Feature Disabled";
			case 15: return "Validation Rejected: IP Address Blocked";
			default: return "License Key Status: " + status;
		}
	}

	/** Returns the message for a licence activation status */
	static String describeActivationStatus(ActivationStatus status) {
		// The status must not be null here.
		switch (LicenseStatusSwitchMap.$SwitchMap$com$license4j$ActivationStatus[status.ordinal()]) {
			case 1: return "License Activated";
			case 2: return "Activation Failed: Hardware ID Error";
			case 3: return "Activation Not Found on Server";
			case 4: return "Activation Not Required";
			case 5: return "Activation Rejected: Feature Disabled";
			case 6: return "Activation Rejected: IP Address Blocked";
			case 7: return "Activation Required";
			case 8: return "Activation Failed: No Connection to the Activation Server";
			case 9: return "License Already Activated on Another Computer";
			case 10: return "License Deactivated";
			case 11: return "License Not Found on the Activation Server";
			case 12: return "Activation Limit Reached";
			default: return "Activation Status: " + status;
		}
	}
}
