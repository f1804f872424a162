/*
 * Enumerates the file, synthesiser, library and flag kinds the program handles, each with an
 * integer code. It maps each constant to a file extension, a long description and a short display
 * name through three switch lookups. Each lookup returns a fallback string for constants it does
 * not list. fromOrdinal turns a stored integer back into a constant by its declaration position,
 * so it reverses ordinal() and not the code field. The lookups hold no state and can be called in
 * any order, but a null argument makes the switch throw NullPointerException.
 */
package common;

/*  KEEP THE ORDER IN THIS ENUM UGLY BUT VITAL!!!
 *
 *  fromOrdinal DEPENDS ON IT
 *
 */

public enum FileType {
    /**
     * EX_ALL is declared first, so its ordinal and its code are both 0. fromOrdinal(0) returns it.
     */
    EX_ALL(0),

    S1A(1),
    S1M(2),
    S1P(3),
    S1R(4),
    S1S(5),
    S1V(6),

    S1Y(7),
    // EX files
    EXF(8),
    EXW(9),

    VL_LIB(10),
    AN1(11),
    WAV(12),

    SYX(13),

    MOTIF_ES_SYX(14),
    MOTIF_ES_RACK_SYX(15),

    /**
     * MOTIF_ALL and W9E both pass 16, so the code does not identify a single constant. From W9E
     * onward the ordinal and the code differ: W9E has ordinal 17 but code 16.
     */
    MOTIF_ALL(16),
    W9E(16),

    W7E(17),
    /**
     * W7A and W7W share code 18, which pushes the ordinals further ahead of the codes. Only
     * fromOrdinal's positional lookup tells these two constants apart.
     */
    W7A(18), W7W(18),
    MID(19),

    AN1X_ALL(20),

    W7S(21), W7P(22), W7G(23), W7V(24),
    S7E(25),

    DX7_SYX(26),

    SY77_ALL(27), SY77_SYX(28), SY77_TNN(29), SY77_JNN(30), SY77_KNN(31), SY77_MNN(32), SY77_LNN(33), SY77_ANN(34),
    AN2(35), ANS(36),
    ANP(37),

    FS1R_ALL(38), FS1R_SYX(39),
    AN1X_SYX(40), PLG150AN_SYX(41), AN200_SYX(42),

    DX7_BULK(43),

    AN1X_MID(44), PLG150AN_MID(45), AN200_MID(46), FS1R_MID(47),

    SY99_SYX(48), SY99_TNN(49), SY99_JNN(50), SY99_KNN(51), SY99_MNN(52), SY99_LNN(53), SY99_ANN(54),

    SY77_MID(55), SY99_MID(56),

    TG77_SYX(57), TG77_MID(58),

    W8X(59),

    VL_MID(60), VL_SYX(61),
    SY99_BNN(62),
    SY99_WNN(63),
    MSDS(64),

    SY_WAVE_CARD(65),
    SY99_CNN(66),

    KRONOS_ALL(67), KRONOS_PCG(68),

    SY_DATA_CARD(69),

    DX7_SQ(70), DX7_SQL(71),

    /**
     * The codes skip 72 between DX7_SQL and FC300_ALL, while the ordinals stay contiguous, so the
     * two numberings drift further apart here.
     */
    FC300_ALL(73), FC300_SYX(74),

    PX_ALL(75), PX_SYX(76),
    MONTAGE_AND_MODX_ALL(77),

    // Montage / MODX Files
    MONTAGE_ALL(78),
    MONTAGE_X7A(79), MONTAGE_X7L(80), MONTAGE_X7U(81),
    MODX_ALL(82),
    MODX_X8A(83), MODX_X8L(84), MODX_X8U(85),

    PEAK_ALL(86), PEAK_SYX(87), PEAK_MID(88),
    SUMMIT_ALL(89), SUMMIT_SYX(90), SUMMIT_MID(91),

    // Synthesisers and controllers
    EX_SYNTHESIZER(100), DX_SYNTHESIZER(101), MOTIF_SYNTHESIZER(102), FS1R_SYNTHESIZER(103), AN1X_SYNTHESIZER(104),
    /**
     * The device constants start their own block at 100 and the flags below start at 200. Their
     * ordinals still follow straight on from the file types above, so fromOrdinal needs a small
     * contiguous index, not these codes.
     */
    SY77_SYNTHESIZER(105), PLG150AN_SYNTHESIZER(106), AN200_SYNTHESIZER(107),
    TG77_SYNTHESIZER(108), SY99_SYNTHESIZER(109), KRONOS_SYNTHESIZER(110), FC300_CONTROLLER(111),
    PROPHET_X_SYNTHESIZER(112), MONTAGE_SYNTHESIZER(113), MODX_SYNTHESIZER(114),
    PEAK_SYNTHESIZER(115), SUMMIT_SYNTHESIZER(116),

    // Flags
    EMPTY(200),
    /**
     * EMPTY and UNRECOGNISED appear in none of the three lookups. They always get the fallback
     * strings: "***", "*** Invalid File Type ***" and "*** File".
     */
    UNRECOGNISED(201),

    // Libraries
    EX_SYNTHESIZER_LIBRARY(300), DX_SYNTHESIZER_LIBRARY(301), MOTIF_SYNTHESIZER_LIBRARY(302),
    FS1R_SYNTHESIZER_LIBRARY(303), AN1X_SYNTHESIZER_LIBRARY(304), SY_SYNTHESIZER_LIBRARY(305),
    KRONOS_SYNTHESIZER_LIBRARY(306), FC300_SYNTHESIZER_LIBRARY(307), PROPHET_X_SYNTHESIZER_LIBRARY(308),
    MONTAGE_SYNTHESIZER_LIBRARY(309), MODX_SYNTHESIZER_LIBRARY(310), PEAK_SYNTHESIZER_LIBRARY(311),
    SUMMIT_SYNTHESIZER_LIBRARY(312);

    /**
     * Holds the number given to each constant at declaration. Nothing in this enum reads it back,
     * and fromOrdinal matches on ordinal() rather than on this value.
     */
    private int code;


    /**
     * Enum constructors are implicitly private. Each constant passes its code here once, when the
     * enum class is initialised.
     */
    private FileType(int c) {
        code = c;
    }


    /**
     * Returns the extension with its leading dot, in the case the switch gives it. For example,
     * ".s1v" is lower case but DX7_BULK gives ".DBK". Several constants share one extension, so
     * the extension alone cannot recover the constant. Aggregate "_ALL" constants, devices,
     * libraries and flags are not listed and fall through to "***".
     */
    public static String getExtension(FileType ft) {
        switch (ft) {
            case S1V:
                return ".s1v";
            case S1Y:
                return ".s1y";
            case S1A:
                return ".s1a";
            case S1M:
                return ".s1m";
            case S1S:
                return ".s1s";
            case S1P:
                return ".s1p";
            case S1R:
                return ".s1r";

            case EXW:
                return ".exw";

            case VL_LIB:
                return ".vll";

            // These device-specific SYSEX kinds and plain SYX all share ".syx". Further down,
            // MOTIF_ES_RACK_SYX, MOTIF_ES_SYX, the SY77/TG77/SY99 SYSEX kinds and MSDS return the
            // same string as well.
            case DX7_SYX:
            case AN1X_SYX:
            case FS1R_SYX:
            case PLG150AN_SYX:
            case AN200_SYX:
            case VL_SYX:
            case PX_SYX:
            case PEAK_SYX:
            case SUMMIT_SYX:
            case SYX:
                return ".syx";

            case W9E:
                return ".w9e";
            case W7E:
                return ".w7e";
            case S7E:
                return ".s7e";
            case W7V:
                return ".w7v";
            case W7A:
                return ".w7a";
            case W7S:
                return ".w7s";
            case W7P:
                return ".w7p";
            case W7G:
                return ".w7g";
            case W7W:
                return ".w7w";
            case W8X:
                return ".w8x";
            // The two Motif ES SYSEX kinds return ".syx" in separate cases rather than joining the
            // group above. The result is the same either way.
            case MOTIF_ES_RACK_SYX:
                return ".syx";
            case MOTIF_ES_SYX:
                return ".syx";

            // Every device MIDI kind, including VL_MID, and the generic MID collapse to ".mid". A
            // caller that needs the device must keep the constant itself.
            case AN1X_MID:
            case FS1R_MID:
            case PLG150AN_MID:
            case AN200_MID:
            case SY77_MID:
            case TG77_MID:
            case SY99_MID:
            case VL_MID:
            case PEAK_MID:
            case SUMMIT_MID:
            case MID:
                return ".mid";

            case AN1:
                return ".an1";
            case AN2:
                return ".an2";
            case ANS:
                return ".ans";
            case ANP:
                return ".anp";

            case SY77_SYX:
            case TG77_SYX:
            case SY99_SYX:
                return ".syx";

            // SY77 and SY99 kinds with matching letters share one extension, always with the
            // number 01. For example, SY77_TNN and SY99_TNN both give ".T01", so the extension
            // cannot tell which synthesiser a file is for.
            case SY77_TNN:
            case SY99_TNN:
                return ".T01";
            case SY77_JNN:
            case SY99_JNN:
                return ".J01";
            case SY77_KNN:
            case SY99_KNN:
                return ".K01";
            case SY77_MNN:
            case SY99_MNN:
                return ".M01";
            case SY77_LNN:
            case SY99_LNN:
                return ".L01";
            case SY77_ANN:
            case SY99_ANN:
                return ".A01";

            case SY99_BNN:
                return ".B01";

            case SY99_WNN:
                return ".W01";

            case MSDS:
                return ".syx";

            // SY_WAVE_CARD and, further down, SY_DATA_CARD both map to ".bin". The extension
            // cannot separate a wave card from a data card.
            case SY_WAVE_CARD:
                return ".bin";

            case SY99_CNN:
                return ".C01";

            case DX7_BULK:
                return ".DBK";

            case KRONOS_PCG:
                return ".pcg";

            case SY_DATA_CARD:
                return ".bin";

            case DX7_SQ:
                return ".SQ";
            case DX7_SQL:
                return ".SQL";

            // Montage kinds use an X7 prefix and MODX kinds use X8, both in upper case. Each gets
            // its own case, so these six extensions are distinct.
            case MONTAGE_X7A:
                return ".X7A";
            case MONTAGE_X7L:
                return ".X7L";
            case MONTAGE_X7U:
                return ".X7U";

            case MODX_X8A:
                return ".X8A";
            case MODX_X8L:
                return ".X8L";
            case MODX_X8U:
                return ".X8U";
        }

        // Reached for every constant no case returns for, for example EX_ALL, WAV, MOTIF_ALL, the
        // synthesiser and library kinds, EMPTY and UNRECOGNISED. Callers must treat "***" as "no
        // extension" and not append it to a file name blindly.
        return "***";
    }


    /**
     * Returns a human-readable label. Device-specific SYSEX and MIDI kinds collapse to "SYSEX
     * File" and "MIDI File". VL70m and the SY77/TG77/SY99 kinds instead name their device.
     * Constants not listed get "*** Invalid File Type ***".
     */
    public static String getDescription(FileType ft) {
        switch (ft) {
            case S1V:
                return "S1V (Voice) File";
            case S1Y:
                return "S1Y (Synth) File";
            case S1A:
                return "S1A (Synth All) File";
            case S1M:
                return "S1M (Wave) File";
            case S1S:
                return "S1S (Song) File";
            case S1P:
                return "S1P (Pattern) File";
            case S1R:
                return "S1R (Arpeggio) File";

            case VL_LIB:
                return "VL70m Library File";
            case VL_SYX:
                return "VL70m SYSEX File";

            // VL_SYX is left out of this group because it has its own "VL70m SYSEX File" label
            // above. Adding it here as well would put a duplicate case label in the switch and
            // stop the code compiling.
            case DX7_SYX:
            case AN1X_SYX:
            case FS1R_SYX:
            case PLG150AN_SYX:
            case AN200_SYX:
            case PX_SYX:
            case PEAK_SYX:
            case SUMMIT_SYX:
            case SYX:
                return "SYSEX File";

            case W9E:
                return "Motif ES Rack Voice Editor File";
            case W7E:
                return "Motif ES Voice Editor File";
            case S7E:
                return "Motif S90 Voice Editor File";
            case W7V:
                return "Motif ES Voice File";
            case W7A:
                return "Motif ES All File";
            case W7S:
                return "Motif ES Song File";
            case W7P:
                return "Motif ES Pattern File";
            case W7G:
                return "Motif ES Arpeggio File";
            case W7W:
                return "Motif ES Wave File";
            case W8X:
                return "Motif ES Sample File";
            case MOTIF_ES_RACK_SYX:
                return "Motif ES Rack SYSEX File";
            case MOTIF_ES_SYX:
                return "Motif ES SYSEX File";

            case AN1X_MID:
            case FS1R_MID:
            case PLG150AN_MID:
            case AN200_MID:
            case SY77_MID:
            case TG77_MID:
            case SY99_MID:
            case PEAK_MID:
            case SUMMIT_MID:
            case MID:
                return "MIDI File";

            // VL_MID is split from the shared MIDI group so that its label names the device, while
            // the other device MIDI kinds read just "MIDI File".
            case VL_MID:
                return "VL70m MIDI File";

            case AN1:
                return "AN1 File";
            case AN2:
                return "AN2 File";
            case ANS:
                return "ANS File";
            case ANP:
                return "ANP File";

            case SY77_SYX:
                return "SY77 SYSEX File";
            case TG77_SYX:
                return "TG77 SYSEX File";
            case SY99_SYX:
                return "SY99 SYSEX File";

            case SY77_TNN:
                return "SY77 All Data File";
            case SY99_TNN:
                return "SY99 All Data File";

            case SY77_JNN:
                return "SY77 Synth All Data File";
            case SY99_JNN:
                return "SY99 Synth All Data File";

            case SY77_KNN:
                return "SY77 Sequence All Data File";
            case SY99_KNN:
                return "SY99 Sequence All Data File";

            case SY77_MNN:
                return "SY77 Song KSEQ File";
            case SY99_MNN:
                return "SY99 Song KSEQ File";

            case SY77_LNN:
                return "SY77 Song ESEQ File";
            case SY99_LNN:
                return "SY99 Song ESEQ File";

            case SY77_ANN:
                return "SY77 Song NSEQ File";
            case SY99_ANN:
                return "SY99 Song NSEQ File";

            case SY99_BNN:
                return "SY99 MDR File";

            case SY99_WNN:
                return "SY99 Sample File";

            case MSDS:
                return "MIDI Sample Dump Standard File";

            case SY_WAVE_CARD:
                return "SY Wave Card File";

            case SY99_CNN:
                return "SY99 Card File";

            case DX7_BULK:
                return "DX7 Bulk";

            case KRONOS_PCG:
                return "Kronos PCG File";

            case SY_DATA_CARD:
                return "SY Data Card File";

            case DX7_SQ:
                return "MIDI Quest DX7 SQ File";
            case DX7_SQL:
                return "MIDI Quest DX7 SQL File";

            case MONTAGE_X7A:
                return "Montage Backup (X7A) File";
            case MONTAGE_X7L:
                return "Montage Library (X7L) File";
            case MONTAGE_X7U:
                return "Montage User (X7U) File";

            case MODX_X8A:
                return "MODX Backup (X8A) File";
            case MODX_X8L:
                return "MODX Library (X8L) File";
            case MODX_X8U:
                return "MODX User (X8U) File";

            // Every synthesiser constant gets the same "Synthesiser" label, so the description
            // does not say which device it is. FC300_CONTROLLER is handled separately because it
            // is a controller.
            case EX_SYNTHESIZER:
            case DX_SYNTHESIZER:
            case MOTIF_SYNTHESIZER:
            case FS1R_SYNTHESIZER:
            case AN1X_SYNTHESIZER:
            case PLG150AN_SYNTHESIZER:
            case AN200_SYNTHESIZER:
            case SY77_SYNTHESIZER:
            case SY99_SYNTHESIZER:
            case TG77_SYNTHESIZER:
            case KRONOS_SYNTHESIZER:
            case PROPHET_X_SYNTHESIZER:
            case MONTAGE_SYNTHESIZER:
            case MODX_SYNTHESIZER:
            case PEAK_SYNTHESIZER:
            case SUMMIT_SYNTHESIZER:
                return "Synthesiser";

            case FC300_CONTROLLER:
                return "Controller";

            // Every library constant gets one shared label, including SY_SYNTHESIZER_LIBRARY,
            // which has no matching device constant of its own.
            case EX_SYNTHESIZER_LIBRARY:
            case DX_SYNTHESIZER_LIBRARY:
            case MOTIF_SYNTHESIZER_LIBRARY:
            case FS1R_SYNTHESIZER_LIBRARY:
            case AN1X_SYNTHESIZER_LIBRARY:
            case SY_SYNTHESIZER_LIBRARY:
            case KRONOS_SYNTHESIZER_LIBRARY:
            case FC300_SYNTHESIZER_LIBRARY:
            case PROPHET_X_SYNTHESIZER_LIBRARY:
            case MONTAGE_SYNTHESIZER_LIBRARY:
            case MODX_SYNTHESIZER_LIBRARY:
            case PEAK_SYNTHESIZER_LIBRARY:
            case SUMMIT_SYNTHESIZER_LIBRARY:
                return "Synthesiser Library";

            // EXF is handled at the end of the switch. Java matches cases by value, not by their
            // position in the switch, so the placement has no effect on the result.
            case EXF:
                return "EXF (Ex Factory Library) File";
        }

        // Reached for constants with no case here, for example EX_ALL, WAV, the "_ALL" aggregates,
        // EMPTY and UNRECOGNISED.
        return "*** Invalid File Type ***";
    }


    /**
     * Returns a compact label for space-limited displays. Most file kinds show their extension
     * letters plus "File", for example "W7E File". Grouped SYSEX and MIDI kinds share "SYSEX File"
     * and "MIDI File", and unlisted constants fall back to "*** File".
     */
    public static String getShortName(FileType ft) {
        switch (ft) {
            case S1V:
                return "S1V File";
            case S1Y:
                return "S1Y File";
            case S1A:
                return "S1A File";
            case S1M:
                return "S1M File";
            case S1S:
                return "S1S File";
            case S1P:
                return "S1P File";
            case S1R:
                return "S1R File";

            case VL_LIB:
                return "VL70m Lib";
            case VL_SYX:
                return "VL70m SYX";

            case DX7_SYX:
            case AN1X_SYX:
            case FS1R_SYX:
            case PLG150AN_SYX:
            case AN200_SYX:
            case PX_SYX:
            case PEAK_SYX:
            case SUMMIT_SYX:
            case SYX:
                return "SYSEX File";

            case W9E:
                return "W9E File";
            case W7E:
                return "W7E File";
            case S7E:
                return "S7E File";
            case W7V:
                return "W7V File";
            case W7A:
                return "W7A File";
            case W7S:
                return "W7S File";
            case W7P:
                return "W7P File";
            case W7G:
                return "W7G File";
            case W7W:
                return "W7W File";
            case W8X:
                return "W8X File";
            // The Motif ES SYSEX kinds have distinct long descriptions but both shorten to the
            // generic "SYSEX File", just like the grouped SYSEX kinds above.
            case MOTIF_ES_RACK_SYX:
                return "SYSEX File";
            case MOTIF_ES_SYX:
                return "SYSEX File";

            case AN1X_MID:
            case FS1R_MID:
            case PLG150AN_MID:
            case AN200_MID:
            case SY77_MID:
            case TG77_MID:
            case SY99_MID:
            case PEAK_MID:
            case SUMMIT_MID:
            case MID:
                return "MIDI File";

            case VL_MID:
                return "VL70m MID";

            case AN1:
                return "AN1 File";
            case AN2:
                return "AN2 File";
            case ANS:
                return "ANS File";
            case ANP:
                return "ANP File";

            case SY77_SYX:
                return "SY77 SYSEX File";
            case TG77_SYX:
                return "TG77 SYSEX File";
            case SY99_SYX:
                return "SY99 SYSEX File";

            // Short names keep the letter group and the synthesiser model but drop the 01 used in
            // the extension. For example, SY99_JNN shows as "SY99 JNN File" while its extension is
            // ".J01".
            case SY77_TNN:
                return "SY77 TNN File";
            case SY99_TNN:
                return "SY99 TNN File";

            case SY77_JNN:
                return "SY77 JNN File";
            case SY99_JNN:
                return "SY99 JNN File";

            case SY77_KNN:
                return "SY77 KNN File";
            case SY99_KNN:
                return "SY99 KNN File";

            case SY77_MNN:
                return "SY77 MNN File";
            case SY99_MNN:
                return "SY99 MNN File";

            case SY77_LNN:
                return "SY77 LNN File";
            case SY99_LNN:
                return "SY99 LNN File";

            case SY77_ANN:
                return "SY77 ANN File";
            case SY99_ANN:
                return "SY99 ANN File";

            case SY99_BNN:
                return "SY99 BNN File";

            case SY99_WNN:
                return "SY99 WNN File";

            case MSDS:
                return "MSDS File";

            case SY_WAVE_CARD:
                return "SY Card Wave File";

            case SY99_CNN:
                return "SY99 CNN File";

            // DX7_BULK and KRONOS_PCG are shortened to their upper-case extension letters, DBK and
            // PCG, rather than to their constant names.
            case DX7_BULK:
                return "DBK File";

            case KRONOS_PCG:
                return "PCG File";

            case SY_DATA_CARD:
                return "SY Data Wave File";

            case DX7_SQ:
                return "DX7 SQ File";
            case DX7_SQL:
                return "DX7 SQL File";

            case MONTAGE_X7A:
                return "X7A File";
            case MONTAGE_X7L:
                return "X7L File";
            case MONTAGE_X7U:
                return "X7U File";

            case MODX_X8A:
                return "X8A File";
            case MODX_X8L:
                return "X8L File";
            case MODX_X8U:
                return "X8U File";

            // Devices collapse to "Synth Data" and libraries collapse to "Library" below, so these
            // short names cannot tell one device or library from another.
            case EX_SYNTHESIZER:
            case DX_SYNTHESIZER:
            case MOTIF_SYNTHESIZER:
            case FS1R_SYNTHESIZER:
            case AN1X_SYNTHESIZER:
            case PLG150AN_SYNTHESIZER:
            case AN200_SYNTHESIZER:
            case SY77_SYNTHESIZER:
            case SY99_SYNTHESIZER:
            case TG77_SYNTHESIZER:
            case KRONOS_SYNTHESIZER:
            case PROPHET_X_SYNTHESIZER:
            case MONTAGE_SYNTHESIZER:
            case MODX_SYNTHESIZER:
            case PEAK_SYNTHESIZER:
            case SUMMIT_SYNTHESIZER:
                return "Synth Data";

            case FC300_CONTROLLER:
                return "Controller Data";

            case EX_SYNTHESIZER_LIBRARY:
            case DX_SYNTHESIZER_LIBRARY:
            case MOTIF_SYNTHESIZER_LIBRARY:
            case FS1R_SYNTHESIZER_LIBRARY:
            case AN1X_SYNTHESIZER_LIBRARY:
            case SY_SYNTHESIZER_LIBRARY:
            case KRONOS_SYNTHESIZER_LIBRARY:
            case FC300_SYNTHESIZER_LIBRARY:
            case PROPHET_X_SYNTHESIZER_LIBRARY:
            case MONTAGE_SYNTHESIZER_LIBRARY:
            case MODX_SYNTHESIZER_LIBRARY:
            case PEAK_SYNTHESIZER_LIBRARY:
            case SUMMIT_SYNTHESIZER_LIBRARY:
                return "Library";


            case EXF:
                return "EXF File";
        }

        // Returned for every constant without a case, for example EX_ALL, WAV, EMPTY and
        // UNRECOGNISED.
        return "*** File";
    }


    /**
     * Finds the constant whose declaration position equals i, for example 17 gives W9E. Any i
     * outside 0 to values().length - 1, including negative numbers, gives null, so callers must
     * check for null.
     */
    public static FileType fromOrdinal(int i) {
        // values() returns constants in declaration order, so index j and ordinal() are equal for
        // each entry. The loop therefore reaches the match at j == i.
        FileType[] list = FileType.values();
        for (int j=0; j<list.length; j++) {
            if (list[j].ordinal() == i) {
                return list[j];
            }
        }

        // A null result means no constant sits at that position. It is not the same as
        // UNRECOGNISED, which is an ordinary constant and can itself be returned for its own
        // ordinal.
        return null;
    }
}
