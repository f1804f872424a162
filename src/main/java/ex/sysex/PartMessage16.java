/*
 * Builds the request frame with type 0x10 and a zero offset and subtype.
 */
package ex.sysex;

public final class PartMessage16 extends BaseExMessage
{

	public PartMessage16(int group)
	{
		super(0x5B,group,0x10,0,0);
		assert(group >= 0 && group <= 15);
	}

}//E_classPartMessage16
