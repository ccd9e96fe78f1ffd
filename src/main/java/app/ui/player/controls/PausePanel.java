/*
 * Provides one pause/resume toggle for MIDI playback, with a single borderless button filling a
 * BorderLayout. Clicks read the playing and paused flags of the launcher's MIDI player. A playing,
 * unpaused song with a non-zero song count is paused, a paused one is resumed, and any other state
 * is ignored. The button switches between the active and disabled icons to match, and
 * layoutContent rebuilds both at the launcher's scale and picks one from the playing flag.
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

public class PausePanel extends BasePanel {	

	JButton pauseButton;
    ImageIcon pauseIcon;
    ImageIcon pauseDisabledIcon;
    ImageIcon pauseSelectedIcon;
    ImageIcon pauseDisabledSelectedIcon;
    
    protected DeviceManager player;
    
    @LanguageField private String pause_song = "Pause";
    
    public PausePanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl){
		super(bgColor, opaque, name, viewSettings, ctrl);
		pause_song = ctrl.lookup("pause_song", pause_song);
		setLayout(new BorderLayout());
	    loadIcons();
	    buildButton();
	    // Assigned after the button's listener is attached. The listener reads player only when
	    // clicked, so the field is set by then.
	    player = ctrl.launcher.devices;
		}
	 
	 private void loadIcons() {
		 
		pauseIcon = new ImageIcon ("resources/Pause_Icon_16.png");
		// The active and selected variants load the same file as separate instances. The selected
		// one is what the button shows after a layout or a resume.
		pauseSelectedIcon =  new ImageIcon ("resources/Pause_Icon_16.png");
		if(pauseIcon.getIconWidth() == -1){
			//en cas d'erreur on va chercher l'image sur internet
	        	try {
				URL buttonUrl=new URL("http://media.example/jwsV2/ressources/Pause_Icon_16.png");
				pauseIcon = new ImageIcon (buttonUrl);
				pauseSelectedIcon = new ImageIcon (buttonUrl);
				} catch (MalformedURLException ex) {
					ex.printStackTrace(); 
		        }		
        }
		
		    pauseDisabledIcon = new ImageIcon ("resources/PauseDisabled.png");
		    pauseDisabledSelectedIcon = new ImageIcon ("resources/PauseDisabled.png");
			if(pauseDisabledIcon.getIconWidth() == -1){
				//en cas d'erreur on va chercher l'image sur internet
	        	try {
					URL buttonUrl=new URL("http://media.example/jwsV2/ressources/PauseDisabled.png");
					pauseDisabledIcon = new ImageIcon (buttonUrl);		
					pauseDisabledSelectedIcon = new ImageIcon (buttonUrl);	
					} catch (MalformedURLException ex) {
						ex.printStackTrace(); 
			        }		
	      }
    }
	 
	private void buildButton() {
		pauseButton = new JButton(pauseDisabledIcon);  
	    pauseButton.setToolTipText(pause_song);
	    pauseButton.setOpaque(false);
	    pauseButton.setContentAreaFilled(false);
	    pauseButton.setBorderPainted(false);
	    pauseButton.setFocusPainted(false);
	    pauseButton.setVisible(true);
	    add(pauseButton);
	    pauseButton.addActionListener(new ActionListener() {

	            @Override
	            public void actionPerformed(ActionEvent arg0) {
	        		if ((controller.noteEditor.getSongCount() != 0) && (player.midiPlayer.playing) && !player.midiPlayer.paused){
	        				// The button and the icon are handed to the MIDI player together with
	        				// the pause request.
	        				player.midiPlayer.pause(pauseButton, pauseDisabledSelectedIcon);
	        				pauseButton.setIcon(pauseDisabledSelectedIcon);        		                           
	        		}	        		
	        		else if (player.midiPlayer.paused){
	        			player.midiPlayer.resume();
	        			pauseButton.setIcon(pauseSelectedIcon); 
	        		}

	            }
	    });
	}	
	 
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);				
		
	}

	@Override
	public void layoutContent() {
		Image scaledImage = pauseDisabledIcon.getImage().getScaledInstance((int)(controller.launcher.settings.getScale() * pauseDisabledIcon.getIconWidth()),(int)(controller.launcher.settings.getScale() * pauseDisabledIcon.getIconHeight()), java.awt.Image.SCALE_FAST);
		// Overwrites the selected fields with scaled copies of the unscaled base icons, so
		// pauseIcon and pauseDisabledIcon keep their original size and repeated layouts do not
		// compound.
		pauseDisabledSelectedIcon = new ImageIcon(scaledImage);			
		scaledImage = pauseIcon.getImage().getScaledInstance((int)(controller.launcher.settings.getScale() * pauseIcon.getIconWidth()),(int)(controller.launcher.settings.getScale() * pauseIcon.getIconHeight()), java.awt.Image.SCALE_FAST);
		pauseSelectedIcon = new ImageIcon(scaledImage);
		// Here the icon follows only the playing flag, read through controller.launcher.devices
		// rather than the player field.
		if (controller.launcher.devices.midiPlayer.playing){
			pauseButton.setIcon(pauseSelectedIcon);
		}
		else{
			pauseButton.setIcon(pauseDisabledSelectedIcon);
		}
	}
	
}
