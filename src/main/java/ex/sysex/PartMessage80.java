/*
 * Bit 7 of value picks type 0x54 or 0x53, and the low seven bits become the subtype. For example,
 * 200 gives 0x54 and 72.
 */
package ex.sysex;

public final class PartMessage80 extends BaseExMessage
{

	public PartMessage80(int group,int value)
	{
		super(0x5B,group,0x50 | ((value & 0x80) != 0 ? 4 : 3),0,
				value & 0x7F);
		assert(group >= 0 && group <= 15);
		assert(value >= 0 && value <= 255);
	}

}//E_classPartMessage80
