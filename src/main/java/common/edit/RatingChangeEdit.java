/*
 * Records a rating change on one library entry or on every child of a multi-item selection,
 * keeping each entry's prior rating at the same index of previousRatings. redo writes the single
 * new rating to all entries, and undo restores the saved ratings one by one. Each entry is loaded,
 * updated, passed to the database model, invalidated and reported as updated to its root document.
 */
package common.edit;

import app.edit2.ExLibrary;
import common.synth.DocumentNode;
import common.synth.MultiItemNode;
import common.synth.database.LibraryDatabase;
import common.synth.database.LibraryEntry;

public final class RatingChangeEdit extends SynthUndoableEdit {

	private LibraryDatabase model;
	private LibraryEntry[] nodes5=new LibraryEntry[1];

	private int[] previousRatings=new int[1];
	private int newRating;


	public RatingChangeEdit(LibraryDatabase model,LibraryEntry node, int newRating) {
		this.model = model;

		nodes5[0]=node;
		this.newRating=newRating;
		// Read before any redo, so undo returns the entry to the rating it had when this edit was
		// constructed.
		previousRatings[0]=node.getRating();

		description="change "+node.getTitle()+" rating";
	}
	public RatingChangeEdit(ExLibrary model, MultiItemNode nodes, int newRating) {
		this.model = model;
		nodes5=new LibraryEntry[nodes.getChildCount()];
		previousRatings=new int[nodes.getChildCount()];

		this.newRating=newRating;
		for (int a=0;a<nodes5.length;a++) {
			nodes5[a]=(LibraryEntry) nodes.getChild(a);
			previousRatings[a]=nodes5[a].getRating();
		}

		description="change "+nodes5[0].getTitle()+" rating";
	}
	public final void redo() {
		for (int a=0;a<nodes5.length;a++) {
			LibraryEntry entry=nodes5[a];
			entry.loadRefs();
			entry.getItem();

			entry.setRating(newRating);

			model.hasEntry(entry);

			entry.invalidate();
			DocumentNode doc=entry.getRootDocument();
			doc.notifyUpdated(entry);

		}
	}
	public final void undo() {
		for (int a=0;a<nodes5.length;a++) {
			LibraryEntry entry=nodes5[a];
			entry.loadRefs();

			entry.getItem();
			entry.setRating(previousRatings[a]);

			model.hasEntry(entry);

			entry.invalidate();
			DocumentNode doc=entry.getRootDocument();
			doc.notifyUpdated(entry);

		}
	}


}
