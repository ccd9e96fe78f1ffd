/*
 * Shows the instrument names in a scrolling list and, on the first selection, assigns that
 * instrument to one track and closes itself. The constructor stores launcher before setup because
 * setup reads the names from launcher.model; staveIdx and keyPanel are set afterwards and are read
 * only by valueChanged. valueChanged writes the selected index into that track's selectedKey,
 * shows the name on the popup's instrument item and in the score editor's tooltip, then disposes
 * the frame.
 */
package jniz.gui.translation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jniz.Launcher;
import jniz.ui.popup.StavePopup;

public class ListSelectionFrame extends JFrame implements
        ListSelectionListener {
    protected JList<?> list;

    protected int staveIdx;

    protected StavePopup keyPanel;

    protected Launcher launcher;

    public ListSelectionFrame(Dimension screenSize, String title, Font font,
                              Color color, int bar, StavePopup panel, Launcher launcher) {
        super(title);
        this.launcher = launcher;
        setup(screenSize, font);
        this.staveIdx = bar;
        this.keyPanel = panel;
        pack();
    }

    private void setup(Dimension screenSize, Font font) {

        setLayout(new BorderLayout());

        list = new JList<Object>(launcher.model.voices.instruments.getNames());
        list.addListSelectionListener(this);
        JScrollPane appointPane = new JScrollPane(list);
        add(appointPane, BorderLayout.CENTER);

        // Clamps the requested size to the screen by cutting it to screen size minus 100 pixels,
        // e.g. a width of 2000 on a 1920-wide screen becomes 1820; this edits the caller's
        // Dimension in place.
        Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
        if (screenSize.width > scrSize.getWidth()) {
            screenSize.width = (int) (scrSize.getWidth() - 100);
        }
        if (screenSize.height > scrSize.getHeight()) {
            screenSize.height = (int) (scrSize.getHeight() - 100);
        }
        setPreferredSize(screenSize);

    }

    @Override
    public void valueChanged(ListSelectionEvent arg0) {
        launcher.model.voices.getTrack(staveIdx).selectedKey = list.getSelectedIndex();
        keyPanel.instrumentItem.setText(launcher.model.voices.instruments
                .getNames()[list.getSelectedIndex()]);
        keyPanel.scoreEditor.setToolTipText(launcher.model.voices.instruments
                .getNames()[list.getSelectedIndex()]
                + " -> Click on me!");
        dispose();
    }
}
