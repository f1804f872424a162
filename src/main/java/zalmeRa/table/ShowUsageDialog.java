/*
 * SwingTask that shows which items use the first selected tree node. It asks the tree's database
 * for the node's usage list and opens a non-modal dialog with a label and a scrolling list of
 * those references. done does nothing.
 */
package zalmeRa.table;

import common.AbstractMainFrame;
import common.SwingTask;
import common.synth.ElementNode;
import common.synth.database.LibraryEntry;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

final class ShowUsageDialog extends SwingTask
{
    private ListFileUsageAction owner;

    ShowUsageDialog(ListFileUsageAction parent,
                                        LibraryTree t)
    {
        super(t);
        owner=parent;
    }

    @Override
    public final void doInBackground()
    {
        // A selection is required, because getSelectionPaths returns null when nothing is
        // selected; only the first path is used.
        TreePath[] paths  = owner.tree.getSelectionPaths();
        ElementNode node = (ElementNode)paths[0].getLastPathComponent();
        if ( node==null )
            return;

        String nodeText = new String(node.getText());
        String entryTxt;
        // The node must be a LibraryEntry for this cast, and an empty result selects the 'not
        // used' text.
        Vector refs = owner.tree.database.getUsage((LibraryEntry)node);
        if ( refs.size()>0 )
            entryTxt="\" is used by     ";
        else
            entryTxt="\" is not used      ";

        JDialog d = new JDialog(owner.tree.context.getMainFrame(), "List File Usage");
        JList usages = new JList(refs);
        JScrollPane ps = new JScrollPane(usages);
        JLabel label = new JLabel(nodeText+entryTxt);
        AbstractMainFrame.enableHelp(d.getRootPane(), "EditList");
        d.getContentPane().add(label, BorderLayout.NORTH);
        d.getContentPane().add(ps, BorderLayout.CENTER);
        // The dialog is placed at the top-left screen corner of the tree's context and sized by
        // pack before it is shown.
        d.setLocation(owner.tree.context.getLocationOnScreen());

        d.pack();
        d.setVisible(true);
        d.toFront();
    }

    @Override
    public final void done()
    {
    }
}
