/*
 * Stores the two scene numbers of one scene slot, plus an initial scene when the owner is a voice.
 * The parent decides the layout: write adds the initial-scene byte only under a VoiceScenes
 * parent, and read and toString include it only when the grandparent is a Voice. Setters assert
 * the 0 to 127 range before narrowing to byte. finish zeroes all values, except that slot 0 under
 * PerformanceScenes starts at 3 and 15.
 */
package synth.effects;

import common.synth.ElementNode;
import app.codec.Voice;
import app.codec.VoiceScenes;
import music.performance.Performance;
import music.performance.PerformanceScenes;

import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SceneData extends ElementNode  {

	private byte scene1, scene2, initialScene;
			
	public SceneData(ElementNode parent, int index) {
		super(parent, index);
		
		textLength = 0;
		flavors[0] = flavor;
		
		assert parent != null;
		// Valid slot indexes are 0 to 5, matching the six children of SceneCollection.
		assert index >= 0 && index < 6;
		
		finish();
	}

	@Override
	public Object clone() {
		SceneData result = new SceneData(parent, index);
		result.scene1 = scene1;
		result.scene2 = scene2;
		result.initialScene = initialScene;
		return result;
	}
	
	public final void write(OutputStream out) throws IOException {
		out.write(scene1);
		out.write(scene2);	
		// A voice record is three bytes per scene; any other owner gets two.
		if (parent instanceof VoiceScenes) out.write(initialScene);
	}
	
	final public int getInitialScene() {
		assert !(parent instanceof Performance);
		return initialScene;
	}
	
	@Override
	final public String getTitle() {
		return "Scene";
	}
	
	/**
	 * The byte widens with its sign, so a stored value of 200 read from a stream comes back as
	 * -56.
	 */
	final public int getScene1() {
		return scene1;
	}
	
	final public int getScene2() {
		return scene2;
	}

	public final void read(BufferedInputStream in) throws IOException {
		scene1 = (byte)in.read();
		scene2 = (byte)in.read();
		
		if (parent.getParent() instanceof Voice) {
			initialScene = (byte)in.read();
		}
	}

	@Override
	public final void finish() {
		scene1 = 0;
		scene2 = 0;
		initialScene = 0;
		// Only the first performance scene slot gets non-zero defaults; every other slot stays at
		// 0.
		if (parent instanceof PerformanceScenes && index == 0) {
			scene1 = 3;
			scene2 = 15;			
		}
	}

	@Override
	public final boolean isEditable() {
		return true;
	}

	final public void setInitialScene(int scene) {
		// After this range check, the byte cast cannot change the value.
		assert scene >= 0 && scene <= 127;
		initialScene = (byte)scene;
	}

	final public void setScene1(int scene) {
		assert scene >= 0 && scene <= 127;
		scene1 = (byte)scene;
	}

	final public void setScene2(int scene) {
		assert scene >= 0 && scene <= 127;
		scene2 = (byte)scene;
	}

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		if (parent.getParent() instanceof Voice) {
			result.append("Initial=");
			result.append(initialScene);
			result.append(", ");		
		}
		result.append("Scene 1=");
		result.append(scene1);
		result.append(", Scene 2=");
		result.append(scene2);
		return result.toString();
	}
	
	@Override
	public boolean equals(Object other) {
		if (!super.equals(other)) return false;
		SceneData that = (SceneData)other;		
		if (initialScene != that.initialScene) return false;
		if (scene1 != that.scene1) return false;
		if (scene2 != that.scene2) return false;
		return true;
	}

	public static final DataFlavor flavor = new DataFlavor(SceneData.class, "EX Scene Data");	
}
