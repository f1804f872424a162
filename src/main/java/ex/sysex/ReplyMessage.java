/*
 * Starts empty until it is filled, for example by copyFrom. getReplyStatus reads byte 9 as
 * unsigned, so the reply must hold at least 10 bytes.
 */
package ex.sysex;

public final class ReplyMessage extends ExBaseMessage
{

	public ReplyMessage()
	{
		data = null;
		length = 0;
	}

	public final int getReplyStatus()
	{
		return 0xFF & data[9];
	}

}//E_classReplyMessage
