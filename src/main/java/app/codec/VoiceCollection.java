/*
 * Holds the user voices and checks each add, insert and replace against the free element count of
 * the whole synth, read from the root document, before the tree changes. Voices are looked up by
 * flat index or by bank and program.
 */
package app.codec;

import common.synth.ElementNode;
import common.synth.LeafNode;
import zalmeRa.ExSynth;

public class VoiceCollection extends LeafNode
{
	public static final java.awt.datatransfer.DataFlavor
		flavor = new java.awt.datatransfer.DataFlavor(
			VoiceCollection.class, "EX Voice Collection");

	public	VoiceCollection(ElementNode par)
	{
		super(par,0);
		flavors[0] = flavor;
		finish();
	}

	public final void	insertChild(int i, ElementNode n)
	{
		// The cast means only a Voice can be inserted; any other node fails here before anything
		// is added.
		checkVoiceSize((Voice)n);
		super.insertChild(i,n);
	}

	public final void	addChild(ElementNode n)
	{
		checkVoiceSize((Voice)n);
		super.addChild(n);
	}

	// the synth holds at most 1024 elements in total
	private void	checkVoiceSize(Voice v)
	{
		ExSynth	s = (ExSynth)getRootDocument();
		int	diff = v.elements.countElements();
		int	free = 1024 - s.countVoiceElements();

		// The exception gets the shortfall, e.g. a voice needing 10 elements with 7 free reports
		// 3.
		if (diff > free)
		{
			throw new app.synth.error.InsufficientElementsException("Voice", diff - free);
		}
	}

	public	Object	clone()
	{
		VoiceCollection	coll = new VoiceCollection(parent);

		copyTo(coll);
		return coll;
	}

	public final String	getTitle()
	{
		return text;
	}

	public final Voice	getVoice(int i)
	{
		return (Voice)super.getChild(i);
	}

	/**
	 * Each bank holds 128 programs, so bank 1, program 5 gives index 1*128+5 = 133.
	 */
	public final Voice	getVoiceAt(int bank, int prog)
	{
		return getVoice((bank << 7) + prog);
	}

	public final void	finish()
	{
		super.finish();
		text = "User Voices";
		textLength = text.length();
	}

	public final boolean	isTopLevel()
	{
		return true;
	}

	public final void	enableAll()
	{
		for (int i = 0; i < getChildCount(); i ++)
		{
			Voice	v = getVoice(i);

			v.elements.refreshAll();
			valid = true;
		}
	}

	public final void	disableAll()
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			Voice	v = getVoice(i);

			v.elements.finishAll();
			valid = true;
		}
	}

	public final void	setChild(ElementNode n, int i)
	{
		ExSynth	s = (ExSynth)getRootDocument();
		Voice	v = (Voice)n;
		// Only the growth counts when replacing: 6 elements over an old 4 needs 2 free, and a
		// shrink gives a negative diff that always passes.
		int	diff = v.elements.countElements()
			- getVoice(i).elements.countElements();
		int	free = 1024 - s.countVoiceElements();

		if (diff > free)
		{
			throw new app.synth.error.InsufficientElementsException("Voice", diff - free);
		}

		super.setChild(n, i);
	}
}
