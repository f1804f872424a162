/*
 * Holds one track as an opaque byte block of any length, where null means an empty track. read
 * allocates a buffer of exactly the given size and fills it from the stream; write emits the bytes
 * unchanged and writes nothing when empty. clone copies the array rather than sharing it, and
 * equals compares the contents byte by byte, with null matching only null.
 */
package synth.effects;

import common.synth.ElementNode;

import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Track extends ElementNode {
	
	/**
	 * The array is package-private so TrackCollection can test it directly when counting used
	 * tracks.
	 */
	byte[] data;
		
	public Track(TrackCollection parent, int index) {
		super(parent, index);
		
		flavors[0] = flavor;
		
		this.data = null;
	}
	
	@Override
	public Object clone() {
		Track result = new Track((TrackCollection)parent, index);
		if (data != null)
			result.data = (byte[])data.clone();
		else
			result.data = null;
		// Restores the index explicitly, so the clone keeps the source position whatever the
		// constructor sets.
		result.index = index;
		return result;		
	}

	@Override
	public boolean equals(Object other)
	{		
		if (!super.equals(other)) return false;
		Track that = (Track)other;
		
		if (this.data == null)
		{
			if (that.data != null) return false;
		}
		else
		{
			if (that.data == null) return false;
			// Arrays of different lengths can never be equal, which rules them out before the byte
			// loop.
			if (this.data.length != that.data.length) return false;
			
			for (int i = 0; i < this.data.length; i++)
			{
				if (this.data[i] != that.data[i]) return false;
			}
		}
				
		return true;
	}
	
	public final void write(OutputStream out) throws IOException {
		if (data != null)
			out.write(data);
		valid = false;
	}
	
	public final int getLength() {
		if (data != null)
			return data.length;
		else
			return 0;
	}
	
	@Override
	final public String getTitle() {
		return "Track";
	}	
	
	/**
	 * A size of 0 gives an empty array, which is not null, so getUsedTrackCount still counts this
	 * track.
	 */
	public final void read(BufferedInputStream in, int size) throws IOException {
		data = new byte[size];
		in.read(data, 0, size);
	}
	
	@Override
	public final void finish() {
		// Resets the index to 0, so a caller that keeps the slot position must set it again with
		// setIndex2.
		this.data = null;
		this.index = 0;
		valid = true;
	}
	
	@Override
	public final boolean isEditable() {
		return true;
	}
	
	public final void setIndex2(int index) {
		this.index = index;
	}
	
	@Override
	public String toString() {
			
		ElementNode node = this;
			
		StringBuffer indexBuffer = new StringBuffer(50);
			
		if (node.getIndex() < 9) {
			indexBuffer.append("0"); // leading zero
		}
			
		indexBuffer.append(node.getIndex() + 1);			
			
		Track track = this;
			
		StringBuffer buffer = new StringBuffer(50);
		if (track.data != null)
		{
			buffer.append("\"");
			buffer.append(track.data.length);
			buffer.append(" bytes\"");
		}
		else
			buffer.append("----");
			
		// For example, index 2 holding 12 bytes gives 03: "12 bytes", and an empty index 0 gives
		// 01: ----.
		return indexBuffer.toString() + ": " + buffer.toString();
	}
	
	public static final DataFlavor flavor = new DataFlavor(Track.class, "EX Track");  
}
