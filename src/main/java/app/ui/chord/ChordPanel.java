package app.ui.chord;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import jniz.gui.main.board.footer.chords.ChordRowPanel;

/**
 * Footer cell under one note column, showing the chord of the tick there: its degree and the
 * figures of its inversion on the first tick of a chord, a line across the cell on the ticks the
 * chord goes on over. The chord controller fills the fields before each paint.
 */
public class ChordPanel extends BasePanel {
	/* panel index in the row; plus zoomOffset it is the index of the chord shown */
	public int tickIdx;
	/* the chord starts here, so its lines are drawn */
	public boolean showDetails;
	public boolean active;
	/* the chord has no degree chord yet */
	public boolean playable;
	/* the degree, then the figures of the inversion, one per line */
	public String[] lines;
	/* level of the chord: 2 for a triad, 3 for a seventh chord, ... */
	public int ownerIndex;
	/* description of the chord, one entry per line, shown by the chord info panel */
	public ArrayList<String> notes;

	public ChordPanel(Color color, Boolean visible, String name, ViewSettings viewSettings2, MainController controller0, int idx) {
		super(color, visible, name, viewSettings2, controller0);
		setBaseSize(new Dimension(settings.noteWidth, settings.footerHeight));
		this.tickIdx = idx;
		lines = new String[4];
		notes = new ArrayList<String>();
		// while dragging, the cells from the pressed one to the one under the pointer turn grey
		addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseDragged(MouseEvent e) {
				Component c = getParent().getComponentAt(SwingUtilities.convertPoint(ChordPanel.this, e.getPoint(), getParent()));
				if (c instanceof ChordPanel) ((ChordRowPanel) getParent()).highlightUpTo((ChordPanel) c);
			}
		});
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// A panel past the last chord is left without a description.
		notes = new ArrayList<String>();
		controller.chordController.fillChordPanel(this, settings);
		Graphics2D g2D = (Graphics2D) g.create();
		g2D.scale(controller.launcher.settings.getScale(), controller.launcher.settings.getScale());
		g2D.setColor(Color.black);
		if (showDetails) {
			// The degree on the left, the figures stacked at its right: "V" then "6" over "5".
			g2D.setFont(getFont().deriveFont(Font.BOLD, 14f));
			g2D.drawString(lines[0], 4, settings.footerHeight / 2 + 5);
			int x = 6 + g2D.getFontMetrics().stringWidth(lines[0]);
			g2D.setFont(getFont().deriveFont(Font.PLAIN, 10f));
			g2D.drawString(lines[1], x, settings.footerHeight / 2 - 2);
			g2D.drawString(lines[2], x, settings.footerHeight / 2 + 8);
			g2D.drawString(lines[3], 4, settings.footerHeight - 2);
		} else if (lines[0] != null && !"".equals(lines[0])) {
			// the chord started on a tick to the left goes on under this one
			g2D.drawLine(0, settings.footerHeight / 2, settings.noteWidth, settings.footerHeight / 2);
		}
		g2D.dispose();
	}

	@Override
	public void mousePressed(MouseEvent e) {
		((ChordRowPanel) getParent()).firstCp = this;
	}

	/**
	 * A press and release on the same cell makes its tick a chord of its own; releasing left or
	 * right of the cell makes one chord from the cell's tick to the tick released on.
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		((ChordRowPanel) getParent()).clearHighlight();
		if (!active) return;
		controller.chordController.handleClick(settings,
				(int) (e.getX() / controller.launcher.settings.getScale()),
				(int) (e.getY() / controller.launcher.settings.getScale()), tickIdx + settings.zoomOffset);
		getParent().repaint();
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		if (!notes.isEmpty()) controller.launcher.window.mainFrame.chordInfoPanel.showChord(this);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		controller.launcher.window.mainFrame.chordInfoPanel.setVisible(false);
	}

	@Override
	public void layoutContent() {
		return;
	}
}
