/*
 * Draws one score item into its panel's already scaled graphics, reading the definition,
 * accidental, labels, settings and flags that ItemPanel exposes. paintItem computes the vertical
 * anchor with getAxisY and draws tie marks. On the item's first panel it also draws ledger lines,
 * non-harmonic-tone labels, and the symbol with its stem, dot and accidental. The helpers change
 * the Graphics2D colour and font as side effects, so the order of calls in paintItem decides which
 * colour the symbol ends up in.
 */
package jniz.ui.item;

import java.awt.Color;
import java.awt.Graphics2D;

import jniz.config.Loggable;
import jniz.core.music.notation.note.beam.grace.GraceBeamed;
import jniz.core.music.notation.note.ornament.grace.GraceDefinition;
import error.ScoreItem;
import fonts.Fonts;
import jniz.util.HtmlUtils;

public class ItemPainter implements Loggable {

    /**
     * Panel that owns this painter; every drawing decision reads its public fields and its
     * controller's settings.
     */
    private ItemPanel itemPanel;

    public ItemPainter(ItemPanel itemPanel) {
        this.itemPanel= itemPanel;
    }

    public void paintItem(Graphics2D g2D, ScoreItem item){
        // A note whose voice track has a selected pitch (anything but -1) is drawn only as an X at
        // the panel centre, and nothing else is painted.
        if (itemPanel.itemDef.isNote && item.model.voices.getTrack(item.getVoiceIdx()).selectedPitch !=-1) {
            g2D.setFont(Fonts.font18);
            g2D.drawString("X", itemPanel.settings.noteWidth / 2, itemPanel.settings.staveHeight / 2 + 4);
            return;
        }

        g2D.setFont(Fonts.font30);
        int yAxis= getAxisY();
        int yy = yAxis - itemPanel.controller.launcher.settings.getCurrentLine() * itemPanel.settings.lineSpacing - itemPanel.settings.lineSpacing*3+itemPanel.settings.lineSpacing / 2;
        paintSideLabels(g2D, yAxis, yy);
        // Panels after the item's start panel only show the tie continuation drawn just above;
        // everything else is painted once, on the start panel.
        if (itemPanel.item != itemPanel.item.startItem) return;

        paintGridLines(g2D,itemPanel.settings.noteWidth/2, yAxis);
        paintLabels(g2D, item);

        // This runs after paintLabels, so red for broken rules overrides the colour set there. A
        // disabled note panel instead gets a red dot in its corner, and its symbol stays black.
        if (itemPanel.itemDef.isNote && item.getErrorsRules().size() > 0) {
            if (itemPanel.item.getNote().isNote && !itemPanel.enabled) {
                g2D.setColor(Color.red);
                g2D.drawString(".", 3, 4);
                g2D.setColor(Color.BLACK);
            } else g2D.setColor(Color.RED);
        }

        // When yy is positive, the symbol sits near the anchor and the stem rises 28 pixels from
        // its right side. Otherwise the lower-case symbol is placed two spaces lower and the stem
        // hangs below. Grace symbols keep a fixed 7-pixel drop either way, and stems are drawn
        // only at scale 1.0 or more, for non-grace notes.
        if (yy > 0) {
            if (itemPanel.itemDef instanceof GraceDefinition) g2D.drawString(itemPanel.itemDef.symbol.text, itemPanel.settings.noteWidth/2, yAxis + 7);
            else g2D.drawString(itemPanel.itemDef.symbol.text, itemPanel.settings.noteWidth/2, yAxis + 2);
            if (itemPanel.controller.launcher.settings.getScale() >= 1.0 && itemPanel.itemDef.isNote && !(itemPanel.itemDef instanceof  GraceDefinition))
                g2D.fillRect(itemPanel.settings.noteWidth/2 + 9, yAxis - 28, 2, 28);
        } else {
            if (itemPanel.itemDef instanceof GraceDefinition) g2D.drawString(itemPanel.itemDef.symbol.text, itemPanel.settings.noteWidth/2, yAxis + 7);
            else g2D.drawString(itemPanel.itemDef.symbol.text.toLowerCase(), itemPanel.settings.noteWidth/2, yAxis + itemPanel.settings.lineSpacing*2 - 2);
            if (itemPanel.controller.launcher.settings.getScale() >= 1.0 && itemPanel.itemDef.isNote && !(itemPanel.itemDef instanceof GraceDefinition))
                g2D.fillRect(itemPanel.settings.noteWidth/2, yAxis + 3, 2, 27);
        }

        // The dot sits 13 pixels right of centre for beamed grace items and 11 for all others.
        if (itemPanel.itemDef.isDotted){
            if (itemPanel.itemDef instanceof GraceBeamed) g2D.drawString(Fonts.dot,itemPanel.settings.noteWidth/2+13,yAxis+3);
            else g2D.drawString(Fonts.dot,itemPanel.settings.noteWidth/2+11,yAxis+2);
        }

        // The accidental is drawn last, in a smaller font, shifted left and up by the gaps the
        // Accidental reports.
        g2D.setFont(Fonts.font25);
        g2D.drawString(itemPanel.label.getCharToDraw(), itemPanel.settings.noteWidth/2- itemPanel.label.getGapX(), yAxis + itemPanel.settings.lineSpacing*2-itemPanel.label.getGapY());

    }

    protected void paintLabels(Graphics2D g2D, ScoreItem item) {

        // Does nothing unless the setting for showing non-harmonic tones is on. Label i shows the
        // first character of melody interval i. It takes the chosen tone's colour when that
        // interval is the item's nht, and orange otherwise. melodyIvs must be no longer than
        // labels, which is sized from the wares list.
        if (!itemPanel.controller.launcher.settings.getNhtDisplay()) return;
        for (int i = 0; i < item.melodyIvs.size(); i++) {
            if (item.melodyIvs.get(i) == item.nht) itemPanel.labels[i].setForeground(item.nht.color);
            else itemPanel.labels[i].setForeground(Color.ORANGE);
            itemPanel.labels[i].setFont(Fonts.plainFont9);
            itemPanel.labels[i].setText(item.melodyIvs.get(i).label.substring(0, 1));
            itemPanel.labels[i].setToolTipText(HtmlUtils.toHtml(item.melodyIvs.get(i).label + itemPanel.controller.model.scoreItems.noteData.nonHarmonicWares.getTip()));
            g2D.setFont(Fonts.font30);
        }
        // Leaves the graphics colour set for paintItem: the chosen tone's colour, or black when
        // none is chosen.
        g2D.setColor(Color.BLACK);
        if (item.nht != null) g2D.setColor(item.nht.color);

    }

    protected void paintSideLabels(Graphics2D g2D, int yAxis, int yy) {
        // On the start panel, a tie from the previous item is drawn 45 pixels left of centre and a
        // tie onward 10 pixels right. The lower glyph, placed below the anchor, is used when yy is
        // positive.
        if (itemPanel.item == itemPanel.item.startItem) {
            if (itemPanel.item.prevTie) {
                if (yy > 0) g2D.drawString(Fonts.lowerL, itemPanel.settings.noteWidth/2 - 45, yAxis + itemPanel.settings.lineSpacing+3);
                else g2D.drawString(Fonts.upperL, itemPanel.settings.noteWidth/2 - 45, yAxis + 1);
            }

            if (itemPanel.item.nextTie) {
                if (yy > 0) g2D.drawString(Fonts.lowerL, itemPanel.settings.noteWidth/2 + 10, yAxis + itemPanel.settings.lineSpacing+3);
                else g2D.drawString(Fonts.upperL, itemPanel.settings.noteWidth/2 + 10, yAxis + 1);
            }
        } else {
            // On the following panels, a tie held by the start item becomes a line across the
            // whole panel width, 8 pixels below or above the anchor.
            if (itemPanel.item.startItem.nextTie) {
                if (yy > 0) g2D.drawLine(0,yAxis+8,itemPanel.settings.noteWidth,yAxis+8);
                else g2D.drawLine(0,yAxis-8,itemPanel.settings.noteWidth,yAxis-8);
            }
        }
    }

    /** compute y-axis **/
    protected int getAxisY() {

        if (!itemPanel.itemDef.isNote) {
            return itemPanel.settings.lineSpacing*(3+itemPanel.controller.launcher.settings.getCurrentLine()) + itemPanel.settings.lineSpacing/2;
        } else if (itemPanel.itemDef.isNote)
            return itemPanel.settings.lineSpacing*(5+itemPanel.controller.launcher.settings.getCurrentLine()) + itemPanel.settings.lineSpacing/2 * itemPanel.lineOffset;

        return 0;
    }

    private void paintGridLines(Graphics2D g2D, int xAxis, int yAxis) {
        // y measures the anchor from the current line. Lines are drawn only when y is at or above
        // that line (y <= 0) or six or more spaces below it. Testing yAxis rather than y against
        // lineSpacing gives the same result, because the two differ by a whole number of spaces.
        int y= yAxis - itemPanel.controller.launcher.settings.getCurrentLine() * itemPanel.settings.lineSpacing;
        int extraLinesNbr= Math.abs(y / itemPanel.settings.lineSpacing);

        if (y <= 0 ) { // note above the staff: ledger lines run down towards it
            if (yAxis%itemPanel.settings.lineSpacing==0) {
                g2D.drawLine(xAxis -5, yAxis, xAxis +16, yAxis);
                for (int i = 0; i <= extraLinesNbr; i++)
                    g2D.drawLine(xAxis -5, yAxis + itemPanel.settings.lineSpacing*i, xAxis +16, yAxis + itemPanel.settings.lineSpacing*i);
            } else {
                for (int i = 0; i <= extraLinesNbr; i++)
                    g2D.drawLine(xAxis -5, yAxis + itemPanel.settings.lineSpacing /2+ itemPanel.settings.lineSpacing *i, xAxis +16, yAxis + itemPanel.settings.lineSpacing /2+ itemPanel.settings.lineSpacing *i);
            }
        } else if (y >= itemPanel.settings.lineSpacing *6) {
            // note below the staff: ledger lines run up towards it
            extraLinesNbr-=6;
            // Worked example with lineSpacing 10: y 70 gives 7 - 6 = 1 extra line, so lines are
            // drawn at 70 and 60. An off-line y of 65 gives 0 extra lines and draws one line at
            // 60, half a space above the note.
            if (yAxis%itemPanel.settings.lineSpacing==0) {
                g2D.drawLine(xAxis -5, yAxis, xAxis +16, yAxis);
                for (int i = 1; i <= extraLinesNbr; i++)
                    g2D.drawLine(xAxis -5, yAxis - itemPanel.settings.lineSpacing*i, xAxis +16, yAxis - itemPanel.settings.lineSpacing*i);
            } else {
                for (int i = 0; i <= extraLinesNbr; i++)
                    g2D.drawLine(xAxis -5, yAxis - itemPanel.settings.lineSpacing /2- itemPanel.settings.lineSpacing *i, xAxis +16, yAxis - itemPanel.settings.lineSpacing /2- itemPanel.settings.lineSpacing *i);
            }
        }

    }

}
