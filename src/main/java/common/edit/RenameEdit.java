/*
 * Sets the text and display name of one library entry to a new name and restores the name captured
 * at construction on undo. The four-argument constructor also moves the entry's category to a
 * given value and back. Both directions then pass the entry to the database model, invalidate it
 * and notify the root document.
 */
package common.edit;

import app.edit2.ExLibrary;
import common.synth.DocumentNode;
import common.synth.database.LibraryDatabase;
import common.synth.database.LibraryEntry;

/**
 * Undoable edit to capture what the pre-edit object's names are, then saves
 * its post-object name.
 */

public final class RenameEdit extends SynthUndoableEdit {
	private LibraryDatabase model;
	private boolean flag=false;
	private LibraryEntry node;

	private int index;
	private boolean hasIndex=false;
	private int previousIndex;
	private String previousName;
	private String newName;

	public RenameEdit(LibraryDatabase model,LibraryEntry node,
					  String newName) {
		this.model = model;
		this.node = node;
		this.newName = newName;
		this.previousName = this.node.getText();

		description="rename "+node.getTitle();
	}
	public RenameEdit(ExLibrary model, LibraryEntry node,
		  String newName, int newIndex) {
		this(model,node,newName);
		this.index=newIndex;
		// The category is saved only here, so hasIndex gates both setting and restoring it; the
		// three-argument form leaves the category untouched.
		this.previousIndex=node.getCategory();
		hasIndex=true;
	}

	public final void redo() {
		node.loadRefs();

		node.getItem();
		node.setText(newName);

		node.setDisplayName(newName);

		if(hasIndex)
			node.setCategory(index);

		if(flag) {
		}
		model.hasEntry(node);

		node.invalidate();
		DocumentNode doc=node.getRootDocument();
		doc.notifyUpdated(node);
	}
	public final void undo() {
		node.loadRefs();

		node.getItem();
		node.setText(previousName);

		node.setDisplayName(previousName);
		if(hasIndex)
			node.setCategory(previousIndex);

		if(flag) {
		}
		model.hasEntry(node);

		node.invalidate();
		DocumentNode doc=node.getRootDocument();
		doc.notifyUpdated(node);
	}
}
