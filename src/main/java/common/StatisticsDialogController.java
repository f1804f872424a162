/*
 * Builds and shows a modal statistics dialog listing the given entries, centred on the main frame,
 * with an OK button and an Escape binding to close it. Each call builds a new panel and dialog and
 * replaces statsDialog, which both close handlers reach through this controller. Because the
 * dialog is modal, showStatistics returns only after it is closed.
 */
package common;

import common.ui.ContentPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

public final class StatisticsDialogController {

	public final void showStatistics( AbstractMainFrame parent, String title, Vector statistics ) {
		this.owner = parent;

		statsPanel = new StatisticsPanel( this, title, statistics );

		JPanel outerStatsPanel = new JPanel();
		outerStatsPanel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
		outerStatsPanel.add( statsPanel );

		JButton okButton = new JButton( "OK" );
		okButton.addActionListener( new CloseStatisticsListener( this ) );
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
		buttonPanel.add( okButton );

		outerStatsPanel.setOpaque( false );
		statsPanel.setOpaque( false );
		buttonPanel.setOpaque( false );

		// Built after the panels so pack can size the dialog to them.
		statsDialog = new JDialog( owner, "Library Statistics", true );
		statsDialog.setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
		ContentPanel contentPanel = new ContentPanel();
		contentPanel.setLayout( new BorderLayout( 10, 10 ) );
		statsDialog.setContentPane( contentPanel );
		statsDialog.getContentPane().add( outerStatsPanel, BorderLayout.CENTER );
		statsDialog.getContentPane().add( buttonPanel, BorderLayout.SOUTH );
		statsDialog.pack();
		statsDialog.setResizable( false );

		Dimension ownerSize = owner.getSize();
		Dimension dialogSize = statsDialog.getSize();
		// E.g. owner at x 50 and 1000 wide with a 300 wide dialog gives x = 50 + 350 = 400; a
		// dialog wider than its owner gets a negative offset.
		statsDialog.setLocation( owner.getX() + (int)( (double)( ownerSize.width - dialogSize.width ) / (double)2 ),
									owner.getY() + (int)( (double)( ownerSize.height - dialogSize.height ) / (double)2 ) );

		AbstractMainFrame.enableHelp( statsDialog.getRootPane(), "FileNew" );

		KeyStroke escapeKey = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, false );
		statsDialog.getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( escapeKey, "ESCAPE" );
		statsDialog.getRootPane().getActionMap().put( "ESCAPE", new CloseStatisticsAction( this ) );

		statsDialog.setVisible( true );
	}

	/**
	 * Reset to FileType.EMPTY by the Escape action.
	 */
	FileType currentSelection;

	JDialog statsDialog;
	private StatisticsPanel statsPanel;
	private JFrame owner = null;
}
