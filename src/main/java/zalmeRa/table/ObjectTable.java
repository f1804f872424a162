/*
 * Shows one bank of the synth model at a time in a Swing table, and every type-dependent method
 * switches on the SynthTableModel's current table type: voice, performance, wave, sample, pattern,
 * arpeggio, keymap or a VL table. tableChanged reinstalls column renderers and editors after each
 * structure change. canDropFlavor and updateDropFeedback look up the bank object under the pointer
 * and decide whether a drop is allowed, and importTransferable hands accepted data to a
 * PasteAction. handlePopup and createPopupMenu turn mouse clicks into sorts and menu actions, and
 * every sort is posted through the inherited undoSupport as one compound edit.
 */
package zalmeRa.table;

import common.ChoiceItem;
import common.DialogUtils;
import common.DragFeedback;
import common.ErrorLog;
import common.LicenseManager;
import common.LimitedTextField;
import common.Categories;
import common.SynthChildWindow;
import common.edit.NamedCompoundEdit;
import common.edit.SortCommand;
import common.synth.BaseTable;
import common.synth.ElementNode;
import common.synth.SynthProperties;
import common.synth.LeafNode;
import common.synth.RowTransferHandler;
import common.synth.SynthTableType;
import common.synth.midi.MidiManager;
import common.synth.midi.PortSelection;
import zalmeRa.ExSynth;
import zalmeRa.edit.ArpeggioEdits;
import zalmeRa.edit.KeymapPasteHandler;
import zalmeRa.edit.VoiceEdits;
import zalmeRa.edit.PasteLink;
import zalmeRa.edit.PatternEditHelper;
import zalmeRa.edit.PerformancePaste;
import zalmeRa.edit.SampleTransfer;
import zalmeRa.edit.WaveEditor;
import zalmeRa.transfer.ArpeggioSelection;
import zalmeRa.transfer.DatabaseArpeggioSelection;
import zalmeRa.transfer.DatabasePatternSelection;
import zalmeRa.transfer.DatabasePerformanceSelection;
import zalmeRa.transfer.DatabaseSampleSelection;
import zalmeRa.transfer.DatabaseVoiceSelection;
import zalmeRa.transfer.DatabaseWaveSelection;
import zalmeRa.transfer.KeymapSelection;
import zalmeRa.transfer.PatternSelection;
import zalmeRa.transfer.PerformanceSelection;
import zalmeRa.transfer.SampleSelection;
import zalmeRa.transfer.IxriViaSelection;
import zalmeRa.transfer.VoiceSelection;
import zalmeRa.transfer.WaveSelection;
import app.edit2.ArpeggioEntry;
import app.edit2.PatternEditActions;
import app.edit2.PatternEntry;
import app.edit2.PerformanceCopier;
import app.edit2.PerformanceEntry;
import app.edit2.RegionEditActions;
import app.edit2.SampleEntry;
import app.edit2.VoiceEntry;
import app.edit2.VoiceOps;
import app.edit2.VoiceWaveCopier;
import app.edit2.WaveEntry;
import app.edit2.WaveSampleCopier;
import synth.arpeggio.Arpeggio;
import synth.arpeggio.ArpeggioCollection;
import app.keymap.AbstractKeymap;
import app.pattern.Pattern;
import app.pattern.PatternCollection;
import music.performance.Performance;
import app.presets.SamplePresetItem;
import app.sample.Sample;
import app.sample.SampleCollection;
import synth.effects.Track;
import app.codec.Voice;
import app.codec.VoiceCollection;
import app.garvevia.UserWave;
import wave.Wave;
import wave.WaveBank;
import ixrivia.IxriVia;
import ixrivia.IxriViaElement;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.TransferHandler;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.undo.UndoableEditSupport;

/**
 * Table for the objects of an EX synth bank.
 * 
 */
public final class ObjectTable extends BaseTable {

  /**
   * Synth model whose banks the drop, feedback and sort code index by row number; it is
   * package-visible and set once by the constructor.
   */
  ExSynth factory;

  /**
   * Constructor for class ObjectTable
   * 
   * @param factory
   *          EX synth model
   * @param undoSupport
   *          Undo support
   * @param parent
   *          Parent window
   * @param context
   *          Context window
   */
  public ObjectTable(ExSynth factory, UndoableEditSupport undoSupport, SynthChildWindow parent, SynthChildWindow context)
  {
    // The model gets the same factory and undoSupport as the table, so edits made through the
    // model and sorts made here go to the same undo listeners. factory is assigned only after
    // super returns, so code run from the superclass constructor must not rely on it.
    super(new SynthTableModel(factory, undoSupport), undoSupport, parent, context);
    this.factory = factory;
  }

  /**
   * Set cell editor for category
   * 
   * @param vc
   *          Table column
   */
  private void setCategoryColumnEditor(TableColumn vc)
  {
    // The items are added in category order, so the combo's item index c matches category number c
    // for c from 0 to Categories.count - 1.
    JComboBox combo = new JComboBox();
    for (int c = 0; c < Categories.count; c++) {
      combo.addItem(Categories.getCategoryName(c));
    }
    // A DefaultCellEditor built on a JComboBox commits the selected item, so the model receives
    // the category name string rather than its index.
    vc.setCellEditor(new DefaultCellEditor(combo));
    // The category column gets its own renderer instance so that its tool tip does not leak into
    // other columns.
    TableRowRenderer tableRenderer = new TableRowRenderer(this);
    tableRenderer.setToolTipText("Click to change the Category");
    vc.setCellRenderer(tableRenderer);
  }

  /**
   * Set default renderer for column
   * 
   * @param vc
   *          Table column
   */
  private void setPlainRenderer(TableColumn vc)
  {
    // Installs a fresh TableRowRenderer without a tool tip and leaves the column's cell editor
    // unchanged.
    vc.setCellRenderer(new TableRowRenderer(this));
  }

  /**
   * Fill combo box with items which can be found in this table
   * 
   * @param combo
   *          Combo box to fill
   */
  @Override
  public final void fillComboBox(JComboBox combo)
  {
    // Adds at most one ChoiceItem, describing this table's kind, and table types without a case
    // return before anything is added, which leaves the combo as it was. The numeric arguments are
    // passed to ChoiceItem as they stand, with the second one running from 0 to 6 in case order.
    ChoiceItem choiceItem = null;
    switch (((SynthTableModel) model).getTableType()) {
      default:
        return;
      case VOICE_TABLE:
        choiceItem = new ChoiceItem("Voice", 0, 1, 256);
        break;
      case PERFORMANCE_TABLE:
        choiceItem = new ChoiceItem("Performance", 1, 1, 128);
        break;
      case WAVE_TABLE:
        choiceItem = new ChoiceItem("Wave", 2, 1, 1024);
        break;
      case SAMPLE_TABLE:
        choiceItem = new ChoiceItem("Sample", 3, 1, 1024);
        break;
      case AUDITION_PHRASE_TABLE:
        choiceItem = new ChoiceItem("Pattern", 4, 1, 50);
        break;
      case ARPEGGIO_TABLE:
        choiceItem = new ChoiceItem("Arpeggio", 5, 1, 50);
        break;
      case KEYMAP_TABLE:
        choiceItem = new ChoiceItem("Keymap", 6, 1, 128);
        break;
    }
    combo.addItem(choiceItem);
  }

  /**
   * Set cell editor for names
   * 
   * @param vc
   *          Table column
   */
  private void setNameColumnEditor(TableColumn vc)
  {
    // The text field limits the name length by table type: 12 characters for voice and performance
    // names and 8 for the other listed types. A table type without a case passes numChar as 0.
    LimitedTextField textField = null;
    int numChar = 0;
    switch (((SynthTableModel) model).getTableType()) {
      default:
        break;
      case VOICE_TABLE:
        numChar = 12;
        break;
      case VL70M_VOICE_TABLE:
        numChar = 8;
        break;
      case PERFORMANCE_TABLE:
        numChar = 12;
        break;
      case WAVE_TABLE:
        numChar = 8;
        break;
      case SAMPLE_TABLE:
        numChar = 8;
        break;
      case AUDITION_PHRASE_TABLE:
        numChar = 8;
        break;
      case ARPEGGIO_TABLE:
        numChar = 8;
        break;
    }
    textField = new LimitedTextField(numChar);
    // The editor is wrapped in DefaultCellEditor, so the edited text is committed to the model as
    // a String when editing stops.
    vc.setCellEditor(new DefaultCellEditor(textField));
    TableRowRenderer tableRenderer = new TableRowRenderer(this);
    tableRenderer.setToolTipText("Click to edit the Name");

    vc.setCellRenderer(tableRenderer);
  }

  /**
   * Refresh column editors and renderers after the table structure changed
   * 
   * @param changes
   *          Changed event
   */
  @Override
  public final void tableChanged(TableModelEvent changes)
  {
    // super runs first so the column model is brought up to date before renderers and editors are
    // installed on its columns.
    super.tableChanged(changes);
    if (changes.getType() == TableModelEvent.UPDATE) {
      // An UPDATE event with ALL_COLUMNS and HEADER_ROW is the event JTable receives for a
      // structure change. A structure change can rebuild the columns, so the custom renderers and
      // editors are reinstalled only then and not on ordinary cell updates.
      if ((changes.getColumn() == TableModelEvent.ALL_COLUMNS) && (changes.getFirstRow() == TableModelEvent.HEADER_ROW)) {
        // Without this guard, getColumn(0) on an empty column model would throw an
        // ArrayIndexOutOfBoundsException.
        if (getModel().getColumnCount() == 0) {
          return;
        }
        // Each case assumes its own column layout and fetches columns by fixed index, so the model
        // must supply at least that many columns for the type. Table types without a case keep
        // whatever renderers the table already has.
        switch (((SynthTableModel) model).getTableType()) {
          default:
            return;
          case VL70M_VOICE_TABLE:
          case VL_WAVE_TABLE:
          case AUDITION_PHRASE_TABLE:
          case ARPEGGIO_TABLE:
            // In these tables column 0 is plain and column 1 holds the editable name.
            setPlainRenderer(getColumnModel().getColumn(0));
            setNameColumnEditor(getColumnModel().getColumn(1));
            return;
          case KEYMAP_TABLE:
            // Keymap tables have four read-only columns and get neither a category nor a name
            // editor.
            setPlainRenderer(getColumnModel().getColumn(0));
            setPlainRenderer(getColumnModel().getColumn(1));
            setPlainRenderer(getColumnModel().getColumn(2));
            setPlainRenderer(getColumnModel().getColumn(3));
            return;
          case VOICE_TABLE:
            // Voice tables use the layout number, category, name, then two further plain columns.
            setPlainRenderer(getColumnModel().getColumn(0));
            setCategoryColumnEditor(getColumnModel().getColumn(1));
            setNameColumnEditor(getColumnModel().getColumn(2));
            setPlainRenderer(getColumnModel().getColumn(3));
            setPlainRenderer(getColumnModel().getColumn(4));
            return;
          case PERFORMANCE_TABLE:
          case WAVE_TABLE:
          case SAMPLE_TABLE:
            break;
        }
        // Performance, wave and sample tables arrive here through break and use the first three
        // columns of the voice layout; any further columns keep their current renderers.
        setPlainRenderer(getColumnModel().getColumn(0));
        setCategoryColumnEditor(getColumnModel().getColumn(1));
        setNameColumnEditor(getColumnModel().getColumn(2));
      }
    }
  }

  /**
   * Check if table row can be opened
   * 
   * @param row
   *          Row for testing
   * @param openEdit
   *          Is this test for opening on the edit buffer
   * @return true if row is open-able
   */
  @Override
  protected final boolean canOpen(ElementNode row, boolean openEdit)
  {
    // Only voice and performance rows can be opened. Any other row returns false and shows an
    // error dialog only when openEdit is true.
    if ((row instanceof Voice) || (row instanceof Performance)) {
      return true;
    }
    warnIfNotAllowed(row, openEdit, "MIDI edit buffer import/export");
    return false;
  }

  /**
   * Check if references can be listed for a table row
   * 
   * @param row
   *          Row for testing
   * @param warn
   *          Warning flag
   * @return true if references can be listed
   */
  private boolean canListReferences(ElementNode row, boolean warn)
  {
    // Rows that are voices, waves, samples or arpeggios pass; createPopupMenu calls this with warn
    // false, so no dialog appears while the menu is being built.
    if ((row instanceof Voice) || (row instanceof Wave) || (row instanceof Sample) || (row instanceof Arpeggio)) {
      return true;
    }
    warnIfNotAllowed(row, warn, "List References");
    return false;
  }

  /**
   * Check if a table row can be added to the library
   * 
   * @param row
   *          Row for testing
   * @param warn
   *          Warning flag
   * @return true if the row can be added
   */
  private boolean canAddToLibrary(ElementNode row, boolean warn)
  {
    // Six row kinds can go to the library, and keymaps and any other kinds are rejected.
    if ((row instanceof Voice) || (row instanceof Performance) || (row instanceof Wave) || (row instanceof Sample)
        || (row instanceof Pattern) || (row instanceof Arpeggio)) {
      return true;
    }
    warnIfNotAllowed(row, warn, "Add to Library");
    return false;
  }

  /**
   * Post a warning about invalid object types
   * 
   * @param badRow
   *          Object which cannot be accepted
   * @param warn
   *          Warning flag
   * @param actionName
   *          Name of the action to fail
   */
  private void warnIfNotAllowed(Object badRow, boolean warn, String actionName)
  {
    // badRow is cast to ElementNode to get its title. For a row whose title is Keymap and the
    // action Add to Library, the message reads "Keymap(s) cannot be selected for Add to Library".
    if (warn) {
      JOptionPane.showMessageDialog(
          context,
          ((ElementNode) badRow).getTitle() + "(s) cannot be selected for " + actionName,
          "ex.Factory",
          JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Open row from table on edit buffer
   * 
   * @param row
   *          Table row
   */
  @Override
  protected final void openItem(ElementNode row)
  {
    // The export goes ahead only when exactly one row is selected, and canOpen is called with true
    // so that a wrong row kind shows a warning.
    if (checkSingleSelection("exporting to the EX Edit Buffer")) {
      PortSelection portSelection = PortSelection.PRIMARY;
      if (canOpen(row, true)) {
        try {
          // The ports are opened just for this send, and the finally block closes them whether or
          // not the send throws. Any exception is reported through ErrorLog instead of reaching
          // the caller.
          MidiManager.openPorts();
          ExSynth.sendVoice((Voice) row);
        }
        catch (Exception ex) {
          ErrorLog.report("Application Error", ex);
        }
        finally {
          MidiManager.closePorts();
        }
      }
    }
  }

  /**
   * Check that there's just one item selected
   * 
   * @param actionText
   *          Descriptive text for post
   * @return true if ok
   */
  private boolean checkSingleSelection(String actionText)
  {
    // With no selection the method returns false and shows no message, with one row it returns
    // true, and with several rows it shows an error. For example, three rows and the text
    // "exporting to the EX Edit Buffer" give "Only one object can be selected when exporting to
    // the EX Edit Buffer".
    if (getSelectedRowCount() == 0) {
      return false;
    }
    if (getSelectedRowCount() == 1) {
      return true;
    }
    JOptionPane.showMessageDialog(
        context,
        "Only one object can be selected when " + actionText,
        "ex.Factory",
        JOptionPane.ERROR_MESSAGE);
    return false;
  }

  /**
   * Decides whether data of the given flavor may be dropped on cell (row, col). A row of -1 means
   * no row lies under the pointer and is rejected. Each case fetches the bank object at row and
   * delegates to the helper for the matching flavor. A flavor that no branch matches, or a table
   * type without a case, leaves ok false.
   */
  @Override
  protected final boolean canDropFlavor(DataFlavor flavor, int row, int col)
  {
    if (row == -1) {
      return false;
    }
    boolean ok = false;
    switch (((SynthTableModel) model).getTableType()) {
      default:
        break;
      case VOICE_TABLE:
        // The target object is looked up before any flavor test, so the bank lookup runs even when
        // the flavor is not accepted.
        Voice voice = factory.getVoiceBank().getVoice(row);
        if (flavor.equals(Voice.flavor)) {
          ok = VoiceEdits.canDropEntry(factory, voice, col);
        }
        else if (flavor.equals(VoiceSelection.flavor)) {
          ok = VoiceEdits.canDropVoice(factory, voice, col);
        }
        else if (flavor.equals(VoiceEntry.voiceFlavor)) {
          ok = PerformanceCopier.canCopyPerformance(factory, voice, col);
        }
        else if (flavor.equals(DatabaseVoiceSelection.flavor)) {
          ok = PerformanceCopier.canPastePerformance(factory, voice, col);
        }
        break;

      case VL_WAVE_TABLE:
        UserWave userWave = factory.getUserWaveList().getWave(row);
        // Both single-element flavors go to canPasteElementOnly, which receives no factory; only
        // the IxriViaSelection flavor is checked against the factory.
        if (flavor.equals(IxriVia.voiceFlavor)) {
          ok = WaveEditor.canPasteElementOnly(userWave, col);
        }
        else if (flavor.equals(IxriViaElement.elementFlavor)) {
          ok = WaveEditor.canPasteElementOnly(userWave, col);
        }
        else if (flavor.equals(IxriViaSelection.flavor)) {
          ok = WaveEditor.canPasteElement(factory, userWave, col);
        }
        break;

      case PERFORMANCE_TABLE:
        Performance p = factory.getPerformanceBank().getPerformance(row);
        if (flavor.equals(Performance.flavor)) {
          // This check receives no column, so a single performance is judged only on its target
          // object.
          ok = PerformancePaste.canPasteTo(factory, p);
        }
        else if (flavor.equals(PerformanceSelection.flavor)) {
          ok = PerformancePaste.canPasteMix(factory, p, col);
        }
        else if (flavor.equals(PerformanceEntry.flavor)) {
          ok = RegionEditActions.canCopyRegion(factory, p, col);
        }
        else if (flavor.equals(DatabasePerformanceSelection.flavor)) {
          ok = RegionEditActions.canPasteRegion(factory, p, col);
        }
        break;

      case WAVE_TABLE:
        Wave wave = factory.findWaveBank().getWave(row);
        if (flavor.equals(Wave.flavor)) {
          ok = WaveEditor.canDropWave(factory, wave, col);
        }
        else if (flavor.equals(WaveSelection.flavor)) {
          ok = WaveEditor.canPasteLinkedWave(factory, wave, col);
        }
        else if (flavor.equals(WaveEntry.waveFlavor)) {
          ok = VoiceWaveCopier.canInsertWave(factory, wave, col);
        }
        else if (flavor.equals(DatabaseWaveSelection.flavor)) {
          ok = VoiceWaveCopier.canCopyWave(factory, wave, col);
        }
        break;

      case SAMPLE_TABLE:
        Sample sample = factory.findSampleBank().getSample(row);
        if (flavor.equals(Sample.flavor)) {
          ok = SampleTransfer.canDropOn(factory, sample, col);
        }
        else if (flavor.equals(SampleSelection.flavor)) {
          ok = SampleTransfer.canPasteAt(factory, sample, col);
        }
        else if (flavor.equals(SampleEntry.flavor)) {
          ok = WaveSampleCopier.canCopyWaves(factory, sample, col);
        }
        else if (flavor.equals(DatabaseSampleSelection.flavor)) {
          ok = WaveSampleCopier.canPasteWaves(factory, sample, col);
        }
        break;

      case AUDITION_PHRASE_TABLE:
        Pattern pattern = factory.getPatternBank().getPattern(row);
        if (flavor.equals(Pattern.patternFlavor)) {
          ok = PatternEditHelper.canCopyItem(factory, pattern, col);
        }
        else if (flavor.equals(PatternSelection.flavor)) {
          ok = PatternEditHelper.canPasteWithKeymap(factory, pattern, col);
        }
        else if (flavor.equals(PatternEntry.flavor)) {
          ok = PatternEditActions.canCopy(factory, pattern, col);
        }
        else if (flavor.equals(DatabasePatternSelection.flavor)) {
          ok = PatternEditActions.canPaste(factory, pattern, col);
        }
        break;

      case ARPEGGIO_TABLE:
        Arpeggio arpeggio = factory.getArpeggioBank().getArpeggio(row);
        if (flavor.equals(Arpeggio.flavor)) {
          ok = ArpeggioEdits.canCut(factory, arpeggio, col);
        }
        else if (flavor.equals(ArpeggioSelection.flavor)) {
          ok = ArpeggioEdits.canCopy(factory, arpeggio, col);
        }
        else if (flavor.equals(ArpeggioEntry.flavor)) {
          ok = VoiceOps.canPasteItem(factory, arpeggio, col);
        }
        else if (flavor.equals(DatabaseArpeggioSelection.flavor)) {
          ok = VoiceOps.canPasteSelection(factory, arpeggio, col);
        }
        break;

      case KEYMAP_TABLE:
        // Keymap tables accept six flavors. Four of them belong to other object kinds, and for
        // those the keymap is passed as the target to the same sample, pattern and paste-link
        // helpers.
        AbstractKeymap keymap = factory.getKeymapBank().getKeymap(row);
        if (flavor.equals(AbstractKeymap.keymapFlavor)) {
          ok = KeymapPasteHandler.canPasteKeymap(factory, keymap, col);
        }
        else if (flavor.equals(KeymapSelection.flavor)) {
          ok = KeymapPasteHandler.canPasteKeymapEntry(factory, keymap, col);
        }
        else if (flavor.equals(Sample.flavor)) {
          // The same SampleTransfer.canDropOn used by the sample table is called here, but with
          // the keymap as the target.
          ok = SampleTransfer.canDropOn(factory, keymap, col);
        }
        else if (flavor.equals(SamplePresetItem.flavor)) {
          ok = SampleTransfer.isPasteAllowed(keymap, col);
        }
        else if (flavor.equals(Pattern.patternFlavor)) {
          ok = PatternEditHelper.canCopyItem(factory, keymap, col);
        }
        else if (flavor.equals(Track.flavor)) {
          ok = PasteLink.canPasteBetween(factory, keymap, col);
        }
        break;
    }
    return ok;
  }

  /**
   * Sort the bank by the clicked column
   * 
   * @param e
   *          Mouse event
   */
  @Override
  protected final void handlePopup(MouseEvent e)
  {
    // The x position is converted to a model column index, so the sort follows the model column
    // even after the user reorders columns. A position past the last column gives -1, and nothing
    // happens.
    TableColumnModel columnModel = getColumnModel();
    int tc = convertColumnIndexToModel(columnModel.getColumnIndexAtX(e.getX()));
    // Only single clicks sort; a double click or a click outside any column does nothing.
    if (e.getClickCount() == 1 && tc != -1) {
      LeafNode bank = null;
      String promptText = null;
      // The first switch picks the bank and the start of the edit name. Keymap tables and other
      // table types without a case return here without sorting.
      switch (((SynthTableModel) model).getTableType()) {
        default:
          return;
        case VOICE_TABLE:
          bank = factory.getVoiceBank();
          promptText = "sort Voices by ";
          break;
        case PERFORMANCE_TABLE:
          bank = factory.getPerformanceBank();
          promptText = "sort Performances by ";
          break;
        case WAVE_TABLE:
          bank = factory.findWaveBank();
          promptText = "sort Waves by ";
          break;
        case SAMPLE_TABLE:
          bank = factory.findSampleBank();
          promptText = "sort Samples by ";
          break;
        case AUDITION_PHRASE_TABLE:
          bank = factory.getPatternBank();
          promptText = "sort Patterns by ";
          break;
        case ARPEGGIO_TABLE:
          bank = factory.getArpeggioBank();
          promptText = "sort Arpeggios by ";
          break;
      }
      int sortType = -1;
      // The second switch maps the model column to a sort type. In the four category tables column
      // 1 sorts by category (1), column 2 by name (0) and column 3 by type (2), while pattern and
      // arpeggio tables sort only on column 1, by name (0). Any other column returns without an
      // edit. For example, model column 2 in the voice table gives sortType 0 and the edit name
      // "sort Voices by Name".
      switch (((SynthTableModel) model).getTableType()) {
        default:
          return;
        case VOICE_TABLE:
        case PERFORMANCE_TABLE:
        case WAVE_TABLE:
        case SAMPLE_TABLE:
          switch (tc) {
            default:
              return;
            case 1:
              sortType = 1;
              promptText += "Category";
              break;
            case 2:
              sortType = 0;
              promptText += "Name";
              break;
            case 3:
              sortType = 2;
              promptText += "Type";
              break;
          }
          break;
        case AUDITION_PHRASE_TABLE:
        case ARPEGGIO_TABLE:
          switch (tc) {
            default:
              return;
            case 1:
              sortType = 0;
              promptText += "Name";
              break;
          }
          break;
      }

      NamedCompoundEdit edit = new NamedCompoundEdit(promptText);
      SortCommand command = new SortCommand(bank, sortType);
      // redo applies the sort at once. It must run before recordSortEdit so that the helpers see
      // the bank's child array already in its new order.
      command.redo();
      edit.addEdit(command);
      // The follow-up edits for the bank's kind are added after the sort command inside the same
      // compound edit.
      recordSortEdit(command, bank, edit);
      // end closes the compound edit before it is posted, so that later edits are not merged into
      // this sort. It is then posted as a single undoable step under the prompt text.
      edit.end();
      undoSupport.postEdit(edit);
    }
  }

  /**
   * Add edits to a sort action
   * 
   * @param command
   *          Sort command
   * @param bank
   *          Bank for sort
   * @param edit
   *          Edit to add too
   */
  void recordSortEdit(SortCommand command, LeafNode bank, NamedCompoundEdit edit)
  {
    // Each check is independent, so a bank that matches none of the five kinds, such as a
    // performance bank, adds nothing beyond the sort command. Each helper receives the nodes
    // recorded by the command and the bank's current child array.
    if (bank instanceof VoiceCollection) {
      VoiceEdits.sortVoices(factory, command.getNodes(), bank.getChildArray(), edit);
    }
    if (bank instanceof WaveBank) {
      WaveEditor.sortWaves(factory, command.getNodes(), bank.getChildArray(), edit);
    }
    if (bank instanceof SampleCollection) {
      SampleTransfer.addSortEdits(factory, command.getNodes(), bank.getChildArray(), edit);
    }
    if (bank instanceof ArpeggioCollection) {
      ArpeggioEdits.sortArpeggios(factory, command.getNodes(), bank.getChildArray(), edit);
    }
    if (bank instanceof PatternCollection) {
      PatternEditHelper.addSortEdit(factory, command.getNodes(), bank.getChildArray(), edit);
    }
  }

  /**
   * Create popup for this table
   * 
   * @param e
   *          Mouse event
   * @return Popup menu
   */
  @Override
  public final JPopupMenu createPopupMenu(MouseEvent e)
  {
    // Menu actions are added only when the click lands on the selection. In that case item is the
    // object in the first selected row, and it drives the references and library checks. A click
    // elsewhere in a table model that holds only one table returns an empty menu.
    JPopupMenu popupMenu = new JPopupMenu();
    if (isClickOnSelection(e)) {
      ElementNode item = getItemAt(getSelectedRows()[0]);
      SynthTableType tableType = ((SynthTableModel) model).getTableType();
      popupMenu = new JPopupMenu();
      // The VL tables get no Initialise, Insert or Delete items.
      if ((tableType != SynthTableType.VL70M_VOICE_TABLE) && (tableType != SynthTableType.VL_WAVE_TABLE)) {
        JMenuItem initMenuItem = new JMenuItem("Initialise");
        initMenuItem.addActionListener(new AddElementAction(this));
        popupMenu.add(initMenuItem);

        JMenuItem insertMenuItem = new JMenuItem("Insert");
        insertMenuItem.addActionListener(new TableInsertAction(this));
        popupMenu.add(insertMenuItem);

        JMenuItem deleteMenuItem = new JMenuItem("Delete");
        deleteMenuItem.addActionListener(new TableDeleteAction(this));
        popupMenu.add(deleteMenuItem);
      }
      // The New submenu stores the voice type number in the "VoiceType" client property for
      // VoiceTypeMenuAction to read. Types 1, 4 and 5 are offered only when midiDeviceType is 0.
      if (tableType == SynthTableType.VOICE_TABLE) {
        popupMenu.addSeparator();
        JMenu addMenu = new JMenu("New ...");
        popupMenu.add(addMenu);

        JMenuItem awmTypeMenuItem = new JMenuItem("AWM Voice");
        awmTypeMenuItem.putClientProperty("VoiceType", new Integer(0));
        awmTypeMenuItem.addActionListener(new VoiceTypeMenuAction(this));
        addMenu.add(awmTypeMenuItem);

        if (SynthProperties.midiDeviceType == 0) {
          JMenuItem ssTypeMenuItem = new JMenuItem("VL + AWM Voice");
          ssTypeMenuItem.putClientProperty("VoiceType", new Integer(1));
          ssTypeMenuItem.addActionListener(new VoiceTypeMenuAction(this));
          addMenu.add(ssTypeMenuItem);
        }

        JMenuItem fdTypeMenuItem = new JMenuItem("FDSP Voice");
        fdTypeMenuItem.putClientProperty("VoiceType", new Integer(2));
        fdTypeMenuItem.addActionListener(new VoiceTypeMenuAction(this));
        addMenu.add(fdTypeMenuItem);

        JMenuItem anPlyTypeMenuItem = new JMenuItem("AN (Poly) Voice");
        anPlyTypeMenuItem.putClientProperty("VoiceType", new Integer(3));
        anPlyTypeMenuItem.addActionListener(new VoiceTypeMenuAction(this));
        addMenu.add(anPlyTypeMenuItem);

        if (SynthProperties.midiDeviceType == 0) {
          JMenuItem anLayTypeMenuItem = new JMenuItem("AN (Layer) Voice");
          anLayTypeMenuItem.putClientProperty("VoiceType", new Integer(4));
          anLayTypeMenuItem.addActionListener(new VoiceTypeMenuAction(this));
          addMenu.add(anLayTypeMenuItem);

          JMenuItem anFdTypeMenuItem = new JMenuItem("AN + FDSP Voice");
          anFdTypeMenuItem.putClientProperty("VoiceType", new Integer(5));
          anFdTypeMenuItem.addActionListener(new VoiceTypeMenuAction(this));
          addMenu.add(anFdTypeMenuItem);
        }

        JMenuItem drumTypeMenuItem = new JMenuItem("Drum Voice");
        drumTypeMenuItem.putClientProperty("VoiceType", new Integer(6));
        drumTypeMenuItem.addActionListener(new VoiceTypeMenuAction(this));
        addMenu.add(drumTypeMenuItem);

        popupMenu.addSeparator();
        JMenuItem flashMenuItem = new JMenuItem("Map to FLASH");
        flashMenuItem.addActionListener(new InsertItemAction(this));
        popupMenu.add(flashMenuItem);

        JMenuItem midMemMenuItem = new JMenuItem("Map to RAM");
        midMemMenuItem.addActionListener(new AddItemAction(this));
        popupMenu.add(midMemMenuItem);
      }
      // The MIDI import and export items appear only for voice and performance tables with MIDI
      // support enabled. Each export item also requires hasValidLicense, and the edit buffer items
      // require a single selected row.
      if (((tableType == SynthTableType.VOICE_TABLE) || (tableType == SynthTableType.PERFORMANCE_TABLE))
            && SynthProperties.midiEnableSupport) {
        popupMenu.addSeparator();
        JMenuItem midMemMenuItem = new JMenuItem("Import from EX Memory");
        midMemMenuItem.addActionListener(new DuplicateAction(this));
        popupMenu.add(midMemMenuItem);

        if (LicenseManager.hasValidLicense()) {
          midMemMenuItem = new JMenuItem("Export to EX Memory");
          midMemMenuItem.addActionListener(new RemoveSelectedAction(this));
          popupMenu.add(midMemMenuItem);
        }
        if (getSelectedRowCount() == 1) {
          midMemMenuItem = new JMenuItem("Import from EX Edit Buffer");
          midMemMenuItem.addActionListener(new ImportEditBufferAction(this));
          popupMenu.add(midMemMenuItem);
          if (LicenseManager.hasValidLicense()) {
            midMemMenuItem = new JMenuItem("Export to EX Edit Buffer");
            midMemMenuItem.addActionListener(new ExportEditBufferAction(this));
            popupMenu.add(midMemMenuItem);
          }
        }
      }
      // List References also requires that the factory reports existing references for the item,
      // so it never appears for an item that nothing refers to.
      if (canListReferences(item, false) && getSelectedRowCount() == 1) {
        if (factory.hasReferences(item)) {
          popupMenu.addSeparator();
          JMenuItem menuItem = new JMenuItem("List References ...");
          menuItem.addActionListener(new ListReferencesAction(this));
          popupMenu.add(menuItem);
        }
      }
      // The library item is gated by isLicensed, which is a different call from the
      // hasValidLicense check used by the export items.
      if (LicenseManager.isLicensed() && canAddToLibrary(item, false)) {
        popupMenu.addSeparator();
        JMenuItem libraryMenuItem = new JMenuItem("Add to Library");
        libraryMenuItem.addActionListener(new ApplyAction(this));
        popupMenu.add(libraryMenuItem);
      }
      if ((tableType != SynthTableType.KEYMAP_TABLE) && (tableType != SynthTableType.VL70M_VOICE_TABLE)
            && (tableType != SynthTableType.VL_WAVE_TABLE))
        popupMenu.addSeparator();
      // Sort by Name is offered for six table types, Sort by Category for the four category types
      // and Sort by Type only for voices, matching the columns that handlePopup can sort.
      if ((tableType == SynthTableType.VOICE_TABLE) || (tableType == SynthTableType.PERFORMANCE_TABLE)
            || (tableType == SynthTableType.WAVE_TABLE) || (tableType == SynthTableType.SAMPLE_TABLE)
            || (tableType == SynthTableType.AUDITION_PHRASE_TABLE) || (tableType == SynthTableType.ARPEGGIO_TABLE)) {
        JMenuItem byNameMenuItem = new JMenuItem("Sort by Name");
        byNameMenuItem.addActionListener(new SortByNameAction(this));
        popupMenu.add(byNameMenuItem);
      }
      if ((tableType == SynthTableType.VOICE_TABLE) || (tableType == SynthTableType.PERFORMANCE_TABLE)
            || (tableType == SynthTableType.WAVE_TABLE) || (tableType == SynthTableType.SAMPLE_TABLE)) {
        JMenuItem byCategoryMenuItem = new JMenuItem("Sort by Category");
        byCategoryMenuItem.addActionListener(new SortByCategoryAction(this));
        popupMenu.add(byCategoryMenuItem);
      }
      if (tableType == SynthTableType.VOICE_TABLE) {
        JMenuItem byTypeMenuItem = new JMenuItem("Sort by Type");
        byTypeMenuItem.addActionListener(new SortByTypeAction(this));
        popupMenu.add(byTypeMenuItem);
      }
      // The Cut, Copy and Paste items take the standard TransferHandler action names as their
      // commands and send them to focusDispatcher. Cut is enabled by hasSelectedRows, Copy by
      // hasSelection and Paste by canPasteFromClipboard.
      if ((tableType != SynthTableType.VL70M_VOICE_TABLE) && (tableType != SynthTableType.VL_WAVE_TABLE)) {
        popupMenu.addSeparator();
        JMenuItem cutMenuItem = new JMenuItem("Cut");
        cutMenuItem.setActionCommand((String) TransferHandler.getCutAction().getValue(Action.NAME));
        cutMenuItem.addActionListener(focusDispatcher);
        cutMenuItem.setEnabled(hasSelectedRows());
        popupMenu.add(cutMenuItem);
      }
      if (tableType != SynthTableType.VL_WAVE_TABLE) {
        JMenuItem copyMenuItem = new JMenuItem("Copy");
        copyMenuItem.setActionCommand((String) TransferHandler.getCopyAction().getValue(Action.NAME));
        copyMenuItem.addActionListener(focusDispatcher);
        copyMenuItem.setEnabled(hasSelection());
        popupMenu.add(copyMenuItem);
      }
      JMenuItem pasteMenuItem = new JMenuItem("Paste");
      pasteMenuItem.setActionCommand((String) TransferHandler.getPasteAction().getValue(Action.NAME));
      pasteMenuItem.addActionListener(focusDispatcher);
      pasteMenuItem.setEnabled(canPasteFromClipboard());
      popupMenu.add(pasteMenuItem);
    }
    SynthTableModel tableModel = (SynthTableModel) model;
    // When the model holds more than one table, a radio item is added for each table type, with
    // the SynthTableType stored under "ViewNumber" for ViewMenuListener. The item whose index
    // equals indexOfTableType starts selected, and the separator is added only if the selection
    // section was built above.
    if (tableModel.getTableCount() > 1) {
      if (isClickOnSelection(e))
        popupMenu.addSeparator();
      SynthTableType[] tableTypes = ((SynthTableModel) model).getTableTypes();
      for (int tn = 0; tn < tableTypes.length; tn++) {
        JRadioButtonMenuItem tableMenuItem = new JRadioButtonMenuItem("Show " + tableTypes[tn].toString());
        tableMenuItem.putClientProperty("ViewNumber", tableTypes[tn]);
        tableMenuItem.addActionListener(new ViewMenuListener(this));
        if (tn == tableModel.indexOfTableType()) {
          tableMenuItem.setSelected(true);
        }
        popupMenu.add(tableMenuItem);
      }

    }
    return popupMenu;
  }

  /**
   * Create transfer handler for table
   * 
   * @return Table transfer handler
   */
  @Override
  protected final RowTransferHandler createTransferHandler()
  {
    // The table is passed twice, together with the context window.
    return new TableTransferHandler(this, context, this);
  }

  /**
   * Get Delete action for table
   * 
   * @return Delete action
   */
  @Override
  protected final Action getDeleteAction()
  {
    // Each of these getters builds a new action on every call. The actions are the same classes
    // the popup uses for the matching labels, so both routes run the same code.
    return new TableDeleteAction(this);
  }

  /**
   * Get Export to Edit Buffer action for table
   * 
   * @return Export to Edit Buffer action
   */
  @Override
  protected final Action getExportToMidiEditAction()
  {
    return new ExportEditBufferAction(this);
  }

  /**
   * Get Export to EX Memory action for table
   * 
   * @return Export to EX Memory action
   */
  @Override
  protected final Action getExportToMidiMemoryAction()
  {
    // Export to EX Memory is served by RemoveSelectedAction, as in the popup.
    return new RemoveSelectedAction(this);
  }

  /**
   * Get Import from Edit Buffer action for table
   * 
   * @return Import from Edit Buffer action
   */
  @Override
  protected final Action getImportFromMidiEditAction()
  {
    return new ImportEditBufferAction(this);
  }

  /**
   * Get Import from EX Memory action for table
   * 
   * @return Import from EX Memory action
   */
  @Override
  protected final Action getImportFromMidiMemoryAction()
  {
    // Import from EX Memory is served by DuplicateAction, as in the popup.
    return new DuplicateAction(this);
  }

  /**
   * Get Initialise action for table
   * 
   * @return Initialise action
   */
  @Override
  protected final Action getInitialiseAction()
  {
    return new AddElementAction(this);
  }

  /**
   * Get Insert action for table
   * 
   * @return Insert action
   */
  @Override
  protected final Action getInsertAction()
  {
    return new TableInsertAction(this);
  }

  /**
   * Get List References action for table
   * 
   * @return List References action
   */
  @Override
  protected final Action getReferencesAction()
  {
    return new ListReferencesAction(this);
  }

  /**
   * Get object at specified row
   * 
   * @param row
   *          Row index
   * @return Object at row
   */
  @Override
  protected final ElementNode getItemAt(int row)
  {
    // Returns whatever the model holds for the given row index, and the index is passed through
    // unchanged.
    return model.getRowItem(row);
  }

  /**
   * Select the row given by the display setting and scroll to the row above it
   * 
   * @return true if operation succeeded
   */
  @Override
  public final boolean selectGotoItem()
  {
    // The number from DialogUtils counts from 1. Entering 10 selects row 9 and scrolls to row 8,
    // so one row stays visible above the selection. The method returns true without checking the
    // row.
    int rowIndex = DialogUtils.getGotoNumber() - 1;
    changeSelection(rowIndex, 0, false, false);
    scrollToRow(rowIndex - 1);
    return true;
  }

  /**
   * Import transfer data onto table
   * 
   * @param transData
   *          Transfer data
   * @param rowIndex
   *          Row on which the data was dropped
   * @return true if data can be imported
   */
  @Override
  protected final boolean importTransferable(Transferable transData, int rowIndex)
  {
    // The drag indicator is cleared before the paste starts. The method returns true without
    // waiting for or checking the result of the PasteAction.
    DragFeedback.repaintDirty(this);
    PasteAction nextAction = new PasteAction(this, context.getMainFrame(), rowIndex, transData);
    nextAction.start();
    return true;
  }

  /**
   * Paint a drop indicator in the specified drop location.
   * 
   * @param dtde
   *          Drop target context
   * @param rowIndex
   *          Index of the row drop indicator is to be painted in
   * @param insertOnly
   *          true if only insertion is allowed
   */
  @Override
  protected final void updateDropFeedback(DropTargetDragEvent dtde, int rowIndex, boolean insertOnly)
  {
    // Repeated drag events at the same pointer location return early instead of repainting the
    // indicator again.
    if (dtde.getLocation().equals(DragFeedback.getMouseLocation())) {
      return;
    }
    boolean dropOK = false;
    boolean localDrop = false;
    // Only move drops that DragFeedback reports as aimed at this factory count as local and can be
    // marked as allowed. Copy drops and drops from elsewhere still draw the indicator, with dropOK
    // and localDrop both false.
    if (dtde.getDropAction() == DnDConstants.ACTION_MOVE) {
      if (DragFeedback.isDropTarget(factory)) {
        localDrop = true;
        switch (((SynthTableModel) model).getTableType()) {
          default:
            break;
          case VOICE_TABLE:
            if (dtde.isDataFlavorSupported(Voice.flavor)) {
              // A single dragged object is allowed unless the target row holds that same object,
              // tested by reference; dragging the voice at row 3 onto row 3 gives false. Selection
              // flavors are always allowed. The same rule holds for every table type below.
              dropOK = factory.getVoiceBank().getVoice(rowIndex) != DragFeedback.getTransferData();
            }
            else if (dtde.isDataFlavorSupported(VoiceSelection.flavor)) {
              dropOK = true;
            }
            break;
          case PERFORMANCE_TABLE:
            if (dtde.isDataFlavorSupported(Performance.flavor)) {
              dropOK = factory.getPerformanceBank().getPerformance(rowIndex) != DragFeedback.getTransferData();
            }
            else if (dtde.isDataFlavorSupported(PerformanceSelection.flavor)) {
              dropOK = true;
            }
            break;
          case WAVE_TABLE:
            if (dtde.isDataFlavorSupported(Wave.flavor)) {
              dropOK = factory.findWaveBank().getWave(rowIndex) != DragFeedback.getTransferData();
            }
            else if (dtde.isDataFlavorSupported(WaveSelection.flavor)) {
              dropOK = true;
            }
            break;
          case SAMPLE_TABLE:
            if (dtde.isDataFlavorSupported(Sample.flavor)) {
              dropOK = factory.findSampleBank().getSample(rowIndex) != DragFeedback.getTransferData();
            }
            else if (dtde.isDataFlavorSupported(SampleSelection.flavor)) {
              dropOK = true;
            }
            break;
          case AUDITION_PHRASE_TABLE:
            if (dtde.isDataFlavorSupported(Pattern.patternFlavor)) {
              dropOK = factory.getPatternBank().getPattern(rowIndex) != DragFeedback.getTransferData();
            }
            else if (dtde.isDataFlavorSupported(PatternSelection.flavor)) {
              dropOK = true;
            }
            break;
          case ARPEGGIO_TABLE:
            if (dtde.isDataFlavorSupported(Arpeggio.flavor)) {
              dropOK = factory.getArpeggioBank().getArpeggio(rowIndex) != DragFeedback.getTransferData();
            }
            else if (dtde.isDataFlavorSupported(ArpeggioSelection.flavor)) {
              dropOK = true;
            }
            break;
          case KEYMAP_TABLE:
            if (dtde.isDataFlavorSupported(AbstractKeymap.keymapFlavor)) {
              dropOK = factory.getKeymapBank().getKeymap(rowIndex) != DragFeedback.getTransferData();
            }
            else if (dtde.isDataFlavorSupported(KeymapSelection.flavor)) {
              dropOK = true;
            }
            break;
        }
      }
    }
    // The indicator is drawn for every drop action; dropOK and localDrop only change how it looks.
    DragFeedback.showListDropIndicator(dtde.getLocation(), this, rowIndex, insertOnly, dropOK, localDrop);
  }

  /**
   * Show the MIDI router dialog for the document with the given port selection
   * 
   * @param portSelection
   *          Port selection
   */
  @Override
  public final void applySelectionType(PortSelection portSelection) {
    // A new router dialog is created on each call and shown over the main frame with the given
    // port selection.
    MidiRouterDialog routerDialog = new MidiRouterDialog();
    routerDialog.show(context.getMainFrame(), portSelection);
  }
}
