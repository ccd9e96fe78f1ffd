/*
 * Shows a left and a right arrow button, in that order across a one-row, two-column grid. They
 * step the shared zoomOffset setting down or up by one tick and refresh the main frame after each
 * change. Texts and icons are resolved before the buttons are built, because each button takes its
 * icon and tooltip at creation. layoutContent replaces each button's icon with a copy scaled to
 * the current scale.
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

public class TickNavigationPanel extends BasePanel{
	@LanguageField private String prev_tooltip = "Previous tick";
	@LanguageField  private String next_tooltip = "Next tick";

	JButton nextButton;
	ImageIcon nextIcon;
	
	JButton prevButton;
	ImageIcon prevIcon;
	
		
	public TickNavigationPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController controller) {
		super(bgColor, opaque, name, viewSettings, controller);
		// The default text is passed to controller.lookup with its key, and the result replaces
		// the field.
		prev_tooltip=controller.lookup("prev_tooltip",prev_tooltip);
		next_tooltip=controller.lookup("next_tooltip",next_tooltip);
		setLayout(new GridLayout(1,2));
		loadIcons();
		createButtons();
	}
	
	/**
	 * Load icons
	 */
	private void loadIcons(){
		prevIcon = new ImageIcon("resources/"+"tab_left.png");
		// Width -1 means the local file failed to load, so the network copy is tried; a malformed
		// address only prints its trace.
		if(prevIcon.getIconWidth()==-1){
			try {
				URL buttonUrl = new URL("http://www.score-player.example/jwsV2/ressources/tab_left.png");
				prevIcon = new ImageIcon (buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		nextIcon = new ImageIcon("resources/"+"tab_right.png");
		if(nextIcon.getIconWidth()==-1){
			try {
				URL buttonUrl = new URL("http://www.score-player.example/jwsV2/ressources/tab_right.png");
				nextIcon = new ImageIcon (buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/** 
	 * Create buttons.
	 */
	private void createButtons(){

		prevButton = new JButton(prevIcon);
		prevButton.setToolTipText(prev_tooltip);
		prevButton.setOpaque(false);
		prevButton.setContentAreaFilled(false);
		prevButton.setBorderPainted(false);
		add(prevButton);
				
		prevButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Keeps zoomOffset at 0 or above: from 1 it steps to 0, and at 0 a click does
				// nothing and no refresh happens.
				if(settings.zoomOffset>0){
					settings.zoomOffset=settings.zoomOffset-1;
					// Refreshes only after a real change, so the view redraws with the new offset.
					controller.window.mainFrame.refresh();
				}
				
			}
			
		});
		
		nextButton = new JButton(nextIcon);
		nextButton.setToolTipText(next_tooltip);
		nextButton.setOpaque(false);
		nextButton.setContentAreaFilled(false);
		nextButton.setBorderPainted(false);
		add(nextButton);
		nextButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Keeps zoomOffset at most ticks.size()-1, e.g. with 3 ticks it stops at 2. With
				// an empty tick list it never moves.
				if(settings.zoomOffset+1<controller.model.ticks.size()){ 
					settings.zoomOffset=settings.zoomOffset+1;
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
		// Scales from the unscaled loaded icons on each call so sizes don't compound; the cast
		// drops fractions, so 25 pixels at 1.5 gives 37.
		Image scaledImage = prevIcon.getImage().getScaledInstance((int)(controller.launcher.settings.getScale()*prevIcon.getIconWidth()), (int)(controller.launcher.settings.getScale()*prevIcon.getIconHeight()),Image.SCALE_FAST); 
	    ImageIcon icon = new ImageIcon(scaledImage);	
	    prevButton.setIcon(icon);	
	    scaledImage = nextIcon.getImage().getScaledInstance((int)(controller.launcher.settings.getScale()*nextIcon.getIconWidth()), (int)(controller.launcher.settings.getScale()*nextIcon.getIconHeight()),Image.SCALE_FAST); 
	    icon = new ImageIcon(scaledImage);	
		nextButton.setIcon(icon);	
	}	
}
