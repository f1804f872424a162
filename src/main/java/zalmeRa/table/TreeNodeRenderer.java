/*
 * Tree cell renderer that colours each node by state. A node is blue when the tree has a database
 * and ExLibrary.isReferenced holds for it; otherwise finished nodes are red and all others black.
 * Selection is highlighted in yellow.
 */
package zalmeRa.table;

import common.synth.ElementNode;
import common.synth.SynthProperties;
import app.edit2.ExLibrary;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

final class TreeNodeRenderer extends DefaultTreeCellRenderer
{
    private LibraryTree tree;

    public TreeNodeRenderer(LibraryTree t)
    {
        tree = t;

        // With wallpaper on, a fully transparent copy of the tree's background colour and a
        // non-opaque label let the wallpaper show behind unselected rows.
        if ( SynthProperties.viewWallpaper )
        {
            Color foreground = t.getBackground();
            Color alpha = new Color(foreground.getRed(), foreground.getGreen(), foreground.getBlue(), 0);
            setBackgroundNonSelectionColor(alpha);
            setOpaque(false);
        }
    }

    @Override
    public final Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean sel,
                                                  boolean expanded,
                                                  boolean leaf, int row,
                                                  boolean hasFocus)
    {
        // The base call sets text, icon and selection state; the colours below then override its
        // foreground.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        ElementNode node = (ElementNode)value;

        // The tree parameter shadows the field, so this.tree names the library tree. Without a
        // database the referenced test is skipped.
        if ( this.tree.database!=null && ExLibrary.isReferenced(node) )
            setForeground(Color.blue);
        else
        {
            node = (ElementNode)value;
            if ( node.isFinished() )
                setForeground(Color.red);
            else
                setForeground(Color.black);
        }

        setBackgroundSelectionColor(Color.yellow);
        setBorderSelectionColor(Color.yellow);

        return this;
    }
}
