package app.ui.chord;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;

/**
 * Overlay listing the description of the chord under the mouse: its type and inversion, then each
 * degree with its tone and voices, or the tone that is missing. Hidden until a chord panel is
 * entered.
 */
public class ChordTooltipPanel extends BasePanel {

	public ChordTooltipPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
		super(bgColor, opaque, name, viewSettings, ctrl);
		// One row per line of the description, laid out again on each call.
		this.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.blue));
		this.setLayout(new GridLayout(0, 1));
		this.setVisible(false);
	}

	/**
	 * Shows the description of the panel's chord just above the panel, moved left when it would
	 * pass the right edge of the window, and below the panel when there is no room above.
	 */
	public void showChord(ChordPanel cp) {
		removeAll();
		for (String line : cp.notes) {
			JLabel label = new JLabel(line);
			label.setForeground(Color.black);
			add(label);
		}
		Dimension size = getPreferredSize();
		Point p = SwingUtilities.convertPoint(cp, 0, 0, getParent());
		int x = Math.max(0, Math.min(p.x, getParent().getWidth() - size.width));
		int y = p.y - size.height;
		if (y < 0) y = p.y + cp.getHeight();
		setBounds(x, y, size.width, size.height);
		revalidate();
		setVisible(true);
		repaint();
	}

	@Override public void layoutContent() {}
}
