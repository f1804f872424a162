/*
 * Confirm dialog holding one combo box of category names. The constructor builds it, packs it and
 * centres it over the owner, and getCategory then reports the selected position.
 */
package common.dialog;

import common.AbstractMainFrame;
import common.ConfirmDialog;
import common.FormPanel;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFrame;

public final class CategoryDialog extends ConfirmDialog {	
	private FormPanel panel = new FormPanel();
	
	private JComboBox categoryBox;

	private CategoryDialog(JFrame owner, String title) {
		super(owner, title);
		panel.setBorder(BorderFactory.createEtchedBorder());
  	}        
	
	public CategoryDialog(AbstractMainFrame owner) {
		this(owner, "Set Category");
		categoryBox = new JComboBox(common.Categories.getCategoryNames());
		categoryBox.setSelectedItem("--");
		panel.addRow("Categories", categoryBox);
        setContentPane(panel);       
        setResizable(false);
        this.pack();
        
        JFrame parent = owner;
        Dimension size = parent.getSize();
        
		Dimension d = this.getSize();
        // Centres the dialog over the owner, then clamps negative coordinates to 0. For example,
        // an owner at x=50 and 300 wide with a 500-wide dialog gives 50 + (300-500)/2 = -50, which
        // is moved to 0.
        this.setLocation(parent.getX() + ((size.width - d.width) / 2), parent.getY() + ((size.height - d.height) / 2));
		if (this.getX() < 0)
			this.setLocation(0, this.getY());
		if (this.getY() < 0)
			this.setLocation(this.getX(), 0);
	}
					   
	/**
	 * Returns the position in Categories.getCategoryNames(), not the name, or -1 when nothing is
	 * selected.
	 */
	public final int getCategory() 
	{ return categoryBox.getSelectedIndex(); }
}
