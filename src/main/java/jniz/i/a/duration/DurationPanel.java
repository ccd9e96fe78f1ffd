/*
 * Shows the current default note duration as a glyph, with a dot when dotted, an accidental
 * character in the top-left corner and an optional extra glyph when showExtra is set, all drawn at
 * the launcher's scale. A right click with an empty score writes the free-style setting from the
 * current duration-active state. A left click opens a NoteSelectFrame tied to this panel. The
 * border turns green or white to follow isDurationActive, and refreshTooltip rebuilds the HTML
 * tooltip from the looked-up tip text plus the free-style tip.
 */
package jniz.i.a.duration;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;

import app.accidental.Accidental;
import app.util.LanguageField;
import control.MainController;
import fonts.Fonts;
import jniz.e.a.notation.note.NoteDuration;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import jniz.gui.translation.NoteSelectFrame;
import jniz.util.HtmlUtils;

public class DurationPanel extends BasePanel {
    /**
     * Default tip text; refreshTooltip passes it to controller.lookup under the key "duration_tip"
     * and stores the result back here.
     */
    @LanguageField
    private String duration_tip = "Left click to change the duration by default.<br>" +
            "You can also change this duration value by right-click on the stave area.<br>";

    public NoteDuration item;
    public Accidental label;
    public boolean showExtra;

    public DurationPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl,
                         NoteDuration wd) {
        super(bgColor, opaque, name, viewSettings, ctrl);
        item = wd;
        // Starts as the model's noAccidental entry, so drawInfo's null check only matters if a
        // caller later sets label to null.
        this.label = controller.model.summaries.accidentals.noAccidental;
        setBaseSize(new Dimension(viewSettings.sideMargin, viewSettings.titleHeight));
        updateBorder();
    }

    @Override
    public void layoutContent() {
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        drawInfo(g);
    }

    private void drawInfo(Graphics g) {
        // Draws on a copy so the scale and font changes below do not leak into the caller's
        // Graphics; the copy is disposed at the end.
        Graphics2D g2d = (Graphics2D) g.create();

        g2d.scale(controller.launcher.settings.getScale(), controller.launcher.settings.getScale());

        g2d.setFont(Fonts.font27);
        // Coordinates are in unscaled units, e.g. with sideMargin 60 and titleHeight 40 the symbol
        // starts at (24, 27).
        g2d.drawString(item.symbol.text, settings.sideMargin / 2 - 6, settings.titleHeight / 2 + 7);
        if (item.isDotted) {
            g2d.drawString(Fonts.dot, settings.sideMargin / 2 + 3, settings.titleHeight / 2 + 8);
        }

        if (label != null) {
            g2d.setFont(Fonts.font18);
            g2d.drawString(label.getCharToDraw(), 8, settings.titleHeight / 4 + 5);
        }

        if (showExtra) {
            g2d.setFont(Fonts.font18);
            g2d.drawString(Fonts.lowerL, settings.sideMargin / 2 + 5, settings.titleHeight / 2 + 15);
        }
        g2d.dispose();
    }


    @Override
    public void mouseClicked(final MouseEvent mouseEvent) {

        // getModifiers is matched exactly, so a click with Shift or Ctrl held falls to default and
        // does nothing.
        switch (mouseEvent.getModifiers()) {
	        case MouseEvent.BUTTON3_MASK:
                // Only allowed while the model has no ticks.
                if (controller.model.ticks.size() == 0) {
                    if (!controller.launcher.settings.isDurationActive()) {
                        controller.launcher.settings.setFreeStyle(String.valueOf(true));
                    } else {
                        controller.launcher.settings.setFreeStyle(String.valueOf(false));
                    }
                    updateBorder();
                }
                break;

            case MouseEvent.BUTTON1_MASK:
                    // A visible selector already exists, so a second one is not opened.
                    if (controller.window.mainFrame.noteSelectFrame != null && controller.window.mainFrame.noteSelectFrame
                            .isVisible()) {
                        return;
                    }
                    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

                    // A hidden earlier frame is disposed before being replaced, so at most one
                    // NoteSelectFrame stays alive.
                    if (controller.window.mainFrame.noteSelectFrame != null) {
                        controller.window.mainFrame.noteSelectFrame.dispose();
                   }
                    controller.window.mainFrame.noteSelectFrame = new NoteSelectFrame(this, controller.model);
                    controller.window.mainFrame.noteSelectFrame.setBackground(Color.WHITE);
                    // Centres horizontally by the main frame's width at the top edge, e.g. screen
                    // width 1920 and frame width 1200 give x = 360.
                    controller.window.mainFrame.noteSelectFrame.setLocation((screenSize.width - controller.window.mainFrame.getWidth()) / 2, 0);
                    controller.window.mainFrame.noteSelectFrame.setVisible(true);
                    break;
            default:
                break;
        }

    }


    public void updateBorder() {
        if (controller.launcher.settings.isDurationActive()) {
            setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.green));
        } else {
            setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.white));
        }
    }
    public void refreshTooltip() {
        duration_tip =  controller.lookup("duration_tip", duration_tip);

        // The free-style tip is appended after the duration tip before both are converted to HTML.
        setToolTipText(HtmlUtils.toHtml(duration_tip + controller.window.settings.getFreeStyleTip()));
    }

}
