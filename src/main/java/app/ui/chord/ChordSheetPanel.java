package app.ui.chord;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.swing.JPanel;

import app.keyboard.KeyboardWare;
import app.music.keysig.KeyWare;
import control.MainController;
import error.ScoreItem;
import fonts.Fonts;
import game.Tick;
import game.TickData;
import item.Tonality;
import item.TonalityLabelBuilder;
import jniz.config.Loggable;
import jniz.gui.ViewSettings;
import jniz.gui.translation.ScoreFrame;

/**
 * Chord analysis sheet: records the semitones played on the MIDI input and lists the keys whose
 * scale holds all of them. The first list marks its keys as options; each later list marks with
 * "@" the keys that were already options, and only those stay options, so playing chord after
 * chord narrows the keys down. Clicking a listed key puts that key and the notes held on the tick
 * of the frame's item (the last tick when there is none).
 */
public class ChordSheetPanel extends JPanel implements Loggable {
	private static final long serialVersionUID = 1L;

	protected MainController controller;
	protected ScoreFrame frame;
	protected ViewSettings settings;
	protected Color nameColor;
	protected String title;
	protected TonalityLabelBuilder builder;
	/* the keys listed by the last refresh */
	protected ArrayList<String> labels;

	/* one slot per pitch class, C = 0: the pitch class once it is played, -1 before */
	public ArrayList<Integer> semitones;
	/* the notes held (MIDI numbers), one per pitch class */
	public ArrayList<Integer> heldNotes;
	/* semitones recorded since the keys were last listed */
	public ArrayList<Integer> tickEvents;
	/* key names that are still options */
	public HashMap<String, Boolean> options;
	/* true until the first list of keys has recorded its options */
	public boolean enabled;

	protected static String[] pitchNames = {"C", "C#", "D", "Eb", "E", "F", "F#", "G", "Ab", "A", "Bb", "B"};

	public ChordSheetPanel(MainController controller, ScoreFrame frame, ViewSettings settings, Dimension size,
			Color nameColor, String title) {
		super();
		this.controller = controller;
		this.frame = frame;
		this.settings = settings;
		this.nameColor = nameColor;
		this.title = title;
		setPreferredSize(size);
		semitones = new ArrayList<Integer>();
		for (int i = 0; i < 12; i++) {
			semitones.add(-1);
		}
		tickEvents = new ArrayList<Integer>();
		options = new HashMap<String, Boolean>();
		enabled = true;
		labels = new ArrayList<String>();
		heldNotes = new ArrayList<Integer>();
		builder = new TonalityLabelBuilder(controller.launcher, this);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// the title and the notes take the first two lines, one key per line follows
				int idx = e.getY() / getFontMetrics(Fonts.courierFont).getHeight() - 2;
				if (idx >= 0 && idx < builder.tonalities.size())
					insertKey(builder.tonalities.get(idx));
			}
		});
	}

	/**
	 * Sets the key and the held notes, highest to the first voice, on the frame's tick. A voice
	 * left without a note, or given one outside its range, gets a rest.
	 */
	public void insertKey(KeyWare key) {
		Tick tick = new Tick(controller.model, 0, null, true);
		((TickData) tick.links).tone = new Tonality(controller.model, key, 0);
		ArrayList<Integer> notes = new ArrayList<Integer>(heldNotes);
		Collections.sort(notes, Collections.reverseOrder());
		for (int v = 0; v < controller.model.voices.size(); v++) {
			KeyboardWare kbNote = controller.model.scoreItems.noteData.nullKey;
			for (KeyboardWare k : controller.model.scoreItems.noteData.keys[key.index]) {
				if (v < notes.size() && k.semitones == notes.get(v)) kbNote = k;
			}
			tick.getNotes().add(new ScoreItem(controller.model, kbNote, v, v, null));
		}
		controller.noteEditor.replaceTicks(tick, frame.item == null ? null : frame.item.getTick());
	}

	/**
	 * Records a semitone from the MIDI input (any octave) and lists the keys again. A pitch class
	 * played a second time is taken out, so the sheet follows the notes held. Listing empties
	 * tickEvents, so the semitone is added after it.
	 */
	public void recordSemitone(int semiTone) {
		if (semitones.get(semiTone % 12) == -1) {
			semitones.set(semiTone % 12, semiTone % 12);
			heldNotes.add(semiTone);
		} else {
			semitones.set(semiTone % 12, -1);
			heldNotes.removeIf(n -> n % 12 == semiTone % 12);
		}
		refresh();
		tickEvents.add(semiTone);
	}

	/**
	 * Lists again the keys that hold every recorded semitone.
	 */
	public void refresh() {
		labels = builder.buildLabels();
		repaint();
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2D = (Graphics2D) g.create();
		g2D.setFont(Fonts.courierFont);
		int lineHeight = g2D.getFontMetrics().getHeight();
		int y = lineHeight;
		g2D.setColor(nameColor);
		g2D.drawString(title, 4, y);
		// the recorded pitch classes, then one key per line; keys that stay options are drawn in
		// the title colour
		String played = "";
		for (Integer st : semitones) {
			if (st != -1) played += pitchNames[st] + " ";
		}
		y += lineHeight;
		g2D.setColor(Color.black);
		g2D.drawString(played, 4, y);
		for (String label : labels) {
			y += lineHeight;
			g2D.setColor(label.endsWith("@") ? nameColor : Color.black);
			g2D.drawString(label, 4, y);
		}
		g2D.dispose();
	}
}
