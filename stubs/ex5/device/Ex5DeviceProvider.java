/*
 * Stand-in for the Yamaha EX5 synthesizer, a device that is not here: registers its two MIDI ports
 * with javax.sound.midi, so that the program finds them by name like any other MIDI interface.
 */
package ex5.device;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.spi.MidiDeviceProvider;

/** Provides the MIDI IN and MIDI OUT port of the EX5 stand-in */
public final class Ex5DeviceProvider extends MidiDeviceProvider
{
	// one synth for the whole run: its memory outlives the opening and closing of its ports
	private static final Ex5StandIn SYNTH = new Ex5StandIn();

	@Override
	public MidiDevice.Info[] getDeviceInfo()
	{
		return new MidiDevice.Info[] { SYNTH.in.getDeviceInfo(), SYNTH.out.getDeviceInfo() };
	}

	@Override
	public MidiDevice getDevice(MidiDevice.Info info)
	{
		if (SYNTH.in.getDeviceInfo().equals(info))
			return SYNTH.in;
		if (SYNTH.out.getDeviceInfo().equals(info))
			return SYNTH.out;
		throw new IllegalArgumentException("Not an EX5 stand-in port: " + info);
	}
}
