/*
 * Handles pasting and dropping patterns, pattern collections and keymaps into an ExSynth, and
 * collects each change in a NamedCompoundEdit. Paste methods first register the drop target with
 * DragFeedback and then read the dragged object from it. They choose a branch by data flavor and,
 * for single patterns, ask confirmReplace before applying. When pattern positions change, the
 * helpers build an index remap and add a KeymapRemapEdit, applied at once, so that keymaps keep
 * pointing at the same patterns. copyKeymap copies the patterns a keymap needs but the target
 * lacks, then remaps the keymap's indices.
 */
package zalmeRa.edit;

import app.keymap.AbstractKeymap;
import app.keymap.TrackKeymap;
import app.keymap.UserKeymaps;
import app.pattern.Pattern;
import app.pattern.PatternCollection;
import common.DragFeedback;
import common.FileType;
import common.SynthChildWindow;
import common.edit.NamedCompoundEdit;
import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;
import common.synth.SynthProperties;
import app.edit.KeymapRemapEdit;
import app.edit2.PatternEditActions;
import app.edit2.PatternEntry;
import zalmeRa.ExSynth;
import zalmeRa.transfer.DatabasePatternSelection;
import zalmeRa.transfer.KeymapSelection;
import zalmeRa.transfer.PatternSelection;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEditSupport;

public class PatternEditHelper extends PasteHelper
{
	/**
	 * Only TrackKeymap entries contribute; other keymap kinds are skipped. If the target already
	 * has a pattern with the same text, indices maps source index to target index directly.
	 * Otherwise the pattern is queued in list, and inv records its position there for a later
	 * offset. For example, source pattern 7 queued third gives inv[7] = 2.
	 */
	private static void addKeymapEntry(ExSynth source, ExSynth target, PatternSelection list, AbstractKeymap k, int[] indices, int[] inv)
	{
		if(k instanceof TrackKeymap)
		{
			TrackKeymap tk = (TrackKeymap) k;
			ElementNode p = source.getPatternBank().getPattern(tk.getKey());
			
			Pattern copy = (Pattern) target.getPatternBank().findChild(p.getText());
			if(copy != null)
			{
				indices[p.getIndex()] = copy.getIndex();
				return;
			}
			
			// The name check keeps a pattern shared by several keymaps from being queued twice.
			if(list.findChild(p.getText()) == null) list.addChild(p);
			
			inv[p.getIndex()] = list.indexOfName(p.getText());
		}
	}
	
	/**
	 * Returns false and adds nothing when copying user patterns with keymaps is switched off, or
	 * when no place for the new patterns is found. Otherwise it adds a KeymapRemapEdit to edit and
	 * returns true. keymap is either one keymap or a node whose children are all cast to keymaps.
	 */
	public static boolean copyKeymap(NamedCompoundEdit edit, ExSynth source, ExSynth target, ElementNode keymap, boolean[] child)
	{
		assert keymap instanceof KeymapSelection || keymap instanceof UserKeymaps || keymap instanceof AbstractKeymap;
		
		if(!SynthProperties.copyUserPatternsWithKeymap) return false;
		
		PatternSelection list = new PatternSelection();
		
		// Source pattern indices index both arrays directly, so they must be below this size or
		// addKeymapEntry throws.
		int size = 50;		
		
		int[] remap = newUnmappedArray(size);
		int[] inv = newUnmappedArray(size);
		
		if(keymap instanceof AbstractKeymap)
			addKeymapEntry(source, target, list, (AbstractKeymap) keymap, remap, inv);
		else
		{
			for(int i = 0; i < keymap.getChildCount(); i++)
				addKeymapEntry(source, target, list, (AbstractKeymap) keymap.getChild(i), remap, inv);
		}
	
		SynthUndoableEdit ke;
		
		if(list.getChildCount() != 0)
		{
			int count = list.getChildCount();
			
			// Finds where the count queued patterns are inserted. A null result returns before
			// anything is added to edit.
			Pattern first = (Pattern) findByName(target.getPatternBank(), count, 0, "NewTrack");
				
			if(first == null) return false;
			
			applyPatternEdit(DnDConstants.ACTION_COPY, list, first, edit);
			
			// patterns missing in the target now start at the index of the first inserted one
			for(int i = 0; i < inv.length; i++)
			{
				if(inv[i] != -1)
				{
					// Example: the list is inserted at index 12 and inv[7] = 2, so remap[7] = 14.
					remap[i] = inv[i] + first.getIndex();
				}
			}
		}
		
		ke = new KeymapRemapEdit(target.getKeymapBank(), remap, "copy Keymap", child);
		// redo applies the remap now, so the enclosing compound edit can later undo it together
		// with the pattern inserts.
		ke.redo();			
		
		edit.addEdit(ke);
		
		return true;
	}
	
	/**
	 * Flavors are tested in a fixed order: Pattern, PatternSelection, PatternEntry,
	 * DatabasePatternSelection. Only the first supported one is applied. The edit is always ended
	 * but posted only when it reports itself significant.
	 */
	public static void pastePattern(SynthChildWindow source, ExSynth synth, int action, Transferable data, Pattern dropTarget, UndoableEditSupport sups)
	{
		DragFeedback.setDropListener(dropTarget, synth);
		
		// The label is built before the action may be forced to a copy, so it names the requested
		// action.
		String name = describeAction(action) + ((ElementNode) DragFeedback.getTransferData()).getTitle();				
	
		//look for defaultAction
		
		if(!DragFeedback.isDragging()) action = DnDConstants.ACTION_COPY;
		
		NamedCompoundEdit edit = new NamedCompoundEdit(name);
		
		if(data.isDataFlavorSupported(Pattern.patternFlavor))
		{
			Pattern toCopy = (Pattern) DragFeedback.getTransferData();
			
			if(confirmReplace(source, synth.getPatternBank(), toCopy)) 
			{
				ElementNode fd = dropTarget.getParent();
		
				// The child order is captured before the edit so that addMoveEdit can compare it
				// with the order afterwards.
				ElementNode[] prev = dropTarget.getParent().getChildArray();
				applyItemEdit(action, toCopy, dropTarget, edit);
				
				if(DragFeedback.isDropTarget(fd.getRootDocument())
					&& action == DnDConstants.ACTION_MOVE)
				{
					addMoveEdit((ExSynth) dropTarget.getRootDocument(), edit, prev, dropTarget.getParent().getChildArray());
				}
			}
		}
		else if(data.isDataFlavorSupported(PatternSelection.flavor))
		{
			PatternSelection toCopy = (PatternSelection) DragFeedback.getTransferData();
			
			if(confirmReplace(source, synth.getPatternBank(), toCopy)) 
			{		
				applyPatternEdit(action, toCopy, dropTarget, edit);
			}
		}
		else if(data.isDataFlavorSupported(PatternEntry.flavor))
		{
			PatternEntry toCopy = (PatternEntry) DragFeedback.getTransferData();
			
			if(confirmReplace(source, synth.getPatternBank(), toCopy)) 
			{	
				PatternEditActions.applyEdit(action, toCopy, dropTarget, edit);
			}
		}
		else if(data.isDataFlavorSupported(DatabasePatternSelection.flavor))
		{
			DatabasePatternSelection toCopy = (DatabasePatternSelection) DragFeedback.getTransferData();
			
			if(confirmReplace(source, synth.getPatternBank(), toCopy)) 
			{
				PatternEditActions.applyEdit(action, toCopy, dropTarget, edit);
			}
		}
		
		edit.end();	
		
		if(edit.isSignificant()) sups.postEdit(edit);
	}
	
	/**
	 * Only the collection flavor is handled, and in that case the edit is posted unconditionally.
	 * The patterns go into synth's own bank; pCol serves only as the registered drop listener.
	 */
	public static void pasteAllPatterns(ExSynth synth, int action, Transferable data, PatternCollection pCol, UndoableEditSupport support)
	{
		DragFeedback.setDropListener(pCol, synth);
		
		String name = describeAction(action) + " all Patterns";
		
		if(!DragFeedback.isDragging()) action = DnDConstants.ACTION_COPY;
		
		if(data.isDataFlavorSupported(PatternCollection.patternCollectionFlavor))
		{
			NamedCompoundEdit edit = new NamedCompoundEdit(name);
			
			PatternCollection toCopy = (PatternCollection) DragFeedback.getTransferData();
			PatternCollection dropTarget = synth.getPatternBank();
			
			applyItemEdit(action, toCopy, dropTarget, edit);
			
			edit.end();
			
			support.postEdit(edit);
		}
	}
	
	
	/**
	 * A whole synth is accepted only into S1A or S1P files, and a collection is accepted only when
	 * DragFeedback does not report destination as the drop target.
	 */
	public static boolean canDrop(ExSynth destination, ElementNode node)
	{
		if(node instanceof ExSynth)
		{
			if(!DragFeedback.isDropTarget(destination))
			{		
				FileType ft = destination.getFileType();
				
				if(ft == FileType.S1A || ft == FileType.S1P)
				{
					return true;
				}
			}
		}
		else if(node instanceof PatternCollection)
		{
			if(!DragFeedback.isDropTarget(destination)) return true;
		}
		
		return false;
	}
	
	public static boolean canPasteWithKeymap(ExSynth destination, ElementNode node, int action)
	{
		if(node instanceof Pattern) 
		{
			PatternCollection pc = destination.getPatternBank();

			// The limit passed is the destination bank's current pattern count.
			return canPasteAt(destination, (PatternSelection) DragFeedback.getTransferData(), (ElementNode) node, pc.getChildCount(), action);
		}
		
		return false;
	}
	
	
	/**
	 * A pattern is refused only when it is dropped onto itself in the drop-target document.
	 * Keymaps are never moved and are accepted only when destination is the drop target.
	 */
	public static boolean canCopyItem(ExSynth destination, ElementNode node, int action)
	{
		if(node instanceof Pattern) 
		{
			if(DragFeedback.isDropTarget(destination) 
					&& node == DragFeedback.getTransferData()) return false;
			
			return true;				
		}
		else if(node instanceof AbstractKeymap)
		{
			if(action == DnDConstants.ACTION_MOVE) return false;
		
			if(DragFeedback.isDropTarget(destination)) return true;
		}
		
		return false;
	}
	
	
	public static void applyPatternCollectionEdit(int action, PatternCollection toCopy, PatternCollection dropTarget, NamedCompoundEdit edit)
	{
		applyItemEdit(action, toCopy, dropTarget, edit);
	}
	
	
	private static void applyPatternEdit(int action, PatternSelection pSel, Pattern dropTarget, NamedCompoundEdit edit)
	{
		ElementNode[] prev = dropTarget.getParent().getChildArray();
		
		applyRangeEdit(action, pSel, dropTarget, edit);
			
		// The keymap remap is added only for moves within the document that DragFeedback reports
		// as the drop target, using the orders captured before and after the edit.
		if(action == DnDConstants.ACTION_MOVE && DragFeedback.isDropTarget(dropTarget.getRootDocument()))
		{
			addMoveEdit((ExSynth) dropTarget.getRootDocument(), edit, prev, dropTarget.getParent().getChildArray());
		}
	}
	
	private static void addRemapEdit(ExSynth s, int[] remap, CompoundEdit edit, String name)
	{
		// Keymap remapping applies only to S1A files; for other types this is a no-op.
		if(s.getFileType() != FileType.S1A) return;
		
		SynthUndoableEdit ke = new KeymapRemapEdit(s.getKeymapBank(), remap, name);
		ke.redo();
			
		edit.addEdit(ke);
	}
	
	public static void addDeleteIndicesEdit(ExSynth s, NamedCompoundEdit edit, int[] rm)
	{
		if(!SynthProperties.updateKeymapsAfterPatternMove) return;
		
		// The removal map is sized from the bank's current pattern count, with rm listing the
		// indices being removed.
		int size = s.getPatternBank().getChildCount();
		
		addRemapEdit(s, buildRemovalMap(size, rm), edit, "delete Pattern");
	}
	
	public static void addInsertEdit(ExSynth s, NamedCompoundEdit edit, ElementNode[] prev, ElementNode[] cur)
	{
		if(!SynthProperties.updateKeymapsAfterPatternMove) return;
		
		// The remap is derived by comparing the child arrays before and after the insert.
		int s1 = s.getPatternBank().getChildCount();
		
		addRemapEdit(s, mapIndices(s1, prev, cur), edit, "delete Pattern");
	}
	
	private static void addMoveEdit(ExSynth s, NamedCompoundEdit edit, ElementNode[] prev, ElementNode[] cur)
	{
		if(!SynthProperties.updateKeymapsAfterPatternMove) return;
		
		// Each old position is mapped to the new position of the same node.
		int[] remap = matchIndices(prev, cur);
	
		addRemapEdit(s, remap, edit, "move Pattern");
	}
	
	public static void addSortEdit(ExSynth s, ElementNode[] prev, ElementNode[] cur, NamedCompoundEdit edit)
	{
		if(!SynthProperties.updateKeymapsAfterPatternMove) return;
	
		// The remap comes from matchIndicesAlt rather than matchIndices, comparing the order
		// before and after sorting.
		int[] remap = matchIndicesAlt(prev, cur);
		
		addRemapEdit(s, remap, edit, "sort Patterns");
	}

}
