/*
 * Builds, once, an int array that turns each SynthTableType ordinal into a fixed case number from
 * 1 to 277, in the order the writes below appear. The array is sized from SynthTableType.values(),
 * so every ordinal of the enum as loaded at run time is a valid index, and every slot starts at
 * the int default of 0. The static block then writes one number per named constant, each write
 * guarded on its own so that one failure does not stop the rest. No named constant is given 0, so
 * a slot left at 0 marks a constant with no case number. The JVM runs the block once, on the first
 * use of the class, and other threads that touch the class meanwhile wait until it has finished.
 */
package common.synth;

/**
 * Lookup table for switching on SynthTableType: maps each constant's ordinal
 * to a case index, skipping constants that are not present.
 */
final class SynthTableTypeOrdinalMap {
   
   /** Case index for each SynthTableType ordinal, 0 for unmapped constants. */
   static final int[] ordinalMap = new int[SynthTableType.values().length];
   static {
      // Each write sits in its own try so that a NoSuchFieldError stops only that one write. The
      // error arises when the SynthTableType loaded at run time lacks the named constant. The slot
      // stays 0 and the next block still runs. Only NoSuchFieldError is caught. Any other error
      // here, such as one thrown while SynthTableType itself initializes, leaves the static block
      // and fails initialization of this class.
      try {
         // Numbering starts at 1, not 0, so that the 0 already in every fresh slot can keep
         // meaning that no case number was assigned. For example, if FILE_TABLE had ordinal 5,
         // this sets ordinalMap[5] to 1, and a later lookup with FILE_TABLE.ordinal() returns 1.
         ordinalMap[SynthTableType.FILE_TABLE.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) { }
      try {
         // The numbers follow the order of these blocks, not the enum's declaration order.
         // AUTHOR_TABLE gets 2 because its block comes second, whether its ordinal is above or
         // below FILE_TABLE's.
         ordinalMap[SynthTableType.AUTHOR_TABLE.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) { }
      try {
         // Each index is read from ordinal() when the block runs, so reordering the enum's
         // constants moves the slots but not the numbers. VOICE_TABLE yields 3 at whatever index
         // it ends up in.
         ordinalMap[SynthTableType.VOICE_TABLE.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) { }
      try {
         // Names are used exactly as SynthTableType declares them. A linkage error for a missing
         // constant is raised where that name is used. That is why the guard wraps each single
         // write rather than the whole block, where one missing constant would skip every write
         // after it.
         ordinalMap[SynthTableType.VL70M_VOICE_TABLE.ordinal()] = 4;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.VL_WAVE_TABLE.ordinal()] = 5;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PERFORMANCE_TABLE.ordinal()] = 6;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.WAVE_TABLE.ordinal()] = 7;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.CARD_WAVE_TABLE.ordinal()] = 8;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.SAMPLE_TABLE.ordinal()] = 9;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.AUDITION_PHRASE_TABLE.ordinal()] = 10;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PATTERN_TABLE.ordinal()] = 11;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.ARPEGGIO_TABLE.ordinal()] = 12;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.KEYMAP_TABLE.ordinal()] = 13;
      } catch (NoSuchFieldError ignored) { }
      try {
         // MULTI_TABLE has its own number, 14, apart from MULTI_ALL_BANKS_TABLE and the MULTI_BANK
         // constants at 272 to 277. Every enum constant named here gets a distinct number, even
         // when names share a prefix.
         ordinalMap[SynthTableType.MULTI_TABLE.ordinal()] = 14;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.DRUM_VOICE_TABLE.ordinal()] = 15;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PLUGIN_VOICE_TABLE.ordinal()] = 16;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.SEQUENCE_TABLE.ordinal()] = 17;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.MASTER_TABLE.ordinal()] = 18;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.SONG_TABLE.ordinal()] = 19;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.MIXING_VOICE_TABLE.ordinal()] = 20;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PAN_TABLE.ordinal()] = 21;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.MICROTUNING_TABLE.ordinal()] = 22;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.SONG_CHAIN_TABLE.ordinal()] = 23;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.MIDI_DATA_RECORDING_TABLE.ordinal()] = 24;
      } catch (NoSuchFieldError ignored) { }
      try {
         // Numbers 1 to 25 go to constants whose names carry no bank, set or page part. From 26
         // on, the numbers come in unbroken runs of related names, each run opened by an
         // ALL_BANKS, ALL_SETS or INT constant.
         ordinalMap[SynthTableType.ALL_DATA_TABLE.ordinal()] = 25;
      } catch (NoSuchFieldError ignored) { }
      try {
         // The program run covers 26 to 59. It opens with ALL_BANKS at 26, then I_A to I_F at 27
         // to 32, then U_A to U_G at 33 to 39. The doubled letters U_AA to U_GG follow at 40 to
         // 46, then U1 to U4, F1 to F4 and A1 to A4 in blocks of four, and it closes with EDIT at
         // 59.
         ordinalMap[SynthTableType.PROGRAM_ALL_BANKS_TABLE.ordinal()] = 26;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_I_A_TABLE.ordinal()] = 27;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_I_B_TABLE.ordinal()] = 28;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_I_C_TABLE.ordinal()] = 29;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_I_D_TABLE.ordinal()] = 30;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_I_E_TABLE.ordinal()] = 31;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_I_F_TABLE.ordinal()] = 32;
      } catch (NoSuchFieldError ignored) { }
      try {
         // The single-letter U banks map to 32 plus the letter's position: U_A is 33, U_D is 36
         // and U_G is 39.
         ordinalMap[SynthTableType.PROGRAM_BANK_U_A_TABLE.ordinal()] = 33;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_U_B_TABLE.ordinal()] = 34;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_U_C_TABLE.ordinal()] = 35;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_U_D_TABLE.ordinal()] = 36;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_U_E_TABLE.ordinal()] = 37;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_U_F_TABLE.ordinal()] = 38;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_U_G_TABLE.ordinal()] = 39;
      } catch (NoSuchFieldError ignored) { }
      try {
         // The doubled-letter banks continue straight after U_G, at 39 plus the letter's position.
         // U_AA is 40, U_DD is 43 and U_GG is 46, so the single- and double-letter banks never
         // share a number.
         ordinalMap[SynthTableType.PROGRAM_BANK_U_AA_TABLE.ordinal()] = 40;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_U_BB_TABLE.ordinal()] = 41;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_U_CC_TABLE.ordinal()] = 42;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_U_DD_TABLE.ordinal()] = 43;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_U_EE_TABLE.ordinal()] = 44;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_U_FF_TABLE.ordinal()] = 45;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_U_GG_TABLE.ordinal()] = 46;
      } catch (NoSuchFieldError ignored) { }
      try {
         // Banks U1 to U4 map to 46 + n, so U3 is 49. The F banks that follow use 50 + n (F2 is
         // 52), and the A banks use 54 + n (A4 is 58).
         ordinalMap[SynthTableType.PROGRAM_BANK_U1_TABLE.ordinal()] = 47;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_U2_TABLE.ordinal()] = 48;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_U3_TABLE.ordinal()] = 49;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_U4_TABLE.ordinal()] = 50;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_F1_TABLE.ordinal()] = 51;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_F2_TABLE.ordinal()] = 52;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_F3_TABLE.ordinal()] = 53;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_F4_TABLE.ordinal()] = 54;
      } catch (NoSuchFieldError ignored) { }
      try {
         // A1 at 55 follows F4 at 54 with no gap. Inserting a block anywhere inside a run would
         // mean giving it an unused number above 277, or else shifting every number after it.
         ordinalMap[SynthTableType.PROGRAM_BANK_A1_TABLE.ordinal()] = 55;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_A2_TABLE.ordinal()] = 56;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_A3_TABLE.ordinal()] = 57;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PROGRAM_BANK_A4_TABLE.ordinal()] = 58;
      } catch (NoSuchFieldError ignored) { }
      try {
         // EDIT closes the program run at 59. The next number, 60, opens the combi run, so no two
         // runs share a number.
         ordinalMap[SynthTableType.PROGRAM_BANK_EDIT_TABLE.ordinal()] = 59;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.COMBI_ALL_BANKS_TABLE.ordinal()] = 60;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.COMBI_BANK_I_A_TABLE.ordinal()] = 61;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.COMBI_BANK_I_B_TABLE.ordinal()] = 62;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.COMBI_BANK_I_C_TABLE.ordinal()] = 63;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.COMBI_BANK_I_D_TABLE.ordinal()] = 64;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.COMBI_BANK_I_E_TABLE.ordinal()] = 65;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.COMBI_BANK_I_F_TABLE.ordinal()] = 66;
      } catch (NoSuchFieldError ignored) { }
      try {
         // COMBI_BANK_I_G gets 67, that is 60 plus G's position 7. The program run has no I_G
         // constant.
         ordinalMap[SynthTableType.COMBI_BANK_I_G_TABLE.ordinal()] = 67;
      } catch (NoSuchFieldError ignored) { }
      try {
         // The combi U banks map to 67 + n, so U_A is 68, U_D is 71, and U_G ends the run at 74.
         ordinalMap[SynthTableType.COMBI_BANK_U_A_TABLE.ordinal()] = 68;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.COMBI_BANK_U_B_TABLE.ordinal()] = 69;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.COMBI_BANK_U_C_TABLE.ordinal()] = 70;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.COMBI_BANK_U_D_TABLE.ordinal()] = 71;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.COMBI_BANK_U_E_TABLE.ordinal()] = 72;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.COMBI_BANK_U_F_TABLE.ordinal()] = 73;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.COMBI_BANK_U_G_TABLE.ordinal()] = 74;
      } catch (NoSuchFieldError ignored) { }
      try {
         // The wave sequence run covers 75 to 90. ALL_BANKS is 75 and INT is 76. U_A to U_G map to
         // 76 + n, so U_C is 79. U_AA to U_GG map to 83 + n, so U_CC is 86 and U_GG is 90.
         ordinalMap[SynthTableType.WAVE_SEQUENCE_ALL_BANKS_TABLE.ordinal()] = 75;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.WAVE_SEQUENCE_INT_TABLE.ordinal()] = 76;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.WAVE_SEQUENCE_U_A_TABLE.ordinal()] = 77;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.WAVE_SEQUENCE_U_B_TABLE.ordinal()] = 78;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.WAVE_SEQUENCE_U_C_TABLE.ordinal()] = 79;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.WAVE_SEQUENCE_U_D_TABLE.ordinal()] = 80;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.WAVE_SEQUENCE_U_E_TABLE.ordinal()] = 81;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.WAVE_SEQUENCE_U_F_TABLE.ordinal()] = 82;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.WAVE_SEQUENCE_U_G_TABLE.ordinal()] = 83;
      } catch (NoSuchFieldError ignored) { }
      try {
         // U_AA here is 84, one past U_G at 83. This matches the program run, where doubled
         // letters follow straight after the last single letter.
         ordinalMap[SynthTableType.WAVE_SEQUENCE_U_AA_TABLE.ordinal()] = 84;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.WAVE_SEQUENCE_U_BB_TABLE.ordinal()] = 85;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.WAVE_SEQUENCE_U_CC_TABLE.ordinal()] = 86;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.WAVE_SEQUENCE_U_DD_TABLE.ordinal()] = 87;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.WAVE_SEQUENCE_U_EE_TABLE.ordinal()] = 88;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.WAVE_SEQUENCE_U_FF_TABLE.ordinal()] = 89;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.WAVE_SEQUENCE_U_GG_TABLE.ordinal()] = 90;
      } catch (NoSuchFieldError ignored) { }
      try {
         // The drum kit run copies the wave sequence layout 16 numbers higher, over 91 to 106.
         // ALL_BANKS is 91 and INT is 92. U_A to U_G map to 92 + n, and U_AA to U_GG map to 99 +
         // n. For example, U_E is 97 and U_EE is 104.
         ordinalMap[SynthTableType.DRUM_KIT_ALL_BANKS_TABLE.ordinal()] = 91;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.DRUM_KIT_INT_TABLE.ordinal()] = 92;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.DRUM_KIT_U_A_TABLE.ordinal()] = 93;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.DRUM_KIT_U_B_TABLE.ordinal()] = 94;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.DRUM_KIT_U_C_TABLE.ordinal()] = 95;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.DRUM_KIT_U_D_TABLE.ordinal()] = 96;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.DRUM_KIT_U_E_TABLE.ordinal()] = 97;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.DRUM_KIT_U_F_TABLE.ordinal()] = 98;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.DRUM_KIT_U_G_TABLE.ordinal()] = 99;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.DRUM_KIT_U_AA_TABLE.ordinal()] = 100;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.DRUM_KIT_U_BB_TABLE.ordinal()] = 101;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.DRUM_KIT_U_CC_TABLE.ordinal()] = 102;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.DRUM_KIT_U_DD_TABLE.ordinal()] = 103;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.DRUM_KIT_U_EE_TABLE.ordinal()] = 104;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.DRUM_KIT_U_FF_TABLE.ordinal()] = 105;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.DRUM_KIT_U_GG_TABLE.ordinal()] = 106;
      } catch (NoSuchFieldError ignored) { }
      try {
         // 107 to 109 are three single constants between the drum kit and play list runs.
         // PATCH_TABLE at 109 is a separate constant from PATCH_ALL_BANKS_TABLE and the PATCH_BANK
         // constants at 266 to 271, and it gets its own number.
         ordinalMap[SynthTableType.DRUM_PATTERNS_TABLE.ordinal()] = 107;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.SET_LISTS_TABLE.ordinal()] = 108;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PATCH_TABLE.ordinal()] = 109;
      } catch (NoSuchFieldError ignored) { }
      try {
         // The play list run opens with ALL_SETS at 110. Each SET_n constant then maps to 110 + n,
         // so SET_4 is 114.
         ordinalMap[SynthTableType.PLAY_LIST_ALL_SETS_TABLE.ordinal()] = 110;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PLAY_LIST_SET_1_TABLE.ordinal()] = 111;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PLAY_LIST_SET_2_TABLE.ordinal()] = 112;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PLAY_LIST_SET_3_TABLE.ordinal()] = 113;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PLAY_LIST_SET_4_TABLE.ordinal()] = 114;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PLAY_LIST_SET_5_TABLE.ordinal()] = 115;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PLAY_LIST_SET_6_TABLE.ordinal()] = 116;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PLAY_LIST_SET_7_TABLE.ordinal()] = 117;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PLAY_LIST_SET_8_TABLE.ordinal()] = 118;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PLAY_LIST_SET_9_TABLE.ordinal()] = 119;
      } catch (NoSuchFieldError ignored) { }
      try {
         // SET_10 gives 110 + 10 = 120. The two-digit name follows the same formula, and there is
         // no gap after SET_9 at 119.
         ordinalMap[SynthTableType.PLAY_LIST_SET_10_TABLE.ordinal()] = 120;
      } catch (NoSuchFieldError ignored) { }
      try {
         // The performance run is 121 to 126. ALL_BANKS is 121, and U1 to U5 map to 121 + n, so U5
         // is 126. This run has five numbered banks where the program run has four.
         ordinalMap[SynthTableType.PERFORMANCE_ALL_BANKS_TABLE.ordinal()] = 121;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PERFORMANCE_BANK_U1_TABLE.ordinal()] = 122;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PERFORMANCE_BANK_U2_TABLE.ordinal()] = 123;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PERFORMANCE_BANK_U3_TABLE.ordinal()] = 124;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PERFORMANCE_BANK_U4_TABLE.ordinal()] = 125;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PERFORMANCE_BANK_U5_TABLE.ordinal()] = 126;
      } catch (NoSuchFieldError ignored) { }
      try {
         // The live set run starts with ALL_SETS at 127. BANK_1 to BANK_8 without a page map to
         // 127 + n, so BANK_8 is 135. The paged constants begin right after, at 136.
         ordinalMap[SynthTableType.LIVE_SET_BANK_ALL_SETS_TABLE.ordinal()] = 127;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_1_TABLE.ordinal()] = 128;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_2_TABLE.ordinal()] = 129;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_3_TABLE.ordinal()] = 130;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_4_TABLE.ordinal()] = 131;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_5_TABLE.ordinal()] = 132;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_6_TABLE.ordinal()] = 133;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_7_TABLE.ordinal()] = 134;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_8_TABLE.ordinal()] = 135;
      } catch (NoSuchFieldError ignored) { }
      try {
         // Paged live set constants use 136 + 16 × (bank − 1) + (page − 1), with 16 pages per bank
         // and 8 banks, for 128 numbers from 136 to 263. For example, BANK_3_PAGE_5 gives 136 + 32
         // + 4 = 172, and BANK_8_PAGE_16 gives 136 + 112 + 15 = 263.
         ordinalMap[SynthTableType.LIVE_SET_BANK_1_PAGE_1_TABLE.ordinal()] = 136;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_1_PAGE_2_TABLE.ordinal()] = 137;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_1_PAGE_3_TABLE.ordinal()] = 138;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_1_PAGE_4_TABLE.ordinal()] = 139;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_1_PAGE_5_TABLE.ordinal()] = 140;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_1_PAGE_6_TABLE.ordinal()] = 141;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_1_PAGE_7_TABLE.ordinal()] = 142;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_1_PAGE_8_TABLE.ordinal()] = 143;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_1_PAGE_9_TABLE.ordinal()] = 144;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_1_PAGE_10_TABLE.ordinal()] = 145;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_1_PAGE_11_TABLE.ordinal()] = 146;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_1_PAGE_12_TABLE.ordinal()] = 147;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_1_PAGE_13_TABLE.ordinal()] = 148;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_1_PAGE_14_TABLE.ordinal()] = 149;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_1_PAGE_15_TABLE.ordinal()] = 150;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_1_PAGE_16_TABLE.ordinal()] = 151;
      } catch (NoSuchFieldError ignored) { }
      try {
         // Bank 2's first page is 136 + 16 = 152, directly after bank 1's page 16 at 151, so the
         // pages of two banks never overlap.
         ordinalMap[SynthTableType.LIVE_SET_BANK_2_PAGE_1_TABLE.ordinal()] = 152;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_2_PAGE_2_TABLE.ordinal()] = 153;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_2_PAGE_3_TABLE.ordinal()] = 154;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_2_PAGE_4_TABLE.ordinal()] = 155;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_2_PAGE_5_TABLE.ordinal()] = 156;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_2_PAGE_6_TABLE.ordinal()] = 157;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_2_PAGE_7_TABLE.ordinal()] = 158;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_2_PAGE_8_TABLE.ordinal()] = 159;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_2_PAGE_9_TABLE.ordinal()] = 160;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_2_PAGE_10_TABLE.ordinal()] = 161;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_2_PAGE_11_TABLE.ordinal()] = 162;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_2_PAGE_12_TABLE.ordinal()] = 163;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_2_PAGE_13_TABLE.ordinal()] = 164;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_2_PAGE_14_TABLE.ordinal()] = 165;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_2_PAGE_15_TABLE.ordinal()] = 166;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_2_PAGE_16_TABLE.ordinal()] = 167;
      } catch (NoSuchFieldError ignored) { }
      try {
         // Bank 3 page 1 is 136 + 2 × 16 = 168.
         ordinalMap[SynthTableType.LIVE_SET_BANK_3_PAGE_1_TABLE.ordinal()] = 168;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_3_PAGE_2_TABLE.ordinal()] = 169;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_3_PAGE_3_TABLE.ordinal()] = 170;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_3_PAGE_4_TABLE.ordinal()] = 171;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_3_PAGE_5_TABLE.ordinal()] = 172;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_3_PAGE_6_TABLE.ordinal()] = 173;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_3_PAGE_7_TABLE.ordinal()] = 174;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_3_PAGE_8_TABLE.ordinal()] = 175;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_3_PAGE_9_TABLE.ordinal()] = 176;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_3_PAGE_10_TABLE.ordinal()] = 177;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_3_PAGE_11_TABLE.ordinal()] = 178;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_3_PAGE_12_TABLE.ordinal()] = 179;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_3_PAGE_13_TABLE.ordinal()] = 180;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_3_PAGE_14_TABLE.ordinal()] = 181;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_3_PAGE_15_TABLE.ordinal()] = 182;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_3_PAGE_16_TABLE.ordinal()] = 183;
      } catch (NoSuchFieldError ignored) { }
      try {
         // Bank 4 page 1 is 136 + 3 × 16 = 184.
         ordinalMap[SynthTableType.LIVE_SET_BANK_4_PAGE_1_TABLE.ordinal()] = 184;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_4_PAGE_2_TABLE.ordinal()] = 185;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_4_PAGE_3_TABLE.ordinal()] = 186;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_4_PAGE_4_TABLE.ordinal()] = 187;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_4_PAGE_5_TABLE.ordinal()] = 188;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_4_PAGE_6_TABLE.ordinal()] = 189;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_4_PAGE_7_TABLE.ordinal()] = 190;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_4_PAGE_8_TABLE.ordinal()] = 191;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_4_PAGE_9_TABLE.ordinal()] = 192;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_4_PAGE_10_TABLE.ordinal()] = 193;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_4_PAGE_11_TABLE.ordinal()] = 194;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_4_PAGE_12_TABLE.ordinal()] = 195;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_4_PAGE_13_TABLE.ordinal()] = 196;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_4_PAGE_14_TABLE.ordinal()] = 197;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_4_PAGE_15_TABLE.ordinal()] = 198;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_4_PAGE_16_TABLE.ordinal()] = 199;
      } catch (NoSuchFieldError ignored) { }
      try {
         // Bank 5 page 1 is 136 + 4 × 16 = 200.
         ordinalMap[SynthTableType.LIVE_SET_BANK_5_PAGE_1_TABLE.ordinal()] = 200;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_5_PAGE_2_TABLE.ordinal()] = 201;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_5_PAGE_3_TABLE.ordinal()] = 202;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_5_PAGE_4_TABLE.ordinal()] = 203;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_5_PAGE_5_TABLE.ordinal()] = 204;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_5_PAGE_6_TABLE.ordinal()] = 205;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_5_PAGE_7_TABLE.ordinal()] = 206;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_5_PAGE_8_TABLE.ordinal()] = 207;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_5_PAGE_9_TABLE.ordinal()] = 208;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_5_PAGE_10_TABLE.ordinal()] = 209;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_5_PAGE_11_TABLE.ordinal()] = 210;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_5_PAGE_12_TABLE.ordinal()] = 211;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_5_PAGE_13_TABLE.ordinal()] = 212;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_5_PAGE_14_TABLE.ordinal()] = 213;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_5_PAGE_15_TABLE.ordinal()] = 214;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_5_PAGE_16_TABLE.ordinal()] = 215;
      } catch (NoSuchFieldError ignored) { }
      try {
         // Bank 6 page 1 is 136 + 5 × 16 = 216.
         ordinalMap[SynthTableType.LIVE_SET_BANK_6_PAGE_1_TABLE.ordinal()] = 216;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_6_PAGE_2_TABLE.ordinal()] = 217;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_6_PAGE_3_TABLE.ordinal()] = 218;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_6_PAGE_4_TABLE.ordinal()] = 219;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_6_PAGE_5_TABLE.ordinal()] = 220;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_6_PAGE_6_TABLE.ordinal()] = 221;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_6_PAGE_7_TABLE.ordinal()] = 222;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_6_PAGE_8_TABLE.ordinal()] = 223;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_6_PAGE_9_TABLE.ordinal()] = 224;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_6_PAGE_10_TABLE.ordinal()] = 225;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_6_PAGE_11_TABLE.ordinal()] = 226;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_6_PAGE_12_TABLE.ordinal()] = 227;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_6_PAGE_13_TABLE.ordinal()] = 228;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_6_PAGE_14_TABLE.ordinal()] = 229;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_6_PAGE_15_TABLE.ordinal()] = 230;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_6_PAGE_16_TABLE.ordinal()] = 231;
      } catch (NoSuchFieldError ignored) { }
      try {
         // Bank 7 page 1 is 136 + 6 × 16 = 232.
         ordinalMap[SynthTableType.LIVE_SET_BANK_7_PAGE_1_TABLE.ordinal()] = 232;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_7_PAGE_2_TABLE.ordinal()] = 233;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_7_PAGE_3_TABLE.ordinal()] = 234;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_7_PAGE_4_TABLE.ordinal()] = 235;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_7_PAGE_5_TABLE.ordinal()] = 236;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_7_PAGE_6_TABLE.ordinal()] = 237;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_7_PAGE_7_TABLE.ordinal()] = 238;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_7_PAGE_8_TABLE.ordinal()] = 239;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_7_PAGE_9_TABLE.ordinal()] = 240;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_7_PAGE_10_TABLE.ordinal()] = 241;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_7_PAGE_11_TABLE.ordinal()] = 242;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_7_PAGE_12_TABLE.ordinal()] = 243;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_7_PAGE_13_TABLE.ordinal()] = 244;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_7_PAGE_14_TABLE.ordinal()] = 245;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_7_PAGE_15_TABLE.ordinal()] = 246;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_7_PAGE_16_TABLE.ordinal()] = 247;
      } catch (NoSuchFieldError ignored) { }
      try {
         // Bank 8 page 1 is 136 + 7 × 16 = 248, the start of the last 16 paged numbers.
         ordinalMap[SynthTableType.LIVE_SET_BANK_8_PAGE_1_TABLE.ordinal()] = 248;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_8_PAGE_2_TABLE.ordinal()] = 249;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_8_PAGE_3_TABLE.ordinal()] = 250;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_8_PAGE_4_TABLE.ordinal()] = 251;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_8_PAGE_5_TABLE.ordinal()] = 252;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_8_PAGE_6_TABLE.ordinal()] = 253;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_8_PAGE_7_TABLE.ordinal()] = 254;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_8_PAGE_8_TABLE.ordinal()] = 255;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_8_PAGE_9_TABLE.ordinal()] = 256;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_8_PAGE_10_TABLE.ordinal()] = 257;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_8_PAGE_11_TABLE.ordinal()] = 258;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_8_PAGE_12_TABLE.ordinal()] = 259;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_8_PAGE_13_TABLE.ordinal()] = 260;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_8_PAGE_14_TABLE.ordinal()] = 261;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.LIVE_SET_BANK_8_PAGE_15_TABLE.ordinal()] = 262;
      } catch (NoSuchFieldError ignored) { }
      try {
         // 263 is the last paged live set number, bank 8 page 16. The page formula gives no value
         // above it.
         ordinalMap[SynthTableType.LIVE_SET_BANK_8_PAGE_16_TABLE.ordinal()] = 263;
      } catch (NoSuchFieldError ignored) { }
      try {
         // 264 and 265 go to two single constants placed between the live set run and the patch
         // run. Their numbers would shift if a block were inserted above them.
         ordinalMap[SynthTableType.MOTION_SEQUENCE_TABLE.ordinal()] = 264;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.CURVE_TABLE.ordinal()] = 265;
      } catch (NoSuchFieldError ignored) { }
      try {
         // The patch run is 266 to 271. ALL_BANKS is 266, banks A to D map to 266 plus the
         // letter's position (C is 269), and EDIT is 271.
         ordinalMap[SynthTableType.PATCH_ALL_BANKS_TABLE.ordinal()] = 266;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PATCH_BANK_A_TABLE.ordinal()] = 267;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PATCH_BANK_B_TABLE.ordinal()] = 268;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PATCH_BANK_C_TABLE.ordinal()] = 269;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.PATCH_BANK_D_TABLE.ordinal()] = 270;
      } catch (NoSuchFieldError ignored) { }
      try {
         // PATCH_BANK_EDIT_TABLE at 271 closes the patch run, the same way EDIT closes the program
         // run at 59.
         ordinalMap[SynthTableType.PATCH_BANK_EDIT_TABLE.ordinal()] = 271;
      } catch (NoSuchFieldError ignored) { }
      try {
         // The multi run repeats the patch layout six numbers higher. ALL_BANKS is 272, A to D are
         // 273 to 276, and EDIT is 277.
         ordinalMap[SynthTableType.MULTI_ALL_BANKS_TABLE.ordinal()] = 272;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.MULTI_BANK_A_TABLE.ordinal()] = 273;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.MULTI_BANK_B_TABLE.ordinal()] = 274;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.MULTI_BANK_C_TABLE.ordinal()] = 275;
      } catch (NoSuchFieldError ignored) { }
      try {
         ordinalMap[SynthTableType.MULTI_BANK_D_TABLE.ordinal()] = 276;
      } catch (NoSuchFieldError ignored) { }
      try {
         // 277 is the highest number written. The array length comes from the enum's constant
         // count, not from 277, because the numbers are stored as values and only ordinals are
         // used as indices. A new constant needs its own guarded block with an unused number, the
         // next being 278. If one constant appeared in two blocks, the later write would overwrite
         // the earlier, leaving only the later number in its slot.
         ordinalMap[SynthTableType.MULTI_BANK_EDIT_TABLE.ordinal()] = 277;
      } catch (NoSuchFieldError ignored) { }
   }
}
