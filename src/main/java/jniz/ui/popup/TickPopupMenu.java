/*
 * Builds a right-click menu of thirty key signatures and applies the chosen one to a single tick
 * of the score. The thirty items are built in order: first C major and A minor, then
 * major/relative-minor pairs by number of sharps from 1 to 7, then by number of flats from 1 to 7.
 * A caller must call setTarget before an item can be chosen, because that call supplies the panel
 * and the absolute tick index that every handler uses. A choice goes through a selectItem method
 * to KeyController.setKey, and then to refreshAfterSelection, which updates the views, the
 * modified flag and the undo history. updateLabels rewrites every item's text from the current key
 * labels without rebuilding the menu.
 */
package jniz.ui.popup;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.ware.Model;
import control.KeyController;
import control.MainController;
import jniz.config.Loggable;
import jniz.gui.BasePanel;

/**
 * Implements Loggable but calls no logging here; the menu is the single owner of its thirty items,
 * and it reaches model and controllers through the three reference fields below.
 */
public class TickPopupMenu extends JPopupMenu implements Loggable {

	/**
	 * Items come in pairs: each odd-numbered item holds a major key and the next even-numbered
	 * item holds its relative minor, with the same accidental suffix. For example, menuItem3 is G
	 * major "(1#)" and menuItem4 is E minor "(1#)".
	 */
	protected JMenuItem menuItem1, menuItem2, menuItem3, menuItem4;

    protected JMenuItem menuItem5, menuItem6, menuItem7, menuItem8;

    protected JMenuItem menuItem9, menuItem10, menuItem11, menuItem12;

    protected JMenuItem menuItem13, menuItem14, menuItem15, menuItem16;

    protected JMenuItem menuItem17, menuItem18, menuItem19, menuItem20;

    protected JMenuItem menuItem21, menuItem22, menuItem23, menuItem24;

    protected JMenuItem menuItem25, menuItem26, menuItem27, menuItem28;

    protected JMenuItem menuItem29, menuItem30;

	/**
	 * Screen position handed in by setTarget along with the panel.
	 */
	protected int xAxis, yAxis;

	/**
	 * Panel that is repainted after a choice; it stays null until setTarget runs.
	 */
	protected BasePanel panel;

	/**
	 * Absolute tick index, already shifted by the view offset in setTarget, that both setKey and
	 * propagateKey receive.
	 */
	protected int tickIndex;


	/**
	 * Supplies the key objects through tonalities.units and carries the modified flag that a
	 * choice sets.
	 */
	protected Model context;

    protected KeyController handler;

    /**
     * Project controller: it gives access to scoreController, window settings, mainFrame and
     * launcher.devices for the refresh steps.
     */
    protected MainController state;

	/**
	 * The controllers are read from the launcher once, here. Later replacement of mainController
	 * or keyController is not seen by this menu.
	 */
	public TickPopupMenu(Model context) {

		// With 15 rows fixed, GridLayout derives the column count from the component count: 30
		// items / 15 rows = 2 columns. Items fill left to right, so each major key shares a row
		// with its relative minor. Adding or removing items without changing this grid alters the
		// pairing.
		this.setLayout(new GridLayout(15,2));

		this.context = context;

        // Must come after the context assignment, since both this line and the next read through
        // it; handler is taken from state, not from context directly.
        state = this.context.launcher.project;

        handler = state.keyController;

		// Only C major and A minor have no suffix, because they carry no sharps or flats. Every
		// other label gets its accidental count in parentheses.
		menuItem1 = new JMenuItem(context.tonalities.units.cMajorKey.getLabel());
		
		// Each listener only forwards the event to the selectItem method with the same number, so
		// the item-to-key mapping lives in those methods and in the labels here.
		menuItem1.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {

				selectItem1(e);
			}
		});
		
		this.add(menuItem1);
		
		menuItem2 = new JMenuItem(context.tonalities.units.aMinorKey.getLabel());
		
		menuItem2.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {

				selectItem2(e);
			}
		});

		this.add(menuItem2);
		
		// The suffix is the number of sharps ("#") or flats ("b"). It must match the one written
		// in updateLabels for the same item, or the text changes after a refresh.
		menuItem3 = new JMenuItem(context.tonalities.units.gMajorKey.getLabel()+" (1#)");
		
		menuItem3.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {

				selectItem3(e);
			}
		});

		this.add(menuItem3);

		menuItem4 = new JMenuItem(context.tonalities.units.eMinorKey.getLabel()+" (1#)");
		
		menuItem4.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem4(e);
			}
		});

		this.add(menuItem4);

		menuItem5 = new JMenuItem(context.tonalities.units.dMajorKey.getLabel()+" (2#)");
		
		menuItem5.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem5(e);
			}
		});

		this.add(menuItem5);

		menuItem6 = new JMenuItem(context.tonalities.units.bMinorKey.getLabel()+" (2#)");
		
		menuItem6.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem6(e);
			}
		});

		this.add(menuItem6);

		menuItem7 = new JMenuItem(context.tonalities.units.aMajorKey.getLabel()+" (3#)");
		
		menuItem7.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem7(e);
			}
		});

		this.add(menuItem7);

		menuItem8 = new JMenuItem(context.tonalities.units.fSharpMinorKey.getLabel()+" (3#)");
		
		menuItem8.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem8(e);
			}
		});

		this.add(menuItem8);

		menuItem9 = new JMenuItem(context.tonalities.units.eMajorKey.getLabel()+" (4#)");
		
		menuItem9.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem9(e);
			}
		});

		this.add(menuItem9);

		menuItem10 = new JMenuItem(context.tonalities.units.cSharpMinorKey.getLabel()+" (4#)");
		
		menuItem10.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem10(e);
			}
		});

		this.add(menuItem10);

		menuItem11 = new JMenuItem(context.tonalities.units.bMajorKey.getLabel()+" (5#)");
		
		menuItem11.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem11(e);
			}
		});

		this.add(menuItem11);

		menuItem12 = new JMenuItem(context.tonalities.units.gSharpMinorKey.getLabel()+" (5#)");
		
		menuItem12.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem12(e);
			}
		});

		this.add(menuItem12);

		menuItem13 = new JMenuItem(context.tonalities.units.fSharpMajorKey.getLabel()+" (6#)");
		
		menuItem13.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem13(e);
			}
		});

		this.add(menuItem13);

		menuItem14 = new JMenuItem(context.tonalities.units.dSharpMinorKey.getLabel()+" (6#)");
		
		menuItem14.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem14(e);
			}
		});

		this.add(menuItem14);

		menuItem15 = new JMenuItem(context.tonalities.units.cSharpMajorKey.getLabel()+" (7#)");
		
		menuItem15.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem15(e);
			}
		});

		this.add(menuItem15);

		menuItem16 = new JMenuItem(context.tonalities.units.aSharpMinorKey.getLabel()+" (7#)");
		
		menuItem16.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem16(e);
			}
		});

		this.add(menuItem16);

		// Flat keys start here and rise from 1 to 7 flats in the same major-then-minor pattern as
		// the sharp keys above.
		menuItem17 = new JMenuItem(context.tonalities.units.fMajorKey.getLabel()+" (1b)");
		
		menuItem17.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem17(e);
			}
		});

		this.add(menuItem17);

		menuItem18 = new JMenuItem(context.tonalities.units.dMinorKey.getLabel()+" (1b)");
		
		menuItem18.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem18(e);
			}
		});

		this.add(menuItem18);

		menuItem19 = new JMenuItem(context.tonalities.units.bFlatMajorKey.getLabel()+" (2b)");
		
		menuItem19.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem19(e);
			}
		});

		this.add(menuItem19);

		menuItem20 = new JMenuItem(context.tonalities.units.gMinorKey.getLabel()+" (2b)");
		
		menuItem20.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem20(e);
			}
		});

		this.add(menuItem20);

		menuItem21 = new JMenuItem(context.tonalities.units.eFlatMajorKey.getLabel()+" (3b)");
		
		menuItem21.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem21(e);
			}
		});

		this.add(menuItem21);

		menuItem22 = new JMenuItem(context.tonalities.units.cMinorKey.getLabel()+" (3b)");
		
		menuItem22.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem22(e);
			}
		});

		this.add(menuItem22);

		menuItem23 = new JMenuItem(context.tonalities.units.aFlatMajorKey.getLabel()+" (4b)");
		
		menuItem23.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem23(e);
			}
		});

		this.add(menuItem23);

		menuItem24 = new JMenuItem(context.tonalities.units.fMinorKey.getLabel()+" (4b)");
		
		menuItem24.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem24(e);
			}
		});

		this.add(menuItem24);

		menuItem25 = new JMenuItem(context.tonalities.units.dFlatMajorKey.getLabel()+" (5b)");
		
		menuItem25.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem25(e);
			}
		});

		this.add(menuItem25);

		menuItem26 = new JMenuItem(context.tonalities.units.bFlatMinorKey.getLabel()+" (5b)");
		
		menuItem26.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem26(e);
			}
		});

		this.add(menuItem26);

		menuItem27 = new JMenuItem(context.tonalities.units.gFlatMajorKey.getLabel()+" (6b)");
		
		menuItem27.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem27(e);
			}
		});

		this.add(menuItem27);

		menuItem28 = new JMenuItem(context.tonalities.units.eFlatMinorKey.getLabel()+" (6b)");
		
		menuItem28.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem28(e);
			}
		});

		this.add(menuItem28);

		menuItem29 = new JMenuItem(context.tonalities.units.cFlatMajorKey.getLabel()+" (7b)");
		
		menuItem29.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem29(e);
			}
		});

		this.add(menuItem29);

		// Last item, the 30th cell of the 15 by 2 grid.
		menuItem30 = new JMenuItem(context.tonalities.units.aFlatMinorKey.getLabel()+" (7b)");
		
		menuItem30.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {


				selectItem30(e);
			}
		});

		this.add(menuItem30);

		
		
	}

	/**
	 * Each selectItem method follows the same two steps: store one fixed key object at tickIndex,
	 * then run the shared refresh. tickIndex is whatever the last setTarget call stored, so the
	 * menu acts on the tick it was last aimed at.
	 */
	private void selectItem1(ActionEvent e){

		handler.setKey(this.tickIndex, context.tonalities.units.cMajorKey);

        refreshAfterSelection();
	}		
	
	/**
	 * Item 2 sets the relative minor of item 1. Items and methods are matched only by number, so
	 * moving an item in the constructor also requires changing its method here.
	 */
	private void selectItem2(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.aMinorKey);

        refreshAfterSelection();

	}

	private void selectItem3(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.gMajorKey);

        refreshAfterSelection();
	
	}		

	private void selectItem4(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.eMinorKey);

        refreshAfterSelection();
	}		
	
	private void selectItem5(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.dMajorKey);

        refreshAfterSelection();
	}	
	
	private void selectItem6(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.bMinorKey);

        refreshAfterSelection();
	}

	private void selectItem7(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.aMajorKey);

        refreshAfterSelection();
	}		
	
	private void selectItem8(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.fSharpMinorKey);

        refreshAfterSelection();
	}		

	private void selectItem9(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.eMajorKey);

        refreshAfterSelection();
	}		
	
	private void selectItem10(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.cSharpMinorKey);

        refreshAfterSelection();

	}
	
	private void selectItem11(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.bMajorKey);

        refreshAfterSelection();
	}

	private void selectItem12(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.gSharpMinorKey);

        refreshAfterSelection();
	}		
	
	private void selectItem13(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.fSharpMajorKey);

        refreshAfterSelection();
	}
	
	private void selectItem14(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.dSharpMinorKey);

        refreshAfterSelection();
	}
	
	private void selectItem15(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.cSharpMajorKey);

        refreshAfterSelection();

	}
	
	private void selectItem16(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.aSharpMinorKey);

        refreshAfterSelection();
	}
	
	/**
	 * From here on the handlers set flat keys, mirroring the order of items 17 to 30 in the
	 * constructor.
	 */
	private void selectItem17(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.fMajorKey);

        refreshAfterSelection();
	}
	
	private void selectItem18(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.dMinorKey);

        refreshAfterSelection();
	}
	
	private void selectItem19(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.bFlatMajorKey);

        refreshAfterSelection();
	}
	
	private void selectItem20(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.gMinorKey);

        refreshAfterSelection();
	}
	
	private void selectItem21(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.eFlatMajorKey);

        refreshAfterSelection();
	}
	
	private void selectItem22(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.cMinorKey);

        refreshAfterSelection();
	}
	
	private void selectItem23(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.aFlatMajorKey);

        refreshAfterSelection();
	}
	
	private void selectItem24(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.fMinorKey);

        refreshAfterSelection();
	}
	
	private void selectItem25(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.dFlatMajorKey);

        refreshAfterSelection();
	}	
	
	private void selectItem26(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.bFlatMinorKey);

        refreshAfterSelection();
	}
	
	private void selectItem27(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.gFlatMajorKey);

        refreshAfterSelection();

	}	
	
	private void selectItem28(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.eFlatMinorKey);

        refreshAfterSelection();
	}
	
	private void selectItem29(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.cFlatMajorKey);

        refreshAfterSelection();
	}
	
	/**
	 * Last handler, paired with menuItem30 (the minor key with seven flats).
	 */
	private void selectItem30(ActionEvent e){

        handler.setKey(this.tickIndex, context.tonalities.units.aFlatMinorKey);

        refreshAfterSelection();
	}

    /**
     * Shared follow-up for every key choice. It repaints the panel, has the key controller
     * propagate from the same tickIndex just passed to setKey, updates the score panels with the
     * window settings, marks the model modified, pushes an undo entry with false, and refreshes
     * the main frame. The first line needs panel to be set, so setTarget must have run first.
     */
    private void refreshAfterSelection()
    {
        panel.repaint();

        // Uses the same absolute index as setKey, so the propagation starts at the tick that was
        // just changed.
        handler.propagateKey(this.tickIndex);

        // Redraws the other score panels from the current window settings, so views besides the
        // clicked panel reflect the new key.
        state.scoreController.updatePanels(state.window.settings);

        // Flags the model as changed once the key has been stored.
        context.modified = true;

        // Records the change in the undo history after the model is already updated.
        this.state.launcher.devices.undoHistory.push(false);

        // Last step: the frame refresh comes after all state changes, so it shows the final
        // result.
        state.window.mainFrame.refresh();
    }

	/**
	 * Aims the menu at one tick before it is shown; it changes no score data. zoomOffset is read
	 * at call time. For example, a visible index of 3 with zoomOffset 40 stores tickIndex 43, and
	 * later scrolling does not change that stored value.
	 */
	public void setTarget(int xAxis, int yAxis, BasePanel panel, int tickIndex) {

		this.xAxis = xAxis;

		this.yAxis = yAxis;
		
		this.panel = panel;
		
		// the visible tick index is shifted by the current view offset
		this.tickIndex = tickIndex + state.window.settings.zoomOffset;

	}

    /**
     * Sets every item's text again from the current getLabel results of the same key objects, with
     * the same suffixes the constructor used. Call it after those labels change, so the menu
     * matches without being rebuilt. It relies on all thirty items existing, which the constructor
     * guarantees.
     */
    public void updateLabels()
    {
        menuItem1.setText(context.tonalities.units.cMajorKey.getLabel());


        // Same order as the constructor: major then relative minor, sharps 0 to 7, then flats 1 to
        // 7.
        menuItem2.setText(context.tonalities.units.aMinorKey.getLabel());

        menuItem3.setText(context.tonalities.units.gMajorKey.getLabel()+" (1#)");

        menuItem4.setText(context.tonalities.units.eMinorKey.getLabel()+" (1#)");

        menuItem5.setText(context.tonalities.units.dMajorKey.getLabel()+" (2#)");

        menuItem6.setText(context.tonalities.units.bMinorKey.getLabel()+" (2#)");

        menuItem7.setText(context.tonalities.units.aMajorKey.getLabel()+" (3#)");

        menuItem8.setText(context.tonalities.units.fSharpMinorKey.getLabel()+" (3#)");

        menuItem9.setText(context.tonalities.units.eMajorKey.getLabel()+" (4#)");

        menuItem10.setText(context.tonalities.units.cSharpMinorKey.getLabel()+" (4#)");

        menuItem11.setText(context.tonalities.units.bMajorKey.getLabel()+" (5#)");

        menuItem12.setText(context.tonalities.units.gSharpMinorKey.getLabel()+" (5#)");

        menuItem13.setText(context.tonalities.units.fSharpMajorKey.getLabel()+" (6#)");

        menuItem14.setText(context.tonalities.units.dSharpMinorKey.getLabel()+" (6#)");

        menuItem15.setText(context.tonalities.units.cSharpMajorKey.getLabel()+" (7#)");


        menuItem16.setText(context.tonalities.units.aSharpMinorKey.getLabel()+" (7#)");

        // The flat keys start here, matching menuItem17 onward in the constructor.
        menuItem17.setText(context.tonalities.units.fMajorKey.getLabel()+" (1b)");

        menuItem18.setText(context.tonalities.units.dMinorKey.getLabel()+" (1b)");

        menuItem19.setText(context.tonalities.units.bFlatMajorKey.getLabel()+" (2b)");

        menuItem20.setText(context.tonalities.units.gMinorKey.getLabel()+" (2b)");

        menuItem21.setText(context.tonalities.units.eFlatMajorKey.getLabel()+" (3b)");

        menuItem22.setText(context.tonalities.units.cMinorKey.getLabel()+" (3b)");

        menuItem23.setText(context.tonalities.units.aFlatMajorKey.getLabel()+" (4b)");

        menuItem24.setText(context.tonalities.units.fMinorKey.getLabel()+" (4b)");

        menuItem25.setText(context.tonalities.units.dFlatMajorKey.getLabel()+" (5b)");

        menuItem26.setText(context.tonalities.units.bFlatMinorKey.getLabel()+" (5b)");

        menuItem27.setText(context.tonalities.units.gFlatMajorKey.getLabel()+" (6b)");

        menuItem28.setText(context.tonalities.units.eFlatMinorKey.getLabel()+" (6b)");

        menuItem29.setText(context.tonalities.units.cFlatMajorKey.getLabel()+" (7b)");

        // Final item; its text and suffix must stay the same as menuItem30 in the constructor.
        menuItem30.setText(context.tonalities.units.aFlatMinorKey.getLabel()+" (7b)");
    }

}
