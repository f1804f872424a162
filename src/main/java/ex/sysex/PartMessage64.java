/*
 * Builds the request frame with type 0x40 and a zero offset and subtype.
 */
package ex.sysex;

public final class PartMessage64 extends BaseExMessage
{

	public PartMessage64(int group)
	{
		super(0x5B,group,0x40,0,0);
		assert(group >= 0 && group <= 15);
	}

}//E_classPartMessage64
