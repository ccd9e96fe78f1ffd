/*
 * Builds the MIDI output menu with one item per output device from MidiDeviceManager, marking the
 * open output device in blue. Choosing an item, or stepping with selectAdjacent, opens the
 * player's devices when sound is enabled, passes the device name to setMidiOutDevice and moves the
 * blue mark. The blue item is the only record here of which device is current.
 */
package jniz.gui.menu;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.sound.midi.MidiDevice;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import control.MainController;
import app.util.LanguageField;
import app.util.Nested;
import jniz.config.Loggable;
import jniz.midi2.MidiDeviceManager;

@Nested
public class MidiOutMenu extends JMenu implements Loggable {
	@LanguageField private String jnzmenu_midiOut = "Midi Out";
	
	protected ArrayList<JMenuItem> menuItems;
	protected ArrayList<MidiDevice> midiDevices;
	protected ImageIcon synthIcon;
	MainController controller;
	
	public MidiOutMenu(MainController ctrl) {
		this.controller = ctrl;
		jnzmenu_midiOut = controller.lookup("jnzmenu_midiOut", jnzmenu_midiOut);
		this.setText(jnzmenu_midiOut);
		this.setMnemonic(KeyEvent.VK_S);
		this.getAccessibleContext().setAccessibleDescription("Midi out to choose");
		
		// prépare l'icône
		synthIcon = new ImageIcon("resources/synthesizer.png");
		// The remote image is used when the local file fails to load.
		if (synthIcon.getIconWidth() == -1) {
			try	{
				URL buttonUrl = new URL("http://www.music-app.example/jwsV3/ressources/synthesizer.png");
				synthIcon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		
		rebuildItems();
	}
	
	/**
	 * Rebuilding replaces both the items and the menuItems list that the listeners read.
	 */
	public void rebuildItems() {
		this.removeAll();
		midiDevices = MidiDeviceManager.getMidiOuts();
		
		menuItems = new ArrayList<JMenuItem>();	
		for (int i=0; i<midiDevices.size(); i++) {
			final JMenuItem menuItem = new JMenuItem(midiDevices.get(i).getDeviceInfo().getName(), KeyEvent.VK_T);
			menuItem.setIcon(synthIcon);
			// Only an item whose name equals the open output device's name is marked.
			if (controller.launcher.devices.midiPlayer.manager.midiOut != null
				&& controller.launcher.devices.midiPlayer.manager.midiOut.getDeviceInfo().getName().equals(menuItem.getText())
			) {
				menuItem.setForeground(Color.BLUE);
			}
			menuItems.add(menuItem);
			this.add(menuItem);

			menuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e1) {
					if (controller.launcher.settings.isSoundEnabled()) {
						controller.launcher.devices.midiPlayer.manager.openDevices();
					}
					// The action command is the item text, i.e. the device name.
					controller.launcher.devices.midiPlayer.manager.setMidiOutDevice(e1.getActionCommand());

					JMenuItem it = (JMenuItem)e1.getSource();
					for (int i=0; i<menuItems.size(); i++) {
						menuItems.get(i).setForeground(Color.BLACK);
					}
					it.setForeground(Color.BLUE);
				}
			});
		}
	}
	
	/**
	 * Steps from the blue item to the next or previous one with wraparound, e.g. with 4 items,
	 * stepping back from index 0 gives index 3. With no blue item nothing changes, and the break
	 * stops the scan after one move.
	 */
	public void selectAdjacent(Boolean next) {
		for (int i=0; i<menuItems.size(); i++) {
			int idx=0;
			if (menuItems.get(i).getForeground() == Color.BLUE) {
				if (next) { 
					idx = i+1;
					if (idx == menuItems.size()) idx = 0;
				} else {
					idx = i-1;
					if (idx == -1) idx = menuItems.size()-1;
				}
				
				if (controller.launcher.settings.isSoundEnabled()) { // if sound
					controller.launcher.devices.midiPlayer.manager.openDevices();
				}
				controller.launcher.devices.midiPlayer.manager.setMidiOutDevice(menuItems.get(idx).getText());
				
				for (int j=0; j<menuItems.size(); j++) {
					menuItems.get(j).setForeground(Color.BLACK);
				}
				menuItems.get(idx).setForeground(Color.BLUE);
				
				break;
			}
		}
	}
	
	public String getMidiOutTitle() {
		return jnzmenu_midiOut;
	}
}
