package app.ui.staff;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import control.MainController;
import fonts.Fonts;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import app.music.keysig.KeyWare;
import app.ware.Item;
import music.ware.KeySignature;

/**
 * Toolbar-width cell of a staff row, between the time signature and the notes: the five staff
 * lines with the key signature of the first tick shown, drawn at the heights the voice's clef
 * gives for each sharp or flat.
 */
public class StaffPanel extends BasePanel {
	protected int index;

	public StaffPanel(Color color, Boolean visible, String name, ViewSettings viewSettings2, MainController controller0, int idx) {
		super(color, visible, name, viewSettings2, controller0);
		this.index = idx;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2D = (Graphics2D) g.create();
		g2D.scale(controller.launcher.settings.getScale(), controller.launcher.settings.getScale());
		// staff lines
		for (int i = 1; i < 6; i++) {
			g2D.drawLine(0, (controller.launcher.settings.getCurrentLine() + i) * settings.lineSpacing,
					settings.toolbarWidth, (controller.launcher.settings.getCurrentLine() + i) * settings.lineSpacing);
		}
		paintKeySignature(g2D);
		g2D.dispose();
	}

	/**
	 * The heights of the clef are set for three extra lines above the staff, and move with the
	 * extra lines setting. Seven accidentals take the whole width, five pixels apart.
	 */
	private void paintKeySignature(Graphics2D g2D) {
		if (index >= controller.model.voices.size() || controller.model.tonalities.size() == 0) return;
		KeySignature clef = (KeySignature) ((Item) controller.model.voices.get(index)).ware.symbol;
		KeyWare key = (KeyWare) controller.model.tonalities.get(
				Math.min(settings.zoomOffset, controller.model.tonalities.size() - 1)).ware;
		int shift = (controller.launcher.settings.getCurrentLine() - 3) * settings.lineSpacing;
		g2D.setColor(Color.black);
		g2D.setFont(Fonts.font25);
		for (int i = 0; i < 7; i++) {
			if (key.sharpsYaxis[i] && clef.sharpY != null) {
				g2D.drawString(controller.model.summaries.accidentals.sharp.getCharToDraw(), 1 + 5 * i, clef.sharpY[i] + shift);
			}
			if (key.flatsYaxis[i] && clef.flatY != null) {
				g2D.drawString(controller.model.summaries.accidentals.flat.getCharToDraw(), 1 + 5 * i, clef.flatY[i] + shift);
			}
		}
	}

	/**
	 * A right click on the key signature shows the circle of fifths (the fifths_cycle_tip of the
	 * key cells tells of it).
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getModifiers() == InputEvent.BUTTON3_MASK) {
			controller.window.mainFrame.fifthsCycleFrame.setVisible(true);
		}
	}

	@Override
	public void layoutContent() {
		return;
	}
}
