package common.edit;

import javax.swing.undo.UndoManager;

/** The undo history of the main window, as the Edit menu and the tool bar undo and redo it */
public class UndoHistory extends UndoManager {
}
