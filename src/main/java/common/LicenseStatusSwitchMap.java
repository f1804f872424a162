/*
 * Builds two lookup tables that turn each license4j ActivationStatus and ValidationStatus constant
 * into a fixed small case number, indexed by the constant's ordinal(). A switch over either enum
 * can read table[status.ordinal()] and branch on 1, 2, 3 and so on, so the case numbers stay the
 * same even if the enum's declaration order changes. Both tables are filled once, in the static
 * initializer, when the class is first used.
 */
package common;

import com.license4j.ActivationStatus;
import com.license4j.ValidationStatus;

final class LicenseStatusSwitchMap {
	/**
	 * Sized from ValidationStatus.values().length inside the static block, after the activation
	 * table is filled; a static final field must be assigned exactly once there.
	 */
	static final int[] $SwitchMap$com$license4j$ValidationStatus;
	/**
	 * One slot per ActivationStatus constant; slots for constants not listed below keep the
	 * default 0, which matches no case number.
	 */
	static final int[] $SwitchMap$com$license4j$ActivationStatus = new int[ActivationStatus.values().length];

	static {
		// Each assignment sits in its own try so that a constant missing from the enum at run
		// time, which throws NoSuchFieldError, leaves only its own slot at 0 while the other
		// entries still get filled.
		try {
			// E.g. if ACTIVATION_COMPLETED has ordinal 0, slot 0 holds 1, so a lookup for that
			// status yields case 1.
			$SwitchMap$com$license4j$ActivationStatus[ActivationStatus.ACTIVATION_COMPLETED.ordinal()] = 1;
		}
		catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$license4j$ActivationStatus[ActivationStatus.ACTIVATION_HARDWAREID_ERROR.ordinal()] = 2;
		}
		catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$license4j$ActivationStatus[ActivationStatus.ACTIVATION_NOT_FOUND_ON_SERVER.ordinal()] = 3;
		}
		catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$license4j$ActivationStatus[ActivationStatus.ACTIVATION_NOT_REQUIRED.ordinal()] = 4;
		}
		catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$license4j$ActivationStatus[ActivationStatus.ACTIVATION_REJECTED_FEATURE_DISABLED.ordinal()] = 5;
		}
		catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$license4j$ActivationStatus[ActivationStatus.ACTIVATION_REJECTED_IP_BLOCK_RESTRICTION.ordinal()] = 6;
		}
		catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$license4j$ActivationStatus[ActivationStatus.ACTIVATION_REQUIRED.ordinal()] = 7;
		}
		catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$license4j$ActivationStatus[ActivationStatus.ACTIVATION_SERVER_CONNECTION_ERROR.ordinal()] = 8;
		}
		catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$license4j$ActivationStatus[ActivationStatus.ALREADY_ACTIVATED_ON_ANOTHER_COMPUTER.ordinal()] = 9;
		}
		catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$license4j$ActivationStatus[ActivationStatus.DEACTIVATION_COMPLETED.ordinal()] = 10;
		}
		catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$license4j$ActivationStatus[ActivationStatus.LICENSE_NOT_FOUND_ON_ACTIVATION_SERVER.ordinal()] = 11;
		}
		catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$license4j$ActivationStatus[ActivationStatus.MULTIPLE_ACTIVATION_LIMIT_REACHED.ordinal()] = 12;
		}
		catch (NoSuchFieldError ex) {
		}
		// The validation table is built the same way with its own numbering, starting again at 1
		// and running to 15; numbers in the two tables are independent.
		$SwitchMap$com$license4j$ValidationStatus = new int[ValidationStatus.values().length];
		try {
			$SwitchMap$com$license4j$ValidationStatus[ValidationStatus.FLOATING_LICENSE_ALLOWED_USE_COUNT_REACHED.ordinal()] = 1;
		}
		catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$license4j$ValidationStatus[ValidationStatus.FLOATING_LICENSE_NOT_AVAILABLE_ALL_IN_USE.ordinal()] = 2;
		}
		catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$license4j$ValidationStatus[ValidationStatus.FLOATING_LICENSE_NOT_FOUND.ordinal()] = 3;
		}
		catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$license4j$ValidationStatus[ValidationStatus.FLOATING_LICENSE_SERVER_NOT_AVAILABLE.ordinal()] = 4;
		}
		catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$license4j$ValidationStatus[ValidationStatus.INCORRECT_SYSTEM_TIME.ordinal()] = 5;
		}
		catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$license4j$ValidationStatus[ValidationStatus.LICENSE_EXPIRED.ordinal()] = 6;
		}
		catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$license4j$ValidationStatus[ValidationStatus.LICENSE_INVALID.ordinal()] = 7;
		}
		catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$license4j$ValidationStatus[ValidationStatus.LICENSE_MAINTENANCE_EXPIRED.ordinal()] = 8;
		}
		catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$license4j$ValidationStatus[ValidationStatus.LICENSE_VALID.ordinal()] = 9;
		}
		catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$license4j$ValidationStatus[ValidationStatus.MISMATCH_HARDWARE_ID.ordinal()] = 10;
		}
		catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$license4j$ValidationStatus[ValidationStatus.MISMATCH_PRODUCT_EDITION.ordinal()] = 11;
		}
		catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$license4j$ValidationStatus[ValidationStatus.MISMATCH_PRODUCT_ID.ordinal()] = 12;
		}
		catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$license4j$ValidationStatus[ValidationStatus.MISMATCH_PRODUCT_VERSION.ordinal()] = 13;
		}
		catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$license4j$ValidationStatus[ValidationStatus.VALIDATION_REJECTED_FEATURE_DISABLED.ordinal()] = 14;
		}
		catch (NoSuchFieldError ex) {
		}
		try {
			// Last entry; any ValidationStatus not listed in these 15 reads 0.
			$SwitchMap$com$license4j$ValidationStatus[ValidationStatus.VALIDATION_REJECTED_IP_BLOCK_RESTRICTION.ordinal()] = 15;
		}
		catch (NoSuchFieldError ex) {
		}
	}
}
