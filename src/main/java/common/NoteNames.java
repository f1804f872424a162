package common;

/** MIDI note numbers and their names as the EX shows them: note 60 is C3, note 0 is C-2, note 127 is G8. */
public final class NoteNames
{
	private static final String[] names = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
	private static final String[] noteNames = new String[128];

	static
	{
		// The octave is i / 12 - 2. For note 61: 61 % 12 = 1 gives C#, and 61 / 12 - 2 = 3, so the
		// name is C#3.
		for (int i=0;  i<128;  i++)
			noteNames[i] = names[i % 12] + Integer.toString(i / 12 - 2);
	}

	private NoteNames()
	{
	}

	/** Name of a note number, such as "C3" for 60. */
	public static String getNoteName(int note)
	{
		// Only the low seven bits count, so 128 reads as note 0, C-2, and -1 as note 127.
		return noteNames[note & 0x7F];
	}

	/** Names of all 128 notes, lowest first. */
	public static String[] getNoteNames()
	{
		// Returns a copy, so callers cannot change the shared table.
		return noteNames.clone();
	}

	/** Note number of a name made by getNoteName, -1 for another text. */
	public static int getNoteNumber(String name)
	{
		for (int i=0;  i<128;  i++)
		{
			if (noteNames[i].equals(name))
				return i;
		}
		return -1;
	}
}
