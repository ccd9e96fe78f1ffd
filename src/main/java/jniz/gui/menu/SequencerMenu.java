/*
 * Lists the sequencers reported by the player's manager as menu items, marking in blue the one
 * whose name matches the current sequencer. Clicking an item passes its name to setSequencer and
 * moves the blue mark. Unlike the MIDI device menus, it does not open devices before switching.
 */
package jniz.gui.menu;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.sound.midi.Sequencer;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import control.MainController;
import app.util.LanguageField;
import app.util.Nested;

@Nested
public class SequencerMenu extends JMenu {
	@LanguageField private String jnzmenu_sequencer = "Sequencer";
	
	protected ArrayList<JMenuItem> menuItems;
	protected ArrayList<Sequencer> sequencers;
	protected ImageIcon synthIcon;
	MainController controller;
	
	public SequencerMenu(MainController ctrl) {
		this.controller = ctrl;
		
		// Translated title with the default as fallback; getSequencerTitle returns it.
		jnzmenu_sequencer = ctrl.lookup("jnzmenu_sequencer", jnzmenu_sequencer);
		this.setText(jnzmenu_sequencer);
		this.setMnemonic(KeyEvent.VK_S);
		this.getAccessibleContext().setAccessibleDescription("Sequencer to choose");
		
		// prépare l'icône
		synthIcon = new ImageIcon("resources/synthesizer.png");
		// Remote image fallback for when the local file does not load.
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
	 * Rebuilding replaces the items and the menuItems list that the listeners use.
	 */
	public void rebuildItems() {
		this.removeAll();
		sequencers = controller.launcher.devices.midiPlayer.manager.getSequencers();
		
		menuItems = new ArrayList<JMenuItem>();	
		for (int i=0; i<sequencers.size(); i++) {
			JMenuItem menuItem = new JMenuItem(sequencers.get(i).getDeviceInfo().getName(), KeyEvent.VK_T);
			menuItem.setIcon(synthIcon);
			// No item is marked while no sequencer is set.
			if (controller.launcher.devices.midiPlayer.manager.sequencer != null
				&& controller.launcher.devices.midiPlayer.manager.sequencer.getDeviceInfo().getName().equals(menuItem.getText())
			) {
				menuItem.setForeground(Color.BLUE);
			}
			menuItems.add(menuItem);
			this.add(menuItem);

			menuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e1) {
					// The action command defaults to the item text, so the sequencer is selected
					// by its name.
					controller.launcher.devices.midiPlayer.manager.setSequencer(e1.getActionCommand());
					
					JMenuItem it = (JMenuItem)e1.getSource();
					for (int i=0; i<menuItems.size(); i++) {
						menuItems.get(i).setForeground(Color.BLACK);
					}
					it.setForeground(Color.BLUE);
				}
			});
		}
	}
	
	public String getSequencerTitle() {
		return jnzmenu_sequencer;
	}
}
