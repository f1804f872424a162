/*
 * Wraps a Wave as a database library entry with its own DataFlavor, stored as the wave's written
 * bytes plus a serialized reference list. load fills the wave from column 12 and the references
 * from column 13, and getWave and getValue ask the superclass to reload while the wave is still
 * null, as it is for entries made by WaveEntryCollection.createElement.
 */
package app.edit2;

import common.ErrorLog;
import common.Categories;
import common.synth.ElementNode;
import wave.Wave;

import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.sql.ResultSet;

public class WaveEntry extends ItemEntry {

    /**
     * Null for metadata-only entries until load fills it; getWave relies on this.
     */
    private Wave wave;

    public static final DataFlavor waveFlavor = new DataFlavor
            (WaveEntry.class, "EX Wave Database Entry");

    public WaveEntry(int id, String name, String displayName, int category, int subcategory, int kind,
                     Wave wave, int source, int author, String comment, int rating, boolean referenced) {
        super(id, name, displayName, category, kind, source, author, comment, rating, referenced);
        this.wave = wave;
        // Replaces slot 0 of the inherited flavors so transfers see this entry as a wave entry.
        flavors[0] = waveFlavor;
    }

    private WaveEntry(int id, Wave wave) {
        // Subcategory is 0 and kind is the wave's index; source and author are -1, the comment is
        // empty and the entry starts unreferenced.
        this(id, wave.getText(), wave.getText(), wave.getCategory(),
                0, wave.getIndex(), wave, -1, -1, "",
                0, false);
    }

    public WaveEntry(Wave wave) {
        // Stores a clone of the given wave rather than the wave itself, with id -1.
        this(-1, (Wave) wave.clone());
    }

    @Override
    public final InputStream toInputStream() {
        ByteArrayOutputStream dos = new ByteArrayOutputStream();
        try {
            wave.write(dos);
        } catch (Exception e) {
            // A failed write is only logged, so the stream may hold partial or no data.
            ErrorLog.log("Application Error", e);
        }
        return new ByteArrayInputStream(dos.toByteArray());
    }

    @Override
    public final void load(ResultSet rst) {
        try {
            super.load(rst);
            InputStream in = new BufferedInputStream(rst.getBinaryStream(12));
            if (wave == null)
                wave = new Wave(null, 0);
            else
                wave.clearChildren();
            wave.read((BufferedInputStream) in);
            in = new ObjectInputStream(rst.getBinaryStream(13));
            // References are read with Java serialization after the wave data.
            references.readFrom((ObjectInputStream) in);
        } catch (Exception e) {
            // Any failure is only logged, which can leave the entry partly loaded.
            ErrorLog.log("Application Error", e);
        }
    }

    public final Wave getWave() {
        if (wave == null)
            super.reload();
        return wave;
    }

    @Override
    public final ElementNode getValue() {
        return getWave();
    }

    @Override
    public final void copyTo(ElementNode other) {
        super.copyTo(other);
        WaveEntry e = (WaveEntry) other;
        // Precondition: other is a WaveEntry whose wave is not null.
        wave.copyWaveTo(e.wave);
    }

    @Override
    public final boolean isCopyable() {
        return true;
    }

    @Override
    public final String getTitle() {
        return "Wave Database Entry";
    }

    public final String getDescription() {
        // The description is the category name.
        return Categories.getCategoryName(category);
    }

    @Override
    public final boolean isSaveable() {
        return true;
    }
}
