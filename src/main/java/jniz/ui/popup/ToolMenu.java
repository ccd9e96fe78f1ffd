/*
 * Builds a popup of note and rest durations, accidentals and a tie toggle, laid out as a
 * five-by-six grid, and applies each choice to one DurationPanel. A caller hands the target panel
 * in through setAnchor, and every item handler then writes straight into that panel's public
 * fields (item, label or showExtra) and asks it to repaint. Duration cards, accidental values and
 * shortcut text all come from the Model passed to the constructor and are looked up again at click
 * or refresh time. Tooltips are filled in only when refreshToolTips runs, not during construction.
 */
package jniz.ui.popup;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.ware.Model;
import fonts.Fonts;
import jniz.i.a.duration.DurationPanel;

/**
 * Popup grid of durations, accidentals and a tie toggle. Each handler acts on the canvas
 * given to the last setAnchor call, so setAnchor must run before the menu is shown. Otherwise
 * canvas is still null when an item is clicked.
 */
public class ToolMenu extends JPopupMenu {
    /**
     * Source of the duration cards, accidental values and settings shortcuts; handlers read
     * through it on every click, so they use whatever objects it holds at that moment.
     */
    protected Model host;
    /**
     * Target of every handler, replaced on each setAnchor call; until the first call it is null,
     * and clicking any item throws a NullPointerException.
     */
    protected DurationPanel canvas;
    /**
     * Coordinates recorded by setAnchor together with the canvas.
     */
    protected int anchorX, anchorY;
    /**
     * Each of these fields is assigned once in the constructor, and refreshToolTips sets a tooltip
     * on every one of them, so it must not run before construction finishes.
     */
    public JMenuItem eighthRestItem, quarterRestItem, halfRestItem, halfNoteItem, dotSixteenthRestItem, thirtySecondNoteItem, wholeNoteItem, wholeRestItem,
            sharpItem, flatItem, naturalItem, noAccidentalItem, doubleSharpItem, doubleFlatItem, quarterNoteItem, eighthNoteItem, dotSixteenthNoteItem, dottedHalfNoteItem, thirtySecondRestItem,
            dottedQuarterNoteItem, dottedEighthNoteItem, sixteenthNoteItem, dottedQuarterRestItem, dottedHalfRestItem, sixteenthRestItem, dottedEighthRestItem, tieItem
            ;



    /**
     * The order of the add calls below decides which grid cell each item lands in, so inserting,
     * removing or reordering an add shifts every later item.
     */
    public ToolMenu(Model host_) {
        host = host_;
        // With a nonzero row count, GridLayout derives the column count from the number of
        // components: the constructor adds 30, and 30 / 5 gives 6 columns. A 31st component would
        // give ceil(31 / 5) = 7 columns and reflow the whole grid.
        setLayout(new GridLayout(5, 6));
        // The visible text is the card's symbol text, so host.cards.durations and every card used
        // below must already exist when the menu is built.
        thirtySecondNoteItem = new JMenuItem(host.cards.durations.thirtySecondNote.symbol.text);
        thirtySecondNoteItem.setFont(Fonts.font18);
        // Every item follows this pattern: an anonymous listener that only forwards the event to a
        // private handler, which ignores the event object.
        thirtySecondNoteItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectThirtySecondNote(e);
                    }
                });
        // Cells are filled left to right, so the first six items form the top row of undotted
        // notes.
        add(thirtySecondNoteItem);
        wholeNoteItem = new JMenuItem(host.cards.durations.wholeNote.symbol.text);
        wholeNoteItem.setFont(Fonts.font18);
        wholeNoteItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectWholeNote(e);
                    }
                });
        add(wholeNoteItem);

        halfNoteItem = new JMenuItem(host.cards.durations.halfNote.symbol.text);
        halfNoteItem.setFont(Fonts.font18);
        halfNoteItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectHalfNote(e);
                    }
                });
        add(halfNoteItem);

        quarterNoteItem = new JMenuItem(host.cards.durations.quarterNote.symbol.text);
        quarterNoteItem.setFont(Fonts.font18);
        quarterNoteItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectQuarterNote(e);
                    }
                });
        add(quarterNoteItem);

        eighthNoteItem = new JMenuItem(host.cards.durations.eighthNote.symbol.text);
        eighthNoteItem.setFont(Fonts.font18);
        eighthNoteItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectEighthNote(e);
                    }
                });
        add(eighthNoteItem);

        sixteenthNoteItem = new JMenuItem(host.cards.durations.sixteenthNote.symbol.text);
        sixteenthNoteItem.setFont(Fonts.font18);
        sixteenthNoteItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectSixteenthNote(e);
                    }
                });
        add(sixteenthNoteItem);

        // empty cell to fill the grid row
        add(new JMenuItem(""));

        // Dotted items show the card's symbol text with Fonts.dot appended; their tooltips later
        // use only the card label, without the dot glyph.
        dotSixteenthNoteItem = new JMenuItem(host.cards.durations.dotSixteenthNote.symbol.text + Fonts.dot);
        dotSixteenthNoteItem.setFont(Fonts.font18);
        dotSixteenthNoteItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectDotSixteenthNote(e);
                    }
                });
        // Row two is a blank cell, the four dotted notes in cells 8 to 11, and another blank.
        add(dotSixteenthNoteItem);

        dottedHalfNoteItem = new JMenuItem(host.cards.durations.dottedHalfNote.symbol.text + Fonts.dot);
        dottedHalfNoteItem.setFont(Fonts.font18);
        dottedHalfNoteItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectDottedHalfNote(e);
                    }
                });
        add(dottedHalfNoteItem);

        dottedQuarterNoteItem = new JMenuItem(host.cards.durations.dottedQuarterNote.symbol.text + Fonts.dot);
        dottedQuarterNoteItem.setFont(Fonts.font18);
        dottedQuarterNoteItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectDottedQuarterNote(e);
                    }
                });
        add(dottedQuarterNoteItem);

        dottedEighthNoteItem = new JMenuItem(host.cards.durations.dottedEighthNote.symbol.text + Fonts.dot);
        dottedEighthNoteItem.setFont(Fonts.font18);
        dottedEighthNoteItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectDottedEighthNote(e);
                    }
                });
        add(dottedEighthNoteItem);

        // This blank is cell 12 and closes row two; without it every rest, the tie and the
        // accidentals would move one cell left.
        add(new JMenuItem(""));

        // Row three holds six durations, so no blank cell is needed.
        thirtySecondRestItem = new JMenuItem(host.cards.durations.thirtySecondRest.symbol.text);
        thirtySecondRestItem.setFont(Fonts.font18);
        thirtySecondRestItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectThirtySecondRest(e);
                    }
                });
        // The six undotted rests fill cells 13 to 18, mirroring the undotted notes above them.
        add(thirtySecondRestItem);

        wholeRestItem = new JMenuItem(host.cards.durations.wholeRest.symbol.text);
        wholeRestItem.setFont(Fonts.font18);
        wholeRestItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectWholeRest(e);
                    }
                });
        add(wholeRestItem);

        halfRestItem = new JMenuItem(host.cards.durations.halfRest.symbol.text);
        halfRestItem.setFont(Fonts.font18);
        halfRestItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectHalfRest(e);
                    }
                });
        add(halfRestItem);

        quarterRestItem = new JMenuItem(host.cards.durations.quarterRest.symbol.text);
        quarterRestItem.setFont(Fonts.font18);
        quarterRestItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectQuarterRest(e);
                    }
                });
        add(quarterRestItem);

        eighthRestItem = new JMenuItem(host.cards.durations.eighthRest.symbol.text);
        eighthRestItem.setFont(Fonts.font18);
        eighthRestItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectEighthRest(e);
                    }
                });
        add(eighthRestItem);

        // The zoom button's listener calls selectSixteenthRest, and selectSixteenthRest assigns the zoom palette
        // item. The net effect is that this button selects zoom.
        sixteenthRestItem = new JMenuItem(host.cards.durations.sixteenthRest.symbol.text);
        // Its handler stores host.cards.durations.sixteenthRest in canvas.item, the same way the
        // other rest handlers store their own card.
        sixteenthRestItem.setFont(Fonts.font18);
        sixteenthRestItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectSixteenthRest(e);
                    }
                });
        add(sixteenthRestItem);

        // This blank opens row four, which ends with the tie toggle.
        add(new JMenuItem(""));

        // Row four runs from a blank in cell 19, through the four dotted rests in cells 20 to 23,
        // to the tie toggle in cell 24.
        dotSixteenthRestItem = new JMenuItem(host.cards.durations.dotSixteenthRest.symbol.text + Fonts.dot);
        dotSixteenthRestItem.setFont(Fonts.font18);
        // The fill button's listener calls selectDotSixteenthRest, and selectDotSixteenthRest assigns the fill palette
        // item. The net effect is that this button selects fill.
        dotSixteenthRestItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectDotSixteenthRest(e);
                    }
                });
        add(dotSixteenthRestItem);

        dottedHalfRestItem = new JMenuItem(host.cards.durations.dottedHalfRest.symbol.text + Fonts.dot);
        dottedHalfRestItem.setFont(Fonts.font18);
        dottedHalfRestItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectDottedHalfRest(e);
                    }
                });
        add(dottedHalfRestItem);

        dottedQuarterRestItem = new JMenuItem(host.cards.durations.dottedQuarterRest.symbol.text + Fonts.dot);
        dottedQuarterRestItem.setFont(Fonts.font18);
        dottedQuarterRestItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectDottedQuarterRest(e);
                    }
                });
        add(dottedQuarterRestItem);

        dottedEighthRestItem = new JMenuItem(host.cards.durations.dottedEighthRest.symbol.text + Fonts.dot);
        dottedEighthRestItem.setFont(Fonts.font18);
        dottedEighthRestItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        selectDottedEighthRest(e);
                    }
                });
        add(dottedEighthRestItem);

        // The tie item uses the small font, unlike the 18-point duration cells. Its tooltip is only
        // the tie key binding.
        tieItem = new JMenuItem(Fonts.lowerL);
        tieItem.setFont(Fonts.font8);

        // The tie handler does not change the duration or the accidental; it only flips the
        // panel's extra-display flag.
        tieItem.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        toggleTie(e);
                    }
                });
        // The tie toggle is cell 24, the last cell of row four.
        add(tieItem);

        // The six accidental items make up the whole fifth row. They change canvas.label, not
        // canvas.item, so choosing an accidental keeps the current duration.
        sharpItem = new JMenuItem(Fonts.chordAlterations[0]);
        // Each accidental item takes its glyph from Fonts.chordAlterations by a fixed index, so
        // that array must hold at least five entries.
        sharpItem.setFont(Fonts.font18);
        sharpItem.addActionListener( new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        chooseSharp(e);
                    }
                });
        add(sharpItem);

        flatItem = new JMenuItem(Fonts.chordAlterations[1]);
        flatItem.setFont(Fonts.font18);
        flatItem.addActionListener( new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        chooseFlat(e);
                    }
                });
        add(flatItem);

        naturalItem = new JMenuItem(Fonts.chordAlterations[2]);
        naturalItem.setFont(Fonts.font18);
        naturalItem.addActionListener( new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        chooseNatural(e);
                    }
                });
        add(naturalItem);
        noAccidentalItem = new JMenuItem(Fonts.chordAlterations[2]);
        noAccidentalItem.setFont(Fonts.font18);
        noAccidentalItem.addActionListener( new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        chooseNoAccidental(e);
                    }
                });
        add(noAccidentalItem);

        doubleSharpItem = new JMenuItem(Fonts.chordAlterations[3]);
        doubleSharpItem.setFont(Fonts.font18);
        doubleSharpItem.addActionListener( new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        chooseDoubleSharp(e);
                    }
                });
        add(doubleSharpItem);

        // Index 4 is the highest one read from Fonts.chordAlterations in this constructor.
        doubleFlatItem = new JMenuItem(Fonts.chordAlterations[4]);
        doubleFlatItem.setFont(Fonts.font18);
        doubleFlatItem.addActionListener( new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        chooseDoubleFlat(e);
                    }
                });
        // This is cell 30, the last one, which fills the five-by-six grid exactly.
        add(doubleFlatItem);
    }

    /**
     * Each select handler below swaps the canvas's duration and repaints so the canvas reflects
     * the change right away. They do not change the accidental label or the extra-display flag.
     */
    private void selectSixteenthNote(ActionEvent e) {
        // Only the card reference in canvas.item changes; showExtra keeps its value, and toggleTie
        // flips it only while a note card is active.
        canvas.item = host.cards.durations.sixteenthNote;
        canvas.repaint();
    }

    private void selectEighthNote(ActionEvent e) {
        canvas.item = host.cards.durations.eighthNote;
        canvas.repaint();
    }

    private void selectQuarterNote(ActionEvent e) {
        canvas.item = host.cards.durations.quarterNote;
        canvas.repaint();
    }
    private void selectHalfNote(ActionEvent e) {
        canvas.item = host.cards.durations.halfNote;
        canvas.repaint();
    }
    private void selectWholeNote(ActionEvent e) {
        canvas.item = host.cards.durations.wholeNote;
        canvas.repaint();
    }
    private void selectThirtySecondNote(ActionEvent e) {
        canvas.item = host.cards.durations.thirtySecondNote;
        canvas.repaint();
    }
    /**
     * Writes the sixteenth-rest card, so after this click toggleTie does nothing until a note card
     * is selected again.
     */
    private void selectSixteenthRest(ActionEvent e) {
        canvas.item = host.cards.durations.sixteenthRest;
        canvas.repaint();
    }
    private void selectEighthRest(ActionEvent e) {
        canvas.item = host.cards.durations.eighthRest;
        canvas.repaint();
    }
    private void selectQuarterRest(ActionEvent e) {
        canvas.item = host.cards.durations.quarterRest;
        canvas.repaint();
    }
    private void selectHalfRest(ActionEvent e) {
        canvas.item = host.cards.durations.halfRest;
        canvas.repaint();
    }
    private void selectWholeRest(ActionEvent e) {
        canvas.item = host.cards.durations.wholeRest;
        canvas.repaint();
    }

    private void selectThirtySecondRest(ActionEvent e) {
        canvas.item = host.cards.durations.thirtySecondRest;
        canvas.repaint();
    }
    private void selectDottedEighthNote(ActionEvent e) {
        canvas.item = host.cards.durations.dottedEighthNote;
        canvas.repaint();
    }

    private void selectDottedQuarterNote(ActionEvent e) {
        canvas.item = host.cards.durations.dottedQuarterNote;
        canvas.repaint();
    }
    private void selectDottedHalfNote(ActionEvent e) {
        canvas.item = host.cards.durations.dottedHalfNote;
        canvas.repaint();
    }
    private void selectDotSixteenthNote(ActionEvent e) {
        canvas.item = host.cards.durations.dotSixteenthNote;
        canvas.repaint();
    }
    private void selectDottedEighthRest(ActionEvent e) {
        canvas.item = host.cards.durations.dottedEighthRest;
        canvas.repaint();
    }
    private void selectDottedQuarterRest(ActionEvent e) {
        canvas.item = host.cards.durations.dottedQuarterRest;
        canvas.repaint();
    }
    private void selectDottedHalfRest(ActionEvent e) {
        canvas.item = host.cards.durations.dottedHalfRest;
        canvas.repaint();
    }

    /**
     * Like every select handler, this dereferences canvas without a null check, so setAnchor must
     * have run first.
     */
    private void selectDotSixteenthRest(ActionEvent e) {
        canvas.item = host.cards.durations.dotSixteenthRest;
        canvas.repaint();
    }
    /**
     * Each choose handler sets the canvas label from the host's label values and repaints.
     * The active duration stays as it is.
     */
    private void chooseSharp(ActionEvent e) {
        // The label becomes the accidental object held by host.summaries.accidentals itself; that
        // object's label field also supplies the sharp item's tooltip.
        canvas.label = host.summaries.accidentals.sharp;
        canvas.repaint();
        }

    private void chooseFlat(ActionEvent e) {
        canvas.label = host.summaries.accidentals.flat;
        canvas.repaint();
    }

    private void chooseNatural(ActionEvent e) {
        canvas.label = host.summaries.accidentals.natural;
        canvas.repaint();
    }

    private void chooseNoAccidental(ActionEvent e) {
        // Even the no-accidental choice stores an object from the host, so canvas.label is not set
        // to null by any choose handler.
        canvas.label = host.summaries.accidentals.noAccidental;
        canvas.repaint();
    }

    private void chooseDoubleSharp(ActionEvent e) {
        canvas.label = host.summaries.accidentals.doubleSharp;
        canvas.repaint();
    }

    private void chooseDoubleFlat(ActionEvent e) {
        canvas.label = host.summaries.accidentals.doubleFlat;
        canvas.repaint();
    }

    // toggles the extra display only for items that allow it
    private void toggleTie(ActionEvent e) {
         // For a rest card nothing happens at all, not even a repaint; if canvas.item is null this
         // throws a NullPointerException.
         if (canvas.item.isNote) {
        // The if/else is a plain boolean flip: true becomes false and false becomes true, and each
        // click on the tie item alternates between them.
        if (canvas.showExtra) canvas.showExtra = false;
        else canvas.showExtra = true;
        canvas.repaint();
         }
    }
    /**
     * No popup is shown here; this only records the target. One menu can serve several panels, and
     * each click acts on whichever panel was passed last.
     */
    public void setAnchor(int x, int y, DurationPanel canvas_) {
        anchorX = x;
        anchorY = y;
canvas = canvas_;
    }
    /**
     * Nothing else shown sets tooltips, so items have none until this runs; settings are read on
     * each call, so calling it again picks up changed shortcuts.
     */
    public void refreshToolTips() {
        // Items with a shortcut get "label shortcut" joined by one space. For example, a
        // whole-note label "Whole" with shortcut "W" gives "Whole W". Items without a shortcut,
        // such as this one, get the label alone.
        thirtySecondNoteItem.setToolTipText(host.cards.durations.thirtySecondNote.label);
        // host.launcher.window.settings must be reachable here, otherwise the call fails on the
        // first item that needs a shortcut.
        wholeNoteItem.setToolTipText(host.cards.durations.wholeNote.label + " " + host.launcher.window.settings.wholeNoteShortcut());
        halfNoteItem.setToolTipText(host.cards.durations.halfNote.label + " " + host.launcher.window.settings.halfNoteShortcut());
        quarterNoteItem.setToolTipText(host.cards.durations.quarterNote.label + " " + host.launcher.window.settings.quarterNoteShortcut());
        eighthNoteItem.setToolTipText(host.cards.durations.eighthNote.label + " " + host.launcher.window.settings.eighthNoteShortcut());
        sixteenthNoteItem.setToolTipText(host.cards.durations.sixteenthNote.label + " " + host.launcher.window.settings.sixteenthNoteShortcut());
        // The four dotted-note tooltips use the card label alone, with no shortcut and without the
        // dot glyph that the item text shows.
        dotSixteenthNoteItem.setToolTipText(host.cards.durations.dotSixteenthNote.label);
        dottedHalfNoteItem.setToolTipText(host.cards.durations.dottedHalfNote.label);
        dottedQuarterNoteItem.setToolTipText(host.cards.durations.dottedQuarterNote.label);
        dottedEighthNoteItem.setToolTipText(host.cards.durations.dottedEighthNote.label);
        thirtySecondRestItem.setToolTipText(host.cards.durations.thirtySecondRest.label);
        // The rest tooltips follow the same pattern as the notes: undotted rests get label plus
        // shortcut, and the dotted and thirty-second rests get the label only.
        wholeRestItem.setToolTipText(host.cards.durations.wholeRest.label + " " + host.launcher.window.settings.wholeRestShortcut());
        halfRestItem.setToolTipText(host.cards.durations.halfRest.label + " " + host.launcher.window.settings.halfRestShortcut());
        quarterRestItem.setToolTipText(host.cards.durations.quarterRest.label + " " + host.launcher.window.settings.quarterRestShortcut());
        eighthRestItem.setToolTipText(host.cards.durations.eighthRest.label + " " + host.launcher.window.settings.eighthRestShortcut());
        sixteenthRestItem.setToolTipText(host.cards.durations.sixteenthRest.label + " " + host.launcher.window.settings.sixteenthRestShortcut());
        dotSixteenthRestItem.setToolTipText(host.cards.durations.dotSixteenthRest.label);
        dottedHalfRestItem.setToolTipText(host.cards.durations.dottedHalfRest.label);
        dottedQuarterRestItem.setToolTipText(host.cards.durations.dottedQuarterRest.label);
        dottedEighthRestItem.setToolTipText(host.cards.durations.dottedEighthRest.label);
        // Accidental tooltips read the label field of the same objects the choose handlers store
        // in canvas.label, and some of them append a shortcut string taken from the settings.
        sharpItem.setToolTipText(host.summaries.accidentals.sharp.label);
        flatItem.setToolTipText(host.summaries.accidentals.flat.label + " " + host.launcher.window.settings.dupletShortcut());
        naturalItem.setToolTipText(host.summaries.accidentals.natural.label + " " + host.launcher.window.settings.tripletShortcut());
        noAccidentalItem.setToolTipText(host.summaries.accidentals.noAccidental.label + " " + host.launcher.window.settings.sextupletShortcut());
        doubleSharpItem.setToolTipText(host.summaries.accidentals.doubleSharp.label + " " + host.launcher.window.settings.quadrupletShortcut());
        doubleFlatItem.setToolTipText(host.summaries.accidentals.doubleFlat.label);
        // The tie tooltip is the key binding alone, with no description in front of it.
        tieItem.setToolTipText(host.launcher.window.settings.tieShortcut());
    }
}
