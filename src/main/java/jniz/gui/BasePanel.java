package jniz.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JPanel;

import app.ui.staff.StaffPanel;
import control.MainController;
import jniz.config.Loggable;

/* BasePanel is the base class of all custom panels
 * This class listen to mouse event;
 * Store a link to its MainController;
 * Store a link to the current settings. 
 * Store its children
 * Store its initial size, used when scaling.
 * */
 
 public abstract class BasePanel extends JPanel implements MouseListener, Loggable {
	// Child panels
	protected ArrayList<BasePanel> children = new ArrayList<BasePanel>(); 
	// Main controller
    public MainController controller;
    // View settings
    public ViewSettings settings;
    // initial or un scale size
	protected Dimension baseSize;
	
	// Intialize with a default color, opaquness and name
	public BasePanel(Color color, Boolean isOpaque, String name, ViewSettings settings,  MainController controller) {
		// The panel listens to its own mouse events; the handlers below do nothing until a
		// subclass overrides them.
		this.addMouseListener(this);
		setBackground(color);
		setOpaque(isOpaque);
		setName(name);
		this.controller = controller;
		this.settings = settings;
	}
	
	/**
	 * rescale multiplies baseSize, so it must be set before the first rescale or rescale throws
	 * NullPointerException.
	 */
	public void setBaseSize(Dimension size) {
		setPreferredSize(size);
		baseSize = size;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent arg0) {
	}

	@Override
	public void mouseExited(MouseEvent arg0) {
	}

	@Override
	public void mousePressed(MouseEvent arg0) {
	}

	@Override
	public void mouseReleased(MouseEvent arg0) {
	}

	// Layout of all Panel elements
	public abstract void layoutContent();

	// Define the display properties of the BasePanel must call layoutContent method
	public void rescale(double zoom) {
		// Example: base 300x120 at zoom 0.5 gives 150x60; the casts truncate, so results under 1
		// are raised to 1.
		int width = (int) (baseSize.width * zoom);
		int height = (int) (baseSize.height * zoom);
		if(width < 1)
			width = 1;
		if(height < 1)
			height = 1;
		// Add one pixel to the staff panel width when zoomed out
		if(this.controller.launcher.settings.getScale() < 1 && this instanceof StaffPanel) 
			width = width + 1;
		
		setPreferredSize(new Dimension(width, height));
		layoutContent();
		
		// Children get the same absolute zoom, not one relative to this panel, and are all resized
		// before revalidate runs.
		for(BasePanel child : children) {
			child.rescale(zoom);
		}
		this.revalidate();
	}
}
