package common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import common.synth.SynthProperties;

/**
 * This class provides a TableCellRenderer for the table cells that display
 * the track/snapshot user rating.  It sets the element to display the correct
 * rating icon when required.
 */
public final class TableRatingRenderer extends DefaultTableCellRenderer
{
    /**
     * The constructor loads the rating icons for later use and sets the text
     * for the tool tip that informs the user that they can click on the star
     * to change the rating.
     */
    public TableRatingRenderer()
    {
        // The icons are static and shared by every instance, so only the first constructor call
        // loads the six images.
        if (ratingIcons == null)
        {
            ratingIcons = new ImageIcon[6];
            for (int i = 0; i < ratingIcons.length; i++)
            {
                String fileName = "images/Rating" + i + ".png";
                URL url = ClassLoader.getSystemResource(fileName);
                
                ratingIcons[i] = new ImageIcon(url);
            }
        }

        setToolTipText("Click to change the rating");
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
        // paintComponent runs after this method returns and has no other way to know whether the
        // cell is selected.
        selected = isSelected;
        
		// super sets the default colours and writes the value as text. The icon and empty text set
		// below override that text.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // With wallpaper shown, the cell is made transparent so the wallpaper shows through.
        // Selection is then drawn by paintComponent instead of an opaque background.
        if (SynthProperties.viewWallpaper == true)
        {
            if (isSelected)
            {
                //
                // set the highlight color as yellow so that the paint
                // component can access it as required 
                //
                highlightColor = Color.YELLOW;
            }
            setOpaque(false);
        }
        else
        {
            setOpaque(true);
        }        

        // A non-null value must be an Integer from 0 to 5 to index the icon array.
        if (value != null)
		{
			int rating = (Integer)value;
			setIcon(ratingIcons[rating]);
			// The text is cleared because super wrote the rating number as text; only the icon
			// should show.
			setText("");
		}

		return this;
    }

    /**
     * The paint method is overridden to draw the highlight rectangle if this
     * cell is selected.
     * 
     * @param graphics The Graphics object to use for the painting.
     */
    @Override
    public final void paintComponent(Graphics graphics)
    {
        //
        // if this cell is selected ...
        //
        if (selected == true)
        {
            //
            // paint the background rectangle to suggest selection
            //
            graphics.setColor(highlightColor);
            // The rectangle is filled before super.paintComponent, so the icon is drawn on top of
            // it.
            graphics.fillRect(0, 0, getWidth(), getHeight());
        }
        
        //
        // draw the icon over the highlighted background
        //
        super.paintComponent(graphics);
    }
    
    /**
     * Array of rating icons for levels 0 to 5
     */
    private static ImageIcon[] ratingIcons = null;

    /**
     * Flag used to indicate if this cell is selected or not.
     */
    private boolean selected = false;
    
    /**
     * The color to use for highlighting the cell (if rendering on the view
     * wallpaper).
     */
    private Color highlightColor;
}
