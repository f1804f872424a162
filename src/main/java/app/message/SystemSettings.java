/*
 * Holds one block of EX system settings, 132 single-byte fields plus a welcome message, and moves
 * it to and from a byte stream laid out as 4 setting bytes, 40 message bytes and 128 more setting
 * bytes. finish loads the built-in defaults and is run by the constructor. readSettings fills the
 * fields in the same order that writeSettings emits them, and clone copies every field into a
 * fresh instance. finish, readSettings and clone each install a WelcomeMessage built from text2 as
 * child 0, which is why the constructor reserves that slot first. finish and clone set the valid
 * flag, writeSettings clears it, and readSettings leaves it unchanged.
 */
package app.message;

import common.synth.ElementNode;

import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * The SystemSettings class holds the EX system settings: a block of setting bytes and a welcome message.
 * <p>
 * Like other client interface components, this object has a validity flag.  Writing the settings out
 * clears it; resetting the settings to their defaults or cloning sets it.
 */
public class SystemSettings extends ElementNode implements Serializable
{

	/**
	 * This constant represents the DataFlavor object for the System Settings object.
	 */
	public static final DataFlavor SETTINGS_FLAVOR =
		new DataFlavor(
				SystemSettings.class,
				"EX System Settings");

	/**
	 * Raw setting bytes and the welcome message, in the order they are written to and read from a stream.
	 */
	private byte setting01;
	/**
	 * Only setting01 to setting04 come before the message in the stream. This class gives these
	 * bytes no meaning beyond their position, and their starting values come from finish.
	 */
	private byte setting02;
	private byte setting03;
	private byte setting04;
	/**
	 * Holds the message text. finish sets a 40-character default, readSettings always yields
	 * exactly 40 characters including any trailing spaces, and writeSettings pads shorter text
	 * with spaces. Child 0 is built from this value, and equals compares it with String.equals.
	 */
	private String text2;
	/**
	 * setting05 to setting132 are 128 bytes that follow the 40 message bytes, so setting05 sits at
	 * byte offset 44 of the record and setting132 at offset 171.
	 */
	private byte setting05;
	private byte setting06;
	private byte setting07;
	private byte setting08;
	private byte setting09;
	private byte setting10;
	private byte setting11;
	private byte setting12;
	private byte setting13;
	private byte setting14;
	private byte setting15;
	private byte setting16;
	private byte setting17;
	private byte setting18;
	private byte setting19;
	private byte setting20;
	private byte setting21;
	private byte setting22;
	private byte setting23;
	private byte setting24;
	private byte setting25;
	private byte setting26;
	private byte setting27;
	private byte setting28;
	private byte setting29;
	private byte setting30;
	private byte setting31;
	private byte setting32;
	private byte setting33;
	private byte setting34;
	private byte setting35;
	private byte setting36;
	private byte setting37;
	private byte setting38;
	private byte setting39;
	private byte setting40;
	private byte setting41;
	private byte setting42;
	private byte setting43;
	private byte setting44;
	private byte setting45;
	private byte setting46;
	private byte setting47;
	private byte setting48;
	private byte setting49;
	private byte setting50;
	private byte setting51;
	private byte setting52;
	private byte setting53;
	private byte setting54;
	private byte setting55;
	private byte setting56;
	private byte setting57;
	private byte setting58;
	private byte setting59;
	private byte setting60;
	private byte setting61;
	private byte setting62;
	private byte setting63;
	private byte setting64;
	private byte setting65;
	private byte setting66;
	private byte setting67;
	private byte setting68;
	private byte setting69;
	private byte setting70;
	private byte setting71;
	private byte setting72;
	private byte setting73;
	private byte setting74;
	private byte setting75;
	private byte setting76;
	private byte setting77;
	private byte setting78;
	private byte setting79;
	private byte setting80;
	private byte setting81;
	private byte setting82;
	private byte setting83;
	private byte setting84;
	private byte setting85;
	private byte setting86;
	private byte setting87;
	private byte setting88;
	private byte setting89;
	private byte setting90;
	private byte setting91;
	private byte setting92;
	private byte setting93;
	private byte setting94;
	private byte setting95;
	private byte setting96;
	private byte setting97;
	private byte setting98;
	private byte setting99;
	private byte setting100;
	private byte setting101;
	private byte setting102;
	private byte setting103;
	private byte setting104;
	private byte setting105;
	private byte setting106;
	private byte setting107;
	private byte setting108;
	private byte setting109;
	private byte setting110;
	private byte setting111;
	private byte setting112;
	private byte setting113;
	private byte setting114;
	private byte setting115;
	private byte setting116;
	private byte setting117;
	private byte setting118;
	private byte setting119;
	private byte setting120;
	private byte setting121;
	private byte setting122;
	private byte setting123;
	private byte setting124;
	private byte setting125;
	private byte setting126;
	private byte setting127;
	private byte setting128;
	private byte setting129;
	private byte setting130;
	private byte setting131;
	/**
	 * Adding or moving a setting means editing clone, writeSettings, readSettings, finish and
	 * equals by hand, because each lists the fields one by one. The three stream and default
	 * methods must also keep the same position for it.
	 */
	private byte setting132;


	/**
	 * Creates a new System Settings object.
	 */
	public SystemSettings()
	{
		// Delegates with a null parent, so the full setup, including the defaults from finish,
		// runs here too.
		this(null);
	}

	/**
	 * Creates a new System Settings object.
	 *
	 * @param par - the parent object of this object.
	 */
	public SystemSettings(ElementNode par)
	{
		super(par, 0);

		// Display text, matching what getTitle and toString return.
		text = "System Settings";
		// Slot 0 of the inherited flavor array gets this class's flavor, so data-transfer code
		// that reads that slot sees SETTINGS_FLAVOR.
		flavors[0] = SETTINGS_FLAVOR;

		// Reserves child slot 0 with a null placeholder. finish then replaces it through setChild
		// at index 0, so this step must come before the call to finish.
		super.addChild(null);
		// Loads every default byte and the default message, installs the WelcomeMessage child and
		// sets valid to true.
		finish();
	}

	/**
	 * This allows us to produce a copy of ourselves and any of our children.
	 * 
	 * @return Object representing the copy.
	 */
	@Override
	public Object clone()
	{

		// The new instance already holds the defaults and a default WelcomeMessage from its
		// constructor, and the assignments below overwrite them. Passing parent gives the copy the
		// same parent reference as this object.
		SystemSettings newTree = new SystemSettings(parent);
		// temp1Tree is only another name for this object. All reads below come from it, and all
		// writes go to newTree.
		SystemSettings temp1Tree = this;

		// Copies the inherited node state into the new instance. The private fields of this class
		// are copied by hand below because the superclass cannot reach them.
		super.copyTo(newTree);

		// Bytes are primitives, so plain assignment gives the copy values of its own; later
		// changes to either object do not affect the other.
		newTree.setting01		= temp1Tree.setting01;
		newTree.setting02		= temp1Tree.setting02;
		newTree.setting03		= temp1Tree.setting03;
		newTree.setting04		= temp1Tree.setting04;
		// new String makes a separate String object with the same characters. The constructor's
		// finish call already gave text2 a non-null value, so this line has something to copy.
		newTree.text2		= new String(temp1Tree.text2);
		newTree.setting05		= temp1Tree.setting05;
		newTree.setting06		= temp1Tree.setting06;
		newTree.setting07		= temp1Tree.setting07;
		newTree.setting08		= temp1Tree.setting08;
		newTree.setting09		= temp1Tree.setting09;
		newTree.setting10		= temp1Tree.setting10;
		newTree.setting11		= temp1Tree.setting11;
		newTree.setting12		= temp1Tree.setting12;
		newTree.setting13		= temp1Tree.setting13;
		newTree.setting14		= temp1Tree.setting14;
		newTree.setting15		= temp1Tree.setting15;
		newTree.setting16		= temp1Tree.setting16;
		newTree.setting17		= temp1Tree.setting17;
		newTree.setting18		= temp1Tree.setting18;
		newTree.setting19		= temp1Tree.setting19;
		newTree.setting20		= temp1Tree.setting20;
		newTree.setting21		= temp1Tree.setting21;
		newTree.setting22		= temp1Tree.setting22;
		newTree.setting23		= temp1Tree.setting23;
		newTree.setting24		= temp1Tree.setting24;
		newTree.setting25		= temp1Tree.setting25;
		newTree.setting26		= temp1Tree.setting26;
		newTree.setting27		= temp1Tree.setting27;
		newTree.setting28		= temp1Tree.setting28;
		newTree.setting29		= temp1Tree.setting29;
		newTree.setting30		= temp1Tree.setting30;
		newTree.setting31		= temp1Tree.setting31;
		newTree.setting32		= temp1Tree.setting32;
		newTree.setting33		= temp1Tree.setting33;
		newTree.setting34		= temp1Tree.setting34;
		newTree.setting35		= temp1Tree.setting35;
		newTree.setting36		= temp1Tree.setting36;
		newTree.setting37		= temp1Tree.setting37;
		newTree.setting38		= temp1Tree.setting38;
		newTree.setting39		= temp1Tree.setting39;
		newTree.setting40		= temp1Tree.setting40;
		newTree.setting41		= temp1Tree.setting41;
		newTree.setting42		= temp1Tree.setting42;
		newTree.setting43		= temp1Tree.setting43;
		newTree.setting44		= temp1Tree.setting44;
		newTree.setting45		= temp1Tree.setting45;
		newTree.setting46		= temp1Tree.setting46;
		newTree.setting47		= temp1Tree.setting47;
		newTree.setting48		= temp1Tree.setting48;
		newTree.setting49		= temp1Tree.setting49;
		newTree.setting50		= temp1Tree.setting50;
		newTree.setting51		= temp1Tree.setting51;
		newTree.setting52		= temp1Tree.setting52;
		newTree.setting53		= temp1Tree.setting53;
		newTree.setting54		= temp1Tree.setting54;
		newTree.setting55		= temp1Tree.setting55;
		newTree.setting56		= temp1Tree.setting56;
		newTree.setting57		= temp1Tree.setting57;
		newTree.setting58		= temp1Tree.setting58;
		newTree.setting59		= temp1Tree.setting59;
		newTree.setting60		= temp1Tree.setting60;
		newTree.setting61		= temp1Tree.setting61;
		newTree.setting62		= temp1Tree.setting62;
		newTree.setting63		= temp1Tree.setting63;
		newTree.setting64		= temp1Tree.setting64;
		newTree.setting65		= temp1Tree.setting65;
		newTree.setting66		= temp1Tree.setting66;
		newTree.setting67		= temp1Tree.setting67;
		newTree.setting68		= temp1Tree.setting68;
		newTree.setting69		= temp1Tree.setting69;
		newTree.setting70		= temp1Tree.setting70;
		newTree.setting71		= temp1Tree.setting71;
		newTree.setting72		= temp1Tree.setting72;
		newTree.setting73		= temp1Tree.setting73;
		newTree.setting74		= temp1Tree.setting74;
		newTree.setting75		= temp1Tree.setting75;
		newTree.setting76		= temp1Tree.setting76;
		newTree.setting77		= temp1Tree.setting77;
		newTree.setting78		= temp1Tree.setting78;
		newTree.setting79		= temp1Tree.setting79;
		newTree.setting80		= temp1Tree.setting80;
		newTree.setting81		= temp1Tree.setting81;
		newTree.setting82		= temp1Tree.setting82;
		newTree.setting83		= temp1Tree.setting83;
		newTree.setting84		= temp1Tree.setting84;
		newTree.setting85		= temp1Tree.setting85;
		newTree.setting86		= temp1Tree.setting86;
		newTree.setting87		= temp1Tree.setting87;
		newTree.setting88		= temp1Tree.setting88;
		newTree.setting89		= temp1Tree.setting89;
		newTree.setting90		= temp1Tree.setting90;
		newTree.setting91		= temp1Tree.setting91;
		newTree.setting92		= temp1Tree.setting92;
		newTree.setting93		= temp1Tree.setting93;
		newTree.setting94		= temp1Tree.setting94;
		newTree.setting95		= temp1Tree.setting95;
		newTree.setting96		= temp1Tree.setting96;
		newTree.setting97		= temp1Tree.setting97;
		newTree.setting98		= temp1Tree.setting98;
		newTree.setting99		= temp1Tree.setting99;
		newTree.setting100		= temp1Tree.setting100;
		newTree.setting101		= temp1Tree.setting101;
		newTree.setting102		= temp1Tree.setting102;
		newTree.setting103		= temp1Tree.setting103;
		newTree.setting104		= temp1Tree.setting104;
		newTree.setting105		= temp1Tree.setting105;
		newTree.setting106		= temp1Tree.setting106;
		newTree.setting107		= temp1Tree.setting107;
		newTree.setting108		= temp1Tree.setting108;
		newTree.setting109		= temp1Tree.setting109;
		newTree.setting110		= temp1Tree.setting110;
		newTree.setting111		= temp1Tree.setting111;
		newTree.setting112		= temp1Tree.setting112;
		newTree.setting113		= temp1Tree.setting113;
		newTree.setting114		= temp1Tree.setting114;
		newTree.setting115		= temp1Tree.setting115;
		newTree.setting116		= temp1Tree.setting116;
		newTree.setting117		= temp1Tree.setting117;
		newTree.setting118		= temp1Tree.setting118;
		newTree.setting119		= temp1Tree.setting119;
		newTree.setting120		= temp1Tree.setting120;
		newTree.setting121		= temp1Tree.setting121;
		newTree.setting122		= temp1Tree.setting122;
		newTree.setting123		= temp1Tree.setting123;
		newTree.setting124		= temp1Tree.setting124;
		newTree.setting125		= temp1Tree.setting125;
		newTree.setting126		= temp1Tree.setting126;
		newTree.setting127		= temp1Tree.setting127;
		newTree.setting128		= temp1Tree.setting128;
		newTree.setting129		= temp1Tree.setting129;
		newTree.setting130		= temp1Tree.setting130;
		newTree.setting131		= temp1Tree.setting131;
		// This is the last of the 132 byte copies. Together with text2 above, every private field
		// has now been copied.
		newTree.setting132		= temp1Tree.setting132;


		// make sure there's space for the one child we produce.
		if (newTree.getChildCount() == 0)
			newTree.addChild(null);

		// Replaces child 0 with a WelcomeMessage built from the copied text. The copy's child then
		// shows this object's message instead of the default message installed by the constructor.
		newTree.setChild( new WelcomeMessage(newTree, temp1Tree.text2), 0);

		// The copy is marked valid whatever this object's own flag is, even if this object was
		// just written out and so had its flag cleared.
		newTree.valid = true;

		// Returned as Object to fit the clone signature, so callers cast the result back to
		// SystemSettings.
		return newTree;
	}

	/**
	 * Writes the settings to the given stream: four setting bytes, the welcome message padded with spaces
	 * to 40 bytes, then the remaining setting bytes.
	 * 
	 * @param fs - the stream to write the settings to.
	 */
	public final void writeSettings(FileOutputStream fs) throws IOException
	{

		// OutputStream.write(int) emits only the low 8 bits. A negative byte such as -56 is
		// therefore written as 200, and the byte cast in readSettings turns it back into -56.
		fs.write(setting01);
		fs.write(setting02);
		fs.write(setting03);
		// These four bytes are the only settings placed ahead of the message, at offsets 0 to 3.
		fs.write(setting04);

		// do string.
		fs.write(text2.getBytes(StandardCharsets.ISO_8859_1));
		// ISO-8859-1 gives one byte per character, so padding by the character count brings the
		// message to 40 bytes. A 25-character message gets 15 spaces, while the 40-character
		// default gets none.
		for (int extra = text2.length(); extra < 40; extra++)
			fs.write(' ');

		// The remaining 128 setting bytes follow in field order at offsets 44 to 171, and
		// readSettings reads them back in exactly this order.
		fs.write(setting05);
		fs.write(setting06);
		fs.write(setting07);
		fs.write(setting08);
		fs.write(setting09);
		fs.write(setting10);
		fs.write(setting11);
		fs.write(setting12);
		fs.write(setting13);
		fs.write(setting14);
		fs.write(setting15);
		fs.write(setting16);
		fs.write(setting17);
		fs.write(setting18);
		fs.write(setting19);
		fs.write(setting20);
		fs.write(setting21);
		fs.write(setting22);
		fs.write(setting23);
		fs.write(setting24);
		fs.write(setting25);
		fs.write(setting26);
		fs.write(setting27);
		fs.write(setting28);
		fs.write(setting29);
		fs.write(setting30);
		fs.write(setting31);
		fs.write(setting32);
		fs.write(setting33);
		fs.write(setting34);
		fs.write(setting35);
		fs.write(setting36);
		fs.write(setting37);
		fs.write(setting38);
		fs.write(setting39);
		fs.write(setting40);
		fs.write(setting41);
		fs.write(setting42);
		fs.write(setting43);
		fs.write(setting44);
		fs.write(setting45);
		fs.write(setting46);
		fs.write(setting47);
		fs.write(setting48);
		fs.write(setting49);
		fs.write(setting50);
		fs.write(setting51);
		fs.write(setting52);
		fs.write(setting53);
		fs.write(setting54);
		fs.write(setting55);
		fs.write(setting56);
		fs.write(setting57);
		fs.write(setting58);
		fs.write(setting59);
		fs.write(setting60);
		fs.write(setting61);
		fs.write(setting62);
		fs.write(setting63);
		fs.write(setting64);
		fs.write(setting65);
		fs.write(setting66);
		fs.write(setting67);
		fs.write(setting68);
		fs.write(setting69);
		fs.write(setting70);
		fs.write(setting71);
		fs.write(setting72);
		fs.write(setting73);
		fs.write(setting74);
		fs.write(setting75);
		fs.write(setting76);
		fs.write(setting77);
		fs.write(setting78);
		fs.write(setting79);
		fs.write(setting80);
		fs.write(setting81);
		fs.write(setting82);
		fs.write(setting83);
		fs.write(setting84);
		fs.write(setting85);
		fs.write(setting86);
		fs.write(setting87);
		fs.write(setting88);
		fs.write(setting89);
		fs.write(setting90);
		fs.write(setting91);
		fs.write(setting92);
		fs.write(setting93);
		fs.write(setting94);
		fs.write(setting95);
		fs.write(setting96);
		fs.write(setting97);
		fs.write(setting98);
		fs.write(setting99);
		fs.write(setting100);
		fs.write(setting101);
		fs.write(setting102);
		fs.write(setting103);
		fs.write(setting104);
		fs.write(setting105);
		fs.write(setting106);
		fs.write(setting107);
		fs.write(setting108);
		fs.write(setting109);
		fs.write(setting110);
		fs.write(setting111);
		fs.write(setting112);
		fs.write(setting113);
		fs.write(setting114);
		fs.write(setting115);
		fs.write(setting116);
		fs.write(setting117);
		fs.write(setting118);
		fs.write(setting119);
		fs.write(setting120);
		fs.write(setting121);
		fs.write(setting122);
		fs.write(setting123);
		fs.write(setting124);
		fs.write(setting125);
		fs.write(setting126);
		fs.write(setting127);
		fs.write(setting128);
		fs.write(setting129);
		fs.write(setting130);
		fs.write(setting131);
		fs.write(setting132);

		// Cleared only after every byte has been written. If a write throws IOException partway
		// through, this step is skipped and valid keeps its earlier value.
		valid = false;
	}

	/**
	 * Returns the title of this object.
	 * 
	 * @return String representing the title of this object.
	 */
	@Override
	public final String getTitle()
	{
		// Returns a fixed string, the same one toString returns and the constructor puts in text.
		return "System Settings";
	}

	/**
	 * This method is used to read the settings from an input stream, in the same layout that writeSettings uses.
	 * 
	 * @param bis - the input stream to read from.
	 */
	public final void readSettings(BufferedInputStream bis) throws IOException
	{
		// BufferedInputStream.read returns an int from 0 to 255 for a byte. The cast maps 128 to
		// 255 onto -128 to -1, so 200 becomes -56, the value writeSettings started from.
		setting01 = (byte)bis.read(); 
		setting02 = (byte)bis.read(); 
		setting03 = (byte)bis.read(); 
		setting04 = (byte)bis.read(); 
		// A fresh 40-byte buffer holds the message, the fixed width that writeSettings pads to.
		byte[] textByte2 = new byte[40];
		bis.read(textByte2, 0,40); 
		// Decoding ISO-8859-1 maps each byte to exactly one character, so text2 ends up with 40
		// characters and keeps its padding spaces. No trimming is done here: a message "Hi" that
		// is written and read back becomes "Hi" followed by 38 spaces.
		text2 = new String(textByte2, 0, 40, StandardCharsets.ISO_8859_1);
		// setting05 onward are read in the same order writeSettings wrote them, so any reordering
		// on one side must be matched on the other or every later byte lands in the wrong field.
		setting05 = (byte)bis.read(); 
		setting06 = (byte)bis.read(); 
		setting07 = (byte)bis.read(); 
		setting08 = (byte)bis.read(); 
		setting09 = (byte)bis.read(); 
		setting10 = (byte)bis.read(); 
		setting11 = (byte)bis.read(); 
		setting12 = (byte)bis.read(); 
		setting13 = (byte)bis.read(); 
		setting14 = (byte)bis.read(); 
		setting15 = (byte)bis.read(); 
		setting16 = (byte)bis.read(); 
		setting17 = (byte)bis.read(); 
		setting18 = (byte)bis.read(); 
		setting19 = (byte)bis.read(); 
		setting20 = (byte)bis.read(); 
		setting21 = (byte)bis.read(); 
		setting22 = (byte)bis.read(); 
		setting23 = (byte)bis.read(); 
		setting24 = (byte)bis.read(); 
		setting25 = (byte)bis.read(); 
		setting26 = (byte)bis.read(); 
		setting27 = (byte)bis.read(); 
		setting28 = (byte)bis.read(); 
		setting29 = (byte)bis.read(); 
		setting30 = (byte)bis.read(); 
		setting31 = (byte)bis.read(); 
		setting32 = (byte)bis.read(); 
		setting33 = (byte)bis.read(); 
		setting34 = (byte)bis.read(); 
		setting35 = (byte)bis.read(); 
		setting36 = (byte)bis.read(); 
		setting37 = (byte)bis.read(); 
		setting38 = (byte)bis.read(); 
		setting39 = (byte)bis.read(); 
		setting40 = (byte)bis.read(); 
		setting41 = (byte)bis.read(); 
		setting42 = (byte)bis.read(); 
		setting43 = (byte)bis.read(); 
		setting44 = (byte)bis.read(); 
		setting45 = (byte)bis.read(); 
		setting46 = (byte)bis.read(); 
		setting47 = (byte)bis.read(); 
		setting48 = (byte)bis.read(); 
		setting49 = (byte)bis.read(); 
		setting50 = (byte)bis.read(); 
		setting51 = (byte)bis.read(); 
		setting52 = (byte)bis.read(); 
		setting53 = (byte)bis.read(); 
		setting54 = (byte)bis.read(); 
		setting55 = (byte)bis.read(); 
		setting56 = (byte)bis.read(); 
		setting57 = (byte)bis.read(); 
		setting58 = (byte)bis.read(); 
		setting59 = (byte)bis.read(); 
		setting60 = (byte)bis.read(); 
		setting61 = (byte)bis.read(); 
		setting62 = (byte)bis.read(); 
		setting63 = (byte)bis.read(); 
		setting64 = (byte)bis.read(); 
		setting65 = (byte)bis.read(); 
		setting66 = (byte)bis.read(); 
		setting67 = (byte)bis.read(); 
		setting68 = (byte)bis.read(); 
		setting69 = (byte)bis.read(); 
		setting70 = (byte)bis.read(); 
		setting71 = (byte)bis.read(); 
		setting72 = (byte)bis.read(); 
		setting73 = (byte)bis.read(); 
		setting74 = (byte)bis.read(); 
		setting75 = (byte)bis.read(); 
		setting76 = (byte)bis.read(); 
		setting77 = (byte)bis.read(); 
		setting78 = (byte)bis.read(); 
		setting79 = (byte)bis.read(); 
		setting80 = (byte)bis.read(); 
		setting81 = (byte)bis.read(); 
		setting82 = (byte)bis.read(); 
		setting83 = (byte)bis.read(); 
		setting84 = (byte)bis.read(); 
		setting85 = (byte)bis.read(); 
		setting86 = (byte)bis.read(); 
		setting87 = (byte)bis.read(); 
		setting88 = (byte)bis.read(); 
		setting89 = (byte)bis.read(); 
		setting90 = (byte)bis.read(); 
		setting91 = (byte)bis.read(); 
		setting92 = (byte)bis.read(); 
		setting93 = (byte)bis.read(); 
		setting94 = (byte)bis.read(); 
		setting95 = (byte)bis.read(); 
		setting96 = (byte)bis.read(); 
		setting97 = (byte)bis.read(); 
		setting98 = (byte)bis.read(); 
		setting99 = (byte)bis.read(); 
		setting100 = (byte)bis.read(); 
		setting101 = (byte)bis.read(); 
		setting102 = (byte)bis.read(); 
		setting103 = (byte)bis.read(); 
		setting104 = (byte)bis.read(); 
		setting105 = (byte)bis.read(); 
		setting106 = (byte)bis.read(); 
		setting107 = (byte)bis.read(); 
		setting108 = (byte)bis.read(); 
		setting109 = (byte)bis.read(); 
		setting110 = (byte)bis.read(); 
		setting111 = (byte)bis.read(); 
		setting112 = (byte)bis.read(); 
		setting113 = (byte)bis.read(); 
		setting114 = (byte)bis.read(); 
		setting115 = (byte)bis.read(); 
		setting116 = (byte)bis.read(); 
		setting117 = (byte)bis.read(); 
		setting118 = (byte)bis.read(); 
		setting119 = (byte)bis.read(); 
		setting120 = (byte)bis.read(); 
		setting121 = (byte)bis.read(); 
		setting122 = (byte)bis.read(); 
		setting123 = (byte)bis.read(); 
		setting124 = (byte)bis.read(); 
		setting125 = (byte)bis.read(); 
		setting126 = (byte)bis.read(); 
		setting127 = (byte)bis.read(); 
		setting128 = (byte)bis.read(); 
		setting129 = (byte)bis.read(); 
		setting130 = (byte)bis.read(); 
		setting131 = (byte)bis.read(); 
		// setting132 is the last byte of the record. The step after it rebuilds child 0 from the
		// text just read, and this method leaves valid as it was.
		setting132 = (byte)bis.read(); 

		// register the subnode.
		super.setChild( new WelcomeMessage(this, text2), 0);
	}

	/**
	 * Initialize the default values of settings. This method can be called to reset all settings back to their default values. Initially it
	 * must be called to get the default settings into the object.
	 */
	@Override
	public final void finish()
	{
		// Every field is assigned here, so calling finish again throws away whatever readSettings
		// or earlier edits stored and puts back the built-in values.
		setting01 = 64;
		setting02 = 127;
		setting03 = 64;
		setting04 = 1;
		// The default message is exactly 40 characters, the width that writeSettings pads to and
		// readSettings reads, so it is written with no padding and reads back unchanged.
		text2 = new String("Welcome To EX World.    I am ready !!   ");
		// Every default value lies between 0 and 127, so each fits a byte without a cast and is
		// written as the same unsigned value.
		setting05 = 64;
		setting06 = 0;
		setting07 = 16;
		setting08 = 1;
		setting09 = 2;
		setting10 = 1;
		setting11 = 65;
		setting12 = 1;
		setting13 = 0;
		setting14 = 0;
		setting15 = 1;
		setting16 = 1;
		setting17 = 0;
		// From here the defaults repeat runs such as 12, 7, 64, with other values between the
		// runs. Each field is still separate, so changing one byte of a run changes only that byte
		// in the record.
		setting18 = 12;
		setting19 = 7;
		setting20 = 64;
		setting21 = 12;
		setting22 = 7;
		setting23 = 64;
		setting24 = 12;
		setting25 = 7;
		setting26 = 64;
		setting27 = 13;
		setting28 = 12;
		setting29 = 7;
		setting30 = 64;
		setting31 = 4;
		setting32 = 12;
		setting33 = 7;
		setting34 = 64;
		setting35 = 2;
		setting36 = 12;
		setting37 = 7;
		setting38 = 64;
		setting39 = 22;
		setting40 = 12;
		setting41 = 7;
		setting42 = 1;
		setting43 = 64;
		setting44 = 16;
		setting45 = 12;
		setting46 = 7;
		setting47 = 64;
		setting48 = 17;
		setting49 = 12;
		setting50 = 7;
		setting51 = 64;
		setting52 = 18;
		setting53 = 12;
		setting54 = 7;
		setting55 = 64;
		setting56 = 19;
		setting57 = 12;
		setting58 = 7;
		setting59 = 64;
		setting60 = 20;
		setting61 = 12;
		setting62 = 7;
		setting63 = 64;
		setting64 = 21;
		setting65 = 12;
		setting66 = 7;
		setting67 = 64;
		setting68 = 0;
		setting69 = 64;
		setting70 = 64;
		setting71 = 0;
		setting72 = 1;
		setting73 = 1;
		setting74 = 0;
		setting75 = 0;
		setting76 = 0;
		setting77 = 1;
		setting78 = 1;
		setting79 = 0;
		setting80 = 0;
		setting81 = 0;
		setting82 = 0;
		setting83 = 0;
		setting84 = 0;
		setting85 = 127;
		setting86 = 127;
		setting87 = 127;
		setting88 = 127;
		setting89 = 1;
		setting90 = 0;
		setting91 = 0;
		setting92 = 0;
		setting93 = 0;
		setting94 = 0;
		setting95 = 0;
		setting96 = 0;
		setting97 = 0;
		setting98 = 0;
		setting99 = 0;
		setting100 = 0;
		setting101 = 4;
		setting102 = 0;
		setting103 = 9;
		setting104 = 24;
		setting105 = 127;
		setting106 = 23;
		setting107 = 80;
		setting108 = 0;
		setting109 = 0;
		setting110 = 0;
		setting111 = 0;
		setting112 = 2;
		setting113 = 0;
		setting114 = 0;
		setting115 = 0;
		setting116 = 0;
		setting117 = 15;
		setting118 = 127;
		setting119 = 127;
		setting120 = 127;
		setting121 = 3;
		setting122 = 32;
		setting123 = 64;
		setting124 = 96;
		setting125 = 127;
		setting126 = 6;
		setting127 = 17;
		setting128 = 0;
		setting129 = 0;
		setting130 = 0;
		setting131 = 0;
		// setting132 is the last default byte. Child 0 is replaced next with a WelcomeMessage
		// holding the default text.
		setting132 = 0;
		// register the subnode.
		super.setChild( new WelcomeMessage(this, text2), 0);

		// Set last, after every field and the child have been reset, so the object is marked valid
		// only once its defaults are fully in place.
		valid=true;
	}

	/**
	 * Returns the string representation of this object, which is its title.
	 *
	 * @return String representing the object.
	 */
	@Override
	public String toString()
	{
		// Returns the same fixed string as getTitle, whatever the setting values are.
		return "System Settings";
	}

	/**
	 * Check whether the "other" object is the same as this one.
	 *
	 * @param other the other object we're asking about or null
	 * @return true if these two objects are equivalent.  otherwise, returns false.
	 */
	@Override
	public boolean equals(Object other)
	{
		// The fields of this class are compared only after the superclass comparison succeeds, and
		// only then is other cast to SystemSettings.
		if (!super.equals(other))
			return false;
		SystemSettings node = (SystemSettings)other;
		// Each byte is compared by value, and the first difference ends the check with false. The
		// order of the checks decides only how soon a mismatch is found, not the result.
		if (setting01 != node.setting01)
			return false;
		if (setting02 != node.setting02)
			return false;
		if (setting03 != node.setting03)
			return false;
		if (this.setting04 != node.setting04)
			return false;
		if (setting05 != node.setting05)
			return false;
		if (setting06 != node.setting06)
			return false;
		if (setting07 != node.setting07)
			return false;
		if (setting08 != node.setting08)
			return false;
		if (setting09 != node.setting09)
			return false;
		if (setting10 != node.setting10)
			return false;
		if (setting11 != node.setting11)
			return false;
		if (setting12 != node.setting12)
			return false;
		if (setting13 != node.setting13)
			return false;
		if (setting14 != node.setting14)
			return false;
		if (setting15 != node.setting15)
			return false;
		if (setting16 != node.setting16)
			return false;
		if (setting17 != node.setting17)
			return false;
		if (setting18 != node.setting18)
			return false;
		if (setting19 != node.setting19)
			return false;
		if (setting20 != node.setting20)
			return false;
		if (setting21 != node.setting21)
			return false;
		if (setting22 != node.setting22)
			return false;
		if (setting23 != node.setting23)
			return false;
		if (setting24 != node.setting24)
			return false;
		if (setting25 != node.setting25)
			return false;
		if (setting26 != node.setting26)
			return false;
		if (setting27 != node.setting27)
			return false;
		if (setting28 != node.setting28)
			return false;
		if (setting29 != node.setting29)
			return false;
		if (setting30 != node.setting30)
			return false;
		if (setting31 != node.setting31)
			return false;
		if (setting32 != node.setting32)
			return false;
		if (setting33 != node.setting33)
			return false;
		if (setting34 != node.setting34)
			return false;
		if (setting35 != node.setting35)
			return false;
		if (setting36 != node.setting36)
			return false;
		if (setting37 != node.setting37)
			return false;
		if (setting38 != node.setting38)
			return false;
		if (setting39 != node.setting39)
			return false;
		if (setting40 != node.setting40)
			return false;
		if (setting41 != node.setting41)
			return false;
		if (setting42 != node.setting42)
			return false;
		if (setting43 != node.setting43)
			return false;
		if (setting44 != node.setting44)
			return false;
		if (setting45 != node.setting45)
			return false;
		if (setting46 != node.setting46)
			return false;
		if (setting47 != node.setting47)
			return false;
		if (setting48 != node.setting48)
			return false;
		if (setting49 != node.setting49)
			return false;
		if (setting50 != node.setting50)
			return false;
		if (setting51 != node.setting51)
			return false;
		if (setting52 != node.setting52)
			return false;
		if (setting53 != node.setting53)
			return false;
		if (setting54 != node.setting54)
			return false;
		if (setting55 != node.setting55)
			return false;
		if (setting56 != node.setting56)
			return false;
		if (setting57 != node.setting57)
			return false;
		if (setting58 != node.setting58)
			return false;
		if (setting59 != node.setting59)
			return false;
		if (setting60 != node.setting60)
			return false;
		if (setting61 != node.setting61)
			return false;
		if (setting62 != node.setting62)
			return false;
		if (setting63 != node.setting63)
			return false;
		if (setting64 != node.setting64)
			return false;
		if (setting65 != node.setting65)
			return false;
		if (setting66 != node.setting66)
			return false;
		if (setting67 != node.setting67)
			return false;
		if (setting68 != node.setting68)
			return false;
		if (setting69 != node.setting69)
			return false;
		if (setting70 != node.setting70)
			return false;
		if (setting71 != node.setting71)
			return false;
		if (setting72 != node.setting72)
			return false;
		if (setting73 != node.setting73)
			return false;
		if (setting74 != node.setting74)
			return false;
		if (setting75 != node.setting75)
			return false;
		if (setting76 != node.setting76)
			return false;
		if (setting77 != node.setting77)
			return false;
		if (setting78 != node.setting78)
			return false;
		if (setting79 != node.setting79)
			return false;
		if (setting80 != node.setting80)
			return false;
		if (setting81 != node.setting81)
			return false;
		if (setting82 != node.setting82)
			return false;
		if (setting83 != node.setting83)
			return false;
		if (setting84 != node.setting84)
			return false;
		if (setting85 != node.setting85)
			return false;
		if (setting86 != node.setting86)
			return false;
		if (setting87 != node.setting87)
			return false;
		if (setting88 != node.setting88)
			return false;
		if (setting89 != node.setting89)
			return false;
		if (setting90 != node.setting90)
			return false;
		if (setting91 != node.setting91)
			return false;
		if (setting92 != node.setting92)
			return false;
		if (setting93 != node.setting93)
			return false;
		if (setting94 != node.setting94)
			return false;
		if (setting95 != node.setting95)
			return false;
		if (setting96 != node.setting96)
			return false;
		if (setting97 != node.setting97)
			return false;
		if (setting98 != node.setting98)
			return false;
		if (setting99 != node.setting99)
			return false;
		if (setting100 != node.setting100)
			return false;
		if (setting101 != node.setting101)
			return false;
		if (setting102 != node.setting102)
			return false;
		if (setting103 != node.setting103)
			return false;
		if (setting104 != node.setting104)
			return false;
		if (setting105 != node.setting105)
			return false;
		if (setting106 != node.setting106)
			return false;
		if (setting107 != node.setting107)
			return false;
		if (setting108 != node.setting108)
			return false;
		if (setting109 != node.setting109)
			return false;
		if (setting110 != node.setting110)
			return false;
		if (setting111 != node.setting111)
			return false;
		if (setting112 != node.setting112)
			return false;
		if (setting113 != node.setting113)
			return false;
		if (setting114 != node.setting114)
			return false;
		if (setting115 != node.setting115)
			return false;
		if (setting116 != node.setting116)
			return false;
		if (setting117 != node.setting117)
			return false;
		if (setting118 != node.setting118)
			return false;
		if (setting119 != node.setting119)
			return false;
		if (setting120 != node.setting120)
			return false;
		if (setting121 != node.setting121)
			return false;
		if (setting122 != node.setting122)
			return false;
		if (setting123 != node.setting123)
			return false;
		if (setting124 != node.setting124)
			return false;
		if (setting125 != node.setting125)
			return false;
		if (setting126 != node.setting126)
			return false;
		if (setting127 != node.setting127)
			return false;
		if (setting128 != node.setting128)
			return false;
		if (setting129 != node.setting129)
			return false;
		if (setting130 != node.setting130)
			return false;
		if (setting131 != node.setting131)
			return false;
		if (setting132 != node.setting132)
			return false;
		// The message is compared last, with String.equals, so trailing spaces count: "Hi" differs
		// from "Hi" followed by 38 spaces, which is how a read-back message looks.
		if (!this.text2.equals(node.text2))
			return false;
		// Reached only when the superclass check, all 132 setting bytes and the message text have
		// matched.
		return true;
	}
}
