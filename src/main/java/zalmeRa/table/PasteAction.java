/*
 * Pastes into the selected row of an ObjectTable as a SwingTask. doInBackground reads the current
 * table type from the table's model, fetches the element at the selected row from the matching
 * bank, and hands it to the paste helper for that kind of data together with the transferable, the
 * index and the undo support. Afterwards it rebuilds the factory and refreshes the main frame's
 * selected frame. Element shortages and out-of-memory errors are shown in a dialog and logged, not
 * passed on, and done ends the drag feedback and repaints the table.
 */
package zalmeRa.table;

import zalmeRa.edit.PatternEditHelper;
import zalmeRa.edit.ArpeggioEdits;
import zalmeRa.edit.KeymapPasteHandler;
import zalmeRa.edit.VoiceEdits;
import zalmeRa.edit.PerformancePaste;
import zalmeRa.edit.SampleTransfer;
import zalmeRa.edit.WaveEditor;

import app.synth.error.InsufficientElementsException;

import common.AbstractMainFrame;
import common.DragFeedback;
import common.ErrorLog;
import common.SwingTask;

import java.awt.datatransfer.Transferable;

import javax.swing.JOptionPane;

final class PasteAction extends SwingTask
{
    /**
     * Passed unchanged to every paste helper except the user wave paste, which takes no index.
     */
    private int index;
    private Transferable transferable;
    /**
     * Supplies the model, factory, context and undo support for the paste; the selected row is
     * read from it when the task runs, not when it is built.
     */
    private ObjectTable table;

/**
 * Create a paste action
 *
 * @param table The JTable associated with this object
 * @param frame The parent JFrame
 * @param index The index passed on to the paste handler
 * @param transferable The item to paste
 */
    PasteAction(ObjectTable table, AbstractMainFrame frame, int index, Transferable transferable)
    {
        super(frame);

        this.table = table;
        this.index = index;
        this.transferable = transferable;
    }

/**
 * Do the background task
 */
    @Override
    public final void doInBackground()
    {
        try
        {
            // The selection is read at run time, so a change of selection before the task runs
            // changes the destination. With no selection (-1) the method returns at once and skips
            // the rebuild and frame refresh.
            int selectedRow = table.getSelectedRow();
            if (selectedRow == -1)
                return;

            // The cast requires the table's model to be a SynthTableModel; each case fetches the
            // destination element for the selected row from the bank that matches the table type.
            switch (((SynthTableModel)table.model).getTableType())
            {
                case VL_WAVE_TABLE:
                    // The user wave paste takes the table's parent component instead of the
                    // context and gets neither the index nor the undo support.
                    WaveEditor.pasteElement(table.getParent(), table.factory, transferable,
                                                table.factory.getUserWaveList().getWave(selectedRow));
                    break;

                case VOICE_TABLE:
                    VoiceEdits.pasteVoiceEdit(table.context, table.factory, index, transferable,
                                                table.factory.getVoiceBank().getVoice(selectedRow),
                                                table.undoSupport);
                    break;

                case PERFORMANCE_TABLE:
                    PerformancePaste.pasteInPart(table.context, table.factory, index, transferable,
                                                table.factory.getPerformanceBank().getPerformance(selectedRow),
                                                table.undoSupport);
                    break;

                case WAVE_TABLE:
                    WaveEditor.pasteWaves(table.context, table.factory, index, transferable,
                                        table.factory.findWaveBank().getWave(selectedRow),
                                        table.undoSupport);
                    break;

                case SAMPLE_TABLE:
                    SampleTransfer.pasteFromClipboard(table.context, table.factory, index, transferable,
                                                    table.factory.findSampleBank().getSample(selectedRow),
                                                    table.undoSupport);
                    break;

                case AUDITION_PHRASE_TABLE:
                    PatternEditHelper.pastePattern(table.context, table.factory, index,
                                                            transferable,
                                                            table.factory.getPatternBank().getPattern(selectedRow),
                                                            table.undoSupport);
                    break;

                case ARPEGGIO_TABLE:
                    ArpeggioEdits.pasteArpeggios(table.context, table.factory, index, transferable,
                                                table.factory.getArpeggioBank().getArpeggio(selectedRow),
                                                table.undoSupport);
                    break;

                case KEYMAP_TABLE:
                    // The keymap paste is the only helper here called without the context.
                    KeymapPasteHandler.pasteKeymapEntry(table.factory, index, transferable,
                                                table.factory.getKeymapBank().getKeymap(selectedRow),
                                                table.undoSupport);
                    break;

                // Types with no helper here, such as VL70M_VOICE_TABLE or SONG_TABLE, paste
                // nothing but still reach the rebuild below.
                default:
                    break;
            }

            // Runs after every handled case, so the factory and the selected frame show the pasted
            // data.
            table.factory.rebuild();
            table.context.getMainFrame().updateSelectedFrame();
        } catch (InsufficientElementsException ie)
        {
            // The exception's own message is shown; because it leaves the try early, the rebuild
            // and frame refresh above do not happen.
            JOptionPane.showMessageDialog(table.context,
                        ie.getMessage(),
                        AbstractMainFrame.getDefaultName() + " Error", JOptionPane.ERROR_MESSAGE);
            ErrorLog.log("Application Error - Out of Elements", ie);
        } catch (OutOfMemoryError oom)
        {
            JOptionPane.showMessageDialog(table.context,
                    "Out of Memory - the last operation probably failed",
                    AbstractMainFrame.getDefaultName() + " Error", JOptionPane.ERROR_MESSAGE);
            ErrorLog.log("Application Error - Out of Memory", oom);
        }
    }

/**
 * Clean up after the drop action is finished
 */
    @Override
    public final void done()
    {
        // Clears the drag state first, then repaints the table's dirty region.
        DragFeedback.stopDrag();
        DragFeedback.repaintDirty(table);
    }
}
