/*
 * Names a voice's scene collection and builds copies of it; the collection behaviour itself comes
 * from the base class.
 */
package app.codec;

import common.synth.ElementNode;
import synth.effects.SceneCollection;

public final class VoiceScenes extends SceneCollection
{
	public VoiceScenes(ElementNode parent, int index)
	{
		// The index argument is ignored and 0 is always used, so a clone made with 0 ends up
		// equivalent.
		super(parent, 0);
 		textLength = 0;
	}

	@Override
	public final Object clone()
	{
		VoiceScenes scenes = new VoiceScenes(parent, 0);

		copyTo(scenes);
		return scenes;
	}

    @Override
    public final String toString()
    	{ return "Voice Scenes"; }
}
