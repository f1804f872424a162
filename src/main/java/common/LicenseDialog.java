/*
 * Modal dialog that shows the license HTML page in a read-only, vertically scrolling pane above a
 * Close button; Close, Escape and the window's close box all dispose it. Its content pane is split
 * in two: the real Swing content pane is an outer panel holding the button, while getContentPane
 * and setContentPane work on the component placed in that panel's centre.
 */
package common;

import common.ui.ContentPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;

public final class LicenseDialog extends JDialog {

	/**
	 * Without an owner the dialog keeps its packed size and default position.
	 */
	public LicenseDialog() {
		initLayout();
	}

	public LicenseDialog( AbstractMainFrame parent, String title ) {
		super( parent, title );

		this.owner = parent;
		initLayout();
	}
	
	@Override
	public final Container getContentPane() {
		return contentPane;
	}

	private void initLayout() {
		setModal( true );
		// Closing through the window is left to LicenseWindowListener, which disposes the dialog.
		setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );

		JPanel panel = new ContentPanel();

		panel.setLayout( new BorderLayout( 10, 10 ) );
		panel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );

		Action closeAction = new CloseLicenseAction( this, "Close" );

		JPanel closePanel = new JPanel();
		closePanel.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );
		closePanel.setOpaque( false );
		closePanel.add( new JButton( closeAction ) );
		panel.add( closePanel, BorderLayout.SOUTH );

		editorPane = new JEditorPane();
		editorPane.setEditable( false );
		editorPane.setPreferredSize( new Dimension( 600, 400 ) );
		scrollPane = new JScrollPane( editorPane, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		// The page is looked up on the class path by the system class loader; if loading it throws
		// IOException, a short HTML message is shown instead.
		URL licenseUrl = ClassLoader.getSystemResource( "help/license.html" );
		try {
			editorPane.setPage( licenseUrl );
		}
		catch ( IOException e ) {
			editorPane.setContentType( "text/html" );
			editorPane.setText( "<html>Page not found.</html>" );
		}
		
		// The outer panel must be installed as the real content pane before the overridden
		// setContentPane adds the scroll pane into its centre.
		super.setContentPane( panel );
		setContentPane( scrollPane );
		
		addWindowListener( new LicenseWindowListener( this ) );
		KeyStroke escapeKey = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, false );
		getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( escapeKey, "ESCAPE" );
		getRootPane().getActionMap().put( "ESCAPE", closeAction );

		pack();

		if ( owner != null ) {
			// Half the owner's width, packed height, centred on the owner: e.g. owner at x 100 and
			// 1200 wide gives a 600 wide dialog at 100 + (1200 - 600) / 2 = 400.
			setSize( owner.getWidth() / 2, getHeight() );
			Dimension dialogSize = getSize();
			setLocation( owner.getX() + ( owner.getWidth() - dialogSize.width ) / 2, owner.getY() + ( owner.getHeight() - dialogSize.height ) / 2 );

			// Only the left edge is clamped to 0; the vertical position is left as computed.
			if ( getX() < 0 ) {
				setLocation( 0, getY() );
			}
		}

		AbstractMainFrame.enableHelp( getRootPane(), "License" );
	}

	// the given content goes into the center of the outer panel, above the close button
	@Override
	public final void setContentPane( Container contentPane ) {
		this.contentPane = contentPane;
		super.getContentPane().add( this.contentPane, BorderLayout.CENTER );
	}

	/**
	 * The centre component, returned by getContentPane in place of the outer panel.
	 */
	private Container contentPane;

	private Frame owner = null;
	private JEditorPane editorPane = null;
	private JScrollPane scrollPane;
}
