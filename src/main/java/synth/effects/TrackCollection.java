/*
 * Base for nodes that own a fixed number of Track slots, where the subclass decides how many. The
 * constructor reserves that many empty child slots, then finish fills each with a new empty Track.
 * Size queries treat a null slot and an empty track alike as length 0.
 */
package synth.effects;

import common.synth.ElementNode;

public abstract class TrackCollection extends ElementNode {
	
	public TrackCollection(ElementNode parent, int index) {
		super(parent, index);
				
		// getTrackCount is called during construction, so a subclass must return its count without
		// relying on its own fields.
		for (int i = 0; i < getTrackCount(); i++) {
			super.addChild(null);
		}
		
		finish();
	}
	
	public abstract int getTrackCount();
	
	final public int getUsedTrackCount()
	{
		int count = 0;
		
		for (int i = 0; i < super.getChildCount(); i++) {
			// Counts only tracks holding data, so a slot reset by finish does not count.
			if (this.getTrack(i) != null && this.getTrack(i).data != null) count++;
		}
		
		return count;
	}
	
	@Override
	public String getDisplayNumber() {
		StringBuffer indexBuffer = new StringBuffer(50);
		
		if (index < 9) {
			indexBuffer.append("0"); // leading zero
		}
		
		indexBuffer.append(index + 1);
		
		return indexBuffer.toString();
	}
	
	final public int getTotalLength() {
		int totalBytes = 0;
		
		// A sum over every slot; for tracks of 10, 0 and 25 bytes the total is 35.
		for (int i = 0; i < getTrackCount() ; i++) {
			if (getTrack(i) != null) {
				totalBytes += getTrack(i).getLength();
			}
		}
		
		return totalBytes;			
	}
	
	final public Track getTrack(int index) {
		return (Track)super.getChild(index);
	}
	
	final public int getTrackLength(int index) {
		if (getTrack(index) != null) {
			return getTrack(index).getLength();
		} else
			return 0;
	}

	@Override
	public void finish() {
		super.finish();

		for (int i = 0; i < getTrackCount(); i++) {
			super.setChild(new Track(this, i), i);
		}
		
		valid = true;
	}
}
