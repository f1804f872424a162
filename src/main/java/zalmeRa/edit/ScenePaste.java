package zalmeRa.edit;

import common.DragFeedback;
import common.edit.CopyEdit;
import common.edit.MoveCommand;
import common.edit.NamedCompoundEdit;
import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;
import zalmeRa.ExSynth;
import zalmeRa.transfer.SceneSelection;
import synth.effects.SceneCollection;
import synth.effects.SceneData;

import java.awt.datatransfer.Transferable;

import javax.swing.undo.UndoableEditSupport;

/**
 * Scene Paste operations
 * 
 */
public final class ScenePaste extends PasteHelper
{
    /**
     * Paste a single Scene or a Scene selection onto a Scene. The edit is posted inside each
     * branch, so a flavor matching neither branch posts nothing.
     */
    public static void pasteScene(ExSynth ex, int code, Transferable tr, 
            SceneData scene, UndoableEditSupport support)
    {
        DragFeedback.setDropListener(scene, ex);

    	// The transfer data must be an ElementNode for the title, whatever flavor follows; the
    	// label keeps the requested action even when a clipboard paste is forced to copy.
    	String remark = describeAction(code) + ((ElementNode) DragFeedback.getTransferData()).getTitle();
        if (!DragFeedback.isDragging()) code = 1; // copy
        NamedCompoundEdit edit = new NamedCompoundEdit(remark);
        // paste another Scene
        if (tr.isDataFlavorSupported(SceneData.flavor))
        {
            SceneData add = (SceneData) DragFeedback.getTransferData();
            applyItemEdit(code, add, scene, edit);
            edit.end();
            support.postEdit(edit);
        }
        // paste a selection of Scenes
        else if (tr.isDataFlavorSupported(SceneSelection.flavor))
        {
            SceneSelection select = (SceneSelection) DragFeedback.getTransferData();
            SynthUndoableEdit item;
            // Only code 2 moves; every other code, including the forced copy of a clipboard paste,
            // copies.
            if (code == 2) // move
                item = new MoveCommand(select, scene);
            else item = new CopyEdit(select, scene);
            item.redo();
            edit.addEdit(item);

            edit.end();
            support.postEdit(edit);
        }
    }

    /**
     * Paste all Scenes into a certain Scene collection
     * 
     * @param synth the Synth model
     * @param code the requested operation
     * @param tr the current Transferable
     * @param bank the target instance
     * @param support the UndoableEditSupport
     */
    public static void pasteAllScenes(ExSynth synth, int code, Transferable tr, 
            SceneCollection bank, UndoableEditSupport support)
    {
        DragFeedback.setDropListener(bank, synth);

        String label = describeAction(code) + " all Scenes";
        if (!DragFeedback.isDragging()) code = 1; // copy
        if (tr.isDataFlavorSupported(SceneCollection.flavor))
        {
            NamedCompoundEdit edit = new NamedCompoundEdit(label);
            SceneCollection srcBank = (SceneCollection) DragFeedback.getTransferData();
            applyItemEdit(code, srcBank, bank, edit);
            edit.end();
            support.postEdit(edit);
        }
    }

    // ----------------------------------- drop target test support ------------------------------
    
    /**
     * Check paste to a certain Scene, if ok, then move and copy will succeed
     * 
     * @param model the Synth model
     * @param drop the element beneath the dragged entry
     * @param action the merge action
     * @return success
     */
    public static boolean canPasteScene(ExSynth model, ElementNode drop, int action)
    {
        boolean result;
        if (drop instanceof SceneData)
        {
            SceneSelection drag = (SceneSelection) DragFeedback.getTransferData();
            // Capacity comes from the collection holding the drop target.
            SceneCollection bank = (SceneCollection) drop.getParent();
            if (canPasteAt(model, drag, drop, bank.getChildCount(), action)) result = true;
            else result = false;
        }
        else result = false;
        return result;
    }
    
    // edit the content of the current Scenes
    public static void applyScene(int code, SceneCollection src, SceneCollection dst, 
            NamedCompoundEdit edit)
    {
        // Entry point used by PerformancePaste for scene collections; the call resolves to the
        // inherited PasteHelper variant.
        applyItemEdit(code, src, dst, edit);
    }
}
