/*
 * Builds the "User Synth Data" tree node under an ExSynth parent and, when asked, fills it with
 * voice, performance and user wave collections. getUserWaveList finds the wave list among the
 * children.
 */
package app.garvevia;

import app.codec.VoiceCollection;
import music.performance.PerformanceCollection;

import common.synth.LeafNode;
import java.awt.datatransfer.DataFlavor;

import zalmeRa.ExSynth;

public final class GarveVia extends LeafNode {
    /**
     * Drag-and-drop flavor for this node, stored in the first flavors slot by the constructor.
     */
    public static final DataFlavor flavor = new DataFlavor(GarveVia.class, "EX User Synth Data");
    private final boolean autoLoad = false;

    public GarveVia(ExSynth parent, int synth, boolean autoLoad, boolean unusedFlag) {
        super(parent, 0);
        flavors[0] = flavor;

        // Complete the initial tree construction
        super.finish();
        text = "User Synth Data";
        textLength = text.length();
        // The autoLoad parameter decides this; the field of the same name is not read.
        if (autoLoad) {
            this.addChild(new VoiceCollection(this));
            this.addChild(new PerformanceCollection(this));
            // A UserWaveList is added only for synth index 0, so getUserWaveList can return null
            // for other synths.
            if (synth == 0) {
                this.addChild(new UserWaveList(this));
            }
        }
    }

    public final UserWaveList getUserWaveList() {
        // Linear scan of the children; the first UserWaveList found is returned.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChild(i) instanceof UserWaveList) {
                return (UserWaveList) getChild(i);
            }
        }
        return null;
    }

    @Override
    public final String getTitle() {
        return text;
    }
}
