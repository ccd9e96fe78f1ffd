/*
 * Shows the circle-of-fifths image in a window, picking a French or English local image file from
 * the locale setting. If the chosen file fails to load, it loads the image from a web address
 * instead. The image sits in a transparent label added to a border layout.
 */
package jniz.gui.translation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

import control.MainController;

public class FifthsCycleFrame extends JFrame {
	private static final long serialVersionUID = 1L;
	JLabel cycleLabel;
	ImageIcon cycleIcon;
	MainController controller;

	public FifthsCycleFrame(MainController controller, Dimension size,
			Font f, Color nameColor) {
		super("");
		this.controller = controller;
		initLayout(size, f);
		pack();
	}

	private void initLayout(Dimension size, Font f) {
		setLayout(new BorderLayout());
		// The match is exact: only a locale equal to "fr_FR" selects the French file, and any
		// other value gets the English one.
		if (controller.launcher.settings.getLocale().equals("fr_FR")) {
			cycleIcon = new ImageIcon("resources/cycle_quintes.png");
		} else {
			cycleIcon = new ImageIcon("resources/fifths_cycle.png");
		}
		// Fall back to the online image when the local file could not be loaded
		if (cycleIcon.getIconWidth() == -1) {
			try {
				URL buttonUrl = new URL(
						"http://www.music-app.example/jwsV2/ressources/fifths_cycle.png");
				cycleIcon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		cycleLabel = new JLabel(cycleIcon);
		cycleLabel.setOpaque(false);
		add(cycleLabel);
	}
}
