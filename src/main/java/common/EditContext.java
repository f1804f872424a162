package common;

/** The context a long edit reports its progress to; edits carrying one are not supported, so none is made. */
public class EditContext
{
	/** Returns the progress note for the step from min to max at value. */
	public String setProgressNote(String note, int min, int max, int value)
	{
		// For min 10, max 30 and value 15 this returns the note followed by " (5/20)".
		return note + " (" + (value - min) + "/" + (max - min) + ")";
	}
}
