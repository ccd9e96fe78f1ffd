/*
 * Draws the current tempo value in a small panel, scaled by the global view scale. A plain left or
 * right click opens a tempo slider window. The slider window is held on the main frame, so only
 * one exists at a time: a hidden one is disposed and replaced. Layout has no work to do because
 * the panel only paints text.
 */
package jniz.ui.tempo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import control.MainController;
import fonts.Fonts;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import jniz.gui.translation.TempoSliderFrame;

/**
 * Show Tempo info.
 * 
 */
public class TempoBar extends BasePanel {

    public TempoBar(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
        super(bgColor, opaque, name, viewSettings, ctrl);
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        this.drawTempo(g);
    }

    /**
     * Draws the current tempo
     * 
     * @param g
     */
    private void drawTempo(Graphics g) {
        // Draws on a copy of the Graphics, so the scale and font changes stay off the caller's
        // context; the copy is disposed at the end.
        Graphics2D g2D = (Graphics2D) g.create();

        g2D.scale(controller.launcher.settings.getScale(), controller.launcher.settings.getScale());
        this.setToolTipText(settings.getTempoPanelTip());
        Font currentFont = g2D.getFont();
        g2D.setFont(Fonts.font18);

        g2D.setFont(currentFont);
        // Draws the tempo as a number at x = 12 and about half the title height. With a title
        // height of 30, the baseline falls at y = 17, before scaling.
        g2D.drawString(String.valueOf(controller.launcher.settings.getTempoValue()), 12, settings.titleHeight / 2 + 2);
        g2D.dispose();
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // getModifiers must equal one mask exactly, so a click made while a modifier key is held
        // falls through to default and opens nothing.
        switch (e.getModifiers()) {
            case InputEvent.BUTTON3_MASK: {
                // Opens a new slider only when there is none or the current one is hidden. A
                // hidden one is disposed first so that its window does not linger.
                if (controller.launcher.window.mainFrame.tempoSliderFrame == null || !controller.launcher.window.mainFrame.tempoSliderFrame.isVisible()) {

                    if (controller.launcher.window.mainFrame.tempoSliderFrame != null) {
                        controller.launcher.window.mainFrame.tempoSliderFrame.dispose();
                    }

                    controller.launcher.window.mainFrame.tempoSliderFrame = new TempoSliderFrame(new Dimension(200, 20), settings.getTempoTitle(), settings, Fonts.courierFont, Color.BLUE, controller.launcher.settings.getTempoValue(), controller);
                    controller.launcher.window.mainFrame.tempoSliderFrame.setBackground(Color.WHITE);
                    // Placed at a fixed screen position, 200 by 20 in size, and started at the
                    // current tempo value.
                    controller.launcher.window.mainFrame.tempoSliderFrame.setLocation(500, 0);
                    controller.launcher.window.mainFrame.tempoSliderFrame.setVisible(true);

                }
                break;
            }

            // A left click does the same thing as a right click: it opens the slider when none is
            // showing.
            case InputEvent.BUTTON1_MASK: {
                if (controller.launcher.window.mainFrame.tempoSliderFrame == null || !controller.launcher.window.mainFrame.tempoSliderFrame.isVisible()) {

                    if (controller.launcher.window.mainFrame.tempoSliderFrame != null) {
                        controller.launcher.window.mainFrame.tempoSliderFrame.dispose();
                    }

                    controller.launcher.window.mainFrame.tempoSliderFrame = new TempoSliderFrame(new Dimension(200, 20), settings.getTempoTitle(), settings, Fonts.courierFont, Color.BLUE, controller.launcher.settings.getTempoValue(), controller);
                    controller.launcher.window.mainFrame.tempoSliderFrame.setBackground(Color.WHITE);
                    controller.launcher.window.mainFrame.tempoSliderFrame.setLocation(500, 0);
                    controller.launcher.window.mainFrame.tempoSliderFrame.setVisible(true);

                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void layoutContent() {
        
    }

}
