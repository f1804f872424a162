/*
 * Wraps a Voice as a database library entry that carries its own DataFlavor, turns into bytes for
 * storage and is rebuilt from a ResultSet row. toInputStream writes the voice header and then its
 * elements into one byte array, and load reads column 12 back in that same order before reading
 * column 13 as the serialized reference list. The voice is loaded lazily: getVoice and getValue
 * ask the superclass to reload while the field is still null, which is how entries made by
 * VoiceEntryCollection.createElement start.
 */
package app.edit2;

import app.codec.Voice;
import app.codec.VoiceElement;
import app.codec.VoiceTypeNames;
import common.ErrorLog;
import common.Categories;
import common.synth.ElementNode;

import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.sql.ResultSet;

public class VoiceEntry extends ItemEntry {

    /**
     * Null for entries built from metadata only; getVoice uses the null to decide whether a reload
     * is needed.
     */
    private Voice voice;

    public static final DataFlavor voiceFlavor = new DataFlavor
            (VoiceEntry.class, "EX Voice Database Entry");

    public VoiceEntry(int id, String name, String displayName, int category, int subcategory, int kind,
                      Voice voice, int source, int author, String comment, int rating, boolean referenced) {
        super(id, name, displayName, category, kind, source, author, comment, rating, referenced);
        this.voice = voice;
        // Replaces slot 0 of the inherited flavors array so transfers see this entry as a voice
        // entry.
        flavors[0] = voiceFlavor;
    }

    private VoiceEntry(int id, Voice voice) {
        // Name and display name both come from the voice text, and the bank is passed as
        // subcategory, which the superclass constructor never receives; source and author are -1,
        // the comment is empty, the rating is 0 and the entry starts unreferenced.
        this(id, voice.getText(), voice.getText(), voice.getCategory(),
                voice.getBank(), voice.getKind(), voice, -1, -1,
                "", 0, false);
    }

    public VoiceEntry(Voice voice) {
        // Stores a clone of the given voice rather than the voice itself, with id -1.
        this(-1, (Voice) voice.clone());
    }

    @Override
    public final InputStream toInputStream() {
        ByteArrayOutputStream dos = new ByteArrayOutputStream();
        try {
            // Header before elements: load reads the header's flags first and needs them to know
            // which elements follow.
            voice.write(dos);
            voice.writeElements(dos);
        } catch (Exception e) {
            // A failed write is only logged, so the returned stream may hold partial or no data.
            ErrorLog.log("Application Error", e);
        }
        return new
                ByteArrayInputStream(dos.toByteArray());
    }

    @Override
    public final void load(ResultSet rst) {
        try {
            super.load(rst);
            InputStream in = new BufferedInputStream(rst.getBinaryStream(12));
            // An existing voice object is reused, and a new one is made only on first load.
            if (voice == null)
                voice = new Voice(null, 0);
            // The returned flags mean two things: for a normal voice, bit i set means an element
            // for slot i follows, for i from 0 to 3, e.g. 0b0101 fills slots 0 and 2; for a drum
            // voice, flags is the number of elements that follow.
            int flags = voice.read((BufferedInputStream) in);
            voice.refreshElements();
            voice.fillUnits();
            int i;
            if (!voice.isDrum()) {
                for (i = 0; i < 4; i++)
                    if ((flags & (1 << i)) != 0) {
                        VoiceElement element;
                        element = VoiceElement.create((BufferedInputStream) in, null, 0);
                        element.read((BufferedInputStream) in);
                        voice.insertElement(element, i);
                    }
            } else {
                // Drum elements are appended in stream order instead of being inserted by slot.
                for (i = 0; i < flags; i++) {
                    VoiceElement element = VoiceElement.create((BufferedInputStream) in, null, 0);
                    element.read((BufferedInputStream) in);
                    voice.getElements().addChild(element);
                }
            }
            in = new ObjectInputStream(rst.getBinaryStream(13));
            // The reference list is read with Java serialization from column 13, after all voice
            // data.
            references.readFrom((ObjectInputStream) in);
        } catch (Exception e) {
            // Any SQL or stream failure is only logged, which can leave the entry partly loaded.
            ErrorLog.log("Application Error", e);
        }
    }

    public final Voice getVoice() {
        if (voice == null)
            super.reload();
        return voice;
    }

    @Override
    public final ElementNode getValue() {
        return getVoice();
    }

    public final String getKeyName() {
        // Uses the kind held by the superclass; the private constructor sets it from the voice's
        // kind.
        return VoiceTypeNames.nameOf(kind);
    }

    @Override
    public final void copyTo(ElementNode other) {
        super.copyTo(other);
        // Precondition: other is a VoiceEntry whose voice is not null; the voice data is copied
        // into that existing object.
        VoiceEntry v = (VoiceEntry) other;
        voice.copyVoiceTo(v.voice);
    }

    @Override
    public final boolean isCopyable() {
        return true;
    }

    @Override
    public final String getTitle() {
        return "Voice Database Entry";
    }

    public final String getDescription() {
        // The description is the category name, not anything stored in the voice.
        return Categories.getCategoryName(category);
    }

    @Override
    public final boolean isSaveable() {
        return true;
    }
}
