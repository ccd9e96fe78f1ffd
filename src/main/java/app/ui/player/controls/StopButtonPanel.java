/*
 * Shows one icon button that stops the MIDI player when the note editor holds at least one song.
 * The icon is loaded and the button built in the constructor. The device manager is stored
 * afterwards, which is enough because the click handler reads it only when clicked. layoutContent
 * swaps in a copy of the icon scaled to the current scale.
 */
package app.ui.player.controls;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import app.util.LanguageField;
import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import jniz.midi.DeviceManager;

public class StopButtonPanel extends BasePanel {
	JButton stopButton;
	ImageIcon stopIcon;
	
	DeviceManager player;
	
	 
	@LanguageField private String stop_song = "Stop";

	public StopButtonPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController controller) {
		super(bgColor, opaque, name, viewSettings, controller);
		stop_song=controller.lookup("stop_song",stop_song);
		// overrides layout
		setLayout(new BorderLayout());
		loadIcon();
		createButton();
		player=controller.launcher.devices;
	}

	/**
	 * Loads the icon
	 */
	private void loadIcon() {
		stopIcon = new ImageIcon("resources/" + "Stop1Disabled.png");
		// Width -1 means the local file failed to load, and only then is the network copy tried. A
		// malformed address leaves the failed icon in place after printing the trace.
		if (stopIcon.getIconWidth() == -1) {
			try {
				URL buttonUrl = new URL("http://www.score-player.example/jwsV2/ressources/Stop1Disabled.png");
				stopIcon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Creates the button
	 */
	private void createButton() {
		stopButton = new JButton(stopIcon);
		stopButton.setToolTipText(stop_song);
		stopButton.setOpaque(false);
		stopButton.setContentAreaFilled(false);
		stopButton.setBorderPainted(false);
		add(stopButton);
		stopButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				if(controller.noteEditor.getSongCount()!=0) // always check if a song is present
				player.midiPlayer.stop();
			}	
		});
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
	}

	@Override
	public void layoutContent() {
		// Always scales from the unscaled stopIcon, so repeated layouts don't compound; at scale
		// 1.5 a 24-pixel icon becomes 36.
		Image scaledImage = stopIcon.getImage().getScaledInstance((int)(controller.launcher.settings.getScale()*stopIcon.getIconWidth()), (int)(controller.launcher.settings.getScale()*stopIcon.getIconHeight()),Image.SCALE_FAST);  
	    ImageIcon icon = new ImageIcon(scaledImage);
		stopButton.setIcon(icon);
	}
}
