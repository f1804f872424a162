/*
 * Draws each tree node with the default label, then colours its text: blue when the tree's
 * document holds references to it, red when it reports finished, and black otherwise, with a
 * yellow selection fill and border.
 */
package zalmeRa.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import common.synth.ElementNode;
import common.synth.SynthProperties;

/**
 * A tree cell renderer for the synth frame.
 * Highlighted nodes are shown in blue and flagged nodes in red; the
 * background is transparent when wallpaper is shown.
 */
 
final class SynthTreeRenderer extends DefaultTreeCellRenderer

{
	private ObjectTree tree;
	
	public SynthTreeRenderer(ObjectTree tree)
	{
		this.tree = tree;
		// With wallpaper on, the background behind unselected nodes is the tree's colour at zero
		// alpha and the label is not opaque, so the wallpaper shows through.
		if (SynthProperties.viewWallpaper)
		{
			Color color = tree.getBackground();
			setBackgroundNonSelectionColor(new Color(color.getRed(),
							color.getGreen(), color.getBlue(), 0));
			setOpaque(false);
		}
	}
										  
    @Override
    public final Component getTreeCellRendererComponent( JTree tree,
    	Object value, boolean selected, boolean expanded, boolean leaf,
            int row, boolean hasFocus )
            
    {
        super.getTreeCellRendererComponent(tree, value, selected,
				expanded, leaf, row, hasFocus );
		
		
		// Every value must be an ElementNode or the casts throw. With no document nothing is
		// highlighted, and blue takes priority over red.
		boolean highlighted = this.tree.document != null ?
			this.tree.document.hasReferences((ElementNode)value) : false;
		if (highlighted) setForeground(Color.blue);
		else if (((ElementNode)value).isFinished()) setForeground(Color.red);
		else setForeground(Color.black);
			
		setBackgroundSelectionColor(Color.yellow);
		setBorderSelectionColor(Color.yellow);
            
        return this;
    }
}
