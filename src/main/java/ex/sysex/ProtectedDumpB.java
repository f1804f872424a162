package ex.sysex;

public final class ProtectedDumpB extends PackedSysex
{
	public ProtectedDumpB()
	{
		data = null;
		length = 0;
	}

	@Override
	public final byte[] unpack()
	{
		byte[] packed = super.unpack();

		// clear the high bits of bytes 11 and 12
		packed[11] &= 0x7f;
		packed[12] &= 0x7f;
		return packed;
	}
}
