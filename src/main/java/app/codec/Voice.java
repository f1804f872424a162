package app.codec;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import common.synth.ElementNode;
import zalmeRa.ExSynth;

public class Voice extends ElementNode implements synth.effects.SceneCollectionHolder
{
	public static final java.awt.datatransfer.DataFlavor
		flavor = new java.awt.datatransfer.DataFlavor(
			Voice.class, "EX Voice");

	byte bank;
	byte level;
	byte pan;
	byte transpose;
	byte volume;
	byte reverb;
	byte chorusSend;
	byte expression;
	byte pitchBend;
	byte modWheel;
	byte aftertouch;
	byte portamento;
	byte sustain;
	byte knobEnabled;
	byte velocitySense;
	byte filterEnabled;
	byte ampEnabled;
	byte voiceEnabled;
	byte keyShift;
	byte layerEnabled;
	byte noteShift;
	private synth.effects.ArpeggiatorUnit arpeggiator;
	ElementCollection elements;
	ControllerUnit modulation;
	VoiceEffects structure;
	private VoiceScenes controllers;

	public	Voice(ElementNode par, int i)
	{
		super(par,i);
		textLength = 12;
		flavors[0] = flavor;
		arpeggiator = new synth.effects.ArpeggiatorUnit(this, 0);
		elements = new ElementCollection(this);
		modulation = new ControllerUnit(this, 0);
		structure = new VoiceEffects(this, 0);
		controllers = new VoiceScenes(this, 0);
		addChild(new VoiceType(this, 0));
		addChild(arpeggiator);
		addChild(elements);
		addChild(modulation);
		addChild(structure);
		addChild(controllers);
		kind = 0;
		finish();
		invalidate();
	}

	public final void	insertElement(VoiceElement e, int i)
	{
		if (isDrum())
		{
			elements.addChild(e);
		}
		else if (i < elements.getChildCount())
		{
			elements.setChild(e, i);
		}
	}

	public final void	fillUnits()
	{
		for (int i = 0; i < elements.getChildCount(); i ++)
		{
			elements.setChild(new SeparatorElement(elements, i), i);
		}

		valid = true;
	}

	public Object	clone()
	{
		Voice	v = new Voice(parent, -1);

		copyVoiceTo(v);
		return v;
	}

	public final void	copyVoiceTo(Voice v)
	{
		super.copyTo(v);
		v.bank = bank;
		v.level = level;
		v.pan = pan;
		v.transpose = transpose;
		v.volume = volume;
		v.reverb = reverb;
		v.chorusSend = chorusSend;
		v.expression = expression;
		v.pitchBend = pitchBend;
		v.modWheel = modWheel;
		v.aftertouch = aftertouch;
		v.portamento = portamento;
		v.sustain = sustain;
		v.knobEnabled = knobEnabled;
		v.velocitySense = velocitySense;
		v.filterEnabled = filterEnabled;
		v.ampEnabled = ampEnabled;
		v.voiceEnabled = voiceEnabled;
		v.keyShift = keyShift;
		v.layerEnabled = layerEnabled;
		v.noteShift = noteShift;
		v.arpeggiator = (synth.effects.ArpeggiatorUnit)v.children.get(1);
		v.elements = (ElementCollection)v.children.get(2);
		v.modulation = (ControllerUnit)v.children.get(3);
		v.structure = (VoiceEffects)v.children.get(4);
		v.controllers = (VoiceScenes)v.children.get(5);
	}

	public final void	write(OutputStream out) throws java.io.IOException
	{
		byte	state = 0;

		out.write(text.getBytes(StandardCharsets.ISO_8859_1));

		for (int i = text.length(); i < 12; i ++)
		{
			out.write(' ');
		}

		out.write((byte)category);
		out.write(bank);

		if (isDrum())
		{
			out.write((byte)elements.countElements());
		}
		else
		{
			// one bit per element slot that holds a real element
			for (int i = 0; i < elements.getChildCount(); i ++)
			{
				VoiceElement	t = elements.getElement(i);

				if (!(t instanceof SeparatorElement))
				{
					state |= 1 << i;
				}
			}

			out.write(state);
		}

		out.write(level);
		out.write(pan);
		out.write(transpose);
		out.write(volume);
		structure.getReverb().write(out);
		out.write(reverb);
		structure.getChorus().save(out);
		// voice type in the low three bits, chorus send above it
		out.write((byte)(0 | kind) |  (chorusSend << 3));
		structure.getFirstEffect().write(out);
		out.write(structure.getDspUnit().volume);
		structure.getSecondEffect().write(out);
		arpeggiator.saveVariant(out);
		out.write(expression);
		out.write(pitchBend);
		out.write(modWheel);
		out.write(aftertouch);
		structure.getDspUnit().write(out);
		out.write((byte)(0 | knobEnabled) | (velocitySense << 1) |
			 (filterEnabled << 2) | (ampEnabled << 3) |
			(voiceEnabled << 4) | (keyShift << 5) | (layerEnabled << 7));
		out.write(noteShift);
		modulation.writeTo(out);

		for (int i = 0; i < 6; i ++)
		{
			controllers.getScene(i).write(out);
		}

		arpeggiator.save(out);
		valid = false;
	}

	public final int	writeElements(OutputStream out) throws java.io.IOException
	{
		return elements.writeElements(out);
	}

	public final String	getNameCode()
	{
		int	i = index;
		char[]	ch = new char[] {'A','B','C','D','E','F','G','H',};
		StringBuffer	sb = new StringBuffer(50);

		if (index >= 128)
		{
			i -= 128;
		}

		sb.append(ch[i / 16]);

		if (i % 16 < 9)
		{
			sb.append("0");
		}

		sb.append(i % 16 + 1);
		return sb.toString();
	}

	public final int	getArpeggioNumber()
	{
		return arpeggiator.getPresetIndex();
	}

	public final synth.effects.ArpeggiatorUnit getArpeggiator()
	{
		return arpeggiator;
	}

	public final String	getCategoryName()
	{
		return common.Categories.getCategoryName(category);
	}

	public final synth.effects.ChorusUnit	getChorus()
	{
		return structure.getChorus();
	}

	public final int	getVolumeLevel()
	{
		return volume;
	}

	public final int	getChorusType()
	{
		return structure.getChorus().type;
	}

	public final String	getChorusName()
	{
		return synth.effects.ChorusNames.getName(structure.getChorus().type);
	}

	public final ControllerUnit	getModulation()
	{
		return modulation;
	}

	public final VoiceEffects	getEffects()
	{
		return structure;
	}

	public final ElementCollection getElements()
	{
		return elements;
	}

	public final FdspEffectUnit	getDsp()
	{
		return structure.getDspUnit();
	}

	public final int	getPartialIndex()
	{
		return structure.getDspUnit().type & 0xf;
	}

	public final String	getDspName()
	{
		return EffectNames.nameOf(structure.getDspUnit().type);
	}

	public final String	getInsertEffect1Name()
	{
		return synth.effects.InsertEffect1Names.getName(
			structure.getFirstEffect().type);
	}

	public final String	getInsertEffect2Name()
	{
		return synth.effects.InsertEffect2Names.getName(
			structure.getSecondEffect().type);
	}

	public final synth.effects.InsertEffect1Unit	getInsertEffect1()
	{
		return structure.getFirstEffect();
	}

	public final int	getInsertEffect1Type()
	{
		return structure.getFirstEffect().type;
	}

	public final synth.effects.InsertEffect2Unit	getInsertEffect2()
	{
		return structure.getSecondEffect();
	}

	public final int	getInsertEffect2Type()
	{
		return structure.getSecondEffect().type;
	}

	public final boolean	isFilterOn()
	{
		if (layerEnabled != 1)
		{
			return false;
		}
		else   return true;
	}

	public final int	getTextLength()
	{
		return 12;
	}

	public final int	getElementCount()
	{
		if (isDrum())
		{
			return elements.countElements();
		}
		else return 4;
	}

	public final boolean	isAmpOn()
	{
		if (voiceEnabled != 1)
		{
			return false;
		}
		else   return true;
	}

	public final String	getDisplayNumber()
	{
		return getCodeName(true);
	}

	public final String	getCodeName(boolean hasCode)
	{
		StringBuffer	sb = new StringBuffer(50);
		int	i = index;
		char[]	ch = new char[] {'A','B','C','D','E','F','G','H',};

		if (index < 128)
		{
			sb.append("I1-");
		}
		else
		{
			sb.append("I2-");
			i -= 128;
		}

		if (i < 9)
		{
			sb.append("0");
		}

		if (i < 99)
		{
			sb.append("0");
		}

		sb.append(i + 1);

		if (hasCode)
		{
			sb.append(" (");
			sb.append(ch[i / 16]);

			if (i % 16 < 9)
			{
				sb.append("0");
			}

			sb.append(i % 16 + 1);
			sb.append(")");
		}

		return sb.toString();
	}

	public final int	getLayerLow()
	{
		return modulation.unitPan;
	}

	public final int	getLayerHigh()
	{
		return modulation.unitVolume;
	}

	public final boolean	isChorusOn()
	{
		if (velocitySense != 1)
		{
			return false;
		}
		else   return true;
	}

	public final boolean	isKnobOn()
	{
		if (knobEnabled != 1)
		{
			return false;
		}
		else   return true;
	}

	public final int	getTranspose()
	{
		return noteShift;
	}

	public final String	getTitle()
	{
		return "Voice";
	}

	public final synth.effects.ReverbUnit	getReverb()
	{
		return structure.getReverb();
	}

	public final int	getVolumeValue()
	{
		return transpose;
	}

	public final int	getReverbType()
	{
		return structure.getReverb().type;
	}

	public final String	getReverbName()
	{
		return synth.effects.ReverbNames.getName(structure.getReverb().type);
	}

	public final synth.effects.SceneData	getScene(int i)
	{
		return controllers.getScene(i);
	}

	public final synth.effects.SceneCollection	getScenes()
	{
		return controllers;
	}

	public final String	getVoiceTypeName()
	{
		return VoiceTypeNames.nameOf(kind);
	}

	public final int	getBank()
	{
		return bank;
	}

	public final int	read(java.io.BufferedInputStream in)
		throws java.io.IOException
	{
		byte[]	buffer = new byte[12];
		byte	b;
		byte	e;
		byte	flags;

		in.read(buffer, 0, 12);
		text = new String(buffer, 0, 12, StandardCharsets.ISO_8859_1);
		text = text.replace('\u0000', ' ');
		category = (byte)in.read();
		bank = (byte)in.read();
		b = (byte)in.read();
		level = (byte)in.read();
		pan = (byte)in.read();
		transpose = (byte)in.read();
		volume = (byte)in.read();
		structure.getReverb().read(in);
		reverb = (byte)in.read();
		structure.getChorus().load(in);
		e = (byte)in.read();
		structure.getFirstEffect().read(in);
		structure.getDspUnit().volume = (byte)in.read();
		structure.getSecondEffect().read(in);
		arpeggiator.loadVariant(in);
		expression = (byte)in.read();
		pitchBend = (byte)in.read();
		modWheel = (byte)in.read();
		aftertouch = (byte)in.read();
		structure.getDspUnit().read(in);
		flags = (byte)in.read();
		noteShift = (byte)in.read();
		modulation.readFrom(in);

		for (int i = 0; i < 6; i ++)
		{
			controllers.getScene(i).read(in);
		}

		arpeggiator.load(in);
		kind = (byte)(e & 7);
		chorusSend = (byte)(e >> 3 & 3);
		knobEnabled = (byte)(flags & 1);
		velocitySense = (byte)(flags >> 1 & 1);
		filterEnabled = (byte)(flags >> 2 & 1);
		ampEnabled = (byte)(flags >> 3 & 1);
		voiceEnabled = (byte)(flags >> 4 & 1);
		keyShift = (byte)(flags >> 5 & 3);
		layerEnabled = (byte)(flags >> 7 & 1);
		valid = false;
		return b & 0xff;
	}

	public void finish()
	{
		text = new String("Init Voice  ");
		category = 0;
		bank = 100;
		level = 64;
		pan = 64;
		transpose = 20;
		volume = 0;
		reverb = 0;
		chorusSend = 0;
		expression = 127;
		pitchBend = 64;
		modWheel = 0;
		aftertouch = 0;
		portamento = 0;
		sustain = 0;
		knobEnabled = 0;
		velocitySense = 0;
		filterEnabled = 0;
		ampEnabled = 0;
		voiceEnabled = 1;
		keyShift = 0;
		layerEnabled = 1;
		noteShift = 0;
		arpeggiator.finish();
		elements.finish();
		modulation.finish();
		structure.finish();
		controllers.finish();
	}

	public final boolean	isDrum()
	{
		if (kind == 6)
		{
			return true;
		}
		else   return false;
	}

	public final boolean	isElementActive(int i)
	{
		if (isDrum())
		{
			return true;
		}

		VoiceElement	e = elements.getElement(i);

		if (!(e instanceof SeparatorElement))
		{
			return true;
		}

		return false;
	}

	public final boolean	hasElements()
	{
		return elements.isFlat();
	}

	public boolean	isEditable()
	{
		return true;
	}

	public boolean	isTopLevel()
	{
		return true;
	}

	public final void	fillTooltips(java.util.Vector v)
	{
		ControllerUnit	c = modulation;
		int	k = kind;
		VoiceElement	e = elements.getElement(0);
		java.util.Vector cur;

		cur = new java.util.Vector(17);
		v.add(cur);
		cur.add("Pitch Bend");
		c.addDescriptions(cur, 0, e);
		cur = new java.util.Vector(17);
		v.add(cur);
		cur.add("Mod Wheel 1");
		c.addDescriptions(cur, 1, e);
		cur = new java.util.Vector(17);
		v.add(cur);
		cur.add("Mod Wheel 2");
		c.addDescriptions(cur, 3, e);
		cur = new java.util.Vector(17);
		v.add(cur);
		cur.add("After Touch");
		c.addDescriptions(cur, 2, e);
		cur = new java.util.Vector(17);
		v.add(cur);
		cur.add("Ribbon Controller");
		c.addDescriptions(cur, 6, e);
		cur = new java.util.Vector(17);
		v.add(cur);
		cur.add("Foot Controller");
		c.addDescriptions(cur, 4, e);
		cur = new java.util.Vector(17);
		v.add(cur);
		cur.add("Breath Controller");
		c.addDescriptions(cur, 5, e);
		cur = new java.util.Vector(17);
		v.add(cur);
		cur.add("Knob 1");
		c.addDescriptions(cur, 7, e);
		cur = new java.util.Vector(17);
		v.add(cur);
		cur.add("Knob 2");
		c.addDescriptions(cur, 8, e);
		cur = new java.util.Vector(17);
		v.add(cur);
		cur.add("Knob 3");
		c.addDescriptions(cur, 9, e);
		cur = new java.util.Vector(17);
		v.add(cur);
		cur.add("Knob 4");
		c.addDescriptions(cur, 10, e);
		cur = new java.util.Vector(17);
		v.add(cur);
		cur.add("Knob 5");
		c.addDescriptions(cur, 11, e);
		cur = new java.util.Vector(17);
		v.add(cur);
		cur.add("Knob 6");
		c.addDescriptions(cur, 12, e);

		if (k == 3 || k == 4)
		{
			cur = new java.util.Vector(17);
			v.add(cur);
			cur.add("AN Velocity");
			c.addDescriptions(cur, 13, e);
		}

		if (k == 1)
		{
			cur = new java.util.Vector(17);
			v.add(cur);
			cur.add("VL Velocity");
			c.addDescriptions(cur, 14, e);
		}
	}

	public final void	enableElements()
	{
		elements.expand();
	}

	public final void	disableElements()
	{
		elements.collapse();
	}

	public final void	resetElements()
	{
		elements.refreshAll();
	}

	public final void	clearElements()
	{
		elements.finishAll();
	}

	public final void	setLfoState(int i)
	{
		arpeggiator.setPresetIndex(i);
		valid = true;
	}

	public final void	setChild(ElementNode n, int i)
	{
		if (n instanceof ElementCollection)
		{
			// the synth holds at most 1024 elements in total
			ExSynth	s = (ExSynth)getRootDocument();
			ElementCollection	coll = (ElementCollection)n;
			int	diff = coll.countElements() - elements.countElements();
			int	free = 1024 - s.countVoiceElements();

			if (diff > free)
			{
				throw new app.synth.error.InsufficientElementsException(
					"Elements", diff - free);
			}
		}

		super.setChild(n, i);

		if (n instanceof ElementCollection)
		{
			elements	= (ElementCollection)n;
		}
		else if (n instanceof VoiceEffects)
		{
			structure	= (VoiceEffects)n;
		}
		else if (n instanceof app.codec.ControllerUnit)
		{
			modulation	= (ControllerUnit)n;
		}
		else if (n instanceof synth.effects.ArpeggiatorUnit)
		{
			arpeggiator	= (synth.effects.ArpeggiatorUnit)n;
		}
		else if (n instanceof app.codec.VoiceScenes)
		{
			controllers	= (VoiceScenes)n;
		}
	}

	public final void	setScenes(synth.effects.SceneCollection c)
	{
		setChild(c, 5);
	}

	public final void	refreshElements()
	{
		elements.clearOrTrim(isDrum());
	}

	public String	toString()
	{
		return getCodeName(true) + "  "
			+ common.Categories.getCategoryName(category) + ": "
			+ getText() + " (" + Integer.toString(elements.countElements())
			+ ")" + ((common.synth.SynthProperties.
				showIfVoiceUsesCustomElements
				&& elements.hasActiveEffect())? " C": "");
	}

	public boolean	equals(Object obj)
	{
		if (!super.equals(obj))
		{
			return false;
		}
		else
		{
			Voice	v = (Voice)obj;

			if (bank != v.bank)
			{
				return false;
			}

			if (level != v.level)
			{
				return false;
			}

			if (pan != v.pan)
			{
				return false;
			}

			if (transpose != v.transpose)
			{
				return false;
			}

			if (volume != v.volume)
			{
				return false;
			}

			if (reverb != v.reverb)
			{
				return false;
			}

			if (chorusSend != v.chorusSend)
			{
				return false;
			}

			if (expression != v.expression)
			{
				return false;
			}

			if (pitchBend != v.pitchBend)
			{
				return false;
			}

			if (modWheel != v.modWheel)
			{
				return false;
			}

			if (aftertouch != v.aftertouch)
			{
				return false;
			}

			if (portamento != v.portamento)
			{
				return false;
			}

			if (sustain != v.sustain)
			{
				return false;
			}

			if (knobEnabled != v.knobEnabled)
			{
				return false;
			}

			if (velocitySense != v.velocitySense)
			{
				return false;
			}

			if (filterEnabled != v.filterEnabled)
			{
				return false;
			}

			if (ampEnabled != v.ampEnabled)
			{
				return false;
			}

			if (voiceEnabled != v.voiceEnabled)
			{
				return false;
			}

			if (keyShift != v.keyShift)
			{
				return false;
			}

			if (layerEnabled != v.layerEnabled)
			{
				return false;
			}

			if (noteShift != v.noteShift)
			{
				return false;
			}

			return true;
		}
	}
}
