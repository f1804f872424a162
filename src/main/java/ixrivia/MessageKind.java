package ixrivia;

/** What the next message of a VL-70m .syx file holds, by its command and address bytes */
enum MessageKind
{
	/**
	 * Declaration order fixes each ordinal; inserting a constant shifts those after it.
	 */
	NO_MESSAGE,
	UNRECOGNIZED,
	ADDRESS_020100,
	ADDRESS_020110,
	ADDRESS_020120,
	ADDRESS_020130,
	ADDRESS_020140,
	ADDRESS_080000,
	ADDRESS_080030,
	ADDRESS_080070,
	ADDRESS_090000,
	ADDRESS_090017,
	SETUP,
	BANK,
	VOICE,
	VOICE_DATA
}
