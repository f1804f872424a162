/*
 * Maps 1-based preset wave numbers to short names, to a two-letter group code and to a numeric
 * group index, and pads wave numbers for display. Callers holding zero-based positions add one
 * before calling, as PresetWave does. getGroupCode and getGroupIndex split numbers at the same
 * boundaries, so a wave's code and index always come from the same range. getWaveCount gives the
 * table length, which bounds the valid numbers.
 */
package app.presets;

/**
 * The list of Preset Wave names.
 */
public class WaveNames {
	
/**
 * Wave number n is entry n - 1. Inserting or removing a name shifts every later number relative to
 * the fixed boundaries in getGroupCode and getGroupIndex.
 */
private static final String[] names = {
        "Grnd1",  "Grnd1+", "Grnd1-", 	//  3
        "Grnd2",  "Grnd2+", "Grnd2-", 	//  6
        "CP80",   "CP80+",  "CP80-", 		//  9
        "Rho1P",  "Rho1P+", "Rho1P-", 	// 12
        "Rho1L",  "Rho1L+", "Rho1L-", 	// 15
        "Rho2S",  "Rho2S+", "Rho2S-", 	// 18
        "Rho2M",  "Rho2M+", "Rho2M-", 	// 21
        "Rho2H",  "Rho2H+", "Rho2H-", 	// 24
        "Rho3",   "Rho3+",  "Rho3-", 		// 27
        "Rho4",   "Rho4+",  "Rho4-", 		// 30
        "Wurli",  "Wurli+", "Wurli-", 	// 33
        "DX7S",   "DX7H",                // 35
        "Clav1",  "Clav1+", "Clav1-", 	// 38
        "Clav2",  "Clav2+", "Clav2-", 	// 41
        "Clav3A", "Clav3L", "Clav3L+", 	// 44
        "Clav3L-", 
        "JmPrc",   "JmPrc-", 				// 47
        "Jazz",    "Jazz+", 	"Jazz-", 	// 50
        "Rock",    "Rock+", 	"Rock-", 	// 53
        "Swish",   "Swish-", 				// 55
        "D16",     "D5 1/3", "D8", 		// 58
        "D4",      "D2 2/3", "D2", 		// 61
        "D1 3/5",  "D1 1/3", "D1", 		// 64
        "Dw1+3",   "Dw1+3+", "Dw1+3-", 	// 67
        "Dw2+4",   "Dw2+4+", "Dw2+4-", 	// 70
        "DrwEnv",  "DrwEnv+","DrwEnv-", 	// 73
        "DrwOd",   "DrwOd+", "DrwOd-", 	// 76
        "Perc",    "Perc+",  "Perc-", 		// 79
        "Rotar",   "Clack", 				// 81
        "LesWho",  "LesGrt",  	 			// 83
        "SftTmp",  "Farfis",  "Farfi-", 	// 86
        "VoxOrg",  "VoxOrg-", 				// 88
        "FngCym",  "Hibasi",
        "StoneH",  "StoneS",                                                                    // 92
		"Garlm1",  "Garlm2",                                                                    // 94  
		"Glock",   "Marimb", "Vibra",  "Xylo",  "HndBel",                                         // 99
		"SectnL",  "SectnR", "SectnSt", "SectnL-", "SectnR-", "SectSt-",   // 105		  
        "PopBrs",  "PopBr+",                                                                    // 107
        "Trmbn",   "Trmbn-",                                                                    // 109
        "SftTrb",  "SftFlg",  "SftFl-",                                                         // 112
        "Hermn",   "Strgt",   "TrpMed", "TrpSft",                                               // 116
        "Trmpt",   "Trmpt+",  "Trmpt-",                                                         // 119
        "PiclTp",  "Combi1",  "Combi2", "Combi3", "Combi4",                                     // 125
        
        "Horn", 
        "StrL",  "StrLA", "StrR", "StrRA",  "StrST",  "EnsMx", "EnsMx-",
        "Nylon", "NylnHi", "Nylhrm",
        "Steel", "StelHi", "StelLo", "StlHrm",
        "Single", "SnglHi",
        
        "JzGtr",    "Strt",  "StrtN",  "StrtF",  "StrtSl", "StrtSp", "StrtMt", "StrHrm",
        "Telcs",    "ES335", "Front",  "DistCl", "Dist2",  "DistMt", "FeedBk",
        "AcStic",   "AcStc+","AcStc-", "6StrFn", "6StrF+", "6StrF-", "Fing1",  "Fing1+", "Fing1-", "Fing2", "Fing2+",
        "Harmnc",   "Precsn","Prcsn+", "Pecsn-", "PrsRw",  "PrsRw+", "PrsRw-", "Pick",             "Slap",  "Slap+", "Slap-", "Slap2",
        "Frtl1",    "Frtl1+","Frtl1-", "Frtl2",  "Frtl2+", "Frtl2-",
        
        "SynVx1",   "SynVx1+", "SynVx2", "VxNoiz",    "Oooo",  "Oooo+", "Oooo-",  "Itopia",
        "Alto",     "Alto+",   "Alto-",  "Tenor",     "Tenor+","Tenor-",  "Bari",
        "BigSx1",   "BigSx2",  "SxBrth", "Soprn",     "Soprn+","Soprn-",
        "Clari",    "Clari+",  "Clari-", "Oboe",      "Oboe+", "Oboe-",	  "Flute", "Flute+","Flute-","PnFlt", "PnFlt-",
        "ModSaw",   "ObStr",   "Jpstr",  "SyzStr",    "Padd",  "ObBrs",	  "SyncLd",
        
        "CS80Br",   "303Saw", "303Squ", "MogBs1",    "MogBs2", "MogBs3", "FmBs1",  "FmBs2",
        "FmBs3",    "FmBs4",  "FmBs5",  "FmBs6",
        
        "FmFnk",    "FmGtr",  "Late-S", "Late-L",    "P5Saw",  "Saw2",
        
        "101Saw",    "101Sub", "SawSqu", "SquSaw",   "MgRamp",
        "P10-1",     "P10-2",  "P10-3",  "P25-1",     "P25-2",  "P50-1",   "P50-2",
        
        "Tri",    "Digi01",  "Digi02",  "Digi03",    "Digi04",  "Digi05",  "Digi06",
        "Digi07", "Digi08",  "Digi09",  "Digi10",    "Digi11",  "Digi12",
        "Bel1Wv",   "Bel2Wv",
        
        "DgVox1", "DgVox2",  "DgVox3",  "DgVox4",  "DgVox5",
        "VoxG2",  "VoxE3",
        "Ep1",    "Ep2",     "Ep3",     "Ep4",      "Ep5",     "Ep6",
        "Org1Wv", "Org2Wv",  "Org3Wv",
        "Sin",  "Noise",  "VoxBel",  "Melow",   "WndChm",  "BelAir",  "BigSyn",  "VxDcnd",
        
        "BdStd", "BdPop",  "BdHby",   "Bd2",     "BdDeep",  "BdHiJz",  "BdLoJz",
        
        "SdGM",  "SdBldS", "SdBldM",  "SdBldH",  "SdFsnL",  "SdFsnH",
        "SdLdwS","SdLdwH", "SdSonA",  "SdSonB",  "SdSonC",  "SdSonD",  "SdHvy",
        "SdPclS","SdPclH", "SdPcBS",  "SdPcBH",  "SdPrmS",  "SdPrmH",  "SdWds",  "SdWdH",
        "SdBrsS","SdBrsH", "C.Rim1",  "C.Rim2",  "Stick",
        
        "TomF",  "TomL",   "TomM",    "TomHL",   "TomHH",   "TmJzL",   "TmJzM",   "TmJzH",
        "HHCl1", "HHCL2",  "HHCl3",   "HHPdl",   "HHOpn",   "Ride",
        "Cup",   "Crash",  "China",
        "BongoL","BongoH", "CongaL",  "CongaH",  "CngSlp",  "CowBel",  "AgogoL", "GuiroL",
        "GiroCl","TmblsL", "TmblsH",  "CuicaL",  "CuicaH",  "Wdblck",  "Cabasa",
        "Claves","Castnt",
        
        "Maracs","Shaker", "Tmborn",  "TrangL",   "VbSlp",   "Whistl",  "Clap",   "JnglBl",
        "Bltree",
        "T8BdBm","T8Bd",   "T8SD1",   "T8SD2",    "T8SD3",   "T8SD4",   
        "T8Side", "T8Rmst", "T8Clap", "T8Tom",    "T8HHCl",  "T8HHOp",  
        "T8Crsh", "T8CngL", "T8CngM", "T8CngH",   "T8CwBl",  "T8Clve",  "T8Mrcs",
    
        "T9BD1",  "T9BD2",  "T9BD3",  "T9SD1",    "T9SD2",   "T9SD3",
        "T9SD4",  "T9SD5",  "T9SD6",  "T9Clap",   "T9Rim",   "T9TomL", 			
        "T9TomM", "T9TomH", "T9HHC1", "T9HHC2",   "T9HHO1",  "T9HHO2", "T9Crsh",
        "T9Ride",  
        "EuroBD", "DstKik", "AnvlHt", "AnvlPp",   "Scrch1",  "Scrch2", "VoxDrm",
        "Ripper", "CONG",   "StlClp", "WdBlk"
};
		
	
/**
 * Returns the name of a Preset wave.
 * @param pIndex 1 to numberOfWaves, the Preset Wave No.
 * @return String
 */
public static String getWaveName(int pIndex) {
	assert((pIndex > 0) || (pIndex <= names.length));
	// Zero and numbers past the end of the table return an error message string rather than
	// throwing. For example, 1 returns names[0], Grnd1, and getWaveCount() returns the last name.
	if((pIndex == 0) || (pIndex > names.length)) {
		return "!!! Error Wave Number out of bounds:" + pIndex;
	}
	else {
		// Shifts the 1-based number to its zero-based array position.
		return names[pIndex - 1];
	}
}

/**
 * Returns the group code of a wave.
 * @param pNumber 1 to numberOfWaves, the Wave Number.
 * @return String
 */
public static String getGroupCode(int pNumber) {
	// Each branch covers the numbers from the previous bound up to one below its own, and the
	// first match wins: 45 gives Pf, 46 gives Or, and 100 gives Br.
	String code = null;
	if(pNumber == 0) {
		// Zero gets -- instead of a group code.
		code = "--";
	}
	else if(pNumber < 46) {
		code = "Pf";
	}
	else if(pNumber < 89) {
		code = "Or";
	}
	else if(pNumber < 100) {
		code = "Cp";
	}
	else if(pNumber < 126) {
		code = "Br";
	}
	else if(pNumber < 133) {
		code = "St";
	}
	else if(pNumber < 157) {
		code = "Gt";
	}
	else if(pNumber < 186) {
		code = "Ba";
	}
	else if(pNumber < 194) {
		code = "En";
	}
	else if(pNumber < 213) {
		code = "Rd";
	}
	else if(pNumber < 218) {
		code = "Pi";
	}
	else if(pNumber < 288) {
		code = "Wv";
	}
	else if(pNumber < 294) {
		code = "Fx";
	}
	else if(pNumber < 344) {
		// Dr and Pc each cover two separate ranges: 294 to 343 and 370 to 410 for Dr, and 344 to
		// 369 and 411 to 420 for Pc.
		code = "Dr";
	}
	else if(pNumber < 370) {
		code = "Pc";
	}
	else if(pNumber < 411) {
		code = "Dr";
	}
	else if(pNumber <= 420) {
		code = "Pc";
	}
	
	// Numbers above 420 fall through every branch, so the result can be null.
	return code;
}

/**
 * Returns the group index of a wave.
 * @param pNumber 1 to numberOfWaves, the Wave Number.
 * @return int
 */
public static int getGroupIndex(int pNumber) {
	// Starts at 0, which is also returned for numbers above 420, so 0 stands for both wave 0 and
	// out-of-range numbers.
	int code = 0;
	// The boundaries match getGroupCode exactly, but the values do not rise in range order: 50
	// gives 3 while 95 gives 2.
	if(pNumber == 0) {
		code = 0;
	}
	else if(pNumber < 46) {
		code = 1;
	}
	else if(pNumber < 89) {
		code = 3;
	}
	else if(pNumber < 100) {
		code = 2;
	}
	else if(pNumber < 126) {
		code = 8;
	}
	else if(pNumber < 133) {
		code = 6;
	}
	else if(pNumber < 157) {
		code = 4;
	}
	else if(pNumber < 186) {
		code = 5;
	}
	else if(pNumber < 194) {
		code = 7;
	}
	else if(pNumber < 213) {
		code = 9;
	}
	else if(pNumber < 218) {
		code = 10;
	}
	else if(pNumber < 288) {
		code = 21;
	}
	else if(pNumber < 294) {
		code = 13;
	}
	else if(pNumber < 344) {
		// Both Dr ranges give 17 and both Pc ranges give 15, so the index cannot tell the two
		// ranges of a group apart.
		code = 17;
	}
	else if(pNumber < 370) {
		code = 15;
	}
	else if(pNumber < 411) {
		code = 17;
	}
	else if(pNumber <= 420) {
		code = 15;
	}
	
	return code;
}

/**
 * Format a wave number with up to 3 leading zeros so that it is easier to read.
 * @param pNumber 1 to numberOfWaves, the Wave Number.
*/
public static String formatWaveNumber(int pNumber) {
	// Pads to four digits by adding one zero for each power of ten the number is below: 7 gives
	// 0007, 42 gives 0042 and 420 gives 0420. Numbers of 1000 or more are printed unpadded.
	StringBuffer sb = new StringBuffer(50);
	if(pNumber < 1000) sb.append("0");
	if(pNumber < 100)  sb.append("0");
	if(pNumber < 10)   sb.append("0");
	sb.append(pNumber);
	return sb.toString();
}

/**
 * Equals the highest valid wave number for getWaveName and sets how many children PresetWaves
 * creates.
 */
public static int getWaveCount() {
	return names.length;
}
}
