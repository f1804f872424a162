/*
 * Records an author id change on one library entry or on every child of a multi-item selection.
 * Each entry's prior author id is kept in a parallel array, so undo can restore the entries one by
 * one. redo writes the single new id to all entries, and undo writes back the saved ids by index.
 * Both then pass each entry to the database model, invalidate it and notify its root document that
 * it was updated.
 */
package common.edit;

import app.edit2.ExLibrary;
import common.synth.DocumentNode;
import common.synth.MultiItemNode;
import common.synth.database.LibraryDatabase;
import common.synth.database.LibraryEntry;

public final class AuthorChangeEdit extends SynthUndoableEdit {

	private LibraryDatabase model;
	private LibraryEntry[] nodes2=new LibraryEntry[1];

	/**
	 * Filled at construction, before any redo, so undo restores the value each entry had when the
	 * edit was built; index a matches nodes2[a].
	 */
	private int[] previousAuthors=new int[1];
	private int newAuthor;


	public AuthorChangeEdit(LibraryDatabase model,LibraryEntry node, int newAuthor) {
		this.model = model;

		nodes2[0]=node;

		this.newAuthor=newAuthor;
		previousAuthors[0]=node.getAuthorId();

		description="change "+node.getTitle()+" author";
	}
	public AuthorChangeEdit(ExLibrary model, MultiItemNode nodes, int newAuthor) {
		this.model = model;
		nodes2=new LibraryEntry[nodes.getChildCount()];
		previousAuthors=new int[nodes.getChildCount()];

		this.newAuthor=newAuthor;
		for (int a=0;a<nodes2.length;a++) {
			nodes2[a]=(LibraryEntry) nodes.getChild(a);
			previousAuthors[a]=nodes2[a].getAuthorId();
		}

		description="change "+nodes2[0].getTitle()+" author";
	}
	public final void redo() {
		for (int a=0;a<nodes2.length;a++) {
			LibraryEntry entry=nodes2[a];
			entry.loadRefs();
			entry.getItem();

			entry.setAuthorId(newAuthor);

			model.hasEntry(entry);

			entry.invalidate();
			DocumentNode doc=entry.getRootDocument();
			doc.notifyUpdated(entry);

		}
	}
	public final void undo() {
		for (int a=0;a<nodes2.length;a++) {
			LibraryEntry entry=nodes2[a];
			entry.loadRefs();
			entry.getItem();

			entry.setAuthorId(previousAuthors[a]);

			model.hasEntry(entry);

			entry.invalidate();
			DocumentNode doc=entry.getRootDocument();
			doc.notifyUpdated(entry);

		}
	}


}
