/*
 * Shows two borderless icon buttons in one row that move the view backward by changing the shared
 * zoomOffset setting and then asking the main frame to refresh. Icons load from local resource
 * files with a network fallback, and layoutContent rescales them to the launcher's current scale
 * factor. Tooltip texts start as English defaults and are replaced through the controller's lookup
 * at construction.
 */
package app.ui.player.controls;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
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

public class BeginPrevPanel extends BasePanel{
	
	@LanguageField private String startsong_tooltip = "Go to the beginning of the song";
	@LanguageField private String prevpage_tooltip = "Previous Page";
	
	JButton startButton;
    ImageIcon startIcon;
    JButton prevButton;
    ImageIcon prevIcon;
    	
    
	public BeginPrevPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl){
		super(bgColor, opaque, name, viewSettings, ctrl);		
		startsong_tooltip = ctrl.lookup("startsong_tooltip", startsong_tooltip);
		prevpage_tooltip = ctrl.lookup("prevpage_tooltip", prevpage_tooltip);
		// One row of two equal cells, filled in the order the buttons are added: the start button
		// on the left, the previous-page button on the right.
		setLayout(new GridLayout(1, 2));
	    loadIcons();
	    buildButtons();
	}
	
	private void loadIcons() {
		
		startIcon = new ImageIcon ("resources/first.png");
		// ImageIcon reports a width of -1 when the image failed to load, and that value is what
		// triggers the fallback.
		if(startIcon.getIconWidth() == -1){
			//en cas d'erreur on va chercher l'image sur internet
        	try {
				URL buttonUrl=new URL("http://media.example/jwsV2/ressources/first.png");
				startIcon = new ImageIcon (buttonUrl);
			    
				} catch (MalformedURLException ex) {
					// Only a malformed address is caught here, and the icon then keeps the failed
					// local image.
					ex.printStackTrace(); 
		        }		
        }
		
		prevIcon = new ImageIcon ("resources/tab_first.png");
		if(prevIcon.getIconWidth() == -1){
			//en cas d'erreur on va chercher l'image sur internet
        	try {
				URL buttonUrl=new URL("http://media.example/jwsV2/ressources/tab_first.png");
				prevIcon = new ImageIcon (buttonUrl);	
				} catch (MalformedURLException ex) {
					ex.printStackTrace(); 
		        }		
        }
    }
	
	private void buildButtons() {
		startButton = new JButton(startIcon);  
		startButton.setToolTipText(startsong_tooltip);		
		startButton.setOpaque(false);
		startButton.setContentAreaFilled(false);
		startButton.setBorderPainted(false);
		add(startButton);
		startButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {											
				    // Resets the offset to 0 whatever its current value, then redraws.
				    settings.zoomOffset = 0;
					controller.window.mainFrame.refresh();				
			}			
		});
		
		
		prevButton = new JButton(prevIcon); 
		prevButton.setToolTipText(prevpage_tooltip);		
		prevButton.setOpaque(false);
		prevButton.setContentAreaFilled(false);
		prevButton.setBorderPainted(false);
		add(prevButton);
		prevButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {					
				
				// Steps back one page of noteCount columns, clamped at 0: with noteCount 16,
				// offset 40 becomes 24 and offset 10 becomes 0. At offset 0 nothing changes and no
				// refresh is requested.
				if (settings.zoomOffset > 0){					
					if (((settings.zoomOffset - settings.noteCount) >= 0)){
						settings.zoomOffset = (settings.zoomOffset - settings.noteCount);
					}
					else {
						settings.zoomOffset = 0;
					}
					controller.window.mainFrame.refresh();				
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
		// Scales from the unscaled startIcon and prevIcon on every call, so repeated layouts do
		// not compound. With a scale of 1.5 a 16-pixel icon becomes 24 pixels, and the int cast
		// drops any fraction.
		Image scaledImage = startIcon.getImage().getScaledInstance((int)(controller.launcher.settings.getScale() * startIcon.getIconWidth()),(int)(controller.launcher.settings.getScale() * startIcon.getIconHeight()), java.awt.Image.SCALE_FAST);
		ImageIcon icon = new ImageIcon(scaledImage);
		startButton.setIcon(icon);
		
		scaledImage = prevIcon.getImage().getScaledInstance((int)(controller.launcher.settings.getScale() * prevIcon.getIconWidth()),(int)(controller.launcher.settings.getScale() * prevIcon.getIconHeight()), java.awt.Image.SCALE_FAST);
		icon = new ImageIcon(scaledImage);
		prevButton.setIcon(icon);
			
	}
	
	
}
