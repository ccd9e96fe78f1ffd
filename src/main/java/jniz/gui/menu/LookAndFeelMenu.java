/*
 * Lists each installed Swing look and feel as a menu item and marks the active one in blue.
 * Clicking an item passes its index to the window settings and saves the resulting look and feel
 * under lookAndFeelUI. It then reruns solveAll when the solvers are idle and moves the blue mark
 * to the clicked item.
 */
package jniz.gui.menu;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.UIManager;

import control.MainController;
import app.util.Nested;
import jniz.config.Loggable;

@Nested
public class LookAndFeelMenu extends JMenu implements Loggable {

	protected ArrayList<JMenuItem> menuItems;
	protected ImageIcon icon;
	MainController controller;

	public LookAndFeelMenu(MainController ctrl) {
		this.controller = ctrl;
		this.setText(controller.window.settings.getLookAndFeelLabel());
		this.setMnemonic(KeyEvent.VK_S);
		this.getAccessibleContext().setAccessibleDescription(controller.window.settings.getLookAndFeelLabel());

		// prépare l'icône
		icon = new ImageIcon("resources/settings.png");
		// Falls back to the remote image when the local file gives a width of -1.
		if (icon.getIconWidth() == -1) {
			try	{
				URL buttonUrl = new URL("http://www.music-app.example/jwsV3/ressources/settings.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}

		rebuildItems();
	}

	/**
	 * Clears and rebuilds the items, so a later call reflects the current list; every item shares
	 * the one icon loaded in the constructor.
	 */
	public void rebuildItems() {
		this.removeAll();

		menuItems = new ArrayList<JMenuItem>();
		for (int i1 = 0; i1 < UIManager.getInstalledLookAndFeels().length; i1++) {
			UIManager.LookAndFeelInfo info = UIManager.getInstalledLookAndFeels()[i1];

			final JMenuItem menuItem = new JMenuItem(info.getName(), KeyEvent.VK_T);
			menuItem.setIcon(icon);
			// An item is marked when its name equals the saved look and feel, or when the setting
			// is empty and the item matches the look and feel UIManager is using.
			if (controller.launcher.settings.getLookAndFeel().equals(info.getName())
					|| (controller.launcher.settings.getLookAndFeel().equals("") && UIManager.getLookAndFeel().getName().equals(info.getName()))
			) {
				menuItem.setForeground(Color.BLUE);
			}
			menuItems.add(menuItem);
			this.add(menuItem);

			menuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e1) {
					// change le look & feel
					JMenuItem it = (JMenuItem)e1.getSource();
					// menuItems is built in the same order as getInstalledLookAndFeels, so the
					// clicked item's index is the index of its look and feel.
					controller.launcher.window.settings.setLookAndFeel(menuItems.indexOf(it));

					// sauvegarde la conf
					HashMap<Object, Object> confHmap = controller.launcher.settings.getConfig();
					confHmap.put("lookAndFeelUI", String.valueOf(controller.launcher.settings.getLookAndFeel()));
					controller.launcher.settings.saveSettings(confHmap);

					// lance l'analyse
					if (!controller.launcher.devices.solverConfig.getThreadedSolvers().isRunning()) {
						controller.launcher.devices.rules.solveAll();
					}

					// met à jour les menus
					for (int i1=0; i1<menuItems.size(); i1++) {
						menuItems.get(i1).setForeground(Color.BLACK);
					}
					it.setForeground(Color.BLUE);

				}
			});
		}
	}
}
