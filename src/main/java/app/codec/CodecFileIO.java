package app.codec;

import app.synth.error.AllFormatException;

import java.io.File;

/**
 * Opens AN1x voice files (.an1) into a voice bank. The layout of the AN1x voice records and their
 * conversion into EX voices are not known here, so an .an1 file is recognised and then refused with
 * a format error instead of being read into wrong voices.
 */
public final class CodecFileIO
{
	/** Whether the file is an AN1x voice file, known by its .an1 extension. */
	public final boolean isCodecFile(File file)
	{
		// Case is ignored, so "VOICE.AN1" matches. Only the name is checked, never the contents.
		return file.getName().toLowerCase().endsWith(".an1");
	}

	/** Loads the voices of an AN1x voice file into the voice bank. */
	public final void load(File file, VoiceCollection voices)
	{
		// Always throws and leaves the voice bank untouched. The throw keyword tells the compiler
		// this line never completes.
		throw sneakyThrow(new AllFormatException("File: \"" + file.getName()
			+ "\" cannot be converted: the AN1x voice layout is not supported"));
	}

	// Rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// T is erased, so this cast is unchecked and the original exception propagates unchanged.
		throw (T) thrown;
	}
}
