/*
 * Shows one icon button that turns the sound setting on or off and reflects the current state in
 * its icon and tooltip. Texts are resolved in the constructor, then both icon pairs are loaded
 * before the button is built, because createButton picks its first icon from the setting. Clicks
 * and toggleSound write the setting as a string and show the Active icons, which layoutContent
 * replaces with copies scaled to the current scale.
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

public class SpeakerPanel extends BasePanel{
	@LanguageField private String speaker_tooltip_on = "Click to disable sound after item insertion / update";
	@LanguageField private String speaker_tooltip_off = "Click to enable sound after item insertion / update";
	
	
	JButton speakerButton;
	ImageIcon speakerOnIcon;
	ImageIcon speakerOffIcon;
	
	ImageIcon speakerOnActiveIcon;
	ImageIcon speakerOffActiveIcon;

	
	public SpeakerPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController controller) {
		super(bgColor, opaque, name, viewSettings, controller);
		// Each default text is passed to controller.lookup with its key and replaced by the
		// result.
		speaker_tooltip_on = controller.lookup("speaker_tooltip_on",speaker_tooltip_on);
		speaker_tooltip_off = controller.lookup("speaker_tooltip_off",speaker_tooltip_off);
		setLayout(new BorderLayout());
		loadIcons();
		createButton();
	}
	
	private void loadIcons(){
		speakerOnIcon = new ImageIcon("resources/"+"speakeron.png");
		speakerOnActiveIcon = new ImageIcon("resources/"+"speakeron.png");
		// Width -1 means the local file failed to load, and only then are both on icons taken from
		// the network copy. A malformed address just prints its trace.
		if(speakerOnIcon.getIconWidth()==-1){
			try {
				URL buttonUrl = new URL("http://www.score-player.example/jwsV2/ressources/speakeron.png");
				speakerOnIcon = new ImageIcon (buttonUrl);
				speakerOnActiveIcon = new ImageIcon (buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		speakerOffIcon = new ImageIcon("resources/"+"speakeroff.png");
		speakerOffActiveIcon = new ImageIcon("resources/"+"speakeroff.png");
		if(speakerOffIcon.getIconWidth()==-1){
			try {
				URL buttonUrl = new URL("http://www.score-player.example/jwsV2/ressources/speakeroff.png");
				speakerOffIcon = new ImageIcon (buttonUrl);
				speakerOffActiveIcon = new ImageIcon (buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	private void createButton(){  
		// The first icon is the unscaled loaded one; scaled icons appear only once layoutContent
		// or a click sets them.
		if(controller.launcher.settings.isSoundEnabled()){
			speakerButton = new JButton(speakerOnIcon);
			speakerButton.setToolTipText(speaker_tooltip_on);
		}else{
			speakerButton = new JButton(speakerOffIcon);
			speakerButton.setToolTipText(speaker_tooltip_off);
		}
		speakerButton.setOpaque(false);
		speakerButton.setContentAreaFilled(false);
		speakerButton.setBorderPainted(false);
		add(speakerButton); 
		speakerButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Flips the setting: enabled becomes "false" with the off icon and tooltip, and
				// disabled becomes "true" with the on ones.
				if(controller.launcher.settings.isSoundEnabled()==true){
					controller.launcher.settings.setSoundEnabled("false");
					speakerButton.setIcon(speakerOffActiveIcon);
					speakerButton.setToolTipText(speaker_tooltip_off);
				}else{
					controller.launcher.settings.setSoundEnabled("true");
					speakerButton.setIcon(speakerOnActiveIcon);
					speakerButton.setToolTipText(speaker_tooltip_on);

				}
			}
		});
	}

	/**
	 * Makes the icon and tooltip match the current setting and writes the same value back to it,
	 * so disabled shows the off icon and enabled shows the on icon.
	 */
	public void toggleSound(){
		if(controller.launcher.settings.isSoundEnabled()==false){
			controller.launcher.settings.setSoundEnabled("false");
			speakerButton.setIcon(speakerOffActiveIcon);
			speakerButton.setToolTipText(speaker_tooltip_off);
		}else{
			controller.launcher.settings.setSoundEnabled("true");
			speakerButton.setIcon(speakerOnActiveIcon);
			speakerButton.setToolTipText(speaker_tooltip_on);

		}
	}
	
	
	@Override
	public void paintComponent(Graphics g) { 
		super.paintComponent(g);
	}


	@Override
	public void layoutContent() {
		// Scales from the unscaled icons on every call, so a 20-pixel icon at scale 2 becomes 40
		// rather than growing again on the next layout.
		Image scaledImage = speakerOffIcon.getImage().getScaledInstance((int)(controller.launcher.settings.getScale()*speakerOffIcon.getIconWidth()), (int)(controller.launcher.settings.getScale()*speakerOffIcon.getIconHeight()),Image.SCALE_FAST);  
	    speakerOffActiveIcon = new ImageIcon(scaledImage); 
	    scaledImage = speakerOnIcon.getImage().getScaledInstance((int)(controller.launcher.settings.getScale()*speakerOnIcon.getIconWidth()), (int)(controller.launcher.settings.getScale()*speakerOnIcon.getIconHeight()),Image.SCALE_FAST);  
	    speakerOnActiveIcon = new ImageIcon(scaledImage); 
	    
	    if(controller.launcher.settings.isSoundEnabled()==true){
			speakerButton.setIcon(speakerOnActiveIcon);  
		}else{
			speakerButton.setIcon(speakerOffActiveIcon);
		}
	}
	
	public String getOnTooltip(){
		return this.speaker_tooltip_on;
	}
	public String getOffTooltip(){
		return this.speaker_tooltip_off;
	}

}
