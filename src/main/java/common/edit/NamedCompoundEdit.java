/*
 * Wraps Swing's CompoundEdit with a fixed display name and reports undo and redo as always
 * possible. The hook methods forward to the first child edit that carries a context. undo can be
 * switched to call each child's undo directly in reverse order instead of going through
 * CompoundEdit.
 */
package common.edit;

import common.HookedEdit;

import javax.swing.undo.CompoundEdit;

public final class NamedCompoundEdit extends CompoundEdit
	implements HookedEdit {

	private String presentationName=null;
	private boolean undoAll=false;

	public NamedCompoundEdit(String presentationName) {
		this.presentationName=presentationName;
	}

	public final boolean canRedo() {
		return true;
	}

	public final boolean canUndo() {
		return true;
	}

	public final String getPresentationName() {
		if(presentationName!=null)
			return presentationName;
		else
			return super.getPresentationName();
	}
	public final String getRedoPresentationName() {
		if(presentationName!=null)
			return "Redo " + presentationName;
		else
			return super.getRedoPresentationName();
	}
	public final String getUndoPresentationName() {
		if(presentationName!=null)
			return "Undo "+presentationName;
		else
			return super.getUndoPresentationName();
	}

	public final void enableUndoAll(boolean v){
		undoAll=true;
	}


	/**
	 * The direct path casts every child to SynthUndoableEdit, so all added edits must be of that
	 * type; the default path relies on CompoundEdit's own state checks.
	 */
	public final void undo() {
		if(undoAll) {
			for (int i = edits.size()-1;i>=0;i--) {
				SynthUndoableEdit edit=(SynthUndoableEdit) edits.get(i);
				edit.undo();
			}
		}
		else
			super.undo();
	}

	public final void redoHook() {
		for (int i = 0;i<edits.size();i++) {
			SynthUndoableEdit edit=(SynthUndoableEdit) edits.get(i);
			if(edit.hasContext()) {
				edit.redoHook();
				return;
			}
		}
	}
	public final void undoHook() {
		for (int i = 0;i<edits.size();i++) {
			SynthUndoableEdit edit=(SynthUndoableEdit) edits.get(i);
			if(edit.hasContext()) {
				edit.undoHook();
				return;
			}
		}
	}
}
