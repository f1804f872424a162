package zalmeRa.edit;

import app.edit2.ItemEditActions;
import app.edit2.SongEntry;
import common.DragFeedback;
import common.SynthChildWindow;
import common.edit.NamedCompoundEdit;
import common.synth.ElementNode;
import zalmeRa.ExSynth;
import app.song.Song;

import java.awt.datatransfer.Transferable;

import javax.swing.undo.UndoableEditSupport;

/**
 * Sequencer paste
 * 
 */
public final class SequencePaste extends PasteHelper
{
    /**
     * Paste to the current root element
     * 
     * @param childFrame the parent window
     * @param synth the Synth model
     * @param code the requested operation
     * @param tr the current Transferable
     * @param seq the target Song
     * @param support the UndoableEditSupport
     */
    public static void pasteSequence(SynthChildWindow childFrame, ExSynth synth, 
            int code, Transferable tr, Song seq, UndoableEditSupport support)
    {
        DragFeedback.setDropListener(seq, synth);

        String label = describeAction(code) + ((ElementNode) DragFeedback.getTransferData()).getTitle();
        if (!DragFeedback.isDragging()) code = 1; // copy
        NamedCompoundEdit edit = new NamedCompoundEdit(label);
        // paste any alternative Song model
        if (tr.isDataFlavorSupported(Song.SONG_FLAVOR))
        {
            Song src = (Song) DragFeedback.getTransferData();
            // Declining the confirmation leaves the edit without steps.
            if (confirmReplace(childFrame, synth, src))
            {
                applyItemEdit(code, src, seq, edit);
            }
        }
        else if (tr.isDataFlavorSupported(SongEntry.flavor))
        {
            SongEntry dd = (SongEntry) DragFeedback.getTransferData();
            if (confirmReplace(childFrame, synth, dd))
            {
                ItemEditActions.applyItemEdit(code, dd, seq, edit);
            }
        }

        // The edit is ended only when it will be posted; a declined confirmation or an unmatched
        // flavor drops it unposted.
        if (edit.isSignificant())
        {
            edit.end();
            support.postEdit(edit);
        }
    }

    /**
     * Controlled exchange
     * 
     * @param code the operation
     * @param src the copied collection
     * @param dst the target
     * @param edit the compound edit
     */
    public static void applySequence(int code, Song src, Song dst, NamedCompoundEdit edit)
    {
        // Thin wrapper over the inherited item edit, for callers outside this class.
        applyItemEdit(code, src, dst, edit);
    }
}
