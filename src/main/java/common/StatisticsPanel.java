/*
 * Titled panel listing the statistics entries in a scrolling list fixed at 300 by 150; each entry
 * is shown by the list's default renderer.
 */
package common;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

final class StatisticsPanel extends JPanel { 
	StatisticsPanel( StatisticsDialogController parent, String title, Vector statistics ) {
		super();
		this.parent = parent;
		
		JList list = new JList<>( statistics );
		JScrollPane listScroll = new JScrollPane( list );
		listScroll.setMinimumSize( new Dimension( 300, 150 ) );
		listScroll.setPreferredSize( new Dimension( 300, 150 ) );

		setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ) );
		// The given title is wrapped as "Statistics for the ... Library".
		setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), "Statistics for the " + title + " Library" ) );
		add( Box.createHorizontalStrut( 5 ) );
		add( listScroll );
	}

	private StatisticsDialogController parent;
}
