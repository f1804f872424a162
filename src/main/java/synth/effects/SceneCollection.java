/*
 * Keeps exactly six SceneData children, one per slot. The constructor first reserves six empty
 * slots, then finish replaces each with a fresh SceneData at its index, so calling finish again
 * resets all scenes.
 */
package synth.effects;

import common.synth.ElementNode;
import common.synth.LeafNode;

import java.awt.datatransfer.DataFlavor;

public class SceneCollection extends LeafNode {

	public SceneCollection(ElementNode parent, int index) {
		super(parent, index);
		
		flavors[0] = flavor;
		
		for (int i = 0; i < 6; i++) {
			// Slots must exist before finish can call setChild on indexes 0 to 5.
			super.addChild(null);
		}
		
		finish();
	}
	
	@Override
	public Object clone() {
		SceneCollection result = new SceneCollection(parent, 0);
		copyTo(result);
		return result;
	}
	
	@Override
	final public String getTitle() {
		return toString();
	}	
	
	/**
	 * The cast assumes the slot holds a SceneData; finish fills every slot with one.
	 */
	final public SceneData getScene(int index) {
		return (SceneData)super.getChild(index);
	}
	
	@Override
	public final void finish() {
		for (int i = 0; i < 6; i++)
			super.setChild(new SceneData(this, i), i);
	}
	
	@Override
	public String toString() {
		return "Scenes";
	}

	public static final DataFlavor flavor = new DataFlavor(SceneCollection.class, "EX Scene Collection");

}
