/*
 * Offers a seven-step slider for the display scale and applies a chosen step at once. buildLayout
 * maps the stored scale to a slider position, and stateChanged maps a released position back to a
 * scale string and a Fonts preset before resizing the main frame. Positions 1 to 7 stand for 0.6,
 * 0.8, 0.9, 1.0, 1.6, 2 and 3.
 */
package jniz.gui.translation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jniz.gui.ViewManager;
import fonts.Fonts;

public class ScaleSliderFrame extends JFrame implements
        ChangeListener {
    private JSlider slider;

    protected ViewManager view;

    public ScaleSliderFrame(Dimension screenSize, String title, Font font,
                            Color color, ViewManager view) {
        super(title);
        this.view = view;
        // With no view or no view settings the frame is packed without any content, since
        // buildLayout reads both of them.
        if (view != null && view.settings != null) {
            buildLayout(screenSize, font);
        }
        pack();
    }

    private void buildLayout(Dimension size, Font font) {
        setLayout(new BorderLayout());

        // Position 4, scale 1.0, is the fallback: the stored scale is compared with == against
        // exact double values, so any other stored scale, such as 1.2, starts the slider at 4.
        int init = 4;
        if (view.launcher.settings.getScale() == 0.6)
            init = 1;
        if (view.launcher.settings.getScale() == 0.8)
            init = 2;
        if (view.launcher.settings.getScale() == 0.9)
            init = 3;
        if (view.launcher.settings.getScale() == 1.6)
            init = 5;
        if (view.launcher.settings.getScale() == 2.0)
            init = 6;
        if (view.launcher.settings.getScale() == 3.0)
            init = 7;

        slider = new JSlider(JSlider.HORIZONTAL, 1, 7, init);
        slider.setToolTipText("Use left / right key to adjust");
        slider.setMajorTickSpacing(1);
        slider.setPaintTicks(true);
        slider.addChangeListener(this);
        JScrollPane appointPane = new JScrollPane(slider);
        add(appointPane, BorderLayout.CENTER);

        Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
        // An oversized request is cut to the screen size minus 100 pixels, changing the caller's
        // Dimension in place.
        if (size.width > scrSize.getWidth()) {
            size.width = (int) (scrSize.getWidth() - 100);
        }
        if (size.height > scrSize.getHeight()) {
            size.height = (int) (scrSize.getHeight() - 100);
        }
        // The margin is added to both width and height after clamping, e.g. 400 by 100 with a
        // margin of 20 gives a preferred size of 420 by 120.
        setPreferredSize(new Dimension(size.width
                + view.settings.minimalWidthMargin, size.height
                + view.settings.minimalWidthMargin));
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        JSlider source = (JSlider) e.getSource();
        // Acts only once the knob is released. Scale and font preset are first reset to 1.0 and
        // scale100, so position 4, which has no branch of its own, keeps exactly those values.
        if (!source.getValueIsAdjusting()) {
            view.launcher.settings.setScale("1.0");
            Fonts.current = Fonts.scale100;
            if (source.getValue() == 1) {
                Fonts.current = Fonts.scale60;
                view.launcher.settings.setScale("0.6");
            } else if (source.getValue() == 2) {
                Fonts.current = Fonts.scale80;
                view.launcher.settings.setScale("0.8");
            } else if (source.getValue() == 3) {
                Fonts.current = Fonts.scale90;
                view.launcher.settings.setScale("0.9");
            } else if (source.getValue() == 5) {
                Fonts.current = Fonts.scale160;
                view.launcher.settings.setScale("1.6");
            } else if (source.getValue() == 6) {
                Fonts.current = Fonts.scale200;
                view.launcher.settings.setScale("2");
            } else if (source.getValue() == 7) {
                Fonts.current = Fonts.scale300;
                view.launcher.settings.setScale("3");
            }

            // The main frame is resized after both the scale setting and Fonts.current have been
            // updated, so the resize sees the new step.
            view.settings.resizeFrame(view.mainFrame);
        }
    }
}
