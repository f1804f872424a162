/*
 * Deletes the selected library entries as one undoable tree action. applyEdit receives the
 * selection grouped in a MultiItemNode and first asks the tree whether the first selected node may
 * be deleted. Unless the group holds files, it asks the user to confirm each entry that the
 * library reports as referenced. Only then does the main frame's library delete the whole group,
 * after which the tree's selection is cleared. Declining any one confirmation cancels the deletion
 * of every entry in the group.
 */
package zalmeRa.table;

import zalmeRa.ZalmeRa;

import javax.swing.JOptionPane;

import app.edit2.ExLibrary;
import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;
import common.synth.database.FileEntry;
import common.synth.database.LibraryEntry;

final class DeleteSelectionAction extends UndoableTreeAction {
        /**
         * Kept with its LibraryTree type so that canDelete, context and clearSelection can be
         * reached; the same tree is also passed to the superclass.
         */
        private LibraryTree handler;

        DeleteSelectionAction(LibraryTree handler) {
                super(handler);
                this.handler = handler;
        }

        @Override
        protected final void applyEdit(MultiItemNode multiNode) {
                // Only the first selected path is tested. Passing true makes canDelete show an
                // error dialog when that node's type cannot be deleted.
                if (!handler.canDelete(selectionPaths[0].getLastPathComponent(), true)) {
                        return;
                }

                // When the first child is not a FileEntry, every child is cast to LibraryEntry
                // before its references are checked.
                if (!(multiNode.getFirstChild() instanceof FileEntry)) {
                        for (int i = 0; i < multiNode.getChildCount(); i++) {
                                LibraryEntry libraryEntry = (LibraryEntry) multiNode.getChild(i);
                                if (ExLibrary.isReferenced(libraryEntry)) {
                                        StringBuffer buffer = new StringBuffer();
                                        buffer.append("The ");
                                        buffer.append(libraryEntry.getTitle());
                                        buffer.append(" ");
                                        buffer.append("\"" + libraryEntry.getText() + "\"");
                                        buffer.append(
                                                " is referenced in the database" + "\n");
                                        buffer.append("Are you sure that you wish to delete the entry?");
                                        String title = "ex.factory - Delete " + libraryEntry.getTitle();
                                        int option =
                                                JOptionPane.showConfirmDialog(
                                                        handler.context, buffer.toString(), title, JOptionPane.YES_NO_OPTION);

                                        // Any answer other than Yes, including closing the dialog,
                                        // returns before anything is deleted, so entries already
                                        // confirmed are kept as well.
                                        if (option != JOptionPane.YES_OPTION) {
                                                return;
                                        }
                                }
                        }
                }
                ZalmeRa mainFrame = ((ZalmeRa) handler.context.getMainFrame());
                // This is reached only after every referenced entry was confirmed; the selection
                // is cleared afterwards.
                mainFrame.getLibrary().deleteAll(multiNode);
                handler.clearSelection();
        }
}
