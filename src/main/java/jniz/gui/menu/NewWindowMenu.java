/*
 * Adds a menu titled with the launcher's application name. It holds a single item, labelled with
 * the File menu's localized New text, and each click constructs a fresh Launcher. The new
 * instance's main frame is then placed 10 pixels right of and 10 pixels above the current one.
 */
package jniz.gui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import app.util.Nested;
import control.MainController;
import jniz.Launcher;
import jniz.config.Loggable;

@Nested
public class NewWindowMenu extends JMenu implements Loggable {

	ImageIcon icon;
	protected MainController controller;

	
	public NewWindowMenu(final MainController ctrl, MainMenu jnzMenu) {

		this.controller = ctrl;
		this.setText(controller.launcher.appName);
		/*
		 * NEW WINDOW
		 */
		JMenuItem menuItem = new JMenuItem(jnzMenu.fileMenu.getNewFileLabel());
		icon = new ImageIcon("resources/new.gif");
		if (icon.getIconWidth() == -1) { // icon doesn't exist
			try {
				URL buttonUrl = new URL("http://www.scoreapp.example/jwsV2/ressources/new.gif");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException ex) {
				ex.printStackTrace();
			}

		}
		menuItem.setIcon(icon);
		this.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				Launcher jnz = new Launcher(null);

				// The offset is taken from the current frame's top-left corner: a frame at (100,
				// 200) puts the new one at (110, 190).
				jnz.window.mainFrame.setLocation(ctrl.window.mainFrame.getLocation().x + 10 , ctrl.window.mainFrame.getLocation().y - 10);

			}
		});

	}

}
