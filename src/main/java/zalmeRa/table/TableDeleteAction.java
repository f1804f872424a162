/*
 * Deletes a table node through undoable edits. First it records a delete edit, using the
 * keymap-specific one when the table shows keymaps. Then, based on the class of the node's parent,
 * it has a matching helper record follow-up edits for the node's child indices. Finally it clears
 * the table selection.
 */
package zalmeRa.table;

import app.codec.VoiceCollection;
import app.edit.DeleteKeymapEdit;
import app.pattern.PatternCollection;
import app.sample.SampleCollection;
import synth.arpeggio.ArpeggioCollection;
import wave.WaveBank;

import common.edit.DeleteEdit;
import common.synth.MultiItemNode;
import common.synth.SynthTableType;

import zalmeRa.edit.ArpeggioEdits;
import zalmeRa.edit.VoiceEdits;
import zalmeRa.edit.PatternEditHelper;
import zalmeRa.edit.SampleTransfer;
import zalmeRa.edit.WaveEditor;

/**
 * Delete operation for a selected node.
 */
final class TableDeleteAction extends BaseTableAction {
 private ObjectTable owner;

 TableDeleteAction(ObjectTable table) {
  super(table);
  owner = table;
 }

 TableDeleteAction(ObjectTable table, String name) {
  super(table, name);
  owner = table;
 }

 @Override
 protected final void applyToNode(MultiItemNode node) {
  undoSupport.enableUndoAll(true);

  // The model must be a SynthTableModel, or this cast throws ClassCastException.
  if (((SynthTableModel)owner.model).getTableType() == SynthTableType.KEYMAP_TABLE) {
   redoAndRecord(new DeleteKeymapEdit(node));
  } else {
   redoAndRecord(new DeleteEdit(node));
  }

  // These checks are separate ifs, so a parent of none of these types gets only the delete edit.
  // Each helper receives the same undoSupport and the node's child indices.
  if (node.getParent() instanceof VoiceCollection) {
   VoiceEdits.deleteVoices(owner.factory, undoSupport, node.getChildIndices());
  }

  if (node.getParent() instanceof ArpeggioCollection) {
   ArpeggioEdits.deleteArpeggios(owner.factory, undoSupport, node.getChildIndices());
  }

  if (node.getParent() instanceof PatternCollection) {
   PatternEditHelper.addDeleteIndicesEdit(owner.factory, undoSupport, node.getChildIndices());
  }

  if (node.getParent() instanceof WaveBank) {
   WaveEditor.deleteWaves(owner.factory, undoSupport, node.getChildIndices());
  }

  if (node.getParent() instanceof SampleCollection) {
   SampleTransfer.addDeleteEdits(owner.factory, undoSupport, node.getChildIndices());
  }

  // The selection is cleared after the edits because the selected rows may no longer exist.
  owner.clearSelection();
 }
}
