package ixrivia;

/** What a sysex message in a VL file holds */
enum SysexKind
{
	VOICE,
	VOICEDATA,
	/**
	 * Any message that is neither VOICE nor VOICEDATA.
	 */
	OTHER
}
