/*
 * Gates dragging performances onto a synth document and, after one performance or a selection is
 * pasted, brings along the voices those performances use. The follow-up copies run only when the
 * target document is not the current drop target and has a voice bank.
 */
package app.edit2;

import java.awt.dnd.DnDConstants;

import music.performance.Performance;
import common.DragFeedback;
import common.edit.NamedCompoundEdit;
import common.synth.ElementNode;
import zalmeRa.ExSynth;
import zalmeRa.edit.PasteHelper;
import zalmeRa.transfer.DatabasePerformanceSelection;

public final class RegionEditActions extends PasteHelper
{
  // --------------------
  // Region
  // --------------------

  public static boolean canPasteRegion(ExSynth db, ElementNode cargo, int dropAction)
  {
    if (dropAction != DnDConstants.ACTION_COPY)
      return false;
    if (DragFeedback.isDropTarget(db))
      return false;

    // Performance cargo gets the same fit check as voices: index 30 with 4 performances needs a
    // performance bank of at least 34.
    if (cargo instanceof Performance)
      {
        DatabasePerformanceSelection selection =
          (DatabasePerformanceSelection)DragFeedback.getTransferData();
        int numToPaste = selection.getChildCount();
        int index = ((Performance)cargo).getIndex();
        if (index + numToPaste <= db.getPerformanceBank().getChildCount())
          return true;
      }

    return false;
  }

  public static boolean canCopyRegion(ExSynth db, ElementNode cargo, int dropAction)
  {
    if (dropAction != DnDConstants.ACTION_COPY)
      return false;
    if (DragFeedback.isDropTarget(db))
      return false;

    if (cargo instanceof Performance)
      return true;

    return false;
  }

  /**
   * Pastes one performance entry at elt, flags only elt's slot, and has
   * PerformanceCopier.copyPerformances and VoiceOps.copyPerformanceVoices bring over the voices it
   * needs.
   */
  public static void applyRegionEdit
    (int dropAction, PerformanceEntry ref, Performance elt, NamedCompoundEdit e)
  {
    ExLibrary session = (ExLibrary)ref.getRootDocument();

    PasteHelper.applyItemEdit(dropAction, ref, elt, e);
    if (!DragFeedback.isDropTarget(elt.getRootDocument()) &&
        ((ExSynth)elt.getRootDocument()).hasVoiceBank())
      {
        boolean[] selected =
          newBooleanArray(elt.getParent().getChildCount(), false);
        selected[elt.getIndex()] = true;

        // copyPerformances receives ref itself, so it maps this one entry only.
        PerformanceCopier.copyPerformances(e, session, (ExSynth)elt.getRootDocument(), ref, selected);
        VoiceOps.copyPerformanceVoices(e, session, (ExSynth)elt.getRootDocument(), ref, selected);
      }
  }

  public static void applyRegionEdit
    (int dropAction, DatabasePerformanceSelection selection, Performance elt,
     NamedCompoundEdit e)
  {
    // The session comes from the selection's parent, so the selection must already have one.
    ExLibrary session =
      (ExLibrary)selection.getParent().getRootDocument();
    ExSynth dm = (ExSynth)elt.getRootDocument();

    PasteHelper.applyRangeEdit(dropAction, selection, elt, e);
    if (!DragFeedback.isDropTarget(elt.getRootDocument()) &&
        ((ExSynth)elt.getRootDocument()).hasVoiceBank())
      {
        boolean[] selected =
          newBooleanArray(elt.getParent().getChildCount(), false);
        // Flags elt's index and the slots after it, one per selected performance. The selection's
        // children must be PerformanceEntry, or the cast in copyPerformances fails.
        for (int i = 0; i < selection.getChildCount(); i++)
          selected[elt.getIndex() + i] = true;

        PerformanceCopier.copyPerformances(e, session, dm, selection, selected);
        VoiceOps.copyPerformanceVoices(e, session, dm, selection, selected);
      }
  }
}
