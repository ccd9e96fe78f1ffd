/*
 * Builds the Settings menu, whose four items open the general settings window, toggle a flag for
 * the intervals panel, open the error-rule settings window and open the LilyPond export options
 * window. The label fields start as English defaults and are replaced through the controller's
 * lookup before any item is built, so item labels and window titles use the looked-up text. The
 * three window items share one pattern: a window that is still visible is kept, while a hidden one
 * is disposed of and a fresh one is created, centered at the top of the screen and shown.
 */
package jniz.gui.menu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import fonts.Fonts;
import jniz.config.Loggable;
import control.MainController;
import jniz.gui.translation.ExportOptionsFrame;
import jniz.gui.translation.RuleSettingsFrame;
import jniz.gui.translation.SettingsFrame;
import app.util.LanguageField;

public class SettingsMenu extends JMenu implements Loggable {

	/**
	 * Each initial value is passed as the second argument to the controller's lookup in the
	 * constructor, and the result replaces it.
	 */
	@LanguageField private String settings_menu = "Settings";
	@LanguageField private String settings_menu_general ="settings";
	@LanguageField private String settings_menu_intervalspanel= "Show Intervals Panel";
	@LanguageField private String settings_menu_errors= "errors settings";
	@LanguageField private String settings_menu_lilypond_export= "LilyPond export options";
	/**
	 * Reassigned while each item is built, so after construction it holds the last item's icon.
	 */
	protected ImageIcon icon;
	protected MainController controller;

	public SettingsMenu(MainController ctrl) {
		controller = ctrl;
		// The lookups must run before setText and before any item is created, because the labels
		// and the titles used later in the listeners read these fields.
		settings_menu = ctrl.lookup("settings_menu", settings_menu);
		settings_menu_general = ctrl.lookup("settings_menu_general", settings_menu_general);
		settings_menu_intervalspanel = ctrl.lookup("settings_menu_intervalspanel", settings_menu_intervalspanel);
		settings_menu_errors = ctrl.lookup("settings_menu_errors", settings_menu_errors);
		settings_menu_lilypond_export = ctrl.lookup("settings_menu_lilypond_export", settings_menu_lilypond_export);

		
		setText(settings_menu);
		setMnemonic(KeyEvent.VK_S);
		getAccessibleContext().setAccessibleDescription("Settings");
				
		// Settings
		JMenuItem menuItem = new JMenuItem("Jniz " + settings_menu_general);
		add(menuItem);
		// A relative path is resolved against the working directory; ImageIcon reports a width of
		// -1 when the image could not be loaded, which is what sends the code to the remote copy.
		icon = new ImageIcon("resources/settings.png");
		if (icon.getIconWidth() == -1) {
			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.scorewriter.example/jwsV2/ressources/settings.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		menuItem.setIcon(icon);
		add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A visible window is left as it is, so repeated clicks do not stack windows; a
				// hidden one is disposed of to release its native resources before a replacement
				// takes the same field.
				if (ctrl.window.mainFrame.settingsFrame == null || !ctrl.window.mainFrame.settingsFrame.isVisible()) {
					if (ctrl.window.mainFrame.settingsFrame != null) {
						ctrl.window.mainFrame.settingsFrame.dispose();
					}
					Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
					// The window spans the screen width less 20 pixels and is 220 pixels tall; on
					// a 1920-pixel screen it is 1900 wide and is placed at x = (1920 - 1900) / 2 =
					// 10, y = 0.
					ctrl.window.mainFrame.settingsFrame = new SettingsFrame(new Dimension(screenSize.width - 20, 220), settings_menu_general, Fonts.courierFont,
							Color.BLUE, ctrl.launcher);

					ctrl.window.mainFrame.settingsFrame.setBackground(Color.WHITE);
					ctrl.window.mainFrame.settingsFrame.setLocation((screenSize.width - ctrl.window.mainFrame.settingsFrame.getWidth()) / 2, 0);
					// Controls are added after sizing and placement but before setVisible, so they
					// are present when the window first appears.
					ctrl.window.mainFrame.settingsFrame.addControls();
					ctrl.window.mainFrame.settingsFrame.setVisible(true);
				}

			}

		});
		// Intervals panel toggle
		menuItem = new JMenuItem(settings_menu_intervalspanel);
		add(menuItem);
		icon = new ImageIcon("resources/intervalspanel.png");
		if (icon.getIconWidth() == -1) {
			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.scorewriter.example/jwsV2/ressources/intervalspanel.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		menuItem.setIcon(icon);
		add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The clicked item is the event source, and its text color serves as the on/off
				// indicator: blue after switching on, black after switching off.
				JMenuItem it = (JMenuItem) e.getSource();
				// This listener only flips the flag on the controller part; it shows or hides
				// nothing itself, so the visible effect depends on whatever reads
				// intervalsPanelShown.
				if (ctrl.controllerPart.intervalsPanelShown) {
					it.setForeground(Color.BLACK);
					ctrl.controllerPart.intervalsPanelShown = false;
				} else {
					it.setForeground(Color.BLUE);
					ctrl.controllerPart.intervalsPanelShown = true;
				}
			}
		});
		
		// show error settings panel
		menuItem = new JMenuItem(settings_menu_errors);
		add(menuItem);
		icon = new ImageIcon("resources/warning.png");
		if (icon.getIconWidth() == -1) {
			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.scorewriter.example/jwsV2/ressources/warning.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		menuItem.setIcon(icon);
		add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (ctrl.window.mainFrame.ruleSettingsFrame == null || !ctrl.window.mainFrame.ruleSettingsFrame.isVisible()) {
					if (ctrl.window.mainFrame.ruleSettingsFrame != null) {
						ctrl.window.mainFrame.ruleSettingsFrame.dispose();
					}
					// The centering below uses getWidth after construction, so it follows whatever
					// width the frame ends up with rather than the 200 passed in.
					ctrl.window.mainFrame.ruleSettingsFrame = new RuleSettingsFrame(new Dimension(200, 20), settings_menu_errors, Fonts.courierFont, Color.BLUE, ctrl.launcher);
					ctrl.window.mainFrame.ruleSettingsFrame.setBackground(Color.WHITE);
					Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
					ctrl.window.mainFrame.ruleSettingsFrame.setLocation((screenSize.width - ctrl.window.mainFrame.ruleSettingsFrame.getWidth()) / 2, 0);
					ctrl.window.mainFrame.ruleSettingsFrame.setVisible(true);
				}
			}
		});

		// show LilyPond export options
		menuItem = new JMenuItem(settings_menu_lilypond_export);
		icon = new ImageIcon("resources/solver.png");
		if (icon.getIconWidth() == -1) {
			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.scorewriter.example/jwsV2/ressources/solver.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		menuItem.setIcon(icon);
		menuItem.setEnabled(true);
		add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Same reuse rule as the general settings window: a visible export window is kept,
				// and a hidden one is disposed of and replaced.
				if (ctrl.window.mainFrame.exportOptionsFrame == null || !ctrl.window.mainFrame.exportOptionsFrame.isVisible()) {
					if (ctrl.window.mainFrame.exportOptionsFrame != null) {
						ctrl.window.mainFrame.exportOptionsFrame.dispose();
					}
					ctrl.window.mainFrame.exportOptionsFrame = new ExportOptionsFrame(new Dimension(500, 200), settings_menu_lilypond_export, Fonts.courierFont, Color.BLUE,
							ctrl.launcher);
					ctrl.window.mainFrame.exportOptionsFrame.setBackground(Color.WHITE);
					Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
					// If the frame keeps its 500-pixel width, a 1280-pixel screen places it at x =
					// (1280 - 500) / 2 = 390.
					ctrl.window.mainFrame.exportOptionsFrame.setLocation((screenSize.width - ctrl.window.mainFrame.exportOptionsFrame.getWidth()) / 2, 0);
					ctrl.window.mainFrame.exportOptionsFrame.setVisible(true);
				}
			}
		});

	}

	/**
	 * Returns the looked-up menu title, which is also the text shown on the menu itself.
	 */
	public String getSettingsMenu() {
		return settings_menu;
	}
}
