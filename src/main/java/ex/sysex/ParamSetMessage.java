/*
 * Builds a 9-byte frame, F0, 43, 0x10 ORed with the group, 5B, 0A, 00, a value byte at index 6, a
 * tail byte at index 7 and F7, and lets the caller set the value and tail bytes.
 */
package ex.sysex;

public class ParamSetMessage extends ExBaseMessage
{

	public ParamSetMessage(int part,int group,int type,int offset,int subtype,
								  int paramVal)
	{
		assert false;

		data = new byte[9];
		length = data.length;

		data[0] = (byte)0xF0;
		data[1] = (byte)0x43;

		data[2] = (byte)(0x10 | group);
		data[3] = 0x5B;

		data[4] = 0x0A;
		data[5] = 0x00;

		data[6] = 0x00;

		data[data.length-1] = (byte)0xF7;
	}

	public final void setParamValue(int paramVal)
	{
		// Only the low 8 bits of paramVal are kept.
		data[6] = (byte)paramVal;
	}

	public final void clearParamTail(int paramVal)
	{
		assert(data.length == 10);
		data[data.length-2] = 0;
	}

	public final void setParamTail(int paramVal)
	{
		// The tail is the byte just before F7, index 7 in this 9-byte frame.
		data[data.length-2] = (byte)paramVal;
	}
}
