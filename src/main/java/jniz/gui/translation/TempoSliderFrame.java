/*
 * Lets the user set the tempo with a slider from 0 to 480, stores each released value in the
 * launcher settings and then repaints the tempo bar. The constructor replaces the tooltip text
 * with what controller.lookup returns for its key, passing the built-in text as second argument,
 * before buildLayout reads it, so this order decides which text the slider shows.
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

import app.util.LanguageField;
import control.MainController;
import jniz.gui.ViewSettings;

public class TempoSliderFrame extends JFrame implements
        ChangeListener {
    @LanguageField
    private String tempo_frame_tip = "Use left / right key to adjust";

    protected JSlider slider;

    protected MainController controller;

    public TempoSliderFrame(Dimension screenSize, String title, ViewSettings settings,
                            Font font, Color color, int tempo, MainController controller) {
        super(title);
        this.controller = controller;
        tempo_frame_tip = controller.lookup("tempo_frame_tip", tempo_frame_tip);
        buildLayout(screenSize, settings, font, tempo);
        pack();
    }

    private void buildLayout(Dimension frameSize, ViewSettings settings, Font font, int tempo) {
        setLayout(new BorderLayout());

        slider = new JSlider(JSlider.HORIZONTAL, 0, 480, tempo);
        slider.setToolTipText(tempo_frame_tip);
        slider.setPaintTicks(true);
        slider.setPaintLabels(true);
        // Labels appear at every major tick, 0, 100 and up to 400, with minor ticks every 50; the
        // maximum of 480 gets no label of its own.
        slider.setMinorTickSpacing(50);
        slider.setMajorTickSpacing(100);
        slider.addChangeListener(this);
        JScrollPane appointPane = new JScrollPane(slider);
        add(appointPane, BorderLayout.CENTER);

        Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
        // An oversized frame size is cut to the screen size minus 100 pixels, changing the
        // caller's Dimension in place.
        if (frameSize.width > scrSize.getWidth()) {
            frameSize.width = (int) (scrSize.getWidth() - 100);
        }
        if (frameSize.height > scrSize.getHeight()) {
            frameSize.height = (int) (scrSize.getHeight() - 100);
        }
        setPreferredSize(new Dimension(frameSize.width
                + settings.minimalWidthMargin, frameSize.height
                + settings.minimalWidthMargin));
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        JSlider source = (JSlider) e.getSource();
        // Values under 10 are first stored as chosen and then replaced by 10, e.g. releasing the
        // knob at 5 stores 10 while the slider itself stays at 5.
        if (!source.getValueIsAdjusting()) {
            controller.launcher.settings.setTempo(
                    String.valueOf(source.getValue()));

            // Tempo never goes below 10
            if (controller.launcher.settings.getTempoValue() < 10) {
                controller.launcher.settings.setTempo(String.valueOf(10));
            }

            controller.window.mainFrame.mainPanel.topPanel.rightPanel.tempoBar.repaint();
        }
    }
}
