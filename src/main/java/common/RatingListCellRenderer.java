package common;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * A simple rating renderer that displays a rating icon given the rating number.
 */
public final class RatingListCellRenderer extends JLabel implements ListCellRenderer
{
	/**
	 * The constructor sets this label to be opaque and loads the rating icons.
	 */
	public RatingListCellRenderer()
	{
		// A JLabel is transparent by default. Without this, the selection background set below
		// would never be painted.
		setOpaque(true);
		// The icons are static and shared by every instance, so only the first constructed
		// renderer loads them.
		if (ratingIcons == null)
		{
			// Six entries cover ratings 0 to 5, loaded from images/Rating0.png through
			// images/Rating5.png.
			ratingIcons = new ImageIcon[6];
			for (int i = 0; i < ratingIcons.length; i++)
			{
				String fileName = "images/Rating" + i + ".png";
				URL url = ClassLoader.getSystemResource(fileName);
				ratingIcons[i] = new ImageIcon(url);
			}
		}
	}

	/**
	 * Sets the colours and the rating icon of this label for the given entry.
	 * 
	 * @return The component that draws this rendered entry.
	 * @param list The orginal list.
	 * @param value The value for this rendered entry.
	 * @param index The index of this entry.
	 * @param isSelected Is this cell selected?
	 * @param cellHasFocus Does this cell have the focus?
	 */
	@Override
	public final Component getListCellRendererComponent(
			JList list,
			Object value,
			int index,
			boolean isSelected,
			boolean cellHasFocus)
	{
		//
		// get the rating from the value
		//
		int typeNo = (Integer) value;
		
		//
		// set the colour of this label as required
		//
		if (isSelected == true)
		{
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		}
		else
		{
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}

		// The value must be an Integer from 0 to 5. Null fails the unboxing above, and any other
		// number falls outside the array.
		setIcon(ratingIcons[typeNo]);
		
		return this;
	}
	
	/**
	 * Array of rating icons for levels 0 to 5
	 */
	private static ImageIcon[] ratingIcons = null;
}
