/*
 * Undoable tree action that inserts a node once canInsert approves the first selected path. It
 * picks the insert edit from the node type. It then compares the parent's children before and
 * after the insert so that type-specific helpers can record further edits for the new children
 * through the shared undoSupport.
 */
package zalmeRa.table;

import javax.swing.JOptionPane;

import app.codec.ControllerSet;
import app.codec.DrumElement;
import app.codec.Voice;
import app.edit.InsertKeymapEdit;
import app.keymap.AbstractKeymap;
import app.pattern.Pattern;
import app.sample.Sample;
import common.AbstractMainFrame;
import common.ErrorLog;
import common.edit.InsertEdit;
import common.synth.ElementNode;
import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;
import synth.arpeggio.Arpeggio;
import zalmeRa.edit.ArpeggioEdits;
import zalmeRa.edit.VoiceEdits;
import zalmeRa.edit.PatternEditHelper;
import zalmeRa.edit.SampleTransfer;
import zalmeRa.edit.WaveEditor;
import wave.Wave;
import wave.WaveLayer;

/**
 An edit that performs an operation on the selected Element within an ObjectTree
 */

final class InsertNodeAction extends UndoableTreeAction
{
	private ObjectTree objectTree;

	InsertNodeAction(ObjectTree t)
	{
		super(t);
		objectTree = t;
	}
	
	@Override
	protected final void applyEdit(MultiItemNode node)
	{
		// A refused insert returns before undo support is touched.
		if (!objectTree.canInsert(selectionPaths[0].getLastPathComponent(), true)) return;
		undoSupport.enableUndoAll(true);
		try
		{
			final ElementNode nodo = node.getFirstChild();
			// The parent's children are captured before the insert so that each helper below can
			// compare them with newKids.
			ElementNode[] oldKids = node.getParent().getChildArray();

			// Keymaps get InsertKeymapEdit. Drum elements, controller sets and wave layers use
			// InsertEdit with false as its second argument. Every other type uses the one-argument
			// InsertEdit.
			if (nodo instanceof AbstractKeymap) doAndRecord(new InsertKeymapEdit(node));
			else if (nodo instanceof DrumElement || nodo instanceof ControllerSet || nodo instanceof WaveLayer)
				doAndRecord(new InsertEdit(node, false));
			else doAndRecord(new InsertEdit(node));

			ElementNode[] newKids = node.getParent().getChildArray();

			// These checks are separate if statements rather than an else chain, so each helper
			// whose type matches the node runs.
			if (nodo instanceof Voice)
			{
				VoiceEdits.insertVoices(objectTree.document, undoSupport, oldKids, newKids);
			}

			if (nodo instanceof Arpeggio) ArpeggioEdits.insertArpeggios(objectTree.document, undoSupport, oldKids, newKids);
			if (nodo instanceof Pattern) PatternEditHelper.addInsertEdit(objectTree.document, undoSupport, oldKids, newKids);

			if (nodo instanceof Wave) WaveEditor.insertWaves(objectTree.document, undoSupport, oldKids, newKids);
			if (nodo instanceof Sample) SampleTransfer.addInsertEdits(objectTree.document, undoSupport, oldKids, newKids);			
		}
		catch (Exception e)
		{
			// Any failure is shown in an error dialog and logged rather than thrown to the caller.
			JOptionPane.showMessageDialog(objectTree.context, e.getMessage(), AbstractMainFrame.getDefaultName() + " Error", JOptionPane.ERROR_MESSAGE);
			ErrorLog.log("Application Error", e);
		}
	}
}
