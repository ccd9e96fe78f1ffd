/*
 * Builds the localized "Help" menu with three items: a manual that opens in the system browser, a
 * keyboard-shortcut list shown in a dialog, and a bug-report contact page. The constructor first
 * replaces every language field with the controller's lookup result, then builds the menu, so the
 * texts are localized before any label is set. Each item loads its icon from a local resources
 * file and falls back to a remote copy. The two web items choose a French or English address from
 * the locale setting.
 */
package jniz.gui.menu;

import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import app.util.LanguageField;
import app.util.Nested;
import control.MainController;
import jniz.config.Loggable;

@Nested 
public class HelpMenu extends JMenu  implements Loggable{
	
	
	@LanguageField
	private String doc = "Help";

	@LanguageField
	private String shortcuts_title = "Keyboard shortcuts";

	/**
	 * One shortcut per line, with blank lines at the end; a lookup replaces the whole block with
	 * one translated text.
	 */
	@LanguageField
	private String shortcuts = "=>Mouse on the staves<=\nAlt or Shift + S: open this shortcuts window\nAlt or Shift + ESCAPE: exit Jniz with confirmation if song not saved\nAlt + Shift + ESCAPE: exit Jniz without confirmation if song not saved\nESCAPE: close all windows and panels except the main frame\nCtrl or Cmd + N: new file\nCtrl or Cmd + S: save file\nCtrl or Cmd + J: new Jniz instance\nCtrl or Cmd + Z: undo action\nShift + Ctrl or Cmd + Z: redo action\nCtrl or Cmd + UP: increase by one octave\nCtrl or Cmd + DOWN: decrease by one octave\nCtrl or Cmd + LEFT or RIGHT: reset the octave by default\nP: play or stop the song\nCtrl or Cmd + P: play the current tick\nAlt + Shift + P: play the selected area including the selected voices\nAlt or Shift + P: play the selected area including all voices\nShift + DOWN: next midi out device\nShift + UP: previous midi out device\nAlt + DOWN: next midi in device\nAlt + UP: previous midi in device\nAlt or Shift + D: delete the tick depending on the mouse position\nENTREE: open or renew the chord analysis frame\nLEFT: show the previous tick (horizontal scrolling)\nRIGHT: show the next tick (horizontal scrolling)\n0: change the duration by default into sixteenth note\n1: change the duration by default into eighth note\n2: change the duration by default into quarter note\n3: change the duration by default into half note\n4: change the duration by default into whole note\n5: change the duration by default into sixteenth rest\n6: change the duration by default into eighth rest\n7: change the duration by default into quarter rest\n8: change the duration by default into half rest\n9: change the duration by default into whole rest\nS: change the accident by default into sharp\nAlt or Shift + S: change the accident by default into double sharp\nN: change the accident by default into natural\nSPACE: restore the accident by default (no accident)\nF: change the accident by default into flat\nAlt or Shift + F: change the accident by default into double flat\nT: enable the tie mode (space to disable)\nD: enable / disable the dotted mode\n\n";

	@LanguageField
	private String jnzmenu_doc = "How to";
	
	@LanguageField
	private String jnzmenu_bug = "Bug reporting by contact form";

	/**
	 * Reused for each item in turn, so after construction it holds the bug-report icon.
	 */
	ImageIcon icon;

	
	/**
	 * Builds a new information dialog on each call from the current shortcuts and shortcuts_title
	 * fields; no reference to it is kept, so repeated calls open separate windows.
	 */
	public void showShortcuts() {
	        
        JOptionPane optionPane = new JOptionPane(
        		shortcuts,
                JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.DEFAULT_OPTION);
        
        Dialog dialog = optionPane.createDialog(shortcuts_title);
        // Must come before setVisible: createDialog returns a modal dialog, whose setVisible(true)
        // would block the caller until it closed, while a modeless one lets the user keep working
        // with the list open.
        dialog.setModal(false);
        dialog.setVisible(true);
	}


	public HelpMenu(final MainController controller){
		/* Localization of all items */
		this.doc = controller.lookup("doc", doc);
		this.jnzmenu_doc = controller.lookup("jnzmenu_doc", jnzmenu_doc);
		this.shortcuts_title = controller.lookup("shortcuts_title", shortcuts_title);
		this.shortcuts = controller.lookup("shortcuts", shortcuts);
		this.jnzmenu_bug = controller.lookup("jnzmenu_bug", jnzmenu_bug);

		// These labels read the fields only after all the lookups above, so they show the
		// translated text.
		setText(doc);
		setMnemonic(KeyEvent.VK_H);
		getAccessibleContext().setAccessibleDescription("Help");

		JMenuItem menuItem;

		
		/* MANUAL menu item */
		menuItem = new JMenuItem(jnzmenu_doc);
		icon = new ImageIcon("resources/pdf_ico.gif");
		// A width of -1 means the local image did not load, so the remote copy is tried; a
		// malformed URL is only printed and the failed icon is still set.
		if (icon.getIconWidth() == -1) {
			try {
				URL buttonUrl = new URL("http://www.notation-app.example/jwsV2/ressources/pdf_ico.gif");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		menuItem.setIcon(icon);
		add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				try {
					// Only a locale setting equal to fr_FR opens the French document; every other
					// value opens the English one.
					if(controller.launcher.settings.getLocale().equals("fr_FR")){
						Desktop.getDesktop().browse(new URI("http://www.notation-app.example/doc/documentationV2.pdf"));
					}
					else{
						Desktop.getDesktop().browse(new URI("http://www.notation-app.example/doc/howtoV2.pdf"));
					}
				} catch (IOException e1) {
					// Browser and URI failures are printed, and the click has no further effect.
					e1.printStackTrace();
				} catch (URISyntaxException e1) {
					e1.printStackTrace();
				}
			}
		});
		
		/* SHORTCUTS menu item */
		menuItem = new JMenuItem(shortcuts_title);
		icon = new ImageIcon("resources/about.png");
		if (icon.getIconWidth() == -1) {
			try {
				URL buttonUrl = new URL("http://www.notation-app.example/jwsV3/ressources/about.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		menuItem.setIcon(icon);
		add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// Runs on the event thread and returns at once, because the dialog is modeless.
				showShortcuts();
			}
		});

		
		/* BUG REPORT menu item */
		menuItem = new JMenuItem(jnzmenu_bug);
		icon = new ImageIcon("resources/bug.png");
		if (icon.getIconWidth() == -1) {
			try {
				URL buttonUrl = new URL("http://www.notation-app.example/jwsV2/ressources/bug.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		menuItem.setIcon(icon);
		add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				try {
					// The same locale rule as the manual item chooses between the French and
					// English contact pages.
					if(controller.launcher.settings.getLocale().equals("fr_FR")){
						Desktop.getDesktop().browse(new URI("http://www.notation-app.example/index.php/fr/contact"));
					}
					else{
						Desktop.getDesktop().browse(new URI("http://www.notation-app.example/index.php/en/contact"));
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (URISyntaxException e1) {
					e1.printStackTrace();
				}
			}
		});

	}
	
}
