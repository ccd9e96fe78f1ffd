package app.ui.errors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import app.rules.WareNode;
import control.MainController;
import jniz.config.Loggable;
import jniz.f.nonharmonic.NonHarmonicRule;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import jniz.ui.item.ItemPanel;

/**
 * Panel listing the rule errors of an ItemPanel
 */
public class ErrorPanel extends BasePanel implements Loggable {

	public ErrorPanel(
			Color bgColor, Boolean opaque, 
			String name, 
			ViewSettings viewSettings, MainController ctrl) 
	{	
		super(bgColor, opaque, name, viewSettings, ctrl);
		// One row per error, laid out again on each call.
		this.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.blue));
	}

	
	/**
	 * Iterate WareNodes to show in this ErrorPanel
	 *
	 * @param itemPanel, 
	 * @param yAxis - TrackPanel related yAxis
	 * @param vIdx - opened track index
	 * @return true if errors found and visible in this panel
	 *
	 */
	public boolean showErrors(final ItemPanel itemPanel, int yAxis, int vIdx) {

		//All errors for this ItemPanel
		ArrayList<WareNode> errors = controller.scoreController.itemFor(itemPanel).getErrorsRules();
		
		//Errors found - show them in this ErrorPanel
		if ((errors != null) && (errors.size() > 0)) {
			
			//One row per error
			setLayout(new GridLayout(errors.size(), 1));
			// Old labels are removed before the new ones are added. With no errors, the method
			// returns false and leaves the panel as it was.
			removeAll();
			
			//Compute fixed based x, y
			int errorsPanelXaxis = computeErrorsX(itemPanel);
			int errorsPanelYaxis = computeErrorsY(itemPanel, yAxis, vIdx);//TrackPanel associated y
			
			//Iterate errors
			for (WareNode error : errors) {
				// indexOf gives the first equal element, so equal WareNodes get the same index.
				ErrorLabel singleErrorLabel = new ErrorLabel(
					new Dimension(settings.rightPanelWidth*2, settings.statusBarHeight), Color.WHITE, 
					error.parent.title, error, 
					errorsPanelXaxis, errorsPanelYaxis, errors.indexOf(error), itemPanel.index, 
					itemPanel, false, true, controller
				);
				add(singleErrorLabel);
			}
			
			// The panel is centred on the y anchor by integer halving, e.g. 5 errors,
			// statusBarHeight 20 and scale 1 give y - 40 and height (5+1)*20 = 120.
			setBounds(
				errorsPanelXaxis, 
				errorsPanelYaxis - (int)( ( errors.size() / 2 ) * settings.statusBarHeight * controller.launcher.settings.getScale()),
				(int)(settings.rightPanelWidth*2 * controller.launcher.settings.getScale()), 
				(int)(( errors.size() + 1 ) * settings.statusBarHeight * controller.launcher.settings.getScale())
			);
			return true;
			
		}
		return false;
	}//end method

	
	/**
	 * Compute this ErrorPanel X-axis based on ItemPanel.itemIndex
	 *
	 * @param itemPanel focused in Canvas
	 *
	 */
	private int computeErrorsX(ItemPanel itemPanel) {
		
		//Alternative layout
		if (controller.controllerPart.intervalsPanelShown) {
			int xAxis = controller.window.mainFrame.intervalsPanel.computeX(
				itemPanel, 
				controller.scoreController.itemFor(itemPanel)
			);
			return xAxis;
		}
		
		//Default layout
		else {
			// Example: itemIndex 3 and noteWidth 40 give 160, plus the left margins summed below.
			int xAxis = (itemPanel.itemIndex + 1) * settings.noteWidth;
			xAxis += 			
				settings.sideMargin 
				+ settings.borderWidth 
				+ settings.clefWidth 
				+ settings.innerMargin 
				+ settings.toolbarWidth;
			
			//Shift left for items in the right half of the view
			if (itemPanel.itemIndex - settings.zoomOffset >= settings.noteCount / 2) {
				xAxis -= 6 * settings.noteWidth;
			}	
			
			//Scale factor
			if (controller.launcher.settings.getScale() < 1)
				xAxis += settings.noteWidth / 2;
			// A compound assignment narrows to int, so the scaled x is truncated, e.g. 333 × 0.75
			// = 249.75 becomes 249.
			xAxis *= controller.launcher.settings.getScale();
			
			return xAxis;
					
		}//end else
		
	}//end method
	
	
	/**
	 * Compute this ErrorPanel Y-axis
	 *
	 * @param itemPanel focused in Canvas
	 *
	 */
	private int computeErrorsY(ItemPanel itemPanel, int itemPanelYaxis, int vIdx) {
		
		//Alternative layout
		if (controller.controllerPart.intervalsPanelShown) {
			int yAxis = controller.window.mainFrame.intervalsPanel.computeY(
				itemPanel, 
				controller.scoreController.itemFor(itemPanel)
			) + 
			(int)(controller.voiceController.getVoiceCount() * 
				settings.statusBarHeight * controller.launcher.settings.getScale()
			);
			
			return yAxis;
		}
		
		//Default layout
		else {
			//Calculate Y
			int yAxis = vIdx * settings.staveHeight;
			yAxis += settings.titleHeight + settings.gapHeight;//title + gap
			yAxis += itemPanelYaxis;//track's panel desired y axis
			yAxis *= controller.launcher.settings.getScale();
			return yAxis;
		}
		
	}//end method

	@Override public void layoutContent() {}




/**
 * ErrorLabel nested class
 */
public class ErrorLabel extends JLabel implements MouseListener, Loggable {
	
	//Positioning 
	public int xPosition;
	public int yPosition;
	public int index;
	public int tickIndex;
	public WareNode ruleError; 
	public ItemPanel itemPanel;
	protected MainController controller;
	
	
	public ErrorLabel(
		Dimension size, 
		Color color, 
		String text, 
		WareNode ruleError, 
		int errorsPanelXaxis, int errorsPanelYaxis, int idx, int tickIdx,
		ItemPanel itemPanel, 
		boolean bold,
		boolean center,
		MainController ctrl
	) {
		super(text);
		this.setPreferredSize(size);
		this.setBackground(color);
		this.controller = ctrl;
		
		//Optional flags
		if (center)
			this.setHorizontalAlignment(SwingConstants.CENTER);
			
		if (bold) {
			Font labelFont = new Font(getFont().getFontName(), Font.BOLD, getFont().getSize());
			// The (int) cast truncates, e.g. size 12 × 0.8 = 9.6 gives 9.
			int scaledFontSize = (int)(labelFont.getSize() * controller.launcher.settings.getScale());
			this.setFont(new Font(labelFont.getName(), Font.BOLD, scaledFontSize));
		}
		else {
			int scaledFontSize = (int)(getFont().getSize() * controller.launcher.settings.getScale());
			this.setFont(new Font(getFont().getName(), Font.PLAIN, scaledFontSize));	
		}

		this.setBorder(BorderFactory.createMatteBorder(1,1,1,1, Color.blue));
		this.ruleError = ruleError;
		updateColor();
		this.xPosition = errorsPanelXaxis;
		this.yPosition = errorsPanelYaxis;
		this.index = idx;
		this.tickIndex = tickIdx;
		this.itemPanel = itemPanel;
		addMouseListener(this);
		this.setToolTipText(this.ruleError.message);
	}//end constructor

	
	/**
	 * Red means not selected, blue means selected. mouseClicked reads this color to allow the
	 * right-click action.
	 */
	private void updateColor() {
		setForeground(Color.RED); 
		if (ruleError.selected)
			setForeground(Color.BLUE);
	}//end method

	
	/**
	 * MouseListener implementation
	 */
	@Override public void mouseClicked(MouseEvent event) {
		
		switch(event.getModifiers()) {
			
			/**
			 * Right click -> show in editor
			 */			
			case (MouseEvent.BUTTON3_MASK) :
				// Only a selected (blue) label opens the editor, so the error has to be
				// left-clicked first.
				if (getForeground() == Color.BLUE)
					showInPanel();
			break;
	
			/**
			 * (De)select stuff associated with this Rule
			 *
			 */
			case (MouseEvent.BUTTON1_MASK) : //Single click
				if (ruleError.selected == false)
					ruleError.selected = true;
				else
					ruleError.selected = false;
				// For a NonHarmonicRule error, the first item is enabled or disabled with the
				// selection, but only when it has a next tick.
				if (ruleError.parent instanceof NonHarmonicRule && 
					ruleError.items.size() > 0 && ruleError.items.get(0).nextSameVoiceItem != null)
					ruleError.items.get(0).confirm = ruleError.selected;
				
				// The view is refreshed before the label color, so both show the new selection
				// state.
				controller.window.mainFrame.refreshAll();
				
				updateColor();	
			break;
			
			default: 

		}//end switch
	
	}//end method
	
		
	/**
	 * MouseListener implementation
	 */
	@Override public void mousePressed(MouseEvent event){}
	@Override public void mouseReleased(MouseEvent event) {}
	@Override public void mouseEntered(MouseEvent event) { 
		// Cleared first so that only this error's items are shown.
		controller.window.mainFrame.mainPanel.bodyPanel.clearSelection();
		controller.window.mainFrame.mainPanel.bodyPanel.selectItems(ruleError.items);
	}
	@Override public void mouseExited(MouseEvent event) {
		controller.window.mainFrame.mainPanel.bodyPanel.updateSelection();	
	}
	
	
	/**
	 * Show this error in the editor
	 */	
	public void showInPanel() {
		controller.window.mainFrame.ruleErrorCommentPanel.bindError(itemPanel, ruleError);
		controller.window.mainFrame.ruleErrorCommentPanel.setVisible(true);
	}	

	
}//end ErrorLabel nested class

	
}//end class
