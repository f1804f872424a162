/*
 * Holds one arpeggio pattern and converts it to and from a fixed binary layout. The pattern has a
 * name, eight single-byte parameters, four steps, four gates, an LFO block and four 16-bit
 * pitches, beside the four tracks it inherits. write emits the tracks first and then the pattern
 * fields. read expects the same order, with the track sizes supplied by the caller. finish resets
 * every field to the "Init Arp" defaults and allocates the per-step arrays, so it must run before
 * any copy, read or write.
 */
package synth.arpeggio;

import synth.effects.MixerSettings;
import synth.effects.RawData;
import synth.effects.Track;
import synth.effects.TrackCollection;

import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class Arpeggio extends TrackCollection {

	private byte rate;
	private byte start;
	private byte length;
	private byte direction;
	private byte swing;
	private byte gateTime;
	private byte velocity;
	private byte hold;
	/**
	 * steps, gates and pitches each hold four entries, indexed like the four track slots, and are
	 * allocated anew by finish.
	 */
	private MixerSettings[] steps;
	private byte[] gates;
	private RawData lfo;
	private int[] pitches;

	/**
	 * The superclass constructor already fills four empty track slots; this constructor sets the
	 * name width to 8 and runs finish again so the arrays and defaults exist.
	 */
	public Arpeggio(ArpeggioCollection parent, int index) {
		super(parent, index);
		
		textLength = 8;
		flavors[0] = flavor;

		finish();
	}

	@Override
	public Object clone() {
		Arpeggio result = new Arpeggio((ArpeggioCollection)parent, index);
		copyTo(result);
		return result;
	}

	/**
	 * Deep copy: steps, the LFO block and each non-null track are cloned rather than shared, so
	 * edits to the copy leave this pattern untouched.
	 */
	public final void copyTo(Arpeggio result) {
		result.index = index;
		result.text = new String(text);
		
		result.rate = rate;
		result.start = start;
		result.length = length;
		result.direction = direction;
		result.swing = swing;
		result.gateTime = gateTime;
		result.velocity = velocity;		
		result.hold = hold;
		
		for (int i = 0; i < 4; i++)
		{				
			result.gates[i] = gates[i];
			result.pitches[i] = pitches[i];
			result.steps[i] = (MixerSettings)steps[i].clone();
			
			if (getTrack(i) != null) {
				result.setChild((Track)getTrack(i).clone(), i);
			}
		}
		
		result.lfo = (RawData)lfo.clone();
		result.valid = true;		
		result.parent = parent;
	}
	
	@Override
	public boolean equals(Object other) {
		if (!super.equals(other)) return false;
		Arpeggio that = (Arpeggio)other;
		if (!lfo.equals(that.lfo)) return false;
		if (this.rate != that.rate) return false;
		if (this.start != that.start) return false;
		if (this.length != that.length) return false;
		if (this.direction != that.direction) return false;
		if (this.swing != that.swing) return false;
		if (this.gateTime != that.gateTime) return false;
		if (this.velocity != that.velocity) return false;
		if (this.hold != that.hold) return false;

		for (int i=0; i < 4; i++)
		{
			if (!steps[i].equals(that.steps[i])) return false;
			if (pitches[i] != that.pitches[i]) return false;
		}
		
		return true;
	}

	/**
	 * Byte order here must match read exactly: track bytes, an 8-byte name, eight parameters,
	 * steps, gates, the LFO block, pitches, then padding.
	 */
	public final void write(OutputStream out) throws IOException {
		for (int i = 0; i < 4; i++) {
			if (getTrack(i) != null) {
				getTrack(i).write(out);
			}
		}
		
		// ISO-8859-1 maps each char to one byte, so a 5-char name gives 5 bytes plus 3 spaces of
		// padding.
		out.write(text.getBytes(StandardCharsets.ISO_8859_1)); // name
		for (int i = text.length(); i < 8; i++) { // name padded out with spaces
			out.write(32);
		}
		
		out.write(rate);
		out.write(start);
		out.write(length);
		out.write(direction);
		out.write(swing);
		out.write(gateTime);
		out.write(velocity);
		out.write(hold);
		
		for (int i = 0; i < 4; i++)
			steps[i].save(out);
		for (int i = 0; i < 4; i++)
			out.write(gates[i]);
		
		lfo.save(out);
		
		for (int i = 0; i < 4; i++) {
			// Big-endian 16-bit: 65278 is written as 254 then 254, and read rebuilds it as 254 <<
			// 8 | 254.
			out.write((byte)(pitches[i] >> 8));
			out.write((byte)pitches[i]);
		}
		
		// An 80-byte zero trailer keeps the record at its fixed size; read skips the same 80
		// bytes.
		for (int i = 0; i < 80; i++)
			out.write((byte)0);
		
		valid = false;
	}
	
	@Override
	final public int getTrackCount() {
		return 4;
	}

	@Override
	final public String getDisplayNumber() {
		StringBuffer buffer = new StringBuffer(50);
		
		// Gives a two-digit number from the zero-based index: 0 becomes "01", 8 becomes "09", 9
		// becomes "10".
		if (index < 9) {
			buffer.append("0"); // leading zero
		}
		
		buffer.append(index + 1);
		
		return buffer.toString();
	}

	@Override
	final public String getTitle() {
		return "Arpeggio";
	}	

	/**
	 * sizes[i] is the byte length of track i in the stream; a size of zero reads nothing for that
	 * slot.
	 */
	public final void read(BufferedInputStream in, int[] sizes) throws IOException {
		for (int i = 0; i < 4; i++) {
			if (sizes[i] != 0) {			
				if (getTrack(i) == null) {
					setChild(new Track(this, i), i);
				}
				getTrack(i).read(in, sizes[i]);
			} else {
				// finish resets the track index to 0, so setIndex2 puts back the slot position i.
				getTrack(i).finish();
				getTrack(i).setIndex2(i);
			}
		}
		
		byte[] nameBytes = new byte[8];
		in.read(nameBytes, 0, 8);
		// All 8 bytes are kept, so trailing padding spaces stay part of the name.
		text = new String(nameBytes, 0, 8, StandardCharsets.ISO_8859_1);
		
		rate = (byte)in.read();
		start = (byte)in.read();
		length = (byte)in.read();
		direction = (byte)in.read();
		swing = (byte)in.read();
		gateTime = (byte)in.read();
		velocity = (byte)in.read();
		hold = (byte)in.read();
		
		for (int i = 0; i < 4; i++)
			steps[i].load(in);
		
		for (int i = 0; i < 4; i++)
			gates[i] = (byte)in.read();
		
		lfo.load(in);
		
		for (int i = 0; i < 4; i++) {
			// read returns 0 to 255 here, so the shift and OR build an unsigned value from 0 to
			// 65535.
			pitches[i] = in.read() << 8;
			pitches[i] |= in.read();
		}
		
		in.skipNBytes(80);
	}

	@Override
	public final void finish() {
		super.finish();
		
		text = "Init Arp";
		rate = 4;
		// out.write keeps the low 8 bits, so -80 is stored as 176, and casting 176 back to byte
		// restores -80.
		start = -80;
		length = 28;
		direction = 0;
		swing = 0;
		gateTime = 3;
		velocity = 15;
		hold = 0;
		
		steps = new MixerSettings[4];
		gates = new byte[4];
		pitches = new int[4];
				
		for (int i = 0; i < 4; i++) {
			gates[i] = 0;
			pitches[i] = 65278;	// 0xFEFE, as the two bytes stored read back
			steps[i] = new MixerSettings();
		}
		
		lfo = new RawData();
		
		valid = true;
	}

	@Override
	final public boolean isEditable() {
		return true;
	}

	@Override
	final public boolean isTopLevel() {
		return true;
	}
	
	@Override
	public String toString() {
		return getDisplayNumber() + ": \"" + getText() + "\"";
	}

	public static final DataFlavor flavor = new DataFlavor(Arpeggio.class, "EX Arpeggio");  
}
