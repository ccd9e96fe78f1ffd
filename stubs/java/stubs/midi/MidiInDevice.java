package stubs.midi;

import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.Transmitter;

/**
 * A stand-in for a MIDI keyboard, which this machine lacks. The program lists MIDI inputs by the
 * device class name "MidiInDevice" (MidiDeviceManager.getMidiIns), takes a transmitter from it and
 * opens it. The keys played are given to the device through its receiver (as a keyboard's MIDI
 * in): while the device is open, each message is sent on to the receivers of its open
 * transmitters, as a keyboard sends the notes played on it.
 */
public class MidiInDevice implements MidiDevice {

	private final Info info;
	private final List<Transmitter> transmitters = new ArrayList<Transmitter>();
	private boolean open;

	public MidiInDevice(Info info) {
		this.info = info;
	}

	@Override
	public Info getDeviceInfo() {
		return info;
	}

	@Override
	public void open() {
		open = true;
	}

	@Override
	public void close() {
		open = false;
	}

	@Override
	public boolean isOpen() {
		return open;
	}

	@Override
	public long getMicrosecondPosition() {
		return -1;
	}

	@Override
	public int getMaxReceivers() {
		return -1;
	}

	@Override
	public int getMaxTransmitters() {
		return -1;
	}

	/** The keys played: what it is given goes out of the transmitters while the device is open. */
	@Override
	public Receiver getReceiver() {
		return new Receiver() {
			@Override
			public void send(MidiMessage message, long timeStamp) {
				if (!open)
					return;
				for (Transmitter t : getTransmitters())
					if (t.getReceiver() != null)
						t.getReceiver().send(message, timeStamp);
			}

			@Override
			public void close() {
			}
		};
	}

	@Override
	public List<Receiver> getReceivers() {
		return new ArrayList<Receiver>();
	}

	@Override
	public synchronized Transmitter getTransmitter() {
		Transmitter t = new Transmitter() {
			private Receiver receiver;

			@Override
			public void setReceiver(Receiver receiver) {
				this.receiver = receiver;
			}

			@Override
			public Receiver getReceiver() {
				return receiver;
			}

			@Override
			public void close() {
				synchronized (MidiInDevice.this) {
					transmitters.remove(this);
				}
			}
		};
		transmitters.add(t);
		return t;
	}

	/** The transmitters not yet closed. */
	@Override
	public synchronized List<Transmitter> getTransmitters() {
		return new ArrayList<Transmitter>(transmitters);
	}
}
