/*
 * Runs the document tree for one synth document. It decides which nodes may be copied, cut,
 * dragged or dropped onto which others, builds the right-click menu from the selected node's type
 * and the document's file model, and handles WAVE import and export for waves and samples. During
 * a drag, dragOver passes the hovered node and the offered data flavours to canDropOn, which
 * settles a few cases inline and hands most of them to static helpers in zalmeRa.edit and
 * app.edit2. Drops of data go through canDropAt, which hands the transfer to a DropImportTask. The
 * document field is set once in the constructor, and most checks read its file model and banks.
 * Imports change the document through edits that are redone at once and added to the caller's
 * compound edit.
 */
package zalmeRa.table;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEditSupport;

/**
 * Adds this synth's node-type rules to the shared searchable drag tree. The fields used here
 * without a declaration, such as context, treeListener, transferHandler and autoscrollTimer, come
 * from the superclass.
 */
public final class ObjectTree extends common.synth.SearchableDragTree {
     // The document owning this tree
     zalmeRa.ExSynth document;
     
     // Sends the currently selected voice to the EX edit buffer
     @Override
     protected final void editItem(common.synth.ElementNode selection) {
          // Stops with an error dialog when more than one node is selected, and stops without a
          // dialog when nothing is selected. Only a single node goes on to be sent.
          if(!checkSingleSelection("exporting to the EX Edit Buffer"))
               return;
          
          common.synth.midi.PortSelection selectedPort = common.synth.midi.PortSelection.PRIMARY;
          // Passing true makes canEdit show its error dialog when the node is neither a Voice nor
          // a Performance, so the user learns why nothing was sent.
          if(!canEdit(selection, true))
               return;
          
          try {
               // The ports are opened just for this one send. The finally block closes them
               // whether sendVoice returns normally or throws, so the ports are never left open
               // after this method.
               common.synth.midi.MidiManager.openPorts();
               
               zalmeRa.ExSynth.sendVoice((app.codec.Voice)selection);
          } catch(Exception e) {
               // A failed send is only written to the error log; no dialog is shown. The return
               // leaves the catch block, and the finally block still closes the ports.
               common.ErrorLog.log("Application Error", e);
               return;
          } finally {
               common.synth.midi.MidiManager.closePorts();
          }
     }
     
     public ObjectTree(zalmeRa.ExSynth document, UndoableEditSupport support, common.SynthChildWindow parent, common.SynthChildWindow parentWindow) {
          // Builds the tree model from the same document that is stored in the field below, so the
          // tree and the checks always look at one document. parent and parentWindow are passed to
          // the superclass unchanged.
          super(new ExTreeModel(document), support, parent, parentWindow);
          
          this.document = document;
     }
     
     @Override
     public final boolean canCopy() {
          // Both tests must pass: the superclass's general test and isSelectionFree. Preset nodes
          // and user-memory nodes therefore can never be copied, even where the superclass would
          // allow it.
          if(super.canCopy()) {
               return isSelectionFree();
          }
          return false;
     }
     
     @Override
     public final boolean canCut() {
          // Uses the same two-step test as canCopy. Any node that cannot be copied also cannot be
          // cut.
          if(super.canCut()) {
               return isSelectionFree();
          }
          return false;
     }
     
     // Returns if the selection may be moved or copied
     private boolean isSelectionFree() {
          // Only the lead selection path returned by getSelectionPath is checked. With several
          // nodes selected, the answer depends on that one node alone.
          common.synth.ElementNode value = (common.synth.ElementNode)getSelectionPath().getLastPathComponent();
          
          // Preset groups, preset items and the user-memory wave nodes are refused. Each refused
          // type is listed by class, so a new preset or user-memory class must be added here to be
          // refused too.
          if(value instanceof app.presets.SynthDataPresetGroup ||
             value instanceof app.presets.PresetVoices ||
             value instanceof app.presets.PresetWaves ||
             value instanceof app.presets.VlWavePresetGroup ||
             value instanceof app.presets.SamplePresetGroup ||
             value instanceof app.presets.ArpeggioPresetGroup) {
          
               // Presets
               return false;
          
          } else if(value instanceof app.presets.PresetVoice || 
                    value instanceof app.presets.PresetWave || 
                    value instanceof app.presets.VlWavePresetItem ||
                    value instanceof app.presets.SamplePresetItem ||
                    value instanceof app.presets.ArpeggioPresetItem) {
          
               // Presets
               return false;
          
          } else if(value instanceof app.garvevia.GarveVia ||
                    value instanceof app.garvevia.UserWaveList ||
                    value instanceof app.garvevia.UserWave) {
          
               // User memory synth stuff
               return false;
          } else {
               // Any node type not named above counts as free to copy or move. A new node class is
               // therefore copyable by default.
               return true;
          }
     }
     
     
     // Checks if the transferable may be imported onto the node under the drag path
     @Override
     protected final boolean importData(Transferable transferable) {
          // The target is the last node of the drag path held by DragFeedback, not the tree's
          // current selection. Only the first branch whose instanceof test matches the
          // transferable is evaluated. If none of that branch's target tests match, the method
          // falls through to false without trying later branches.
          Object selection = common.DragFeedback.getDragPath().getLastPathComponent();
          if(transferable instanceof app.codec.Voice) {
               // Example: a Voice dragged over a Performance returns true. The same Voice dragged
               // over another Voice returns false, because Voice is not among its targets.
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
               if(selection instanceof music.performance.PerformanceCollection)
                    return true;
               if(selection instanceof music.performance.Performance)
                    return true;
               if(selection instanceof music.performance.PerformanceParts)
                    return true;
          
          } else if(transferable instanceof app.presets.PresetVoice) {
               if(selection instanceof music.performance.PerformanceCollection)
                    return true;
               if(selection instanceof music.performance.Performance)
                    return true;
               if(selection instanceof music.performance.PerformanceParts)
                    return true;
          
          } else if(transferable instanceof app.codec.ElementCollection) {
               // A whole element collection may land on a single Voice or on the voice collection.
               // It may not land on another ElementCollection.
               if(selection instanceof app.codec.Voice)
                    return true;
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
          
          } else if(transferable instanceof app.codec.VoiceElement) {
               // A single voice element may be dropped on its voice, on an element list, on a drum
               // note, or on the voice collection.
               if(selection instanceof app.codec.Voice)
                    return true;
               if(selection instanceof app.codec.ElementCollection)
                    return true;
               if(selection instanceof app.codec.DrumNote)
                    return true;
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
               
          } else if(transferable instanceof app.codec.DrumNote) {
               if(selection instanceof app.codec.Voice)
                    return true;
               if(selection instanceof app.codec.ElementCollection)
                    return true;
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
          
          } else if(transferable instanceof app.codec.ControllerUnit) {
               if(selection instanceof app.codec.Voice)
                    return true;
               if(selection instanceof app.codec.ControllerUnit)
                    return true;
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
          
          } else if(transferable instanceof app.codec.ControllerSet ||
                      transferable instanceof app.codec.ControllerUnit) {
               if(selection instanceof app.codec.Voice)
                    return true;
               if(selection instanceof app.codec.ControllerUnit)
                    return true;
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
          
          } else if(transferable instanceof zalmeRa.transfer.ControllerSetSelection) {
               if(selection instanceof app.codec.Voice)
                    return true;
               if(selection instanceof app.codec.ControllerUnit)
                    return true;
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
          
          } else if(transferable instanceof app.codec.FdspEffectUnit) {
               if(selection instanceof app.codec.Voice)
                    return true;
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
               if(selection instanceof app.codec.VoiceEffects)
                    return true;
          
          } else if(transferable instanceof app.codec.VoiceEffects ||
                      transferable instanceof music.performance.EffectsUnits) {
               if(selection instanceof app.codec.Voice)
                    return true;
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
               if(selection instanceof app.codec.VoiceEffects)
                    return true;
               if(selection instanceof music.performance.Performance)
                    return true;
               if(selection instanceof music.performance.PerformanceCollection)
                    return true;
               if(selection instanceof music.performance.EffectsUnits)
                    return true;
          
          } else if(transferable instanceof synth.effects.SceneCollection) {
               if(selection instanceof app.codec.Voice ||
                  selection instanceof app.codec.VoiceCollection ||
                  selection instanceof music.performance.Performance ||
                  selection instanceof music.performance.PerformanceCollection)
                    return true;
          
          } else if(transferable instanceof app.codec.ReverbUnit ||
                      transferable instanceof app.codec.VoiceChorus ||
                      transferable instanceof music.performance.PerformanceReverbUnit ||
                      transferable instanceof music.performance.PerformanceChorusUnit ||
                      
                      transferable instanceof synth.effects.InsertEffect1Unit ||
                      transferable instanceof synth.effects.InsertEffect2Unit) {
               if(selection instanceof app.codec.Voice)
                    return true;
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
               if(selection instanceof app.codec.VoiceEffects)
                    return true;
               if(selection instanceof music.performance.Performance)
                    return true;
               if(selection instanceof music.performance.PerformanceCollection)
                    return true;
               if(selection instanceof music.performance.EffectsUnits)
                    return true;
          
          } else if(transferable instanceof music.performance.Performance) {
               if(selection instanceof music.performance.PerformanceCollection)
                    return true;
          
          } else if(transferable instanceof music.performance.PerformanceParts) {
               if(selection instanceof music.performance.Performance)
                    return true;
               if(selection instanceof music.performance.PerformanceCollection)
                    return true;
          
          
          } else if(transferable instanceof music.performance.PerformancePart) {
               if(selection instanceof music.performance.Performance)
                    return true;
               if(selection instanceof music.performance.PerformanceParts)
                    return true;
               if(selection instanceof music.performance.PerformanceCollection)
                    return true;
          
          
          } else if(transferable instanceof synth.effects.Track) {
               // Tracks are accepted by the song and by both pattern and arpeggio containers and
               // items.
               if(selection instanceof app.song.Song)
                    return true;
               if(selection instanceof app.pattern.PatternCollection)
                    return true;
               if(selection instanceof synth.arpeggio.ArpeggioCollection)
                    return true;
               if(selection instanceof app.pattern.Pattern)
                    return true;
               if(selection instanceof synth.arpeggio.Arpeggio)
                    return true;
          
          } else if(transferable instanceof app.pattern.Pattern) {
               // A pattern may go into the pattern collection or onto the user keymap node.
               if(selection instanceof app.pattern.PatternCollection)
                    return true;
               
               if(selection instanceof app.keymap.UserKeymaps)
                    return true;
          
          } else if(transferable instanceof synth.arpeggio.Arpeggio) {
               if(selection instanceof synth.arpeggio.ArpeggioCollection)
                    return true;
               if(selection instanceof app.codec.Voice)
                    return true;
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
               if(selection instanceof music.performance.Performance)
                    return true;
               if(selection instanceof music.performance.PerformanceCollection)
                    return true;
          
          
          } else if(transferable instanceof app.keymap.AbstractKeymap) {
               if(selection instanceof app.keymap.UserKeymaps)
                    return true;
          
          } else if(transferable instanceof app.sample.Sample) {
               // A dragged sample accepts the widest range of targets. These are sample and wave
               // containers, single waves, keymaps, voices and their element lists, and the
               // user-memory node.
               if(selection instanceof app.sample.SampleCollection)
                    return true;
               if(selection instanceof wave.WaveBank)
                    return true;
               if(selection instanceof wave.Wave)
                    return true;
               if(selection instanceof app.keymap.UserKeymaps)
                    return true;
               
               
               if(selection instanceof app.codec.Voice)
                    return true;
               
               if(selection instanceof app.codec.ElementCollection)
                    return true;
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
               
               
               if(selection instanceof app.garvevia.GarveVia)
                    return true;
               
          
          } else if(transferable instanceof app.sample.SampleCollection) {
               if(selection instanceof app.garvevia.GarveVia)
                    return true;
          
          } else if(transferable instanceof wave.Wave) {
               if(selection instanceof wave.WaveBank)
                    return true;
               if(selection instanceof app.codec.Voice)
                    return true;
               if(selection instanceof app.codec.ElementCollection)
                    return true;
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
          
          } else if(transferable instanceof wave.WaveLayer) {
               if(selection instanceof wave.WaveBank)
                    return true;
               if(selection instanceof wave.Wave)
                    return true;
          
          } else if(transferable instanceof app.presets.SamplePresetItem) {
               if(selection instanceof wave.WaveBank)
                    return true;
               if(selection instanceof wave.Wave)
                    return true;
               if(selection instanceof app.keymap.UserKeymaps)
                    return true;
               
               
               if(selection instanceof app.codec.Voice)
                    return true;
               if(selection instanceof app.codec.DrumNote)
                    return true;
               if(selection instanceof app.codec.ElementCollection)
                    return true;
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
          
          } else if(transferable instanceof app.presets.PresetWave) {
               if(selection instanceof app.codec.Voice)
                    return true;
               if(selection instanceof app.codec.ElementCollection)
                    return true;
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
          
          } else if(transferable instanceof app.presets.VlWavePresetItem) {
               if(selection instanceof app.codec.Voice)
                    return true;
               if(selection instanceof app.codec.ElementCollection)
                    return true;
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
          
          } else if(transferable instanceof app.garvevia.UserWave) {
               if(selection instanceof app.codec.Voice)
                    return true;
               if(selection instanceof app.codec.ElementCollection)
                    return true;
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
          
          } else if(transferable instanceof app.presets.ArpeggioPresetItem) {
               if(selection instanceof app.codec.Voice)
                    return true;
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
          
          } else if(transferable instanceof zalmeRa.transfer.VoiceSelection) {
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
               if(selection instanceof music.performance.PerformanceCollection)
                    return true;
               if(selection instanceof music.performance.Performance)
                    return true;
               if(selection instanceof music.performance.PerformanceParts)
                    return true;
          
          } else if(transferable instanceof zalmeRa.transfer.PerformanceSelection) {
               if(selection instanceof music.performance.PerformanceCollection)
                    return true;
          
          } else if(transferable instanceof zalmeRa.transfer.WaveSelection) {
               if(selection instanceof wave.WaveBank)
                    return true;
               if(selection instanceof app.codec.Voice)
                    return true;
               if(selection instanceof app.codec.ElementCollection)
                    return true;
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
          
          } else if(transferable instanceof zalmeRa.transfer.WaveLayerSelection) {
               if(selection instanceof wave.WaveBank)
                    return true;
               if(selection instanceof wave.Wave)
                    return true;
          
          } else if(transferable instanceof zalmeRa.transfer.SampleSelection) {
               if(selection instanceof app.sample.SampleCollection)
                    return true;
               if(selection instanceof wave.WaveBank)
                    return true;
               if(selection instanceof wave.Wave)
                    return true;
               if(selection instanceof app.garvevia.GarveVia)
                    return true;
          
          } else if(transferable instanceof zalmeRa.transfer.SampleSelection) {
               if(selection instanceof app.sample.SampleCollection)
                    return true;

          
          } else if(transferable instanceof zalmeRa.transfer.PatternSelection) {
               if(selection instanceof app.pattern.PatternCollection)
                    return true;
          
          } else if(transferable instanceof zalmeRa.transfer.ArpeggioSelection) {
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
          
          } else if(transferable instanceof zalmeRa.transfer.KeymapSelection) {
               if(selection instanceof app.keymap.UserKeymaps)
                    return true;
          
          } else if(transferable instanceof zalmeRa.transfer.ElementSelection) {
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
               if(selection instanceof app.codec.Voice)
                    return true;
               if(selection instanceof app.codec.ElementCollection)
                    return true;
          
          } else if(transferable instanceof zalmeRa.transfer.PerformancePartSelection) {
               if(selection instanceof music.performance.PerformanceCollection)
                    return true;
               if(selection instanceof music.performance.Performance)
                    return true;
               if(selection instanceof music.performance.PerformanceParts)
                    return true;
          
          } else if(transferable instanceof zalmeRa.transfer.TrackSelection) {
               if(selection instanceof app.song.Song)
                    return true;
               if(selection instanceof app.pattern.Pattern)
                    return true;
               if(selection instanceof synth.arpeggio.Arpeggio)
                    return true;
          
          } else if(transferable instanceof app.garvevia.GarveVia) {
               if(selection instanceof app.garvevia.GarveVia)
                    return true;
          
          } else if(transferable instanceof app.garvevia.UserWave) {
               if(selection instanceof app.garvevia.GarveVia)
                    return true;
               if(selection instanceof app.garvevia.UserWaveList)
                    return true;
          
          } else if(transferable instanceof synth.effects.SceneCollection) {
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
               if(selection instanceof app.codec.Voice)
                    return true;
               if(selection instanceof music.performance.PerformanceCollection)
                    return true;
               if(selection instanceof music.performance.Performance)
                    return true;
          
          
          } else if(transferable instanceof synth.effects.SceneData) {
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
               if(selection instanceof synth.effects.SceneCollection)
                    return true;
               if(selection instanceof app.codec.Voice)
                    return true;
               if(selection instanceof music.performance.PerformanceCollection)
                    return true;
               if(selection instanceof music.performance.Performance)
                    return true;
          
          } else if(transferable instanceof zalmeRa.transfer.SceneSelection) {
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
               if(selection instanceof synth.effects.SceneCollection)
                    return true;
               if(selection instanceof app.codec.Voice)
                    return true;
               if(selection instanceof music.performance.PerformanceCollection)
                    return true;
               if(selection instanceof music.performance.Performance)
                    return true;
          
          } else if(transferable instanceof synth.effects.ArpeggiatorUnit) {
               if(selection instanceof app.codec.VoiceCollection)
                    return true;
               if(selection instanceof app.codec.Voice)
                    return true;
               if(selection instanceof music.performance.PerformanceCollection)
                    return true;
               if(selection instanceof music.performance.Performance)
                    return true;
          }
          
          // Reached when no branch matches the transferable's type, or when the matching branch
          // found no matching target.
          return false;
     }
     
     // Tells whether two selected nodes may be selected together
     @Override
     protected final boolean canTransfer(Object first, Object second) {
          // Only two keymaps, or two voice elements, count as a pair that can be transferred
          // together. Any other pair returns false, even two nodes of the same other type such as
          // two Voices.
          if(first instanceof app.keymap.AbstractKeymap && second instanceof app.keymap.AbstractKeymap)
               return true;
          if(first instanceof app.codec.VoiceElement && second instanceof app.codec.VoiceElement)
               return true;
          
          return false;
     }
     
     
     private boolean checkSingleSelection(String operation) {
          // An empty selection fails without a dialog. Callers such as editItem then simply do
          // nothing.
          if(getSelectionCount() == 0)
               return false;
          if(getSelectionCount() == 1)
               return true;
               
          // The operation text finishes the sentence. For example, editItem produces "Only one
          // object can be selected when exporting to the EX Edit Buffer".
          JOptionPane.showMessageDialog(context, 
                    "Only one object can be selected when " + operation, 
                    "ex.Factory", JOptionPane.ERROR_MESSAGE);
          return false;
     }
     
     // Tells whether data of one of the given flavours may be dropped onto the cell
     @Override
     protected final boolean canDropOn(common.synth.ElementNode cell, DataFlavor[] flavors, int action) {
          // Tests each offered flavour in order. The first flavour that is accepted makes the
          // method return true; a flavour that matches no branch leaves accepted false and the
          // loop moves on. Many branches cast DragFeedback.getTransferData or getDropTarget
          // instead of reading the event, so DragFeedback must hold the current drag's data before
          // this runs. cell is null when the pointer is over empty space.
          for(int f = 0; f < flavors.length; f++) {
               DataFlavor flavor = flavors[f];
               boolean accepted = false;
               
               // A whole ExSynth document may be dropped only on the ExSynth root node, and only
               // from another document. The source model limits the target model. S1A goes only
               // into S1A. S1M, S1P, S1R and S1S each go into S1A or the same model. S1V goes into
               // S1A, S1Y or S1V. S1Y goes into S1A or S1Y. Example: an S1V source over an S1Y
               // document is accepted, while an S1M source over an S1P document is refused.
               if(flavor.equals(zalmeRa.ExSynth.dataFlavor)) {
                    
                    // Data is an ex.Synth
                    if(cell instanceof zalmeRa.ExSynth && !common.DragFeedback.isDropTarget(document)) {
                         // The document returned by DragFeedback.getDropTarget is treated as the
                         // source, and its model decides which target models may receive it.
                         zalmeRa.ExSynth sourceDocument = 
                                     (zalmeRa.ExSynth)common.DragFeedback.getDropTarget();
                         
                         if(sourceDocument.getModel() == common.FileType.S1A) {
                              accepted = document.getModel() == common.FileType.S1A;
                         
                         } else if(sourceDocument.getModel() == common.FileType.S1M) {
                              accepted = document.getModel() == common.FileType.S1A ||
                                         document.getModel() == common.FileType.S1M;
                         
                         } else if(sourceDocument.getModel() == common.FileType.S1P) {
                              accepted = document.getModel() == common.FileType.S1A ||
                                         document.getModel() == common.FileType.S1P;
                         
                         } else if(sourceDocument.getModel() == common.FileType.S1R) {
                              accepted = document.getModel() == common.FileType.S1A ||
                                         document.getModel() == common.FileType.S1R;
                         
                         } else if(sourceDocument.getModel() == common.FileType.S1S) {
                              accepted = document.getModel() == common.FileType.S1A ||
                                         document.getModel() == common.FileType.S1S;
                         
                         } else if(sourceDocument.getModel() == common.FileType.S1V) {
                              accepted = document.getModel() == common.FileType.S1A ||
                                         document.getModel() == common.FileType.S1Y ||
                                         document.getModel() == common.FileType.S1V;
                         
                         } else if(sourceDocument.getModel() == common.FileType.S1Y) {
                              accepted = document.getModel() == common.FileType.S1A ||
                                         document.getModel() == common.FileType.S1Y;
                         }
                    }
               
               } else if(flavor.equals(app.codec.VoiceCollection.flavor)) {
                    // The voice-level flavours leave the whole decision to VoiceEdits, passing the
                    // document, the hovered cell and, where given, the action. No drag data is
                    // read here for these flavours.
                    accepted = zalmeRa.edit.VoiceEdits.canPasteSynth(document, cell);
                    
               } else if(flavor.equals(app.codec.Voice.flavor)) {
                    // Some voice data
                    accepted = zalmeRa.edit.VoiceEdits.canDropEntry(document, cell, action);
               
               } else if(flavor.equals(zalmeRa.transfer.VoiceSelection.flavor)) {
                    // Some voice data
                    accepted = zalmeRa.edit.VoiceEdits.canDropVoice(document, cell, action);
               } else if(flavor.equals(app.garvevia.GarveVia.flavor)) {
                    // The user-memory flavours leave the decision to WaveEditor. Only the
                    // IxriViaSelection case also passes the document.
                    accepted = zalmeRa.edit.WaveEditor.canPasteSection(cell, action);
               
               } else if(flavor.equals(app.garvevia.UserWave.waveFlavor)) {
                    accepted = zalmeRa.edit.WaveEditor.canPasteElementOnly(cell, action);
               
               } else if(flavor.equals(app.garvevia.UserWaveList.flavor)) {
                    accepted = zalmeRa.edit.WaveEditor.canPasteElementOnly(cell, action);
               } else if(flavor.equals(zalmeRa.transfer.IxriViaSelection.flavor)) {
                    accepted = zalmeRa.edit.WaveEditor.canPasteElement(document, cell, action);
               
               } else if(flavor.equals(synth.effects.ArpeggiatorUnit.arpeggioFlavor)) {
                    accepted = zalmeRa.edit.ArpeggioEdits.canMoveItem(cell);
                    
               } else if(flavor.equals(app.codec.ElementCollection.elementFlavor)) {
                    // Row containing VoiceElement(s) is being dropped
                    
                    // Indexed by the source voice's group, then the destination voice's group
                    boolean[][] legalDest = {
                         {true,  false, true,  false, false, false, false},
                         {false, true,  false, false, false, false, false},
                         {true,  false, true,  false, false, false, false},
                         {false, false, false, true,  false, true,  false},
                         {false, false, false, false, true,  false, false},
                         {false, false, false, true,  false, true,  false},
                         {false, false, false, false, false, false, true}
                    };
                    // The table above is read as legalDest[kind of the source voice][kind of the
                    // target voice], and both kinds come from Voice.getKind. A kind outside 0 to 6
                    // would make the lookup throw. Kinds 0 and 2 can exchange collections, as can
                    // 3 and 5, while 1, 4 and 6 accept only their own kind. Example: a source of
                    // kind 3 over a voice of kind 5 reads row 3, column 5, which is true; kind 3
                    // over kind 4 is false.
                    app.codec.Voice voice;
                    // The dragged collection's parent is cast to Voice, so an element collection
                    // is assumed to sit directly under its voice.
                    app.codec.ElementCollection oldCollection = (app.codec.ElementCollection)common.DragFeedback.getTransferData();
                    app.codec.ElementCollection newCollection;
                    
                    if(cell instanceof app.codec.Voice) {
                         voice = (app.codec.Voice)cell;
                         
                         // From another document, any legal pair of kinds is accepted. Inside the
                         // same document, the collection also may not be dropped back onto the
                         // voice it already belongs to.
                         if(!common.DragFeedback.isDropTarget(document)) {
                              accepted = legalDest[((app.codec.Voice)oldCollection.getParent()).getKind()][voice.getKind()];
                         
                         } else if(voice != oldCollection.getParent()) {
                              accepted = legalDest[((app.codec.Voice)oldCollection.getParent()).getKind()][voice.getKind()];
                         }
                    
                    } else if((cell instanceof app.codec.ElementCollection) && 
                              (cell != oldCollection) &&
                              (((app.codec.ElementCollection)cell).isFlat() == oldCollection.isFlat())) {
                         // An ElementCollection target must be a different object from the dragged
                         // one and must have the same isFlat value. Its owning voice then goes
                         // through the same kind table.
                         newCollection = (app.codec.ElementCollection)cell;
                         
                         accepted = legalDest[((app.codec.Voice)oldCollection.getParent()).getKind()][((app.codec.Voice)newCollection.getParent()).getKind()];
                    }
                    
               } else if(flavor.equals(app.codec.VoiceElement.VOICE_ELEMENT_FLAVOR)) {
                    // A voice element is being moved in the database
                    int oldType;
                    
                    app.codec.VoiceElement newElement;
                    // The element being moved is read from DragFeedback. Its type decides which
                    // slots it may take in the target voice.
                    app.codec.VoiceElement oldElement = (app.codec.VoiceElement)common.DragFeedback.getTransferData();
                    
                    app.codec.Voice voice;
                    int voiceIndex;
                    int elementIndex;
                    
                    // A null cell, meaning empty space, is refused at once, before any cast.
                    if(cell == null) {
                         accepted = false;
                    } else if(cell instanceof app.codec.VoiceElement) {
                         newElement = (app.codec.VoiceElement)cell;
                         
                         // When the element's parent is an ElementCollection, the voice is two
                         // levels up. Otherwise the element sits one level deeper, under a drum
                         // grouping, and the voice is three levels up.
                         if(newElement.getParent() instanceof app.codec.ElementCollection) {
                              // Non-drum element
                              voice = (app.codec.Voice)newElement.getParent().getParent();
                         } else {
                              // Drum element
                              voice = (app.codec.Voice)newElement.getParent().getParent().getParent();
                         }
                         elementIndex = newElement.getIndex();
                         voiceIndex = voice.getKind();
                         
                         // Inside the same document an element cannot be dropped onto itself. From
                         // another document the identity test is skipped.
                         if(!common.DragFeedback.isDropTarget(document) || oldElement != newElement) {
                              oldType = oldElement.getType();
                              // Types 0, 64 and 128 are treated as ordinary elements by the
                              // else-if chain further down; every other type has its own rule.
                              // Type 1 fits only slot 0 of a kind 1 voice. Type 2 fits slot 0 of a
                              // kind 3 or kind 5 voice, or slot 0 or 1 of a kind 4 voice. Types 3,
                              // 35 and 67 fit only drum voices. Any other type leaves accepted
                              // false.
                              if(oldType != 0 && oldType != 64 && oldType != 128) {
                                   if(oldType == 1) {
                                        accepted = voiceIndex == 1 && elementIndex == 0;
                                   
                                   } else if(oldType == 2) {
                                        accepted = voiceIndex == 3 && elementIndex == 0 ||
                                                   voiceIndex == 5 && elementIndex == 0 ||
                                                   voiceIndex == 4 && elementIndex == 0 ||
                                                   voiceIndex == 4 && elementIndex == 1;
                                   
                                   } else if(oldType == 3 || oldType == 35 || oldType == 67) {
                                        // The element count limits the drop index. Index N is
                                        // allowed while N is not above the count, so an element
                                        // may also go right after the last one. When the dragged
                                        // element already belongs to this voice in this document,
                                        // the count is lowered by one. Example: a drum voice with
                                        // 4 elements, receiving an element from the same voice,
                                        // accepts indexes 0 to 3.
                                        int voiceElements = voice.getElements().countElements();
                                        
                                        // Only on drum voices
                                        if(voice.isDrum()) {
                                             // One less if the element is dropped within its own voice
                                             if(common.DragFeedback.isDropTarget(document) &&
                                                ((app.codec.VoiceElement)common.DragFeedback.getTransferData()).getParent().getParent() == voice)
                                                  voiceElements--;
                                             
                                             accepted = elementIndex <= voiceElements;
                                        }
                                   }
                              } else if(voiceIndex == 0 || voiceIndex == 2) {
                                   // Ordinary element types go into kinds 0 and 2 at any slot.
                                   // Kind 1 takes any slot except 0, kinds 3 and 5 any slot except
                                   // 0, and kind 4 only slots from 2 up; kind 6 never takes them.
                                   // These slots are exactly the ones the type 1 and type 2 rules
                                   // above do not cover.
                                   accepted = true;
                              } else if(voiceIndex == 1 && elementIndex != 0) {
                                   accepted = true;
                              } else if(voiceIndex == 3 && elementIndex != 0 ||
                                        voiceIndex == 5 && elementIndex != 0 ||
                                        voiceIndex == 4 && elementIndex > 1) {
                                   accepted = true;
                              }
                         }
                    
                    // Drop target is drum note
                    } else if(cell instanceof app.codec.DrumNote) {
                         // A drum note accepts only drum-type elements (types 3, 35 and 67), and
                         // only when the note is not the element's current parent.
                         if(cell != oldElement.getParent()) {
                              oldType = oldElement.getType();
                              accepted = oldType == 3 || oldType == 35 || oldType == 67;
                         }
                    
                    } else if((cell instanceof app.codec.ElementCollection) &&
                              (cell != oldElement.getParent())) {
                         // Only drum voices listed by element take these types
                         voice = ((app.codec.Voice)((app.codec.ElementCollection)cell).getParent());
                         // Only a drum voice whose hasElements flag is set accepts drum-type
                         // elements dropped onto its element list. The "List by Element" radio
                         // item in the popup shows this same flag.
                         if(voice.isDrum() && voice.hasElements()) {
                              oldType = oldElement.getType();
                              accepted = oldType == 3 || oldType == 35 || oldType == 67;
                         }
                    }
               
               } else if(flavor.equals(zalmeRa.transfer.ElementSelection.flavor)) {
                    
                    accepted = zalmeRa.edit.ElementPasteHandler.canPasteElement(document, cell, action);
                    
               
               } else if(flavor.equals(app.codec.DrumNote.DRUM_NOTE_FLAVOR)) {
                    
                    app.codec.DrumNote oldDrumNote = (app.codec.DrumNote)common.DragFeedback.getTransferData();
                    
                    // A drum note may be dropped on any other drum note. The pattern match both
                    // checks the cell's type and leaves out the note itself; the null test before
                    // it is already covered by instanceof.
                    accepted = cell != null && cell instanceof app.codec.DrumNote newDrumNote && oldDrumNote != newDrumNote;
                    
               } else if(flavor.equals(zalmeRa.transfer.DrumNoteSelection.flavor)) {
                    
                    accepted = zalmeRa.edit.ElementPasteHandler.canPasteDrumTrack(document, cell, action);
                    
               } else if(flavor.equals(app.codec.ControllerUnit.controllerUnitFlavor)) {
                    
                    if(cell instanceof app.codec.Voice) {
                         // A controller unit may go onto a Voice other than its own parent, or
                         // onto a different ControllerUnit. Neither test depends on which document
                         // the drag came from.
                         accepted = (((common.synth.ElementNode)common.DragFeedback.getTransferData()).getParent() != cell);
                    
                    } else if(cell instanceof app.codec.ControllerUnit) {
                         accepted = (common.DragFeedback.getTransferData() != cell);
                    }
                    
               } else if(flavor.equals(app.codec.ControllerSet.controllerSetFlavor)) {
                    
                    // A controller set from another document may go onto any ControllerSet. Inside
                    // this document it may go onto any set except itself.
                    if((cell instanceof app.codec.ControllerSet)) {
                         if(!common.DragFeedback.isDropTarget(document)) {
                              accepted = true;
                         
                         } else if(cell != common.DragFeedback.getTransferData()) {
                              accepted = true;
                         }
                    }
                    
               } else if(flavor.equals(zalmeRa.transfer.ControllerSetSelection.flavor)) {
                    accepted = zalmeRa.edit.ControllerPaste.canPasteItem(document, cell, action);
               
               } else if(flavor.equals(app.codec.VoiceEffects.effectsFlavor)) {
                    accepted = zalmeRa.edit.VoiceEdits.canPasteEffects(cell);
                    
               } else if(flavor.equals(app.codec.FdspEffectUnit.flavor)) {
                    accepted = zalmeRa.edit.VoiceEdits.canPasteFdspUnit(cell);
                    
               } else if(flavor.equals(app.codec.ReverbUnit.reverbFlavor)) {
                    accepted = zalmeRa.edit.VoiceEdits.canPasteReverb(cell);
                    
               } else if(flavor.equals(app.codec.VoiceChorus.flavor)) {
                    accepted = zalmeRa.edit.VoiceEdits.canPasteChorus(cell);
               } else if(flavor.equals(synth.effects.InsertEffect1Unit.insertFlavor)) {
                    accepted = zalmeRa.edit.VoiceEdits.canPasteInsert1(cell);
                    
               } else if(flavor.equals(synth.effects.InsertEffect2Unit.insertFlavor)) {
                    accepted = zalmeRa.edit.VoiceEdits.canPasteInsert2(cell);
                    
               } else if(flavor.equals(music.performance.PerformanceCollection.flavor)) {
                    // Synth data can only be added if the file is an exs/exv,
                    // and drag & drop is not from the same document
                    if(cell instanceof zalmeRa.ExSynth) {
                         // A performance collection may be dropped on the root only when it comes
                         // from another document and this document is S1A or S1Y. On a
                         // PerformanceCollection node it also needs another source document, so a
                         // drag inside this document is always refused.
                         accepted = (!common.DragFeedback.isDropTarget(document) && 
                                (document.getModel() == common.FileType.S1A ||         
                                 document.getModel() == common.FileType.S1Y));
                    
                    } else if((cell instanceof music.performance.PerformanceCollection) &&
                               !common.DragFeedback.isDropTarget(document)) {
                         accepted = true;
                    }
                    
               } else if(flavor.equals(music.performance.Performance.flavor)) {
                    
                    accepted = zalmeRa.edit.PerformancePaste.canPasteTo(document, cell);
               
               } else if(flavor.equals(zalmeRa.transfer.PerformanceSelection.flavor)) {
                    
                    accepted = zalmeRa.edit.PerformancePaste.canPasteMix(document, cell, action);
               
               } else if(flavor.equals(music.performance.PerformanceParts.flavor)) {
                    
                    if(cell instanceof music.performance.Performance) {
                         accepted = (((common.synth.ElementNode)common.DragFeedback.getTransferData()).getParent() != cell);
                    
                    } else if(cell instanceof music.performance.PerformanceParts) {
                         accepted = (common.DragFeedback.getTransferData() != cell);
                    }
                    
               } else if(flavor.equals(music.performance.PerformancePart.FLAVOR)) {
                    
                    // A part may be dropped only on a different PerformancePart. Each part's
                    // performance is two levels up. The three checks below can only change result2
                    // from true to false, so once one check fails, the later checks cannot bring
                    // it back.
                    if(cell instanceof music.performance.PerformancePart && cell != common.DragFeedback.getTransferData()) {
                         music.performance.PerformancePart sourcePart =
                              (music.performance.PerformancePart)common.DragFeedback.getTransferData();
                         music.performance.PerformancePart destPart = (music.performance.PerformancePart)cell;
                         
                         music.performance.Performance sourcePerformance = 
                                   (music.performance.Performance)sourcePart.getParent().getParent();
                         
                         music.performance.Performance destPerformance = 
                                   (music.performance.Performance)destPart.getParent().getParent();
                         
                         boolean result2 = true;
                         
                         // Between two performances, a part with an instrumental voice may only take
                         // the place of the destination's instrumental part
                         if(sourcePerformance != destPerformance) {
                              int type, voiceCount, instrumentalIndex;
                              boolean hasFromVoice = false;
                              boolean hasToVoice = false;
                              
                              // A getVoiceCount result from 1 to 5 marks a part as carrying an
                              // instrumental voice, following the comment above; 0 and values
                              // above 5 do not.
                              type = sourcePart.getVoiceCount(document.getVoiceBank());
                              instrumentalIndex = -1;
                              if(type == 3 || type == 4 || type == 5 || type == 1 || type == 2)
                                   hasFromVoice = true;
                              
                              // All 16 destination parts are scanned, and instrumentalIndex keeps
                              // the last matching part. Example: if parts 2 and 9 both report 3,
                              // instrumentalIndex ends at 9, and only part 9 can take an incoming
                              // instrumental part.
                              for(int i=0;i < 16;i++) {
                                   voiceCount = destPerformance.getPart(i).getVoiceCount(document.getVoiceBank());
                                   if(voiceCount == 3 || voiceCount == 4 || voiceCount == 5 || voiceCount == 1 || voiceCount == 2) {
                                        hasToVoice = true;
                                        instrumentalIndex = i;
                                   }
                              }
                              
                              // The drop is refused when both sides have such a part and the
                              // target part is not the destination's instrumental part. Otherwise,
                              // when only the incoming part has one and more than one destination
                              // part is enabled, it is refused too. Example: with
                              // instrumentalIndex 9 and a target part at index 4, the first test
                              // refuses.
                              if(hasFromVoice && hasToVoice && instrumentalIndex != destPart.getIndex())
                                   result2 = false;
                              else if(hasFromVoice && destPerformance.getParts().countEnabled() > 1)
                                   result2 = false;
                         }
                         
                         // An incoming insert switch needs a free insert slot or an insert switch on the destination part
                         if(result2 &&
                            (sourcePerformance != destPerformance || action == DnDConstants.ACTION_COPY) &&
                            sourcePart.isInstrumental()) {
                              // This check runs for drops between performances and for copies
                              // inside one performance; a move inside one performance skips it.
                              // When the incoming part has no instrumental voice, the count is the
                              // destination's countInserts(document); otherwise it is 1. The drop
                              // is refused when that count minus countEnabled is 0 and the target
                              // part has no insert switch. Example: countInserts 2 and
                              // countEnabled 2 give 0, so a target part without the switch
                              // refuses.
                              int fromPartVoiceCount = sourcePart.getVoiceCount(document.getVoiceBank());
                              int instrumentalCount;
                              if(fromPartVoiceCount != 3 && fromPartVoiceCount != 4 && fromPartVoiceCount != 5 &&
                                 fromPartVoiceCount != 1 && fromPartVoiceCount != 2)
                                   instrumentalCount = destPerformance.getParts().countInserts(document);
                              else
                                   instrumentalCount = 1;
                              
                              if(instrumentalCount - destPerformance.getParts().countEnabled() == 0 && !destPart.isInstrumental())
                                   result2 = false;
                         }
                         
                         // An incoming layer switch needs a free layer slot or a layer switch on the destination part
                         if(result2) {
                              // A move inside one performance always passes. Otherwise the drop
                              // passes when the incoming part has no layer switch, when fewer than
                              // 2 destination parts have one, or when the target part already has
                              // one. Example: a destination with 2 switches set, a target part
                              // without one and an incoming part with one gives false. The popup's
                              // "Set Layer Switch" item uses the same limit of 2.
                              result2 = (sourcePerformance == destPerformance && action != DnDConstants.ACTION_COPY) ||
                                        !sourcePart.hasLyrics() ||
                                        2 - destPerformance.getParts().countLyrics() != 0 ||
                                        destPart.hasLyrics();
                         }
                         
                         accepted = result2;
                    }
                    
               } else if(flavor.equals(zalmeRa.transfer.PerformancePartSelection.flavor)) {
                    
                    accepted = zalmeRa.edit.PerformancePaste.canPasteVoice(document,
                                            cell,
                                            action);
                    
               } else if(flavor.equals(music.performance.EffectsUnits.flavor)) {
                    // The dragged units' parent is taken as their Performance. They may go onto
                    // another performance's units or onto another Performance, and onto any
                    // VoiceEffects or Voice node whatever its source.
                    music.performance.Performance fromPerformance = (music.performance.Performance)((music.performance.EffectsUnits)common.DragFeedback.getTransferData()).getParent();
                    music.performance.Performance toPerformance;
                    
                    if(cell instanceof music.performance.EffectsUnits) {
                         toPerformance = (music.performance.Performance)((music.performance.EffectsUnits)cell).getParent();
                         accepted = toPerformance != fromPerformance;
                    
                    } else if(cell instanceof app.codec.VoiceEffects) {
                         accepted = true;
                    
                    } else if(cell instanceof music.performance.Performance) {
                         toPerformance = (music.performance.Performance)cell;
                         accepted = toPerformance != fromPerformance;
                         
                    } else if(cell instanceof app.codec.Voice) {
                         accepted = true;
                    }
                    
               } else if(flavor.equals(music.performance.PerformanceReverbUnit.flavor)) {
                    // A performance reverb unit sits two levels below its Performance. It is
                    // refused only when dropped within that same performance; any voice, voice
                    // effects node or voice reverb accepts it.
                    music.performance.Performance fromPerformance = (music.performance.Performance)((music.performance.PerformanceReverbUnit)common.DragFeedback.getTransferData()).getParent().getParent();
                    music.performance.Performance toPerformance;
                    
                    if(cell instanceof music.performance.PerformanceReverbUnit) {
                         toPerformance = (music.performance.Performance)((music.performance.PerformanceReverbUnit)cell).getParent().getParent();
                         accepted = toPerformance != fromPerformance;
                    
                    } else if(cell instanceof music.performance.EffectsUnits) {
                         toPerformance = (music.performance.Performance)((music.performance.EffectsUnits)cell).getParent();
                         accepted = toPerformance != fromPerformance;
                    
                    } else if(cell instanceof music.performance.Performance) {
                         toPerformance = (music.performance.Performance)cell;
                         accepted = toPerformance != fromPerformance;
                    
                    } else if(cell instanceof app.codec.VoiceEffects) {
                         accepted = true;
                    
                    } else if(cell instanceof app.codec.ReverbUnit) {
                         accepted = true;
                    
                    } else if(cell instanceof app.codec.Voice) {
                         accepted = true;
                    }
                    
               } else if(flavor.equals(music.performance.PerformanceChorusUnit.flavor)) {
                    // Follows the same rule as the reverb branch, with VoiceChorus in place of
                    // ReverbUnit as the voice-side target.
                    music.performance.Performance fromPerformance = (music.performance.Performance)((music.performance.PerformanceChorusUnit)common.DragFeedback.getTransferData()).getParent().getParent();
                    music.performance.Performance toPerformance;
                    
                    if(cell instanceof music.performance.PerformanceChorusUnit) {
                         toPerformance = (music.performance.Performance)((music.performance.PerformanceChorusUnit)cell).getParent().getParent();
                         accepted = toPerformance != fromPerformance;
                    
                    } else if(cell instanceof music.performance.EffectsUnits) {
                         toPerformance = (music.performance.Performance)((music.performance.EffectsUnits)cell).getParent();
                         accepted = toPerformance != fromPerformance;
                    
                    } else if(cell instanceof music.performance.Performance) {
                         toPerformance = (music.performance.Performance)cell;
                         accepted = toPerformance != fromPerformance;
                    
                    } else if(cell instanceof app.codec.VoiceEffects) {
                         accepted = true;
                    
                    } else if(cell instanceof app.codec.VoiceChorus) {
                         accepted = true;
                    
                    } else if(cell instanceof app.codec.Voice) {
                         accepted = true;
                    }
                    
               } else if(flavor.equals(synth.arpeggio.ArpeggioCollection.flavor)) {
                    // Arpeggio, pattern, track, keymap, scene, sample, wave and library-entry
                    // flavours below mostly leave the decision to their edit helper classes, which
                    // all receive the document and cell, and usually the action.
                    accepted = zalmeRa.edit.ArpeggioEdits.canPasteInto(document, cell);
                    
               } else if(flavor.equals(synth.arpeggio.Arpeggio.flavor)) {
                    accepted = zalmeRa.edit.ArpeggioEdits.canCut(document, cell, action);
                    
               } else if(flavor.equals(zalmeRa.transfer.ArpeggioSelection.flavor)) {
                    accepted = zalmeRa.edit.ArpeggioEdits.canCopy(document, cell, action);
                    
               } else if(flavor.equals(app.pattern.PatternCollection.patternCollectionFlavor)) {
                    accepted = zalmeRa.edit.PatternEditHelper.canDrop(document, cell);
                    
               } else if(flavor.equals(app.pattern.Pattern.patternFlavor)) {
                    accepted = zalmeRa.edit.PatternEditHelper.canCopyItem(document, cell, action);
               
               } else if(flavor.equals(zalmeRa.transfer.PatternSelection.flavor)) {
                    accepted = zalmeRa.edit.PatternEditHelper.canPasteWithKeymap(document, cell, action);
               
               } else if(flavor.equals(app.song.Song.SONG_FLAVOR)) {
                    // Synth data can only be added if the file is an exs/exv,
                    // and drag & drop is not from the same document
                    if(cell instanceof zalmeRa.ExSynth) {
                         // A song may be added to the root only from another document and only
                         // when this document is S1A or S1S. On a Song node it is accepted from
                         // elsewhere, or from this document when it is not dropped on itself.
                         if(!common.DragFeedback.isDropTarget(document)) {
                              accepted = document.getModel() == common.FileType.S1A ||
                                         document.getModel() == common.FileType.S1S;
                         }
                    
                    } else if((cell instanceof app.song.Song)) {
                         if(!common.DragFeedback.isDropTarget(document)) {
                              accepted = true;
                         
                         } else if(cell != common.DragFeedback.getTransferData()) {
                              accepted = true;
                         }
                    }
                    
               } else if(flavor.equals(synth.effects.Track.flavor)) {
                    
                    accepted = zalmeRa.edit.PasteLink.canPasteBetween(document, cell, action);
               
               } else if(flavor.equals(zalmeRa.transfer.TrackSelection.flavor)) {
                    
                    accepted = zalmeRa.edit.PasteLink.canPasteInto(document, cell, action);
               
               } else if(flavor.equals(app.keymap.UserKeymaps.userKeymapFlavor)) {
                    // Synth data can only be added if the file is an exs/exv,
                    // and drag & drop is not from the same document
                    if(cell instanceof zalmeRa.ExSynth) {
                         // User keymaps go onto the root only from another document into an S1A or
                         // S1P document. On the UserKeymaps node they are accepted only from
                         // another document.
                         if(!common.DragFeedback.isDropTarget(document)) {
                              accepted = document.getModel() == common.FileType.S1A ||
                                         document.getModel() == common.FileType.S1P;
                         }
                    
                    } else if(cell instanceof app.keymap.UserKeymaps) {
                         if(!common.DragFeedback.isDropTarget(document)) {
                              accepted = true;
                         }
                    }
                    
               } else if(flavor.equals(app.keymap.AbstractKeymap.keymapFlavor)) {
                    
                    accepted = zalmeRa.edit.KeymapPasteHandler.canPasteKeymap(document, cell, action);
               
               } else if(flavor.equals(zalmeRa.transfer.KeymapSelection.flavor)) {
                    
                    accepted = zalmeRa.edit.KeymapPasteHandler.canPasteKeymapEntry(document, cell, action);
               
               } else if(flavor.equals(app.message.SystemSettings.SETTINGS_FLAVOR)) {
                    // Synth data can only be added if the file is an exs/exv,
                    // and drag & drop is not from the same document
                    if(cell instanceof zalmeRa.ExSynth) {
                         // System settings go onto the root only from another document into an S1A
                         // document. On a SystemSettings node they are refused only when dropped
                         // onto themselves inside this document.
                         if(!common.DragFeedback.isDropTarget(document))
                              if(document.getModel() == common.FileType.S1A)
                                   accepted = true;
                    
                    } else if(cell instanceof app.message.SystemSettings) {
                         if(!common.DragFeedback.isDropTarget(document)) {
                              accepted = true;
                         
                         } else if(cell != common.DragFeedback.getTransferData()) {
                              accepted = true;
                         }
                    }
                    
               } else if(flavor.equals(synth.effects.SceneCollection.flavor)) {
                    // On a Voice or Performance, a scene collection is accepted unless that node
                    // is already its parent. On any other node, only a different SceneCollection
                    // accepts it.
                    if(!(cell instanceof app.codec.Voice ||
                         cell instanceof music.performance.Performance)) {
                         
                         if((cell instanceof synth.effects.SceneCollection) && 
                            (common.DragFeedback.getTransferData() != cell)) {
                                   accepted = true;
                         }
                    
                    } else {
                         accepted = (((common.synth.ElementNode)common.DragFeedback.getTransferData()).getParent() != cell);
                    }
                    
               } else if(flavor.equals(synth.effects.SceneData.flavor)) {
                    // Scene data lands only on another SceneData node, and inside this document
                    // never on itself.
                    if(cell instanceof synth.effects.SceneData) {
                         if(!common.DragFeedback.isDropTarget(document)) {
                              accepted = true;
                         
                         } else if(cell != common.DragFeedback.getTransferData()) {
                              accepted = true;
                         }
                    }
                    
               } else if(flavor.equals(zalmeRa.transfer.SceneSelection.flavor)) {
                    
                    accepted = zalmeRa.edit.ScenePaste.canPasteScene(document, cell, action);
               
               } else if(flavor.equals(app.sample.SampleCollection.flavor)) {
                    accepted = zalmeRa.edit.SampleTransfer.canPasteSelection(document, cell);
               
               } else if(flavor.equals(app.sample.Sample.flavor)) {
                    accepted = zalmeRa.edit.SampleTransfer.canDropOn(document, cell, action);
               
               } else if(flavor.equals(zalmeRa.transfer.SampleSelection.flavor)) {
                    accepted = zalmeRa.edit.SampleTransfer.canPasteAt(document, cell, action);
               
               } else if(flavor.equals(zalmeRa.transfer.UserSampleSelection.flavor)) {
                    accepted = zalmeRa.edit.SampleTransfer.canPasteMapping(document, cell, action);
               
               } else if(flavor.equals(wave.WaveBank.flavor)) {
                    accepted = zalmeRa.edit.WaveEditor.canPasteIntoGroup(document, cell);
               
               } else if(flavor.equals(wave.Wave.flavor)) {
                    accepted = zalmeRa.edit.WaveEditor.canDropWave(document, cell, action);
               
               } else if(flavor.equals(zalmeRa.transfer.WaveSelection.flavor)) {
                    accepted = zalmeRa.edit.WaveEditor.canPasteLinkedWave(document, cell, action);
               
               } else if(flavor.equals(wave.WaveLayer.flavor)) {
                    wave.WaveLayer newLayer;
                    // A wave layer may go onto any other layer, or onto a Wave other than its own.
                    // Neither test depends on which document the drag came from.
                    wave.WaveLayer oldLayer = (wave.WaveLayer)common.DragFeedback.getTransferData();
                    
                    if(cell instanceof wave.WaveLayer) {
                         newLayer = (wave.WaveLayer)cell;
                         
                         accepted = (newLayer != oldLayer);
                    
                    } else if((cell instanceof wave.Wave) && (cell != oldLayer.getParent())) {
                         accepted = true;
                    }
                    
               } else if(flavor.equals(zalmeRa.transfer.WaveLayerSelection.flavor)) {
                    accepted = zalmeRa.edit.PasteGroup.canPasteGroup(document, cell, action);
               
               } else if(flavor.equals(app.presets.PresetVoice.VOICE_FLAVOR)) {
                    accepted = zalmeRa.edit.VoiceEdits.canPastePresetVoice(document, cell, action);
                    
               } else if(flavor.equals(app.presets.ArpeggioPresetItem.flavor)) {
                    accepted = zalmeRa.edit.ArpeggioEdits.canDrag(cell, action);
                    
               } else if(flavor.equals(app.presets.PresetWave.WAVE_FLAVOR)) {
                    accepted = zalmeRa.edit.WaveEditor.canPasteWave(cell, action);
                    
               } else if(flavor.equals(app.presets.VlWavePresetItem.flavor)) {
                    accepted = zalmeRa.edit.WaveEditor.canPasteCopy(cell, action);
                    
               } else if(flavor.equals(app.garvevia.UserWave.waveFlavor)) {
                    accepted = zalmeRa.edit.WaveEditor.canPasteCopy(cell, action);
                    
               } else if(flavor.equals(app.presets.SamplePresetItem.flavor)) {
                    accepted = zalmeRa.edit.SampleTransfer.isPasteAllowed(cell, action);
               
               } else if(flavor.equals(DataFlavor.javaFileListFlavor)) {
                    // A file list is accepted on any cell, even a null one, as long as the model
                    // is S1A or S1M. The files themselves are read later, in canDropAt.
                    accepted = document.getModel() == common.FileType.S1A 
                        || document.getModel() == common.FileType.S1M;
               
               } else if(flavor.equals(app.edit2.VoiceEntry.voiceFlavor)) {
                    accepted = app.edit2.PerformanceCopier.canCopyPerformance(document, cell, action);
               
               } else if(flavor.equals(zalmeRa.transfer.DatabaseVoiceSelection.flavor)) {
                    accepted = app.edit2.PerformanceCopier.canPastePerformance(document, cell, action);
               
               } else if(flavor.equals(app.edit2.PerformanceEntry.flavor)) {
                    accepted = app.edit2.RegionEditActions.canCopyRegion(document, cell, action);
               
               } else if(flavor.equals(zalmeRa.transfer.DatabasePerformanceSelection.flavor)) {
                    accepted = app.edit2.RegionEditActions.canPasteRegion(document, cell, action);
               
               } else if(flavor.equals(app.edit2.PatternEntry.flavor)) {
                    accepted = app.edit2.PatternEditActions.canCopy(document, cell, action);
               
               } else if(flavor.equals(zalmeRa.transfer.DatabasePatternSelection.flavor)) {
                    accepted = app.edit2.PatternEditActions.canPaste(document, cell, action);
               
               } else if(flavor.equals(app.edit2.ArpeggioEntry.flavor)) {
                    accepted = app.edit2.VoiceOps.canPasteItem(document, cell, action);
               
               } else if(flavor.equals(zalmeRa.transfer.DatabaseArpeggioSelection.flavor)) {
                    accepted = app.edit2.VoiceOps.canPasteSelection(document, cell, action);
               
               } else if(flavor.equals(app.edit2.SongEntry.flavor)) {
                    // A library song entry is accepted only as a copy, only from another document,
                    // and only onto the root or a Song.
                    accepted = (action == DnDConstants.ACTION_COPY) &&
                             !common.DragFeedback.isDropTarget(document) && 
                             ((cell instanceof zalmeRa.ExSynth) || (cell instanceof app.song.Song));

               } else if(flavor.equals(app.edit2.WaveEntry.waveFlavor)) {
                    accepted = app.edit2.VoiceWaveCopier.canInsertWave(document, cell, action);
               
               } else if(flavor.equals(zalmeRa.transfer.DatabaseWaveSelection.flavor)) {
                    accepted = app.edit2.VoiceWaveCopier.canCopyWave(document, cell, action);
               
               } else if(flavor.equals(app.edit2.SampleEntry.flavor)) {
                    accepted = app.edit2.WaveSampleCopier.canCopyWaves(document, cell, action);
               
               } else if(flavor.equals(zalmeRa.transfer.DatabaseSampleSelection.flavor)) {
                    accepted = app.edit2.WaveSampleCopier.canPasteWaves(document, cell, action);
               
               }
               
               // The first accepted flavour ends the search, and the remaining flavours are never
               // checked.
               if(accepted)
                    return true;
          }
          
          return false;
     }
     
     // Called on a Document node in the tree
     @Override
     public final JPopupMenu createPopupMenu() {
          
          // Create the popup menu
          JPopupMenu popup = null;
          TreePath[] treePaths;
          JMenuItem menuItem;
          
          // With nothing selected no menu is built, and null is returned.
          if((treePaths = getSelectionPaths()) == null)
               
               // Nothing selected, don't show the menu
               return null;
          
          // When the selected nodes are not all of one type, an error dialog is shown and null is
          // returned before any menu is built.
          if(!isSelectionCompatible()) {
               JOptionPane.showMessageDialog(context, "Multiple selection can only be composed of objects of same type", "ex.Factory", JOptionPane.ERROR_MESSAGE);
               return null;
          }
          
          // A new popup is created on every pass of the loop, so the menu returned is the one
          // built for the last non-null path. Some items read getSelectionPaths()[0] instead of
          // the loop's node.
          for(int index=0; index < treePaths.length; index++) {
          
               if(treePaths[index] == null)
                    continue;
               
               // Get the selection
               common.synth.ElementNode selection = (common.synth.ElementNode)treePaths[index].getLastPathComponent();
               
               popup = new JPopupMenu();
               
               // Nearly every node type offers Initialise. The ExSynth root offers it only when
               // the model is not VL_LIB, because && binds tighter than ||, so the model test
               // applies only to that case. For other types, showSelectionError is called with
               // false and nothing is shown.
               if((selection instanceof zalmeRa.ExSynth) && (document.getModel() != common.FileType.VL_LIB) ||
                    (selection instanceof app.codec.VoiceCollection) ||
                    (selection instanceof app.codec.Voice) ||
                    (selection instanceof synth.effects.ArpeggiatorUnit) ||
                    (selection instanceof app.codec.VoiceEffects) ||
                    (selection instanceof app.codec.ReverbUnit) ||
                    (selection instanceof app.codec.VoiceChorus) ||
                    (selection instanceof synth.effects.InsertEffect1Unit) ||
                    (selection instanceof synth.effects.InsertEffect2Unit) ||
                    (selection instanceof synth.effects.SceneCollection) ||
                    (selection instanceof synth.effects.SceneData) ||
                    (selection instanceof app.codec.FdspEffectUnit) ||
                    (selection instanceof app.codec.ElementCollection) ||
                    (selection instanceof app.codec.VoiceElement) ||
                    (selection instanceof app.codec.DrumNote) ||
                    (selection instanceof app.codec.ControllerUnit) ||
                    (selection instanceof app.codec.ControllerSet) ||
                    (selection instanceof music.performance.PerformanceCollection) ||
                    (selection instanceof music.performance.Performance) ||
                    (selection instanceof music.performance.PerformanceParts) ||
                    (selection instanceof music.performance.EffectsUnits) ||
                    (selection instanceof music.performance.PerformanceReverbUnit) ||
                    (selection instanceof app.sample.SampleCollection) ||
                    (selection instanceof app.sample.Sample) ||
                    (selection instanceof wave.WaveBank) ||
                    (selection instanceof wave.Wave) ||
                    (selection instanceof wave.WaveLayer) ||
                    (selection instanceof app.pattern.PatternCollection) ||
                    (selection instanceof app.pattern.Pattern) ||
                    (selection instanceof synth.arpeggio.ArpeggioCollection) ||
                    (selection instanceof synth.arpeggio.Arpeggio) ||
                    (selection instanceof synth.effects.Track) ||
                    (selection instanceof app.song.Song) ||
                    (selection instanceof app.keymap.UserKeymaps) ||
                    (selection instanceof app.keymap.AbstractKeymap) ||
                    (selection instanceof app.message.SystemSettings) ||
                    (selection instanceof music.performance.PerformanceChorusUnit) ||
                    (selection instanceof music.performance.PerformancePart)) {
                    
                    menuItem = new JMenuItem("Initialise");
                    menuItem.addActionListener(new InitialiseNodeAction(this));
                    popup.add(menuItem);
               } else
                    showSelectionError(selection, false, "initialising");
               
               
               // Rename item
               if(canRename(selection, false) && (getSelectionCount() == 1)) {
                    // Rename is offered only when exactly one node is selected and canRename
                    // accepts its type.
                    menuItem = new JMenuItem("Rename ...");
                    menuItem.addActionListener(new RenameAction(this));
                    popup.add(menuItem);
               }
               
               // Insert before
               if(canInsert(selection, false)) {
                    // Insert depends only on the node type, so it is offered for multiple
                    // selections too.
                    menuItem = new JMenuItem("Insert");
                    menuItem.addActionListener(new InsertNodeAction(this));
                    popup.add(menuItem);
               }
               
               
               if(canDelete(selection, false)) {
                    // Delete likewise checks only the node type.
                    menuItem = new JMenuItem("Delete");
                    menuItem.addActionListener(new DeleteNodeAction(this));
                    popup.add(menuItem);
               }
               

               if((selection instanceof wave.Wave) || 
                  ((selection instanceof wave.WaveLayer) && (getSelectionCount() == 1))) {
                    // Offered for any selected Wave, but for a WaveLayer only when it is the only
                    // node selected. && binds tighter than ||, so the count test applies only to
                    // the layer case.
                    menuItem = new JMenuItem("Add Wave Layer");
                    menuItem.addActionListener(new AddWaveLayerAction(this));
                    popup.add(menuItem);
               }
               
               if((selection instanceof app.codec.ElementCollection) && 
                  ((app.codec.Voice)selection.getParent()).isDrum() &&
                    ((app.codec.ElementCollection)selection).isFlat() || 
                         (selection instanceof app.codec.DrumNote) ||
                         ((selection instanceof app.codec.DrumElement)) && (getSelectionCount() == 1)) {
               
                    // Reached for three cases. The first is a flat element list of a drum voice;
                    // the short circuit makes sure the parent is cast to Voice only after the
                    // instanceof test passes. The second is any drum note. The third is a drum
                    // element, but only as the only node selected.
                    menuItem = new JMenuItem("Add Drum Element");
                    menuItem.addActionListener(new AddDrumElementAction(this));
                    popup.add(menuItem);
               }
               
               if((selection instanceof app.codec.ElementCollection) && 
                    (((app.codec.Voice)selection.getParent()).isDrum()) &&
                         (getSelectionCount() == 1)) {
                    
                    // Sorting is offered for the element list of a drum voice, and only with one
                    // node selected.
                    menuItem = new JMenuItem("Sort Drum Elements");
                    menuItem.addActionListener(new SortDrumElementsAction(this));
                    popup.add(menuItem);
               }
               
               if(selection instanceof app.codec.Voice) {
                    popup.addSeparator();
                    
                    JMenu newVoiceMenu = new JMenu("New ...");
                    popup.add(newVoiceMenu);
                    
                    // Each "New" item stores its voice-type number, 0 to 6, under the "VoiceType"
                    // client property and gets its own VoiceTypeAction. Types 1, 4 and 5 are added
                    // only when SynthProperties.midiDeviceType is 0.
                    menuItem = new JMenuItem("AWM Voice");
                    menuItem.putClientProperty("VoiceType", 0);
                    menuItem.addActionListener(new VoiceTypeAction(this));
                    newVoiceMenu.add(menuItem);
                    
                    if(common.synth.SynthProperties.midiDeviceType == 0) {
                         menuItem = new JMenuItem("VL + AWM Voice");
                         menuItem.putClientProperty("VoiceType", 1);
                         menuItem.addActionListener(new VoiceTypeAction(this));
                         newVoiceMenu.add(menuItem);
                    } 
                    
                    menuItem = new JMenuItem("FDSP Voice");
                    menuItem.putClientProperty("VoiceType", 2);
                    menuItem.addActionListener(new VoiceTypeAction(this));
                    newVoiceMenu.add(menuItem);
                    
                    menuItem = new JMenuItem("AN (Poly) Voice");
                    menuItem.putClientProperty("VoiceType", 3);
                    menuItem.addActionListener(new VoiceTypeAction(this));
                    newVoiceMenu.add(menuItem);
                    
                    if(common.synth.SynthProperties.midiDeviceType == 0) {
                         menuItem = new JMenuItem("AN (Layer) Voice");
                         menuItem.putClientProperty("VoiceType", 4);
                         menuItem.addActionListener(new VoiceTypeAction(this));
                         newVoiceMenu.add(menuItem);
                         
                         menuItem = new JMenuItem("AN + FDSP Voice");
                         menuItem.putClientProperty("VoiceType", 5);
                         menuItem.addActionListener(new VoiceTypeAction(this));
                         newVoiceMenu.add(menuItem);
                    }
                    
                    menuItem = new JMenuItem("Drum Voice");
                    menuItem.putClientProperty("VoiceType", 6);
                    menuItem.addActionListener(new VoiceTypeAction(this));
                    newVoiceMenu.add(menuItem);
               }
               
               if(canRemap(selection, false)) {
                    popup.addSeparator();
                    
                    // Both mapping items appear together whenever canRemap accepts the node, with
                    // showError false so that no dialog is shown.
                    menuItem = new JMenuItem("Map to FLASH");
                    menuItem.addActionListener(new MapToFlashAction(this));
                    popup.add(menuItem);
                    
                    menuItem = new JMenuItem("Map to RAM");
                    menuItem.addActionListener(new MapToRamAction(this));
                    popup.add(menuItem);
               }
               
               if(((selection instanceof app.codec.ElementCollection) && 
                  ((app.codec.Voice)selection.getParent()).isDrum()) ||
                    (selection instanceof app.codec.DrumNote)         ||
                    (selection instanceof app.codec.DrumElement)) {
                    
                    // Find the parent voice
                    common.synth.ElementNode node = selection;
                    // Walks up the parents from the selected drum node until it finds a Voice. The
                    // loop stops only on a Voice, so it relies on every drum node having a voice
                    // above it.
                    app.codec.Voice voice = null;
                    
                    do {
                         if((node instanceof app.codec.Voice))
                              voice = (app.codec.Voice)node;
                         else
                              node = node.getParent();
                    } while(voice == null);
                    
                    
                    if(getSelectionCount() == 1) {
                         ButtonGroup buttonGroup = new ButtonGroup();
                         JRadioButtonMenuItem radioItem;
                         
                         popup.addSeparator();
                         // The two radio items share one ButtonGroup and show the voice's current
                         // mode: "List by Element" is selected when hasElements is true, "List by
                         // Drum Key" when it is false.
                         radioItem = new JRadioButtonMenuItem("List by Element", voice.hasElements());
                         radioItem.addActionListener(new ListByElementAction(this));
                         popup.add(radioItem);
                         buttonGroup.add(radioItem);
                         
                         radioItem = new JRadioButtonMenuItem("List by Drum Key", !(voice.hasElements()));
                         radioItem.addActionListener(new ListByDrumKeyAction(this));
                         popup.add(radioItem);
                         buttonGroup.add(radioItem);
                    }
               }
               
               if((selection instanceof synth.effects.SceneData) || 
                  (selection instanceof synth.effects.SceneCollection)) {
                    
                    if(getSelectionCount() == 1) {
                         // Scene editing is offered for one scene or one scene collection at a
                         // time.
                         menuItem = new JMenuItem("Edit ...");
                         menuItem.addActionListener(new EditSceneAction(this));
                         popup.add(menuItem);
                    }
               }
               
               if((selection instanceof wave.WaveLayer)) {
                    if(getSelectionCount() == 1) {
                         menuItem = new JMenuItem("Edit ...");
                         menuItem.addActionListener(new EditWaveLayerAction(this));
                         popup.add(menuItem);
                    }
               }
               
               if((selection instanceof app.sample.Sample) && (getSelectionCount() == 1) &&
                          !((app.sample.Sample)selection).isFinished()) {
               
                    // Editing is offered only for a single sample that does not report isFinished.
                    menuItem = new JMenuItem("Edit ...");
                    menuItem.addActionListener(new EditSampleAction(this));
                    popup.add(menuItem);
               }
               
               // The import, export and reference items below need exactly one selected node.
               if(getSelectionCount() == 1) {
                    // Import
                    if((selection instanceof wave.Wave)) {
                         menuItem = new JMenuItem("Import ...");
                         menuItem.addActionListener(new ImportWaveAction(this));
                         popup.add(menuItem);
                    }
                    
                    if((selection instanceof app.sample.Sample)) {
                         menuItem = new JMenuItem("Import ...");
                         menuItem.addActionListener(new ImportSampleAction(this));
                         popup.add(menuItem);
                    }
                    
                    // Export
                    if((selection instanceof app.sample.SampleCollection) || 
                       (selection instanceof app.sample.Sample)) {
          
                         menuItem = new JMenuItem("Export ...");
                         menuItem.addActionListener(new ExportAction(this));
                         popup.add(menuItem);
                    }
                    
                    // Only offered when the node has references
                    if(canListReferences(selection, false)) {
                         // Reads the first selection path instead of the loop's node; with one
                         // node selected they are the same node. The item appears only when the
                         // document reports references to that node, so a node without references
                         // gets no separator or item.
                         common.synth.ElementNode target = (common.synth.ElementNode)getSelectionPaths()[0].getLastPathComponent();
                         
                         if(document.hasReferences(target)) {
                              popup.addSeparator();
                              menuItem = new JMenuItem("List References ...");
                              menuItem.addActionListener(new ListReferencesAction(this));
                              popup.add(menuItem);
                         }
                    }
               }
               
               //
               // Items which may be sorted
               //
               if((selection instanceof app.codec.VoiceCollection) || 
                  (selection instanceof music.performance.PerformanceCollection) || 
                  (selection instanceof synth.arpeggio.ArpeggioCollection) || 
                  (selection instanceof app.pattern.PatternCollection) || 
                  (selection instanceof wave.WaveBank) || 
                  (selection instanceof app.sample.SampleCollection)) {
          
                    // Only collection nodes offer sorting. The sort actions act on the selected
                    // collection's children.
                    popup.addSeparator();
                    
                    menuItem = new JMenuItem("Sort by Name");
                    menuItem.addActionListener(new SortByNameAction(this));
                    popup.add(menuItem);
               }
               
               if((selection instanceof app.codec.VoiceCollection) || 
                  (selection instanceof music.performance.PerformanceCollection) || 
                  (selection instanceof wave.WaveBank) || 
                  (selection instanceof app.sample.SampleCollection)) {
                    
                    // Sorting by category leaves out arpeggio and pattern collections, which offer
                    // only sorting by name.
                    menuItem = new JMenuItem("Sort by Category");
                    menuItem.addActionListener(new SortByCategoryAction(this));
                    popup.add(menuItem);
               }
               
               if((selection instanceof app.codec.VoiceCollection)) {
                    
                    // Sorting by type is offered only for the voice collection.
                    menuItem = new JMenuItem("Sort by Type");
                    menuItem.addActionListener(new SortByTypeAction(this));
                    popup.add(menuItem);
               }
               

               if(common.synth.SynthProperties.midiEnableSupport && canImportExportMemory(selection, false)) {
                    popup.addSeparator();
                    // The EX memory items need SynthProperties.midiEnableSupport and a node
                    // accepted by canImportExportMemory. The export items also need
                    // hasValidLicense, while the import items do not.
                    menuItem = new JMenuItem("Import from EX Memory");
                    menuItem.addActionListener(new ImportFromMemoryAction(this));
                    popup.add(menuItem);
                    
                    if(common.LicenseManager.hasValidLicense()) {
                         menuItem = new JMenuItem("Export to EX Memory");
                         menuItem.addActionListener(new ExportToMemoryAction(this));
                         popup.add(menuItem);
                    }
                    
                    if(getSelectionCount() == 1) {
                         common.synth.midi.PortSelection selectedPort = 
                              common.synth.midi.PortSelection.PRIMARY;

                         // The edit-buffer pair is added only for one selected Voice or
                         // Performance. As with memory, export also needs a valid licence.
                         if(canEdit(selection, false)) {
                              menuItem = new JMenuItem("Import from EX Edit Buffer");
                              
                              menuItem.addActionListener(new ImportEditBufferAction(this));
                              popup.add(menuItem);
                                    
                              if(common.LicenseManager.hasValidLicense()) {
                                   menuItem = new JMenuItem("Export to EX Edit Buffer");
                                   menuItem.addActionListener(new ExportToEditBufferAction(this));
                                   popup.add(menuItem);
                              }
                         }
                    }
               }
                              
               if((selection instanceof music.performance.PerformancePart) &&
                     (getSelectionCount() == 1)) {
                    
                    JRadioButtonMenuItem layerSwitchOn, layerSwitchOff;
                    JRadioButtonMenuItem instrumentalSwitchOn, instrumentalSwitchOff;
                    
                    music.performance.PerformancePart part = 
                         (music.performance.PerformancePart)(getSelectionPaths()[0].getLastPathComponent());
                    // The part's performance is two levels up, the same step canDropOn uses for
                    // part drops.
                    music.performance.Performance performance = (music.performance.Performance)part.getParent().getParent();
                    ButtonGroup buttonGroup;
                    
                    // hasLyrics drives the "Layer Switch" pair and isInstrumental drives the
                    // "Insert Switch" pair. Each pair has its own ButtonGroup, so exactly one item
                    // of each pair shows as selected.
                    layerSwitchOn = new JRadioButtonMenuItem("Set Layer Switch", part.hasLyrics());
                    layerSwitchOff = new JRadioButtonMenuItem("Clear Layer Switch", !part.hasLyrics());
                    (buttonGroup = new ButtonGroup()).add(layerSwitchOn);
                    buttonGroup.add(layerSwitchOff);
                    popup.addSeparator();
                    popup.add(layerSwitchOn);
                    popup.add(layerSwitchOff);
                    
                    instrumentalSwitchOn = new JRadioButtonMenuItem("Set Insert Switch", part.isInstrumental());
                    instrumentalSwitchOff = new JRadioButtonMenuItem("Clear Insert Switch", !part.isInstrumental());
                    (buttonGroup = new ButtonGroup()).add(instrumentalSwitchOn);
                    buttonGroup.add(instrumentalSwitchOff);
                    popup.addSeparator();
                    popup.add(instrumentalSwitchOn);
                    popup.add(instrumentalSwitchOff);
                    
                    // "Set Insert Switch" is disabled when countInserts(document) minus
                    // countEnabled is 0. "Set Layer Switch" is disabled when 2 parts already have
                    // the layer switch. The Clear items always stay enabled. canDropOn uses the
                    // same expressions to refuse part drops.
                    if((performance.getParts().countInserts(document) - performance.getParts().countEnabled()) == 0)
                         instrumentalSwitchOn.setEnabled(false);
                    if((2 - performance.getParts().countLyrics()) == 0)
                         layerSwitchOn.setEnabled(false);
                    
                    layerSwitchOn.addActionListener(new SetLayerSwitchAction(this));
                    layerSwitchOff.addActionListener(new ClearLayerSwitchAction(this));
                    instrumentalSwitchOn.addActionListener(new SetInsertSwitchAction(this));
                    instrumentalSwitchOff.addActionListener(new ClearInsertEffectSwitchAction(this));
               }
               
               if(selection instanceof app.message.SystemSettings) {
                    popup.addSeparator();
                    // Offered whenever the system settings node is selected, whatever the model or
                    // selection count.
                    menuItem = new JMenuItem("Save as Default Settings");
                    menuItem.addActionListener(new SaveDefaultSettingsAction(this));
                    popup.add(menuItem);
                    
                    menuItem = new JMenuItem("Load Default Settings");
                    menuItem.addActionListener(new LoadDefaultSettingsAction(this));
                    popup.add(menuItem);

               }
               
               if((selection instanceof app.codec.VoiceCollection) && 
                  (document.getModel() == common.FileType.S1A || 
                   document.getModel() == common.FileType.S1Y)) {
                    
                         // Saving voices as S1V is offered from the voice collection of S1A and
                         // S1Y documents.
                         popup.addSeparator();
                         menuItem = new JMenuItem("Save S1V File ...");
                         menuItem.addActionListener(new SaveS1VFileAction(this));
                         popup.add(menuItem);
               }
               
               if((selection instanceof music.performance.PerformanceCollection) && 
                  (document.getModel() == common.FileType.S1A)) {
                    
                         // Saving performances as S1Y is offered only from S1A documents.
                         popup.addSeparator();
                         menuItem = new JMenuItem("Save S1Y File ...");
                         menuItem.addActionListener(new SaveS1YFileAction(this));
                         popup.add(menuItem);
               }
               
               if((selection instanceof wave.WaveBank) || 
                  (selection instanceof app.sample.SampleCollection)) {
                    
                    // Both the wave bank and the sample collection lead to the same S1M save, and
                    // only in S1A documents.
                    if(document.getModel() == common.FileType.S1A) {
                         popup.addSeparator();
                         menuItem = new JMenuItem("Save S1M File ...");
                         menuItem.addActionListener(new SaveS1MFileAction(this));
                         popup.add(menuItem);
                   }
               }
               
               if((selection instanceof synth.arpeggio.ArpeggioCollection) &&
                  (document.getModel() == common.FileType.S1A)) {
                    
                    // The S1R, S1P and S1S save items below follow the same pattern: one
                    // collection type, S1A documents only.
                    popup.addSeparator();
                    menuItem = new JMenuItem("Save S1R File ...");
                    menuItem.addActionListener(new SaveS1RFileAction(this));
                    popup.add(menuItem);
               }
               
               if((selection instanceof app.pattern.PatternCollection) &&
                  (document.getModel() == common.FileType.S1A)) {
                    
                    popup.addSeparator();
                    menuItem = new JMenuItem("Save S1P File ...");
                    menuItem.addActionListener(new SaveS1PFileAction(this));
                    popup.add(menuItem);
               }
               
               if((selection instanceof app.song.Song) &&
                  (document.getModel() == common.FileType.S1A)) {
                    
                    popup.addSeparator();
                    menuItem = new JMenuItem("Save S1S File ...");
                    menuItem.addActionListener(new SaveS1SFileAction(this));
                    popup.add(menuItem);
               }
               
               if(common.LicenseManager.isLicensed()) {
                    
                    // "Add to Library" is guarded by isLicensed instead of the hasValidLicense
                    // check used by the export items. Unlisted types call showSelectionError with
                    // false, which shows nothing.
                    if((selection instanceof zalmeRa.ExSynth) && (document.getModel() != common.FileType.VL_LIB) ||
                       (selection instanceof app.codec.VoiceCollection) ||
                       (selection instanceof music.performance.PerformanceCollection) ||
                       (selection instanceof wave.WaveBank) ||
                       (selection instanceof app.sample.SampleCollection) ||
                       (selection instanceof synth.arpeggio.ArpeggioCollection) ||
                       (selection instanceof app.pattern.PatternCollection) ||
                       (selection instanceof music.performance.PerformanceCollection) ||
                       (selection instanceof app.codec.Voice) ||
                       (selection instanceof music.performance.Performance) ||
                       (selection instanceof wave.Wave) ||
                       (selection instanceof app.sample.Sample) ||
                       (selection instanceof app.song.Song) ||
                       (selection instanceof synth.arpeggio.Arpeggio) ||
                       (selection instanceof app.pattern.Pattern)) {
                         
                         popup.addSeparator();
                         menuItem = new JMenuItem("Add to Library");
                         menuItem.addActionListener(new AddAllItemsAction(this));
                         popup.add(menuItem);
                    } else
                         showSelectionError(selection, false, "Add to Library");
               }
               
               if(document.getModel() != common.FileType.VL_LIB) {
                    popup.addSeparator();
                    // Cut is left out completely for VL_LIB documents, while Copy and Paste are
                    // always added. All three use the transfer handler's action names as commands,
                    // send their events to treeListener, and are enabled from canCut, canCopy and
                    // canPaste as they stand when the menu is built.
                    menuItem = new JMenuItem("Cut");
                    menuItem.setActionCommand((String)TreeTransferHandler.getCutAction().getValue(Action.NAME));
                    menuItem.addActionListener(treeListener);
                    menuItem.setEnabled(canCut());
                    popup.add(menuItem);
               }
               
               menuItem = new JMenuItem("Copy");
               menuItem.setActionCommand((String)TreeTransferHandler.getCopyAction().getValue(Action.NAME));
               menuItem.addActionListener(treeListener);
               menuItem.setEnabled(canCopy());
               popup.add(menuItem);
               
               menuItem = new JMenuItem("Paste");
               menuItem.setActionCommand((String)TreeTransferHandler.getPasteAction().getValue(Action.NAME));
               menuItem.addActionListener(treeListener);
               menuItem.setEnabled(canPaste());
               popup.add(menuItem);
          } // for
          
          // Stays null only when every selection path was null.
          return popup;
     }
     
     @Override
     protected final common.synth.NodeTransferHandler createTransferHandler() {
          // The tree is passed twice, and the shared context once, so the handler can reach both
          // the tree and its window context.
          return new TreeTransferHandler(this, context, this);
     }
     
     private void showSelectionError(Object selection, boolean showError, String action) {
          // Nothing is shown when showError is false, which is how every call in the popup builder
          // uses it. The message adds "(s)" to the node's title; for example, a title of Voice
          // with action deletion reads "Voice(s) cannot be selected for deletion".
          if(showError)
               JOptionPane.showMessageDialog(context, ((common.synth.ElementNode)selection).getTitle() + "(s) cannot be selected for " + action, "ex.Factory", JOptionPane.ERROR_MESSAGE);
     }
     
     @Override
     public final void dragEnter(DropTargetDragEvent dropEvent) {
          // Records the drop action on the transfer handler first, so later checks see the user's
          // current copy or move choice. Only while DragFeedback reports a drag in progress does
          // it size the drag label to the height of row 0 and set the drop index from the action.
          transferHandler.setDragAction(dropEvent.getDropAction());
          if(common.DragFeedback.isDragging()) {
               Rectangle rootPathRect = getPathBounds(getPathForRow(0));
               common.DragFeedback.updateDragLabelHeight(rootPathRect.height);
               common.DragFeedback.setDropIndex(dropEvent.getDropAction());
          }
     }
     
     @Override
     public final void dragExit(DropTargetEvent dropEvent) {
          // Repaints the whole tree when the pointer leaves it during a drag.
          repaint();
     }
     
     @Override
     public final void dragOver(DropTargetDragEvent dropEvent) {
          boolean acceptDrop = false;
          
          Point loc = dropEvent.getLocation();
          // Stores the pointer position on the transfer handler before testing, so the handler
          // knows where the drop would land.
          transferHandler.setDropLocation(loc);
          
          // Over empty space the path is null and dragDest stays null. canDropOn still runs with a
          // null cell; most flavours refuse it, but a file list can still be accepted.
          TreePath newSelection = getPathForLocation((int)loc.x, (int)loc.y);
          common.synth.ElementNode dragDest = null;
          if(newSelection != null) {
               dragDest = (common.synth.ElementNode)newSelection.getLastPathComponent();
               
               // Start the timer if we are over a new node
               if(newSelection != common.DragFeedback.getDragPath()) {
                    // The autoscroll timer restarts whenever the hovered path is not the same
                    // object as DragFeedback's drag path. The test compares references, not path
                    // contents.
                    autoscrollTimer.restart();
               }
          }
          
          // The answer covers every flavour the drag currently offers, so one acceptable flavour
          // is enough to accept the drag.
          acceptDrop = canDropOn(dragDest, dropEvent.getCurrentDataFlavors(), dropEvent.getDropAction()); 

          // Reposition the tree's drop indicator line, but only if the mouse moved
          if(!dropEvent.getLocation().equals(
               common.DragFeedback.getMouseLocation())) {
               
               // The indicator is redrawn only when the pointer has moved since DragFeedback's
               // last recorded location; showDropTarget repeats this test itself.
               showDropTarget(dropEvent, dragDest, acceptDrop);
          }
          
          // Accepting or rejecting on every dragOver keeps the platform's drop feedback in step
          // with the node currently under the pointer.
          if(acceptDrop)
               dropEvent.acceptDrag(dropEvent.getDropAction());
          else
               dropEvent.rejectDrag();
     }
     
     @Override
     public final void drop(DropTargetDropEvent dropEvent) {
     }
     
     @Override
     public final void dropActionChanged(DropTargetDragEvent dropEvent) {
          // A change between copy and move during the drag updates both the handler and
          // DragFeedback's drop index, just as dragEnter does.
          transferHandler.setDragAction(dropEvent.getDropAction());
          common.DragFeedback.setDropIndex(dropEvent.getDropAction());
     }
     
     private static void writeIntLittleEndian(FileOutputStream output, int i) throws IOException {
          // Writes the lowest byte first and shifts right by 8 between bytes, so 60 becomes the
          // bytes 3C 00 00 00. Only the low 8 bits of each shifted value are written, so the
          // signed shifts and the final unsigned shift produce the same bytes.
          output.write((byte)i);
          i >>= 8;
          output.write((byte)i);
          i >>= 8;
          output.write((byte)i);
          i >>>= 8;
          output.write((byte)i);
     }
     
     void exportWave(File file, app.sample.Sample sample) {
          // Samples still named "NewSampl" are skipped. importWaveInto uses that same name to find
          // free sample slots.
          if(sample.getText().equals("NewSampl"))
               return;
          
          // file is used as the target directory. The WAVE file is created inside it, named after
          // the sample.
          String separator = System.getProperty("file.separator");
          String sampleName = sample.getText();
          
          // Strip problem characters from name
          StringBuffer fileName = new StringBuffer(50);
          char character;
     
          // Characters that some file systems reject are each replaced by one "_", so the name
          // keeps its length. For example, "KICK/1?" becomes "KICK_1_". Other characters are
          // copied unchanged.
          for(int i=0;i < sampleName.length();i++) {
               character = sampleName.charAt(i);
          
               if(character == '<' ||
                    character == '>' ||
                    character == '\\' ||
                    character == '"' ||
                    character == '/' ||
                    character == '*' ||
                    character == '?' ||
                    character == '|')
                    fileName.append("_");
               else
                    fileName.append(character);
          }
          
          String filePathName = file + separator + fileName.toString() + ".wav";
          try {
               file = new File(filePathName);
               
               AudioFormat format;
               
               // Compressed samples are written as 44,100 Hz, 8-bit unsigned PCM with one channel
               // and one byte per frame. The byte-order flag makes no difference for single-byte
               // samples. Uncompressed samples keep their own format.
               if(sample.isCompressed()) {
                    format = new AudioFormat(
                              AudioFormat.Encoding.PCM_UNSIGNED,
                              44100,
                              8,
                              1,
                              1,
                              44100,
                              true);
               } else {
                    format = sample.getAudioFormat();
               }
               
               // The stream length is given in frames from getTotalFrames. AudioSystem.write
               // produces a complete RIFF WAVE file, whose RIFF size at this point covers only
               // what it wrote itself.
               AudioSystem.write(new AudioInputStream(
                                                 sample.openStream(true, 0), format, 
                                                 sample.getTotalFrames()), 
                                                 AudioFileFormat.Type.WAVE, 
                                                 file);
               
               // Append a 'smpl' chunk holding the root key and loop points
               FileOutputStream fileOutput = new FileOutputStream(file, true);
               
               
               // Chunk ID
               fileOutput.write(new String("smpl").getBytes());
               
               // Chunk size
               writeIntLittleEndian(fileOutput, 60);
               
               // Manufacturer
               writeIntLittleEndian(fileOutput, 0);
               
               // Product
               writeIntLittleEndian(fileOutput, 0);
               
               // Sample period
               writeIntLittleEndian(fileOutput, sample.getFrameDuration());
               
               // Root key
               writeIntLittleEndian(fileOutput, sample.getRootKey());
               
               // Pitch fraction
               writeIntLittleEndian(fileOutput, 0);
               
               // SMPTE format
               writeIntLittleEndian(fileOutput, 0);
               
               // SMPTE offset
               writeIntLittleEndian(fileOutput, 0);
               
               // Number of sample loops
               writeIntLittleEndian(fileOutput, 1);
               
               // Sampler data
               writeIntLittleEndian(fileOutput, 0);
               
               // Cue point ID
               writeIntLittleEndian(fileOutput, 0);
               
               // Loop type
               writeIntLittleEndian(fileOutput, 0);
               
               // Loop start
               writeIntLittleEndian(fileOutput, sample.getLoopStart());
               
               // Loop end
               writeIntLittleEndian(fileOutput, sample.getLoopEnd());
               
               // Fraction
               writeIntLittleEndian(fileOutput, 0);
               
               // Play count
               writeIntLittleEndian(fileOutput, 0);
               
               // The "smpl" chunk just appended is 8 header bytes plus 60 data bytes. The data is
               // nine header ints (manufacturer through sampler data) and one six-int loop record
               // (cue point through play count), so 15 × 4 = 60, matching the size written first.
               // The stream was opened in append mode, so the chunk follows the audio data.
               fileOutput.close();
               
               // Grow the RIFF size to include the appended chunk
               RandomAccessFile riffFile = new RandomAccessFile(file, "rw");
               // The RIFF size counts every byte after the "RIFF" id and the size field itself, so
               // it is the new file length minus 8; a 10,068-byte file stores 10,060.
               // RandomAccessFile.writeInt writes big-endian, so reverseBytes turns the value into
               // the little-endian order that RIFF uses.
               int riffSize = (int)(riffFile.length() - 8);
               riffFile.seek(4);
               riffFile.writeInt(Integer.reverseBytes(riffSize));
               riffFile.close();
          } catch(Exception e) {
               // Any failure, whether in writing the audio, the chunk or the size, is only logged;
               // the user sees no dialog.
               common.ErrorLog.log("Application Error", e);
          }
     }
     
     @Override
     protected final Action createDeleteAction() {
          // Each factory gives the superclass a new action bound to this tree. The same action
          // classes are used for the matching popup items.
          return new DeleteNodeAction(this);
     }
     
     @Override
     protected final Action createExportEditBufferAction() {
          return new ExportToEditBufferAction(this);
     }
     
     @Override
     protected final Action createExportMemoryAction() {
          return new ExportToMemoryAction(this);
     }
     
     @Override
     protected final Action createImportEditBufferAction() {
          return new ImportEditBufferAction(this);
     }
     
     @Override
     protected final Action createImportMemoryAction() {
          return new ImportFromMemoryAction(this);
     }
     
     @Override
     protected final Action createInitialiseAction() {
          return new InitialiseNodeAction(this);
     }
     
     @Override
     protected final Action createInsertAction() {
          return new InsertNodeAction(this);
     }
     
     @Override
     protected final Action createReferencesAction() {
          return new ListReferencesAction(this);
     }
     
     @Override
     protected final Action createRenameAction() {
          return new RenameAction(this);
     }

     // Called to create a custom cell renderer for this tree
     @Override
     protected final DefaultTreeCellRenderer createCellRenderer() {
          // The renderer is given this tree so it can draw nodes with the tree's own state.
          return new SynthTreeRenderer(this);
     }
     
     // Starts the import of the dropped data
     @Override
     protected final boolean canDropAt(Transferable transferable, int dropAction, Point dragOrigin) {
          // Always returns true, even when reading the file list or creating the task throws;
          // errors are only logged. When a file list is offered, it is read here. The Transferable
          // itself is also passed to the task, along with the drop action and the drag origin.
          Object data = null;
          boolean isFileList = false;
          DropImportTask importTask;
          
          try {
               if(transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                    isFileList = true;
                    data = transferable.getTransferData(DataFlavor.javaFileListFlavor);
               }
               
               // Clears the drag feedback painted on the tree before the import task is created.
               common.DragFeedback.repaintDirty(this);
          
               // The task receives this tree and the main frame, so it can call back into methods
               // such as importSample and importWaveInto and place its dialogs over the main
               // frame.
               importTask = new DropImportTask(this, context.getMainFrame(), isFileList, data, dragOrigin, dropAction, transferable);
          
               importTask.start();
          
          } catch(Exception e) {
               common.ErrorLog.log("Application Error", e);
          }
          return true;
     }
     
     // Replaces the sample with one loaded from the file
     void importSample(File file, app.sample.Sample sample, common.edit.NamedCompoundEdit edit) {
          // Builds a replacement sample in the same slot index of the document's sample bank and
          // fills it from the file, read as one channel. After naming it, a CopyEdit copies it
          // over the existing sample; the edit is redone at once and added to the caller's
          // compound edit. On any failure the error is logged, a dialog names the file, and edit
          // gets no replace step.
          try {
               wave.WaveFileInfo fileInfo = new wave.WaveFileInfo(file);
               app.sample.Sample newSample = new app.sample.Sample(document.findSampleBank(), sample.getIndex());
               newSample.loadFromAudio(zalmeRa.edit.SampleTransfer.readAudioFile(file, 1), fileInfo);
               
               // Name is at most 8 characters of the file name
               int nameLength = 8;
               // The name keeps at most 8 characters before the last dot, in upper case. For
               // example, "kick.wav" has its dot at 4 and gives "KICK"; "bigsnaredrum.wav" has its
               // dot at 12 and gives "BIGSNARE".
               if(file.getName().lastIndexOf('.') < 8)
                    nameLength = file.getName().lastIndexOf('.');
               newSample.setText(file.getName().substring(0, nameLength).toUpperCase());
               
               common.edit.CopyEdit replaceEdit = new common.edit.CopyEdit(newSample, sample);
               replaceEdit.redo();
               edit.addEdit(replaceEdit);
          } catch(Exception e) {
               common.ErrorLog.log("Application Error", e);
               JOptionPane.showMessageDialog(null,
                         "Error importing \"" + file.getName() + "\"\n" + e.getLocalizedMessage(), "ex.factory Error", JOptionPane.ERROR_MESSAGE);
          }
     }
     
     boolean importWave(File file, common.edit.NamedCompoundEdit edit) {
          wave.Wave freeWave;
          // The first wave named "Int-Wave" is used as the free slot. When there is none, a dialog
          // says no spare slots remain and false is returned without touching edit.
          if((freeWave = document.findWaveBank().findWave("Int-Wave")) != null)
               return importWaveInto(file, freeWave, edit);
          
          JOptionPane.showMessageDialog(null, "No spare wave slots", "ex.factory Error", JOptionPane.ERROR_MESSAGE);
          return false;
     }
     
     // Loads the file into a new wave with one layer and one free sample per channel
     boolean importWaveInto(File file, wave.Wave wave, CompoundEdit edit) {
          // The new wave is built with the target's bank and index. The target is overwritten only
          // by the final CopyEdit, so an error partway through leaves the wave itself unchanged.
          // Sample and layer edits already redone stay applied and stay in edit.
          wave.Wave newWave = new wave.Wave((wave.WaveBank)wave.getParent(), wave.getIndex());
          try {
               AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(file);
               // Frame size, bit depth and frame count come from the file's own stream and are
               // later used to split stereo data into two samples.
               int frameSize = audioInputStream.getFormat().getFrameSize();
               int sampleSizeInBits = audioInputStream.getFormat().getSampleSizeInBits();
               int frameCount = (int)audioInputStream.getFrameLength();
               int channels;
               // Files with more than two channels are refused with a dialog before anything is
               // changed.
               if((channels = audioInputStream.getFormat().getChannels()) > 2) {
                    JOptionPane.showMessageDialog(null,
                              "Error importing \"" + file.getName() + "\"\nThis file has more than two channels",
                              "ex.factory Error", JOptionPane.ERROR_MESSAGE);
                    return false;
               }
               
               // The audio is read again through SampleTransfer.readAudioFile with the file's
               // channel count. WaveFileInfo supplies the file details passed on to the samples.
               AudioInputStream stream = zalmeRa.edit.SampleTransfer.readAudioFile(file, channels);
               wave.WaveFileInfo fileInfo = new wave.WaveFileInfo(file);
               
               int nameLength = 8;
               if(file.getName().lastIndexOf('.') < 8)
                    nameLength = file.getName().lastIndexOf('.');
               // The wave's name follows the same rule as importSample: at most 8 characters
               // before the last dot, in upper case.
               newWave.setText(file.getName().substring(0, nameLength).toUpperCase());
               
               // Makes one pass per channel. Each pass claims a free sample slot, adds a layer to
               // the new wave and links the layer to that slot's index. Each pass redoes its
               // replace edit before the next pass looks for another free slot.
               for(int channel = 0; channel < channels; channel++) {
                    common.synth.ElementNode freeSample;
                    // A free slot is a sample named "NewSampl". If none is left, even for the
                    // second channel, the import stops with a dialog and returns false.
                    if((freeSample = document.findSampleBank().getSampleByName("NewSampl")) == null) {
                         JOptionPane.showMessageDialog(null,
                                   "Error importing \"" + file.getName() + "\"\nNo free sample slots", "ex.factory Error", JOptionPane.ERROR_MESSAGE);
                         return false;
                    }
                    
                    common.synth.ElementNode newSample = new app.sample.Sample(document.findSampleBank(), freeSample.getIndex(), frameCount, sampleSizeInBits, fileInfo);
                    
                    // The layer that was just added is taken as the wave's last child. The
                    // sample-link edit uses it together with the new sample's index. Both edits
                    // are redone at once and added to edit, so undo removes them together with the
                    // rest.
                    app.edit.AddWaveLayerEdit layerEdit = new app.edit.AddWaveLayerEdit(newWave, 1);
                    layerEdit.redo();
                    edit.addEdit(layerEdit);
                    
                    wave.WaveLayer layer = (wave.WaveLayer)newWave.getLastChild();
                    app.edit.WaveLayerSampleEdit sampleEdit = new app.edit.WaveLayerSampleEdit(layer, newSample.getIndex(), 1);
                    sampleEdit.redo();
                    edit.addEdit(sampleEdit);
                    
                    // A mono sample takes the wave's 8-character name. Stereo samples keep 6
                    // characters and add "-L" or "-R", so they also stay within 8. For example,
                    // "pianoc4.wav" gives "PIANOC-L" and "PIANOC-R". The left layer is panned to 0
                    // and the right to 127.
                    if(channels == 1) {
                         int sampleNameLength = 8;
                         if(file.getName().lastIndexOf('.') < 8)
                              sampleNameLength = file.getName().lastIndexOf('.');
                         newSample.setText(file.getName().substring(0, sampleNameLength).toUpperCase());
                    } else {
                         // Stereo: left and right samples, panned hard left and right
                         int sampleNameLength = 6;
                         if(file.getName().lastIndexOf('.') < 6)
                              sampleNameLength = file.getName().lastIndexOf('.');
                         if(channel == 0) {
                              newSample.setText(file.getName().substring(0, sampleNameLength).toUpperCase() + "-L");
                              layer.setPan(0);
                         } else {
                              newSample.setText(file.getName().substring(0, sampleNameLength).toUpperCase() + "-R");
                              layer.setPan(127);
                         }
                    }
                    
                    // Copies the new sample over the free slot through an edit that is redone now
                    // and undone with the rest of the compound edit.
                    common.edit.CopyEdit replaceEdit = new common.edit.CopyEdit(newSample, freeSample);
                    replaceEdit.redo();
                    edit.addEdit(replaceEdit);
               }
               
               if(channels == 1) {
                    // For mono files the whole stream is loaded into the sample that layer 0
                    // points to, looked up in the bank again through that layer's sample number.
                    app.sample.Sample sample = document.findSampleBank().getSample(newWave.getLayer(0).getSampleNumber());
                    sample.loadFromAudio(stream, fileInfo);
               } else {
                    app.sample.Sample leftSample = document.findSampleBank().getSample(newWave.getLayer(0).getSampleNumber());
                    app.sample.Sample rightSample = document.findSampleBank().getSample(newWave.getLayer(1).getSampleNumber());
                    int position = 0;
                    // For 16-bit stereo, each frame holds the left sample's two bytes and then the
                    // right's, copied in order. For example, frame bytes a, b, c, d put a and b
                    // into the left sample at 0 and 1, and c and d into the right sample at 0 and
                    // 1; position advances by 2 for each frame.
                    if(sampleSizeInBits == 16) {
                         // Split the interleaved 16 bit frames
                         byte[] frame = new byte[frameSize];
                         for(int offset = 0; offset < frameCount * frameSize; offset += frameSize) {
                              stream.read(frame);
                              leftSample.setByte(position, frame[0]);
                              rightSample.setByte(position, frame[2]);
                              position++;
                              leftSample.setByte(position, frame[1]);
                              rightSample.setByte(position, frame[3]);
                              position++;
                         }
                    } else {
                         // Split two 8 bit frames at a time, converting to signed
                         byte[] frames = new byte[frameSize << 1];
                         // For 8-bit stereo, two frames are read at once as L0 R0 L1 R1. 128 is
                         // subtracted from each byte to turn unsigned values into signed ones.
                         // Each pair is stored in reverse order: L0 goes to bytePosition + 1 and
                         // L1 to bytePosition. For example, L0 = 200 and L1 = 100 store 72 at
                         // index 1 and -28 at index 0.
                         int bytePosition = 0;
                         // With 2-byte frames and frameCount 5, the limit is 8, so the loop runs
                         // for offsets 0 and 4 and covers four frames; the odd fifth frame is
                         // handled next. With frameCount 4, the limit is 6 and the same two passes
                         // cover all four frames.
                         for(int offset = 0; offset < (frameCount - 1) * frameSize; offset += frameSize << 1) {
                              stream.read(frames);
                              leftSample.setByte(bytePosition + 1, (byte)(frames[0] - 128));
                              leftSample.setByte(bytePosition, (byte)(frames[2] - 128));
                              rightSample.setByte(bytePosition + 1, (byte)(frames[1] - 128));
                              rightSample.setByte(bytePosition, (byte)(frames[3] - 128));
                              bytePosition += 2;
                         }
                         // A trailing odd frame is read as two bytes and stored at index
                         // frameCount - 1. For 5 frames that is index 4, just after the four bytes
                         // the loop already filled.
                         if(frameCount % 2 == 1) {
                              stream.read(frames, 0, 2);
                              leftSample.setByte(frameCount - 1, (byte)(frames[0] - 128));
                              rightSample.setByte(frameCount - 1, (byte)(frames[1] - 128));
                         }
                    }
                    // Each channel's sample gets half the stereo frame size: 4 becomes 2 for
                    // 16-bit files, and 2 becomes 1 for 8-bit files. Parameters from the file and
                    // the frame count are then applied to both samples.
                    leftSample.setFrameSize(frameSize / 2);
                    rightSample.setFrameSize(frameSize / 2);
                    leftSample.applyParams(fileInfo, frameCount);
                    rightSample.applyParams(fileInfo, frameCount);
               }
               
               // Only here is the target wave replaced by the new one. Returning true tells the
               // caller that the wave was replaced.
               common.edit.CopyEdit replaceEdit = new common.edit.CopyEdit(newWave, wave);
               replaceEdit.redo();
               edit.addEdit(replaceEdit);
               return true;
          } catch(Exception e) {
               // Any exception is logged and shown in a dialog, and the method returns false.
               // Edits added before the failure stay in edit.
               common.ErrorLog.log("Application Error", e);
               JOptionPane.showMessageDialog(null, "Error importing Wave\n" + e.getLocalizedMessage(), "ex.factory Error",
                         JOptionPane.ERROR_MESSAGE);
               return false;
          }
     }
     
     final boolean canDelete(Object selection, boolean showError) {
          // Deletion is allowed for single items only, never for collections, the root or effect
          // units. showError decides whether refused types get a dialog.
          if(selection instanceof app.codec.Voice ||
             selection instanceof synth.effects.SceneData ||
             selection instanceof app.codec.VoiceElement ||
             selection instanceof app.codec.DrumNote ||
             selection instanceof app.codec.ControllerSet ||
             selection instanceof music.performance.Performance ||
             selection instanceof music.performance.PerformancePart ||
             selection instanceof app.pattern.Pattern ||
             selection instanceof synth.arpeggio.Arpeggio ||
             selection instanceof wave.Wave ||
             selection instanceof wave.WaveLayer ||
             selection instanceof synth.effects.Track ||
             selection instanceof app.keymap.AbstractKeymap ||
             selection instanceof app.sample.Sample) {
               return true;
          }
          showSelectionError(selection, showError, "deletion");
          return false;
     }
     
     final boolean canInsert(Object selection, boolean showError) {
          // Insertion is allowed for almost the same item types as deletion. The difference is
          // that DrumElement is allowed here while plain VoiceElement is not.
          if(selection instanceof app.codec.Voice ||
             selection instanceof synth.effects.SceneData ||
             selection instanceof app.codec.ControllerSet ||
             selection instanceof music.performance.Performance ||
             selection instanceof music.performance.PerformancePart ||
             selection instanceof wave.Wave ||
             selection instanceof wave.WaveLayer ||
             selection instanceof app.sample.Sample ||
             selection instanceof app.pattern.Pattern ||
             selection instanceof synth.arpeggio.Arpeggio ||
             selection instanceof synth.effects.Track ||
             selection instanceof app.keymap.AbstractKeymap ||
             selection instanceof app.codec.DrumNote ||
             selection instanceof app.codec.DrumElement) {
               
               return true;
          }
          showSelectionError(selection, showError, "inserting");
          return false;
     }
     
     final boolean canListReferences(Object selection, boolean showError) {
          // Only voices, patterns, arpeggios, waves and samples can list references. The popup
          // also requires document.hasReferences for the node.
          if(selection instanceof app.codec.Voice ||
             selection instanceof app.pattern.Pattern ||
             selection instanceof synth.arpeggio.Arpeggio ||
             selection instanceof wave.Wave ||
             selection instanceof app.sample.Sample) {
               
               return true;
          }
          showSelectionError(selection, showError, "listing references");
          return false;
     }
     
     @Override
     protected final boolean canEdit(Object selection, boolean showError) {
          // Only a Voice or a Performance may go to or come from the edit buffer. editItem passes
          // true, so the user sees the reason for a refusal.
          if(selection instanceof app.codec.Voice || (selection instanceof music.performance.Performance)) {
               return true;
          }
          showSelectionError(selection, showError, "MIDI edit buffer import/export");
          return false;
     }
     
     final boolean canImportExportMemory(Object selection, boolean showError) {
          // The root qualifies unless the model is VL_LIB. The user-memory node, the voice and
          // performance collections and single voices and performances also qualify.
          if((selection instanceof zalmeRa.ExSynth) && (document.getModel() != common.FileType.VL_LIB) ||
             (selection instanceof app.garvevia.GarveVia) ||
             (selection instanceof app.codec.VoiceCollection) ||
             (selection instanceof music.performance.PerformanceCollection) ||
             (selection instanceof app.codec.Voice) ||
             (selection instanceof music.performance.Performance)) {
               return true;
          }
          
          showSelectionError(selection, showError, "MIDI import/export");
          return false;
     }
          
     final boolean canRemap(Object selection, boolean showError) {
          // Mapping is allowed from the root (outside VL_LIB) down through voice collections,
          // voices and element lists to single drum notes and elements.
          if((selection instanceof zalmeRa.ExSynth) && (document.getModel() != common.FileType.VL_LIB) ||
             (selection instanceof app.codec.VoiceCollection)) {
               return true;
          }
          
          if(selection instanceof app.codec.Voice ||
             selection instanceof app.codec.ElementCollection ||
             selection instanceof app.codec.DrumNote ||
             selection instanceof app.codec.VoiceElement) {
             
               return true;
          }
          showSelectionError(selection, showError, "remapping");
          return false;
     }
     
     private boolean canRename(common.synth.ElementNode selection, boolean showError) {
          // Rename covers named items: voices, performances, patterns, arpeggios, waves, samples
          // and songs.
          if(selection instanceof app.codec.Voice ||
             selection instanceof music.performance.Performance ||
             selection instanceof app.pattern.Pattern ||
             selection instanceof synth.arpeggio.Arpeggio ||
             selection instanceof wave.Wave ||
             selection instanceof app.sample.Sample ||
             selection instanceof music.performance.Performance ||
             selection instanceof app.song.Song) {
               
               return true;
          }
          showSelectionError(selection, showError, "renaming");
          return false;
     }
     
     @Override
     protected final void showDropTarget(DropTargetDragEvent dropEvent, common.synth.ElementNode node, boolean paintDropIndicator) {
          // If this is dragged files, don't bother showing the drop position
          if(dropEvent.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
               return;
          
          // File drags never draw a drop position. Neither does a pointer that has not moved since
          // the last recorded location.
          Point loc = dropEvent.getLocation();
          boolean inSiblings = false;
          boolean showSwapIndicator = false;
          int swapIndex = 0;
          
          // If the mouse did not move, we should not redraw any indicators
          if(loc.equals(common.DragFeedback.getMouseLocation()))
               return;
          
          // Only bother drawing the swap indicator if
          // (1) A valid drop target
          // (2) The drop is a MOVE
          // (3) We are in the SAME document we started dragging from
          if(node != null && dropEvent.getDropAction() == DnDConstants.ACTION_MOVE &&
             common.DragFeedback.isDropTarget(document)) {
               
               // The swap indicator is drawn only for a move onto a real node inside the same
               // document. For a copy, or a drag from elsewhere, only the plain indicator is
               // drawn.
               showSwapIndicator = true;
               
               // When none of the single-item flavours is offered, the selection flavours are
               // checked instead. Their siblings are compared against the parent reported by the
               // first child of the dragged selection.
               if(!(
                 dropEvent.isDataFlavorSupported(app.codec.Voice.flavor) ||
                 dropEvent.isDataFlavorSupported(app.codec.VoiceElement.VOICE_ELEMENT_FLAVOR) ||
                 dropEvent.isDataFlavorSupported(app.codec.DrumNote.DRUM_NOTE_FLAVOR) ||
                 dropEvent.isDataFlavorSupported(app.codec.ControllerSet.controllerSetFlavor) ||
                 dropEvent.isDataFlavorSupported(music.performance.Performance.flavor) ||
                 dropEvent.isDataFlavorSupported(music.performance.PerformancePart.FLAVOR) ||
                 dropEvent.isDataFlavorSupported(synth.arpeggio.Arpeggio.flavor) ||
                 dropEvent.isDataFlavorSupported(app.pattern.Pattern.patternFlavor) ||
                 dropEvent.isDataFlavorSupported(app.keymap.AbstractKeymap.keymapFlavor) ||
                 dropEvent.isDataFlavorSupported(synth.effects.Track.flavor) ||
                 dropEvent.isDataFlavorSupported(synth.effects.SceneData.flavor) ||
                 dropEvent.isDataFlavorSupported(app.sample.Sample.flavor) ||
                 dropEvent.isDataFlavorSupported(wave.Wave.flavor)           ||
                 dropEvent.isDataFlavorSupported(wave.WaveLayer.flavor))) {
                    
                    // Selections can only swap with siblings of their first item
                    if((dropEvent.isDataFlavorSupported(zalmeRa.transfer.VoiceSelection.flavor) ||
                        dropEvent.isDataFlavorSupported(zalmeRa.transfer.ElementSelection.flavor) ||
                        dropEvent.isDataFlavorSupported(zalmeRa.transfer.DrumNoteSelection.flavor) ||
                        dropEvent.isDataFlavorSupported(zalmeRa.transfer.ControllerSetSelection.flavor) ||
                        dropEvent.isDataFlavorSupported(zalmeRa.transfer.PerformanceSelection.flavor) ||
                        dropEvent.isDataFlavorSupported(zalmeRa.transfer.PerformancePartSelection.flavor) ||
                        dropEvent.isDataFlavorSupported(zalmeRa.transfer.ArpeggioSelection.flavor) ||
                        dropEvent.isDataFlavorSupported(zalmeRa.transfer.PatternSelection.flavor) ||
                        dropEvent.isDataFlavorSupported(zalmeRa.transfer.KeymapSelection.flavor) ||
                        dropEvent.isDataFlavorSupported(zalmeRa.transfer.TrackSelection.flavor) ||
                        dropEvent.isDataFlavorSupported(zalmeRa.transfer.SceneSelection.flavor) ||
                        dropEvent.isDataFlavorSupported(zalmeRa.transfer.SampleSelection.flavor) ||
                        dropEvent.isDataFlavorSupported(zalmeRa.transfer.UserSampleSelection.flavor) ||
                        dropEvent.isDataFlavorSupported(zalmeRa.transfer.WaveSelection.flavor) ||
                        dropEvent.isDataFlavorSupported(zalmeRa.transfer.WaveLayerSelection.flavor)) &&
                       node != common.DragFeedback.getTransferData() &&
                       node.getParent() == 
                              ((common.synth.ElementNode)common.DragFeedback.getTransferData()).getChild(0).getParent()) {
                         inSiblings = true;
                         swapIndex = node.getIndex();
                    }
               } else {
                    // Can only swap with nodes in the same parent
                    if(node != common.DragFeedback.getTransferData() &&
                       node.getParent() == ((common.synth.ElementNode)common.DragFeedback.getTransferData()).getParent()) {
                         
                         inSiblings = true;
                         swapIndex = node.getIndex();
                    }
               }
               
          } // Drag action is move
          
          
          // When no sibling match was found, swapIndex stays 0 and inSiblings stays false, so
          // DragFeedback draws no swap position.
          common.DragFeedback.showTreeNodeDropIndicator(loc, this, swapIndex, 
                         paintDropIndicator, inSiblings, showSwapIndicator);
     }
     
     void saveFile(File file, common.FileType currentType, 
                                        common.FileType targetType) 
     {
          common.FileChooserBase fileChooser;
          String path;
          
          // When the name already has the current type's extension, the last four characters are
          // cut off (a dot plus three letters) before the target extension is added. Otherwise the
          // target extension is simply appended. For example, "bank.s1a" loses ".s1a" and then
          // gets the target type's extension.
          if((fileChooser = new common.dialog.ExFileChooser()).isValidExtension(file, currentType)) {
               path = file.getAbsolutePath();
               path = path.substring(0, path.length() - 4) + 
                                        common.FileType.getExtension(targetType);
          } else {
               path = file.getAbsolutePath() + common.FileType.getExtension(targetType);
          }
          file = new File(path);
          
          // The chooser opens on the proposed file in its folder. If the user cancels, nothing is
          // written.
          if(!fileChooser.saveFile(context, 
                                         "Save File", 
                                         file.getParentFile(), 
                                         file, 
                                         targetType, 
                                         "FileSave"))
               return;
          
          file = fileChooser.getFile();
          try {
               // The file the user confirmed is written in the target format. Failures are shown
               // as a dialog and also logged.
               document.writeFile(file, targetType);
          
          } catch(Exception e1) {
               JOptionPane.showMessageDialog(context, "Run Time Error: " + e1.getMessage(), "ex.factory", JOptionPane.ERROR_MESSAGE);
               common.ErrorLog.log("Application Error", e1);
          }
     }
     
     @Override
     public final void fillComboBox(JComboBox comboItem) { 
          // Voice and Performance appear only when the document has those banks. Wave and Sample
          // need S1A or S1M, Pattern needs S1A or S1P, Arpeggio needs S1A or S1R, and Keymap needs
          // S1A alone. An S1A document with both banks therefore lists all seven choices.
          if(document.hasVoiceBank())
               comboItem.addItem(new common.ChoiceItem("Voice", 0, 1, 256));
          if(document.hasPerformanceBank())
               comboItem.addItem(new common.ChoiceItem("Performance", 1, 1, 128));
          if(document.getModel() == common.FileType.S1A || 
             document.getModel() == common.FileType.S1M) {
               comboItem.addItem(new common.ChoiceItem("Wave", 2, 1, 1024));
          }
          if(document.getModel() == common.FileType.S1A || 
             document.getModel() == common.FileType.S1M) {
               comboItem.addItem(new common.ChoiceItem("Sample", 3, 1, 1024));
          }
          if(document.getModel() == common.FileType.S1A || 
             document.getModel() == common.FileType.S1P) {
               comboItem.addItem(new common.ChoiceItem("Pattern", 4, 1, 50));
          
          }
          if(document.getModel() == common.FileType.S1A || 
             document.getModel() == common.FileType.S1R) {
               comboItem.addItem(new common.ChoiceItem("Arpeggio", 5, 1, 50));
          
          }
          if(document.getModel() == common.FileType.S1A) {
               comboItem.addItem(new common.ChoiceItem("Keymap", 6, 1, 128));
          }
     }
     
     // Updates the references to the sorted items of the collection
     void addReferenceEdits(common.edit.SortCommand fileOperation, common.synth.ElementNode parent, common.edit.NamedCompoundEdit edit) {
          // Each collection type has its own helper that adds the sort's effect on references to
          // edit. The tests are separate ifs, but a parent matches at most one of these collection
          // types. Other parents add no edits.
          if(parent instanceof app.codec.VoiceCollection) {
               zalmeRa.edit.VoiceEdits.sortVoices(document, fileOperation.getNodes(), parent.getChildArray(), edit);
          }
          if(parent instanceof wave.WaveBank) {
               zalmeRa.edit.WaveEditor.sortWaves(document, fileOperation.getNodes(), parent.getChildArray(), edit);
          }
          if(parent instanceof app.sample.SampleCollection) {
               zalmeRa.edit.SampleTransfer.addSortEdits(document, fileOperation.getNodes(), parent.getChildArray(), edit);
          }
          if(parent instanceof synth.arpeggio.ArpeggioCollection) {
               zalmeRa.edit.ArpeggioEdits.sortArpeggios(document, fileOperation.getNodes(), parent.getChildArray(), edit);
          }
          if(parent instanceof app.pattern.PatternCollection) {
               zalmeRa.edit.PatternEditHelper.addSortEdit(document, fileOperation.getNodes(), parent.getChildArray(), edit);
          }
     }
     
     @Override
     public final void setSelectionMode(common.synth.midi.PortSelection selectionMode) {
          // Opens a MIDI router dialog on the main frame for the given mode. The tree's own state
          // is not changed.
          MidiRouterDialog dialog;
          
          (dialog = new MidiRouterDialog()).show(context.getMainFrame(), selectionMode);
     }
}
