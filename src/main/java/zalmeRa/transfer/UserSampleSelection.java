/*
 * Defines only a DataFlavor that identifies user sample selections, and adds no constructors or
 * methods to MultiItemNode.
 */
package zalmeRa.transfer;

import java.awt.datatransfer.DataFlavor;

import common.synth.MultiItemNode;

public class UserSampleSelection extends MultiItemNode {

    public static final DataFlavor flavor = new DataFlavor(UserSampleSelection.class,"EX User Sample Selection");

}
