/*
 * Two-column form: each added row puts a label on the left and a field stretching across the rest
 * of the width on the right, stacked from the top.
 */
package common;

import common.ui.ContentPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;

public final class FormPanel extends ContentPanel {

	public FormPanel() {
		rowIndex = 0;

		this.setLayout( new GridBagLayout() );

		GridBagConstraints c;

		// filler row that takes up the remaining vertical space
		c = new GridBagConstraints();
		c.gridx = 0;
		// Row 99 keeps the filler below the added rows as long as fewer than 99 are added.
		c.gridy = 99;
		c.insets = new Insets( 10, 0, 0, 0 );
		c.weighty = 1.0;
		c.fill = GridBagConstraints.VERTICAL;
		this.add( new JLabel(), c );

		this.setOpaque( false );
	}

	public final void addRow( JLabel label, JComponent comp ) {
		GridBagConstraints c;

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = rowIndex;
		c.insets = new Insets( 10, 10, 0, 0 );
		// Labels sit against the right edge next to their field and at the top of their row.
		c.anchor = GridBagConstraints.NORTHEAST;
		c.fill = GridBagConstraints.NONE;
		this.add( label, c );

		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = rowIndex;
		c.insets = new Insets( 10, 10, 0, 10 );
		// All extra width goes to the field column.
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		this.add( comp, c );

		rowIndex++;
	}

	public final void addRow( String label, JComponent comp ) {
		addRow( new JLabel( label ), comp );
	}

	private int rowIndex;
}
