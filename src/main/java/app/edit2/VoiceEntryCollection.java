/*
 * Groups VoiceEntry children under one node titled "Voices", gives typed access to them by index,
 * and turns database metadata rows into new, not yet loaded, voice entries through createElement.
 */
package app.edit2;

import common.synth.ElementNode;
import common.synth.NamedNode;
import common.synth.database.LibraryEntry;

import java.awt.datatransfer.DataFlavor;

public class VoiceEntryCollection extends NamedNode {

    private static DataFlavor collectionFlavor =
            new DataFlavor(VoiceEntryCollection.class, "EX Voice Database Entry Collection");

    public VoiceEntryCollection(ElementNode parent) {
        super(parent, 0, "VOICES");
        // Replaces slot 0 of the inherited flavors so a whole collection transfers under its own
        // flavor.
        flavors[0] = collectionFlavor;
        // finish runs at construction, so the title is "Voices" whatever name the superclass
        // received.
        finish();
    }

    @Override
    public Object clone() {
        // A fresh collection with the same parent is filled from this one by copyTo.
        VoiceEntryCollection c = new VoiceEntryCollection(parent);
        copyTo(c);
        return c;
    }

    @Override
    public final String getTitle() {
        return text;
    }

    public final VoiceEntry getVoiceAt(int i) {
        return (VoiceEntry) super.getChild(i);
    }

    @Override
    public final void finish() {
        super.finish();
        text = "Voices";
        textLength = text.length();
    }

    @Override
    public final boolean isSaveable() {
        return true;
    }

    public final VoiceEntry getItem(int index) {
        return (VoiceEntry) getChild(index);
    }

    @Override
    public final LibraryEntry createElement(int id, String name, String tag, int type, int bank, int position,
                                            int startIndex, int endIndex, String comment, int uid, boolean inUse) {
        // Parameters map by position onto the entry constructor: type becomes category, bank
        // subcategory, position kind, startIndex source, endIndex author, uid rating and inUse
        // referenced. The voice stays null until the first getVoice.
        return new VoiceEntry(id, name, tag, type, bank, position,
                null, startIndex, endIndex, comment, uid, inUse);
    }

}
