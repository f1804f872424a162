/*
 * Builds undoable edits for dropping or pasting voices, voice selections and voice effect units
 * into a synth document, and decides whether a drop target accepts the item currently being
 * dragged. Each paste handler reads the dragged object from DragFeedback, picks a branch by the
 * first flavor the Transferable supports, collects child edits in a NamedCompoundEdit, then ends
 * the group and posts it to the UndoableEditSupport. When voices come from another document, the
 * arpeggio, wave-link and sample data for the pasted slots is copied as well, using a boolean
 * table of slots. A move inside one document instead remaps the performance parts through a
 * PartMapEdit. Each child edit is redone before it is added to its group, so the change is already
 * applied when the group is posted.
 */
package zalmeRa.edit;

import app.codec.ControllerUnit;
import app.codec.DrumVoice;
import app.codec.VoiceEffects;
import app.codec.ElementCollection;
import app.codec.FdspEffectUnit;
import app.codec.AnPolyAwmVoice;
import app.codec.AnLayerAwmVoice;
import app.codec.AnFdspVoice;
import app.codec.FdspVoice;
import app.codec.VlAwmVoice;
import app.codec.ReverbUnit;
import app.codec.Voice;
import app.codec.VoiceChorus;
import app.codec.VoiceCollection;

import music.performance.PerformanceChorusUnit;
import music.performance.EffectsUnits;
import music.performance.Performance;
import music.performance.PerformanceCollection;
import music.performance.PerformancePart;
import music.performance.PerformanceParts;
import music.performance.PerformanceReverbUnit;

import app.presets.PresetVoice;
import app.presets.VoiceNames;

import synth.effects.ArpeggiatorUnit;
import synth.effects.InsertEffect1Unit;
import synth.effects.InsertEffect2Unit;
import synth.effects.SceneCollection;

import app.edit.DuplicateEdit;
import app.edit.ElementSwapEdit;
import app.edit.PartMapEdit;

import app.edit2.PerformanceCopier;
import app.edit2.VoiceEntry;

import common.DragFeedback;
import common.FileType;
import common.SynthChildWindow;

import common.synth.ElementNode;
import common.synth.MultiItemNode;
import common.synth.SynthProperties;

import common.edit.CopyEdit;
import common.edit.NamedCompoundEdit;
import common.edit.SynthUndoableEdit;

import zalmeRa.ExSynth;

import zalmeRa.transfer.DatabaseVoiceSelection;
import zalmeRa.transfer.PerformancePartSelection;
import zalmeRa.transfer.PerformanceSelection;
import zalmeRa.transfer.VoiceSelection;

import java.awt.datatransfer.Transferable;

import javax.swing.undo.UndoableEditSupport;

/**
 * Has no fields and every method is static. Drag data and the current drop target are read from
 * DragFeedback, so a handler sees whatever drag DragFeedback currently holds.
 */
public class VoiceEdits extends PasteHelper
{
   /**
    * Records where one part's voice lands in the chip document. A part whose mode is above 1 names
    * a preset voice through getVoiceAt with mode minus 2 and the part's bank; for example, mode 3
    * looks up getVoiceAt(1, bank). If the chip already has a voice with the same text, table maps
    * the preset index straight to that chip index. Otherwise the voice is queued in select and
    * inverseMap records its position there, which initVoices later turns into a chip index.
    */
   private static void copyVoiceMapping (ExSynth presets, 
                                                   ExSynth chip,
                                                   VoiceSelection select,
                                                   PerformancePart part,
                                                   int [] table,
                                                   int [] inverseMap)
   {
      ElementNode voice = null;
      
      // Modes 0 and 1 leave voice null, so such parts add nothing to either map.
      if (part instanceof PerformancePart && 
          part.getMode () > 1)
         voice = ((ExSynth) presets).
                     getVoiceBank ().getVoiceAt (
                                      part.getMode ()-2, part.getBank ());
      
      if (voice == null) 
         return;
      
      ElementNode found;
      
      // The match is by voice text, not by index, so a same-named voice at a different chip slot
      // counts as already present.
      if ((found = 
         (Voice) ((ExSynth) chip).getVoiceBank ().findChild (
                  voice.getText ())) != null)
      {
         table [voice.getIndex ()] = found.getIndex ();
      }
      else
      {
         // The name check stops a voice that several parts use from being queued twice; inverseMap
         // is still written for each such part, always with the same position.
         if (select.findChild (voice.getText ()) == null)
            select.addChild (voice);
         
         // This is a position inside the selection, not a chip slot, until initVoices adds the
         // base index.
         inverseMap [voice.getIndex ()] = select.indexOfName (voice.getText ());
      }
   }
   
   /**
    * Runs copyVoiceMapping for every part in child order. The two arrays are shared across calls,
    * so all parts together fill one map and one queue of missing voices.
    */
   private static void copyVoiceMappings (ExSynth presets, 
                                                    ExSynth chip,
                                                    VoiceSelection select,
                                                    PerformanceParts parts,
                                                    int [] table,
                                                    int [] inverseMap)
   {
      // Each child is cast to PerformancePart, so the container must hold only parts.
      for (int i = 0; i < parts.getChildCount (); i++)
         copyVoiceMapping (presets, chip, select, 
                           (PerformancePart) parts.getChild (i), 
                           table, inverseMap);
   }
   
   /**
    * Places the queued voices in the chip bank starting at the slot of the voice named "Init
    * Voice", which findByName searches with the selection size and 0 as its extra arguments. Each
    * queued position is then shifted by that slot index to give the final chip index; for example,
    * with "Init Voice" at 40, queue positions 0 and 1 become 40 and 41. Returns false and pastes
    * nothing when no such voice is found.
    */
   private static boolean initVoices (NamedCompoundEdit group,
                                      ExSynth synth,
                                      VoiceSelection select,
                                      int [] table,
                                      int [] inverseMap)
   {
      int count = select.getChildCount ();
      
      Voice voice;
      
      if ((voice = (Voice) findByName (
                              synth.getVoiceBank (), 
                              count, 0, "Init Voice")) != null)
      {
         // Uses action 1, the same value the paste handlers force when no drag is in progress, so
         // the paste goes through as a copy rather than a move.
         pasteVoices (1, select, voice, group);

         // Entries still at -1 belong to preset voices that were never queued; they keep whatever
         // table already holds from a name match.
         for (int i = 0; i < inverseMap.length; i++)
            if (inverseMap [i] != -1)
               table [i] = inverseMap [i] + voice.getIndex ();

         return true;
      }
      else
      {
         return false;
      }
   }
   
   /**
    * Called when whole performances are copied between documents. It gathers every voice used by
    * the parts of the given performance or performances, maps those the chip already has by name,
    * and places the missing ones after "Init Voice". It returns false when the copy option is off
    * or the missing voices cannot be placed; otherwise it applies the part remapping and returns
    * true.
    */
   public static boolean pasteSynth (NamedCompoundEdit group,
                                     ExSynth presets,
                                     ExSynth chip,
                                     ElementNode modules,
                                     boolean [] table)
   {
      assert (modules instanceof Performance ||
              modules instanceof PerformanceSelection ||
              modules instanceof PerformanceCollection);

      // With the option off, no voices are copied and no remapping edit is added.
      if (!SynthProperties.copyUserVoicesWithPerformance) 
         return false;  // exit unless option is set
      
      VoiceSelection voices = 
         new VoiceSelection (presets.getVoiceBank ());
      
      // Both arrays have 256 entries, so every voice index used as a key in copyVoiceMapping must
      // be below 256 or the write throws.
      int [] map = newUnmappedArray (256);
      int [] inverse = newUnmappedArray (256);
      
      // A single Performance is handled directly; a selection or collection has Performance
      // children, each of which is cast and walked.
      if (modules instanceof Performance)
      {
         ElementNode node = modules;
      
         copyVoiceMappings (presets, chip, voices, 
                            ((Performance) node).getParts (), 
                            map, inverse);
      }
      else
      {
         for (int i = 0; i < modules.getChildCount (); i++)
         {
            ElementNode node = modules.getChild (i);
         
            copyVoiceMappings (presets, chip, voices, 
                               ((Performance) node).getParts (), 
                               map, inverse);
         }
      }
      
      // Because of the short-circuit, initVoices runs only when some voice is missing; if every
      // voice matched by name, the map from those matches alone is applied.
      if (voices.getChildCount () != 0 &&
          !initVoices (group, chip, voices, map, inverse))
      {
         return false;
      }
      else
      {
         // The boolean table is passed to the PartMapEdit unchanged, together with the filled map.
         copyPerformances (group, chip, map, table);
         return true;
      }
   }
   
   /**
    * Same flow as pasteSynth, but for performance parts rather than whole performances. It gathers
    * the voices used by one part or by every part in a selection or parts container, places the
    * missing ones after "Init Voice" and applies the part remapping. It returns false when the
    * option is off or "Init Voice" is missing.
    */
   public static boolean pasteVoice (NamedCompoundEdit group,
                                     ExSynth presets,
                                     ExSynth chip,
                                     ElementNode modules,
                                     boolean [] table)
   {
      assert (modules instanceof PerformancePart ||
              modules instanceof PerformancePartSelection ||
              modules instanceof PerformanceParts);

      if (!SynthProperties.copyUserVoicesWithPerformance)
         return false;  // exit unless option is set
      
      VoiceSelection voices =  
         new VoiceSelection (presets.getVoiceBank ());

      int [] map = newUnmappedArray (256);
      int [] inverse = newUnmappedArray (256);
      
      // A single part is mapped directly; the other accepted types are walked child by child, and
      // each child is cast to PerformancePart.
      if (modules instanceof PerformancePart)
      {
         copyVoiceMapping (presets, chip, voices, 
                           (PerformancePart) modules, 
                           map, inverse);
      }
      else
      {
         for (int i = 0; i < modules.getChildCount (); i++)
            copyVoiceMapping (presets, chip, voices, 
                              (PerformancePart) modules.getChild (i), 
                              map, inverse);
      }
      
      if (voices.getChildCount () != 0 &&
          !initVoices (group, chip, voices, map, inverse))
      {
         return false;
      }
      else
      {
         copyPerformances (group, chip, map, table);
         return true;
      }
   }
   
   /**
    * For each child of modules, builds a new voice object of the class chosen by action, at the
    * child's index under the same parent. It then applies a CopyEdit between the new object and
    * the child. Every CopyEdit is redone at once and added to group, so all children are converted
    * within one compound edit.
    */
   public static void addVoiceEdits (MultiItemNode modules,
                                     int action,
                                     NamedCompoundEdit group)
   {
      ElementNode container = modules.getParent ();
      
      for (int i = 0; i < modules.getChildCount (); i++)
      {
         Voice node = null;
         
         switch (action)
         {
            case 0:
               // Taking the index from the child makes the new voice occupy the same slot as the
               // voice it is built from.
               node = new Voice (container, 
                                 modules.getChild (i).getIndex ());
               break;
            case 1:
               node = new VlAwmVoice (
                                 container, 
                                 modules.getChild (i).getIndex ());
               break;
            case 2:
               node = new FdspVoice (
                                 container, 
                                 modules.getChild (i).getIndex ());
               break;
            case 3:
               node = new AnPolyAwmVoice (container, 
                                 modules.getChild (i).getIndex ());
               break;
            case 4:
               node = new AnLayerAwmVoice (container, 
                                 modules.getChild (i).getIndex ());
               break;
            case 5:
               node = new AnFdspVoice (container, 
                                 modules.getChild (i).getIndex ());
               break;
            case 6:
               node = new DrumVoice (container, 
                                 modules.getChild (i).getIndex ());
               break;
            default:
               break;
         }
      
         // The edit is built from the new node and the original child; redo applies it before it
         // is added to the group.
         SynthUndoableEdit child = 
            new CopyEdit (node, modules.getChild (i));

         ((CopyEdit) child).redo ();
         group.addEdit (child);
      }
   }
   
   /**
    * Handles a drop or paste onto a single voice. The branches are tested in order and only the
    * first supported flavor is used, so a Transferable offering several flavors is treated as a
    * Voice or a VoiceSelection before any effect-unit flavor. Voice-level transfers ask
    * confirmReplace first and add nothing if the user declines. Effect units go to the matching
    * unit of the target voice.
    */
   public static void pasteVoiceEdit (SynthChildWindow frame,
                                      ExSynth source,
                                      int action,
                                      Transferable transferable,
                                      Voice parent,
                                      UndoableEditSupport support)
   {
      // Registers the target and source with DragFeedback before any transfer data is read or any
      // drop-target check is made below.
      DragFeedback.setDropListener (parent, source);    
      
      ElementNode transfer;
           
      // The undo label is built from the incoming action, before that action may be replaced on
      // the next lines.
      String message = describeAction (action) + 
                       ((ElementNode) DragFeedback.getTransferData ()).getTitle ();          

      // Outside a drag the action is forced to 1, so the action-2 move handling in
      // pasteSingleVoice and pasteVoices only runs for real drags.
      if (!DragFeedback.isDragging ())
         action = 1;
      
      NamedCompoundEdit group = 
         new NamedCompoundEdit (message);

      if (transferable.isDataFlavorSupported (Voice.flavor))
      {
         transfer = (Voice) DragFeedback.getTransferData ();
         
         // The replacement check looks at the source document's voice bank together with the
         // incoming voice.
         if (confirmReplace (
                  frame,source.getVoiceBank (), transfer))
         {
            pasteSingleVoice (action, transfer,
                              parent, group);
         }
      }
      else if (transferable.isDataFlavorSupported (
                              VoiceSelection.flavor))
      {
         transfer = (VoiceSelection) DragFeedback.getTransferData ();
         
         if (confirmReplace (
                  frame,source.getVoiceBank (), transfer))
         {
            pasteVoices (action, 
                         (VoiceSelection) transfer, parent, group);
         }
      }
      else if (transferable.isDataFlavorSupported (ArpeggiatorUnit.arpeggioFlavor))
      {
         // An arpeggiator unit is relocated into the target voice's arpeggiator.
         ArpeggioEdits.relocateArpeggio (action,
                                 (ArpeggiatorUnit) DragFeedback.getTransferData (),
                                 parent.getArpeggiator (), group);
      }
      else if (transferable.isDataFlavorSupported (
         ElementCollection.elementFlavor))
      {
         // Element collections are inserted into the target voice's element list.
         ElementPasteHandler.insertGroupEdit (action,
                          (ElementCollection) DragFeedback.getTransferData (),
                          parent.getElements (), group);
      }         
      else if (transferable.isDataFlavorSupported (
         ControllerUnit.controllerUnitFlavor))
      {
         // Controller units go to the target voice's modulation node.
         ControllerPaste.addControllerEdit (action,
                          (ControllerUnit) DragFeedback.getTransferData (),
                          parent.getModulation (), group);
      }         
      else if (transferable.isDataFlavorSupported (
         VoiceEffects.effectsFlavor))
      {
         applyItemEdit (action,
                        (VoiceEffects) DragFeedback.getTransferData (),
                        parent.getEffects (), group);
      }         
      else if (transferable.isDataFlavorSupported (
         ReverbUnit.reverbFlavor))
      {
         applyItemEdit (action,
                              (ReverbUnit) DragFeedback.getTransferData (),
                              (ReverbUnit) parent.getReverb (),
                              group);
      }         
      else if (transferable.isDataFlavorSupported (
         VoiceChorus.flavor))
      {
         applyItemEdit (action,
                              (VoiceChorus) DragFeedback.getTransferData (),
                              (VoiceChorus) parent.getChorus (),
                              group);
      }         
      else if (transferable.isDataFlavorSupported (
         InsertEffect1Unit.insertFlavor))
      {
         applyItemEdit (action,
                        (InsertEffect1Unit) DragFeedback.getTransferData (),
                        parent.getInsertEffect1 (), group);
      }         
      else if (transferable.isDataFlavorSupported (
         InsertEffect2Unit.insertFlavor))
      {
         applyItemEdit (action,
                        (InsertEffect2Unit) DragFeedback.getTransferData (),
                        parent.getInsertEffect2 (), group);
      }         
      else if (transferable.isDataFlavorSupported (
         FdspEffectUnit.flavor))
      {
         applyItemEdit (action,
                        (FdspEffectUnit) DragFeedback.getTransferData (),
                        parent.getDsp (), group);
      }                
      else if (transferable.isDataFlavorSupported
         (EffectsUnits.flavor))
      {
         // A performance effects block carries both a reverb and a chorus; each is read from the
         // same transfer object and cast to its performance type.
         PerformanceReverbUnit reverb = 
            (PerformanceReverbUnit) ((EffectsUnits) DragFeedback.getTransferData ()).getReverb ();
         
         PerformanceChorusUnit chorus = 
            (PerformanceChorusUnit) ((EffectsUnits) DragFeedback.getTransferData ()).getChorus ();
         
         // Reverb is pasted first, then chorus, both into the same group, so one undo reverts
         // both.
         pasteGroup (action, reverb,
                      (ReverbUnit) parent.getReverb (), group);
         pasteConnection (action, chorus,
                          (VoiceChorus) parent.getChorus (), group);
      }            
      else if (transferable.isDataFlavorSupported (PerformanceReverbUnit.flavor))
      {
         pasteGroup (action, 
                      (PerformanceReverbUnit) DragFeedback.getTransferData (),
                      (ReverbUnit) parent.getReverb (), group);
      }            
      else if (transferable.isDataFlavorSupported (PerformanceChorusUnit.flavor))
      {
         pasteConnection (action, 
                          (PerformanceChorusUnit) DragFeedback.getTransferData (),
                          (VoiceChorus) parent.getChorus (), group);
      }            
      else if (transferable.isDataFlavorSupported (SceneCollection.flavor))
      {
         // Scene collections are applied to the target voice's scenes.
         ScenePaste.applyScene (action,
                     (SceneCollection) DragFeedback.getTransferData (),
                     parent.getScenes (), group); 
      }            
      else if (transferable.isDataFlavorSupported (VoiceEntry.voiceFlavor))
      {
         // Database voice entries are confirmed like ordinary voices and then handed to
         // PerformanceCopier instead of applyItemEdit.
         transfer = (VoiceEntry) DragFeedback.getTransferData ();

         if (confirmReplace (
                 frame,source.getVoiceBank (), transfer))
         {
            PerformanceCopier.applyPerformanceEdit (
               action,
               (VoiceEntry) transfer,
               parent, group);
         }
      }            
      else if (transferable.isDataFlavorSupported (DatabaseVoiceSelection.flavor))
      {
         transfer = (DatabaseVoiceSelection) DragFeedback.getTransferData ();
         
         if (confirmReplace (
            frame, source.getVoiceBank (), transfer))
         {
            PerformanceCopier.applyPerformanceEdit (
                  action,
                  (DatabaseVoiceSelection) transfer,
                  parent, group);
         }
      }
            
      // The group is always ended, but it is posted only when isSignificant reports true.
      group.end ();
      
      if (group.isSignificant ())
      {
         support.postEdit (group);
      }
   }
   
   /**
    * Handles a drop onto a chorus unit. A voice chorus is applied directly; a performance chorus
    * goes through pasteConnection, which converts it for a copy. For any other flavor the group is
    * neither ended nor posted.
    */
   public static void pasteModuleEdit (ExSynth source,
                                       int action,
                                       Transferable transferable,
                                       VoiceChorus parent,
                                       UndoableEditSupport support)
   {
      DragFeedback.setDropListener (parent, source);    
      
      String message = describeAction (action) + 
                       ((ElementNode) DragFeedback.getTransferData ()).getTitle ();
      
      if (!DragFeedback.isDragging ())
         action = 1;
      
      NamedCompoundEdit group = 
         new NamedCompoundEdit (message);

      // The target is already the chorus itself, so no voice-level lookup is needed.
      if (transferable.isDataFlavorSupported (VoiceChorus.flavor))
      {
         applyItemEdit (action,
                        (VoiceChorus) DragFeedback.getTransferData (),
                        (VoiceChorus) parent, group);
         group.end ();
         support.postEdit (group);
      }         
      else if (transferable.isDataFlavorSupported (PerformanceChorusUnit.flavor))
      {
         pasteConnection (action, 
                          (PerformanceChorusUnit) DragFeedback.getTransferData (),
                          (VoiceChorus) parent, group);
         group.end ();
         support.postEdit (group);
      }            
   }
   
   /**
    * Handles dropping a whole voice collection. The copy goes into source's voice bank; parent is
    * used only to register the drop with DragFeedback. The label is fixed to " all Voices" after
    * the action text.
    */
   public static void pasteAllVoicesEdit (ExSynth source,
                                          int action,
                                          Transferable transferable,
                                          VoiceCollection parent,
                                          UndoableEditSupport support)
   {
      DragFeedback.setDropListener (parent, source);    
      
      String message = describeAction (action) + 
                       " all Voices";

      if (!DragFeedback.isDragging ())
         action = 1;
      
      // Only a VoiceCollection flavor does anything; otherwise no group is created.
      if (transferable.isDataFlavorSupported (VoiceCollection.flavor))
      {
         NamedCompoundEdit group = 
            new NamedCompoundEdit (message);
         
         copyAllVoices (action, 
                        (VoiceCollection) DragFeedback.getTransferData (),
                        source.getVoiceBank (), group);
         group.end ();
         support.postEdit (group);
      }         
   }
   
   /**
    * Handles a drop onto a voice's effects container. It uses the same flavor order as
    * pasteVoiceEdit but without the voice-level flavors, and it reaches the sub-units through the
    * container's own getters.
    */
   public static void pasteRouteEdit (ExSynth source,
                                      int action,
                                      Transferable transferable,
                                      VoiceEffects parent,
                                      UndoableEditSupport support)
   {
      DragFeedback.setDropListener (parent, source);    
      
      String message = describeAction (action) + 
                       ((ElementNode) DragFeedback.getTransferData ()).getTitle ();
      
      if (!DragFeedback.isDragging ())
         action = 1;
      
      NamedCompoundEdit group = 
         new NamedCompoundEdit (message);

      // Dropping a whole effects container replaces the target container in one applyItemEdit.
      if (transferable.isDataFlavorSupported (VoiceEffects.effectsFlavor))
      {
         applyItemEdit (action,
                        (VoiceEffects) DragFeedback.getTransferData (),
                        parent, group);
      }         
      else if (transferable.isDataFlavorSupported (ReverbUnit.reverbFlavor))
      {
         applyItemEdit (action,
                              (ReverbUnit) DragFeedback.getTransferData (),
                              (ReverbUnit) parent.getReverb (),
                              group);
      }         
      else if (transferable.isDataFlavorSupported (VoiceChorus.flavor))
      {
         applyItemEdit (action,
                              (VoiceChorus) DragFeedback.getTransferData (),
                              (VoiceChorus) parent.getChorus (),
                              group);
      }         
      else if (transferable.isDataFlavorSupported (InsertEffect1Unit.insertFlavor))
      {
         applyItemEdit (action,
                        (InsertEffect1Unit) DragFeedback.getTransferData (),
                        parent.getFirstEffect (), group);
      }         
      else if (transferable.isDataFlavorSupported (InsertEffect2Unit.insertFlavor))
      {
         applyItemEdit (action,
                        (InsertEffect2Unit) DragFeedback.getTransferData (),
                        parent.getSecondEffect (), group);
      }         
      else if (transferable.isDataFlavorSupported (FdspEffectUnit.flavor))
      {
         applyItemEdit (action,
                        (FdspEffectUnit) DragFeedback.getTransferData (), 
                        parent.getDspUnit (), group);
      }                  
      else if (transferable.isDataFlavorSupported
                (EffectsUnits.flavor))
      {
         // As in pasteVoiceEdit, both halves of a performance effects block are pasted into one
         // group, reverb before chorus.
         pasteGroup (action,
                     (PerformanceReverbUnit) ((EffectsUnits)
                       DragFeedback.getTransferData ()).getReverb (),
                     (ReverbUnit) parent.getReverb (), group);
         pasteConnection (action,
                     (PerformanceChorusUnit) ((EffectsUnits)
                       DragFeedback.getTransferData ()).getChorus (),
                     (VoiceChorus) parent.getChorus (), group);
      }            
      else if (transferable.isDataFlavorSupported (PerformanceReverbUnit.flavor))
      {
         pasteGroup (action,
                     (PerformanceReverbUnit) DragFeedback.getTransferData (), 
                     (ReverbUnit) parent.getReverb (), group);
      }            
      else if (transferable.isDataFlavorSupported (PerformanceChorusUnit.flavor))
      {
         pasteConnection (action,
                          (PerformanceChorusUnit) DragFeedback.getTransferData (),
                          (VoiceChorus) parent.getChorus (), group);
      }            
      // Posted only when isSignificant reports true, so a drop whose flavor matched no branch
      // leaves no undo entry.
      group.end ();
      
      if (group.isSignificant ())
      {
         support.postEdit (group);
      }
   }
   
   /**
    * Handles a drop onto an FDSP unit. Only the same unit type is accepted; any other flavor
    * leaves the group unended and unposted.
    */
   public static void pasteFdspEdit (ExSynth source,
                                     int action,
                                     Transferable transferable,
                                     FdspEffectUnit parent,
                                     UndoableEditSupport support)
   {
      DragFeedback.setDropListener (parent, source);    
      
      String message = describeAction (action) + 
                       ((ElementNode) DragFeedback.getTransferData ()).getTitle ();
      
      if (!DragFeedback.isDragging ())
         action = 1;
      
      NamedCompoundEdit group = 
         new NamedCompoundEdit (message);

      if (transferable.isDataFlavorSupported (FdspEffectUnit.flavor))
      {
         applyItemEdit (action,
                        (FdspEffectUnit) DragFeedback.getTransferData (),
                        parent, group);
         group.end ();
         support.postEdit (group);
      }                  
   }
   
   /**
    * Handles a drop onto insert effect 1. Only the insert-1 flavor is accepted, with the same
    * end-and-post steps as the other single-unit handlers.
    */
   public static void pasteInsert1Edit (ExSynth source,
                                        int action,
                                        Transferable transferable,
                                        InsertEffect1Unit parent,
                                        UndoableEditSupport support)
   {
      DragFeedback.setDropListener (parent, source);    
      
      String message = describeAction (action) + 
                       ((ElementNode) DragFeedback.getTransferData ()).getTitle ();
      
      if (!DragFeedback.isDragging ())
         action = 1;
      
      NamedCompoundEdit group = 
         new NamedCompoundEdit (message);

      if (transferable.isDataFlavorSupported (InsertEffect1Unit.insertFlavor))
      {
         applyItemEdit (action,
                        (InsertEffect1Unit) DragFeedback.getTransferData (),
                        parent, group);
         group.end ();
         support.postEdit (group);
      }         
   }
   
   /**
    * Handles a drop onto insert effect 2. Only the insert-2 flavor is accepted.
    */
   public static void pasteInsert2Edit (ExSynth source,
                                        int action,
                                        Transferable transferable,
                                        InsertEffect2Unit parent,
                                        UndoableEditSupport support)
   {
      DragFeedback.setDropListener (parent, source);    
      
      String message = describeAction (action) + 
                       ((ElementNode) DragFeedback.getTransferData ()).getTitle ();
      
      if (!DragFeedback.isDragging ())
         action = 1;
      
      NamedCompoundEdit group = 
         new NamedCompoundEdit (message);

      if (transferable.isDataFlavorSupported (InsertEffect2Unit.insertFlavor))
      {
         applyItemEdit (action,
                        (InsertEffect2Unit) DragFeedback.getTransferData (),
                        parent, group);
         group.end ();
         support.postEdit (group);
      }         
   }
   
   /**
    * Handles a drop onto a reverb unit. A voice reverb is applied directly, while a performance
    * reverb goes through pasteGroup.
    */
   public static void pasteReverbEdit (ExSynth source,
                                       int action,
                                       Transferable transferable,
                                       ReverbUnit parent,
                                       UndoableEditSupport support)
   {
      DragFeedback.setDropListener (parent, source);    
      
      String message = describeAction (action) + 
                       ((ElementNode) DragFeedback.getTransferData ()).getTitle ();
      
      if (!DragFeedback.isDragging ())
         action = 1;
      
      NamedCompoundEdit group = 
         new NamedCompoundEdit (message);

      if (transferable.isDataFlavorSupported (ReverbUnit.reverbFlavor))
      {
         applyItemEdit (action,
                        (ReverbUnit) DragFeedback.getTransferData (),
                        parent, group);
         group.end ();
         support.postEdit (group);
      }         
      else if (transferable.isDataFlavorSupported (PerformanceReverbUnit.flavor))
      {
         pasteGroup (action,
                     (PerformanceReverbUnit) DragFeedback.getTransferData (), 
                     parent, group);
         group.end ();
         support.postEdit (group);
      }            
   }
   
   /**
    * Accepts an FDSP unit drop only onto a different voice whose kind is 2 or 5. The dragged
    * unit's voice is its grandparent, because the unit sits under the effects container, which
    * sits under the voice. The target is resolved to its owning voice from a unit (grandparent),
    * an effects container (parent) or the voice itself; any other target is refused.
    */
   public static boolean canPasteFdspUnit (ElementNode target)
   {
      Voice osc = (Voice)
         ((FdspEffectUnit)
            DragFeedback.getTransferData ()).
               getParent ().getParent ();
      
      Voice drop;
      
      if (target instanceof FdspEffectUnit)
         drop = (Voice)
             ((FdspEffectUnit) target).
                getParent ().getParent ();
      else if (target instanceof VoiceEffects)
         drop = (Voice)
            ((VoiceEffects) target).getParent ();
      else if (target instanceof Voice)
         drop = (Voice) target;
      else
         return false;
      
      // Dropping onto the voice the unit came from is refused.
      if (drop == osc)
         return false;
      
      // Only kinds 2 and 5 are accepted; every other voice kind is refused.
      if (drop.getKind () == 2 ||
          drop.getKind () == 5)
      {
         return true;
      }
      
      return false;
   }
   
   /**
    * Decides whether a preset voice may go onto a performance part. Moves (action 2) are refused.
    * When the preset's voice type is 1 to 5, the drop is refused if another part already holds a
    * voice whose count is 1 to 5, or if more than one part is enabled. Example: type 2, part 3 has
    * count 1, target is part 5, so check3 fails and the drop is refused; if the target were part 3
    * with only one part enabled, it would be accepted. Presets of any other type always pass.
    */
   public static boolean canPastePresetVoice (ExSynth source,
                                              ElementNode target1,
                                              int action)
   {
      if (target1 instanceof PerformancePart)
      {
         // The part sits under a parts container, which sits under the performance, so the
         // performance is the part's grandparent.
         Performance part =
            (Performance)
            ((PerformancePart) target1).
               getParent ().getParent ();
                            
         PresetVoice node = 
            (PresetVoice) DragFeedback.getTransferData ();
         
         if (action == 2)
            return false;

         int bank = VoiceNames.getVoiceType (node.getNumber (), 
                                            node.getBank ());
                                    
         PerformancePart target = 
            (PerformancePart) target1;

         boolean singleKeyFound = false;
         boolean check1 = false;
         int index = -1;
         
         // These five comparisons are the same as testing 1 <= bank <= 5.
         if (bank == 3 ||
             bank == 4 ||
             bank == 5 ||
             bank == 1 ||
             bank == 2)
         {
            check1 = true;
         }
         
         // Always scans exactly 16 parts through getPart, whatever the parts container holds.
         for (int i = 0; i < 16; i++)
         {
            int k;
            
            if ((k = part.getPart (i).getVoiceCount (
               source.getVoiceBank ())) == 3 ||
                  k == 4 ||
                  k == 5 ||
                  k == 1 ||
                  k == 2)
            {
               // If several parts match, index keeps the last one, so check3 compares the target
               // only against the highest matching part.
               singleKeyFound = true;
               index = i;
            }
         }
         
         boolean check3 = true;
         
         if (check1 && singleKeyFound && index != target.getIndex ())
            check3 = false;
         
         boolean check2 = true;
            
         // countEnabled is counted over the performance's whole parts container, so the target
         // part itself counts when it is enabled.
         if (check1 &&
             part.getParts ().countEnabled () > 1)
         {
            check2 = false;
         }
         
         return check3 && check2;
      }
      
      return false;
   }

   /**
    * Accepts a voice chorus drop onto any voice other than its own, resolved from a chorus
    * (grandparent), an effects container (parent) or a voice. Performance-level targets (effects
    * block, performance chorus, performance) are accepted at once, without comparing voices.
    */
   public static boolean canPasteChorus (ElementNode target)
   {
      Voice osc = (Voice)
         ((VoiceChorus)
            DragFeedback.getTransferData ()).
               getParent ().getParent ();

      Voice drop;

      if (target instanceof VoiceChorus)
         drop = (Voice)
             ((VoiceChorus) target).
                getParent ().getParent ();
      else if (target instanceof VoiceEffects)
         drop = (Voice)
            ((VoiceEffects) target).getParent ();
      else if (target instanceof Voice)
         drop = (Voice) target;
      else if (target instanceof EffectsUnits ||
               target instanceof PerformanceChorusUnit ||
               target instanceof Performance)
         return true;
      else
         return false;
          
      if (drop != osc)
         return true;

      return false;
   }
   
   /**
    * Voice drops are allowed only onto a Voice; the check is delegated to canPasteAt with the
    * dragged selection and the current size of the source voice bank.
    */
   public static boolean canDropVoice (ExSynth source,
                                       ElementNode target,
                                       int action)
   {
      if (target instanceof Voice)
      {
         // The transfer data is cast to VoiceSelection, so this check is for selection drags only.
         VoiceSelection transfer = (VoiceSelection) DragFeedback.getTransferData ();

         return canPasteAt (source, transfer, target,  
            source.getVoiceBank ().getChildCount (), action);  
      }

      return false;
   }
   
   /**
    * Decides whether voices may be dropped onto a whole synth or its voice collection. Both are
    * refused when DragFeedback reports source as the drop target. A synth is then accepted only
    * when the source file type is S1A, S1V or S1Y; a voice collection is accepted for any type.
    */
   public static boolean canPasteSynth (ExSynth source,
                                        ElementNode target)
   {
      if (target instanceof ExSynth)
      {
         if (DragFeedback.isDropTarget (source))
            return false;
         
         if (source.getFileType () == FileType.S1A ||
             source.getFileType () == FileType.S1V ||
             source.getFileType () == FileType.S1Y)
         {
            return true;
         }
      }
      else if (target instanceof VoiceCollection)
      {
         if (DragFeedback.isDropTarget (source))
            return false;
         
         return true;
      }
      
      return false;
   }
   
   /**
    * Accepts a dragged effects container onto another voice or that voice's effects container; a
    * drop onto its own voice falls through to the final false. Performance effects blocks and
    * performances are accepted without comparing voices.
    */
   public static boolean canPasteEffects (ElementNode target)
   {
      // The effects container's parent is its voice, one level up, unlike single units which are
      // two levels below the voice.
      Voice osc = (Voice) ((VoiceEffects)
                    DragFeedback.getTransferData ()).getParent ();
      Voice drop;
      
      if (target instanceof VoiceEffects)
      {
         drop = (Voice) ((VoiceEffects) target).getParent ();
                  
         if (drop != osc)
            return true;
      }
      else if (target instanceof Voice)
      {
         drop = (Voice) target;
                  
         if (drop != osc)
            return true;
      }
      else if (target instanceof EffectsUnits ||
               target instanceof Performance)
         return true;
      else
         return false;
      
      return false;
   }
   
   /**
    * A database entry may go onto any voice, except onto the dragged object itself when
    * DragFeedback reports source as the drop target. Onto a performance part it is allowed only
    * when source is the drop target and the action is not 2.
    */
   public static boolean canDropEntry (ExSynth source,
                                       ElementNode target,
                                       int action)
   {
      if (target instanceof Voice)
      {
         if (DragFeedback.isDropTarget (source))
         {
            if (target == DragFeedback.getTransferData ())
               return false;
         }
            
         return true;
      }
      else if (target instanceof PerformancePart)
      {
         if (DragFeedback.isDropTarget (source))
         {
            if (action == 2)
               return false;
            
            return true;
         }
         
         return false;
      }

      return false;
   }
   
   /**
    * Accepts insert effect 1 onto any voice other than its own, resolved from an insert-1 unit, an
    * effects container or a voice. Every other target is refused, including performance-level
    * ones.
    */
   public static boolean canPasteInsert1 (ElementNode target)
   {
      Voice osc = (Voice)
         ((InsertEffect1Unit)
            DragFeedback.getTransferData ()).
               getParent ().getParent ();
      
      Voice drop;
      
      if (target instanceof InsertEffect1Unit)
         drop = (Voice) (((InsertEffect1Unit) target).
            getParent ().getParent ());
      else if (target instanceof VoiceEffects)
         drop = (Voice) ((VoiceEffects) target).getParent ();
      else if (target instanceof Voice)
         drop = (Voice) target;
      else
         return false;
      
      if (drop == osc)
         return false;
      
      return true;
   }
   
   /**
    * Accepts insert effect 2 onto any voice other than its own, resolved the same way as insert
    * effect 1.
    */
   public static boolean canPasteInsert2 (ElementNode target)
   {
      Voice osc = (Voice) 
         ((InsertEffect2Unit) 
            DragFeedback.getTransferData ()).
                getParent ().getParent ();
      
      Voice drop;
      
      if (target instanceof InsertEffect2Unit)
         drop = (Voice) 
            ((InsertEffect2Unit) target).
               getParent ().getParent ();
      else if (target instanceof VoiceEffects)
         drop = (Voice) ((VoiceEffects) target).getParent ();
      else if (target instanceof Voice)
         drop = (Voice) target;
      else
         return false;
      
      if (drop == osc)
         return false;
      
      return true;
   }
   
   /**
    * Accepts a voice reverb onto any voice other than its own, resolved from a reverb unit, an
    * effects container or a voice. Performance effects blocks, performance reverbs and
    * performances are accepted without comparing voices.
    */
   public static boolean canPasteReverb (ElementNode target)
   {
      Voice osc = (Voice)
         ((ReverbUnit)
            DragFeedback.getTransferData ()).
               getParent ().getParent ();

      Voice drop;

      if (target instanceof ReverbUnit)
         drop = (Voice) ((ReverbUnit) target).
                    getParent ().getParent ();
      else if (target instanceof VoiceEffects)
         drop = (Voice) 
                    ((VoiceEffects) target).getParent ();
      else if (target instanceof Voice)
         drop = (Voice) target;
      else if (target instanceof EffectsUnits ||
               target instanceof PerformanceReverbUnit || 
               target instanceof Performance)
         return true;
      else
         return false;
          
      if (drop != osc)
         return true;

      return false;
   }
   
   /**
    * Pastes a performance chorus onto a voice chorus. For action 1 the performance chorus is
    * converted into a voice chorus and applied like any voice-level unit; for other actions a
    * DuplicateEdit is built from the performance unit and the target.
    */
   private static void pasteConnection (int action,
                                 PerformanceChorusUnit transfer,
                                 VoiceChorus target,
                               NamedCompoundEdit group)
   {
      if (action == 1)
      {
         VoiceChorus scale;
         
         scale = (VoiceChorus)
            (transfer.createChorus ());
         // The converted chorus is attached under the target's parent before applyItemEdit, so it
         // sits in the same tree position as the unit it replaces.
         scale.setParent (target.getParent ());
         applyItemEdit (action, scale, target, group);
      }
      else
      {
         // The edit is redone before it is added, matching the other child edits in this class.
         SynthUndoableEdit child =
            new DuplicateEdit (transfer, target);
         ((DuplicateEdit) child).redo ();
         group.addEdit (child);
      }         
   }
   
   /**
    * Pastes a performance reverb onto a voice reverb. It works like pasteConnection: action 1
    * converts the unit with createReverb and applies it; other actions use an ElementSwapEdit
    * between the two units, redone before it is added.
    */
   private static void pasteGroup (int action,
                               PerformanceReverbUnit transfer,
                               ReverbUnit target,
                               NamedCompoundEdit group)
   {
      if (action == 1)
      {
         ReverbUnit s;
         
         s = transfer.createReverb ();
         // Gives the new reverb the target's parent before it is applied, as pasteConnection does
         // for chorus.
         s.setParent (target.getParent ());
         applyItemEdit (action, s, target, group);
      }
      else
      {
         SynthUndoableEdit child =
            new ElementSwapEdit (transfer, target);
         ((ElementSwapEdit) child).redo ();
         group.addEdit (child);
      }         
   }
   
   /**
    * Copies a whole voice collection, then copies the companion data for every slot: arpeggios,
    * wave links, links from the previous voice, sample settings and sample settings on waves. The
    * five copies run in that order after the voices themselves.
    */
   public static void copyAllVoices (int action,
                                     VoiceCollection transfer,
                                     VoiceCollection target,
                                     NamedCompoundEdit group)
   {
      // The source document is taken from the transfer, so the companion copies read from the
      // document the voices came from.
      ExSynth src = (ExSynth) transfer.getRootDocument ();
      
      applyItemEdit (action, transfer, target, group);  
      
      // Every slot is flagged true, sized from the target collection after the paste.
      boolean [] table = newBooleanArray (target.getChildCount (), true);

      ArpeggioEdits.copyVoice (group, src, 
            (ExSynth) target.getRootDocument (), 
            transfer, table);
      WaveEditor.copyLinks (group, src,
            (ExSynth) target.getRootDocument (), 
            transfer, table);
      WaveEditor.copyLinksFromPrevious (group, src,
            (ExSynth) target.getRootDocument (), 
            transfer, table);
      SampleTransfer.pasteSampleSettings (group, src,
            (ExSynth) target.getRootDocument (), 
            transfer, table);
      SampleTransfer.pasteSampleSettingsToWaves (group, src,
            (ExSynth) target.getRootDocument (), 
            transfer, table);
   }
   
   // pastes one voice; in a locked document a move only remaps the performances
   private static void pasteSingleVoice (int action,
                                         ElementNode source,
                                         Voice parent,
                                         NamedCompoundEdit group)
   {
      // The bank is the voice's parent; its root document decides whether this drop stays within
      // one document.
      ElementNode bank = parent.getParent ();
      // Bank order is captured before the edit, so moveVoices can compare old and new positions
      // afterwards.
      ElementNode [] before = 
         parent.getParent ().getChildArray ();
      ExSynth src = (ExSynth) source.getRootDocument ();

      applyItemEdit (action, source, parent, group);
      
      // Within the same document only a move changes anything further: performances are remapped
      // and no companion data is copied.
      if (DragFeedback.isDropTarget (bank.getRootDocument ()))
      {
         if (action == 2)
         {
            moveVoices ((ExSynth) parent.getRootDocument (), group, before, 
                        parent.getParent ().getChildArray ());
         }
      }
      else
      {
         // For a paste from another document, only the target slot is flagged; for example,
         // dropping onto slot 7 sets only table[7].
         boolean [] table = 
            newBooleanArray (parent.getParent ().getChildCount (), false);
         
         table [parent.getIndex ()] = true;
         
         ArpeggioEdits.copyVoice (group, src, 
               (ExSynth) parent.getRootDocument (), 
               source, table);
         WaveEditor.copyLinks (group, src,
               (ExSynth) parent.getRootDocument (), 
               source, table);
         WaveEditor.copyLinksFromPrevious (group, src,
               (ExSynth) parent.getRootDocument (), 
               source, table);
         SampleTransfer.pasteSampleSettings (group, src,
               (ExSynth) parent.getRootDocument (), 
               source, table);
         SampleTransfer.pasteSampleSettingsToWaves (group, src,
               (ExSynth) parent.getRootDocument (), 
               source, table);
      }
   }
   
   /**
    * Same flow as pasteSingleVoice for a selection. When pasting from another document, one
    * consecutive slot is flagged per selected voice starting at the target, so three voices
    * dropped on slot 10 flag slots 10, 11 and 12.
    */
   private static void pasteVoices (int action,
                             VoiceSelection source,
                             Voice parent,
                             NamedCompoundEdit group)
   {
      ExSynth src = (ExSynth) source.getRootDocument ();
      // Old bank order is captured before applyItemEdit changes it, for the move remapping below.
      ElementNode [] before = 
         parent.getParent ().getChildArray ();

      applyItemEdit (action, source, parent, group);
      
      if (DragFeedback.isDropTarget (parent.getRootDocument ()))
      {
         if (action == 2)
         {
            moveVoices ((ExSynth) parent.getRootDocument (), group, before, 
                        parent.getParent ().getChildArray ());
         }
         // Within one document the companion data is never copied, whether the action was a move
         // or not.
         return;
      }
      
      boolean [] table = 
         newBooleanArray (parent.getParent ().getChildCount (), false);
        
      // The flagged range runs from the target index; if the selection extends past the end of the
      // bank, the array write throws.
      for (int i = 0; i < source.getChildCount (); i++)
         table [parent.getIndex () + i] = true;
      
      ArpeggioEdits.copyVoice (group, src, 
            (ExSynth) parent.getRootDocument (), 
            source, table);
      WaveEditor.copyLinks (group, src,
            (ExSynth) parent.getRootDocument (), 
            source, table);
      WaveEditor.copyLinksFromPrevious (group, src,
            (ExSynth) parent.getRootDocument (), 
            source, table);
      SampleTransfer.pasteSampleSettings (group, src,
            (ExSynth) parent.getRootDocument (), 
            source, table);
      SampleTransfer.pasteSampleSettingsToWaves (group, src,
            (ExSynth) parent.getRootDocument (), 
            source, table);
   }
   
   /**
    * Wraps a preset-to-chip voice index map in a PartMapEdit on the destination's performance
    * bank, labelled "copy Performances", along with the caller's performance table. It is redone
    * at once and then added to group.
    */
   private static void copyPerformances (NamedCompoundEdit group,
                                         ExSynth dest,
                                         int [] map,
                                         boolean [] table)
   {
      SynthUndoableEdit child =
         new PartMapEdit (dest.getPerformanceBank (), 
                          map, "copy Performances", table);
         
      ((PartMapEdit) child).redo ();
      group.addEdit (child);
   }
   
   /**
    * After voices are deleted from S1A or S1Y documents, and only when the update option is set,
    * remaps every performance. buildRemovalMap turns the given map into a full map over the
    * current voice count, and the all-true table applies it to every performance. Other file types
    * add no edit.
    */
   public static void deleteVoices (ExSynth target,
                                    NamedCompoundEdit group,
                                    int [] map)
   {
      SynthUndoableEdit child;
         
      if ((target.getFileType () == FileType.S1A ||
           target.getFileType () == FileType.S1Y) &&
          SynthProperties.updatePerformanceAfterVoiceMove)
      {
         map = buildRemovalMap (
            target.getVoiceBank ().getChildCount (), map);
         
         boolean [] table = 
            newBooleanArray (
               target.getPerformanceBank ().getChildCount (), true);
      
         child =
               new PartMapEdit (target.getPerformanceBank (), 
                                map, "delete Voice", table);
         ((PartMapEdit) child).redo ();
         group.addEdit (child);
      }
   }
   
   /**
    * After voices are inserted into S1A or S1Y documents, and only when the update option is set,
    * builds a map from the before and after bank orders over the current voice count. It applies
    * the map through a PartMapEdit that has no performance table.
    */
   public static void insertVoices (ExSynth target,
                                    NamedCompoundEdit group,
                                    ElementNode [] before,
                                    ElementNode [] after)
   {
      SynthUndoableEdit child;
      int [] map;
            
      if ((target.getFileType () == FileType.S1A ||
           target.getFileType () == FileType.S1Y) &&
          SynthProperties.updatePerformanceAfterVoiceMove)
      {
         map = mapIndices (
            target.getVoiceBank ().getChildCount (), 
            before, after);
         
         child =
               new PartMapEdit (target.getPerformanceBank (), 
                                map, "insert Voice");
         ((PartMapEdit) child).redo ();
         group.addEdit (child);
      }
   }
   
   /**
    * Remaps performance parts after voices are moved within one document, by matching the bank
    * order before and after the move. It does nothing when the update option is off or the
    * document has no performance bank; pasteSingleVoice and pasteVoices call it only for action 2.
    */
   private static void moveVoices (ExSynth target,
                                   NamedCompoundEdit group,
                                   ElementNode [] before,
                                   ElementNode [] after)
   {
      SynthUndoableEdit child;
      int [] map;
      
      if (SynthProperties.updatePerformanceAfterVoiceMove == false) 
         return;
 
      if (target.hasPerformanceBank ())
      {
         map = matchIndices (before, after);
         
         child =
            new PartMapEdit (target.getPerformanceBank (), 
                             map, "move Voices");
         
         ((PartMapEdit) child).redo ();
         group.addEdit (child);
      }
   }
   
   /**
    * After voices are sorted, remaps performance parts for S1A, S1Y and EX_SYNTHESIZER documents
    * when the update option is set. It uses matchIndicesAlt rather than the matchIndices used for
    * moves.
    */
   public static void sortVoices (ExSynth target,
                                  ElementNode [] before,
                                  ElementNode [] after,
                                  NamedCompoundEdit group)
   {
      SynthUndoableEdit child;
      int [] map;
      
      if ((target.getFileType () == FileType.S1A ||
           target.getFileType () == FileType.S1Y ||
           target.getFileType () == FileType.EX_SYNTHESIZER) &&
          SynthProperties.updatePerformanceAfterVoiceMove)
      {
         map = matchIndicesAlt (before, after);
         
         child =
            new PartMapEdit (target.getPerformanceBank (), 
                             map, "sort Voices");
         ((PartMapEdit) child).redo ();
         group.addEdit (child);
      }
   }
}
