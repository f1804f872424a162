/*
 * Top-level container of the user patterns under the synth document. getPattern returns a child
 * cast to Pattern, and finish names the collection after the base initialization.
 */
package app.pattern;

import common.synth.LeafNode;

import zalmeRa.ExSynth;

import java.awt.datatransfer.DataFlavor;

public class PatternCollection extends LeafNode {
	public static final DataFlavor patternCollectionFlavor = new DataFlavor(PatternCollection.class, "EX Pattern Collection");
	
	public PatternCollection(ExSynth ex) {
		super(ex, 0);
		
		flavors[0] = patternCollectionFlavor; //set up flavors
		finish(); //initialize
	}
	
	
	public Object clone() {
		PatternCollection clone = new PatternCollection((ExSynth)parent);
		
		copyTo(clone);
		
		return clone;
	}

	
	public final Pattern getPattern(int ind) {
		return (Pattern)super.getChild(ind);
	}
	
	
	public final String getTitle() {
		return "Patterns";
	}
	
	
	public final void finish() {
		super.finish();
		
		text = "User Patterns";
		// textLength follows the name, so it is 13 for "User Patterns".
		textLength = text.length();
	}
	
	
	public final boolean isTopLevel() {
		return true;
	}

	
	public String toString() {
		return text;
	}

}
