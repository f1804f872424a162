/*
 * Confirm dialog with one text field for a comment. The constructor packs it, widens it to the
 * pixel width of a run of zero digits in its font, packs again and centres it over the owner.
 */
package common.dialog;

import common.AbstractMainFrame;
import common.ConfirmDialog;
import common.FormPanel;
import common.LimitedTextField;

import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.BorderFactory;
import javax.swing.JFrame;

public final class CommentDialog extends ConfirmDialog {	
	private FormPanel panel = new FormPanel();
	
	private LimitedTextField commentField;

	private CommentDialog(JFrame owner, String title) {
		super(owner, title);
		panel.setBorder(BorderFactory.createEtchedBorder());
  	}        
	
	public CommentDialog(AbstractMainFrame owner) {
		this(owner, "Set Comment");
		commentField = new LimitedTextField(100);
		panel.addRow("Comment", commentField);  

        setContentPane(panel);       
        setResizable(false);
        this.pack();        

		// getGraphics needs a displayable window, and the pack() above makes it displayable, so
		// this line must stay after it.
		FontMetrics metric = this.getGraphics().getFontMetrics();
		int width = metric.stringWidth("00000000000000000000000000000000000000000000000000000000000000000000000000000000");
		// Keeps the packed height and replaces only the width; the second pack() applies the new
		// preferred size.
		Dimension size = new Dimension(width, (int)this.getSize().getHeight());
		this.setPreferredSize(size);
        this.pack();
        
        Dimension containerSize = owner.getSize();        
		Dimension componentSize = this.getSize();
        this.setLocation(owner.getX() + ((containerSize.width - componentSize.width) / 2), owner.getY() + ((containerSize.height - componentSize.height) / 2));
		// Clamps as in the other dialogs, so neither coordinate of a dialog larger than its owner
		// ends up negative.
		if (this.getX() < 0) 
			this.setLocation(0, this.getY());
		if (this.getY() < 0) 
			this.setLocation(this.getX(), 0);
	}
					   
	/**
	 * Returns the field text as typed, which may be empty.
	 */
	public final String getComment() 
	{ return commentField.getText(); }
}
