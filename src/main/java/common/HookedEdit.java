package common;

/** An undoable edit with hooks that run on redo and undo, as the undo manager replays it. */
public interface HookedEdit
{
	/** Runs the edit's redo hook. */
	void redoHook();

	/** Runs the edit's undo hook. */
	void undoHook();
}
