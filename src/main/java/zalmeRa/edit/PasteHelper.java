package zalmeRa.edit;

import common.AbstractMainFrame;
import common.DragFeedback;
import common.SynthChildWindow;
import common.synth.ElementNode;
import common.synth.LeafNode;
import common.synth.MultiItemNode;
import common.edit.CopyEdit;
import common.edit.MoveCommand;
import common.edit.NamedCompoundEdit;
import common.edit.SynthUndoableEdit;

import zalmeRa.ExSynth;

import javax.swing.JOptionPane;

/**
 * Shared helpers for the paste classes: confirmation dialogs, index maps, paste limits and
 * copy/move edits.
 */
public class PasteHelper
{
	/*******************************************************************************************
	*	Does a confirm dialog if the items are dragged into a different synth file
	*	and if there's already an item with the same name in the dest. file.
	********************************************************************************************/
	
	protected static boolean confirmReplace(SynthChildWindow window,ElementNode container, ElementNode child)
	{
		int answer;
		
		if (DragFeedback.isDropTarget(container.getRootDocument()) == true)
			return true; // shouldn't ask if the file is the same.
			
		// The dialog appears only on a name clash.
		if (container.hasChildWithText(child) == true)
		{
			answer = JOptionPane.showConfirmDialog(window,
				"\"" + child.toString() + "\" already exists in the destination file. "
					+ "Continue?",
					AbstractMainFrame.getDefaultName(),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			
			// Closing the dialog counts as No; only an explicit Yes continues.
			switch (answer)
			{
				case (JOptionPane.YES_OPTION):
					return true;
					
				case (JOptionPane.NO_OPTION):
					return false;
					
				default:
					return false;
			}
		}
			
		return true;
	}
	
	/*******************************************************************************************
	*	Displays confirm dialog if a child of the container has the same
	*	as that of one of the items.
	********************************************************************************************/
	
	protected static boolean confirmReplaceAll(SynthChildWindow window,LeafNode container, MultiItemNode child)
	{
		int answer;
		
		if (DragFeedback.isDropTarget(container.getRootDocument()) == true)
			return true; // shouldn't ask if the file is the same.
		
		// Stops at the first clash and asks once; that answer decides the whole paste. With no
		// children, or no clash, returns true without asking.
		for (int c = 0; c < child.getChildCount(); c++)
		{
			if (container.hasChildWithText(child.getChild(c)) == true)
			{
				answer = JOptionPane.showConfirmDialog(window,
					"At least one " + child.getFirstChild().getTitle() + " already exists in the destination file. "
						+ "Continue?",
						AbstractMainFrame.getDefaultName(),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);
				
				switch (answer)
				{
					case (JOptionPane.YES_OPTION):
						return true;
						
					case (JOptionPane.NO_OPTION):
						return false;
						
					default:
						return false;
				}
			}
		}
			
		return true;
	}
	
	/******************************************************************************************
	*	Returns a boolean array with every index set to the given value.
	*******************************************************************************************/
	
	public static boolean[] newBooleanArray(int size,boolean value)
	{
		// New Java arrays already hold false; the loop matters only when value is true.
		boolean bmArray[] = new boolean[size];
		
		for (int a = 0; a < bmArray.length; a++) bmArray[a] = value;
		
		return bmArray;
	}
	
	/*****************************************************************************************
	*	Builds map used to determine changes to index when items are removed.
	*	
	*	E.g.
	*	list.length = 15;
	*	removeIndices = [2]
	*	newMap will be
	*	[0,1,-1,2,3,4,5,6,7,8,9,10,11,12,13]
	******************************************************************************************/
	
	protected static int[] buildRemovalMap(int listLength, int[] removeIndices)
	{
		int newMap[] = new int[listLength];
		
		int minusIndex = 1;
				
		for (int a = 0; a < removeIndices[0]; a++)
		{
			newMap[a] = a; // indexes not moved.
		}
		
		for (int a = 0; a < removeIndices.length - 1; a++)
		{
			newMap[removeIndices[a]] = -1;
			
			for (int b = removeIndices[a] + 1; b < removeIndices[a + 1]; b++)
			{
				newMap[b] = b - minusIndex;
			}
				
			// Each removed index shifts every later entry down one more place.
			minusIndex++;
		}
		
		newMap[removeIndices[removeIndices.length - 1]] = -1;
		
		for (int a = removeIndices[removeIndices.length - 1] + 1; a < listLength; a++)
		{
			newMap[a] = a - minusIndex;
		}
					
		return newMap;
	}
	
	/**************************************************************************************
	*	Creates and returns and unmapped (all values initialised to -1) index array.
	***************************************************************************************/
	
	protected static int[] newUnmappedArray(int listLength)
	{
		int newMap[] = new int[listLength];
		
		for (int a = 0; a < listLength; a++) newMap[a] = -1;
		
		return newMap;
	}
	
	/*******************************************************************************************
	*	Searches list2 for any node that matches the one in list1.
	*	(Only matches elements from current index position, working forwards).
	*	Returns result as index map, length = len;
	********************************************************************************************/
	
	protected static int[] mapIndices(int len,ElementNode list1[],ElementNode list2[])
	{
		int map[] = new int[len];
		
		int nextIndex = 0;
		boolean found;
		
		for (int a = 0; a < len; a++)
		{
			found = false;
			
			for (int b = a; b < len; b++)
			{
				if (list1[a] == list2[b])
				{
					found = true;
					nextIndex = b;
					break;
				}
			}
			
			if (found == true)
				map[a] = nextIndex;
			else
				map[a] = -1;
		}
			
		return map;
	}
	
	/********************************************************************************************
	*	Matches the elements in list1 with the indices of elements in list2 that
	*	match them.
	*********************************************************************************************/
	
	protected static int[] matchIndices(ElementNode list1[],ElementNode list2[])
	{
		int map[] = new int[list1.length];
		
		for (int a = 0; a < list1.length; a++)
		{
			for (int b = 0; b < list1.length; b++)
			{
				if (list1[a] == list2[b])
					map[a] = b;
			}
		}
			
		return map;
	}
	
	/*********************************************************************************************
	*	Returns the verb for the edit name: "move " (action 2) or "copy " while dragging,
	*	otherwise "paste ".
	*********************************************************************************************/
	
	protected static String describeAction(int action)
	{
		if (DragFeedback.isDragging() == true)
		{
			if (action == 2) return "move ";
			else return "copy ";
		}
		else
		{
			return "paste ";
		}
	}
	
	/********************************************************************************************
	*	Matches the elements in list1 with the indices of elements in list2 that
	*	match them (doesn't start search from current index).
	*********************************************************************************************/
	
	protected static int[] matchIndicesAlt(ElementNode list1[],ElementNode list2[])
	{
		int map[] = new int[list1.length];
		
		for (int a = 0; a < list1.length; a++)
		{
			for (int b = 0; b < list1.length; b++)
			{
				if (list1[a] == list2[b])
					map[a] = b;
			}
		}
			
		return map;
	}
	
	/*******************************************************************************************************
	*	Returns the first child matching the given text whose following itemNum children
	*	all match the text as well (the search always starts at index 0).
	********************************************************************************************************/
	
	protected static ElementNode findByName(LeafNode collection,int itemNum, int startIndex, String text)
	{
		int nameMatchIndex = 0;
		boolean foundAll = false;
		int matchCount;
		ElementNode foundName = null;
		
		while (foundAll == false)
		{
			if ((foundName = collection.findChildFrom(text,nameMatchIndex)) == null)
			{
				foundName = null;
				foundAll = true; // can't find any more names
				break;
			}
			else
			{
				nameMatchIndex = foundName.getIndex();
				matchCount = 0;
				
				// The run is cut short at the end of the list, so a run shorter than itemNum never
				// counts as found.
				for (int a = 0; a < itemNum && nameMatchIndex + a < collection.getChildCount(); a++)
				{
					if (collection.getChild(nameMatchIndex + a).getText().equals(text)) matchCount++;
				}
				
				// After a short run the search resumes one past the found child; returns null when
				// no full run exists.
				if (matchCount == itemNum) foundAll = true;
				else nameMatchIndex++;
			}
		}
			
		return foundName;
	}
	
	/******************************************************************************************************
	*	Checks if the item can be pasted at the required index.
	*	- Prevents pasting if the destination index is inside the range; a non-move
	*	also may not overlap the range's first item.
	*	Also checks that the the range won't extend past the permitted limit.
	*******************************************************************************************************/
	
	protected static boolean canPasteAt(ExSynth container,MultiItemNode originalRange,ElementNode destinationItem,int indexLimit,int action)
	{
		if (DragFeedback.isDropTarget(container) == true) // drop target same as the destination?
		{
			if (originalRange.getChild(0).getParent() == destinationItem.getParent()) // same parent, required to determine first index
			{	
				if (((destinationItem.getIndex() >= originalRange.getFirstChildIndex()) // trying to move an item into the middle of itself?
						&& destinationItem.getIndex() <= originalRange.getLastChildIndex()))
					return false;
					
				else if (action == 2) // move doesn't care about moving in-bounds.
					return true;
					
				else if ((destinationItem.getIndex() < originalRange.getFirstChildIndex()) // is my last index past the original first index? (can't move past the FIRST item, which will be overwritten).
					&& (destinationItem.getIndex() + originalRange.getChildCount() > originalRange.getFirstChildIndex()))
					return false;
			}
		}
		
		// Applies to every drop, same file or not.
		if (destinationItem.getIndex() + originalRange.getChildCount() > indexLimit) // does the destination range extend past the permitted limit?
			return false;
		
		return true;
	}
	
	/********************************************************************************************************************
	*	Copies/moves the source item into the intended slot and adds the undo edit to the holder.
	*********************************************************************************************************************/
	
	protected static void applyItemEdit(int action,ElementNode source,ElementNode destSlot,NamedCompoundEdit holder)
	{
		SynthUndoableEdit edit;
		
		if (action == 2)
			edit = new MoveCommand(source,destSlot);
		else
			edit = new CopyEdit(source,destSlot);
			
		edit.redo();
		holder.addEdit(edit);
	}
	
	/**********************************************************************************************************************
	*	Copies/moves the source items to the destination slot and adds the undo edit to the holder.
	***********************************************************************************************************************/
	
	protected static void applyRangeEdit(int action,MultiItemNode source,ElementNode destSlot,NamedCompoundEdit holder)
	{
		SynthUndoableEdit edit;
		
		if (action == 2)
			edit = new MoveCommand(source,destSlot);
		else
			edit = new CopyEdit(source,destSlot);
			
		edit.redo();
		holder.addEdit(edit);
	}
}
