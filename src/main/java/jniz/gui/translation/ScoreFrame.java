/*
 * Shows a ChordSheetPanel for one ScoreItem inside a scrolling window, with the item's tick index
 * in the title. Escape stops the MIDI player and disposes the main frame's score window. Enter
 * replaces that window with a new ScoreFrame for the same item and title at the top right of the
 * screen. transpose passes a semitone count straight to the panel.
 */
package jniz.gui.translation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import fonts.Fonts;
import jniz.config.Loggable;
import control.MainController;
import app.ui.chord.ChordSheetPanel;
import error.ScoreItem;
import app.util.SettingsField;

public class ScoreFrame extends JFrame implements KeyListener, Loggable {
	private static final long serialVersionUID = 1L;
	public ChordSheetPanel scorePanel;
	public JScrollPane scrollPane;
	public MainController controller;
	public ScoreItem item;
	/**
	 * The title given at construction; setItem rebuilds the window title from it so repeated calls
	 * do not stack suffixes.
	 */
	private String defaultTitle;

	@SettingsField
	private String sessionActivated = "true";

	public ScoreFrame(MainController controller, ScoreItem item, String title,
			Dimension size, Font font, Color nameColor) {
		super(title);
		defaultTitle = title;
		this.controller = controller;
		initLayout(size, title, font, nameColor);
		// setItem runs after initLayout, so the panel exists before the title is set.
		setItem(item);
		addKeyListener(this);
		pack();
	}

	private void initLayout(Dimension size, String title, Font font,
			Color nameColor) {
		setLayout(new BorderLayout());
		// The frame is the panel size plus innerMargin in each direction, e.g. a 400x300 panel
		// with a margin of 20 gives 420x320.
		setPreferredSize(new Dimension(size.width + controller.window.settings.innerMargin, size.height
				+ controller.window.settings.innerMargin));
		setBackground(Color.WHITE);
		scorePanel = new ChordSheetPanel(controller, this, controller.window.settings, size,
				 nameColor, title);
		scorePanel.setPreferredSize(size);
		scorePanel.setBackground(Color.WHITE);
		scrollPane = new JScrollPane(scorePanel);
		scrollPane.setBackground(Color.WHITE);
		add(scrollPane);
	}

	public void transpose(int semiTone) {
		scorePanel.recordSemitone(semiTone);
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void keyPressed(KeyEvent e) {
		int keyPressed = e.getKeyCode();
		switch (keyPressed) {
		case KeyEvent.VK_ESCAPE:
			// Escape acts on whichever frame mainFrame.scoreFrame refers to, which need not be
			// this one.
			if (controller.window.mainFrame != null)
				controller.launcher.devices.midiPlayer.stop();
			if (controller.window.mainFrame.scoreFrame != null)
				controller.window.mainFrame.scoreFrame.dispose();
			break;
		case KeyEvent.VK_ENTER:
			// Replace the open score window with a fresh one in the top right corner
			if (controller.window.mainFrame.scoreFrame != null)
				controller.window.mainFrame.scoreFrame.dispose();
			// The new frame's panel is tonalityPanelWidth wide and maxPanelWidth high.
			controller.window.mainFrame.scoreFrame = new ScoreFrame(controller, item,
					defaultTitle, new Dimension(controller.window.settings.tonalityPanelWidth,
							controller.window.settings.maxPanelWidth), Fonts.courierFont, Color.BLUE);
			controller.window.mainFrame.scoreFrame.setBackground(Color.WHITE);
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// For example, x is 1670 on a 1920-pixel-wide screen and y is 0.
			controller.window.mainFrame.scoreFrame.setLocation(screenSize.width - 250, 0);
			controller.window.mainFrame.scoreFrame.setVisible(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

	public void setItem(ScoreItem item) {
		this.setTitle(defaultTitle);
		this.item = item;
		if (this.item != null) {
			// For example, the title "Score" with a tick index of 12 gives "Score: 12", and a null
			// item leaves just "Score".
			this.setTitle(defaultTitle + ": " + this.item.getTick().index);
		}
	}
}
