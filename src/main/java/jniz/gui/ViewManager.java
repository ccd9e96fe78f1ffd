/*
 * Creates the main window from the launcher: the constructor registers itself on the project,
 * builds view settings, then the frame, and show sizes, titles, packs and displays it.
 */
package jniz.gui;

import jniz.Launcher;
import jniz.config.Loggable;
import app.util.Nested;
import jniz.ui.main.MainFrame;

public class ViewManager implements Loggable {
    // Launcher
    public Launcher launcher;
    // View settings
	@Nested
    public ViewSettings settings;
    // Main Frame
	@Nested
    public MainFrame mainFrame;
	
	// Constructor
	public ViewManager(Launcher launcher) {
		// Must be set before ViewSettings is built, because its constructor calls translate and
		// reads the launcher's settings through this object.
		this.launcher = launcher;
		this.launcher.project.window = this;
		
		this.settings = new ViewSettings(this, launcher.settings.getTotalKeyNumber(), launcher.settings.getCurrentLine());
        mainFrame = new MainFrame(settings, launcher.project);
	}
	
	// Show the window
	public void show() {
		mainFrame.refreshAll();
		// Sets the rescaled preferred sizes before pack, so pack lays out the frame at those
		// sizes.
		settings.resizeFrame(mainFrame);
	    mainFrame.setTitle(launcher.appName + " " + launcher.version);
	    mainFrame.pack();
		mainFrame.setVisible(true);
	}
	
	public String translate(String key, String defaultValue) {
		return launcher.devices.languages.getString(key, defaultValue, false);
	}
}
