/*
 * Groups WaveEntry children under one node titled "Waves", gives typed access to them by index,
 * and turns database metadata rows into new, not yet loaded, wave entries through createElement.
 */
package app.edit2;

import common.synth.ElementNode;
import common.synth.NamedNode;
import common.synth.database.LibraryEntry;

import java.awt.datatransfer.DataFlavor;

public class WaveEntryCollection extends NamedNode {

    private static DataFlavor collectionFlavor =
            new DataFlavor(WaveEntryCollection.class, "EX Wave Database Entry Collection");

    public WaveEntryCollection(ElementNode parent) {
        super(parent, 0, "WAVES");
        // Slot 0 of the inherited flavors is replaced so the collection transfers under its own
        // flavor.
        flavors[0] = collectionFlavor;
        // finish runs at construction, so the title is "Waves" whatever name the superclass
        // received.
        finish();
    }

    @Override
    public Object clone() {
        // A fresh collection with the same parent is filled from this one by copyTo.
        WaveEntryCollection c = new WaveEntryCollection(parent);
        copyTo(c);
        return c;
    }

    @Override
    public final String getTitle() {
        return text;
    }

    public final WaveEntry getWaveAt(int i) {
        return (WaveEntry) super.getChild(i);
    }

    @Override
    public final void finish() {
        super.finish();
        text = "Waves";
        textLength = text.length();
    }

    @Override
    public final boolean isSaveable() {
        return true;
    }

    public final WaveEntry getItem(int index) {
        return (WaveEntry) getChild(index);
    }

    @Override
    public final LibraryEntry createElement(int id, String name, String tag, int type, int bank, int position,
                                            int startIndex, int endIndex, String comment, int uid, boolean inUse) {
        // Parameters map by position: type becomes category, bank subcategory, position kind,
        // startIndex source, endIndex author, uid rating and inUse referenced. The wave stays null
        // until getWave first triggers a reload.
        return new WaveEntry(id, name, tag, type, bank, position,
                null, startIndex, endIndex, comment, uid, inUse);
    }

}
