/*
 * Holds one synth pattern: up to eight tracks of data plus the pattern-wide name, tempo, gate,
 * swing, shuffle, length and loop points. It also keeps per-track volume, mute, delay, mixer,
 * envelope and filter values. finish allocates the arrays with defaults, and copy, read and write
 * all index those arrays directly. write and read walk the same fixed byte order: track data
 * first, then the settings, then a 100-byte zero tail. read takes each track's byte length from
 * its caller.
 */
package app.pattern;

import synth.effects.MixerSettings;
import synth.effects.RawData;
import synth.effects.Track;
import synth.effects.TrackCollection;

import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * EX Pattern data class
 */
public class Pattern extends TrackCollection {
	//flavor for drag and drop / clipboard
	public static final DataFlavor patternFlavor = new DataFlavor(Pattern.class, "EX Pattern");
	
	//pattern data
	private short tempo, swing, loopEnd;
	private byte gate, shuffle, length, loopStart;
	private byte[] volumes, mutes;
	private short[] delays, envelopes;
	private MixerSettings[] tracks;
	private RawData trackSettings;
	private int[] filters;
	
	/** 
	 * Create a new pattern
	 * 
	 * @param parent of this object
	 * @param index of this pattern
	 * 
	 */
	public Pattern(PatternCollection parent, int index) {
		super(parent, index);
		textLength = 8;
		
		flavors[0] = patternFlavor; //set up flavors
		finish(); //initialize
	}
	
	/**
	 * Clone this pattern
	 */
	public Object clone() {
		Pattern clone = new Pattern((PatternCollection)parent, index);
		
		copyPatternTo(clone);
		
		return clone;
	}
	
	/**
	 * Copies every field into an already constructed pattern whose arrays were allocated by its
	 * finish. Mixer settings, tracks and raw track settings are cloned rather than assigned. A
	 * track that is missing here leaves the target's slot as it was.
	 */
	public final void copyPatternTo(Pattern p) {
		p.parent = parent;
		p.index = index;
		p.text = new String(text);
		
		p.tempo = tempo;
		p.gate = gate;
		p.swing = swing;
		p.shuffle = shuffle;
		p.length = length;
		p.loopEnd = loopEnd;
		p.loopStart = loopStart;
		
		for(int i = 0; i < 8; i++) {
			p.volumes[i] = volumes[i];
			p.mutes[i] = mutes[i];
			p.delays[i] = delays[i];
			p.envelopes[i] = envelopes[i];
			p.filters[i] = filters[i];
			
			p.tracks[i] = (MixerSettings)this.tracks[i].clone();
			if(getTrack(i) != null) {
				p.setChild((Track)getTrack(i).clone(), i);				
			}
		}

		p.trackSettings = (RawData)trackSettings.clone();
		p.valid = true;
	}
	
	
	public boolean equals(Object o) {
		if(!super.equals(o)) return false;
		
		Pattern p = (Pattern)o;
		
		// Scalar fields are compared first, then the per-track arrays element by element, and the
		// first difference returns false.
		if(tempo != p.tempo) return false;
		if(gate != p.gate) return false;
		if(swing != p.swing) return false;
		if(shuffle != p.shuffle) return false;
		if(length != p.length) return false;
		if(loopEnd != p.loopEnd) return false;
		if(loopStart != p.loopStart) return false;
		if(!trackSettings.equals(p.trackSettings)) return false;
		
		for(int i = 0; i < 8; i++) {
			if(volumes[i] != p.volumes[i]) return false;
			if(mutes[i] != p.mutes[i]) return false;
			if(delays[i] != p.delays[i]) return false;
			if(!this.tracks[i].equals(p.tracks[i])) return false;
			if(envelopes[i] != p.envelopes[i]) return false;
			if(filters[i] != p.filters[i]) return false;
		}
		
		return true;
	}

	public final int getTrackCount() {
		return 8;
	}

	/**
	 * Get this pattern's ordinal display number
	 * 
	 * @return display number
	 */
	public final String getDisplayNumber() {
		StringBuffer number = new StringBuffer(50);
		
		// Two digits, one-based: index 4 gives "05" and index 9 gives "10".
		if(index < 9) number.append("0");
		number.append(index + 1);
		
		return number.toString();
	}
	
	/**
	 * Get this object's title
	 * 
	 * @return title
	 */
	public final String getTitle() {
		return "Pattern";
	}


	/**
	 * Write pattern to stream
	 * 
	 * @param stream the stream
	 * @throws IOException
	 */
	public final void write(OutputStream stream) throws IOException {
		// Only tracks that exist are written, so the size of this block varies. read relies on the
		// lengths passed to it to split the block again.
		for(int i = 0; i < 8; i++) {
			if(getTrack(i) != null)
				getTrack(i).write(stream);
		}
		
		// The name fills eight bytes, padded with spaces, so a four-character name gets four
		// spaces.
		stream.write(text.getBytes(StandardCharsets.ISO_8859_1));
		for(int i = text.length(); i < 8; i++) {
			stream.write(' ');
		}
		
		// Tempo is written big-endian in two bytes, so 1200 becomes 0x04 then 0xB0.
		stream.write((byte)(tempo >> 8));
		stream.write((byte)tempo);
		stream.write(gate);
		// Swing and loop end are shorts, but only their low byte is stored, matching the
		// single-byte reads.
		stream.write((byte)swing);
		stream.write(shuffle);
		stream.write(length);
		stream.write((byte)loopEnd);
		stream.write(loopStart);
		
		for(int i = 0; i < 8; i++) {
			stream.write(volumes[i]);
			stream.write(mutes[i]);			
			stream.write((byte) (delays[i] >> 8));
			stream.write((byte) delays[i]);
		}

		for(int i = 0; i < 8; i++) tracks[i].save(stream);
		for(int i = 0; i < 8; i++) stream.write((byte)envelopes[i]);
		
		trackSettings.save(stream);
		
		for(int i = 0; i < 8; i++) {
			stream.write((byte) (filters[i] >> 8)); //filter
			stream.write((byte) filters[i]);
		}
		
		for(int i = 0; i < 100; i++) stream.write(0);
		
		valid = false;
	}
	
	/**
	 * Read pattern from stream
	 * 
	 * @param stream the stream
	 * @param lengths of each track
	 * @throws IOException
	 */
	public final void read(BufferedInputStream stream, int[] lengths) throws IOException {
		for(int t = 0; t < 8; t++) {
			// A non-zero length means track data follows in the stream, and a Track is created if
			// the slot is empty. A zero length resets the existing track instead.
			if(lengths[t] != 0) {
				if(getTrack(t) == null) setChild(new Track(this, t), t);
				getTrack(t).read(stream, lengths[t]);			
			} else {
				getTrack(t).finish();
				getTrack(t).setIndex2(t);
			}
		}
		
		byte[] nameBytes = new byte[8];		
		stream.read(nameBytes, 0, 8);
		// All eight bytes become the name, so the padding spaces added by write are kept.
		text = new String(nameBytes, 0, 8, StandardCharsets.ISO_8859_1);		
		// stream.read returns 0–255, so the high byte shifts left without sign extension.
		tempo = (short) (stream.read() << 8);
		tempo |= (short) stream.read();
		gate = (byte) stream.read();
		swing = (short) stream.read();
		shuffle = (byte) stream.read();
		length = (byte) stream.read();
		loopEnd = (short) stream.read();
		loopStart = (byte) stream.read();
		
		for(int t = 0; t < 8; t++) {
			volumes[t] = (byte) stream.read();
			mutes[t] = (byte) stream.read();
			delays[t] = (short) (stream.read() << 8);
			delays[t] |= (short) stream.read();
		}

		for(int i = 0; i < 8; i++) tracks[i].load(stream);
		for(int i = 0; i < 8; i++) envelopes[i] = (short) stream.read();
		
		trackSettings.load(stream);
		
		for(int i = 0; i < 8; i++) {
			filters[i] = stream.read() << 8;
			filters[i] |= stream.read();
		}
		
		// Skips the 100 zero bytes that write appends.
		stream.skipNBytes(100);
	}
	
	
	/**
	 * Initialize this pattern
	 */
	public final void finish() {
		super.finish();
		
		text = "NewTrack";
		
		tempo = 1200;
		gate = 28;
		swing = 0; //swing off
		shuffle = 0; //shuffle off
		length = 4; //default length
		loopEnd = 255;
		loopStart = 0;
		
		volumes = new byte[8];
		mutes = new byte[8];
		delays = new short[8];
		envelopes = new short[8];
		filters = new int[8];

		tracks = new MixerSettings[8];
		
		for(int i = 0, env = 112; i < 8; i++, env++) { //set up each track with default values
			volumes[i] = (byte) 4;
			mutes[i] = 0; //unmuted
			delays[i] = 0; //no delay
			envelopes[i] = (short) env; //consecutive envelopes starting at 112
			filters[i] = (int) 65278;
			tracks[i] = new MixerSettings();
		}
		
		trackSettings = new RawData();
		
		valid = true;
	}
	
	
	public final boolean isEditable() {
		return true;
	}

	
	public final boolean isTopLevel() {
		return true;
	}
	
	
	public String toString() {
		return getDisplayNumber() + ": \"" + getText() + "\"";
	}

}
