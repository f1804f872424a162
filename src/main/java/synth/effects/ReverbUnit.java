/*
 * Stores the settings of one reverb unit as public fields and converts them to and from a fixed
 * 19-byte record. write and read walk the fields in the same order: thirteen single bytes, then
 * returnLevel and mix as big-endian 16-bit pairs, then wetLevel and volume. finish loads the
 * default parameter set, copyTo copies every field onto another unit, and equals compares all of
 * them after the superclass check.
 */
package synth.effects;

import common.synth.ElementNode;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ReverbUnit extends ElementNode {
	
	public byte type,
				decayTime,
				preDelay,
				roomSize,
				density,
				diffusion,
				highCut,
				lowCut,
				level,
				spread,
				gain,
				tone,
				filter,
				wetLevel;
	/**
	 * These two are ints because each is stored as two bytes, the high byte first.
	 */
	public int returnLevel,
				mix;
	
	public byte volume;
	
	public ReverbUnit(ElementNode parent, int index) {
		super(parent, index);
		
		// A text width of 0 means the unit holds no name.
		textLength = 0;
		finish();
	}
	
	@Override
	public Object clone() {
		ReverbUnit result = new ReverbUnit(parent, index);
		copyTo(result);
		return result;
	}

	public final void copyTo(ReverbUnit result) {
		super.copyTo(result);
		result.type = type;
		result.decayTime = decayTime;
		result.preDelay = preDelay;
		result.roomSize = roomSize;
		result.density = density;
		result.diffusion = diffusion;
		result.highCut = highCut;
		result.lowCut = lowCut;
		result.level = level;
		result.spread = spread;
		result.gain = gain;
		result.tone = tone;
		result.filter = filter;
		result.returnLevel = returnLevel;
		result.mix = mix;
		result.wetLevel = wetLevel;
		result.volume = volume;
	}

	/**
	 * The order must match read byte for byte; changing it shifts every later field for the
	 * reader.
	 */
	public final void write(OutputStream out) throws IOException {
		out.write(type);
		out.write(decayTime);
		out.write(preDelay);
		out.write(roomSize);
		out.write(density);
		out.write(diffusion);
		out.write(highCut);
		out.write(lowCut);
		out.write(level);
		out.write(spread);
		out.write(gain);
		out.write(tone);
		out.write(filter);
		// Default returnLevel 127 is written as 0 then 127.
		out.write((byte)(returnLevel >> 8));
		out.write((byte)returnLevel);
		out.write((byte)(mix >> 8));
		out.write((byte)mix);
		out.write(wetLevel);
		out.write(volume);
	}
	
	@Override
	public final String getTitle() {
		return "Reverb Unit";
	}

	public final void read(BufferedInputStream stream) throws IOException {
		type = (byte)stream.read();
		decayTime = (byte)stream.read();
		preDelay = (byte)stream.read();
		roomSize = (byte)stream.read();
		density = (byte)stream.read();
		diffusion = (byte)stream.read();
		highCut = (byte)stream.read();
		lowCut = (byte)stream.read();
		level = (byte)stream.read();
		spread = (byte)stream.read();
		gain = (byte)stream.read();
		tone = (byte)stream.read();
		filter = (byte)stream.read();
		// read gives an int from 0 to 255, so this rebuilds an unsigned 16-bit value; it is not a
		// sign-extended byte.
		returnLevel = stream.read() << 8;
		returnLevel |= stream.read();
		mix = stream.read() << 8;
		mix |= stream.read();
		wetLevel = (byte)stream.read();
		volume = (byte)stream.read();
	}

	@Override
	public void finish() {
		
		// just use default reverb params
		type = 1;
		decayTime = 18;
		preDelay = 10;
		roomSize = 13;
		density = 49;
		diffusion = 4;
		highCut = 50;
		lowCut = 8;
		level = 64;
		spread = 0;
		gain = 0;
		tone = 0;
		filter = 0;
		// returnLevel and mix are ints, so these defaults take two bytes each when written.
		returnLevel = 127;
		mix = 1;
		
		wetLevel = 127;
		volume = 64;
	}

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("Reverb Type: ");
		// type is used as a key to look up the display name of the reverb type.
		result.append(ReverbNames.getName(type));
		return result.toString();
	}

	@Override
	public boolean equals(Object other) {
		if (!super.equals(other)) return false;
		ReverbUnit that = (ReverbUnit)other;			
		if (type != that.type) return false;
		if (decayTime != that.decayTime) return false;
		if (preDelay != that.preDelay) return false;
		if (roomSize != that.roomSize) return false;
		if (density != that.density) return false;
		if (diffusion != that.diffusion) return false;
		if (highCut != that.highCut) return false;
		if (lowCut != that.lowCut) return false;
		if (level != that.level) return false;
		if (spread != that.spread) return false;
		if (gain != that.gain) return false;
		if (tone != that.tone) return false;
		if (filter != that.filter) return false;
		if (returnLevel != that.returnLevel) return false;
		if (mix != that.mix) return false;
		if (wetLevel != that.wetLevel) return false;
		if (volume != that.volume) return false;
		return true;
	}
}
