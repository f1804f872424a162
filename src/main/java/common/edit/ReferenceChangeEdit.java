/*
 * Switches the referenced flag of a single library entry between the new value and the value
 * captured at construction. redo and undo share one sequence: load the entry, set the flag, pass
 * the entry to the database model, invalidate it and notify its root document of the update.
 */
package common.edit;

import common.synth.DocumentNode;
import common.synth.database.LibraryDatabase;
import common.synth.database.LibraryEntry;

/**
 * Undoable edit that changes the reference flag of an entry.
 */

public final class ReferenceChangeEdit  extends SynthUndoableEdit {
	private LibraryDatabase model;
	private boolean newReference;
	private boolean previousReference;
	private LibraryEntry node;

	public ReferenceChangeEdit(LibraryDatabase model,LibraryEntry node, boolean newReference) {
		this.model = model;
		this.node = node;
		this.newReference=newReference;
		previousReference=node.isReferenced();

		description="change "+node.getTitle()+" reference";
	}

	public final void redo() {
		node.loadRefs();

		node.getItem();

		node.setReferenced(newReference);

		model.hasEntry(node);

		node.invalidate();
		DocumentNode doc=node.getRootDocument();
		doc.notifyUpdated(node);
	}
	public final void undo() {
		node.loadRefs();

		node.getItem();

		node.setReferenced(previousReference);

		model.hasEntry(node);

		node.invalidate();
		DocumentNode doc=node.getRootDocument();
		doc.notifyUpdated(node);
	}

}
