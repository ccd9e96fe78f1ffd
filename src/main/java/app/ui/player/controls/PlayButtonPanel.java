/*
 * Shows a single icon button that starts playback of the current song through the MIDI player, or
 * stops it when one is already playing. The constructor resolves the tooltip text, loads the icons
 * and builds the button. Only then does it keep the device manager and the model, which the click
 * handler reads only when clicked. layoutContent rebuilds the active and disabled icons scaled to
 * the current scale and picks one according to whether the player is playing. playSong hands the
 * button and the disabled icon to the player together with the model's ticks.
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

import app.ware.Model;
import app.util.LanguageField;
import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import jniz.midi.DeviceManager;

public class PlayButtonPanel extends BasePanel {
	JButton	playButton;

	ImageIcon normalIcon;
	ImageIcon idleIcon;
	ImageIcon activeIcon;
	ImageIcon disabledIcon;
	
	DeviceManager playbackModel;
	Model playlist;
	
	 
	@LanguageField private String play_song = "Play";

	public PlayButtonPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController controller) {
		super(bgColor, opaque, name, viewSettings, controller);
		// The English default is passed to controller.lookup with its key, and the result replaces
		// the field that becomes the tooltip.
		play_song=controller.lookup("play_song", play_song);
		// overrides layout
		setLayout(new BorderLayout());
		loadIcons();
		createButton();
		playbackModel=controller.launcher.devices;
		playlist=controller.model;
	}

	/**
	 * Loads icons
	 */
	private void loadIcons() {
		normalIcon = new ImageIcon("resources/" + "Play_Normal_Icon_24.png");
		activeIcon = new ImageIcon("resources/" + "Play_Normal_Icon_24.png");
		// ImageIcon reports width -1 when the local file could not be loaded, and only then are
		// both icons fetched from the network copy. A malformed address leaves the failed icons in
		// place after printing the trace.
		if (normalIcon.getIconWidth() == -1) {
			try {
				URL buttonUrl = new URL("http://www.score-player.example/jwsV2/ressources/Play_Normal_Icon_24.png");
				normalIcon = new ImageIcon(buttonUrl);
				activeIcon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		idleIcon = new ImageIcon("resources/" + "Play1Disabled.png");
		disabledIcon = new ImageIcon("resources/" + "Play1Disabled.png");
		if (idleIcon.getIconWidth() == -1) {
			try {
				URL buttonUrl = new URL("http://www.score-player.example/jwsV2/ressources/Play1Disabled.png");
				idleIcon = new ImageIcon(buttonUrl);
				disabledIcon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Creates the button.
	 */
	private void createButton() {
		
		playButton = new JButton(idleIcon);
		playButton.setToolTipText(play_song);
		playButton.setOpaque(false);
		playButton.setContentAreaFilled(false);
		playButton.setBorderPainted(false);
		playButton.setFocusPainted(false);
		playButton.setVisible(true);
		add(playButton);
		playButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				playSong();
			}

		
		});
	}

	

	/**
	 * Triggers the DeviceManager to start playing, or to stop when a song is already playing
	 */ 
	public void playSong(){
		// With songs present, a click while playing stops playback; otherwise it starts playback
		// unless the player is still starting. Clicks during start-up and clicks with no song do
		// nothing.
		if(playbackModel.midiPlayer.playing&&controller.noteEditor.getSongCount()!=0){ // a song is playing
			playbackModel.midiPlayer.stop();
		}else if(controller.noteEditor.getSongCount()!=0&&!playbackModel.midiPlayer.starting){ // the song is not being initiated.
			// Passes zoomOffset, the last tick index, 0 and the last voice index. With 5 ticks and
			// 3 voices those are 4, 0 and 2.
			playbackModel.midiPlayer.play(playlist.ticks ,playlist.cards.getDivisions() , controller.window.mainFrame.mainPanel.topPanel.centerPanel, settings.zoomOffset, playlist.ticks.size()-1, 0, controller.model.voices.size()-1, playButton, disabledIcon); // play
			playButton.setIcon(activeIcon);
		}
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
	}
  
	public ImageIcon getDisabledIcon(){
		return disabledIcon;
	}

	public JButton getButton(){
		return playButton;
	}
	
	@Override
	public void layoutContent() {
	    // Scales from the unscaled loaded icons each time, so repeated layouts don't compound; a
	    // 24-pixel icon at scale 1.5 becomes 36, and the cast drops fractions.
	    Image scaledImage = idleIcon.getImage().getScaledInstance((int)(controller.launcher.settings.getScale()*idleIcon.getIconWidth()), (int)(controller.launcher.settings.getScale()*idleIcon.getIconHeight()),Image.SCALE_FAST);  
	    disabledIcon = new ImageIcon(scaledImage); 
	    scaledImage = normalIcon.getImage().getScaledInstance((int)(controller.launcher.settings.getScale()*normalIcon.getIconWidth()), (int)(controller.launcher.settings.getScale()*normalIcon.getIconHeight()),Image.SCALE_FAST);  
	    activeIcon = new ImageIcon(scaledImage); 
	    
	    if(controller.launcher.devices.midiPlayer.playing){
			playButton.setIcon(activeIcon);  
		}else{
			playButton.setIcon(disabledIcon);
		}
	
		
	}
	
	public String getPlaySong(){
		return play_song;
	}
}
