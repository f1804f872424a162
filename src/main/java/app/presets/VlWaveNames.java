/*
 * Holds a static table of VL wave names whose last 16 entries are editable user slots, each
 * starting as InitVL. Built-in names are read by absolute index through getVlWaveName. User slots
 * are read and renamed by a slot index from 0 to 15, which getUserWaveName and setUserWaveName
 * shift by waveOffset. The formatting methods turn zero-based indexes into 1-based, zero-padded
 * numbers for labels. The table is shared, so a rename is seen by every caller.
 */
package app.presets;

public class VlWaveNames {

	/**
	 * Entry order fixes each wave's index. The user block must stay the last 16 entries, because
	 * waveOffset and getUserWaveCount rely on that.
	 */
	private static String[] names = {
		"Mad Tube",   //0
		"VintgLd", 
		"SpaceZoo",   //2
		"GuitarHero", 
		"StoneHenge", //4
		"Whizzer", 
		"SimpleBa",   //6
		"ClavBass", 
		"SuperBas",   //8
		"New Slap", 
		"RockPigs",   //10
		"Igneous", 
		"50 / 50",    //12
		"Cybastrg", 
		"Wynth",      //14
		"BuzzSaw",
		"ZubZub",     //16
		"Blue", 
		"OsciLead",   //18
		"SqrLead", 
		"Bigger",     //20
		"AnaSquid", 
		"SharpSyn",   //22
		"AnaWave", 
		"AnaWurl",    //24
		"Babalogue", 
		"FingerBass", //26
		"UprightBas", 
		"fingeround", //28
		"Birdland", 
		"FlageoBs",   //30
		"DampBass", 
		"Fretless!",  //32
		"Fretless!2", 
		"ThumBass",   //34
		"RockBass", 
		"SmooBass",   //36
		"WarmBass", 
		"YamaBass",   //38
		"Box Bass", 
		"BassCab",    //40
		"fruitBas",
		"Acid Bass!", 
        "SquareBass",
		"PulsClavi", 
		"MogueBas",
		"Boppa Bass", 
        "BuzzerBass",
		"MuteHarmBs", 
		"Tek Bass",
		"TranzentBs",
		"Chamelion",
		"ParaSynBas",
		"SteamBass",
		"BooBass",
		"WhelkBass",
		"AttackSyn",
		"Q.Klav",
		"Sitar!", 
		"India",
		"Yamasteel", 
		"StungStrum",
		"Mu", 
		"WaterPhone",
		"DinoPerc",             
		"Formula",
		"Jurassic",
		"DevilLaugh",
		"SpcHorse",
		"Jason",
		"Suedehead",
		"Spanish",
		"JazzGtr", 
		"JazzyGuitr",
		"L7 Pluck",
		"WetPluck",
		"Comp Gtr", 
		"FunkyGtr",
		"Thin Gtr", 
		"Carlos",
		"Destiny",
		"Gonzo",
		"Grunge",
		"Ossyncro", 
		"TalkBox",
		"SyncLead",
		"Old Mini",
		"Fat Mini",
		"Parlaphone",
		"Simplesynt",
		"Choronic",
		"SlitMinu",
		"SynHarmon",
		"Flaggoot",
		"SynSkex",
		"ResoSqr",
		"Wurli Lead",
		"Flat Leed",
		"PhilTurd",
		"ChalPuls",
		"Pluck Ld",
		"Brassyn",
		"AcoSynLd",
		"Moby",
		"Digitron",
		"Lyric Off",
		"Rezzawri",
		"Macro",
		"Claribo",
		"Binaphone",
		"MokoPipe",
		"AliBaba",
		"Persinet",
		"PicoPipe",
		"Gertrude",
        "Xynth", 
		"Duality",
		"Alto Kweek",
		"Softblow",
		"AlbaPipe",
		"Electrump",
		"Edgeophone",
		"BassCla!",
		"Wx Clari",
		"Oboe",
		"WX J Gtr",
		"Shakuhachi", 
		"LipClari", 
		"Vento",
		"Floboe", 	
		"Sintax",
		"Eastern",
		"Trumpet!", 	
		"SoprSax!", 
		"LifeAlto", 	     
		"Trmbone!", 
		"BtlFlute", 
		"Air Sax",
		"Tenor Sax!",   
		"Coca", 
		"JetLipbow", 
		"Viol Inn", 
		"Muted Cone", 
		"Breath Bow", 
		"Trumpt!2",
		"FluglHr!", 
		"Cornet",
		"JzTrump",   
		"JzTrump 2",
		"Flumpet",
		"WXTrumpt",
		"MuteTp!", 
		"MuteTp!2", 
		"Melwbone",
		"Nearzo Brs",
		"Horn!", 
		"Horn!2", 
		"Nu Horne",
		"WX Horn",
		"Tuba",
		"NuViolin", 
		"C Violin", 
		"BrtViolin",
		"MuteViol", 
		"BrtViola", 
		"Viol Outt",
		"Cello!",
		"Eleanor",
		"Nu Cello",
		"Contrair",
		"DoubleBow",
		"Piccolo!",
		"Piccol!2",
		"BowPicol",
		"C Flute",  
		"C Flute2",
		"JazFlute",
		"OakFlute",
		"BtlFlut2",
		"RzdeFlt",
		"Flutuence",
		"Nz Flute",
		"WX Shaku",
		"Pan Pipes",
		"PanPicol",
		"Bamboo", 
		"Andean", 
		"Flurinette",
		"SoftReed", 
		"Flurmodia",
		"Jhopali",
		"Baroquen",
		"SquealerAT",
		"Nu Soprano",
		"CvSopSx", 
		"SoprPipe", 
		"LiteSopr", 
		"AnaSoprn", 
		"Nu AltoSax", 
		"SweetAlt", 
		"AltoSax!", 
		"HarpAlto", 
		"HarpAlt2", 
		"GlassAlt", 
		"AcidSax",  
		"WackSax",  
		"NuTenorSax",
		"MildTenr",
		"Jazz Sax",
		"TenorSub", 
		"BellMike", 
		"Glas Tenr",      
		"Fnky Tnr", 
		"OldTenor", 
		"BrtTenor", 
		"BariSax!", 
		"Voxo Saxo",
		"Oboe!", 
		"Oboe!2",
		"Noboe", 
		"OboeWhi",
		"DblReedy",
		"TripleReed", 
		"EngHorn!",
		"Loboe",   
		"Bassoon!",
		"Clarint!",
		"LitePipe",
		"Hyperclari", 
		"Clarint2",   
		"Isle Pipe",
		"Chanter",     
		"ThaiReed", 
		"Recordr!",      
		"Claricrd", 
		"SoftPipe",       
		"BowedSaw",     
		"Ocarina!",      

		"LonelyPhon",    
		"Ophelia",      
		"Maysbe?",
		"MizuHorn",    
		"PicoStrg",          

		"Sylophone",       


		"BowLead",      
		"Squeeze",         
		"MouthKeys",   
		"AmpdHarp", 
  		"Croma Harp", 
		"WahUpHp", 
		"YamaBottle", 
		"Blowsoon", 
		"Brappo", 
		"Crumbone", 
		"Klarinalto", 
		"Reed Winde",
		                    
		/* User */
		"InitVL", "InitVL", "InitVL", "InitVL", 
		"InitVL", "InitVL", "InitVL", "InitVL", 
		"InitVL", "InitVL", "InitVL", "InitVL", 
		"InitVL", "InitVL", "InitVL", "InitVL"
	};

	/**
	 * Index of the first user slot, fixed when the class loads. Renames replace entries but never
	 * change the table's length, so the value stays valid.
	 */
	public static final int waveOffset = names.length - 16;
	
	/**
	 * Returns the name of a VL wave.
	 */
	public static String getVlWaveName(int pIndex) {
		assert(pIndex >= 0 && pIndex < names.length);
		// When assertions are disabled, an out-of-range index returns an error message string
		// instead of throwing.
		if(pIndex >= 0 && pIndex < names.length) {
			return names[pIndex];
		}
		else {
			return "!!! Error VL Wave Number out of bounds:" + pIndex;
		}
	}
	
	/**
	 * Shows pIndex plus one, padded to four digits. The thresholds sit one below 1000, 100 and 10
	 * because the printed value is pIndex + 1, so 8 gives 0009, 9 gives 0010 and 99 gives 0100.
	 */
	public static String formatNumber(int pIndex) {
		StringBuffer sb = new StringBuffer(50);
		if(pIndex < 999) sb.append("0");
		if(pIndex < 99)  sb.append("0");
		if(pIndex < 9)   sb.append("0");
		sb.append(pIndex + 1);
		return sb.toString();
	}

	/**
	 * Gives the same value as waveOffset, but computes it again on each call.
	 */
	public static int getWaveOffset() {
		return names.length - 16;
	}

	/**
	 * Returns the name of a user wave.
	 */
	public static String getUserWaveName(int pIndex) {
		assert(pIndex >= 0 && pIndex < getUserWaveCount());
		if(pIndex >= 0 && pIndex < getUserWaveCount()) {
			// Slot 0 is the first InitVL entry, at position waveOffset.
			return names[waveOffset + pIndex];
		}
		else {
			return "!!! Error VL Wave Number out of bounds:" + pIndex;
		}
	}
	
	/**
	 * Sets the name of a user wave.
	 */
	public static void setUserWaveName(int pIndex, String pName) {
		assert(pIndex >= 0 && pIndex < getUserWaveCount());
		// Copies the given name into the shared table. pIndex must be 0 to 15, and a null name
		// throws NullPointerException from the String constructor.
		names[waveOffset + pIndex] = new String(pName);	
	}

	/**
	 * Builds a label of the form 01 (NNNN): the slot number plus one, padded to two digits,
	 * followed by the slot's absolute table position as formatted by formatNumber.
	 */
	public static String formatWaveLabel(int pIndex) {
		StringBuffer sb = new StringBuffer(50);
		// Only slots 0 to 8 need padding, giving 01 to 09; slot 9 prints as 10.
		if(pIndex < 9)  sb.append("0");
		sb.append(pIndex + 1);
		sb.append(" (");
		sb.append(formatNumber(waveOffset + pIndex));
		sb.append(")");

		return sb.toString();
	}

	/**
	 * Matches the 16 user entries at the end of the table.
	 */
	public static int getUserWaveCount() {
		return 16;
	}
}
