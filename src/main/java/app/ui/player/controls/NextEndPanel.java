/*
 * Counterpart of the begin/previous panel for moving forward: two borderless icon buttons in one
 * row change the shared zoomOffset setting, bounded by the number of beat positions in the model,
 * and then ask the main frame to refresh. Icons come from local resource files with a network
 * fallback and are rescaled to the launcher's scale factor in layoutContent. Tooltips default to
 * English text and are replaced through the controller's lookup.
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

public class NextEndPanel extends BasePanel{
	
	@LanguageField private String nextpage_tooltip = "Next page";
	@LanguageField private String endsong_tooltip = "Go to the end of the song";
	
	JButton endButton;
    ImageIcon endIcon;
    JButton nextButton;
    ImageIcon nextIcon;
	
	public NextEndPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl){
		super(bgColor, opaque, name, viewSettings, ctrl);
		endsong_tooltip = ctrl.lookup("endsong_tooltip", endsong_tooltip);
		nextpage_tooltip = ctrl.lookup("nextpage_tooltip", nextpage_tooltip);		
		// The next-page button is added first, so it takes the left cell and the end button takes
		// the right one.
		setLayout(new GridLayout(1, 2));
	    loadIcons();
	    buildButtons();
	}
	
	 private void loadIcons() {
		 nextIcon = new ImageIcon ("resources/tab_last.png");
		 // A width of -1 means the local image failed to load. A malformed fallback address is
		 // only printed, and the failed icon is kept.
		 if(nextIcon.getIconWidth() == -1){
			//en cas d'erreur on va chercher l'image sur internet
	        	try {
					URL buttonUrl=new URL("http://media.example/jwsV2/ressources/tab_last.png");
					nextIcon = new ImageIcon (buttonUrl);	
					} catch (MalformedURLException ex) {
						ex.printStackTrace(); 
			        }		
         }
			
		 endIcon = new ImageIcon ("resources/last.png");
			if(endIcon.getIconWidth() == -1){
				//en cas d'erreur on va chercher l'image sur internet
	        	try {
					URL buttonUrl=new URL("http://media.example/jwsV2/ressources/last.png");
					endIcon = new ImageIcon (buttonUrl);	
					} catch (MalformedURLException ex) {
						ex.printStackTrace(); 
			        }		
	      }
		
    }
	 
	private void buildButtons(){	    	
	 	nextButton = new JButton(nextIcon);
	 	nextButton.setToolTipText(nextpage_tooltip);
	    nextButton.setOpaque(false);
	    nextButton.setContentAreaFilled(false);
	    nextButton.setBorderPainted(false);
	    add(nextButton);
	    nextButton.addActionListener(new ActionListener() {

	            @Override
	            public void actionPerformed(ActionEvent arg0) {
	        		// Advances one page only while the new offset would still be below the beat
	        		// count: with 50 beats and noteCount 16 the offset goes 0, 16, 32, 48 and then
	        		// stops. When nothing moves, no refresh is requested.
	        		if ((settings.zoomOffset + settings.noteCount) < controller.model.beatPositions.size()){
	        				settings.zoomOffset = (settings.zoomOffset + settings.noteCount);
	        				controller.window.mainFrame.refresh();
	        		}
	            	

	            }
	    });
	    
	    endButton = new JButton(endIcon);
	    endButton.setToolTipText(endsong_tooltip);
	    endButton.setOpaque(false);
	    endButton.setContentAreaFilled(false);
	    endButton.setBorderPainted(false);
	    add(endButton);
	    endButton.addActionListener(new ActionListener() {

	            @Override
	            public void actionPerformed(ActionEvent arg0) {	        		
	            	// Jumps straight to the index of the last beat position whatever noteCount is:
	            	// with 50 positions the offset becomes 49, not a multiple of the page size.
	            	settings.zoomOffset = controller.model.beatPositions.size()-1;
    				controller.window.mainFrame.refresh();
	            }
	    });
	}
	
	
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
				
		
	}

	@Override
	public void layoutContent() {						
		
		// Each call rescales from the unscaled endIcon and nextIcon, so repeated layouts do not
		// compound. Only the buttons receive the scaled copies.
		Image scaledImage = endIcon.getImage().getScaledInstance((int)(controller.launcher.settings.getScale() * endIcon.getIconWidth()),(int)(controller.launcher.settings.getScale() * endIcon.getIconHeight()), java.awt.Image.SCALE_FAST);
		ImageIcon icon = new ImageIcon(scaledImage);
		endButton.setIcon(icon);
		
		scaledImage = nextIcon.getImage().getScaledInstance((int)(controller.launcher.settings.getScale() * nextIcon.getIconWidth()),(int)(controller.launcher.settings.getScale() * nextIcon.getIconHeight()), java.awt.Image.SCALE_FAST);
		icon = new ImageIcon(scaledImage);
		nextButton.setIcon(icon);		
	}
}
