/*
 * Models one stored performance: a name, a category byte, 62 raw setting bytes and four child
 * nodes (arpeggiator, parts, effects units, scenes). The constructor builds the children, then
 * finish() loads power-on defaults into this node and each child. write() and read() move the data
 * through one fixed byte order that interleaves the setting bytes with the reverb, chorus,
 * arpeggiator and scene blocks, and the 16 parts come last; read() stops before the parts, so
 * readWithParts() is the counterpart of write(). The typed child fields mirror positions 0 to 3 of
 * the inherited children list, and copyTo() and setChild() refresh them from that list.
 */
package music.performance;

import common.Categories;
import common.synth.ElementNode;
import synth.effects.ArpeggiatorUnit;
import synth.effects.ChorusNames;
import synth.effects.ChorusUnit;
import synth.effects.ReverbNames;
import synth.effects.ReverbUnit;
import synth.effects.SceneCollection;
import synth.effects.SceneCollectionHolder;

import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Class Performance
 */

public class Performance extends ElementNode implements SceneCollectionHolder
{
	// Identity
	public static final DataFlavor flavor = new DataFlavor(Performance.class, "EX PERFORMANCE");

	// Parent: PerformanceCollection
	// Children:
	// ArpeggiatorUnit, PerformanceParts, EffectsUnits, PerformanceScenes
	private byte setting01, setting02, setting03, setting04, setting05, setting06, setting07;
	/**
	 * The settings have no structure of their own: each is one byte in the stored record, and the
	 * numbering follows the stream order in read() and write(), where they fall into the groups
	 * 01–02, 03, 04–42 and 43–62 around the child blocks.
	 */
	private byte setting08, setting09, setting10, setting11, setting12, setting13, setting14, setting15;
	private byte setting16, setting17, setting18, setting19, setting20, setting21, setting22, setting23;
	private byte setting24, setting25, setting26, setting27, setting28, setting29, setting30, setting31;
	private byte setting32, setting33, setting34, setting35, setting36, setting37, setting38, setting39;
	private byte setting40, setting41, setting42, setting43, setting44, setting45, setting46, setting47;
	private byte setting48, setting49, setting50, setting51, setting52, setting53, setting54, setting55;
	private byte setting56, setting57, setting58, setting59, setting60, setting61, setting62;
	/**
	 * These four fields point at the same objects as the children list; replacing a child without
	 * going through setChild() would leave the field pointing at the old node, and serialization
	 * would use the stale one.
	 */
	private ArpeggiatorUnit arpeggiator;
	private PerformanceParts parts;
	private EffectsUnits effects;
	private PerformanceScenes scenes;

	/**
	 * Constructor
	 */

	public Performance(ElementNode parent, int index)
	{
		super(parent, index);

		// Aspect
		textLength = 12;

		// Data flavor
		flavors[0] = flavor;

		// Create Children
		effects = new EffectsUnits(this);
		// Creation order differs from insertion order below; only the addChild() order fixes the
		// list positions.
		arpeggiator = new ArpeggiatorUnit(this, 0);
		scenes = new PerformanceScenes(this);
		parts = new PerformanceParts(this);

		// Insertion order gives arpeggiator index 0, parts 1, effects 2 and scenes 3; copyTo()
		// reads the children back by these indices and setScenes() writes to index 3, so
		// reordering these calls breaks both.
		addChild(arpeggiator);
		addChild(parts);
		addChild(effects);
		addChild(scenes);

		// finish() calls finish() on all four children, so it can only run after they exist; valid
		// is then cleared for this node after the defaults are in place.
		finish();
		valid = false;
	}

	/**
	 * Deep Clone
	 * 
	 * @return ElementNode complete with children and text
	 */

	public Object clone()
	{
		// Create object
		Performance clone = new Performance(parent, index);

		// Copy data
		copyTo(clone);

		// Return copy
		return clone;
	}

	/**
	 * Copy settings and child references into a clone
	 * 
	 * @param clone
	 *            recipient
	 */

	public final void copyTo(Performance clone)
	{
		// Copy super class data including flavor, text and attributes
		super.copyTo(clone);

		// Copy data
		clone.setting01 = setting01;
		clone.setting02 = setting02;
		clone.setting03 = setting03;
		clone.setting04 = setting04;
		clone.setting05 = setting05;
		clone.setting06 = setting06;
		clone.setting07 = setting07;
		clone.setting08 = setting08;
		clone.setting09 = setting09;
		clone.setting10 = setting10;
		clone.setting11 = setting11;
		clone.setting12 = setting12;
		clone.setting13 = setting13;
		clone.setting14 = setting14;
		clone.setting15 = setting15;
		clone.setting16 = setting16;
		clone.setting17 = setting17;
		clone.setting18 = setting18;
		clone.setting19 = setting19;
		clone.setting20 = setting20;
		clone.setting21 = setting21;
		clone.setting22 = setting22;
		clone.setting23 = setting23;
		clone.setting24 = setting24;
		clone.setting25 = setting25;
		clone.setting26 = setting26;
		clone.setting27 = setting27;
		clone.setting28 = setting28;
		clone.setting29 = setting29;
		clone.setting30 = setting30;
		clone.setting31 = setting31;
		clone.setting32 = setting32;
		clone.setting33 = setting33;
		clone.setting34 = setting34;
		clone.setting35 = setting35;
		clone.setting36 = setting36;
		clone.setting37 = setting37;
		clone.setting38 = setting38;
		clone.setting39 = setting39;
		clone.setting40 = setting40;
		clone.setting41 = setting41;
		clone.setting42 = setting42;
		clone.setting43 = setting43;
		clone.setting44 = setting44;
		clone.setting45 = setting45;
		clone.setting46 = setting46;
		clone.setting47 = setting47;
		clone.setting48 = setting48;
		clone.setting49 = setting49;
		clone.setting50 = setting50;
		clone.setting51 = setting51;
		clone.setting52 = setting52;
		clone.setting53 = setting53;
		clone.setting54 = setting54;
		clone.setting55 = setting55;
		clone.setting56 = setting56;
		clone.setting57 = setting57;
		clone.setting58 = setting58;
		clone.setting59 = setting59;
		clone.setting60 = setting60;
		clone.setting61 = setting61;
		clone.setting62 = setting62;

		// Update children
		clone.arpeggiator = (ArpeggiatorUnit) clone.children.get(0);
		// The clone's child fields are re-read from the clone's own children list after
		// super.copyTo(), using the fixed 0–3 positions from the constructor, rather than copied
		// from this object's fields.
		clone.parts = (PerformanceParts) clone.children.get(1);
		clone.effects = (EffectsUnits) clone.children.get(2);
		clone.scenes = (PerformanceScenes) clone.children.get(3);
	}

	/**
	 * Encode for storage
	 * 
	 * @param stream
	 *            recipient
	 */

	public final void write(OutputStream stream) throws IOException
	{
		// Name
		stream.write(text.getBytes(StandardCharsets.ISO_8859_1));

		// Padding
		for (int i = text.length(); i < 12; i++) stream.write(' ');

		// Port
		stream.write((byte) category);

		// Common Settings
		stream.write(setting01);
		// OutputStream.write(int) writes the low 8 bits, so a negative setting round-trips:
		// setting07's default of -57 goes out as 199 and read() casts it back to -57.
		stream.write(setting02);

		// Reverb
		effects.getReverb().write(stream);

		// Chorus
		stream.write(setting03);
		// setting03 is written just before the chorus block and read back at the same point, so it
		// belongs to that position in the record, not to the first common group.
		effects.getChorus().save(stream);

		// Arpeggiator Variant
		arpeggiator.saveVariant(stream);

		// Settings 04 through 42, 39 bytes, sit between the arpeggiator variant and the full
		// arpeggiator data; read() takes them back in the same place.
		stream.write(setting04);
		stream.write(setting05);
		stream.write(setting06);
		stream.write(setting07);
		stream.write(setting08);
		stream.write(setting09);
		stream.write(setting10);
		stream.write(setting11);
		stream.write(setting12);
		stream.write(setting13);
		stream.write(setting14);
		stream.write(setting15);
		stream.write(setting16);
		stream.write(setting17);
		stream.write(setting18);
		stream.write(setting19);
		stream.write(setting20);
		stream.write(setting21);
		stream.write(setting22);
		stream.write(setting23);
		stream.write(setting24);
		stream.write(setting25);
		stream.write(setting26);
		stream.write(setting27);
		stream.write(setting28);
		stream.write(setting29);
		stream.write(setting30);
		stream.write(setting31);
		stream.write(setting32);
		stream.write(setting33);
		stream.write(setting34);
		stream.write(setting35);
		stream.write(setting36);
		stream.write(setting37);
		stream.write(setting38);
		stream.write(setting39);
		stream.write(setting40);
		stream.write(setting41);
		stream.write(setting42);

		// The full arpeggiator block follows setting42 and precedes the scenes; its size is
		// whatever ArpeggiatorUnit.save() writes, and load() in read() must consume the same
		// amount.
		arpeggiator.save(stream);

		// Scenes
		for (int i = 0; i < scenes.getChildCount(); i++) scenes.getScene(i).write(stream);

		// Common Settings
		stream.write(setting43);
		// Settings 43 through 62, 20 bytes, close the non-part portion; read() ends here, which is
		// why readWithParts() can continue straight into the parts.
		stream.write(setting44);
		stream.write(setting45);
		stream.write(setting46);
		stream.write(setting47);
		stream.write(setting48);
		stream.write(setting49);
		stream.write(setting50);
		stream.write(setting51);
		stream.write(setting52);
		stream.write(setting53);
		stream.write(setting54);
		stream.write(setting55);
		stream.write(setting56);
		stream.write(setting57);
		stream.write(setting58);
		stream.write(setting59);
		stream.write(setting60);
		stream.write(setting61);
		stream.write(setting62);

		// valid is cleared both before and after the parts are written, matching read(), which
		// also clears it.
		valid = false;

		// Parts
		for (int i = 0; i < parts.getChildCount(); i++) parts.getPart(i).writeTo(stream);

		// Parts are written after every setting and scene, in child order; readWithParts() reads
		// them back in the same order.
		valid = false;
	}

	/**
	 * Get Slot Name e.g.: A01
	 * 
	 * @return slot name
	 */

	public final String slotName()
	{
		// A local copy is reduced, so the bank offset can be folded away without touching the
		// field; e.g. index 130 becomes 2, giving c[0] = 'A' and slot 3, so "A03".
		int index = this.index;

		char c[] = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H' };
		final StringBuffer s = new StringBuffer(50);
		// Indices 128 and above map onto the same letter range as 0 to 127; the eight letters
		// cover 8 × 16 = 128 slots.
		if (this.index >= 128) index -= 128;
		s.append(c[index / 16]);
		// Pads single-digit slot numbers: index 37 gives letter c[2] = 'C', 37 % 16 = 5 is below 9
		// so "0" is added, then 6, so "C06".
		if (index % 16 < 9) s.append("0");
		s.append((index % 16) + 1);
		return s.toString();
	}

	/**
	 * Get Preset Value from Arpeggiator
	 * 
	 * @return preset value
	 */

	public final int getArpeggioNumber()
	{
		// The performance stores no arpeggio number of its own; it is the arpeggiator child's
		// preset index.
		return arpeggiator.getPresetIndex();
	}

	/**
	 * Get Arpeggiator
	 * 
	 * @return arpeggiator
	 */

	public final ArpeggiatorUnit getArpeggiator()
	{
		return arpeggiator;
	}

	/**
	 * Category Name
	 * 
	 * @return name of the category
	 */

	public final String getCategoryName()
	{
		// category doubles as the port byte in the stored record, so this name lookup reads the
		// same value write() emits after the name.
		return Categories.getCategoryName(category);
	}

	/**
	 * Get Chorus Unit
	 * 
	 * @return Unit
	 */

	public final ChorusUnit getChorus()
	{
		return effects.getChorus();
	}

	/**
	 * Chorus Type
	 * 
	 * @return Type
	 */

	public final int getChorusType()
	{
		// The chorus and reverb getters go through the effects child each call, so after
		// setChild() swaps in a new EffectsUnits they reflect the new units.
		return (effects.getChorus().type);
	}

	/**
	 * Chorus Type
	 * 
	 * @return Type Name
	 */

	public final String getChorusName()
	{
		return ChorusNames.getName(effects.getChorus().type);
	}

	/**
	 * Get Effects Units
	 * 
	 * @return effects
	 */

	public final EffectsUnits getEffects()
	{
		return effects;
	}

	/**
	 * Get a qualifying string to identify us in TreeBrowser etc. e.g.: 001 (A01)
	 * 
	 * @return short index
	 */

	public final String getDisplayNumber()
	{
		// Unlike slotName(), there is no fold for indices of 128 and above, so c[index / 16] needs
		// index below 128.
		int index = this.index;
		char c[] = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H' };
		final StringBuffer s = new StringBuffer(50);
		// Builds a three-digit number plus slot: index 5 gets "00" then 6, "006 (A06)"; index 37
		// gets one "0" then 38, "038 (C06)"; index 120 gets no padding, "121 (H09)".
		if (index < 9) s.append("0");
		if (index < 99) s.append("0");
		s.append(index + 1);
		s.append(" (");
		s.append(c[index / 16]);
		if (index % 16 < 9) s.append("0");
		s.append((index % 16) + 1);
		s.append(")");
		return s.toString();
	}

	/**
	 * Get Performance Part
	 * 
	 * @return part
	 */

	public final PerformancePart getPart(int index)
	{
		return parts.getPart(index);
	}

	/**
	 * Get Performance Parts
	 * 
	 * @return parts
	 */

	public final PerformanceParts getParts()
	{
		return parts;
	}

	/**
	 * Aspect: Title for display
	 * 
	 * @return title
	 */

	public final String getTitle()
	{
		// Returns a fixed title; per-instance text comes from toString().
		return "Performance";
	}

	/**
	 * Reverb Unit
	 * 
	 * @return Unit
	 */

	public final ReverbUnit getReverb()
	{
		return (effects.getReverb());
	}

	/**
	 * Reverb Type
	 * 
	 * @return Type
	 */

	public final int getReverbValue()
	{
		// Returns the raw type code; getReverbName() maps the same code to text through
		// ReverbNames.
		return (effects.getReverb().type);
	}

	/**
	 * Reverb Type
	 * 
	 * @return Type Name
	 */

	public final String getReverbName()
	{
		return ReverbNames.getName(effects.getReverb().type);
	}

	/**
	 * Get Scene collection
	 * 
	 * @return scenes
	 */

	public final SceneCollection getScenes()
	{
		// Returned as the SceneCollection interface type required by SceneCollectionHolder.
		return scenes;
	}

	/**
	 * Read Complete object settings NOT including children
	 * 
	 * @param source
	 *            settings
	 */

	public final void read(BufferedInputStream source) throws IOException
	{
		// Name
		byte buf[] = new byte[12];
		// The name field is always 12 bytes in the stream, whatever the stored text length.
		source.read(buf, 0, 12);
		// ISO-8859-1 maps each byte to exactly one char, so text is always 12 characters long
		// after reading, trailing padding included.
		text = new String(buf, 0, 12, StandardCharsets.ISO_8859_1);
		// Zero bytes become spaces, so names padded with NULs display and re-save the same as
		// space-padded ones.
		text = text.replace('\0', ' ');

		// Port
		category = (byte) source.read();

		// Common Settings
		setting01 = (byte) source.read();
		// At end of stream read() returns -1, which the cast stores as the byte -1; no error is
		// raised for a short record.
		setting02 = (byte) source.read();

		// Reverb
		effects.getReverb().read(source);

		// Chorus
		setting03 = (byte) source.read();
		// The chorus unit uses load()/save() while the reverb uses read()/write(); each pair must
		// stay matched with its counterpart in write().
		effects.getChorus().load(source);

		// Arpeggiator Variant
		arpeggiator.loadVariant(source);

		setting04 = (byte) source.read();
		setting05 = (byte) source.read();
		setting06 = (byte) source.read();
		setting07 = (byte) source.read();
		setting08 = (byte) source.read();
		setting09 = (byte) source.read();
		setting10 = (byte) source.read();
		setting11 = (byte) source.read();
		setting12 = (byte) source.read();
		setting13 = (byte) source.read();
		setting14 = (byte) source.read();
		setting15 = (byte) source.read();
		setting16 = (byte) source.read();
		setting17 = (byte) source.read();
		setting18 = (byte) source.read();
		setting19 = (byte) source.read();
		setting20 = (byte) source.read();
		setting21 = (byte) source.read();
		setting22 = (byte) source.read();
		setting23 = (byte) source.read();
		setting24 = (byte) source.read();
		setting25 = (byte) source.read();
		setting26 = (byte) source.read();
		setting27 = (byte) source.read();
		setting28 = (byte) source.read();
		setting29 = (byte) source.read();
		setting30 = (byte) source.read();
		setting31 = (byte) source.read();
		setting32 = (byte) source.read();
		setting33 = (byte) source.read();
		setting34 = (byte) source.read();
		setting35 = (byte) source.read();
		setting36 = (byte) source.read();
		setting37 = (byte) source.read();
		setting38 = (byte) source.read();
		setting39 = (byte) source.read();
		setting40 = (byte) source.read();
		setting41 = (byte) source.read();
		setting42 = (byte) source.read();

		// Must consume exactly what arpeggiator.save() produced, or every following scene and
		// setting is read from the wrong offset.
		arpeggiator.load(source);

		// Scene
		for (int i = 0; i < scenes.getChildCount(); i++) scenes.getScene(i).read(source);

		// Common Settings
		setting43 = (byte) source.read();
		setting44 = (byte) source.read();
		setting45 = (byte) source.read();
		setting46 = (byte) source.read();
		setting47 = (byte) source.read();
		setting48 = (byte) source.read();
		setting49 = (byte) source.read();
		setting50 = (byte) source.read();
		setting51 = (byte) source.read();
		setting52 = (byte) source.read();
		setting53 = (byte) source.read();
		setting54 = (byte) source.read();
		setting55 = (byte) source.read();
		setting56 = (byte) source.read();
		setting57 = (byte) source.read();
		setting58 = (byte) source.read();
		setting59 = (byte) source.read();
		setting60 = (byte) source.read();
		setting61 = (byte) source.read();
		setting62 = (byte) source.read();

		// Parts are not read here; the stream is left positioned at the first part for
		// readWithParts().
		valid = false;
	}

	/**
	 * Read Complete object settings including children
	 * 
	 * @param source
	 *            settings
	 */

	public final void readWithParts(BufferedInputStream source) throws IOException
	{
		// Reads the settings first, then the 16 parts in child order, mirroring write() exactly.
		read(source);
		for (int i = 0; i < parts.getChildCount(); i++) parts.getPart(i).readFrom(source);
	}

	/**
	 * Reassert power on defaults
	 */

	public final void finish()
	{
		// Global name and flags

		text = new String("Init Perform");
		category = 0;

		// These values become the state of a fresh performance; finish() then resets the children
		// too, and parts.finish() replaces all 16 parts with new ones, so calling this after
		// loading discards the loaded parts.
		setting01 = 127;
		setting02 = 1;
		setting03 = 0;
		setting04 = 0;
		setting05 = 0;
		setting06 = 0;
		// Negative literals are stored as signed bytes and written as their unsigned value, -57
		// becoming 199.
		setting07 = (byte) -57;
		setting08 = (byte) 64;
		setting09 = (byte) -57;
		setting10 = (byte) 64;
		setting11 = (byte) -57;
		setting12 = (byte) 64;
		setting13 = (byte) 13;
		setting14 = (byte) -57;
		setting15 = (byte) 64;
		setting16 = (byte) 4;
		setting17 = (byte) -57;
		setting18 = (byte) 64;
		setting19 = (byte) 2;
		setting20 = (byte) -57;
		setting21 = (byte) 64;
		setting22 = (byte) 22;
		setting23 = (byte) -57;
		// 64 | 128 is 192, which fits a byte only as -64; the cast keeps the bit pattern that
		// write() emits.
		setting24 = (byte) (64 | 128);
		setting25 = (byte) 16;
		setting26 = (byte) -57;
		setting27 = (byte) 64;
		setting28 = (byte) 17;
		setting29 = (byte) -57;
		setting30 = (byte) 64;
		setting31 = (byte) 18;
		setting32 = (byte) -57;
		setting33 = (byte) 64;
		setting34 = (byte) 19;
		setting35 = (byte) -57;
		setting36 = (byte) 64;
		setting37 = (byte) 20;
		setting38 = (byte) -57;
		setting39 = (byte) 64;
		setting40 = (byte) 21;
		setting41 = (byte) -57;
		setting42 = (byte) 64;
		setting43 = 1;
		// 128 is out of byte range; the cast stores -128, written back as 128.
		setting44 = (byte) 128;
		setting45 = (byte) 127;
		setting46 = (byte) 64;
		setting47 = (byte) 127;
		setting48 = (byte) 127;
		setting49 = (byte) 64;
		setting50 = (byte) 64;
		setting51 = (byte) 64;
		setting52 = (byte) 64;
		setting53 = (byte) 64;
		setting54 = (byte) 64;
		setting55 = (byte) 64;
		setting56 = (byte) 64;
		setting57 = 0;
		setting58 = 0;
		setting59 = (byte) 64;
		setting60 = (byte) 64;
		setting61 = (byte) 64;
		setting62 = (byte) 64;

		// Parts

		parts.finish();

		// Effects

		effects.finish();

		// Arpeggiator

		arpeggiator.finish();

		// Scenes

		scenes.finish();
	}

	/**
	 * Locking
	 * 
	 * @return yes
	 */

	public final boolean isEditable()
	{
		// Always true here; no locking state is consulted.
		return true;
	}

	/**
	 * See interface
	 * 
	 * @return yes
	 */

	public final boolean isTopLevel()
	{
		// Always true, marking this node as a top-level item.
		return true;
	}

	/**
	 * Set Arpeggiator Value
	 * 
	 * @param value
	 *            arpeggiator type
	 */

	public final void setArpeggioNumber(int value)
	{
		// Sets valid to true, whereas the constructor, read() and write() all set it to false.
		arpeggiator.setPresetIndex(value);
		valid = true;
	}

	/*
	 * --------------------------------------------------------------------------------------------------------------------------- Basis Functions
	 * ---------------------------------------------------------------------------------------------------------------------------
	 */

	/**
	 * Set Child
	 * 
	 * @param n
	 *            node to add
	 * @param at
	 *            position to add at
	 */

	public final void setChild(ElementNode n, int at)
	{
		// The typed field is chosen by the runtime class of n, not by the position at, so a
		// replacement keeps its field current wherever it lands; a node of none of these four
		// types only changes the list.
		super.setChild(n, at);

		// Only the first matching type is applied; each child class checked here is distinct, so
		// at most one field changes per call.
		if (n instanceof PerformanceParts) parts = (PerformanceParts) n;
		else if (n instanceof EffectsUnits) effects = (EffectsUnits) n;
		else if (n instanceof ArpeggiatorUnit) arpeggiator = (ArpeggiatorUnit) n;
		else if (n instanceof PerformanceScenes) scenes = (PerformanceScenes) n;
	}

	/**
	 * Set scenes
	 * 
	 * @param n
	 *            node to add
	 */

	public final void setScenes(SceneCollection n)
	{
		// Slot 3 is where the constructor placed the scenes; the scenes field is refreshed only
		// when n is a PerformanceScenes, since setChild() tests that class.
		setChild(n, 3);
	}

	/**
	 * Get our title for tree display and analysis reporting
	 * 
	 * @return name
	 */

	public String toString()
	{
		// Example for index 37: "038 (C06)", two spaces, the category name, a colon and the name
		// text, which keeps its padding spaces after read().
		return (getDisplayNumber() + "  " + Categories.getCategoryName(category) + ": " + getText());
	}

	/**
	 * Compare
	 * 
	 * @param o item for compare
	 * @return yes if contents are jointly equal
	 */

	public boolean equals(Object o)
	{
		// The inherited comparison runs first; after it, the 62 setting bytes are compared in
		// order and the first mismatch returns false.
		if (!super.equals(o)) return (false);
		Performance e = (Performance) o;
		if (setting01 != e.setting01) return (false);
		if (setting02 != e.setting02) return (false);
		if (setting03 != e.setting03) return (false);
		if (setting04 != e.setting04) return (false);
		if (setting05 != e.setting05) return (false);
		if (setting06 != e.setting06) return (false);
		if (setting07 != e.setting07) return (false);
		if (setting08 != e.setting08) return (false);
		if (setting09 != e.setting09) return (false);
		if (setting10 != e.setting10) return (false);
		if (setting11 != e.setting11) return (false);
		if (setting12 != e.setting12) return (false);
		if (setting13 != e.setting13) return (false);
		if (setting14 != e.setting14) return (false);
		if (setting15 != e.setting15) return (false);
		if (setting16 != e.setting16) return (false);
		if (setting17 != e.setting17) return (false);
		if (setting18 != e.setting18) return (false);
		if (setting19 != e.setting19) return (false);
		if (setting20 != e.setting20) return (false);
		if (setting21 != e.setting21) return (false);
		if (setting22 != e.setting22) return (false);
		if (setting23 != e.setting23) return (false);
		if (setting24 != e.setting24) return (false);
		if (setting25 != e.setting25) return (false);
		if (setting26 != e.setting26) return (false);
		if (setting27 != e.setting27) return (false);
		if (setting28 != e.setting28) return (false);
		if (setting29 != e.setting29) return (false);
		if (setting30 != e.setting30) return (false);
		if (setting31 != e.setting31) return (false);
		if (setting32 != e.setting32) return (false);
		if (setting33 != e.setting33) return (false);
		if (setting34 != e.setting34) return (false);
		if (setting35 != e.setting35) return (false);
		if (setting36 != e.setting36) return (false);
		if (setting37 != e.setting37) return (false);
		if (setting38 != e.setting38) return (false);
		if (setting39 != e.setting39) return (false);
		if (setting40 != e.setting40) return (false);
		if (setting41 != e.setting41) return (false);
		if (setting42 != e.setting42) return (false);
		if (setting43 != e.setting43) return (false);
		if (setting44 != e.setting44) return (false);
		if (setting45 != e.setting45) return (false);
		if (setting46 != e.setting46) return (false);
		if (setting47 != e.setting47) return (false);
		if (setting48 != e.setting48) return (false);
		if (setting49 != e.setting49) return (false);
		if (setting50 != e.setting50) return (false);
		if (setting51 != e.setting51) return (false);
		if (setting52 != e.setting52) return (false);
		if (setting53 != e.setting53) return (false);
		if (setting54 != e.setting54) return (false);
		if (setting55 != e.setting55) return (false);
		if (setting56 != e.setting56) return (false);
		if (setting57 != e.setting57) return (false);
		if (setting58 != e.setting58) return (false);
		if (setting59 != e.setting59) return (false);
		if (setting60 != e.setting60) return (false);
		if (setting61 != e.setting61) return (false);
		if (setting62 != e.setting62) return (false);
		return (true);
	}
}
