/*
 * Base view pane that puts a table under a row of column filters and above a control bar with
 * enable, configure and reset controls and a status label. createTable builds the table through
 * the superclass, attaches a filter header and lays the parts out; refreshFilterEditors then picks
 * an editor per column from the model's column indices and the panel's flags. The flags start from
 * SynthProperties and are changed through ConfigureFilterListener; exactMatch is also read live by
 * RatingChoice and RatingRenderer.
 */
package common;

import com.byteslooser.filters.gui.ITableFilterEditor;
import com.byteslooser.filters.gui.ITableFilterTextBasedEditor;
import com.byteslooser.filters.gui.TableFilterHeader;
import com.byteslooser.filters.gui.editors.ChoiceFilterEditor;
import com.byteslooser.filters.gui.editors.TableChoiceFilterEditor;
import com.byteslooser.filters.parser.IFilterTextParser;
import com.byteslooser.filters.parser.re.REFilterTextParser;

import common.synth.BaseTable;
import common.synth.DocumentNode;
import common.synth.SynthProperties;
import zalmeRa.table.ItemTableModel;
import common.ui.ContentPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.undo.UndoableEditSupport;

public abstract class FilterPanelBase extends WindowViewPane {

	/**
	 * Copies the editor flags from the current properties, so each panel keeps its own settings
	 * afterwards.
	 */
	public FilterPanelBase( SynthChildWindow parent, DocumentNode node, HelpSet helpSet, HelpBroker helpBroker, UndoableEditSupport undoSupport ) {
		super( parent, node, helpSet, helpBroker, undoSupport );

		useBasicEditorLevel1 = SynthProperties.databaseCommentFilter;
		useBasicEditorLevel2 = SynthProperties.databaseAuthorFilter;
		useBasicEditorLevel3 = SynthProperties.databaseSourceFilter;
	}
	
	/**
	 * The filter panel is null until createTable has run.
	 */
	@Override
	public final Component getComponent() {
		return treeVisible
			? treeScroll
			: filterPanel;
	}
	
	@Override
	public final BaseTable createTable() {
		// The lines below use the table field, so the superclass must build it first.
		super.createTable();
		filterHeader = new TableFilterHeader();
		filterHeader.setFilterBackground( Color.yellow );
		filterHeader.setFilterForeground( Color.blue );
		filterHeader.setErrorBackground( Color.black );
		filterHeader.setErrorForeground( Color.red );
		// The header starts in CHOICE mode; refreshFilterEditors later casts the rating column's
		// editor to TableChoiceFilterEditor and only sets columns one to four explicitly.
		filterHeader.setMode( TableFilterHeader.EditorMode.CHOICE );
		filterHeader.setTable( table );
		
		filterHeader.setFont( table.getFont().deriveFont( 10f ) );

		filterPanel = new JPanel();
		controlPanel = new ContentPanel();
		filterPanel.setLayout( new BorderLayout() );
		controlPanel.setLayout( new FlowLayout( FlowLayout.LEFT ) );

		filterEnabledBox = new JCheckBox( "Enable Filter", true );
		filterEnabledBox.addActionListener( new FilterEnabledListener( this ) );
		filterEnabledBox.setOpaque( false );

		resetButton = new JButton( "Reset Filter" );
		resetButton.addActionListener( new ResetFilterListener( this ) );
		
		testLabel = new JLabel( "Test Label" );

		configureButton = new JButton( "Configure Filter..." );
		configureButton.addActionListener( new ConfigureFilterListener( this ) );

		exportCheckBox = new JCheckBox( "Automatically Export Selected Item", false );
		exportCheckBox.setOpaque( false );
		exportCheckBox.setVisible( false );

		controlPanel.add( exportCheckBox );
		controlPanel.add( filterEnabledBox );
		controlPanel.add( filterEnabledBox );
		controlPanel.add( configureButton );
		controlPanel.add( resetButton );
		controlPanel.add( testLabel );

		filterPanel.add( tableScroll, BorderLayout.CENTER );
		filterPanel.add( filterHeader, BorderLayout.NORTH );
		filterPanel.add( controlPanel, BorderLayout.SOUTH );

		// Runs only after the header is attached, since it reads the table's model columns and the
		// header's editors.
		refreshFilterEditors();
		
		return table;
	}
	
	/**
	 * The first column always gets a text editor with a case-insensitive regular-expression
	 * parser; columns two to four get the same or a choice list by useBasicEditorLevel1 to 3; the
	 * rating column gets six fixed rating choices. A column index of -1 means the model has no
	 * such column. The model must be an ItemTableModel.
	 */
	public final void refreshFilterEditors() {
		ItemTableModel model;
		int firstColumn = ( model = ( ( ItemTableModel )table.getSynthModel() ) ).getFirstColumn();

		int secondColumn = model.getSecondColumn();
		int thirdColumn = model.getThirdColumn();
		int fourthColumn = model.getFourthColumn();
		int ratingColumn = model.getRatingColumn();

		filterHeader.setBasicFilterEditor( firstColumn );
		ITableFilterEditor firstEditor = filterHeader.getFilterEditor( firstColumn );
		// The parser is set only when the editor accepts text; otherwise the editor stays as the
		// header made it.
		if ( firstEditor instanceof ITableFilterTextBasedEditor ) {
			IFilterTextParser textParser = new REFilterTextParser();
			textParser.setIgnoreCase( true );
			( ( ITableFilterTextBasedEditor )firstEditor ).setTextParser( textParser );
		}

		if ( secondColumn != -1 ) {
			if ( useBasicEditorLevel1 ) {
				filterHeader.setBasicFilterEditor( secondColumn );
				ITableFilterEditor secondEditor;
				if ( ( secondEditor = filterHeader.getFilterEditor( secondColumn ) ) instanceof ITableFilterTextBasedEditor) {
					IFilterTextParser textParser = new REFilterTextParser();
					textParser.setIgnoreCase( true );
					( ( ITableFilterTextBasedEditor )secondEditor ).setTextParser( textParser );
				}
			}
			else {
				filterHeader.setChoiceFilterEditor( secondColumn );
			}
		}

		if ( thirdColumn != -1 ) {
			if ( useBasicEditorLevel2 ) {
				filterHeader.setBasicFilterEditor( thirdColumn );
				ITableFilterEditor thirdEditor;
				if ( ( thirdEditor = filterHeader.getFilterEditor( thirdColumn ) ) instanceof ITableFilterTextBasedEditor ) {
					IFilterTextParser textParser = new REFilterTextParser();
					textParser.setIgnoreCase( true );
					( ( ITableFilterTextBasedEditor )thirdEditor ).setTextParser( textParser );
				}
			}
			else {
				filterHeader.setChoiceFilterEditor( thirdColumn );
			}
		}

		if ( fourthColumn != -1 ) {
			if ( useBasicEditorLevel3 ) {
				filterHeader.setBasicFilterEditor( fourthColumn );
				ITableFilterEditor fourthEditor;
				if ( ( fourthEditor = filterHeader.getFilterEditor( fourthColumn ) ) instanceof ITableFilterTextBasedEditor ) {
					IFilterTextParser textParser = new REFilterTextParser();
					textParser.setIgnoreCase( true );
					( ( ITableFilterTextBasedEditor )fourthEditor ).setTextParser( textParser );
				}
			}
			else {
				filterHeader.setChoiceFilterEditor( fourthColumn );
			}
		}

		// Choices 0 to 5 replace the editor's list: 0 is unrated, 1 to 5 match as RatingChoice
		// decides, drawn by RatingRenderer.
		if ( ratingColumn != -1 ) {
			TableChoiceFilterEditor ratingEditor;
			( ratingEditor = ( TableChoiceFilterEditor )filterHeader.getFilterEditor( ratingColumn ) ).setChoices(
				new ChoiceFilterEditor.IChoice[] {
					new RatingChoice( this, 0 ),
					new RatingChoice( this, 1 ),
					new RatingChoice( this, 2 ),
					new RatingChoice( this, 3 ),
					new RatingChoice( this, 4 ),
					new RatingChoice( this, 5 )
				}
			);
			ratingEditor.setChoiceRenderer( new RatingRenderer( this ) );
			ratingEditor.resetFilter();
		}
	}

	public final void updateFilters() {
		System.out.println( "** Update Filters" );
		filterHeader.updateFilter();
	}
	
	/**
	 * For example 12 rows passing the filter, statusTotal 40 and statusItems "items" give "Showing
	 * 12 out of 40 items". The testLabel check also covers filterHeader, which createTable assigns
	 * before the label.
	 */
	public final void setStatus( String statusItems, int statusTotal ) {
		if ( testLabel != null ) {
			int rows = filterHeader.getTableFilter().getRowFilter().getRowCount();
			testLabel.setText( "Showing " + rows + " out of " + statusTotal + " " + statusItems );
		}
	}

	public final void setExportVisible( boolean b ) {
		if ( exportCheckBox != null ) {
			exportCheckBox.setVisible( true );
		}
	}

	public final boolean isExportSelected() {
		return exportCheckBox.isSelected();
	}

	protected TableFilterHeader filterHeader;
	protected JCheckBox filterEnabledBox;
	private JButton resetButton;
	private JLabel testLabel;
	private JButton configureButton;
	private JCheckBox exportCheckBox;
	private JPanel filterPanel;
	private ContentPanel controlPanel;

	/**
	 * Package-visible so ConfigureFilterListener can rewrite them; true gives a regex text editor,
	 * false a choice list.
	 */
	boolean useBasicEditorLevel1;
	boolean useBasicEditorLevel2;
	boolean useBasicEditorLevel3;
	
	/**
	 * True makes a rating choice match only its own value, false that value or higher.
	 */
	boolean exactMatch = SynthProperties.databaseRatingFilter;
}
