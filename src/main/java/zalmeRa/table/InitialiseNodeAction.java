/*
 * Undoable tree action that resets the selected node, picking the edit from the type of the
 * MultiItemNode's first child. It uses AssignEdit for voice elements, AddPartEdit for keymaps, and
 * InitialiseEdit for everything else.
 */
package zalmeRa.table;

import javax.swing.JOptionPane;

import app.codec.VoiceElement;
import wave.WaveBank;
import app.edit.AssignEdit;
import app.edit.AddPartEdit;
import app.keymap.AbstractKeymap;
import common.AbstractMainFrame;
import common.ErrorLog;
import common.edit.InitialiseEdit;
import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;
import app.synth.error.InsufficientElementsException;
import zalmeRa.transfer.WaveSelection;
import wave.Wave;

/**
 An edit that performs an operation on the selected Element within an ObjectTree
 */

final class InitialiseNodeAction extends UndoableTreeAction
{
	private ObjectTree objectTree;

	InitialiseNodeAction(ObjectTree t)
	{
		super(t);
		objectTree = t;
	}

	InitialiseNodeAction(ObjectTree t, String s)
	{
		super(t, s);
		objectTree = t;
	}

	@Override
	protected final void applyEdit(MultiItemNode node)
	{
		try
		{
			if (node.getFirstChild() instanceof VoiceElement) doAndRecord(new AssignEdit(node));
			else if (node.getFirstChild() instanceof AbstractKeymap) doAndRecord(new AddPartEdit(node));
			else if (node.getFirstChild() instanceof Wave)
			{
				doAndRecord(new InitialiseEdit(node));
			}
			else if (node.getFirstChild() instanceof WaveBank)
			{
				// For a wave bank, every child of the bank is gathered into a WaveSelection
				// parented on the bank, so a single InitialiseEdit covers all of its waves.
				final WaveSelection collection = new WaveSelection((WaveBank) node.getFirstChild());
				collection.setParent(node.getFirstChild());
				for (int i = 0; i < node.getFirstChild().getChildCount(); i++)
					collection.addChild(node.getFirstChild().getChild(i));
				doAndRecord(new InitialiseEdit(collection));
			}
			else doAndRecord(new InitialiseEdit(node));
		}
		catch (InsufficientElementsException e)
		{
			// Running out of elements is logged and shown in an error dialog over the tree's
			// context instead of being thrown to the caller.
			ErrorLog.log("Application Error - Out of Elements", e);
			JOptionPane.showMessageDialog(objectTree.context, e.getMessage(), AbstractMainFrame.getDefaultName() + " Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
