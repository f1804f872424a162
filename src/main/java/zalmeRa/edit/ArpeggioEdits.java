/*
 * Keeps user arpeggio references in voices and performances consistent while arpeggios, voices and
 * performances are copied, pasted, moved, deleted, inserted or sorted. A voice or performance
 * refers to a user arpeggio by its bank index plus 50, so each index map built here stores
 * destination index plus 50 and leaves other entries at -1. When voices or performances go to
 * another synth, mapArpeggio collects the arpeggios they use, applyArpeggioMap copies the missing
 * ones into the destination bank, and a remap edit rewrites the references. The paste handlers
 * read the dragged object from DragFeedback, gather their changes in a NamedCompoundEdit and post
 * it to the given UndoableEditSupport. Bank changes apply remap edits only when a SynthProperties
 * flag asks for it and the file type is S1A.
 */
package zalmeRa.edit;

import app.edit.ArpeggioEdit;
import app.edit.ElementMapEdit;
import app.edit.PerformanceArpeggioRemapEdit;

import app.codec.Voice;
import app.codec.VoiceCollection;

import app.edit2.ArpeggioEntry;
import app.edit2.VoiceOps;

import app.presets.ArpeggioPresetItem;

import common.DragFeedback;
import common.FileType;
import common.SynthChildWindow;

import common.edit.NamedCompoundEdit;

import common.synth.ElementNode;
import common.synth.SynthProperties;

import zalmeRa.ExSynth;

import zalmeRa.transfer.ArpeggioSelection;
import zalmeRa.transfer.DatabaseArpeggioSelection;
import zalmeRa.transfer.PerformanceSelection;
import zalmeRa.transfer.VoiceSelection;

import music.performance.Performance;
import music.performance.PerformanceCollection;

import synth.arpeggio.Arpeggio;
import synth.arpeggio.ArpeggioCollection;

import synth.effects.ArpeggiatorUnit;

import java.awt.datatransfer.Transferable;

import javax.swing.TransferHandler;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEditSupport;

/**
 * All members are static helpers; the class itself holds no state.
 */
public class ArpeggioEdits extends PasteHelper {
  
  // [copy Performance / Voice]

  /**
   * Maps the user arpeggio referenced by a voice or performance: to an arpeggio of the
   * same name in newSynth if there is one, else to an entry of the selection
   */
  private static void mapArpeggio(ExSynth synth, ExSynth newSynth,
                                  ArpeggioSelection selection, ElementNode voice,
                                  int[] indexMap, int[] newIndexMap) {
    // Stays null for references below 50, which are not user arpeggios, so the method returns
    // without touching either map.
    ElementNode arpeggio = null;
    if (voice instanceof Voice) {
      // The reference number minus 50 is the index in the user arpeggio bank, for example 53
      // selects entry 3.
      if (((Voice)voice).getArpeggioNumber() >= 50) arpeggio = synth.getArpeggioBank().getArpeggio(((Voice)voice).getArpeggioNumber() - 50);
    }
    else if (voice instanceof Performance) {
      if (((Performance)voice).getArpeggioNumber() >= 50) arpeggio = synth.getArpeggioBank().getArpeggio(((Performance)voice).getArpeggioNumber()-50);
    }
    if (arpeggio == null) return;

    // The match is by name, not by index, so an arpeggio already in the destination under the same
    // name is reused and not copied again.
    ElementNode newArp = (Arpeggio)newSynth.getArpeggioBank().findChild(arpeggio.getText());
    // Example: source entry 3 found at destination index 7 gives indexMap[3] = 57.
    if (newArp != null) indexMap[arpeggio.getIndex()] = newArp.getIndex() + 50;
    else {
      // An arpeggio is added to the selection only once, so several voices that use it share one
      // inserted copy.
      if (selection.findChild(arpeggio.getText()) == null) selection.addChild(arpeggio);
      // This is only the position inside the selection plus 50; applyArpeggioMap later adds the
      // destination index of "Init Arp" to it.
      newIndexMap[arpeggio.getIndex()] = selection.indexOfName(arpeggio.getText()) + 50;
    }
  }

  /**
   * Copies the collected arpeggios to the position found by the name "Init Arp"
   * and completes the index map
   */
  private static boolean applyArpeggioMap(NamedCompoundEdit compoundEdit, ExSynth newSynth,
                                          ArpeggioSelection selection,
                                          int[] indexMap, int[] newIndexMap) {
    // find the default arpeggio
    int childCount = selection.getChildCount();
    // Looks up "Init Arp" in the destination bank, passing the number of arpeggios to place;
    // without it the method returns false before anything is copied, and the caller stops without
    // remapping. The collected arpeggios are then copied to that slot with action 1, the value of
    // TransferHandler.COPY.
    Arpeggio defaultArp = (Arpeggio)PasteHelper.findByName(newSynth.getArpeggioBank(), childCount, 0, "Init Arp");
    if (defaultArp == null) return false;

    // copy the collected arpeggios
    relocateSelectedArpeggio(1, selection, defaultArp, compoundEdit);
    // build map
    for (int i=0; i<newIndexMap.length; i++) {
      // Example: the second collected arpeggio has newIndexMap value 51; with "Init Arp" at index
      // 20 the entry becomes 71, destination index 21 plus 50. Entries still -1 keep whatever
      // mapArpeggio put in indexMap.
      if (newIndexMap[i] != -1) indexMap[i] = newIndexMap[i] + defaultArp.getIndex();
    }
    return true;
  }

  /**
   * Inserts new Arpeggios if the source voice uses a user arpeggio which doesn't
   * exist yet in the destination
   */
  public static boolean copyPerformance(NamedCompoundEdit compoundEdit, ExSynth synth, ExSynth newSynth, ElementNode voice,
                                        boolean[] spaceMap) {
    // The caller passes a single Performance or a container whose children are all Performance
    // objects, since the loop below casts every child.
    assert voice instanceof Performance || voice instanceof PerformanceSelection
           || voice instanceof PerformanceCollection;

    // Both a user setting and an S1A destination are needed; otherwise no edit is added and false
    // is returned.
    if (!SynthProperties.copyUserArpeggioWithPerformance) return false;
    if (newSynth.getFileType() != FileType.S1A) return false;

    // create selection of arpeggios used in the performance(s) to copy
    ArpeggioSelection selection = new ArpeggioSelection();
    // initialize index map: user arpeggios store 50 + mapped index
    int[] indexMap = newUnmappedArray(50);
    // create a map for the arpeggios to be inserted
    int[] newIndexMap = newUnmappedArray(50);
    // A single performance is mapped directly; for a container every child is mapped into the same
    // shared selection and maps.
    if (voice instanceof Performance) mapArpeggio(synth, newSynth, selection, voice, indexMap, newIndexMap);
    else {
      for (int i=0; i<voice.getChildCount(); i++) {
        mapArpeggio(synth, newSynth, selection, (Performance)voice.getChild(i), indexMap, newIndexMap);
      }
    }
    // Arpeggios only need to be inserted when some were not found by name; failing to find "Init
    // Arp" aborts before the remap.
    if (selection.getChildCount() != 0)
      if (!applyArpeggioMap(compoundEdit, newSynth, selection, indexMap, newIndexMap)) return false;
    // Remap arpeggio indices in the performance bank
    PerformanceArpeggioRemapEdit remapEdit = new PerformanceArpeggioRemapEdit(newSynth.getPerformanceBank(), indexMap, "copy Performance", spaceMap);
    // redo applies the remap now; adding it to the compound edit lets undo revert it together with
    // the inserted arpeggios.
    remapEdit.redo();
    compoundEdit.addEdit(remapEdit);
    return true;
  }

  /**
   * Inserts new Arpeggios if the source voice uses a user arpeggio which doesn't
   * exist yet in the destination
   */
  public static boolean copyVoice(NamedCompoundEdit compoundEdit, ExSynth synth, ExSynth newSynth, ElementNode voice,
                               boolean[] spaceMap) {
    // Same flow as copyPerformance, but for voices, using the voice copy setting and an
    // ElementMapEdit on the voice bank.
    assert voice instanceof Voice || voice instanceof VoiceSelection
           || voice instanceof VoiceCollection;

    if (!SynthProperties.copyUserArpeggioWithVoice) return false;
    if (newSynth.getFileType() != FileType.S1A) return false;

    // create selection of arpeggios used in the voice(s) to copy
    ArpeggioSelection selection = new ArpeggioSelection();
    // initialize index map: user arpeggios store 50 + mapped index
    int[] indexMap = newUnmappedArray(50);
    // create a map for the arpeggios to be inserted
    int[] newIndexMap = newUnmappedArray(50);
    // For a container every child is cast to Voice, so it must contain only voices.
    if (voice instanceof Voice) mapArpeggio(synth, newSynth, selection, voice, indexMap, newIndexMap);
    else {
      for (int i=0; i<voice.getChildCount(); i++) {
        mapArpeggio(synth, newSynth, selection, (Voice)voice.getChild(i), indexMap, newIndexMap);
      }
    }
    if (selection.getChildCount() != 0)
      if (!applyArpeggioMap(compoundEdit, newSynth, selection, indexMap, newIndexMap)) return false;
    // Remap arpeggio indices in the voice bank
    ElementMapEdit mapEdit = new ElementMapEdit(newSynth.getVoiceBank(), indexMap, "copy Voice", spaceMap);
    mapEdit.redo();
    compoundEdit.addEdit(mapEdit); 
    return true;
  }


  // [paste Arpeggiators]

  public static void pasteMovedItem(ExSynth synth, int action, Transferable dragged,
                                  ArpeggiatorUnit target, UndoableEditSupport undoableEditSupport) {
    // Registers the drop target with the drag state before the transfer data is read.
    DragFeedback.setDropListener(target, synth);

    Object source = DragFeedback.getTransferData();
    // The name is built from the requested action before a non-drag paste is turned into a copy
    // below.
    String editName = describeAction(action) + ((ElementNode)source).getTitle();
    // Without an active drag this is a clipboard paste, which never moves its source.
    if (!DragFeedback.isDragging()) action = TransferHandler.COPY;


    NamedCompoundEdit edit = new NamedCompoundEdit(editName);
    // An arpeggiator unit is applied as a whole through applyItemEdit and posted as one compound
    // edit.
    if (dragged.isDataFlavorSupported(ArpeggiatorUnit.arpeggioFlavor)) {

      ArpeggiatorUnit src = (ArpeggiatorUnit)DragFeedback.getTransferData();
      applyItemEdit(action, src, target, edit);

      edit.end();
      undoableEditSupport.postEdit(edit);
    }
    else if (dragged.isDataFlavorSupported(Arpeggio.flavor)) {
      Arpeggio src = (Arpeggio)DragFeedback.getTransferData();
      // A user arpeggio is stored by bank index plus 50, for example index 4 is set as 54.
      ArpeggioEdit undoableEdit = new ArpeggioEdit(target, src.getIndex() + 50);      
      undoableEdit.redo();
      undoableEditSupport.postEdit(undoableEdit);
    }
    else if (dragged.isDataFlavorSupported(ArpeggioPresetItem.flavor)) {
      ArpeggioPresetItem src = (ArpeggioPresetItem)DragFeedback.getTransferData();
      // A preset item's index is set as it is, without the user offset.
      ArpeggioEdit undoableEdit = new ArpeggioEdit(target, src.getIndex());      
      undoableEdit.redo();
      undoableEditSupport.postEdit(undoableEdit);
    }
  }

  public static void pasteArpeggios(SynthChildWindow window,
                              ExSynth synth, int action, Transferable dragged,
                              Arpeggio selected, UndoableEditSupport undoableEditSupport) {
    DragFeedback.setDropListener(selected, synth);

    Object source = DragFeedback.getTransferData();
    String editName = describeAction(action) + ((ElementNode)source).getTitle();
    if (!DragFeedback.isDragging()) action = TransferHandler.COPY;

    NamedCompoundEdit edit = new NamedCompoundEdit(editName);
    if (dragged.isDataFlavorSupported(Arpeggio.flavor)) {
      Arpeggio src = (Arpeggio)DragFeedback.getTransferData();
      // When the user declines the replacement nothing is added, the edit stays insignificant and
      // nothing is posted.
      if (confirmReplace(window, synth.getArpeggioBank(), src)) {
        ElementNode parent = selected.getParent();
        // The sibling order before the edit is kept so moveArpeggios can match each arpeggio to
        // its new position afterwards.
        ElementNode[] oldItems = selected.getParent().getChildArray();
        applyItemEdit(action, src, selected, edit);
        // Only do a custom move when moved in the same list and not for paste
        if (DragFeedback.isDropTarget(parent.getRootDocument()) && action == TransferHandler.MOVE) {
          moveArpeggios((ExSynth)selected.getRootDocument(), edit, oldItems, selected.getParent().getChildArray());
        }
      }
    }
    else if (dragged.isDataFlavorSupported(ArpeggioSelection.flavor)) {
      ArpeggioSelection src = (ArpeggioSelection)DragFeedback.getTransferData();
      if (confirmReplace(window, synth.getArpeggioBank(), src)) {
        relocateSelectedArpeggio(action, src, selected, edit);
      }
    }
    else if (dragged.isDataFlavorSupported(ArpeggioEntry.flavor)) {
      ArpeggioEntry src = (ArpeggioEntry)(DragFeedback.getTransferData());
      if (confirmReplace(window, synth.getArpeggioBank(), src)) VoiceOps.pasteFromEntry(action, src, selected, edit);
    }
    else if (dragged.isDataFlavorSupported(DatabaseArpeggioSelection.flavor)) {
      DatabaseArpeggioSelection dragSelection = (DatabaseArpeggioSelection)(DragFeedback.getTransferData());
      // A database selection is confirmed for all its entries at once before anything is pasted.
      if (confirmReplaceAll(window, synth.getArpeggioBank(), dragSelection)) {
        VoiceOps.pasteFromDatabase(action, dragSelection, selected, edit);
      }
    }
    edit.end();
    // Posted only when some branch added a change, so a declined or unsupported drop leaves no
    // empty undo step.
    if (edit.isSignificant()) undoableEditSupport.postEdit(edit);
  }

  public static void pasteAllArpeggios(ExSynth synth, int action, Transferable dragged,
                                       ArpeggioCollection arpeggios, UndoableEditSupport undoableEditSupport) {
    DragFeedback.setDropListener(arpeggios, synth);
    String editName = "paste Arpeggios";
    // A drag is named as a move or copy of all arpeggios; otherwise it is a paste and forced to
    // COPY.
    if (DragFeedback.isDragging()) {
      if (action == TransferHandler.MOVE)  editName = "move all Arpeggios";
      else                                 editName = "copy all Arpeggios";
    }
    else action = TransferHandler.COPY;

    if (dragged.isDataFlavorSupported(ArpeggioCollection.flavor)) {
      NamedCompoundEdit edit = new NamedCompoundEdit(editName);
      ArpeggioCollection src = (ArpeggioCollection)DragFeedback.getTransferData();
      applyItemEdit(action, src, synth.getArpeggioBank(), edit);
      edit.end();
      undoableEditSupport.postEdit(edit);
    }
  }


  // Operation detection

  public static boolean canMoveItem(ElementNode target) {
    // An arpeggiator unit cannot be dropped onto itself.
    if (target instanceof ArpeggiatorUnit) {
      if (target == DragFeedback.getTransferData()) return false;
    }
    else if (target instanceof Voice || target instanceof Performance) {
      // Dropping onto a voice or performance is refused when it already owns the dragged unit; the
      // cast needs the transfer data to be an ArpeggiatorUnit.
      if (target == ((ArpeggiatorUnit)DragFeedback.getTransferData()).getParent()) return false;
    }
    else return false;
    return true;
  }

  public static boolean canPasteInto(ExSynth synth, ElementNode parent) {
    if (parent instanceof ExSynth) {
      // A whole synth may take arpeggios only from another document and only when it is an S1A or
      // S1R file.
      if (!DragFeedback.isDropTarget(synth) && (synth.getFileType() == FileType.S1A || synth.getFileType() == FileType.S1R)) return true;
    }
    else if (parent instanceof ArpeggioCollection) {
      if (!DragFeedback.isDropTarget(synth)) return true;
    }
    return false;
  }

  public static boolean canCopy(ExSynth synth, ElementNode parent, int action) {
    if (parent instanceof Arpeggio) {
      // The transfer data is cast to ArpeggioSelection, and the bank size is passed to canPasteAt
      // as the limit.
      return canPasteAt(synth, (ArpeggioSelection)DragFeedback.getTransferData(),
                        parent, synth.getArpeggioBank().getChildCount(), action);
    }
    else return false;
  }

  public static boolean canCut(ExSynth synth, ElementNode parent, int action) {
    if (parent instanceof Arpeggio) {
      // Inside the same synth an arpeggio cannot be dropped onto itself; from another synth any
      // arpeggio is accepted.
      if (DragFeedback.isDropTarget(synth)) {
        if (parent == DragFeedback.getTransferData()) return false;
        else return true;
      }
      return true;
    }
    else if (parent instanceof ArpeggiatorUnit) {
      // Arpeggiator units accept drops only from the same document and only as copies.
      if (!DragFeedback.isDropTarget(synth)) return false;
      // No move onto arpeggiator units
      if (action == TransferHandler.MOVE) return false;
      return true;
    }
    else  return false;
  }

  public static boolean canDrag(ElementNode node, int action) {
    // Arpeggiator units can be dragged only to copy; every other node is refused.
    if (node instanceof ArpeggiatorUnit) {
      // Don't allow move of arpeggiator units
      if (action == TransferHandler.MOVE) return false;
      return true;
    }
    return false;
  }


  // Action processing

  public static void relocateArpeggio(int action, ArpeggiatorUnit src, ArpeggiatorUnit dest, NamedCompoundEdit edit) {
    applyItemEdit(action, src, dest, edit);    
  }

  public static void relocateAllArpeggios(int action, ArpeggioCollection src, ArpeggioCollection dest,
                                          NamedCompoundEdit edit) {
    applyItemEdit(action, src, dest, edit);
  }

  public static void relocateSelectedArpeggio(int action, ArpeggioSelection src, Arpeggio dest,
                                              NamedCompoundEdit edit) {
    // The old order is read before applyItemEdit changes the list, so it must stay before that
    // call.
    ElementNode[] oldList = dest.getParent().getChildArray();
    applyItemEdit(action, src, dest, edit);

    // Only do a custom move when moved in the same list and not for paste
    if (action == TransferHandler.MOVE && DragFeedback.isDropTarget(dest.getRootDocument())) {
      moveArpeggios((ExSynth)dest.getRootDocument(), edit, oldList, dest.getParent().getChildArray());
    }
  }


  // Assign user arpeggio index to voices

  private static void postPerformanceEdit (ExSynth synth, int[] indexMap, CompoundEdit edit, String type) {
    // Performances hold user arpeggio references only in S1A files; other file types get no remap.
    if (synth.getFileType() != FileType.S1A) return;
    PerformanceArpeggioRemapEdit mapEdit = new PerformanceArpeggioRemapEdit(synth.getPerformanceBank(), indexMap, type);
    mapEdit.redo();
    edit.addEdit(mapEdit);
  }

  public static void deleteArpeggios(ExSynth synth, NamedCompoundEdit edit, int[] newIndexMap) {
    // Build map - offset by 50 as voice references to user arpeggios start at 50
    int[] indexMap = PasteHelper.buildRemovalMap(synth.getArpeggioBank().getChildCount(), newIndexMap);
    for (int i=0; i<indexMap.length; i++) if (indexMap[i] != -1) indexMap[i] += 50;

    if (SynthProperties.updateVoicesAfterArpeggioMove) postVoiceEdit(synth, indexMap, edit, "delete Arpeggio");
    if (SynthProperties.updatePerformancesAfterArpeggioMove) postPerformanceEdit(synth, indexMap, edit, "delete Arpeggio");
  }

  public static void insertArpeggios(ExSynth synth, NamedCompoundEdit edit, ElementNode[] oldArpeggios, ElementNode[] arpeggios) {
    // Build index map - offset by 50 as voice references to user arpeggios start at 50
    int[] indexMap = PasteHelper.mapIndices(synth.getArpeggioBank().getChildCount(), oldArpeggios, arpeggios);
    for (int i=0; i<indexMap.length; i++) if (indexMap[i] != -1) indexMap[i] += 50;

    if (SynthProperties.updateVoicesAfterArpeggioMove) postVoiceEdit(synth, indexMap, edit, "insert Arpeggio");
    if (SynthProperties.updatePerformancesAfterArpeggioMove) postPerformanceEdit(synth, indexMap, edit, "insert Arpeggio");
  }

  private static void moveArpeggios(ExSynth synth, NamedCompoundEdit edit, ElementNode[] oldArpeggios, ElementNode[] arpeggios) {
    // Build index map - offset by 50 as voice references to user arpeggios start at 50
    int[] indexMap = PasteHelper.matchIndices(oldArpeggios, arpeggios);
    for (int i=0; i<indexMap.length; i++) if (indexMap[i] != -1) indexMap[i] += 50;

    if (SynthProperties.updateVoicesAfterArpeggioMove) postVoiceEdit(synth, indexMap, edit, "move Arpeggio");
    if (SynthProperties.updatePerformancesAfterArpeggioMove) postPerformanceEdit(synth, indexMap, edit, "move Arpeggio");
  }

  public static void sortArpeggios(ExSynth synth, ElementNode[] oldArpeggios, ElementNode[] arpeggios,
                             NamedCompoundEdit edit) {
    // Build index map - offset by 50 as voice references to user arpeggios start at 50
    int[] indexMap = new int[oldArpeggios.length];
    for (int i=0; i<oldArpeggios.length; i++) {
      for (int j=0; j<oldArpeggios.length; j++) {
        if (oldArpeggios[i] == arpeggios[j]) indexMap[i] = j+50;
      }
    }
    if (SynthProperties.updateVoicesAfterArpeggioMove) postVoiceEdit(synth, indexMap, edit, "sort Arpeggios");
    if (SynthProperties.updatePerformancesAfterArpeggioMove) postPerformanceEdit(synth, indexMap, edit, "sort Arpeggios");
  }

  private static void postVoiceEdit (ExSynth synth, int[] indexMap, CompoundEdit edit, String type) {
    // Same S1A check as postPerformanceEdit; the map edit is applied with redo before being added
    // so undo can revert it.
    if (synth.getFileType() != FileType.S1A) return;
    ElementMapEdit mapEdit = new ElementMapEdit(synth.getVoiceBank(), indexMap, type);
    mapEdit.redo();
    edit.addEdit(mapEdit);
  }

}
