/*
 * Builds a "VL Voice" multi-item node either from chosen indexes into the synth's VL voice bank or
 * from dragged tree paths, then sets this class's DataFlavor as the first flavor.
 */
package zalmeRa.transfer;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

import common.synth.MultiItemNode;
import zalmeRa.ExSynth;

public class IxriViaSelection extends MultiItemNode {

    public static final DataFlavor flavor = new DataFlavor(IxriViaSelection.class,"VL70m Voice Selection");

    public IxriViaSelection(ExSynth synth, int[] select) {
        super("VL Voice", synth.getVlVoiceBank(), select);
        flavors[0] = flavor;
    }

    public IxriViaSelection(TreePath[] path) {
    	super("VL Voice",path);
        flavors[0] = flavor;
    }
}
