/*
 * Models one of the 16 controller slots of a voice. It holds an on/off flag for each of 13
 * physical controllers, plus a target parameter index, a depth and a 4-bit channel mask. The
 * parent unit packs and unpacks these fields in its byte stream through the setters and getters.
 * Tree views read the set in two ways: hasChildren lazily builds one destination child per active
 * source, and describe and addDescription render the set as a single text line. The voice's first
 * element adds a 14th source, velocity, which is read from a per-slot bit rather than stored here.
 */
package app.codec;

import java.awt.datatransfer.DataFlavor;
import java.util.Vector;
import common.synth.ElementNode;

public class ControllerSet extends ElementNode
{
	public static final DataFlavor controllerSetFlavor = new DataFlavor(ControllerSet.class, "EX Voice Controller Set");
	/**
	 * Indexed directly by destination, and describe reads it only when destination is at most 145.
	 */
	private static final String[] paramNames =
						{"COM Volume", "COM Reverb Send", "COM Chorus Send", "COM Portamento Switch",
				        "EF1 Parameter 1", "EF1 Parameter 2", "EF1 Parameter 3", "EF1 Parameter 4",
				        "EF1 Parameter 5", "EF1 Parameter 6", "EF1 Parameter 7", "EF1 Parameter 8",
				        "EF1 Parameter 9", "EF1 Parameter 10", "EF1 Parameter 11", "EF1 Parameter 12",
				        "EF1 Parameter 13", "EF1 Parameter 14", "EF1 Parameter 15",
				        "EF2 Parameter 1", "EF2 Parameter 2", "EF2 Parameter 3", "EF2 Parameter 4",
				        "EF2 Parameter 5", "EF2 Parameter 6", "EF2 Parameter 7", "EF2 Parameter 8",
				        "EF2 Parameter 9", "EF2 Parameter 10", "EF2 Parameter 11", "EF2 Parameter 12",
				        "EF2 Parameter 13", "EF2 Parameter 14", "EF2 Parameter 15", "EF2 Parameter 16",
				        "FDSP Pan", "FDSP Parameter 1", "FDSP Parameter 2", "FDSP Parameter 3",
			            "FDSP Parameter 4", "FDSP Parameter 5", "FDSP Parameter 6", "FDSP Parameter 7",
			            "FDSP Parameter 8",
				        "AWM Volume", "AWM Pan", "AWM Tune Fine", "AWM Pitch", "AWM KEY On Delay",
				        "AWM LFO 1 Speed", "AWM LFO 1 PMD", "AWM LFO 1 AMD", "AWM LFO 1 FMD",
				        "AWM LFO 2 Speed", "AWM LFO 2 Phase", "AWM LFO 2 Depth", "AWM PEG Depth", "AWM PEG Hold",
				        "AWM PEG D1 Time", "AWM PEG D2 Time", "AWM PEG D3 Time", "AWM PEG R1 Time",
				        "AWM PEG R2 Time", "AWM AEG AT Time", "AWM AEG D1 Time", "AWM AEG D2 Time",
				        "AWM AEG D3 Time", "AWM AEG R1 Time", "AWM AEG R2 Time", "AWM FEG Hold",
				        "AWM FEG At Time", "AWM FEG D1 Time", "AWM FEG D2 Time", "AWM FEG R1 Time",
				        "AWM FEG R2 Time", "AWM FEG Depth", "AWM DCF Resonance", "AWM DCF Frequency",
				        "AN Volume", "AN Pan", "AN Detune", "AN Pitch Up", "AN Pitch Down",
				        "AN PEG Decay", "AN PEG Depth", "AN Portamento Time", "AN LFO 1 Speed", "AN LFO 1 Delay",
				        "AN LFO 2 Speed", "AN SYNC Pitch", "AN SYNC Depth", "AN FM Depth", "AN VCO 1 Edge",
				        "AN VCO 1 PW", "AN VCO 1 PWM","AN VCO 1 PMD",
				        "AN VCO 2 Edge", "AN VCO 2 PW", "AN VCO 2 PWM", "AN VCO 2 PMD", "AN VCO 1 Level",
				        "AN VCO 2 Level", "AN Ring Mod Level", "AN Noise Level", "AN FEG Attack", "AN FEG Decay",
				        "AN FEG Sustain", "AN FEG Release", "AN VCF HPF", "AN VCF Frequency", "AN VCF Resonance",
				        "AN FEG Depth", "AN VCF FMD", "AN AEG Attack", "AN AEG Decay", "AN AEG Sustain",
				        "AN AEG Release", "AN VCA Feedback", "AN VCA Volume", "AN VCA AMD",
				        "DR Pan", "DR PEG Depth", "DR DCF Resonance",  "DR DCF Frequency", "DR FEG Depth",
				        "VL Volume", "VL Pan", "VL Detune",
				        "VL Pressure", "VL Embrochure", "VL Tonguing", "VL Scream",
				        "VL Breath Noise", "VL Growl", "VL Throat Formant",
				        "VL Harmonic Enhancer", "VL Damping", "VL Absorption",
				        "VL Amplitude", "VL Filter", "VL FMD", "VL PMD",
				        "VL Pitch", "VL Resonance", "VL AEG AR", "VL AEG RR"};
	/**
	 * Each flag is treated as on when non-zero; the parent unit's stream reader sets them only to
	 * 0 or 1.
	 */
	private byte pitchBend, modWheel1, afterTouch, modWheel2, footController,
		 		 breathController, ribbonController, knob1, knob2, knob3, knob4,
		 		 knob5, knob6;
	/**
	 * depth is stored offset by 64, so 64 means zero; destination 255 falls outside the name table
	 * and shows as unassigned; the low four bits of channelMask select channels 1 to 4.
	 */
	short depth, destination, channelMask;

///////////////////// constructors

	public ControllerSet(ControllerUnit parent, int index)
	{
		super(parent, index);
		textLength = 0;
		flavors[0] = controllerSetFlavor;
		finish();
	}

	@Override
	public Object clone()
	{
		// The constructor runs finish, so the copy starts from defaults with no children; every
		// field is then overwritten from this set.
		ControllerSet set = new ControllerSet((ControllerUnit) parent, -1);

		super.copyTo(set);

		set.pitchBend = pitchBend;
		set.modWheel1 = modWheel1;
		set.afterTouch = afterTouch;
		set.modWheel2 = modWheel2;
		set.footController = footController;
		set.breathController = breathController;
		set.ribbonController = ribbonController;
		set.knob1 = knob1;
		set.knob2 = knob2;
		set.knob3 = knob3;
		set.knob4 = knob4;
		set.knob5 = knob5;
		set.knob6 = knob6;
		set.depth = depth;
		set.destination = destination;
		set.channelMask = channelMask;
		return set;
	}

///////////////////// getters

	public final byte getAfterTouch()
		{ return afterTouch; }

	public final byte getPitchBend()
		{ return pitchBend; }

	public final byte getBreathController()
		{ return breathController; }

	public final byte getFootController()
		{ return footController; }

	public final byte getKnob1()
		{ return knob1; }

	public final byte getKnob2()
		{ return knob2; }

	public final byte getKnob3()
		{ return knob3; }

	public final byte getKnob4()
		{ return knob4; }

	public final byte getKnob5()
		{ return knob5; }

	public final byte getKnob6()
		{ return knob6; }

	public final byte getModWheel1()
		{ return modWheel1; }

	public final byte getModWheel2()
		{ return modWheel2; }

	@Override
	public final String getTitle()
		{ return "Controller Set"; }

	public final byte getRibbonController()
		{ return ribbonController; }

	@Override
	public final boolean hasChildren()
	{
		if (getChildCount() == 0)
		{
			// The voice is reached through the parent unit, and its kind decides which element
			// type holds this slot's velocity bit.
			int voiceType = ((Voice) parent.getParent()).getKind(), count;
		 	Voice voice = (Voice) parent.getParent();
		 	VoiceElement element = ((VoiceElement) voice.elements.getElement(0));
			// A non-zero sum means at least one source is active; with flags of 0 or 1 it equals
			// the number of active sources.
			count = pitchBend+modWheel1+afterTouch+modWheel2+footController+
					breathController+ribbonController+knob1+knob2+knob3+knob4+knob5+
					knob6;

			// voice types 3 and 4 keep a velocity flag per set in the first element
			if (voiceType == 3 || voiceType == 4)
			{
				// Bit number index of toneAy is this slot's velocity flag, so slot 2 tests the
				// mask 4.
				if (element != null && (((AnElement)element).toneAy & 1 << index) != 0)
					count++;
			}

			// voice type 1 keeps its velocity flags in another element type
			if (voiceType == 1)
			{
				// Here the same per-slot bit is taken from reverbSend of the element instead.
				if (element != null && (((VlElement) element).reverbSend & 1 << index) != 0)
					count++;
			}
			// The list is rebuilt only when there are no children yet; once built, later flag
			// changes appear only after finish clears the list.
			if (count != 0)
			{
				voiceType = ((Voice) parent.getParent()).getKind();
				voice = (Voice) parent.getParent();
				element = (VoiceElement) voice.elements.getElement(0);
				children.clear();

				// Children are numbered by their position in the list. The order is pitch bend,
				// mod wheel 1, mod wheel 2, after touch, ribbon, foot, breath, the knobs and then
				// velocity, which differs from the field order and from the addDescription codes.
				if (pitchBend != 0)
					children.add(new ControllerDestination(this, children.size(), "Pitch Bend"));
				if (modWheel1 != 0)
					children.add(new ControllerDestination(this, children.size(), "Mod Wheel 1"));
				if (modWheel2 != 0)
					children.add(new ControllerDestination(this, children.size(), "Mod Wheel 2"));
				if (afterTouch != 0)
					children.add(new ControllerDestination(this, children.size(), "After Touch"));
				if (ribbonController != 0)
					children.add(new ControllerDestination(this, children.size(), "Ribbon Controller"));
				if (footController != 0)
					children.add(new ControllerDestination(this, children.size(), "Foot Controller"));
				if (breathController != 0)
					children.add(new ControllerDestination(this, children.size(), "Breath Controller"));
				if (knob1 != 0)
					children.add(new ControllerDestination(this, children.size(), "Knob 1"));
				if (knob2 != 0)
					children.add(new ControllerDestination(this, children.size(), "Knob 2"));
				if (knob3 != 0)
					children.add(new ControllerDestination(this, children.size(), "Knob 3"));
				if (knob4 != 0)
					children.add(new ControllerDestination(this, children.size(), "Knob 4"));
				if (knob5 != 0)
					children.add(new ControllerDestination(this, children.size(), "Knob 5"));
				if (knob6 != 0)
					children.add(new ControllerDestination(this, children.size(), "Knob 6"));
				if (voiceType == 3 || voiceType == 4)
				{
					if (element != null && (((AnElement)element).toneAy & (1 << index)) != 0)
						children.add(new ControllerDestination(this, children.size(), "AN Velocity"));
				}
				if (voiceType == 1)
				{
					if (element != null && (((VlElement) element).reverbSend & (1 << index)) != 0)
						children.add(new ControllerDestination(this, children.size(), "VL Velocity"));
				}
			}
		}

		// The final answer comes from the base class, which checks the child list that may have
		// just been filled.
		return super.hasChildren();
	}

///////////////////// setters

	@Override
	public final void finish()
	{
		// Resets to an inactive set: all sources off, depth at its zero point of 64, destination
		// 255 (which describe reports as Unassigned) and no channels. The destination children are
		// dropped as well.
		pitchBend = 0;
		modWheel1 = 0;
		afterTouch = 0;
		modWheel2 = 0;
		footController = 0;
		breathController = 0;
		ribbonController = 0;
		knob1 = 0;
		knob2 = 0;
		knob3 = 0;
		knob4 = 0;
		knob5 = 0;
		knob6 = 0;
		depth = 64;
		destination = 255;
		channelMask = 0;
		children.removeAllElements();
	}

	@Override
	public final boolean isEditable()
		{ return true; }

   	/**
   	 * Builds one line of the form slot number, target name, channel list and signed depth. For
   	 * example, index 4, destination 0, channel mask 5 and depth 70 give "05: COM Volume (1,3),
   	 * Depth = 6".
   	 */
   	private String describe()
	{
		StringBuffer sb = new StringBuffer(100);
		boolean channel = false;

		// Pads the 1-based slot number to two digits, so index 0 prints as 01 and index 9 as 10.
		if (index < 9)
			sb.append("0");
		sb.append(index+1);
		sb.append(": ");
		if (destination <= 145)
		{
			sb.append(paramNames[destination]);
			sb.append(" (");
			if ((channelMask & 1) != 0)
			{
				sb.append("1,");
				channel = true;
			}
			if ((channelMask & 2) != 0)
			{
				sb.append("2,");
				channel = true;
			}
			if ((channelMask & 4) != 0)
			{
				sb.append("3,");
				channel = true;
			}
			if ((channelMask & 8) != 0)
			{
				sb.append("4,");
				channel = true;
			}
			// When any channel was written, the trailing comma becomes the closing parenthesis.
			// Otherwise the opening " (" is removed, so the line has no channel list.
			if (channel == true)
				sb.setCharAt(sb.length()-1, ')');
			else
				sb.delete(sb.length()-2, sb.length());
			sb.append(", Depth = ");
			sb.append(depth-64);
		}
		else
			sb.append("Unassigned");
		return sb.toString();
	}

	/**
	 * Appends this set's line to buffer only if the source picked by dest is active here. Codes 0
	 * to 12 follow the field order from pitch bend to knob 6, 13 and 14 test the velocity bit of
	 * this slot in element, and any other code adds nothing.
	 */
	public final void addDescription(Vector buffer, int dest, VoiceElement element)
	{
		switch (dest)
		{
			case 0:
				if (pitchBend != 0)
					buffer.add(describe());
				break;
			case 1:
				if (modWheel1 != 0)
					buffer.add(describe());
				break;
			case 2:
				if (afterTouch != 0)
					buffer.add(describe());
				break;
			case 3:
				if (modWheel2 != 0)
					buffer.add(describe());
				break;
			case 4:
				if (footController != 0)
					buffer.add(describe());
				break;
			case 5:
				if (breathController != 0)
					buffer.add(describe());
				break;
			case 6:
				if (ribbonController != 0)
					buffer.add(describe());
				break;
			case 7:
				if (knob1 != 0)
					buffer.add(describe());
				break;
			case 8:
				if (knob2 != 0)
					buffer.add(describe());
				break;
			case 9:
				if (knob3 != 0)
					buffer.add(describe());
				break;
			case 10:
				if (knob4 != 0)
					buffer.add(describe());
				break;
			case 11:
				if (knob5 != 0)
					buffer.add(describe());
				break;
			case 12:
				if (knob6 != 0)
					buffer.add(describe());
				break;
			case 13:
				// A null element adds nothing. Otherwise the element must be an AnElement for code
				// 13 and a VlElement for code 14, or the cast fails.
				if (element != null)
				{
					int idx = 1 << index;
					if ((((AnElement) element).toneAy & idx) != 0)
						buffer.add(describe());
				}
				break;
			case 14:
				if (element != null)
				{
					int idx = 1 << index;
					if ((((VlElement) element).reverbSend & idx) != 0)
						buffer.add(describe());
				}
				break;
		}
	}

	/**
	 * Each setter keeps only the low byte of value, and the low 16 bits for depth, channel mask
	 * and destination.
	 */
	public final void setAfterTouch(int value)
		{ afterTouch = (byte) value; }

	public final void setPitchBend(int value)
		{ pitchBend = (byte) value; }

	public final void setBreathController(int value)
		{ breathController = (byte) value; }

	public final void setFootController(int value)
		{ footController = (byte) value; }

	public final void setKnob1(int value)
		{ knob1 = (byte) value; }

	public final void setKnob2(int value)
		{ knob2 = (byte) value; }

	public final void setKnob3(int value)
		{ knob3 = (byte) value; }

	public final void setKnob4(int value)
		{ knob4 = (byte) value; }

	public final void setKnob5(int value)
		{ knob5 = (byte) value; }

	public final void setKnob6(int value)
		{ knob6 = (byte) value; }

	public final void setModWheel1(int value)
		{ modWheel1 = (byte) value; }

	public final void setModWheel2(int value)
		{ modWheel2 = (byte) value; }

	public final void setRibbonController(int value)
		{ ribbonController = (byte) value; }

	public final void setDepth(int value)
 		{ depth = (short) value; }

 	public final void setChannelMask(int value)
 		{ channelMask = (short) value; }

 	public final void setDestination(int value)
 		{ destination = (short) value; }

///////////////////// miscellaneous

	@Override
	public String toString()
		{ return describe(); }

	@Override
	public boolean equals(Object o)
	{
		// All 16 stored fields must match. The voice elements' velocity bits and the child list
		// are not compared here.
		if (!super.equals(o))
			return false;

		ControllerSet set = (ControllerSet) o;

		if (pitchBend != set.pitchBend)
			return false;
		if (modWheel1 != set.modWheel1)
			return false;
		if (afterTouch != set.afterTouch)
			return false;
		if (modWheel2 != set.modWheel2)
			return false;
		if (footController != set.footController)
			return false;
		if (breathController != set.breathController)
			return false;
		if (ribbonController != set.ribbonController)
			return false;
		if (knob1 != set.knob1)
			return false;
		if (knob2 != set.knob2)
			return false;
		if (knob3 != set.knob3)
			return false;
		if (knob4 != set.knob4)
			return false;
		if (knob5 != set.knob5)
			return false;
		if (knob6 != set.knob6)
			return false;
		if (depth != set.depth)
			return false;
		if (destination != set.destination)
			return false;
		if (channelMask != set.channelMask)
			return false;
		return true;
	}
}
