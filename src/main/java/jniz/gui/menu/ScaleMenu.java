/*
 * Builds a Scale menu with a single item that opens a ScaleSliderFrame titled with the translated
 * label. The frame is kept on the main frame's scaleFrame field, so at most one visible frame
 * exists.
 */
package jniz.gui.menu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import control.MainController;
import app.util.LanguageField;
import app.util.Nested;
import fonts.Fonts;
import jniz.gui.translation.ScaleSliderFrame;

@Nested
public class ScaleMenu extends JMenu {
	@LanguageField private String scale = "Scale";
	protected ImageIcon icon;
	protected MainController controller;
	
	public ScaleMenu(final MainController ctrl) {
		this.controller = ctrl;
		// Translated label with the default as fallback; it is used for the menu, the item and the
		// frame title.
		scale = ctrl.lookup("scale", scale);
		this.setText(scale);
		this.setMnemonic(KeyEvent.VK_S);
		this.getAccessibleContext().setAccessibleDescription("Scale");
		
		JMenuItem scaleItem = new JMenuItem(scale);
		// prépare l'icône
		icon = new ImageIcon("resources/normalview.png");
		// Falls back to the remote image when the local file fails to load.
		if (icon.getIconWidth() == -1) {
			try	{
				URL buttonUrl = new URL("http://www.music-app.example/jwsV2/ressources/normalview.png"); //à changer si ya un icone tru
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		scaleItem.setIcon(icon);
		this.add(scaleItem);
		
		// ouvre la fenetre scale
		scaleItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A visible frame is left as it is; a hidden one is disposed before a new one
				// replaces it.
				if (ctrl.window.mainFrame.scaleFrame == null || !ctrl.window.mainFrame.scaleFrame.isVisible()) {
					if (ctrl.window.mainFrame.scaleFrame != null) {
						ctrl.window.mainFrame.scaleFrame.dispose();
					}
					
					// The frame is created with a 150 by 10 dimension, the translated title and
					// the main window.
					ctrl.window.mainFrame.scaleFrame = new ScaleSliderFrame(
							new Dimension(150,10),
							scale,
							Fonts.courierFont,
							Color.BLUE,
							ctrl.window
					);
					ctrl.window.mainFrame.scaleFrame.setBackground(Color.WHITE);
					ctrl.window.mainFrame.scaleFrame.setVisible(true);
				}
			}
		});
	}
	
	public String getScaleTitle() {
		return scale;
	}
}
