/*
 * Lists the audio mixers that offer capture lines as menu items, followed by a settings item, and
 * lets the user choose one as the input for pitch detection. The constructor resolves the labels
 * and the microphone icon, then calls loadDevices, which clears the menu and rebuilds it. Choosing
 * a device passes its displayed name to the shared pitch detector. All tracked items are first
 * reset to black, and the chosen one turns blue only when the detector ends up with a line. The
 * settings item replaces any existing pitch detector window with a new one.
 */
package jniz.gui.menu;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import app.util.LanguageField;
import app.util.Nested;
import control.MainController;
import app.pitch.ui.PitchDetectorFrame;

@Nested
public class AudioToMidiMenu extends JMenu {

	/**
	 * Items added by loadDevices, both device items and the settings item; they are kept so their
	 * colours can be reset together.
	 */
	private ArrayList<JMenuItem> menuItems;
	@LanguageField
	private String audioToMidi = "Audio To Midi";
	@LanguageField
	private String audio = "Audio";
	@LanguageField
	private String audioToMidi_settings = "Audio To Midi settings";
	/**
	 * Icon for the device items, loaded in the constructor; loadDevices reassigns it when it
	 * builds the settings item.
	 */
	protected ImageIcon icon;
	protected MainController controller;
	
	public AudioToMidiMenu(MainController ctrl) {
		controller = ctrl;
		audioToMidi = ctrl.lookup("audioToMidi", audioToMidi);
		audio = ctrl.lookup("audio", audio);
		audioToMidi_settings = ctrl.lookup("audioToMidi_settings", audioToMidi_settings);
		
		this.setText(audioToMidi);
		this.setMnemonic(KeyEvent.VK_A);
		this.getAccessibleContext().setAccessibleDescription("Audio To Midi");
		menuItems = new ArrayList<>();

		icon = new ImageIcon("resources/microphone.png");
        // A width of -1 means the local image could not be loaded, so the remote copy is tried
        // instead.
        if( icon.getIconWidth() == -1) {
			try {
				URL buttonUrl = new URL("http://www.notation-app.example/jwsV2/ressources/microphone.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e1) {e1.printStackTrace();}
        }
        // Must run last, because it reads both menuItems and icon.
        loadDevices();
	}
	/**
	 * Sets every tracked item back to black, which clears the blue mark on the selected device.
	 */
	public void resetColors()
	{
        for (int i = 0; i < menuItems.size(); i++)
			menuItems.get(i).setForeground(Color.BLACK);
	}
	
	public void loadDevices()
	{
		int i;
		// Removing all entries first lets this method run again to rebuild the menu without
		// showing the old entries twice.
		this.removeAll();
		Mixer.Info[] infos = AudioSystem.getMixerInfo ();
		Mixer device;
	    for (i = 0; i < infos.length; i++)
	    {
		    device = AudioSystem.getMixer (infos[i]);
		    // only mixers that offer capture lines are listed
		 	if (AudioSystem.getMixer (infos[i]).getTargetLineInfo().length == 0)
		 		continue;
	    	else
	    	{
	    		try {
					// Opening the mixer tests whether it can be used; a LineUnavailableException
					// skips it, so it gets no item. The mixer is closed again only if this code
					// opened it, so one that was already open stays open.
					boolean wasOpen = device.isOpen();
					device.open();
					if (!wasOpen)
						device.close();
					// The item's action command defaults to this text, so setMixer later receives
					// the name, re-decoded when the locale calls for it.
					String str = infos[i].getName();
					// device names are re-decoded as Cyrillic on Russian locales
					if (controller.launcher.settings.getLocale().equals("ru_RU"))
					{
						try {
							// If the encoding is unsupported, the exception is printed and the
							// original name is kept.
							str = new String(infos[i].getName().getBytes("Windows-1252"), "Windows-1251");
						} catch (UnsupportedEncodingException e1) {e1.printStackTrace();}
					}
					// Every item in this menu uses VK_T as its mnemonic.
					JMenuItem menuItem = new JMenuItem(str, KeyEvent.VK_T);
					menuItem.setIcon(icon);
					menuItems.add(menuItem);
					this.add(menuItem);
					menuItem.addActionListener(new ActionListener()
					{
						@Override
						public void actionPerformed(ActionEvent e)
						{
					        for (int i = 0; i < menuItems.size(); i++)
								menuItems.get(i).setForeground(Color.BLACK);
		
							// The action command is the item's displayed text, as set above.
							controller.launcher.devices.pitchSettings.pitchDetector.setMixer(e.getActionCommand());
							// A null line means the chosen mixer provided no line; the record
							// button then stays hidden and no item is marked.
							if (controller.launcher.devices.pitchSettings.pitchDetector.line != null)
							{
								controller.launcher.window.mainFrame.mainPanel.bottomPanel.recordRow.recordButtonPanel.showButton();
		                        JMenuItem it = (JMenuItem) e.getSource();
		                        it.setForeground(Color.BLUE);
							}
						}
					});
				} catch (LineUnavailableException e1) {e1.printStackTrace();}
	    	}
	    }
	    // Added after the device loop so it always sits last; it is also tracked in menuItems, so
	    // colour resets reach it as well.
	    JMenuItem menuItem = new JMenuItem(audioToMidi_settings, KeyEvent.VK_T);
		icon = new ImageIcon("resources/settings.png");
        if( icon.getIconWidth() == -1) {
			try {
				URL buttonUrl = new URL("http://www.notation-app.example/jwsV2/ressources/settings.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e1) {e1.printStackTrace();}
		}
        menuItem.setIcon(icon);
        menuItems.add(menuItem);
		this.add(menuItem);
		menuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The previous window is disposed first, so only one detector window is open; a
				// new frame is built on every click, using the shared pitch detector.
				if (controller.window.mainFrame.pitchDetectorFrame != null)
					controller.window.mainFrame.pitchDetectorFrame.dispose();
				controller.window.mainFrame.pitchDetectorFrame=new PitchDetectorFrame(controller.launcher.devices.pitchSettings.pitchDetector, controller.launcher);
				controller.window.mainFrame.pitchDetectorFrame.setVisible(true);
			}
		});
	}
	
	/**
	 * Returns the "audio" label as resolved by the lookup in the constructor.
	 */
	public String getAudio()
	{
	    return audio;
	}
	
}
