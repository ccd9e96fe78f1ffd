/*
 * Builds the language menu: one LanguageItem per language pack from the controller, followed by an
 * item that opens the translation editor. Labels come from controller.lookup, with the English
 * field values as fallback. The pack currently selected is shown in blue. Choosing a language item
 * sets the pack index from the item's position in this menu, saves that pack's locale code under
 * appLanguage and reruns solveAll when the threaded solvers are idle.
 */
package jniz.gui.menu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import control.MainController;
import app.util.LanguageField;
import app.util.Nested;
import jniz.config.Loggable;
import fonts.Fonts;
import jniz.gui.translation.TranslationEditorFrame;

@Nested
public class LanguageMenu extends JMenu implements Loggable {

	/**
	 * Default label, replaced in the constructor by its translation; getLanguages returns the
	 * translated text.
	 */
	@LanguageField private String languages = "Languages";
	public String getLanguages() {
		return languages;
	}
	
	@LanguageField private String addyours = "Add yours";
	protected ImageIcon icon;
	protected MainController controller;
	protected JMenuItem menuItem;
	
	public LanguageMenu(MainController ctrl) {
		this.controller = ctrl;
		// The lookup runs before setText so the menu shows the translated label; the current field
		// value is the fallback.
		languages = controller.lookup("languages", languages);
		addyours = controller.lookup("addyours", addyours);
		
		this.setText(languages);
		this.getAccessibleContext().setAccessibleDescription(languages);
		
		// construit les items
		for (int i=0; i<controller.launcher.devices.languages.packs.size(); i++) {
			// Items are added in pack order and before any other item, so an item's position in
			// the menu equals its pack index, which LanguageItem relies on.
			menuItem = new LanguageItem(controller.launcher.devices.languages.packs.get(i).getFullName(), controller, this);
			
			// prépare l'icône
			icon = new ImageIcon("resources/normalview.png");
			// A width of -1 means the local image did not load, so the icon is fetched from the
			// remote copy; if that URL is malformed the stack trace is printed and the unloaded
			// icon is kept.
			if (icon.getIconWidth() == -1) {
				try	{
					URL buttonUrl = new URL("http://www.music-app.example/jwsV2/ressources/normalview.png");
					icon = new ImageIcon(buttonUrl);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
			menuItem.setIcon(icon);
			
			this.add(menuItem);
			
			// Marks the active pack, e.g. with index 1 the second item turns blue.
			if (i == controller.launcher.devices.languages.getIndex()) menuItem.setForeground(Color.BLUE);
		}
		
		// The menuItem field is reused, so after the constructor it holds this last item rather
		// than a language item.
		menuItem = new JMenuItem(addyours);
		
		// prépare l'icône
		icon = new ImageIcon("resources/about.png");
		if (icon.getIconWidth() == -1) {
			try	{
				URL buttonUrl = new URL("http://www.music-app.example/jwsV2/ressources/about.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		menuItem.setIcon(icon);
		
		this.add(menuItem);
		
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e1) {
				openAboutWindow();
			}
		});
	}
	
	/**
	 * Menu entry for one language pack that listens to its own clicks.
	 */
	public class LanguageItem extends JMenuItem implements ActionListener, Loggable {
		protected JMenu menu;
		protected MainController controller;
		
		public LanguageItem(String label, MainController ctrl, JMenu menu) {
			super(label);
			this.controller = ctrl;
			this.menu = menu;
			this.addActionListener(this);
		}

		/**
		 * Scans the menu for its own position and uses it as the pack index; the add item sits
		 * after every pack, so positions 0 to size-1 map to packs.
		 */
		public void actionPerformed(ActionEvent e1) {
			// change la langue
			for (int i=0; i<menu.getMenuComponents().length; i++) {
				if (menu.getMenuComponent(i) == this) {
					controller.launcher.devices.languages.setIndex(i);
					
					// sauvegarde la conf
					HashMap<Object, Object> confHmap = controller.launcher.settings.getConfig();
					confHmap.put("appLanguage", String.valueOf(controller.launcher.devices.languages.getCurrentPack().getLocaleCode()));
					controller.launcher.settings.saveSettings(confHmap);
					
					// Analysis is rerun only when no threaded solve is running.
					if (!controller.launcher.devices.solverConfig.getThreadedSolvers().isRunning()) {
						controller.launcher.devices.rules.solveAll();
					}
				}
			}
		}
	}
	
	/**
	 * Opens the translation editor unless one is already visible; a hidden earlier frame is
	 * disposed first.
	 */
	public void openAboutWindow() {
		if (controller.launcher.window.mainFrame.translationFrame == null || !controller.launcher.window.mainFrame.translationFrame.isVisible()) {
			if (controller.launcher.window.mainFrame.translationFrame != null) {
				controller.launcher.window.mainFrame.translationFrame.dispose();
			}
			
			// ouvre l'éditeur de traduction
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// The frame is 100 pixels smaller than the screen in each dimension, e.g. 1920x1080
			// gives 1820x980, and is then centred on screen.
			controller.launcher.window.mainFrame.translationFrame = new TranslationEditorFrame(new Dimension(screenSize.width-100, screenSize.height-100),
					controller.launcher.window.mainFrame.menuBar.getScoreMenu().getLanguages(),
					Fonts.courierFont,
					Color.BLUE,
					controller.launcher.window
			);
			controller.launcher.window.mainFrame.translationFrame.setBackground(Color.WHITE);
			controller.launcher.window.mainFrame.translationFrame.setLocationRelativeTo(null);
			controller.launcher.window.mainFrame.translationFrame.setVisible(true);
		}
	}
}
