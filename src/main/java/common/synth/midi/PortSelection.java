package common.synth.midi;

/** Which of the two MIDI port sets a transfer or the router uses */
public enum PortSelection
{
	/**
	 * PRIMARY is declared first, so its ordinal is 0 and SECONDARY's is 1.
	 */
	PRIMARY,
	SECONDARY
}
