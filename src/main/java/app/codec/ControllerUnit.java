/*
 * Holds a voice's 16 controller sets together with a unit volume and pan, and converts them to and
 * from a fixed 76-byte layout. Writing takes each controller source and folds the flag of every
 * set into one 16-bit mask, bit i standing for set i. It then writes per-set depth, destination
 * and channel bytes, followed by volume and pan. Reading consumes the same layout in the same
 * order and spreads the mask bits back into the sets. addDescriptions fans a text request out to
 * every set in slot order.
 */
package app.codec;

import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;
import common.synth.LeafNode;

public class ControllerUnit extends LeafNode
{
	public static final DataFlavor controllerUnitFlavor = new DataFlavor(ControllerUnit.class, "EX Voice Controller Unit");
	public byte unitVolume, unitPan;

///////////////////// constructors

	public ControllerUnit(Voice parent, int index)
	{
 		// Sixteen empty slots are added first, and finish then fills every one by position with a
 		// fresh set.
 		super(parent, index);
		textLength = 0;
		flavors[0] = controllerUnitFlavor;
		for (int i = 0; i < 16; i++)
			addChild(null);
		finish();
	}

	@Override
	public Object clone()
	{
		ControllerUnit unit = new ControllerUnit((Voice) parent, -1);

		super.copyTo(unit);
		unit.unitPan = unitPan;
		unit.unitVolume = unitVolume;
		return unit;
	}

///////////////////// getters

	@Override
	public final String getTitle()
		{ return toString(); }

///////////////////// setters

	public final void writeTo(OutputStream os) throws IOException
	{
		int destination1 = 0, destination2 = 0, destination3 = 0,
			destination4 = 0, destination5 = 0, destination6 = 0,
			destination7 = 0, destination8 = 0, destination9 = 0,
			destination10 = 0, destination11 = 0, destination12 = 0,
			destination13 = 0;
		// Per-set bytes are gathered in one pass and written afterwards, because the layout places
		// all 13 masks ahead of them.
		byte[] depths = new byte[16];
		short[] destinations = new short[16];
		byte[] channels = new byte[16];

		for (int i = 0; i < 16; i++)
		{
			ControllerSet set = (ControllerSet) children.get(i);

			// Set i's flag lands on bit i, so sets 0 and 3 with pitch bend on give 9. This relies
			// on flags being 0 or 1; a larger value would spill into other sets' bits.
			destination1 = destination1 | (set.getPitchBend() << i);
			destination2 = destination2 | (set.getModWheel1() << i);
			destination3 = destination3 | (set.getAfterTouch() << i);
			destination4 = destination4 | (set.getModWheel2() << i);
			destination5 = destination5 | (set.getFootController() << i);
			destination6 = destination6 | (set.getBreathController() << i);
			destination7 = destination7 | (set.getRibbonController() << i);
			destination8 = destination8 | (set.getKnob1() << i);
			destination9 = destination9 | (set.getKnob2() << i);
			destination10 = destination10 | (set.getKnob3() << i);
			destination11 = destination11 | (set.getKnob4() << i);
			destination12 = destination12 | (set.getKnob5() << i);
			destination13 = destination13 | (set.getKnob6() << i);
			depths[i] = (byte) set.depth;
			destinations[i] = set.destination;
			channels[i] = (byte) set.channelMask;
		}
		// Each mask goes out high byte first, so 9 is written as 0 then 9.
		os.write((byte) (destination1 >> 8));
		os.write((byte) destination1);
		os.write((byte) (destination2 >> 8));
		os.write((byte) destination2);
		os.write((byte) (destination3 >> 8));
		os.write((byte) destination3);
		os.write((byte) (destination4 >> 8));
		os.write((byte) destination4);
		os.write((byte) (destination5 >> 8));
		os.write((byte) destination5);
		os.write((byte) (destination6 >> 8));
		os.write((byte) destination6);
		os.write((byte) (destination7 >> 8));
		os.write((byte) destination7);
		os.write((byte) (destination8 >> 8));
		os.write((byte) destination8);
		os.write((byte) (destination9 >> 8));
		os.write((byte) destination9);
		os.write((byte) (destination10 >> 8));
		os.write((byte) destination10);
		os.write((byte) (destination11 >> 8));
		os.write((byte) destination11);
		os.write((byte) (destination12 >> 8));
		os.write((byte) destination12);
		os.write((byte) (destination13 >> 8));
		os.write((byte) destination13);

		// After the 26 mask bytes come 16 depths, 16 destinations (only their low byte), 16
		// channel masks, then volume and pan, for 76 bytes in total.
		for (int i = 0; i < 16; i++)
			os.write(depths[i]);
		for (int i = 0; i < 16; i++)
			os.write((byte) destinations[i]);
		for (int i = 0; i < 16; i++)
			os.write(channels[i]);
		os.write(unitVolume);
		os.write(unitPan);
	}

	@Override
	public final void finish()
	{
		// Replacing the children discards all previous controller settings. The volume and pan
		// defaults are the values written when nothing else is set.
		for (int i = 0; i < 16; i++)
			setChild(new ControllerSet(this, i), i);
		unitVolume = 66;
		unitPan = 62;
	}

	/**
	 * Lets each of the 16 sets in turn add at most one line for the source code destination, so
	 * the buffer lists matching slots in slot order.
	 */
	final void addDescriptions(Vector buffer, int destination, VoiceElement element)
	{
		for (int i = 0; i < 16; i++)
		{
			ControllerSet set = (ControllerSet) getChild(i);

			set.addDescription(buffer, destination, element);
		}
	}

    @Override
    public String toString()
    	{ return "Controllers"; }

	public final void readFrom(BufferedInputStream bis) throws IOException
	{
		byte[] depths = new byte[16];
		short[] destinations = new short[16];
		byte[] channels = new byte[16];
		// Each mask is rebuilt high byte first, mirroring writeTo. The reads must stay in this
		// exact order because the stream has no markers.
		int destination1 = (bis.read() << 8) | bis.read();
		int destination2 = (bis.read() << 8) | bis.read();
		int destination3 = (bis.read() << 8) | bis.read();
		int destination4 = (bis.read() << 8) | bis.read();
		int destination5 = (bis.read() << 8) | bis.read();
		int destination6 = (bis.read() << 8) | bis.read();
		int destination7 = (bis.read() << 8) | bis.read();
		int destination8 = (bis.read() << 8) | bis.read();
		int destination9 = (bis.read() << 8) | bis.read();
		int destination10 = (bis.read() << 8) | bis.read();
		int destination11 = (bis.read() << 8) | bis.read();
		int destination12 = (bis.read() << 8) | bis.read();
		int destination13 = (bis.read() << 8) | bis.read();

		for (int i = 0; i < 16; i++)
			depths[i] = (byte) bis.read();
		for (int i = 0; i < 16; i++)
			destinations[i] = (short) bis.read();
		for (int i = 0; i < 16; i++)
			channels[i] = (byte) bis.read();
		unitVolume = (byte) bis.read();
		unitPan = (byte) bis.read();
		for (int i = 0; i < 16; i++)
		{
			ControllerSet set = (ControllerSet) children.get(i);

			// Bit i of each mask becomes set i's flag, so every flag ends up 0 or 1.
			set.setPitchBend((byte) ((destination1 >> i) & 1));
			set.setModWheel1((byte) ((destination2 >> i) & 1));
			set.setAfterTouch((byte) ((destination3 >> i) & 1));
			set.setModWheel2((byte) ((destination4 >> i) & 1));
			set.setFootController((byte) ((destination5 >> i) & 1));
			set.setBreathController((byte) ((destination6 >> i) & 1));
			set.setRibbonController((byte) ((destination7 >> i) & 1));
			set.setKnob1((byte) ((destination8 >> i) & 1));
			set.setKnob2((byte) ((destination9 >> i) & 1));
			set.setKnob3((byte) ((destination10 >> i) & 1));
			set.setKnob4((byte) ((destination11 >> i) & 1));
			set.setKnob5((byte) ((destination12 >> i) & 1));
			set.setKnob6((byte) ((destination13 >> i) & 1));
			set.depth = depths[i];
			set.destination = destinations[i];
			set.channelMask = channels[i];
		}
	}
}
