package common;

/**
 * The cut, copy and paste state of the focused view of a child window, as the menus and tool bar
 * show it. Tables answer under the names hasSelection, hasSelectedRows and canPasteFromClipboard,
 * trees under canCut, canCopy and canPaste: each pair answers for the other.
 */
public interface FrameEditState {

	/** Tells whether the selection can be cut */
	default boolean canCut() {
		return hasSelection();
	}

	/** Tells whether the selection can be copied */
	default boolean canCopy() {
		return hasSelectedRows();
	}

	/** Tells whether the clipboard can be pasted here */
	default boolean canPaste() {
		return canPasteFromClipboard();
	}

	/** Tells whether the selection can be cut */
	default boolean hasSelection() {
		return canCut();
	}

	/** Tells whether the selection can be copied */
	default boolean hasSelectedRows() {
		return canCopy();
	}

	/** Tells whether the clipboard can be pasted here */
	default boolean canPasteFromClipboard() {
		return canPaste();
	}
}
