/*
 * Top-level tree node that holds one UserWave child per user wave slot, numbered 0 up to the count
 * that VlWaveNames reports.
 */
package app.garvevia;

import app.presets.VlWaveNames;

import common.synth.LeafNode;
import java.awt.datatransfer.DataFlavor;

public final class UserWaveList extends LeafNode {
    public static final DataFlavor flavor = new DataFlavor(UserWaveList.class, "EX User VL Waves");
    public UserWaveList(GarveVia parent) {
        super(parent, 0);
        flavors[0] = flavor;

        // Finally, complete the initial tree construction
        finish();
    }

    @Override
    public final void finish() {
        super.finish();
        text = "User VL Waves";
        textLength = text.length();
        // The child count follows VlWaveNames.getUserWaveCount, and child i wraps wave index i.
        for (int i = 0; i < VlWaveNames.getUserWaveCount(); i++) {
            children.add(new UserWave(this, i));
        }
    }

    @Override
    public final String getTitle() {
        return text;
    }

    @Override
    public final boolean isTopLevel() {
        return true;
    }

    public final UserWave getWave(int i) {
        // Casts the child at position i, which matches wave index i because of the order finish
        // adds them in.
        return (UserWave) getChild(i);
    }
}
