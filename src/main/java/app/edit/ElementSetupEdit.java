package app.edit;

import app.codec.Voice;
import app.codec.VoiceCollection;
import app.codec.VoiceElement;
import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;
import zalmeRa.edit.PasteHelper;

import java.util.Vector;

/**
 * Edit that remaps the sample numbers of the voice elements playing samples, after samples were moved, inserted,
 * deleted or copied. Part 0 maps the elements of type 35 (samples of the document itself), part 1 those of type 67
 * (samples of the linked wave file). The map gives the new number for each old one; -1 clears the reference.
 */
public class ElementSetupEdit extends SynthUndoableEdit
{
	private final int elementType;
	private final int[] map;
	private final boolean[] selected;
	private final Vector elements = new Vector();
	/**
	 * elements and oldNumbers are parallel lists, filled by collect().
	 */
	private final Vector oldNumbers = new Vector();

	/** Remaps the sample elements of all voices. */
	public ElementSetupEdit(VoiceCollection voices, int part, int[] map, String description)
	{
		this(voices, part, map, description, PasteHelper.newBooleanArray(voices.getChildCount(), true));
	}

	/** Remaps the sample elements of the selected voices (selected by voice index). */
	public ElementSetupEdit(VoiceCollection voices, int part, int[] map, String description, boolean[] selected)
	{
		// Part 0 selects type 35. Any other part selects 67.
		this(voices, part == 0 ? 35 : 67, map, description, selected, true);
	}

	/** Remaps the elements of the given type. */
	protected ElementSetupEdit(VoiceCollection voices, int elementType, int[] map, String description,
			boolean[] selected, boolean byType)
	{
		this.parent = voices;
		this.elementType = elementType;
		this.map = map;
		this.description = description;
		this.selected = selected;
		Vector affected = new Vector();
		for (int v = 0; v < voices.getChildCount(); v++)
		{
			// Voices past the end of the selection array count as unselected.
			if (v >= selected.length || !selected[v])
				continue;
			Voice voice = voices.getVoice(v);
			if (collect(voice.getElements()))
				affected.add(voice);
		}
		nodes = toNodeArray(affected);
		setAffected(affected);
	}

	/**
	 * Searches the subtree depth first and records each VoiceElement of this type whose number the
	 * map covers. The children of a VoiceElement are not searched. Returns whether anything was
	 * recorded.
	 */
	private boolean collect(ElementNode node)
	{
		boolean found = false;
		for (int i = 0; i < node.getChildCount(); i++)
		{
			ElementNode child = node.getChild(i);
			if (child instanceof VoiceElement)
			{
				VoiceElement element = (VoiceElement) child;
				// A number at or past the map's length is left out, so redo never indexes past the
				// map.
				if (element.getType() == elementType && element.getWaveNumber() < map.length)
				{
					elements.add(element);
					oldNumbers.add(Integer.valueOf(element.getWaveNumber()));
					found = true;
				}
			}
			else
				found |= collect(child);
		}
		return found;
	}

	@Override
	public void redo()
	{
		for (int i = 0; i < elements.size(); i++)
		{
			// An old number of 3 reads map[3]. An entry of -1 becomes 0.
			int number = map[((Integer) oldNumbers.get(i)).intValue()];
			((VoiceElement) elements.get(i)).setWaveNumber(number != -1 ? number : 0);
		}
		fireAffectedChanged();
	}

	@Override
	public void undo()
	{
		for (int i = 0; i < elements.size(); i++)
			((VoiceElement) elements.get(i)).setWaveNumber(((Integer) oldNumbers.get(i)).intValue());
		fireAffectedChanged();
	}
}
