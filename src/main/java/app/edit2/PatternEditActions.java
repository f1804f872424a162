/*
 * Decides whether a dragged pattern may be pasted or copied into a synth document, and hands the
 * resulting single-item or range paste to PasteHelper. Both checks accept only a copy action onto
 * a document that DragFeedback does not report as the drop target.
 */
package app.edit2;

import java.awt.dnd.DnDConstants;

import app.pattern.Pattern;
import common.DragFeedback;
import common.edit.NamedCompoundEdit;
import common.synth.ElementNode;
import zalmeRa.ExSynth;
import zalmeRa.edit.PasteHelper;
import zalmeRa.transfer.DatabasePatternSelection;

public final class PatternEditActions extends PasteHelper
{
  public static boolean canPaste(ExSynth db, ElementNode cargo, int dropAction)
  {
    if (dropAction != DnDConstants.ACTION_COPY)
      return false;
    if (DragFeedback.isDropTarget(db))
      return false;

    // Only pattern cargo can be pasted; the transfer data is then read as a pattern selection and
    // checked with canPasteAt against the pattern bank's size.
    if (cargo instanceof Pattern)
      {
        DatabasePatternSelection selection =
          (DatabasePatternSelection)DragFeedback.getTransferData();
        return canPasteAt
          (db, selection, cargo, db.getPatternBank().getChildCount(), dropAction);
      }

    return false;
  }

  public static boolean canCopy(ExSynth db, ElementNode cargo, int dropAction)
  {
    if (dropAction != DnDConstants.ACTION_COPY)
      return false;
    if (DragFeedback.isDropTarget(db))
      return false;

    if (cargo instanceof Pattern)
      return true;
    else
      return false;
  }

  /**
   * A single entry goes through applyItemEdit and a whole selection through applyRangeEdit.
   */
  public static void applyEdit
    (int dropAction, PatternEntry ref, Pattern elt, NamedCompoundEdit e)
  {
    applyItemEdit(dropAction, ref, elt, e);
  }
  public static void applyEdit
    (int dropAction, DatabasePatternSelection selection, Pattern elt,
     NamedCompoundEdit e)
  {
    applyRangeEdit(dropAction, selection, elt, e);
  }

}
