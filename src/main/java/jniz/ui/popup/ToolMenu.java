package jniz.ui.popup;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.ware.Model;
import fonts.Fonts;
import jniz.i.a.duration.DurationPanel;

/**
 * Popup grid of drawing tools, colour labels and a flag toggle. Each handler acts on the canvas
 * given to the last setAnchor call, so setAnchor must run before the menu is shown. Otherwise
 * canvas is still null when an item is clicked.
 */
public class ToolMenu extends JPopupMenu {
    protected Model host;
    protected DurationPanel canvas;
    protected int anchorX, anchorY;
    public JMenuItem eraserItem, sprayItem, stampItem, rectItem, fillItem, pencilItem, ellipseItem, selectItem,
            colorItem1, colorItem2, colorItem3, colorItem4, colorItem5, colorItem6, lineItem, bucketItem, dropperItem, symmetryItem, curveItem,
            noteItem, gridItem, textItem, polygonItem, blurItem, zoomItem, shapeItem, flagItem
            ;



    /**
     * The host's palette items, labels and Fonts symbols are read here, so they must already be
     * set up when the menu is built. Tooltips are not set here; refreshToolTips does that.
     */
    public ToolMenu(Model host_) {
        host = host_;
        // The grid has 5 x 6 = 30 cells, and the constructor adds exactly 30 items, three of them
        // blank. GridLayout with a non-zero row count ignores the column argument and uses
        // ceil(items / 5) columns. Adding a 31st item would therefore give 7 columns. Items fill
        // the grid row by row in add order, so inserting or removing one shifts every later cell.
        setLayout(new GridLayout(5, 6));
        pencilItem = new JMenuItem(host.cards.durations.thirtySecondNote.symbol.text);
        pencilItem.setFont(Fonts.font18);
        pencilItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectPencil(e);
                    }
                });
        add(pencilItem);
        ellipseItem = new JMenuItem(host.cards.durations.wholeNote.symbol.text);
        ellipseItem.setFont(Fonts.font18);
        ellipseItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectEllipse(e);
                    }
                });
        add(ellipseItem);

        rectItem = new JMenuItem(host.cards.durations.halfNote.symbol.text);
        rectItem.setFont(Fonts.font18);
        rectItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectRect(e);
                    }
                });
        add(rectItem);

        lineItem = new JMenuItem(host.cards.durations.quarterNote.symbol.text);
        lineItem.setFont(Fonts.font18);
        lineItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectLine(e);
                    }
                });
        add(lineItem);

        bucketItem = new JMenuItem(host.cards.durations.eighthNote.symbol.text);
        bucketItem.setFont(Fonts.font18);
        bucketItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectBucket(e);
                    }
                });
        add(bucketItem);

        textItem = new JMenuItem(host.cards.durations.sixteenthNote.symbol.text);
        textItem.setFont(Fonts.font18);
        textItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectText(e);
                    }
                });
        add(textItem);

        // empty cell to fill the grid row
        add(new JMenuItem(""));

        // From here to the second blank cell is row two: a blank, dropper, symmetry, note, grid,
        // then another blank.
        dropperItem = new JMenuItem(host.cards.durations.dotSixteenthNote.symbol.text + Fonts.dot);
        dropperItem.setFont(Fonts.font18);
        dropperItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectDropper(e);
                    }
                });
        add(dropperItem);

        symmetryItem = new JMenuItem(host.cards.durations.dottedHalfNote.symbol.text + Fonts.dot);
        symmetryItem.setFont(Fonts.font18);
        symmetryItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectSymmetry(e);
                    }
                });
        add(symmetryItem);

        noteItem = new JMenuItem(host.cards.durations.dottedQuarterNote.symbol.text + Fonts.dot);
        noteItem.setFont(Fonts.font18);
        noteItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectNote(e);
                    }
                });
        add(noteItem);

        gridItem = new JMenuItem(host.cards.durations.dottedEighthNote.symbol.text + Fonts.dot);
        gridItem.setFont(Fonts.font18);
        gridItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectGrid(e);
                    }
                });
        add(gridItem);

        add(new JMenuItem(""));

        // Row three holds six tools, so no blank cell is needed.
        curveItem = new JMenuItem(host.cards.durations.thirtySecondRest.symbol.text);
        curveItem.setFont(Fonts.font18);
        curveItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectCurve(e);
                    }
                });
        add(curveItem);

        selectItem = new JMenuItem(host.cards.durations.wholeRest.symbol.text);
        selectItem.setFont(Fonts.font18);
        selectItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectSelect(e);
                    }
                });
        add(selectItem);

        stampItem = new JMenuItem(host.cards.durations.halfRest.symbol.text);
        stampItem.setFont(Fonts.font18);
        stampItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectStamp(e);
                    }
                });
        add(stampItem);

        sprayItem = new JMenuItem(host.cards.durations.quarterRest.symbol.text);
        sprayItem.setFont(Fonts.font18);
        sprayItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectSpray(e);
                    }
                });
        add(sprayItem);

        eraserItem = new JMenuItem(host.cards.durations.eighthRest.symbol.text);
        eraserItem.setFont(Fonts.font18);
        eraserItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectEraser(e);
                    }
                });
        add(eraserItem);

        // The zoom button's listener calls selectFill, and selectFill assigns the zoom palette
        // item. The net effect is that this button selects zoom.
        zoomItem = new JMenuItem(host.cards.durations.sixteenthRest.symbol.text);
        zoomItem.setFont(Fonts.font18);
        zoomItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectFill(e);
                    }
                });
        add(zoomItem);

        // This blank opens row four, which ends with the flag toggle.
        add(new JMenuItem(""));

        fillItem = new JMenuItem(host.cards.durations.dotSixteenthRest.symbol.text + Fonts.dot);
        fillItem.setFont(Fonts.font18);
        // The fill button's listener calls selectZoom, and selectZoom assigns the fill palette
        // item. The net effect is that this button selects fill.
        fillItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectZoom(e);
                    }
                });
        add(fillItem);

        blurItem = new JMenuItem(host.cards.durations.dottedHalfRest.symbol.text + Fonts.dot);
        blurItem.setFont(Fonts.font18);
        blurItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectBlur(e);
                    }
                });
        add(blurItem);

        polygonItem = new JMenuItem(host.cards.durations.dottedQuarterRest.symbol.text + Fonts.dot);
        polygonItem.setFont(Fonts.font18);
        polygonItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectPolygon(e);
                    }
                });
        add(polygonItem);

        shapeItem = new JMenuItem(host.cards.durations.dottedEighthRest.symbol.text + Fonts.dot);
        shapeItem.setFont(Fonts.font18);
        shapeItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectShape(e);
                    }
                });
        add(shapeItem);

        // The flag item uses the small font, unlike the 18-point tool cells. Its tooltip is only
        // the flag key binding.
        flagItem = new JMenuItem(Fonts.lowerL);
        flagItem.setFont(Fonts.font8);

        flagItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        toggleFlag(e);
                    }
                });
        add(flagItem);

        // The six colour items make up the whole fifth row. They change canvas.label, not
        // canvas.item, so choosing a colour keeps the current tool.
        colorItem1 = new JMenuItem(Fonts.chordAlterations[0]);
        colorItem1.setFont(Fonts.font18);
        colorItem1.addActionListener( new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        chooseColor1(e);
                    }
                });
        add(colorItem1);

        colorItem2 = new JMenuItem(Fonts.chordAlterations[1]);
        colorItem2.setFont(Fonts.font18);
        colorItem2.addActionListener( new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        chooseColor2(e);
                    }
                });
        add(colorItem2);

        colorItem3 = new JMenuItem(Fonts.chordAlterations[2]);
        colorItem3.setFont(Fonts.font18);
        colorItem3.addActionListener( new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        chooseColor3(e);
                    }
                });
        add(colorItem3);
        colorItem4 = new JMenuItem(Fonts.chordAlterations[2]);
        colorItem4.setFont(Fonts.font18);
        colorItem4.addActionListener( new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        chooseColor4(e);
                    }
                });
        add(colorItem4);

        colorItem5 = new JMenuItem(Fonts.chordAlterations[3]);
        colorItem5.setFont(Fonts.font18);
        colorItem5.addActionListener( new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        chooseColor5(e);
                    }
                });
        add(colorItem5);

        colorItem6 = new JMenuItem(Fonts.chordAlterations[4]);
        colorItem6.setFont(Fonts.font18);
        colorItem6.addActionListener( new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        chooseColor6(e);
                    }
                });
        add(colorItem6);
    }

    /**
     * Each select handler below swaps the canvas's active tool and repaints so the canvas reflects
     * the change right away. They do not change the colour label or the extra-display flag.
     */
    private void selectText(ActionEvent e) {
        canvas.item = host.cards.durations.sixteenthNote;
        canvas.repaint();
    }

    private void selectBucket(ActionEvent e) {
        canvas.item = host.cards.durations.eighthNote;
        canvas.repaint();
    }

    private void selectLine(ActionEvent e) {
        canvas.item = host.cards.durations.quarterNote;
        canvas.repaint();
    }
    private void selectRect(ActionEvent e) {
        canvas.item = host.cards.durations.halfNote;
        canvas.repaint();
    }
    private void selectEllipse(ActionEvent e) {
        canvas.item = host.cards.durations.wholeNote;
        canvas.repaint();
    }
    private void selectPencil(ActionEvent e) {
        canvas.item = host.cards.durations.thirtySecondNote;
        canvas.repaint();
    }
    private void selectFill(ActionEvent e) {
        canvas.item = host.cards.durations.sixteenthRest;
        canvas.repaint();
    }
    private void selectEraser(ActionEvent e) {
        canvas.item = host.cards.durations.eighthRest;
        canvas.repaint();
    }
    private void selectSpray(ActionEvent e) {
        canvas.item = host.cards.durations.quarterRest;
        canvas.repaint();
    }
    private void selectStamp(ActionEvent e) {
        canvas.item = host.cards.durations.halfRest;
        canvas.repaint();
    }
    private void selectSelect(ActionEvent e) {
        canvas.item = host.cards.durations.wholeRest;
        canvas.repaint();
    }

    private void selectCurve(ActionEvent e) {
        canvas.item = host.cards.durations.thirtySecondRest;
        canvas.repaint();
    }
    private void selectGrid(ActionEvent e) {
        canvas.item = host.cards.durations.dottedEighthNote;
        canvas.repaint();
    }

    private void selectNote(ActionEvent e) {
        canvas.item = host.cards.durations.dottedQuarterNote;
        canvas.repaint();
    }
    private void selectSymmetry(ActionEvent e) {
        canvas.item = host.cards.durations.dottedHalfNote;
        canvas.repaint();
    }
    private void selectDropper(ActionEvent e) {
        canvas.item = host.cards.durations.dotSixteenthNote;
        canvas.repaint();
    }
    private void selectShape(ActionEvent e) {
        canvas.item = host.cards.durations.dottedEighthRest;
        canvas.repaint();
    }
    private void selectPolygon(ActionEvent e) {
        canvas.item = host.cards.durations.dottedQuarterRest;
        canvas.repaint();
    }
    private void selectBlur(ActionEvent e) {
        canvas.item = host.cards.durations.dottedHalfRest;
        canvas.repaint();
    }

    private void selectZoom(ActionEvent e) {
        canvas.item = host.cards.durations.dotSixteenthRest;
        canvas.repaint();
    }
    /**
     * Each chooseColor handler sets the canvas label from the host's label values and repaints.
     * The active tool stays as it is.
     */
    private void chooseColor1(ActionEvent e) {
        canvas.label = host.summaries.accidentals.sharp;
        canvas.repaint();
        }

    private void chooseColor2(ActionEvent e) {
        canvas.label = host.summaries.accidentals.flat;
        canvas.repaint();
    }

    private void chooseColor3(ActionEvent e) {
        canvas.label = host.summaries.accidentals.natural;
        canvas.repaint();
    }

    private void chooseColor4(ActionEvent e) {
        canvas.label = host.summaries.accidentals.noAccidental;
        canvas.repaint();
    }

    private void chooseColor5(ActionEvent e) {
        canvas.label = host.summaries.accidentals.doubleSharp;
        canvas.repaint();
    }

    private void chooseColor6(ActionEvent e) {
        canvas.label = host.summaries.accidentals.doubleFlat;
        canvas.repaint();
    }

    // toggles the extra display only for items that allow it
    private void toggleFlag(ActionEvent e) {
         // If the current item does not allow extras, the click does nothing, and there is no
         // repaint. canvas.item must be non-null here or this line throws.
         if (canvas.item.isNote) {
        // Flips showExtra, so two clicks return it to its first state.
        if (canvas.showExtra) canvas.showExtra = false;
        else canvas.showExtra = true;
        canvas.repaint();
         }
    }
    /**
     * Stores the click position and the canvas that the next menu action will change. A later call
     * replaces both, so only the most recent canvas is affected.
     */
    public void setAnchor(int x, int y, DurationPanel canvas_) {
        anchorX = x;
        anchorY = y;
canvas = canvas_;
    }
    /**
     * Rebuilds every tooltip from the current descriptions and key bindings. Bindings are read at
     * call time, so call this again after they change. Some items get the description alone and
     * others get the description, a space, then the key text.
     */
    public void refreshToolTips() {
        pencilItem.setToolTipText(host.cards.durations.thirtySecondNote.label);
        ellipseItem.setToolTipText(host.cards.durations.wholeNote.label + " " + host.launcher.window.settings.wholeNoteShortcut());
        rectItem.setToolTipText(host.cards.durations.halfNote.label + " " + host.launcher.window.settings.halfNoteShortcut());
        lineItem.setToolTipText(host.cards.durations.quarterNote.label + " " + host.launcher.window.settings.quarterNoteShortcut());
        bucketItem.setToolTipText(host.cards.durations.eighthNote.label + " " + host.launcher.window.settings.eighthNoteShortcut());
        textItem.setToolTipText(host.cards.durations.sixteenthNote.label + " " + host.launcher.window.settings.sixteenthNoteShortcut());
        dropperItem.setToolTipText(host.cards.durations.dotSixteenthNote.label);
        symmetryItem.setToolTipText(host.cards.durations.dottedHalfNote.label);
        noteItem.setToolTipText(host.cards.durations.dottedQuarterNote.label);
        gridItem.setToolTipText(host.cards.durations.dottedEighthNote.label);
        curveItem.setToolTipText(host.cards.durations.thirtySecondRest.label);
        selectItem.setToolTipText(host.cards.durations.wholeRest.label + " " + host.launcher.window.settings.wholeRestShortcut());
        stampItem.setToolTipText(host.cards.durations.halfRest.label + " " + host.launcher.window.settings.halfRestShortcut());
        sprayItem.setToolTipText(host.cards.durations.quarterRest.label + " " + host.launcher.window.settings.quarterRestShortcut());
        eraserItem.setToolTipText(host.cards.durations.eighthRest.label + " " + host.launcher.window.settings.eighthRestShortcut());
        zoomItem.setToolTipText(host.cards.durations.sixteenthRest.label + " " + host.launcher.window.settings.sixteenthRestShortcut());
        fillItem.setToolTipText(host.cards.durations.dotSixteenthRest.label);
        blurItem.setToolTipText(host.cards.durations.dottedHalfRest.label);
        polygonItem.setToolTipText(host.cards.durations.dottedQuarterRest.label);
        shapeItem.setToolTipText(host.cards.durations.dottedEighthRest.label);
        colorItem1.setToolTipText(host.summaries.accidentals.sharp.label);
        colorItem2.setToolTipText(host.summaries.accidentals.flat.label + " " + host.launcher.window.settings.dupletShortcut());
        colorItem3.setToolTipText(host.summaries.accidentals.natural.label + " " + host.launcher.window.settings.tripletShortcut());
        colorItem4.setToolTipText(host.summaries.accidentals.noAccidental.label + " " + host.launcher.window.settings.sextupletShortcut());
        colorItem5.setToolTipText(host.summaries.accidentals.doubleSharp.label + " " + host.launcher.window.settings.quadrupletShortcut());
        colorItem6.setToolTipText(host.summaries.accidentals.doubleFlat.label);
        // The flag tooltip is the key binding alone, with no description in front of it.
        flagItem.setToolTipText(host.launcher.window.settings.tieShortcut());
    }
}
