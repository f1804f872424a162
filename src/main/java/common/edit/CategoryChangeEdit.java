/*
 * Records a category change for one library entry or for every child of a multi-item selection,
 * saving each entry's prior category at the same index of previousCategories. redo sets the new
 * category on all entries, and undo restores the saved ones. In both, each entry has loadRefs and
 * getItem called before the setter, is passed to the database model, is invalidated and is
 * reported to its root document as updated.
 */
package common.edit;

import app.edit2.ExLibrary;
import common.synth.DocumentNode;
import common.synth.MultiItemNode;
import common.synth.database.LibraryDatabase;
import common.synth.database.LibraryEntry;

public final class CategoryChangeEdit extends SynthUndoableEdit {
	private LibraryDatabase model;
	private boolean flag=false;
	private LibraryEntry[] nodes3=new LibraryEntry[1];
	private int[] previousCategories = new int[1];
	private int newCategory;

	public CategoryChangeEdit(LibraryDatabase model, LibraryEntry node,
							  int newCateg) {
		this.model = model;
		nodes3[0] = node;
		previousCategories[0] = node.getCategory();
		this.newCategory = newCateg;

		description = "change " + node.getTitle() + " category";
	}
	public CategoryChangeEdit(ExLibrary model, MultiItemNode nodes,
							  int newCateg) {
		this.model = model;
		nodes3=new LibraryEntry[nodes.getChildCount()];
		previousCategories=new int[nodes.getChildCount()];
		this.newCategory = newCateg;

		for(int a=0;a<nodes3.length;a++){
			nodes3[a]=(LibraryEntry) nodes.getChild(a);
			// Old values are read here, so an entry changed between construction and the first
			// redo is restored to its construction-time category on undo.
			previousCategories[a]=nodes3[a].getCategory();
		}

		description = "change " + nodes3[0].getTitle() + " category";
	}

	public final void redo() {
		for (int a=0;a<nodes3.length;a++) {
			LibraryEntry entry=nodes3[a];

			entry.loadRefs();

            entry.getItem();
			entry.setCategory(newCategory);

			if(this.flag) {
			}
			model.hasEntry(entry);

			entry.invalidate();
			DocumentNode doc=entry.getRootDocument();
			doc.notifyUpdated(entry);

		}
	}
	public final void undo() {
		for (int a=0;a<nodes3.length;a++) {
			LibraryEntry entry=nodes3[a];
			entry.loadRefs();

			entry.getItem();
			entry.setCategory(previousCategories[a]);

			if(this.flag) {
			}
			model.hasEntry(entry);

			entry.invalidate();
			DocumentNode doc=entry.getRootDocument();
			doc.notifyUpdated(entry);
		}
	}
}
