package app.edit;

import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;
import synth.effects.SceneCollection;
import synth.effects.SceneCollectionHolder;

/** Edit that replaces the scenes of a voice or performance with the ones built in the scene editor. */
public final class SceneEdit extends SynthUndoableEdit
{
	private final SceneCollectionHolder holder;
	private final SceneCollection oldScenes;
	private final SceneCollection newScenes;

	/** Sets the holder's scenes. */
	public SceneEdit(SceneCollectionHolder holder, SceneCollection scenes)
	{
		this.holder = holder;
		// The holder must also be an ElementNode, or this cast throws.
		parent = (ElementNode) holder;
		nodes = new ElementNode[] { (ElementNode) holder };
		// Keeps the collection objects themselves. Undo puts the old collection back instead of
		// copying it.
		oldScenes = holder.getScenes();
		newScenes = scenes;
		description = "edit Scenes";
	}

	@Override
	public void redo()
	{
		holder.setScenes(newScenes);
		fireNodesChanged();
	}

	@Override
	public void undo()
	{
		holder.setScenes(oldScenes);
		fireNodesChanged();
	}
}
