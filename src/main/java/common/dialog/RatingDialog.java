/*
 * Confirm dialog with a combo box of ratings 0 to 5, drawn by RatingListCellRenderer. The
 * constructor builds, packs and centres it over the owner, and getRating reads the choice.
 */
package common.dialog;

import common.AbstractMainFrame;
import common.ConfirmDialog;
import common.FormPanel;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFrame;

public final class RatingDialog extends ConfirmDialog {	
	private FormPanel panel = new FormPanel();
	
	private JComboBox ratingBox;

	private RatingDialog(JFrame owner, String title) {
		super(owner, title);
		panel.setBorder(BorderFactory.createEtchedBorder());
  	}        
	
	public RatingDialog(AbstractMainFrame owner) {
		this(owner, "Set Rating");
		ratingBox = new JComboBox();
		ratingBox.setSelectedItem(0);
		// The box is still empty when setSelectedItem runs, so it is the first addItem that makes
		// 0 the selection.
		for (int i = 0; i < 6; i++)
			ratingBox.addItem(i);
		ratingBox.setRenderer(new common.RatingListCellRenderer());		
		panel.addRow("Ratings", ratingBox);       

        setContentPane(panel);       
        setResizable(false);
        this.pack();
        
        JFrame parent = owner;
        Dimension size = parent.getSize();
        
		Dimension d = this.getSize();
        // Centres over the owner, then clamps negative coordinates to 0, as in the other dialogs.
        this.setLocation(parent.getX() + ((size.width - d.width) / 2), parent.getY() + ((size.height - d.height) / 2));
		if (this.getX() < 0) 
			this.setLocation(0, this.getY());
		if (this.getY() < 0) 
			this.setLocation(this.getX(), 0);
	}
					   
	/**
	 * The index equals the rating value because the items were added as 0 to 5 in order.
	 */
	public final int getRating() 
	{ return ratingBox.getSelectedIndex(); }
}
