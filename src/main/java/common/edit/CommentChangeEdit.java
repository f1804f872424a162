/*
 * Records a comment change for one library entry or for every child of a multi-item selection,
 * keeping each old comment at the matching index of previousComments. redo writes the one new
 * comment to all entries, and undo writes back the saved ones; each entry is loaded, set, passed
 * to the model and invalidated. Unlike the sibling edits, notification hands the whole nodes4
 * array to the root document through notifyUpdatedAll.
 */
package common.edit;

import app.edit2.ExLibrary;
import common.synth.DocumentNode;
import common.synth.MultiItemNode;
import common.synth.database.LibraryDatabase;
import common.synth.database.LibraryEntry;

public final class CommentChangeEdit extends SynthUndoableEdit {

	private LibraryDatabase model;
	private LibraryEntry[] nodes4=new LibraryEntry[1];

	private String[] previousComments=new String[1];
	private String newComment;

	private boolean flagOne=false;
	private boolean flagTwo=false;

	public CommentChangeEdit(LibraryDatabase model,LibraryEntry node, String newComment) {
		this.model = model;

		nodes4[0]=node;
		this.newComment=newComment;
		previousComments[0]=node.getComment();

		description="rename "+node.getTitle();
	}
	public CommentChangeEdit(ExLibrary model, MultiItemNode nodes, String newComment) {
		this.model = model;
		nodes4=new LibraryEntry[nodes.getChildCount()];
		previousComments=new String[nodes.getChildCount()];

		this.newComment=newComment;
		for (int a=0;a<nodes4.length;a++) {
			nodes4[a]=(LibraryEntry) nodes.getChild(a);
			previousComments[a]=nodes4[a].getComment();
		}

		description="change "+nodes4[0].getTitle()+" comment";
	}
	public final void redo() {
		for (int a=0;a<nodes4.length;a++) {
			LibraryEntry entry=nodes4[a];
			entry.loadRefs();
			entry.getItem();

			entry.setComment(newComment);

			model.hasEntry(entry);

			entry.invalidate();
			DocumentNode doc=entry.getRootDocument();
			// This runs inside the loop, so with n entries the whole array is reported n times,
			// once per pass.
			doc.notifyUpdatedAll(nodes4);

		}
	}
	public final void undo() {
		for (int a=0;a<nodes4.length;a++) {
			LibraryEntry entry=nodes4[a];

			entry.loadRefs();

			entry.getItem();
			entry.setComment(previousComments[a]);

			model.hasEntry(entry);

			entry.invalidate();
			DocumentNode doc=entry.getRootDocument();
			doc.notifyUpdatedAll(nodes4);

		}
	}


}
