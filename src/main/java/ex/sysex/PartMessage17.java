/*
 * Builds the request frame with type 0x11 and the given subtype in byte 6.
 */
package ex.sysex;

public final class PartMessage17 extends BaseExMessage
{

	public PartMessage17(int group,int subtype)
	{
		super(0x5B,group,0x11,0,subtype);
		assert(group >= 0 && group <= 15);
		assert(subtype >= 0 && subtype <= 127);
	}

}//E_classPartMessage17
