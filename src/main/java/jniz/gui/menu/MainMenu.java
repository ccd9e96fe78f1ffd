/*
 * Builds the application's menu bar: each menu is created with the shared controller and added in
 * a fixed left-to-right order. The bar is a separate JMenuBar kept in menuBar and handed out by
 * getMenuBar; this object, though itself a JMenu, adds nothing to its own items. The @Nested
 * fields keep references to the created menus for the getters and for NewWindowMenu.
 */
package jniz.gui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import app.util.Nested;
import control.MainController;
import jniz.config.Loggable;

public class MainMenu extends JMenu implements ActionListener, Loggable {
	
	private JMenuBar menuBar;

	
	/* MENUS */
	@Nested
	public FileMenu fileMenu;
	@Nested
	public SequencerMenu editMenu;
	@Nested
	public MidiOutMenu toolsMenu;
	@Nested
	public MidiInMenu insertMenu;
	@Nested
	public AudioToMidiMenu playbackMenu;
	@Nested
	public ScaleMenu viewMenu;
	@Nested
	private SettingsMenu settingsMenu;
	@Nested
	public LanguageMenu scoreMenu;
	@Nested
	public LookAndFeelMenu helpMenu;
	@Nested
	public HelpMenu exportMenu;
	@Nested
	protected DonateMenu trackMenu;
	@Nested
	protected AboutMenu layoutMenu;
	@Nested
	protected NewWindowMenu newWindowMenu;
	
	protected MainController controller;

	public MainMenu(final MainController ctrl) {
		
		this.controller = ctrl;
		menuBar = new JMenuBar();
		
		//App menus
		menuBar.add(fileMenu = new FileMenu(ctrl));
		menuBar.add(editMenu = new SequencerMenu(ctrl));
		menuBar.add(toolsMenu = new MidiOutMenu(ctrl));
		menuBar.add(insertMenu =  new MidiInMenu(ctrl));
		menuBar.add(playbackMenu = new AudioToMidiMenu(ctrl));
		menuBar.add(viewMenu = new ScaleMenu(ctrl));
		menuBar.add(settingsMenu = new SettingsMenu(ctrl));
		menuBar.add(scoreMenu = new LanguageMenu(ctrl));
		menuBar.add(helpMenu = new LookAndFeelMenu(ctrl));
		// NewWindowMenu receives this MainMenu and reads fileMenu from it while it is being built,
		// so fileMenu must already be assigned at this point.
		menuBar.add(newWindowMenu = new NewWindowMenu(ctrl,this));

		menuBar.add(exportMenu = new HelpMenu(ctrl));
		menuBar.add(trackMenu = new DonateMenu(ctrl));
		menuBar.add(layoutMenu = new AboutMenu(ctrl));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {}



	/**
	 * Returns the bar to install on a frame, with the menus in the order they were added above.
	 */
	public JMenuBar getMenuBar() {
		return menuBar;
	}
	
	public AudioToMidiMenu getPlaybackMenu() {
		return playbackMenu;
	}

	public SettingsMenu getSettingsMenu() {
		return settingsMenu;
	}

	public LanguageMenu getScoreMenu() {
		return scoreMenu;
	}

	public MidiInMenu getInsertMenu() {
		return insertMenu;
	}
	
	

	
}
