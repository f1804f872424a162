/*
 * Acts as the root node for the tree of user voices, whose children are IxriVia nodes added by the
 * loaders. The constructor ends by calling finish, so the title text is already set.
 */
package ixrivia;

import java.awt.datatransfer.DataFlavor;

import common.synth.LeafNode;
import zalmeRa.ExSynth;

public class IxriViaCollection extends LeafNode {
    public final static DataFlavor collectionFlavor =
        new DataFlavor(IxriViaCollection.class, "VL Voice Collection");

    /** Makes a root node for the tree. */
    public IxriViaCollection(ExSynth synth) {
        super(synth, 0);
        flavors[0] = collectionFlavor;
        finish();
    }// IxriViaCollection

    @Override
    public final String getTitle() {
        return text;
    }

    @Override
    public final void finish() {
    	// super.finish runs first, so the text and length set after it are the ones getTitle
    	// returns.
    	super.finish();
        text = "User VL Voices";
        textLength = text.length();
    }// finish

    public final IxriVia getVoice(int index) {
        return (IxriVia) getChild(index);
    }

    /** Returns the voice of the given row */
    public final IxriVia getItem(int index) {
        return getVoice(index);
    }
}// IxriViaCollection
