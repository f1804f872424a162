/*
 * Serves one library table whose rows and columns both follow the current table type. The type
 * picks the library collection for the rows and a fixed set of column names, and every cell read,
 * editability check and write is dispatched on the column name rather than its index, so one
 * switch serves all sets. Writes become undoable library edits that are applied at once and then
 * posted. The filter and search helpers take their column indexes from the same name lists, giving
 * -1 where the current set lacks a column.
 */
package zalmeRa.table;

import app.edit2.ExLibrary;
import app.edit2.VoiceEntry;
import common.DialogUtils;
import common.Categories;
import common.edit.AuthorChangeEdit;
import common.edit.CategoryChangeEdit;
import common.edit.CommentChangeEdit;
import common.edit.RatingChangeEdit;
import common.edit.RenameEdit;
import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;
import common.synth.SynthTableBase;
import common.synth.SynthTableType;
import common.synth.database.FileEntry;
import common.synth.database.LibraryEntry;

import javax.swing.undo.UndoableEditSupport;

/**
 * Table model of the library: the entries of one kind (voices, performances, waves, samples, songs, audition
 * phrases, arpeggios, files or authors) with their category, name, rating, comment, author and source file.
 */
public final class ItemTableModel extends SynthTableBase
{
	/**
	 * The order sets the view index: getViewIndex returns the position of the current type in this
	 * array, so VOICE_TABLE is 0 and AUTHOR_TABLE is 8.
	 */
	private static final SynthTableType[] VIEW_TYPES = { SynthTableType.VOICE_TABLE, SynthTableType.PERFORMANCE_TABLE,
		SynthTableType.WAVE_TABLE, SynthTableType.SAMPLE_TABLE, SynthTableType.SONG_TABLE,
		SynthTableType.AUDITION_PHRASE_TABLE, SynthTableType.ARPEGGIO_TABLE, SynthTableType.FILE_TABLE,
		SynthTableType.AUTHOR_TABLE };

	/**
	 * Only the voice set has Type; FILE_COLUMNS names its text column File rather than Name, and
	 * AUTHOR_COLUMNS has no Author or Source.
	 */
	private static final String[] VOICE_COLUMNS = { "Category", "Name", "Type", "Rating", "Comment", "Author", "Source" };
	private static final String[] CATEGORY_COLUMNS = { "Category", "Name", "Rating", "Comment", "Author", "Source" };
	private static final String[] NAME_COLUMNS = { "Name", "Rating", "Comment", "Author", "Source" };
	private static final String[] FILE_COLUMNS = { "File", "Rating", "Comment", "Author", "Path" };
	private static final String[] AUTHOR_COLUMNS = { "Name", "Rating", "Comment" };

	private final ExLibrary database;
	private SynthTableType tableType = SynthTableType.VOICE_TABLE;

	/** The model of the given library, showing its voices. */
	public ItemTableModel(ExLibrary database, UndoableEditSupport undoSupport)
	{
		super(database, undoSupport);
		this.database = database;
		database.addTableListener(this);
	}

	@Override
	public SynthTableType getTableType()
	{
		return tableType;
	}

	@Override
	public void setTableType(SynthTableType tableType)
	{
		this.tableType = tableType;
		// This is a structure change rather than a data change, since the new type can bring a
		// different column set.
		fireTableStructureChanged();
	}

	/** The number of kinds of entry the library shows. */
	public int getViewCount()
	{
		return VIEW_TYPES.length;
	}

	/** The kinds of entry the library shows. */
	public SynthTableType[] getViewTypes()
	{
		return VIEW_TYPES;
	}

	/** The index of the kind of entry shown. */
	public int getViewIndex()
	{
		for (int i = 0; i < VIEW_TYPES.length; i++)
			if (VIEW_TYPES[i] == tableType)
				return i;
		// Reached only for a type outside VIEW_TYPES, which setTableType does not prevent.
		return -1;
	}

	/** The library collection of the entries shown. */
	private ElementNode getCollection()
	{
		switch (tableType)
		{
			case VOICE_TABLE:
				return database.getVoices();
			case PERFORMANCE_TABLE:
				return database.getPerformances();
			case WAVE_TABLE:
				return database.getWaves();
			case SAMPLE_TABLE:
				return database.getSamples();
			case SONG_TABLE:
				return database.getSongs();
			case AUDITION_PHRASE_TABLE:
				return database.getPatterns();
			case ARPEGGIO_TABLE:
				return database.getArpeggios();
			case FILE_TABLE:
				return database.getFiles();
			case AUTHOR_TABLE:
				return database.getAuthors();
			default:
				// Only a type outside VIEW_TYPES gets here, and getRowCount then reports 0 rows.
				return null;
		}
	}

	private String[] getColumnNames()
	{
		switch (tableType)
		{
			case VOICE_TABLE:
				return VOICE_COLUMNS;
			case PERFORMANCE_TABLE:
			case WAVE_TABLE:
			case SAMPLE_TABLE:
				return CATEGORY_COLUMNS;
			case FILE_TABLE:
				return FILE_COLUMNS;
			case AUTHOR_TABLE:
				return AUTHOR_COLUMNS;
			default:
				// Songs, audition phrases and arpeggios fall here, as does any other type.
				return NAME_COLUMNS;
		}
	}

	/** The index of the named column, or -1. */
	private int indexOfColumn(String name)
	{
		String[] names = getColumnNames();
		for (int i = 0; i < names.length; i++)
			if (names[i].equals(name))
				return i;
		return -1;
	}

	/** The column filtered by name. */
	public int getFirstColumn()
	{
		// The file table has no Name column, so its File column 0 is used instead; on the author
		// table Name is also column 0, and on the voice table it is column 1.
		return tableType == SynthTableType.FILE_TABLE ? 0 : indexOfColumn("Name");
	}

	/** The column filtered by comment, or -1. */
	public int getSecondColumn()
	{
		return indexOfColumn("Comment");
	}

	/** The column filtered by author, or -1. */
	public int getThirdColumn()
	{
		return indexOfColumn("Author");
	}

	/** The column filtered by source file, or -1. */
	public int getFourthColumn()
	{
		return indexOfColumn("Source");
	}

	/** The column filtered by rating, or -1. */
	public int getRatingColumn()
	{
		return indexOfColumn("Rating");
	}

	@Override
	public int getColumnCount()
	{
		return getColumnNames().length;
	}

	@Override
	public String getColumnName(int column)
	{
		return getColumnNames()[column];
	}

	@Override
	public Class getColumnClass(int column)
	{
		// Rating is the one Integer column, so it sorts and edits as a number; every column set
		// has a Rating column.
		return column == getRatingColumn() ? Integer.class : String.class;
	}

	@Override
	public int getRowCount()
	{
		ElementNode collection = getCollection();
		return collection == null ? 0 : collection.getChildCount();
	}

	@Override
	public ElementNode getRowItem(int rowIndex)
	{
		return getCollection().getChild(rowIndex);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		LibraryEntry entry = (LibraryEntry) getRowItem(rowIndex);
		// Switching on the name keeps the lookup right in any column set: on the author table
		// column 2 is Comment, while on the voice table it is Type.
		switch (getColumnName(columnIndex))
		{
			case "Category":
				return Categories.getCategoryName(entry.getCategory());
			case "Name":
			case "File":
				return entry.getText();
			case "Type":
				// Type exists only in the voice set, so this cast only ever sees voice entries;
				// Path is likewise found only in the file set.
				return ((VoiceEntry) entry).getKeyName();
			case "Rating":
				return entry.getRating();
			case "Comment":
				return entry.getComment();
			case "Author":
				return entry.getAuthorName();
			case "Source":
				return entry.getSourceName();
			case "Path":
				return ((FileEntry) entry).getPath();
			default:
				return null;
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		// Type, Source, File and Path are read-only, but file entries can still change their
		// rating, comment and author.
		switch (getColumnName(columnIndex))
		{
			case "Category":
			case "Name":
			case "Rating":
			case "Comment":
			case "Author":
				return true;
			default:
				return false;
		}
	}

	/** Changes the entry through an undoable edit of the library. */
	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex)
	{
		LibraryEntry entry = (LibraryEntry) getRowItem(rowIndex);
		SynthUndoableEdit edit;
		switch (getColumnName(columnIndex))
		{
			case "Category":
				edit = new CategoryChangeEdit(database, entry, indexOf(value));
				break;
			case "Name":
				edit = new RenameEdit(database, entry, (String) value);
				break;
			case "Rating":
				edit = new RatingChangeEdit(database, entry, ((Integer) value).intValue());
				break;
			case "Comment":
				edit = new CommentChangeEdit(database, entry, (String) value);
				break;
			case "Author":
				// The author is matched by name among the library's authors; an unknown name makes
				// no edit.
				ElementNode author = database.getAuthors().findChild((String) value);
				if (author == null)
					return;
				edit = new AuthorChangeEdit(database, entry, ((LibraryEntry) author).getId());
				break;
			default:
				return;
		}
		// Posting only records the edit for undo, so redo applies it first.
		edit.redo();
		undoSupport.postEdit(edit);
	}

	/** The category number of a category name. */
	private static int indexOf(Object categoryName)
	{
		for (int i = 0; i < Categories.count; i++)
			if (Categories.getCategoryName(i).equals(categoryName))
				return i;
		// An unknown name falls back to category 0.
		return 0;
	}

	@Override
	public int findNextEmptyRow(int startingRow)
	{
		// Only the four kinds that have a Category column are searched; every other kind returns
		// -1 at once.
		if (tableType != SynthTableType.VOICE_TABLE && tableType != SynthTableType.PERFORMANCE_TABLE
			&& tableType != SynthTableType.WAVE_TABLE && tableType != SynthTableType.SAMPLE_TABLE)
			return -1;
		// The search starts after startingRow, so -1 scans from row 0; the row count is read anew
		// on each pass.
		for (int row = startingRow + 1; row < getRowCount(); row++)
			if (DialogUtils.isFindCategory(getRowItem(row).getCategory()))
				return row;
		return -1;
	}

	@Override
	public int findNextNamedRow(int startingRow)
	{
		// The same scan as findNextEmptyRow but over every type, testing each row's text against
		// the filter.
		for (int row = startingRow + 1; row < getRowCount(); row++)
			if (DialogUtils.matchesFilter(getRowItem(row).getText()))
				return row;
		return -1;
	}
}
