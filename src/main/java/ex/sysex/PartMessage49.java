/*
 * Builds the request frame with 87 in byte 3, type 0x31 and the subgroup as subtype.
 */
package ex.sysex;

public final class PartMessage49 extends BaseExMessage
{

	public PartMessage49(int group,int subgroup)
	{
		super(87,group,0x31,0,subgroup);
		assert(group >= 0 && group <= 15);
		assert(subgroup >= 0 && subgroup <= 15);
	}

}//E_classPartMessage49
