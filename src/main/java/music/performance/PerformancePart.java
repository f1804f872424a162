/*
 * Holds one performance part as 126 one-byte parameters and converts it between that fixed byte
 * layout and Java fields. readFrom and writeTo walk the fields in the same order, so each field's
 * position in the stream is its byte offset, which the param names follow. finish loads defaults
 * and runs from the constructor; clone, equals, readFrom, writeTo and finish each list every
 * field, so a new field must be added to all five. Several bytes are bit fields: modeFlags carries
 * a two-bit voice mode in bits 1-2 that, with bank, selects either an entry in a VoiceCollection
 * (modes 2 and 3) or a name from VoiceNames (modes 0 and 1), while featureFlags and
 * instrumentFlags carry the instrumental and lyrics flags and the part index. describe and
 * toString build the display text from the index, the chosen voice and those flags.
 */
package music.performance;

import app.codec.Voice;
import app.codec.VoiceCollection;
import app.presets.VoiceNames;
import common.synth.ElementNode;
import zalmeRa.ExSynth;

import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PerformancePart extends ElementNode {
	/**
	 * Data flavor with this class as its representation class; the constructor installs it as the
	 * node's first flavor.
	 */
	public final static DataFlavor FLAVOR = new DataFlavor(PerformancePart.class, "EX Performance Part");
	/**
	 * Byte fields are signed, so a stored value from 128 to 255 is held here as a negative number,
	 * but it is written back as the same unsigned byte.
	 */
	private byte volume, pan, pitchBend;
	private byte modeFlags; // 1, 8: flag bits, bits 1-2: voice mode
	/**
	 * cutoff is a short but occupies a single byte at offset 4; unlike the other short fields it
	 * is kept unsigned, 0 to 255.
	 */
	private short cutoff; private byte resonance, reverb, expression, modulation;
	private byte attack, decay;
	private byte sustain, release;
	private byte vibrato, tremolo, brightness, damping;
	private byte featureFlags; // 2, 0x10: flag bits, 0x20: instrumental
	private byte transpose, filterA, filterB, filterC, filterD;
	/**
	 * bank, together with the mode bits in modeFlags, picks the voice shown by describeParameters
	 * and getVoiceCount.
	 */
	private byte bank;
	/* The remaining parameters are named by their byte offset in the stored part data */
	private byte param24, param25, param26, param27, param28, param29, param30, param31, param32, param33,
		param34, param35, param36, param37, param38, param39, param40, param41, param42, param43, param44, param45, param46, param47,
		param48, param49, param50, param51, param52, param53, param54, param55, param56, param57, param58, param59, param60, param61,
		param62, param63, param64, param65;
	/**
	 * These shorts each occupy one byte, at offsets 66 to 81; readFrom sign-extends them, so they
	 * stay in -128 to 127 and the default -1 is stored as 0xFF.
	 */
	private short param66, param67, param68, param69, param70, param71, param72, param73, param74, param75, param76, param77,
		param78, param79, param80, param81;
	private byte param82, param83, param84, param85, param86, param87, param88, param89, param90, param91, param92, param93,
		param94, param95, param96, param97, param98, param99, param100;
	/**
	 * The index is ORed in without a mask, so only part indexes from 0 to 15 stay inside the low
	 * nibble.
	 */
	private byte instrumentFlags; // low nibble: part index, 0x40: lyrics
	private byte param102, param103, param104, param105, param106, param107, param108, param109, param110, param111,
		param112, param113, param114, param115, param116, param117, param118, param119, param120, param121, param122;
	/**
	 * Like the shorts above, these take one byte each, at offsets 123 and 124, and are read back
	 * sign-extended.
	 */
	private short param123, param124;
	private byte param125;

	/**
	 * The flavor is set first, then finish loads the defaults. For index 0, finish asks the parent
	 * for countLyrics, so the parent must already be able to answer that during construction.
	 */
	public PerformancePart(PerformanceParts parent, int index) {
		super(parent, index);
		flavors[0] = FLAVOR;
		finish();
	}

	@Override
	public Object clone() {
		// The constructor runs finish, so the new part starts with defaults, which every
		// assignment below then overwrites with this part's values.
		PerformancePart clone = new PerformancePart((PerformanceParts) parent, index);
		// Base node state is copied before the part's own fields.
		super.copyTo(clone);
		clone.volume = volume;
		clone.pan = pan;
		clone.pitchBend = pitchBend;
		clone.modeFlags = modeFlags;
		clone.cutoff = cutoff;
		clone.resonance = resonance;
		clone.reverb = reverb;
		clone.expression = expression;
		clone.modulation = modulation;
		clone.attack = attack;
		clone.decay = decay;
		clone.sustain = sustain;
		clone.release = release;
		clone.vibrato = vibrato;
		clone.tremolo = tremolo;
		clone.brightness = brightness;
		clone.damping = damping;
		clone.featureFlags = featureFlags;
		clone.transpose = transpose;
		clone.filterA = filterA;
		clone.filterB = filterB;
		clone.filterC = filterC;
		clone.filterD = filterD;
		clone.bank = bank;
		clone.param24 = param24;
		clone.param25 = param25;
		clone.param26 = param26;
		clone.param27 = param27;
		clone.param28 = param28;
		clone.param29 = param29;
		clone.param30 = param30;
		clone.param31 = param31;
		clone.param32 = param32;
		clone.param33 = param33;
		clone.param34 = param34;
		clone.param35 = param35;
		clone.param36 = param36;
		clone.param37 = param37;
		clone.param38 = param38;
		clone.param39 = param39;
		clone.param40 = param40;
		clone.param41 = param41;
		clone.param42 = param42;
		clone.param43 = param43;
		clone.param44 = param44;
		clone.param45 = param45;
		clone.param46 = param46;
		clone.param47 = param47;
		clone.param48 = param48;
		clone.param49 = param49;
		clone.param50 = param50;
		clone.param51 = param51;
		clone.param52 = param52;
		clone.param53 = param53;
		clone.param54 = param54;
		clone.param55 = param55;
		clone.param56 = param56;
		clone.param57 = param57;
		clone.param58 = param58;
		clone.param59 = param59;
		clone.param60 = param60;
		clone.param61 = param61;
		clone.param62 = param62;
		clone.param63 = param63;
		clone.param64 = param64;
		clone.param65 = param65;
		clone.param66 = param66;
		clone.param67 = param67;
		clone.param68 = param68;
		clone.param69 = param69;
		clone.param70 = param70;
		clone.param71 = param71;
		clone.param72 = param72;
		clone.param73 = param73;
		clone.param74 = param74;
		clone.param75 = param75;
		clone.param76 = param76;
		clone.param77 = param77;
		clone.param78 = param78;
		clone.param79 = param79;
		clone.param80 = param80;
		clone.param81 = param81;
		clone.param82 = param82;
		clone.param83 = param83;
		clone.param84 = param84;
		clone.param85 = param85;
		clone.param86 = param86;
		clone.param87 = param87;
		clone.param88 = param88;
		clone.param89 = param89;
		clone.param90 = param90;
		clone.param91 = param91;
		clone.param92 = param92;
		clone.param93 = param93;
		clone.param94 = param94;
		clone.param95 = param95;
		clone.param96 = param96;
		clone.param97 = param97;
		clone.param98 = param98;
		clone.param99 = param99;
		clone.param100 = param100;
		clone.instrumentFlags = instrumentFlags;
		clone.param102 = param102;
		clone.param103 = param103;
		clone.param104 = param104;
		clone.param105 = param105;
		clone.param106 = param106;
		clone.param107 = param107;
		clone.param108 = param108;
		clone.param109 = param109;
		clone.param110 = param110;
		clone.param111 = param111;
		clone.param112 = param112;
		clone.param113 = param113;
		clone.param114 = param114;
		clone.param115 = param115;
		clone.param116 = param116;
		clone.param117 = param117;
		clone.param118 = param118;
		clone.param119 = param119;
		clone.param120 = param120;
		clone.param121 = param121;
		clone.param122 = param122;
		clone.param123 = param123;
		clone.param124 = param124;
		clone.param125 = param125;
		return clone;
	}

	/**
	 * Writes exactly 126 bytes, one per field, in the order readFrom expects.
	 * OutputStream.write(int) keeps only the low 8 bits, so a sign-extended byte still writes its
	 * original bit pattern.
	 */
	public final void writeTo(OutputStream out) throws IOException {
		out.write(volume); out.write(pan); out.write(pitchBend); out.write(modeFlags);
		// cutoff 128 is cast to byte -128 and written as 0x80, which readFrom turns back into 128.
		out.write((byte) cutoff); out.write(resonance); out.write(reverb); out.write(expression); out.write(modulation);
		out.write(attack); out.write(decay); out.write(sustain); out.write(release);
		out.write(vibrato); out.write(tremolo); out.write(brightness); out.write(damping);
		out.write(featureFlags); out.write(transpose); out.write(filterA); out.write(filterB);
		out.write(filterC); out.write(filterD); out.write(bank);
		out.write(param24);  out.write(param25);  out.write(param26);  out.write(param27);  out.write(param28);
		out.write(param29);  out.write(param30);  out.write(param31);  out.write(param32);  out.write(param33);
		out.write(param34);  out.write(param35);  out.write(param36);  out.write(param37);  out.write(param38);
		out.write(param39);  out.write(param40);  out.write(param41); out.write(param42); out.write(param43);
		out.write(param44); out.write(param45); out.write(param46); out.write(param47); out.write(param48);
		out.write(param49); out.write(param50); out.write(param51); out.write(param52); out.write(param53);
		out.write(param54); out.write(param55); out.write(param56); out.write(param57); out.write(param58);
		out.write(param59); out.write(param60); out.write(param61); out.write(param62); out.write(param63);
		out.write(param64); out.write(param65);
		// Each short is narrowed to its low byte; the default -1 is written as 0xFF.
		out.write((byte) param66);
		out.write((byte) param67);
		out.write((byte) param68);
		out.write((byte) param69);
		out.write((byte) param70);
		out.write((byte) param71);
		out.write((byte) param72);
		out.write((byte) param73);
		out.write((byte) param74);
		out.write((byte) param75);
		out.write((byte) param76);
		out.write((byte) param77);
		out.write((byte) param78);
		out.write((byte) param79);
		out.write((byte) param80);
		out.write((byte) param81);
		out.write(param82); out.write(param83); out.write(param84); out.write(param85);
		out.write(param86); out.write(param87); out.write(param88); out.write(param89);
		out.write(param90); out.write(param91); out.write(param92); out.write(param93);
		out.write(param94); out.write(param95); out.write(param96); out.write(param97);
		out.write(param98); out.write(param99); out.write(param100);
		// The index and lyrics byte sits at offset 101, between param100 and param102.
		out.write(instrumentFlags);
		out.write(param102);  out.write(param103);  out.write(param104);  out.write(param105);  out.write(param106);
		out.write(param107);  out.write(param108);  out.write(param109);  out.write(param110);  out.write(param111);
		out.write(param112);  out.write(param113);  out.write(param114);  out.write(param115);  out.write(param116);
		out.write(param117);  out.write(param118);  out.write(param119);  out.write(param120);  out.write(param121);
		out.write(param122);
		out.write((byte) param123);
		out.write((byte) param124);
		// Final byte, offset 125.
		out.write(param125);
	}

	/**
	 * Tests bit 0x20 of featureFlags; the finish default 0x10 leaves it clear, so a fresh part is
	 * not instrumental.
	 */
	public final boolean isInstrumental() {
		if ((featureFlags & 0x20) != 0)
			return true;
		return false;
	}

	/**
	 * Tests bit 0x40 of instrumentFlags; the default 0x20 | index leaves it clear unless finish or
	 * a caller has called setLyrics.
	 */
	public final boolean hasLyrics() {
		if ((instrumentFlags & 0x40) != 0)
			return true;
		return false;
	}

	@Override
	public final String getDisplayNumber() {
		// index is zero-based; the shown number is one-based and padded to two digits, so index 0
		// gives "01", index 8 gives "09" and index 9 gives "10".
		StringBuffer temp = new StringBuffer(50);
		if (index < 9)
			temp.append("0");
		temp.append(index + 1);
		return temp.toString();
	}

	/**
	 * Builds the list entry, for example "03 Voice: <voice text> -- INS" for index 2 with only the
	 * instrumental bit set.
	 */
	public final String describe(VoiceCollection voiceBank) {
		StringBuffer temp = new StringBuffer(50);
		if (index < 9)
			temp.append("0");
		temp.append(index + 1);
		temp.append(" Voice: ");
		temp.append(describeParameters(voiceBank));
		// The " --" separator is added once even when both markers follow it.
		if ((isInstrumental() == true) || (hasLyrics() == true)) temp.append(" --");
		if (isInstrumental() == true) temp.append(" INS");
		if (hasLyrics() == true) temp.append(" LYR");
		return temp.toString();
	}

	/**
	 * Decodes the mode from bits 1-2 of modeFlags and takes the voice text either from the
	 * supplied voice bank or from VoiceNames, then appends a type name when getVoiceCount gives 1
	 * to 5.
	 */
	public final String describeParameters(VoiceCollection voiceBank) {
		StringBuffer temp = new StringBuffer(50);
		int mode;
		// Shift binds tighter than &, so this is (modeFlags >> 1) & 3; the default modeFlags 9
		// gives (9 >> 1) & 3 = 0, which takes the VoiceNames branch.
		if ((mode = modeFlags >> 1 & 3) > 1) {
			// Mode 2 uses bank directly and mode 3 adds 128, so bank 5 in mode 3 looks up entry
			// 133.
			Voice voice = voiceBank.getVoice(bank + ((mode - 2) << 7));
			temp.append(voice.getDisplayNumber() + "  " + voice.getCategoryName() +
				": " + voice.getText());
			// The five equality tests amount to a range check of 1 to 5; each call repeats the
			// voice lookup, and any other count, including 0, adds no type suffix.
			if (getVoiceCount(voiceBank) == 3 || getVoiceCount(voiceBank) == 4 ||
					getVoiceCount(voiceBank) == 5 || getVoiceCount(voiceBank) == 1 ||
					getVoiceCount(voiceBank) == 2)
				temp.append(" (" + voice.getVoiceTypeName() + ")");
		} else {
			// Modes 0 and 1 pass bank and mode straight to VoiceNames for the number, group and
			// name.
			temp.append(VoiceNames.formatVoiceNumber(bank, mode) + "  " +
				VoiceNames.getVoiceGroup(bank, mode) + ": " + VoiceNames.getVoiceName(bank, mode));
			if (getVoiceCount(voiceBank) == 3 || getVoiceCount(voiceBank) == 4 ||
					getVoiceCount(voiceBank) == 5 || getVoiceCount(voiceBank) == 1 ||
					getVoiceCount(voiceBank) == 2)
				temp.append(" (" + VoiceNames.getTypeName(bank, mode) + ")");
		}
		return temp.toString();
	}

	@Override
	public final String getTitle() {
		return "Performance Part";
	}

	/**
	 * Returns the two mode bits as 0 to 3; the masking drops the sign extension of the byte.
	 */
	public final int getMode() {
		return modeFlags >> 1 & 3;
	}

	/**
	 * bank is widened from a signed byte, so a stored 200 is returned as -56.
	 */
	public final int getBank() {
		return bank;
	}

	/**
	 * Uses the same mode decoding and bank offset as describeParameters, so the two must change
	 * together; modes 2 and 3 ask the Voice for its kind, and modes 0 and 1 ask VoiceNames.
	 */
	public final int getVoiceCount(VoiceCollection voiceBank) {
		int mode;
		if ((mode = modeFlags >> 1 & 3) > 1) {
			Voice voice = voiceBank.getVoice(bank + ((mode - 2) << 7));
			return voice.getKind();
		} else
			return VoiceNames.getVoiceType(bank, mode);
	}

	/**
	 * Reads 126 bytes in writeTo's order. At end of stream read returns -1, which the casts store
	 * as -1, so every remaining field becomes -1 and no exception is thrown.
	 */
	public final void readFrom(BufferedInputStream in) throws IOException {
		volume = (byte) in.read(); pan = (byte) in.read(); pitchBend = (byte) in.read(); modeFlags = (byte) in.read();
		// Cast straight to short, not through byte, so cutoff stays unsigned: 0x80 reads as 128,
		// matching the value finish sets.
		cutoff = (short) in.read();
		resonance = (byte) in.read(); reverb = (byte) in.read(); expression = (byte) in.read(); modulation = (byte) in.read();
		attack = (byte) in.read(); decay = (byte) in.read(); sustain = (byte) in.read(); release = (byte) in.read();
		vibrato = (byte) in.read(); tremolo = (byte) in.read(); brightness = (byte) in.read(); damping = (byte) in.read();
		featureFlags = (byte) in.read(); transpose = (byte) in.read(); filterA = (byte) in.read(); filterB = (byte) in.read();
		filterC = (byte) in.read(); filterD = (byte) in.read(); bank = (byte) in.read();
		param24 = (byte) in.read(); param25 = (byte) in.read(); param26 = (byte) in.read(); param27 = (byte) in.read();
		param28 = (byte) in.read(); param29 = (byte) in.read(); param30 = (byte) in.read(); param31 = (byte) in.read();
		param32 = (byte) in.read(); param33 = (byte) in.read(); param34 = (byte) in.read(); param35 = (byte) in.read();
		param36 = (byte) in.read(); param37 = (byte) in.read(); param38 = (byte) in.read(); param39 = (byte) in.read();
		param40 = (byte) in.read(); param41 = (byte) in.read(); param42 = (byte) in.read();
		param43 = (byte) in.read(); param44 = (byte) in.read(); param45 = (byte) in.read();
		param46 = (byte) in.read(); param47 = (byte) in.read(); param48 = (byte) in.read();
		param49 = (byte) in.read(); param50 = (byte) in.read(); param51 = (byte) in.read();
		param52 = (byte) in.read(); param53 = (byte) in.read(); param54 = (byte) in.read();
		param55 = (byte) in.read(); param56 = (byte) in.read(); param57 = (byte) in.read();
		param58 = (byte) in.read(); param59 = (byte) in.read(); param60 = (byte) in.read();
		param61 = (byte) in.read(); param62 = (byte) in.read(); param63 = (byte) in.read();
		// Casting through byte first sign-extends, so 0xFF reads back as -1, matching the finish
		// default and keeping equals true after a write and read.
		param64 = (byte) in.read(); param65 = (byte) in.read(); param66 = (short) (byte) in.read();
		param67 = (short) (byte) in.read(); param68 = (short) (byte) in.read();
		param69 = (short) (byte) in.read(); param70 = (short) (byte) in.read(); param71 = (short) (byte) in.read();
		param72 = (short) (byte) in.read(); param73 = (short) (byte) in.read(); param74 = (short) (byte) in.read();
		param75 = (short) (byte) in.read(); param76 = (short) (byte) in.read(); param77 = (short) (byte) in.read();
		param78 = (short) (byte) in.read(); param79 = (short) (byte) in.read(); param80 = (short) (byte) in.read();
		param81 = (short) (byte) in.read(); param82 = (byte) in.read(); param83 = (byte) in.read();
		param84 = (byte) in.read(); param85 = (byte) in.read(); param86 = (byte) in.read();
		param87 = (byte) in.read(); param88 = (byte) in.read(); param89 = (byte) in.read();
		param90 = (byte) in.read(); param91 = (byte) in.read(); param92 = (byte) in.read();
		param93 = (byte) in.read(); param94 = (byte) in.read(); param95 = (byte) in.read();
		param96 = (byte) in.read(); param97 = (byte) in.read(); param98 = (byte) in.read();
		// instrumentFlags, including its low-nibble part index, comes from the stream as stored;
		// readFrom does not reconcile it with this node's index.
		param99 = (byte) in.read(); param100 = (byte) in.read(); instrumentFlags = (byte) in.read();
		param102 = (byte) in.read(); param103 = (byte) in.read();
		param104 = (byte) in.read(); param105 = (byte) in.read(); param106 = (byte) in.read();
		param107 = (byte) in.read(); param108 = (byte) in.read(); param109 = (byte) in.read();
		param110 = (byte) in.read(); param111 = (byte) in.read(); param112 = (byte) in.read();
		param113 = (byte) in.read(); param114 = (byte) in.read(); param115 = (byte) in.read();
		param116 = (byte) in.read(); param117 = (byte) in.read(); param118 = (byte) in.read();
		param119 = (byte) in.read(); param120 = (byte) in.read(); param121 = (byte) in.read();
		param122 = (byte) in.read();
		param123 = (short) (byte) in.read();
		param124 = (short) (byte) in.read();
		param125 = (byte) in.read();
	}

	@Override
	public final void finish() {
		volume = 0x3f;
		pan = 0;
		pitchBend = 0;
		// 9 sets bits 0 and 3 and leaves the mode bits at 0.
		modeFlags = 8 | 1;
		// Stored as 128 and written as 0x80.
		cutoff = 128;
		resonance = (byte) 0x7f;
		reverb = 64;
		expression = 0;
		modulation = 0x28;
		attack = 64;
		decay = 64;
		sustain = 64;
		release = 64;
		vibrato = 64;
		tremolo = 64;
		brightness = 64;
		damping = 64;
		// Bit 0x10 is set and the instrumental bit 0x20 is clear.
		featureFlags = 0x10;
		transpose = 0;
		filterA = 64;
		filterB = 64;
		filterC = 64;
		filterD = 64;
		bank = 0;
		param24 = 0;
		param25 = 0;
		param26 = 0;
		param27 = 0;
		param28 = 0;
		param29 = 0;
		param30 = 0;
		param31 = 0;
		param32 = 0;
		param33 = 0;
		param34 = 0;
		param35 = 0;
		param36 = 0;
		param37 = 0;
		param38 = 0;
		param39 = 0;
		param40 = 0;
		param41 = 0;
		param42 = 0;
		param43 = 0;
		param44 = 0;
		param45 = 0;
		param46 = 0;
		param47 = 0;
		param48 = 0;
		param49 = 0;
		param50 = 64;
		param51 = 64;
		param52 = 64;
		param53 = 64;
		param54 = 64;
		param55 = 64;
		param56 = 64;
		param57 = 64;
		param58 = 64;
		param59 = 64;
		param60 = 64;
		param61 = 64;
		param62 = 64;
		param63 = 64;
		param64 = 64;
		param65 = 64;
		// param66 to param81 default to -1 and are written as 0xFF.
		param66 = -1;
		param67 = -1;
		param68 = -1;
		param69 = -1;
		param70 = -1;
		param71 = -1;
		param72 = -1;
		param73 = -1;
		param74 = -1;
		param75 = -1;
		param76 = -1;
		param77 = -1;
		param78 = -1;
		param79 = -1;
		param80 = -1;
		param81 = -1;
		param82 = 15;
		param83 = 15;
		param84 = 15;
		param85 = 15;
		param86 = 15;
		param87 = 15;
		param88 = 15;
		param89 = 15;
		param90 = 15;
		param91 = 15;
		param92 = 15;
		param93 = 15;
		param94 = 15;
		param95 = 15;
		param96 = 15;
		param97 = 15;
		param98 = 66;
		param99 = 62;
		param100 = 0;
		// The lyrics bit starts clear; for index 3 the byte is 0x23.
		instrumentFlags = (byte) (0x20 | index);
		param102 = 64;
		param103 = 0;
		param104 = 127;
		param105 = 1;
		param106 = 127;
		// Only the first part gets param107 0x60 and may take the lyrics bit. The setLyrics call
		// has to come after instrumentFlags is assigned above, or that assignment would clear the
		// bit again. It runs only while the parent reports fewer than two parts with lyrics.
		if (index == 0) {
			param107 = 0x60;
			if (((PerformanceParts) getParent()).countLyrics() < 2)
				setLyrics();
		} else
			param107 = 0;
		param108 = 64;
		param109 = 64;
		param110 = 64;
		param111 = 0;
		param112 = 0;
		param113 = 64;
		param114 = 127;
		param115 = 0;
		param116 = 64;
		param117 = 64;
		param118 = 64;
		param119 = 64;
		param120 = 64;
		param121 = 64;
		param122 = 64;
		param123 = -1;
		param124 = -1;
		param125 = 0;
	}

	@Override
	public final boolean isEditable() {
		return true;
	}

	/**
	 * The compound assignment narrows the result back to byte, clearing only bit 0x20.
	 */
	public final void clearInstrumental() {
		featureFlags &= ~0x20;
		valid = true;
	}

	public final void clearLyrics() {
		instrumentFlags &= ~0x40;
		valid = true;
	}

	/**
	 * Resets these twelve fields to 64, their finish default; unlike the flag setters it does not
	 * set valid.
	 */
	public final void resetEnvelopes() {
		attack = 64;
		decay = 64;
		sustain = 64;
		release = 64;
		vibrato = 64;
		tremolo = 64;
		brightness = 64;
		damping = 64;
		filterA = 64;
		filterB = 64;
		filterC = 64;
		filterD = 64;
	}

	/**
	 * Keeps only the low 8 bits, so 200 is stored as -56 and still written as 0xC8.
	 */
	public final void setExpression(int expression) {
		this.expression = (byte) expression;
	}

	public final void setInstrumental() {
		featureFlags |= 0x20;
		valid = true;
	}

	/**
	 * Bit 3 (value 8) of modeFlags lies outside the mode bits 1-2, so it does not change getMode.
	 */
	public final void setFlagBit8(boolean value) {
		if (value == true) modeFlags |= 8;
		else modeFlags &= ~8;
	}

	public final void setLyrics() {
		instrumentFlags |= 0x40;
		valid = true;
	}

	/**
	 * Bit 0 of modeFlags; it too lies outside the mode bits.
	 */
	public final void setFlagBit1(boolean value) {
		if (value == true) modeFlags |= 1;
		else modeFlags &= ~1;
	}

	@Override
	public final void setIndex(int index) {
		// The base class updates the node index; the stored byte's low nibble is then synced to
		// it.
		super.setIndex(index);
		// Keeps the upper nibble, including 0x20 and the lyrics bit 0x40, and replaces the low
		// nibble; 0x63 with index 5 becomes 0x65. The index must be 0 to 15 to stay in the nibble.
		instrumentFlags = (byte) ((instrumentFlags & 0xf0) | index);
	}

	public final void setParam99(int value) {
		// Truncated to the low 8 bits like the other int setters.
		param99 = (byte) value;
	}

	public final void setParam98(int value) {
		param98 = (byte) value;
	}

	public final void setFlagBit2(boolean value) {
		// Bit 1 (value 2) of featureFlags; the instrumental bit 0x20 is left alone.
		if (value == true) featureFlags |= 2;
		else featureFlags &= ~2;
	}

	public final void setFlagBit16(boolean value) {
		// Bit 4 (0x10) of featureFlags, which finish sets by default.
		if (value == true) featureFlags |= 0x10;
		else featureFlags &= ~0x10;
	}

	public final void setTranspose(int value) {
		transpose = (byte) value;
	}

	public final void setModulation(int modulation) {
		this.modulation = (byte) modulation;
	}

	/**
	 * Clears bits 1 and 2 and ORs in value << 1, so value must be 0 to 3. With modeFlags 9 and
	 * value 3, (9 & 0xf9) | 6 = 15, giving mode 3.
	 */
	public final void setModeAndBank(int value, int bank) {
		modeFlags &= 0xf9;
		modeFlags |= value << 1;
		this.bank = (byte) bank;
		valid = true;
	}

	public final void setResonance(int resonance) {
		this.resonance = (byte) resonance;
	}

	@Override
	public String toString() {
		// Requires the root document to be an ExSynth, whose voice bank supplies the text for
		// modes 2 and 3.
		return describe(((ExSynth) parent.getRootDocument()).getVoiceBank());
	}

	@Override
	public boolean equals(Object object) {
		// The base comparison runs first. After that every field is compared as stored, so cutoff
		// 128 and a sign-extended -1 compare as written.
		if (super.equals(object) == false) return false;
		PerformancePart test = (PerformancePart) object;
		if (volume != test.volume) return false;
		if (pan != test.pan) return false;
		if (pitchBend != test.pitchBend) return false;
		if (modeFlags != test.modeFlags) return false;
		if (cutoff != test.cutoff) return false;
		if (resonance != test.resonance) return false;
		if (reverb != test.reverb) return false;
		if (expression != test.expression) return false;
		if (modulation != test.modulation) return false;
		if (attack != test.attack) return false;
		if (decay != test.decay) return false;
		if (sustain != test.sustain) return false;
		if (release != test.release) return false;
		if (vibrato != test.vibrato) return false;
		if (tremolo != test.tremolo) return false;
		if (brightness != test.brightness) return false;
		if (damping != test.damping) return false;
		if (featureFlags != test.featureFlags) return false;
		if (transpose != test.transpose) return false;
		if (filterA != test.filterA) return false;
		if (filterB != test.filterB) return false;
		if (filterC != test.filterC) return false;
		if (filterD != test.filterD) return false;
		if (bank != test.bank) return false;
		if (param24 != test.param24) return false;
		if (param25 != test.param25) return false;
		if (param26 != test.param26) return false;
		if (param27 != test.param27) return false;
		if (param28 != test.param28) return false;
		if (param29 != test.param29) return false;
		if (param30 != test.param30) return false;
		if (param31 != test.param31) return false;
		if (param32 != test.param32) return false;
		if (param33 != test.param33) return false;
		if (param34 != test.param34) return false;
		if (param35 != test.param35) return false;
		if (param36 != test.param36) return false;
		if (param37 != test.param37) return false;
		if (param38 != test.param38) return false;
		if (param39 != test.param39) return false;
		if (param40 != test.param40) return false;
		if (param41 != test.param41) return false;
		if (param42 != test.param42) return false;
		if (param43 != test.param43) return false;
		if (param44 != test.param44) return false;
		if (param45 != test.param45) return false;
		if (param46 != test.param46) return false;
		if (param47 != test.param47) return false;
		if (param48 != test.param48) return false;
		if (param49 != test.param49) return false;
		if (param50 != test.param50) return false;
		if (param51 != test.param51) return false;
		if (param52 != test.param52) return false;
		if (param53 != test.param53) return false;
		if (param54 != test.param54) return false;
		if (param55 != test.param55) return false;
		if (param56 != test.param56) return false;
		if (param57 != test.param57) return false;
		if (param58 != test.param58) return false;
		if (param59 != test.param59) return false;
		if (param60 != test.param60) return false;
		if (param61 != test.param61) return false;
		if (param62 != test.param62) return false;
		if (param63 != test.param63) return false;
		if (param64 != test.param64) return false;
		if (param65 != test.param65) return false;
		if (param66 != test.param66) return false;
		if (param67 != test.param67) return false;
		if (param68 != test.param68) return false;
		if (param69 != test.param69) return false;
		if (param70 != test.param70) return false;
		if (param71 != test.param71) return false;
		if (param72 != test.param72) return false;
		if (param73 != test.param73) return false;
		if (param74 != test.param74) return false;
		if (param75 != test.param75) return false;
		if (param76 != test.param76) return false;
		if (param77 != test.param77) return false;
		if (param78 != test.param78) return false;
		if (param79 != test.param79) return false;
		if (param80 != test.param80) return false;
		if (param81 != test.param81) return false;
		if (param82 != test.param82) return false;
		if (param83 != test.param83) return false;
		if (param84 != test.param84) return false;
		if (param85 != test.param85) return false;
		if (param86 != test.param86) return false;
		if (param87 != test.param87) return false;
		if (param88 != test.param88) return false;
		if (param89 != test.param89) return false;
		if (param90 != test.param90) return false;
		if (param91 != test.param91) return false;
		if (param92 != test.param92) return false;
		if (param93 != test.param93) return false;
		if (param94 != test.param94) return false;
		if (param95 != test.param95) return false;
		if (param96 != test.param96) return false;
		if (param97 != test.param97) return false;
		if (param98 != test.param98) return false;
		if (param99 != test.param99) return false;
		if (param100 != test.param100) return false;
		if (instrumentFlags != test.instrumentFlags) return false;
		if (param102 != test.param102) return false;
		if (param103 != test.param103) return false;
		if (param104 != test.param104) return false;
		if (param105 != test.param105) return false;
		if (param106 != test.param106) return false;
		if (param107 != test.param107) return false;
		if (param108 != test.param108) return false;
		if (param109 != test.param109) return false;
		if (param110 != test.param110) return false;
		if (param111 != test.param111) return false;
		if (param112 != test.param112) return false;
		if (param113 != test.param113) return false;
		if (param114 != test.param114) return false;
		if (param115 != test.param115) return false;
		if (param116 != test.param116) return false;
		if (param117 != test.param117) return false;
		if (param118 != test.param118) return false;
		if (param119 != test.param119) return false;
		if (param120 != test.param120) return false;
		if (param121 != test.param121) return false;
		if (param122 != test.param122) return false;
		if (param123 != test.param123) return false;
		if (param124 != test.param124) return false;
		if (param125 != test.param125) return false;
		return true;
	}
}
