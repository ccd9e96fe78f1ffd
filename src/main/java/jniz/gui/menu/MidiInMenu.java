/*
 * Builds the MIDI input menu: one item per input device from MidiDeviceManager, then a keyboard
 * sound toggle and a chord analysis item. The active input device is marked blue, and
 * selectAdjacent uses that colour to find the current device to step from. Selecting a device
 * opens the player's devices when sound is enabled, passes the device name to setMidiInDevice,
 * moves the blue mark and refreshes the body panel borders. Only device items go into menuItems,
 * so the toggle and chord items are never highlighted or stepped through.
 */
package jniz.gui.menu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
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
import fonts.Fonts;
import jniz.gui.translation.ScoreFrame;
import jniz.midi2.MidiDeviceManager;
import jniz.util.HtmlUtils;

@Nested
public class MidiInMenu extends JMenu implements Loggable {
	/**
	 * Menu title default, replaced by its translation in the constructor and returned by
	 * getMidiInTitle.
	 */
	@LanguageField private String jnzmenu_midiIn = "Midi In";

	public String getChordAnalysisTitle() {
		return chord_analysis;
	}

	public String getChordAnalysisTip() {
		return chord_analysis_tip;
	}

	@LanguageField private String chord_analysis = "Chord Analysis";
	/**
	 * Tooltip default for the chord analysis item, translated in rebuildItems.
	 */
	@LanguageField private String chord_analysis_tip = "<html><br>Connect and choose a midi keyboard before using this option.<br>Then press any key to build a chord.<br>A solution in blue corresponds to the number of voices in Jniz.<br>You can also click on a Tonality so as to insert it on the score.</html>";

	protected ArrayList<JMenuItem> menuItems;
	protected ArrayList<MidiDevice> midiDevices;
	private JMenuItem kbdSoundMenuItem;
	protected ImageIcon synthIcon, speakerOnIcon, speakerOffIcon;
	MainController controller;

	public MidiInMenu(MainController ctrl) {
		this.controller = ctrl;
		jnzmenu_midiIn = controller.lookup("jnzmenu_midiIn", jnzmenu_midiIn);
		this.setText(jnzmenu_midiIn);
		this.setMnemonic(KeyEvent.VK_S);
		this.getAccessibleContext().setAccessibleDescription("Midi in to choose");

		// prépare l'icône
		synthIcon = new ImageIcon("resources/synthesizer.png");
		// Each of the three icons falls back to a remote image when its local file fails to load
		// (width -1).
		if (synthIcon.getIconWidth() == -1) {
			try	{
				URL buttonUrl = new URL("http://www.music-app.example/jwsV3/ressources/synthesizer.png");
				synthIcon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}

		// prépare l'icône speakerOnIcon
		speakerOnIcon = new ImageIcon("resources/speakeron.png");
		if (speakerOnIcon.getIconWidth() == -1) {
			try	{
				URL buttonUrl = new URL("http://www.music-app.example/jwsV2/ressources/speakeron.png");
				speakerOnIcon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}

		// prépare l'icône speakerOffIcon
		speakerOffIcon = new ImageIcon("resources/speakeroff.png");
		if (speakerOffIcon.getIconWidth() == -1) {
			try	{
				URL buttonUrl = new URL("http://www.music-app.example/jwsV2/ressources/speakeroff.png");
				speakerOffIcon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}

		// Runs last because the items use the icons loaded above.
		rebuildItems();
	}

	/**
	 * Removes the blue mark from every device item without changing the selected device.
	 */
	public void clearSelection() {
		for (int i=0; i<menuItems.size(); i++) {
			menuItems.get(i).setForeground(Color.BLACK);
		}
	}

	/**
	 * May be called again after the device list changes; removeAll drops the old items and
	 * menuItems is replaced, so the listeners read the new list.
	 */
	public void rebuildItems() {
		this.removeAll();

		midiDevices = MidiDeviceManager.getMidiIns();

		menuItems = new ArrayList<JMenuItem>();
		for (int i=0; i<midiDevices.size(); i++) {
			final JMenuItem menuItem = new JMenuItem(midiDevices.get(i).getDeviceInfo().getName(), KeyEvent.VK_T);
			menuItem.setIcon(synthIcon);
			// Marks the item whose name equals the open input device's name; with no device open,
			// none is marked.
			if (controller.launcher.devices.midiPlayer.manager.midiIn != null
					&& controller.launcher.devices.midiPlayer.manager.midiIn.getDeviceInfo().getName().equals(menuItem.getText())
			) {
				menuItem.setForeground(Color.BLUE);
			}
			menuItems.add(menuItem);
			this.add(menuItem);

			// ouvre le midi in choisi sur le clic du menu
			menuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e1) {
					if (controller.launcher.settings.isSoundEnabled()) {
						controller.launcher.devices.midiPlayer.manager.openDevices();
					}
					// The action command defaults to the item text, which is the device name.
					controller.launcher.devices.midiPlayer.manager.setMidiInDevice(e1.getActionCommand());

					JMenuItem it = (JMenuItem)e1.getSource();
					for (int i=0; i<menuItems.size(); i++) {
						menuItems.get(i).setForeground(Color.BLACK);
					}
					it.setForeground(Color.BLUE);

					//recolor buttons
					controller.launcher.window.mainFrame.mainPanel.bodyPanel.refreshBorders();
				}
			});
		}

		// sound on clic
		kbdSoundMenuItem = new JMenuItem(controller.window.settings.getSoundOnLabel(), KeyEvent.VK_C);
		kbdSoundMenuItem.setIcon(speakerOnIcon);
		// The toggle's initial label and icon follow the saved keyboard sound setting, which is
		// also what each click flips.
		if (!controller.launcher.settings.getKbdSound()) {
			kbdSoundMenuItem.setText(controller.window.settings.getSoundOffLabel());
			kbdSoundMenuItem.setIcon(speakerOffIcon);
		}
		this.add(kbdSoundMenuItem);
		kbdSoundMenuItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				JMenuItem it = (JMenuItem) e.getSource();
				// The setting is stored as the strings true and false, and the label and icon
				// follow the new value.
				if (controller.launcher.settings.getKbdSound()) {
					controller.launcher.settings.setKbdSound("false");
					it.setText(controller.window.settings.getSoundOffLabel());
					it.setIcon(speakerOffIcon);
				} else {
					controller.launcher.settings.setKbdSound("true");
					it.setText(controller.window.settings.getSoundOnLabel());
					it.setIcon(speakerOnIcon);
				}
			}

		});

		// lance l'écoute de l'accord sur le menu
		chord_analysis = controller.lookup("chord_analysis", chord_analysis);
		// The chord analysis title and tooltip are looked up again on each rebuild.
		final JMenuItem menuItem = new JMenuItem(chord_analysis, KeyEvent.VK_C);
		menuItem.setIcon(synthIcon);
		chord_analysis_tip = controller.lookup("chord_analysis_tip", chord_analysis_tip);
		menuItem.setToolTipText(HtmlUtils.toHtml(chord_analysis_tip));
		this.add(menuItem);

		// ouvre la fenetre d'analyse d'accord
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Any previous score frame is disposed, so only one chord analysis window is kept.
				if (controller.window.mainFrame.scoreFrame != null) controller.window.mainFrame.scoreFrame.dispose();
				controller.window.mainFrame.scoreFrame = new ScoreFrame(
						controller,
						null,
						chord_analysis,
						new Dimension(controller.window.settings.tonalityPanelWidth, controller.window.settings.maxPanelWidth),
						Fonts.courierFont,
						Color.BLUE
				);
				controller.window.mainFrame.scoreFrame.setBackground(Color.WHITE);

				Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
				// Places the window at the top of the screen, 250 pixels left of the right edge,
				// e.g. x = 1670 on a screen 1920 wide.
				controller.window.mainFrame.scoreFrame.setLocation(screenSize.width-250, 0);
				controller.window.mainFrame.scoreFrame.setVisible(true);
			}
		});
	}

	/**
	 * Moves the selection one device forward or back, wrapping at both ends: with three items and
	 * index 1 blue, next picks index 2, and a further next picks 0. Nothing happens when no item
	 * is blue. The break stops the scan after one move, so the newly marked item is not visited
	 * and moved again.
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
				controller.launcher.devices.midiPlayer.manager.setMidiInDevice(menuItems.get(idx).getText());

				for (int j=0; j<menuItems.size(); j++) {
					menuItems.get(j).setForeground(Color.BLACK);
				}
				menuItems.get(idx).setForeground(Color.BLUE);

				//recolor buttons
				controller.launcher.window.mainFrame.mainPanel.bodyPanel.refreshBorders();

				break;
			}
		}
	}

	public String getMidiInTitle() {
		return jnzmenu_midiIn;
	}

	/**
	 * Brings the toggle's label and icon in line with the setting after it changes elsewhere;
	 * rebuildItems must already have created the toggle.
	 */
	public void updateSoundToggle() {
		if (controller.launcher.settings.getKbdSound()) {
			kbdSoundMenuItem.setText(controller.window.settings.getSoundOnLabel());
			kbdSoundMenuItem.setIcon(speakerOnIcon);
		} else {
			kbdSoundMenuItem.setText(controller.window.settings.getSoundOffLabel());
			kbdSoundMenuItem.setIcon(speakerOffIcon);
		}
	}
}
