/*
 * Lets an owner expose and replace its scene collection.
 */
package synth.effects;

public interface SceneCollectionHolder {

	public SceneCollection getScenes();
	public void setScenes(SceneCollection scenes);

}
