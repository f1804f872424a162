/*
 * ORs the note into type 0x30, so note 5 gives type 0x35, with a zero offset and subtype.
 */
package ex.sysex;

public final class PartMessageNote extends BaseExMessage
{

	public PartMessageNote(int group,int note)
	{
		super(0x5B,group,0x30 | note,0,0);
		assert(group >= 0 && group <= 15);
		assert(note >= 0 && note <= 127);
	}

}//E_classPartMessageNote
