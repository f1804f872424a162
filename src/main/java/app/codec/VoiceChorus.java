package app.codec;

public class VoiceChorus extends model.unit.ChorusUnit
{
	public static final java.awt.datatransfer.DataFlavor
		flavor = new java.awt.datatransfer.DataFlavor(
			VoiceChorus.class, "EX Voice Chorus Unit");

	public	VoiceChorus(EffectsUnit par, int i)
	{
		super(par, i);
		flavors[0] = flavor;
	}

	public	Object	clone()
	{
		VoiceChorus	ch = new VoiceChorus((EffectsUnit)parent, index);

		super.copyTo2(ch);
		return ch;
	}

	public final model.effect.ChorusUnit	createChorus()
	{
		model.effect.ChorusUnit	ch = new model.effect.ChorusUnit(null);

		super.copyTo2(ch);
		return ch;
	}
}
