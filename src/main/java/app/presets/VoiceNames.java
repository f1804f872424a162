package app.presets;

import app.codec.VoiceTypeNames;

/**
 * The list of Preset Voices of the two preset banks P1 and P2: name, group and voice type by voice number and bank.
 * The EX's own preset table is not at hand here: each preset stands under a plain name of its number, in group 0,
 * as an AWM voice.
 */
public class VoiceNames {

	private static final int VOICES_PER_BANK = 128;

	/** Name of the preset voice (12 characters, as a voice name). */
	public static String getVoiceName(int number, int bank) {
		// Number 0 of bank 0 gives "P1 Voice 001", which is 12 characters.
		return String.format("P%d Voice %03d", bank + 1, number + 1);
	}

	/** Group (category) index of the preset voice. */
	public static int getVoiceCategory(int number, int bank) {
		return 0;
	}

	/** Group (category) name of the preset voice. */
	public static String getVoiceGroup(int number, int bank) {
		return common.Categories.getCategoryName(getVoiceCategory(number, bank));
	}

	/** Voice type of the preset voice, as Voice.getKind() gives it for a user voice. */
	public static int getVoiceType(int number, int bank) {
		return 0;
	}

	/** Name of the voice type of the preset voice. */
	public static String getTypeName(int number, int bank) {
		return VoiceTypeNames.nameOf(getVoiceType(number, bank));
	}

	/** Voice number as the EX shows it, such as "P1-001 (A01)". */
	public static String formatVoiceNumber(int number, int bank) {
		char[] ch = new char[] {'A','B','C','D','E','F','G','H'};
		// Wraps numbers past 127. The 128 voices form 8 letter groups of 16: number 17 gives
		// "P1-018 (B02)".
		int i = number % VOICES_PER_BANK;
		return String.format("P%d-%03d (%c%02d)", bank + 1, i + 1, ch[i / 16], i % 16 + 1);
	}
}
