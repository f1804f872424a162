/*
 * An empty packed frame that is filled later through pack or copyFrom.
 */
package ex.sysex;

public final class EmptyDump extends PackedSysex
{

	public EmptyDump()
	{
		data = null;
		length = 0;
	}

}//E_classEmptyDump
