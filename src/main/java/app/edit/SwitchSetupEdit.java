package app.edit;

import app.codec.VoiceCollection;
import zalmeRa.edit.PasteHelper;

/**
 * Edit that remaps the wave numbers of the voice elements playing waves, after waves were moved, sorted or copied.
 * Part 0 maps the elements of type 64 (waves of the document itself), part 1 those of type 128 (waves of the linked
 * wave file). The map gives the new number for each old one; -1 clears the reference.
 */
public final class SwitchSetupEdit extends ElementSetupEdit
{
	/** Remaps the wave elements of all voices. */
	public SwitchSetupEdit(VoiceCollection voices, int part, int[] map, String description)
	{
		// Selects all voices, one flag per voice.
		this(voices, part, map, description, PasteHelper.newBooleanArray(voices.getChildCount(), true));
	}

	/** Remaps the wave elements of the selected voices (selected by voice index). */
	public SwitchSetupEdit(VoiceCollection voices, int part, int[] map, String description, boolean[] selected)
	{
		// Part 0 selects type 64 and any other part selects 128. Collection and remapping come
		// from ElementSetupEdit.
		super(voices, part == 0 ? 64 : 128, map, description, selected, true);
	}
}
