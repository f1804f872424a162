/*
 * Groups a voice's five effect units (reverb, chorus, two insert effects and a DSP unit) as the
 * children of one tree node. It also keeps a typed field for each unit. The fields and the child
 * list must agree, so the constructor adds the children in a fixed order, clone re-reads its
 * fields from the copied children by position, and setChild updates the matching field whenever a
 * child is replaced.
 */
package app.codec;

import java.awt.datatransfer.DataFlavor;
import common.synth.ElementNode;
import synth.effects.ChorusUnit;
import synth.effects.InsertEffect1Unit;
import synth.effects.InsertEffect2Unit;

public class VoiceEffects extends ElementNode
{
	public static final DataFlavor effectsFlavor = new DataFlavor(VoiceEffects.class, "EX Voice Effects");
	private ReverbUnit reverb;
	private VoiceChorus chorus;
	private InsertEffect1Unit firstEffect;
	private InsertEffect2Unit secondEffect;
	private FdspEffectUnit dspUnit;

///////////////////// constructors

	public VoiceEffects(Voice parent, int index)
	{
		// The index argument is ignored; this node always sits at index 0.
		super(parent, 0);
		textLength = 0;
		flavors[0] = effectsFlavor;
		reverb = new ReverbUnit(this, 0);
		chorus = new VoiceChorus(this, 0);
		firstEffect = new InsertEffect1Unit(this);
		secondEffect = new InsertEffect2Unit(this);
		dspUnit = new FdspEffectUnit(this);
		// Child positions 0 to 4 are reverb, chorus, first insert, second insert and DSP. clone
		// depends on this order.
		super.addChild(reverb);
		super.addChild(chorus);
		super.addChild(firstEffect);
		super.addChild(secondEffect);
		super.addChild(dspUnit);
		finish();
	}

	@Override
	public Object clone()
	{
		VoiceEffects effects = new VoiceEffects((Voice) parent, 0);

		super.copyTo(effects);
		// After copyTo the copy's children replace the ones its constructor made, so its fields
		// are pointed at them again by position.
		effects.reverb = (ReverbUnit) effects.children.get(0);
		effects.chorus = (VoiceChorus) effects.children.get(1);
		effects.firstEffect = (InsertEffect1Unit) effects.children.get(2);
		effects.secondEffect = (InsertEffect2Unit) effects.children.get(3);
		effects.dspUnit = (FdspEffectUnit) effects.children.get(4);
		return effects;
	}

///////////////////// getters

   	public final ChorusUnit getChorus()
   		{ return chorus; }

    public final FdspEffectUnit getDspUnit()
    	{ return dspUnit; }

   	public final InsertEffect1Unit getFirstEffect()
   		{ return firstEffect; }

   	public final InsertEffect2Unit getSecondEffect()
   		{ return secondEffect; }

   	@Override
   	public final String getTitle()
   		{ return toString(); }

   	public final synth.effects.ReverbUnit getReverb()
   		{ return reverb; }

///////////////////// setters

   	@Override
   	public final void setChild(ElementNode newNode, int index)
   	{
   		// After the base class stores the node, the first type that matches updates its field. A
   		// node matching none of the five types is stored but updates no field.
   		super.setChild(newNode, index);
		if (newNode instanceof ReverbUnit)
		{
			reverb = (ReverbUnit) newNode;
			return;
		}
		else if (newNode instanceof VoiceChorus)
		{
			chorus = (VoiceChorus) newNode;
			return;
		}
		else if (newNode instanceof InsertEffect1Unit)
		{
			firstEffect = (InsertEffect1Unit) newNode;
			return;
		}
		else if (newNode instanceof InsertEffect2Unit)
		{
			secondEffect = (InsertEffect2Unit) newNode;
			return;
		}
		else if (newNode instanceof FdspEffectUnit)
			dspUnit = (FdspEffectUnit) newNode;
	}

///////////////////// miscellaneous

	@Override
	public String toString()
		{ return "Effects Units"; }
}
