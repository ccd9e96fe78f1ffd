/*
 * Finds MIDI devices through MidiSystem and keeps the chosen sequencer, output and input. It wires
 * the sequencer's transmitter into the output's receiver, and the input's transmitter into a
 * MidiInputReceiver. The three configured device names are settings fields, and openDevices
 * applies them in the order sequencer, output, input, falling back to an unconnected default
 * sequencer. Device kinds are told apart by instanceof checks and by the simple class name of the
 * device object. selectedIndex and highlight mark the panel that MIDI input notes fill.
 */
package jniz.midi2;

import java.util.ArrayList;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.Sequencer;
import javax.sound.midi.Synthesizer;
import javax.sound.midi.Transmitter;
import javax.swing.JOptionPane;

import jniz.Launcher;
import jniz.config.Loggable;
import jniz.ui.item.ItemPanel;
import app.util.SettingsField;

public class MidiDeviceManager implements Loggable {
	
	public Sequencer sequencer;
	public MidiDevice midiOut;
	public MidiDevice midiIn;
	/**
	 * Scratch slot reused by every lookup loop; after a loop it holds the last device examined,
	 * not a selection.
	 */
	public MidiDevice device;
	/**
	 * Shared by connectOutput and connectInput, so it holds whichever transmitter was taken last.
	 */
	private Transmitter trans;
	private Receiver receiver;
	@SettingsField
	private String default_seq = "";
	@SettingsField
	private String default_midi_out = "";
	@SettingsField
	private String default_midi_in = "";
	
	public int selectedIndex;
	public ItemPanel highlight;
	private Launcher jnz;

	public MidiDeviceManager(Launcher jnz) {
		super();
		this.jnz = jnz;
		
		try {
			// The default synthesizer's name becomes the output name, so openDevices picks that
			// synthesizer unless another name has been set.
			default_midi_out = MidiSystem.getSynthesizer().getDeviceInfo().getName();
		} catch (MidiUnavailableException e) {
			// On failure a dialog is shown and default_midi_out keeps its initial value.
			JOptionPane.showMessageDialog(null, e.getMessage(),
					"MidiBuilder Constructor: MidiUnavailableException", JOptionPane.ERROR_MESSAGE);
		}
		reset();
	}
	
	public void openDevices() {
		// The configured sequencer is opened by name; the fallback below supplies one when no
		// sequencer has that name.
		sequencer = null;
		// sequencer is cleared first so the null check below tells whether any sequencer matched
		// default_seq.
		setSequencer(default_seq);
		
		// Fall back to an unconnected default sequencer
		if (sequencer == null) {
			try {
				// Passing false asks for a sequencer not hooked to the default synthesizer;
				// routing to the output is left to connectOutput.
				sequencer = MidiSystem.getSequencer(false);
				sequencer.open();
			} catch (MidiUnavailableException e) {
				e.printStackTrace();
			}
		}
		
		midiOut = null;
		// When no output matches this name, midiOut stays null.
		setMidiOutDevice(default_midi_out);
		
		// The input chosen in the Midi In menu stays; without one, the configured input is taken.
		String inName = midiIn != null ? midiIn.getDeviceInfo().getName() : default_midi_in;
		disconnectInput();
		midiIn = null;
		setMidiInDevice(inName);
	}

	public void connectOutput() {
		
		try {
			// setMidiOutDevice closes the sequencer before calling here, so it is reopened first.
			if (sequencer != null && !sequencer.isOpen())
				sequencer.open();
		} catch (MidiUnavailableException e) {
			e.printStackTrace();
		}
		try {
			// Cleared first so that with no output device the receiver stays null.
			receiver = null;
			if (midiOut != null) {
				midiOut.open();
				receiver = midiOut.getReceiver();
				if (sequencer != null) {
					// Each call takes a new transmitter from the sequencer and points it at the
					// output's receiver, so sequences set on the sequencer sound on midiOut.
					trans = sequencer.getTransmitter();
					trans.setReceiver(receiver);
				}
			}
		} catch (MidiUnavailableException e) {
			e.printStackTrace();
		}
	}

	public void connectInput() {
		try {
			if (midiIn != null) {
				trans = midiIn.getTransmitter();
				// Every incoming message goes to a new MidiInputReceiver labelled with the
				// device's info string.
				trans.setReceiver(new MidiInputReceiver(midiIn.getDeviceInfo().toString(), jnz));
				// The receiver is attached before the device is opened; a device that is already
				// open is left as it is.
				if (!midiIn.isOpen()) {
				midiIn.open();
				}
			}
		} catch (MidiUnavailableException e) {
			e.printStackTrace();
		}
	}
	
	public void disconnectInput() {
		if (midiIn == null)
			return;
		// Closing every transmitter of the input detaches its receivers; the device itself is left
		// open.
		for (Transmitter tr : midiIn.getTransmitters())
			tr.close();
	}

	/**
	 * Returns each listed device that is a Sequencer; a device that cannot be obtained is reported
	 * in a dialog and skipped.
	 */
	public ArrayList<Sequencer> getSequencers() {
		ArrayList<Sequencer> sequencers = new ArrayList<Sequencer>();

		MidiDevice.Info[] infos = MidiSystem.getMidiDeviceInfo();

		for (int i = 0; i < infos.length; i++) {
			try {
				device = null;
				device = MidiSystem.getMidiDevice(infos[i]);

				if (device instanceof Sequencer) {
					sequencers.add((Sequencer) device);
				}
			} catch (MidiUnavailableException e) {
				JOptionPane.showMessageDialog(null,
						"this.getSequencers(): " + infos[i].getName() + " " + e.toString(),
						"MidiUnavailableException", JOptionPane.ERROR_MESSAGE);
			}
		}
		return sequencers;
	}

	/**
	 * Matches on the listed (display) name. Every match is opened and routed into the output, and
	 * the last one stays in sequencer.
	 */
	public void setSequencer(String deviceName) {
		MidiDevice.Info[] infos = MidiSystem.getMidiDeviceInfo();
		for (int i = 0; i < infos.length; i++) {
			try {
				device = null;
				device = MidiSystem.getMidiDevice(infos[i]);
				if (device instanceof Sequencer && device.getDeviceInfo().getName().equals(deviceName)) {
					sequencer = (Sequencer) device;
					// Opened here and then routed by connectOutput, which finds it already open.
					sequencer.open();
					connectOutput();
				}
			} catch (MidiUnavailableException e) {
				JOptionPane.showMessageDialog(null,
						"this.setSequencers(): " + infos[i].getName() + " " + e.toString(),
						"MidiUnavailableException", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Static, so it needs no manager; outputs are synthesizers plus devices whose class simple
	 * name is MidiOutDevice, and a device that cannot be obtained is reported and skipped.
	 */
	public static ArrayList<MidiDevice> getMidiOuts() {
		ArrayList<MidiDevice> midiOuts = new ArrayList<MidiDevice>();
		MidiDevice.Info[] infos = MidiSystem.getMidiDeviceInfo();

		for (int i = 0; i < infos.length; i++) {
			try {
				MidiDevice dev = null;
				dev = MidiSystem.getMidiDevice(infos[i]);
				if (dev instanceof Synthesizer // Used for default synthesizer
						|| dev.getClass().getSimpleName().equals("MidiOutDevice")) {
					midiOuts.add(dev);
				}
			} catch (MidiUnavailableException e) {
				JOptionPane.showMessageDialog(null,
						"this.getMidiOuts(): " + infos[i].getName() + " " + e.toString(),
						"MidiUnavailableException", JOptionPane.ERROR_MESSAGE);
			}
		}
		return midiOuts;
	}

	/**
	 * Inputs are devices whose class simple name is MidiInDevice; any that cannot be obtained is
	 * reported and skipped.
	 */
	public static ArrayList<MidiDevice> getMidiIns() {
		ArrayList<MidiDevice> midiIns = new ArrayList<MidiDevice>();
		MidiDevice.Info[] infos = MidiSystem.getMidiDeviceInfo();

		for (int i = 0; i < infos.length; i++) {
			try {
				MidiDevice dev = null;
				dev = MidiSystem.getMidiDevice(infos[i]);
				if (dev.getClass().getSimpleName().equals("MidiInDevice")) {
					midiIns.add(dev);
				}
			} catch (MidiUnavailableException e) {
				JOptionPane.showMessageDialog(null,
						"this.getMidiIns(): " + infos[i].getName() + " " + e.toString(),
						"MidiUnavailableException", JOptionPane.ERROR_MESSAGE);
			}
		}
		return midiIns;
	}

	public void setMidiOutDevice(String deviceName) {
		MidiDevice.Info[] infos = MidiSystem.getMidiDeviceInfo();

		for (int i = 0; i < infos.length; i++) {
			try {
				device = null;
				device = MidiSystem.getMidiDevice(infos[i]);

				// The first device with this name that is a synthesizer or MidiOutDevice wins; a
				// name that matches none leaves midiOut and the sequencer untouched.
				if (device.getDeviceInfo().getName().equals(deviceName)
						&& ((device instanceof Synthesizer)
								|| device.getClass().getSimpleName().equals("MidiOutDevice"))) {
					if (sequencer != null) {
						// The sequencer is closed here and reopened by connectOutput, which then
						// hooks a fresh transmitter to the new output.
						sequencer.close();
					}
					// Reselecting the same device keeps it open instead of closing it.
					if (midiOut != null && midiOut != device)
						midiOut.close();
					midiOut = device;
					connectOutput();
					return;
				}
			} catch (MidiUnavailableException e) {
				JOptionPane.showMessageDialog(null,
						"this.setMidiOutDevice(): " + infos[i].getName() + " " + e.toString(),
						"MidiUnavailableException", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	public void setMidiInDevice(String deviceName) {
		MidiDevice.Info[] infos = MidiSystem.getMidiDeviceInfo();

		for (int i = 0; i < infos.length; i++) {
			try {
				device = null;
				device = MidiSystem.getMidiDevice(infos[i]);

				if (device.getDeviceInfo().getName().equals(deviceName)
						&& (device.getClass().getSimpleName().equals("MidiInDevice"))) {
					// The old input's transmitters are closed before the new device takes its
					// place, so the old device stops feeding a receiver.
					disconnectInput();
					midiIn = device;
					connectInput();
					return;
				}
			} catch (MidiUnavailableException e) {
				JOptionPane.showMessageDialog(null,
						"this.setMidiInDevice(): " + infos[i].getName() + " " + e.toString(),
						"MidiUnavailableException", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	public void reset() {
		// -1 and null mean nothing is selected; with highlight null, MidiInputReceiver moves no
		// highlight.
		selectedIndex = -1;
		highlight = null;
	}

	public String getDefaultSeq() {
		return default_seq;
	}

	public void setDefaultSeq(String default_seq) {
		this.default_seq = default_seq;
	}

	public String getDefaultMidiOut() {
		return default_midi_out;
	}

	public void setDefaultMidiOut(String default_midi_out) {
		this.default_midi_out = default_midi_out;
	}

	public String getDefaultMidiIn() {
		return default_midi_in;
	}

	public void setDefaultMidiIn(String default_midi_in) {
		this.default_midi_in = default_midi_in;
	}
	
}
