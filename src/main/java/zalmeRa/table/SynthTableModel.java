/*
 * Shows one bank of an ExSynth at a time as a Swing table. The constructor registers the model as
 * a table listener on the synth and fills tableTypes from the synth's file type, starting on the
 * first entry. setTableType switches the shown table and fires a structure change so the columns
 * are read again. Row counts, column names, cell values, editability and row items are all chosen
 * by switching on the current table type, and each value is fetched from the synth's banks on
 * every call. The two find methods scan the current bank forward from a row for a category or text
 * match.
 */
package zalmeRa.table;

import zalmeRa.ExSynth;

import app.codec.Voice;
import app.keymap.EmptyKeymap;
import app.keymap.SampleKeymap;
import app.keymap.TrackKeymap;
import app.garvevia.UserWave;

import common.DialogUtils;
import common.NoteNames;
import common.Categories;
import common.synth.ElementNode;
import common.synth.SynthTableBase;
import common.synth.SynthTableType;

import javax.swing.undo.UndoableEditSupport;

/**
 * Table model for synth document editors
 */
public final class SynthTableModel extends SynthTableBase
{
    /**
     * The table currently shown; every switch in this class depends on it, and it starts as
     * tableTypes[0].
     */
    private SynthTableType tableType;
    private ExSynth synth;
    /**
     * getColumnCount and getColumnName pick one of these arrays per table type, so a column added
     * here also needs a case in getValueAt.
     */
    private final String[] mediumColumnNames = { "Location", "Category", "Name" };
    private final String[] voiceColumnNames = { "Location", "Category", "Name", "Type", "Elements" };
    private final String[] minimalColumnNames = { "Location", "Name" };
    private final String[] keymapColumnNames = { "Location", "Key", "Type", "Description" };
    /**
     * Tables offered for the synth's file type, in display order.
     */
    private SynthTableType[] tableTypes;

/**
 * Construct a synth table model
 *
 * @param synth The synth being edited
 * @param undoSupport The undo/redo manager
 */
    public SynthTableModel(ExSynth synth, UndoableEditSupport undoSupport)
    {
        super(synth, undoSupport);

        this.synth = synth;
        this.synth.addTableListener(this);

        // The synth's file type must match one of these cases; otherwise tableTypes stays null and
        // the tableTypes[0] read below throws.
        switch (synth.getFileType())
        {
            case S1V:
                tableTypes = new SynthTableType[1];
                tableTypes[0] = SynthTableType.VOICE_TABLE;
                break;

            case S1Y:
                tableTypes = new SynthTableType[2];
                tableTypes[0] = SynthTableType.VOICE_TABLE;
                tableTypes[1] = SynthTableType.PERFORMANCE_TABLE;
                break;

            // S1A is the only file type that gets all seven bank tables.
            case S1A:
                tableTypes = new SynthTableType[7];
                tableTypes[0] = SynthTableType.VOICE_TABLE;
                tableTypes[1] = SynthTableType.PERFORMANCE_TABLE;
                tableTypes[2] = SynthTableType.WAVE_TABLE;
                tableTypes[3] = SynthTableType.SAMPLE_TABLE;
                tableTypes[4] = SynthTableType.AUDITION_PHRASE_TABLE;
                tableTypes[5] = SynthTableType.ARPEGGIO_TABLE;
                tableTypes[6] = SynthTableType.KEYMAP_TABLE;
                break;

            case S1M:
                tableTypes = new SynthTableType[2];
                tableTypes[0] = SynthTableType.WAVE_TABLE;
                tableTypes[1] = SynthTableType.SAMPLE_TABLE;
                break;

            case S1P:
                tableTypes = new SynthTableType[1];
                tableTypes[0] = SynthTableType.AUDITION_PHRASE_TABLE;
                break;

            case S1R:
                tableTypes = new SynthTableType[1];
                tableTypes[0] = SynthTableType.ARPEGGIO_TABLE;
                break;

            case S1S:
                tableTypes = new SynthTableType[1];
                tableTypes[0] = SynthTableType.SONG_TABLE;
                break;

            // MID and VL_LIB share the single VL70M voice table.
            case MID:
            case VL_LIB:
                tableTypes = new SynthTableType[1];
                tableTypes[0] = SynthTableType.VL70M_VOICE_TABLE;
                break;

            // The EX synthesizer file type gets voices, performances and the user wave list.
            case EX_SYNTHESIZER:
                tableTypes = new SynthTableType[3];
                tableTypes[0] = SynthTableType.VOICE_TABLE;
                tableTypes[1] = SynthTableType.PERFORMANCE_TABLE;
                tableTypes[2] = SynthTableType.VL_WAVE_TABLE;
                break;
        }

        // The first listed table is shown at first; for example, an S1M file opens on WAVE_TABLE.
        tableType = tableTypes[0];
    }

/**
 * Determine the class of data stored in the given column
 *
 * @param colIndex The column to query
 */
    @Override
    public final Class getColumnClass(int colIndex)
    {
        // The class comes from the value in row 0, so this relies on row 0 existing and on
        // getValueAt returning non-null for the current type. For example, voice column 4 holds
        // the element count as a String, so that column's class is String.
        return getValueAt(0, colIndex).getClass();
    }

/**
 * Return the number of columns in the table model
 *
 * @return The column count
 */
    @Override
    public final int getColumnCount()
    {
        // For example, a voice table has 5 columns, performance, wave and sample tables have 3,
        // phrase, arpeggio and both VL tables have 2, keymaps have 4, and SONG_TABLE falls to 0.
        switch (tableType)
        {
            case VOICE_TABLE:
                return voiceColumnNames.length;

            case PERFORMANCE_TABLE:
            case WAVE_TABLE:
            case SAMPLE_TABLE:
                return mediumColumnNames.length;

            case AUDITION_PHRASE_TABLE:
            case ARPEGGIO_TABLE:
            case VL70M_VOICE_TABLE:
            case VL_WAVE_TABLE:
                return minimalColumnNames.length;

            case KEYMAP_TABLE:
                return keymapColumnNames.length;

            default:
                return 0;
        }
    }

/**
 * Return the name of the given column
 * @param colIndex The column to query
 */
    @Override
    public final String getColumnName(int colIndex)
    {
        // colIndex must be below getColumnCount for the current type, or the array read throws
        // ArrayIndexOutOfBoundsException.
        switch (tableType)
        {
            case VOICE_TABLE:
                return voiceColumnNames[colIndex];

            case PERFORMANCE_TABLE:
            case WAVE_TABLE:
            case SAMPLE_TABLE:
                return mediumColumnNames[colIndex];

            case AUDITION_PHRASE_TABLE:
            case ARPEGGIO_TABLE:
            case VL70M_VOICE_TABLE:
            case VL_WAVE_TABLE:
                return minimalColumnNames[colIndex];

            case KEYMAP_TABLE:
                return keymapColumnNames[colIndex];

            default:
                return "*** Error";
        }
    }

/**
 * Return the number of tables in this document
 *
 * @return The count of tables
 */
    public final int getTableCount()
    {
        // For example, this is 7 for an S1A file and 1 for S1V.
        return tableTypes.length;
    }

/**
 * Return the number of rows in the table model
 *
 * @return The row count
 */
    @Override
    public final int getRowCount()
    {
        // The bank tables have fixed sizes; only the two VL tables ask the synth for their current
        // child count, so their row count follows the size of those lists.
        switch (tableType)
        {
            case VOICE_TABLE:
                return 256;

            case PERFORMANCE_TABLE:
                return 128;

            case WAVE_TABLE:
                return 1024;

            case SAMPLE_TABLE:
                return 1024;

            case AUDITION_PHRASE_TABLE:
                return 50;

            case ARPEGGIO_TABLE:
                return 50;

            case VL70M_VOICE_TABLE:
                return synth.getVlVoiceBank().getChildCount();

            case VL_WAVE_TABLE:
                return synth.getExMemoryPanel().getUserWaveList().getChildCount();

            case KEYMAP_TABLE:
                return 128;

            default:
                return 0;
        }
    }

/**
 * Get the type of the currently displayed table
 *
 * @return The currently selected table type
 */
    @Override
    public final SynthTableType getTableType()
    {
        return tableType;
    }

/**
 * Get the index of the active table type
 *
 * @return The index of the currently selected table
 */
    public final int indexOfTableType()
    {
        // Compares enum constants by identity. It returns -1 when setTableType chose a type that
        // is not listed for this file type.
        for (int i = 0; i < tableTypes.length; i++)
        {
            if (tableTypes[i] == tableType)
                return i;
        }

        return -1;
    }

/**
 * Get the types of tables contained in this document
 *
 * @return An array of supported table types
 */
    public final SynthTableType[] getTableTypes()
    {
        // Returns the internal array itself, so a caller writing into it changes the tables this
        // model offers.
        return tableTypes;
    }

/**
 * Get the text object at the given location
 *
 * @return The text object
 *
 * @param rowIndex The row index
 * @param colIndex The column index
 */
    @Override
    public final Object getValueAt(int rowIndex, int colIndex)
    {
        // Each branch fetches the row's element from the matching bank. An unknown column returns
        // an "*** Invalid Column Number" string instead of throwing, and a type with no branch,
        // such as SONG_TABLE, returns null.
        switch (tableType)
        {
            case VL70M_VOICE_TABLE:
                ElementNode elem = synth.getVlVoiceBank().getItem(rowIndex);

                switch (colIndex)
                {
                    case 0:
                        return elem.getDisplayNumber();

                    case 1:
                        return elem.getText();

                    default:
                        return "*** Invalid Column Number";
                }

            case VL_WAVE_TABLE:
                // The cast requires every child of the user wave list to be a UserWave.
                UserWave wave = (UserWave)synth.getExMemoryPanel().getUserWaveList().getChild(rowIndex);

                switch (colIndex)
                {
                    case 0:
                        return wave.getDisplayNumber();

                    case 1:
                        return wave.getText();

                    default:
                        return "*** Invalid Column Number";
                }

            case VOICE_TABLE:
                Voice voice = synth.getVoiceBank().getVoice(rowIndex);

                switch (colIndex)
                {
                    case 0:
                        return voice.getDisplayNumber();

                    case 1:
                        return voice.getCategoryName();

                    case 2:
                        return voice.getText();

                    case 3:
                        return voice.getVoiceTypeName();

                    case 4:
                        // The element count is turned into a String, like the other column values.
                        return Integer.toString(voice.getElements().countElements());

                    default:
                        return "*** Invalid Column Number";
                }

            // These branches fetch the element again for each column instead of keeping it in a
            // local.
            case PERFORMANCE_TABLE:
                switch (colIndex)
                {
                    case 0:
                        return synth.getPerformanceBank().getPerformance(rowIndex).getDisplayNumber();

                    case 1:
                        return synth.getPerformanceBank().getPerformance(rowIndex).getCategoryName();

                    case 2:
                        return synth.getPerformanceBank().getPerformance(rowIndex).getText();

                    default:
                        return "*** Invalid Column Number";
                }

            case WAVE_TABLE:
                switch (colIndex)
                {
                    case 0:
                        return synth.findWaveBank().getWave(rowIndex).getDisplayNumber();

                    case 1:
                        // For waves, the second column holds the wave's root note.
                        return synth.findWaveBank().getWave(rowIndex).getRootNote();

                    case 2:
                        return synth.findWaveBank().getWave(rowIndex).getText();

                    default:
                        return "*** Invalid Column Number";
                }

            case SAMPLE_TABLE:
                switch (colIndex)
                {
                    case 0:
                        return synth.findSampleBank().getSample(rowIndex).getDisplayNumber();

                    case 1:
                        // For samples, the second column holds getName and the third holds
                        // getText.
                        return synth.findSampleBank().getSample(rowIndex).getName();

                    case 2:
                        return synth.findSampleBank().getSample(rowIndex).getText();

                    default:
                        return "*** Invalid Column Number";
                }

            case AUDITION_PHRASE_TABLE:
                switch (colIndex)
                {
                    case 0:
                        return synth.getPatternBank().getPattern(rowIndex).getDisplayNumber();

                    case 1:
                        return synth.getPatternBank().getPattern(rowIndex).getText();

                    default:
                        return "*** Invalid Column Number";
                }

            case ARPEGGIO_TABLE:
                switch (colIndex)
                {
                    case 0:
                        return synth.getArpeggioBank().getArpeggio(rowIndex).getDisplayNumber();

                    case 1:
                        return synth.getArpeggioBank().getArpeggio(rowIndex).getText();

                    default:
                        return "*** Invalid Column Number";
                }

            case KEYMAP_TABLE:
                ElementNode node = synth.getKeymapBank().getKeymap(rowIndex);

                switch (colIndex)
                {
                    case 0:
                        return node.getDisplayNumber();

                    case 1:
                        // The note name comes from the keymap node's own index, not from rowIndex.
                        return NoteNames.getNoteName(node.getIndex());

                    case 2:
                        // The label is chosen by the node's runtime class; a node of none of the
                        // three keymap classes yields an error text instead of an exception.
                        if (node instanceof SampleKeymap)
                            return "Sample";
                        else if (node instanceof TrackKeymap)
                            return "Pattern";
                        else if (node instanceof EmptyKeymap)
                            return "Empty";
                        else
                            return "Internal error processing keymaps";

                    case 3:
                        // Sample keymaps describe themselves against the whole synth and pattern
                        // keymaps only against the pattern bank; empty keymaps have an empty
                        // description.
                        if (node instanceof SampleKeymap)
                            return ((SampleKeymap)node).describe(synth);
                        else if (node instanceof TrackKeymap)
                            return ((TrackKeymap)node).describe(synth.getPatternBank());
                        else if (node instanceof EmptyKeymap)
                            return "";
                        else
                            return "Internal error processing keymaps";

                    default:
                        return "*** Invalid Column Number";
                }

            default:
                return null;
        }
    }

/**
 * Determine if a given cell is editable
 *
 * @return <code>true</code> if it is editable, <code>false</code> if it is not
 *
 * @param rowIndex The row index
 * @param colIndex The column index
 */
    @Override
    public final boolean isCellEditable(int rowIndex, int colIndex)
    {
        // Voice, performance, wave and sample tables allow edits in columns 1 and 2, and phrase
        // and arpeggio tables only in column 1. Keymaps, both VL tables and the other types are
        // read-only.
        switch (tableType)
        {
            case VOICE_TABLE:
                if (colIndex == 2)
                    return true;
                else if (colIndex == 1)
                    return true;
                else
                    return false;

            case PERFORMANCE_TABLE:
            case WAVE_TABLE:
            case SAMPLE_TABLE:
                if (colIndex == 2)
                    return true;
                else if (colIndex == 1)
                    return true;
                else
                    return false;

            case AUDITION_PHRASE_TABLE:
            case ARPEGGIO_TABLE:
                if (colIndex == 1)
                    return true;
                else
                    return false;

            case KEYMAP_TABLE:
                return false;

            default:
                return false;
        }
    }

/**
 * Starting from the current row, search for the next empty row
 *
 * @param startingRow The starting row
 */
    @Override
    public final int findNextEmptyRow(int startingRow)
    {
        ElementNode listNode;

        // Picks the bank to search; the VL tables and other unlisted types return -1 without
        // searching.
        switch (tableType)
        {
            case VOICE_TABLE:
                listNode = synth.getVoiceBank();
                break;

            case PERFORMANCE_TABLE:
                listNode = synth.getPerformanceBank();
                break;

            case WAVE_TABLE:
                listNode = synth.findWaveBank();
                break;

            case SAMPLE_TABLE:
                listNode = synth.findSampleBank();
                break;

            case AUDITION_PHRASE_TABLE:
                listNode = synth.getPatternBank();
                break;

            case ARPEGGIO_TABLE:
                listNode = synth.getArpeggioBank();
                break;

            case KEYMAP_TABLE:
                listNode = synth.getKeymapBank();
                break;

            default:
                return -1;
        }

        ElementNode sysex;

        // The scan starts after startingRow, so -1 starts at row 0, and it stops at the bank's
        // child count without wrapping. For example, startingRow 10 in a bank of 12 checks only
        // row 11 before returning -1.
        for (int index = startingRow + 1; index < listNode.getChildCount(); index++)
        {
            sysex = listNode.getChild(index);
            // Returns the first row whose category DialogUtils.isFindCategory accepts.
            if (DialogUtils.isFindCategory(sysex.getCategory()))
                return index;
        }

        return -1;
    }

/**
 * Starting from the current row, search for the next non-empty row
 *
 * @param startingRow The starting row
 */
    @Override
    public final int findNextNamedRow(int startingRow)
    {
        ElementNode listNode;

        // The bank choice is the same as in findNextEmptyRow; the two methods differ only in the
        // test applied to each row.
        switch (tableType)
        {
            case VOICE_TABLE:
                listNode = synth.getVoiceBank();
                break;

            case PERFORMANCE_TABLE:
                listNode = synth.getPerformanceBank();
                break;

            case WAVE_TABLE:
                listNode = synth.findWaveBank();
                break;

            case SAMPLE_TABLE:
                listNode = synth.findSampleBank();
                break;

            case AUDITION_PHRASE_TABLE:
                listNode = synth.getPatternBank();
                break;

            case ARPEGGIO_TABLE:
                listNode = synth.getArpeggioBank();
                break;

            case KEYMAP_TABLE:
                listNode = synth.getKeymapBank();
                break;

            default:
                return -1;
        }

        ElementNode sysex;

        for (int index = startingRow + 1; index < listNode.getChildCount(); index++)
        {
            sysex = listNode.getChild(index);
            // Matches on the row's text through DialogUtils.matchesFilter, scanning forward
            // without wrapping.
            if (DialogUtils.matchesFilter(sysex.getText()))
                return index;
        }

        return -1;
    }

/**
 * Set the current table type
 *
 * @param tableType The new table type
 */
    @Override
    public final void setTableType(SynthTableType tableType)
    {
        // The type is not checked against tableTypes; if it is not listed there, indexOfTableType
        // returns -1.
        this.tableType = tableType;

        // A structure change makes a JTable read the column count and names again, and these
        // differ between table types.
        fireTableStructureChanged();
    }

/**
 * Set the value of the given cell
 *
 * @param value The object to store
 * @param rowIndex The row index
 * @param colIndex The column index
 */
    @Override
    public final void setValueAt(Object value, int rowIndex, int colIndex)
    {
        switch (tableType)
        {
            case VOICE_TABLE:
            case PERFORMANCE_TABLE:
            case WAVE_TABLE:
            case SAMPLE_TABLE:
                // value must be a String, as the casts require. Column 1 text is turned into a
                // category with Categories.toCategory and column 2 text is stored as given, both
                // through setItemText. Other columns are ignored.
                if (colIndex == 1)
                    setItemText(rowIndex, Categories.toCategory((String)value));
                else if (colIndex == 2)
                    setItemText(rowIndex, (String)value);

                break;

            case AUDITION_PHRASE_TABLE:
            case ARPEGGIO_TABLE:
            case VL70M_VOICE_TABLE:
                // Only column 1 is written for these types; writes to the VL wave and keymap
                // tables are ignored.
                if (colIndex == 1)
                    setItemText(rowIndex, (String)value);

                break;

            default:
                break;
        }
    }

/**
 * Get the element specified by the arguments
 *
 * @return The specified item
 *
 * @param rowIndex The element index
 */
    @Override
    public final ElementNode getRowItem(int rowIndex)
    {
        // Returns the same element that getValueAt reads for the row, or null for a type with no
        // bank, such as SONG_TABLE.
        switch (tableType)
        {
            case VOICE_TABLE:
                return synth.getVoiceBank().getVoice(rowIndex);

            case PERFORMANCE_TABLE:
                return synth.getPerformanceBank().getPerformance(rowIndex);

            case WAVE_TABLE:
                return synth.findWaveBank().getWave(rowIndex);

            case SAMPLE_TABLE:
                return synth.findSampleBank().getSample(rowIndex);

            case AUDITION_PHRASE_TABLE:
                return synth.getPatternBank().getPattern(rowIndex);

            case ARPEGGIO_TABLE:
                return synth.getArpeggioBank().getArpeggio(rowIndex);

            case VL70M_VOICE_TABLE:
                return synth.getVlVoiceBank().getItem(rowIndex);

            case VL_WAVE_TABLE:
                return synth.getExMemoryPanel().getUserWaveList().getChild(rowIndex);

            case KEYMAP_TABLE:
                return synth.getKeymapBank().getKeymap(rowIndex);

            default:
                return null;
        }
    }
}
