package app.edit;

import common.edit.MoveCommand;
import common.synth.ElementNode;

/**
 * Edit that moves a voice chorus into a performance chorus unit: a finished copy of the source stays at its old position and the unit created from it takes the
 * target's place.
 */
public final class ChorusTransferEdit extends MoveCommand
{
	/** Moves the source unit onto the target unit. */
	public ChorusTransferEdit(app.codec.VoiceChorus source, music.performance.PerformanceChorusUnit target)
	{
		super(source, target);
	}

	@Override
	public final void redo()
	{
		// The copy is taken before either slot is replaced. finish() runs on the copy, which stays
		// where the source was.
		ElementNode rest = (ElementNode) nodes[0].clone();
		rest.finish();
		ElementNode created = ((app.codec.VoiceChorus) nodes[0]).createChorus();
		newParent.setChild(created, newIndices[0]);
		parent.setChild(rest, oldIndices[0]);
		// Each side is notified through its own root, since source and target may sit in different
		// documents.
		parent.getRootDocument().notifyUpdatedRange(rest, rest);
		newParent.getRootDocument().notifyUpdatedRange(created, created);
	}
}
