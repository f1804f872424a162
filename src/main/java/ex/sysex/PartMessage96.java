/*
 * Builds the request frame with type 0x60 and the subgroup placed in byte 5, the offset byte.
 */
package ex.sysex;

public final class PartMessage96 extends BaseExMessage
{

	public PartMessage96(int group,int subgroup)
	{
		super(0x5B,group,0x60,subgroup,0);
		assert(group >= 0 && group <= 15);
		assert(subgroup >= 0 && subgroup <= 127);
	}

}//E_classPartMessage96
