/*
 * Shows one kind of library entry at a time (voices, performances, waves, samples, songs, phrases,
 * arpeggios, files or authors) in a searchable table, the kind being the table type held by its
 * ItemTableModel. Most methods branch on that type to choose which drag flavors a drop accepts,
 * which popup entries appear, which editors and renderers each column gets, and which column is
 * searched. Popup entries are action objects that read the package-private database field and the
 * model back from this view. Drops and pastes are handed to a PasteTask, and a single voice entry
 * can be sent to the synth over MIDI.
 */
package zalmeRa.table;

import common.DialogUtils;
import common.FilterPanelBase;
import common.DragFeedback;
import common.ErrorLog;
import common.LicenseManager;
import common.LimitedTextField;
import common.Categories;
import common.RatingListCellRenderer;
import common.SynthChildWindow;
import common.TableRatingRenderer;
import common.synth.ElementNode;
import common.synth.RowTransferHandler;
import common.synth.SynthProperties;
import common.synth.SynthTableType;
import common.synth.database.AuthorEntry;
import common.synth.database.LibraryEntry;
import common.synth.database.SearchableTable;
import common.synth.midi.MidiManager;
import common.synth.midi.PortSelection;

import app.codec.Voice;
import zalmeRa.ExSynth;
import app.edit2.ArpeggioEntry;
import app.edit2.ItemEntry;
import app.edit2.ExLibrary;
import app.edit2.PatternEntry;
import app.edit2.SampleEntry;
import app.edit2.VoiceEntry;
import app.edit2.WaveEntry;
import app.pattern.Pattern;
import app.sample.Sample;
import music.performance.Performance;
import synth.arpeggio.Arpeggio;
import wave.Wave;
import zalmeRa.transfer.ArpeggioSelection;
import zalmeRa.transfer.PatternSelection;
import zalmeRa.transfer.PerformanceSelection;
import zalmeRa.transfer.SampleSelection;
import zalmeRa.transfer.VoiceSelection;
import zalmeRa.transfer.WaveSelection;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.TransferHandler;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.undo.UndoableEditSupport;

public final class SynthTableView extends SearchableTable
{
	/**
	 * Library that the actions and PasteTask in this package read directly; it is assigned only
	 * after the super constructor returns, and configureAuthorColumn skips its work while it is
	 * null.
	 */
	ExLibrary		database;

	// Select Item
	//---------------------------

	@Override
	protected final void openItem(ElementNode node)
	{
		// The entry comes from the first selected row, not from the node argument, and it is
		// fetched before the selection count is checked.
		LibraryEntry item = (ItemEntry) getItemAt(getSelectedRow());
		PortSelection portSelection;

		// Ensure only one item is selected for export
		if (!confirmSingleSelection("exporting to the EX Edit Buffer"))
			return;

		// Use the primary port selection
		portSelection = PortSelection.PRIMARY;
		// Ensure selected item can be sent
		if (!canOpen(item, true))
			return;

		// Ports are opened just for this one send and closed in finally, so they are released
		// whether or not sendVoice throws; any failure, including a failed open, goes to the error
		// log without a dialog.
		try
		{
			MidiManager.openPorts();

			// Export the voice
			ExSynth.sendVoice((Voice) item.getItem());
		}
		catch (Exception error)
		{
			ErrorLog.log("Application Error", error);
		}
		finally
		{
			MidiManager.closePorts();
		}
	}

	public SynthTableView(ExLibrary database, FilterPanelBase producer,
		UndoableEditSupport undoSupport, SynthChildWindow context, SynthChildWindow parent)
	{
		super(new ItemTableModel(database, undoSupport), producer, undoSupport, context, parent);

		this.database = database;
	}

	/**
	 * Returns false quietly when nothing is selected and true for exactly one row. For two or more
	 * rows it shows an error naming the operation and returns false; with three rows selected
	 * during export the message reads "Only one object can be selected when exporting to the EX
	 * Edit Buffer".
	 */
	private boolean confirmSingleSelection(String operation)
	{
		// Ensure selection is appropriate
		if (getSelectedRowCount() == 0)
			return false;
		else if (getSelectedRowCount() == 1)
			return true;

		JOptionPane.showMessageDialog(context, "Only one object can be selected when "
			+ operation, "ex.Factory", JOptionPane.ERROR_MESSAGE);
		return false;
	}

	//---------------------------------------
	//---------------------------------------

	@Override
	protected final boolean canDropFlavor(DataFlavor flavor, int position, int dropAction)
	{
		// Only copy drops onto a real row position are accepted; a move, or a position of -1, is
		// refused before the type is checked. Each type then accepts its single-item flavor and
		// its multi-item selection flavor, the two cases PasteTask later tells apart. File and
		// author tables have no case and so refuse every drop.
		if (dropAction != TransferHandler.COPY)
			return false;

		if (position == -1)
			return false;

		switch (((ItemTableModel) model).getTableType())
		{
			case VOICE_TABLE:
				if (flavor.equals(Voice.flavor))
					return true;
				if (flavor.equals(VoiceSelection.flavor))
					return true;
				break;

			case PERFORMANCE_TABLE:
				if (flavor.equals(Performance.flavor))
					return true;
				if (flavor.equals(PerformanceSelection.flavor))
					return true;
				break;

			case WAVE_TABLE:
				if (flavor.equals(Wave.flavor))
					return true;
				if (flavor.equals(WaveSelection.flavor))
					return true;
				break;

			case SAMPLE_TABLE:
				if (flavor.equals(Sample.flavor))
					return true;
				if (flavor.equals(SampleSelection.flavor))
					return true;
				break;

			// Song tables accept only the single arpeggio flavor and no selection flavor.
			case SONG_TABLE:
				if (flavor.equals(Arpeggio.flavor))
					return true;
				break;

			case AUDITION_PHRASE_TABLE:
				if (flavor.equals(Pattern.patternFlavor))
					return true;
				if (flavor.equals(PatternSelection.flavor))
					return true;
				break;

			case ARPEGGIO_TABLE:
				if (flavor.equals(Arpeggio.flavor))
					return true;
				if (flavor.equals(ArpeggioSelection.flavor))
					return true;
				break;
		}

		return false;
	}

	@Override
	protected final void handlePopup(MouseEvent event)
	{
	}

	//---------------------------
	//---------------------------

	@Override
	public final JPopupMenu createPopupMenu(MouseEvent event)
	{
		// Builds a fresh menu for each click, in a fixed order: the author-only New Author entry
		// first. The item actions, reference and usage lists and Cut/Copy/Paste follow only when
		// the click lands on the selection, and the view chooser comes last.
		JPopupMenu popup = new JPopupMenu();
		SynthTableType viewType = ((ItemTableModel) model).getTableType();
		ElementNode selectedItem;
		JMenuItem menuItem;
		int selection;

		// Check for Author table
		if (viewType == SynthTableType.AUTHOR_TABLE)
		{
			menuItem = new JMenuItem("New Author...");
			menuItem.addActionListener(new NewItemAction(this));
			popup.add(menuItem);

			if (!isClickOnSelection(event))
				popup.addSeparator();
		}

		//-----------------------------
		// Selected Items Actions
		//-----------------------------
		if (isClickOnSelection(event))
		{
			// Show Extract menu item - only a single file selected
			if (getSelectedRowCount() == 1)
			{
				if (viewType == SynthTableType.FILE_TABLE)
				{
					menuItem = new JMenuItem("Extract File");
					menuItem.addActionListener(new AddToProjectAction(this));
					popup.add(menuItem);

					if (!isClickOnSelection(event))
						popup.addSeparator();
				}
			}
			else
			{
				menuItem = new JMenuItem("Edit Category...");
				menuItem.addActionListener(new EditCategoryAction(this));
				popup.add(menuItem);

				menuItem = new JMenuItem("Edit Rating...");
				menuItem.addActionListener(new EditRatingAction(this));
				popup.add(menuItem);

				menuItem = new JMenuItem("Edit Comment...");
				menuItem.addActionListener(new EditCommentAction(this));
				popup.add(menuItem);

				menuItem = new JMenuItem("Edit Author...");
				menuItem.addActionListener(new EditAuthorAction(this));
				popup.add(menuItem);
			}

			// Show Delete menu item - not when on file tab
			if (viewType != SynthTableType.FILE_TABLE)
			{
				menuItem = new JMenuItem("Delete");
				menuItem.addActionListener(new DeleteAction(this));
				popup.add(menuItem);
			}

			//-----------------------------
			// EX Edit application
			//-----------------------------

			// Show Export to Editor menu item - only for voice data
			selectedItem = getItemAt(getSelectedRow());
			// Export needs all four conditions: a voice table, MIDI support switched on in the
			// properties, a valid license and exactly one selected row.
			if (viewType == SynthTableType.VOICE_TABLE && SynthProperties.midiEnableSupport
				&& LicenseManager.hasValidLicense() && getSelectedRowCount() == 1)
			{
				popup.addSeparator();

				menuItem = new JMenuItem("Export to EX Edit Buffer");
				menuItem.addActionListener(new SelectItemAction(this));
				popup.add(menuItem);
			}

			//-----------------------------
			// Reference Lists
			//-----------------------------

			// Check whether references can be listed for the item
			if (selectedItem instanceof VoiceEntry || selectedItem instanceof WaveEntry
				|| selectedItem instanceof SampleEntry || selectedItem instanceof PatternEntry
				|| selectedItem instanceof ArpeggioEntry || selectedItem instanceof AuthorEntry)
				selection = 1;
			else
			{
				reportUnselectable(selectedItem, false, "listing references");
				selection = 0;
			}

			// Add List References action
			if (selection != 0 && getSelectedRowCount() == 1)
				if (database.isReferenced(selectedItem))
				{
					popup.addSeparator();

					menuItem = new JMenuItem("List References ...");
					menuItem.addActionListener(new ListReferencesAction(this));
					popup.add(menuItem);
				}

			// Add List File Usage Action
			if (getSelectedRowCount() == 1 && viewType != SynthTableType.FILE_TABLE
				&& viewType != SynthTableType.AUTHOR_TABLE)
			{
				if (!database.isReferenced(selectedItem))
					popup.addSeparator();

				menuItem = new JMenuItem("List File Usage ...");
				menuItem.addActionListener(new ListFileUsageAction(this));
				popup.add(menuItem);
			}

			popup.addSeparator();

			//-----------------------------
			// Cut/Copy/Paste actions
			//-----------------------------
			menuItem = new JMenuItem("Cut");
			menuItem.setActionCommand((String) TransferHandler.getCutAction().getValue(
				javax.swing.Action.NAME));
			menuItem.addActionListener(focusDispatcher);
			menuItem.setEnabled(hasSelectedRows());
			popup.add(menuItem);

			menuItem = new JMenuItem("Copy");
			menuItem.setActionCommand((String) TransferHandler.getCopyAction().getValue(
				javax.swing.Action.NAME));
			menuItem.addActionListener(focusDispatcher);
			menuItem.setEnabled(hasSelection());
			popup.add(menuItem);

			menuItem = new JMenuItem("Paste");
			menuItem.setActionCommand((String) TransferHandler.getPasteAction().getValue(
				javax.swing.Action.NAME));
			menuItem.addActionListener(focusDispatcher);
			menuItem.setEnabled(canPasteFromClipboard());
			popup.add(menuItem);
		}

		//-----------------------------
		// View Selection menu
		//-----------------------------

		ItemTableModel view = (ItemTableModel) model;
		SynthTableType types[];
		JRadioButtonMenuItem radioButton;

		// The view chooser appears only when the model offers more than one view, and is separated
		// from the item entries only when some were added. Each radio button keeps its
		// SynthTableType under the ViewNumber client property, which ViewTypeListener reads back.
		// The button whose position in getViewTypes equals getViewIndex is shown selected.
		if (view.getViewCount() > 1)
		{
			if (isClickOnSelection(event) && popup.getComponentCount() != 0)
				popup.addSeparator();

			types = ((ItemTableModel) model).getViewTypes();
			for (int count = 0; count < types.length; count++)
			{
				radioButton = new JRadioButtonMenuItem("Show " + types[count].toString());
				radioButton.putClientProperty("ViewNumber", types[count]);
				radioButton.addActionListener(new ViewTypeListener(this));

				if (count == view.getViewIndex())
					radioButton.setSelected(true);
				popup.add(radioButton);
			}
		}

		return popup;
	}

	@Override
	protected final RowTransferHandler createTransferHandler()
	{
		return new LibraryTableTransferHandler(this, context, this);
	}

	//-----------------------------------------------------------------------------------
	// Getter functions
	//-----------------------------------------------------------------------------------

	@Override
	protected final Action getDeleteAction()
	{
		return new DeleteAction(this);
	}

	@Override
	protected final Action getExportToMidiEditAction()
	{
		return new SelectItemAction(this);
	}

	/**
	 * This getter and the four after it return null, so the view supplies no action for MIDI
	 * memory export, the two imports, initialise or insert.
	 */
	@Override
	protected final Action getExportToMidiMemoryAction()
	{
		return null;
	}

	@Override
	protected final Action getImportFromMidiEditAction()
	{
		return null;
	}

	@Override
	protected final Action getImportFromMidiMemoryAction()
	{
		return null;
	}

	@Override
	protected final Action getInitialiseAction()
	{
		return null;
	}

	@Override
	protected final Action getInsertAction()
	{
		return null;
	}

	@Override
	protected final Action getReferencesAction()
	{
		return new ListReferencesAction(this);
	}

	//---------------------------------------
	// Data model functions
	//---------------------------------------

	@Override
	protected final ElementNode getItemAt(int position)
	{
		return model.getRowItem(toViewIndex(position));
	}

	@Override
	public final boolean selectGotoItem()
	{
		// Takes the 1-based number from the goto dialog, selects that row as a 0-based index and
		// scrolls to the row above it; entering 5 selects row 4 and scrolls to row 3. Always
		// reports success.
		int newMode;

		// Update the selected row
		newMode = DialogUtils.getGotoNumber() - 1;
		changeSelection(newMode, 0, false, false);
		scrollToRow(newMode - 1);

		return true;
	}

	@Override
	protected final boolean importTransferable(final Transferable transferable, int position)
	{
		PasteTask serialiser;

		// Repaint the drag feedback
		DragFeedback.repaintDirty(this);

		serialiser = new PasteTask(this, context.getMainFrame(), transferable);
		serialiser.start();

		return true;
	}

	//-----------------------------------------------------------------------------------
	// Drag & Drop functions
	//-----------------------------------------------------------------------------------

	@Override
	protected final void updateDropFeedback(DropTargetDragEvent event, int position, boolean insert)
	{
		Point mousePosition;

		// Get drag coordinates
		mousePosition = event.getLocation();

		// Only update point if moved
		if (mousePosition.equals(DragFeedback.getMouseLocation()))
			return;

		DragFeedback.showTableDropIndicator(mousePosition, this, 0, insert, false, false, false);
	}

	//-------------------------------------------------------------------------
	// Editor Functions
	//-------------------------------------------------------------------------

	// Config voice category column
	private void configureCategoryColumn(TableColumn column)
	{
		JComboBox combo = new JComboBox();

		// Category names are added in index order, from 0 up to Categories.count - 1.
		for (int count = 0; count < Categories.count; count++)
			combo.addItem(Categories.getCategoryName(count));

		column.setCellEditor(new DefaultCellEditor(combo));

		// Add the selection cell renderer
		SelectionCellRenderer renderer = new SelectionCellRenderer(this);
		renderer.setToolTipText("Click to change the Category");
		column.setCellRenderer(renderer);
	}

	// Config author column
	private void configureAuthorColumn(TableColumn column)
	{
		JComboBox combo;

		// Without a database the column keeps its previous editor and renderer. The author names
		// are copied into the combo when the column is configured, so authors added later appear
		// only after the next structure change runs this again.
		if (database != null)
		{
			combo = new JComboBox();
			for (int count = 0; count < database.getAuthors().getChildCount(); count++)
				combo.addItem(database.getAuthors().getChild(count).getText());

			column.setCellEditor(new DefaultCellEditor(combo));

			// Add the selection cell renderer
			SelectionCellRenderer renderer = new SelectionCellRenderer(this);
			renderer.setToolTipText("Click to change the Author");
			column.setCellRenderer(renderer);
		}
	}

	// Config voice comment column
	private void configureCommentColumn(TableColumn column)
	{
		// The comment field is built with a limit of 100, twice the 50 used for names.
		LimitedTextField textField = new LimitedTextField(100);

		column.setCellEditor(new DefaultCellEditor(textField));

		// Add the selection cell renderer
		SelectionCellRenderer renderer = new SelectionCellRenderer(this);
		renderer.setToolTipText("Click to edit the Comment");
		column.setCellRenderer(renderer);
	}

	// Config default model - non editable
	private void configureDefaultColumn(TableColumn column)
	{
		column.setCellRenderer(new SelectionCellRenderer(this));
	}

	@Override
	public final void fillComboBox(JComboBox comboBox)
	{
	}

	// Config voice name column
	private void configureNameColumn(TableColumn column)
	{
		LimitedTextField textField = new LimitedTextField(50);

		column.setCellEditor(new DefaultCellEditor(textField));

		// Add the selection cell renderer
		SelectionCellRenderer renderer = new SelectionCellRenderer(this);
		renderer.setToolTipText("Click to edit the Name");
		column.setCellRenderer(renderer);
	}

	// Config voice rating column
	private static void configureRatingColumn(TableColumn column)
	{
		JComboBox ratingCombo = new JComboBox();
		int count;

		// Ratings are the six Integer values 0 to 5; the drop-down list draws them with
		// RatingListCellRenderer, and the cell shows them through TableRatingRenderer.
		for (count = 0; count < 6; count++)
			ratingCombo.addItem(count);

		ratingCombo.setRenderer(new RatingListCellRenderer());

		column.setCellEditor(new DefaultCellEditor(ratingCombo));
		column.setCellRenderer(new TableRatingRenderer());
	}

	/**
	 * Runs the base handling first and refreshes the editor's filters on every model event.
	 * Columns are reconfigured only for the event Swing uses for a structure change: an UPDATE
	 * with ALL_COLUMNS and first row -1 (TableModelEvent.HEADER_ROW). They are also skipped when
	 * the model has no columns, since the calls below index columns from 0.
	 */
	@Override
	public final void tableChanged(TableModelEvent event)
	{
		super.tableChanged(event);

		// Notify the editor
		if (editor != null)
			editor.updateFilters();

		// Configure the columns after a structure change
		if (event.getType() != TableModelEvent.UPDATE || event.getColumn() != TableModelEvent.ALL_COLUMNS
			|| event.getFirstRow() != -1 || getModel().getColumnCount() == 0)
			return;

		// Column positions are fixed per type and must match the model's column order: voice
		// tables use seven columns, performance, wave and sample tables six, song, phrase,
		// arpeggio and file tables five, and author tables three. The rating editor, for example,
		// sits at column 3 for voices but at column 2 for performances.
		switch (((ItemTableModel) model).getTableType())
		{
			case VOICE_TABLE:
				configureCategoryColumn(getColumnModel().getColumn(0));
				configureNameColumn(getColumnModel().getColumn(1));
				configureDefaultColumn(getColumnModel().getColumn(2));
				configureRatingColumn(getColumnModel().getColumn(3));
				configureCommentColumn(getColumnModel().getColumn(4));
				configureAuthorColumn(getColumnModel().getColumn(5));
				configureDefaultColumn(getColumnModel().getColumn(6));
				break;

			case PERFORMANCE_TABLE:
			case WAVE_TABLE:
			case SAMPLE_TABLE:
				configureCategoryColumn(getColumnModel().getColumn(0));
				configureNameColumn(getColumnModel().getColumn(1));
				configureRatingColumn(getColumnModel().getColumn(2));
				configureCommentColumn(getColumnModel().getColumn(3));
				configureAuthorColumn(getColumnModel().getColumn(4));
				configureDefaultColumn(getColumnModel().getColumn(5));
				break;

			case SONG_TABLE:
			case AUDITION_PHRASE_TABLE:
			case ARPEGGIO_TABLE:
				configureNameColumn(getColumnModel().getColumn(0));
				configureRatingColumn(getColumnModel().getColumn(1));
				configureCommentColumn(getColumnModel().getColumn(2));
				configureAuthorColumn(getColumnModel().getColumn(3));
				configureDefaultColumn(getColumnModel().getColumn(4));
				break;

			case FILE_TABLE:
				configureDefaultColumn(getColumnModel().getColumn(0));
				configureRatingColumn(getColumnModel().getColumn(1));
				configureCommentColumn(getColumnModel().getColumn(2));
				configureAuthorColumn(getColumnModel().getColumn(3));
				configureDefaultColumn(getColumnModel().getColumn(4));
				break;

			case AUTHOR_TABLE:
				configureNameColumn(getColumnModel().getColumn(0));
				configureRatingColumn(getColumnModel().getColumn(1));
				configureCommentColumn(getColumnModel().getColumn(2));
				break;
		}
	}

	// Search functions
	//-------------------------------
	@Override
	protected final int getSearchColumn()
	{
		// Returns column 1 for the four types whose column 0 holds the category, and column 0 for
		// every other type.
		switch (((ItemTableModel) model).getTableType())
		{
			case VOICE_TABLE:
			case PERFORMANCE_TABLE:
			case WAVE_TABLE:
			case SAMPLE_TABLE:
				return 1;

			default:
				return 0;
		}
	}

	// Universal MIDI Edit buffer functions
	//-------------------------------
	@Override
	protected final boolean canOpen(ElementNode node, boolean reportError)
	{
		// Only voice entries can go to the MIDI edit buffer; anything else is refused, with a
		// dialog only when reportError is set.
		if (node instanceof VoiceEntry)
			return true;

		reportUnselectable(node, reportError, "MIDI edit buffer import/export");
		return false;
	}

	private void reportUnselectable(Object selectedObject, boolean reportError, String action)
	{
		// The message starts with the entry's title, so the object must be an ElementNode,
		// followed by "(s) cannot be selected for" and the action.
		if (reportError)
			JOptionPane.showMessageDialog(context, ((ElementNode) selectedObject).getTitle()
				+ "(s) cannot be selected for " + action, "ex.Factory",
				JOptionPane.ERROR_MESSAGE);
	}

	@Override
	public final void applySelectionType(PortSelection type)
	{
		MidiRouterDialog router;

		// Display router dialog
		router = new MidiRouterDialog();
		router.show(context.getMainFrame(), type);
	}
}
