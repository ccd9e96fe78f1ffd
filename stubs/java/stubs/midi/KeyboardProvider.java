package stubs.midi;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.spi.MidiDeviceProvider;

/**
 * Makes the stand-in MIDI keyboard (MidiInDevice) known to javax.sound.midi.MidiSystem, as a
 * connected keyboard's driver would: one device, the same one each time it is asked for.
 */
public class KeyboardProvider extends MidiDeviceProvider {

	public static final MidiDevice.Info INFO = new MidiDevice.Info("Stand-in MIDI keyboard", "stubs", "A stand-in for a MIDI keyboard", "1.0") {
	};

	private static final MidiInDevice KEYBOARD = new MidiInDevice(INFO);

	@Override
	public MidiDevice.Info[] getDeviceInfo() {
		return new MidiDevice.Info[] { INFO };
	}

	@Override
	public MidiDevice getDevice(MidiDevice.Info info) {
		if (info != INFO)
			throw new IllegalArgumentException("no such device: " + info);
		return KEYBOARD;
	}
}
