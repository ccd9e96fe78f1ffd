package stubs.midi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Transmitter;

/**
 * A stand-in for a MIDI keyboard, which this machine lacks. The program lists MIDI inputs by the
 * device class name "MidiInDevice" (MidiDeviceManager.getMidiIns), takes a transmitter from it and
 * opens it. The keys played are given to the device through its receiver (as a keyboard's MIDI
 * in): while the device is open, each message is sent on to the receivers of its open
 * transmitters, as a keyboard sends the notes played on it.
 *
 * Its user plays it from the terminal: while the device is open, each line typed on standard input
 * is one chord of MIDI note numbers separated by spaces (e.g. "60 64 67"); the keys are pressed
 * (NOTE_ON, velocity 64) and then released (NOTE_OFF). A line that isn't numbers is ignored.
 */
public class MidiInDevice implements MidiDevice {

	private final Info info;
	private final List<Transmitter> transmitters = new ArrayList<Transmitter>();
	private boolean open;
	private Thread terminal;

	public MidiInDevice(Info info) {
		this.info = info;
	}

	@Override
	public Info getDeviceInfo() {
		return info;
	}

	@Override
	public synchronized void open() {
		open = true;
		if (terminal == null) {
			terminal = new Thread(this::readTerminal, "Stand-in MIDI keyboard");
			terminal.setDaemon(true);
			terminal.start();
		}
	}

	/** Plays each chord typed on standard input, while the device is open. */
	private void readTerminal() {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		try {
			for (String line; (line = in.readLine()) != null;) {
				String[] keys = line.trim().split("\\s+");
				List<ShortMessage> chord = new ArrayList<ShortMessage>();
				try {
					for (String key : keys)
						chord.add(new ShortMessage(ShortMessage.NOTE_ON, 0, Integer.parseInt(key), 64));
					for (String key : keys)
						chord.add(new ShortMessage(ShortMessage.NOTE_OFF, 0, Integer.parseInt(key), 0));
				} catch (NumberFormatException | InvalidMidiDataException e) {
					continue;
				}
				Receiver keyboard = getReceiver();
				for (ShortMessage m : chord)
					keyboard.send(m, -1);
			}
		} catch (IOException e) {
			// the terminal is gone: nothing more is played
		}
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
