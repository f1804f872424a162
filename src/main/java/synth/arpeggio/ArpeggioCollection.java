/*
 * Top-level container for the user arpeggios, which are reached as children by index and cast to
 * Arpeggio. finish names the collection and sets the text width from that name.
 */
package synth.arpeggio;

import common.synth.LeafNode;

import zalmeRa.ExSynth;

import java.awt.datatransfer.DataFlavor;

public class ArpeggioCollection extends LeafNode {

	public ArpeggioCollection(ExSynth parent) {
		super(parent, 0);

		flavors[0] = flavor;

		finish();
	}
	
	@Override
	public Object clone() {
		ArpeggioCollection result = new ArpeggioCollection((ExSynth)parent);
		copyTo(result);
		return result;
	}

	/**
	 * The cast assumes every child is an Arpeggio; another kind of node at that index throws
	 * ClassCastException.
	 */
	final public Arpeggio getArpeggio(int index) {
		return (Arpeggio)super.getChild(index);
	}	
	
	@Override
	final public String getTitle() {
		return "Arpeggios";
	}	
	
	@Override
	public final void finish() {
		super.finish();
		
		text = "User Arpeggios";
		// The text width follows the name, here 14 characters.
		textLength = text.length();
	}
	
	@Override
	final public boolean isTopLevel() {
		return true;
	}
	
	@Override
	public String toString() {
		return text;
	}

	public static final DataFlavor flavor = new DataFlavor(ArpeggioCollection.class, "EX Arpeggio Collection");	
}
