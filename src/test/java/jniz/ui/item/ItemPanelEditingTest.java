package jniz.ui.item;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.rules.WareNode;
import error.ScoreItem;
import jniz.Launcher;
import jniz.TestApp;
import jniz.e.a.notation.note.NoteDuration;
import jniz.i.a.duration.DurationPanel;

/**
 * Mouse editing on the staves, through ItemPanel's handlers. On a
 * stave the bottom line is at y 80 and each 5 px up is one step: y 55 is C5 on the treble staves
 * (voices 0, 1) and E3 on the bass staves (voices 2, 3).
 */
class ItemPanelEditingTest {

	Launcher l;

	@BeforeEach
	void start() throws Exception {
		l = TestApp.start();
	}

	@AfterEach
	void stop() throws Exception {
		TestApp.stop(l);
	}

	ItemPanel cell(int tick, int voice) {
		return l.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(tick).getItemPanels().get(voice);
	}

	void click(int tick, int voice, int x, int y, int button) throws Exception {
		TestApp.edt(() -> cell(tick, voice).mouseClicked(new MouseEvent(cell(tick, voice), MouseEvent.MOUSE_CLICKED, 0,
				button == MouseEvent.BUTTON1 ? MouseEvent.BUTTON1_MASK : MouseEvent.BUTTON3_MASK, x, y, 1, false, button)));
	}

	/** A left click on the right half of the cell, with the given duration chosen in the toolbar. */
	void put(int tick, int voice, int y, NoteDuration duration) throws Exception {
		durations().item = duration;
		click(tick, voice, 40, y, MouseEvent.BUTTON1);
	}

	DurationPanel durations() {
		return l.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel;
	}

	ScoreItem item(int tick, int voice) {
		return l.model.ticks.getTick(tick).getNotes().get(voice);
	}

	int[] pitches(int tick) {
		int[] st = new int[4];
		for (int v = 0; v < 4; v++)
			st[v] = item(tick, v).getKbNote().semitones + item(tick, v).accDiff;
		return st;
	}

	List<String> errors(int tick, int voice) {
		List<String> titles = new ArrayList<String>();
		for (WareNode error : item(tick, voice).getErrorsRules())
			titles.add(error.parent.title);
		return titles;
	}

	@Test
	void leftClickPutsNotesAtTheClickedPitchInEveryVoiceAndReanalysesTheScore() throws Exception {
		NoteDuration quarter = l.model.cards.durations.quarterNote;
		// clicks between lines snap to the nearest line or space: 57 to 55, 69 to 70
		int[][] y = { { 57, 69, 55, 65 }, { 50, 65, 52, 60 } };
		for (int t = 0; t < 2; t++)
			for (int v = 0; v < 4; v++)
				put(t, v, y[t][v], quarter);
		assertEquals(2, l.model.ticks.size());
		assertArrayEquals(new int[] { 72, 67, 52, 48 }, pitches(0));
		assertArrayEquals(new int[] { 74, 69, 53, 50 }, pitches(1));
		assertEquals("I", l.model.chords.getChord(0).labels[0]);
		assertEquals("II", l.model.chords.getChord(1).labels[0]);
		// the interval of the extreme voices
		assertEquals("PerfectOctave", l.model.ticks.getTick(1).getEndMarker().ware.getClass().getSimpleName());
		// soprano and bass move in octaves, alto and bass in fifths
		assertTrue(errors(1, 3).contains("Consecutive perfect fifths."), errors(1, 3).toString());
		assertTrue(errors(1, 0).contains("Consecutive perfect octaves."), errors(1, 0).toString());

		// a click on a note moves it: the bass to B2 makes a VII chord without the parallels
		put(1, 3, 70, quarter);
		assertEquals(47, pitches(1)[3]);
		assertEquals("VII", l.model.chords.getChord(1).labels[0]);
		assertEquals("MinorThird", l.model.ticks.getTick(1).getEndMarker().ware.getClass().getSimpleName());
		assertEquals(List.of(), errors(1, 3));
		assertEquals(List.of(), errors(1, 0));
		assertEquals(List.of(), TestApp.messages);
	}

	@Test
	void shorterDurationSplitsTheTickAndLongerOneMergesItBackInOneKey() throws Exception {
		NoteDuration quarter = l.model.cards.durations.quarterNote;
		put(0, 0, 60, quarter);
		put(1, 0, 60, quarter);
		// an eighth at another pitch: a second eighth tick follows, the other voices hold over it
		put(0, 0, 50, l.model.cards.durations.eighthNote);
		assertEquals(3, l.model.ticks.size());
		assertSame(l.model.cards.durations.eighthNote, item(0, 0).getNote());
		assertEquals(74, pitches(0)[0]);
		assertEquals(0.125f, (float) l.model.ticks.getWareDuration(1).numerator / l.model.ticks.getWareDuration(1).denominator);
		assertSame(item(1, 2), item(0, 2).endItem);
		assertSame(l.model.summaries.accidentals.noAccidental, item(0, 0).getAccidental());

		// the second eighth in another key: the quarter can't span both keys
		TestApp.edt(() -> {
			l.project.keyController.setKey(1, l.model.tonalities.units.gMajorKey);
			l.project.keyController.propagateKey(1);
		});
		put(0, 0, 50, quarter);
		assertEquals(List.of("Impossible to insert this duration. Different Tons found."), TestApp.messages);
		assertEquals(3, l.model.ticks.size());

		// back in one key, the quarter absorbs the eighth tick again
		TestApp.edt(() -> {
			l.project.keyController.setKey(1, l.model.tonalities.units.cMajorKey);
			l.project.keyController.propagateKey(1);
		});
		put(0, 0, 50, quarter);
		assertEquals(2, l.model.ticks.size());
		assertSame(quarter, item(0, 0).getNote());
		assertSame(item(0, 2), item(0, 2).endItem);
		assertEquals(0.25f, (float) l.model.ticks.getWareDuration(0).numerator / l.model.ticks.getWareDuration(0).denominator);
		assertEquals(74, pitches(0)[0]);
		assertEquals(1, TestApp.messages.size());
	}

	@Test
	void impossibleDurationsAreRefusedWithTheirMessageAndChangeNothing() throws Exception {
		jniz.e.a.notation.note.NoteTable d = l.model.cards.durations;
		// 3/16 + 1/4 + 1/16 + 3/16 in the first 4/4 measure
		put(0, 0, 60, d.dottedEighthNote);
		put(1, 0, 60, d.quarterNote);
		put(2, 0, 60, d.sixteenthNote);
		put(3, 0, 60, d.dottedEighthNote);
		// a half note after 11/16 would cross the bar line
		put(4, 0, 60, d.halfNote);
		// the other voices hold half notes over the first three ticks
		for (int v = 1; v < 4; v++)
			put(0, v, 70, d.halfNote);
		assertSame(item(2, 3), item(0, 3).endItem);
		// a half note from the quarter would leave 1/4 + 1/16 alone before the tick where the others move on
		put(1, 0, 50, d.halfNote);
		// the last tick has nothing to absorb
		put(3, 0, 50, d.quarterNote);
		TestApp.edt(() -> l.settings.setScale("0.9"));
		put(2, 0, 50, d.sixteenthNote);
		TestApp.edt(() -> l.settings.setScale("1.0"));

		assertEquals(List.of("Impossible to insert this duration in the chosen measure.",
				"Impossible to insert this duration. An incoherent combination would be generated.",
				"Impossible to insert this duration. Modify the next duration accordingly.",
				"Edition mode disabled with this scale"), TestApp.messages);
		assertEquals(4, l.model.ticks.size());
		for (int t = 0; t < 4; t++) {
			assertSame(item(t, 0), item(t, 0).endItem);
			assertEquals(71, pitches(t)[0]);
		}
		assertSame(d.quarterNote, item(1, 0).getNote());
	}

	@Test
	void longerDurationIsRefusedWhenTheTicksMergedAfterAnotherVoiceMakeNoDuration() throws Exception {
		jniz.e.a.notation.note.NoteTable d = l.model.cards.durations;
		// soprano 3/16, 1/16, 1/4, 3/16; the alto starts a half note on tick 1, tenor and bass hold half notes over ticks 0-2
		put(0, 0, 60, d.dottedEighthNote);
		put(1, 0, 60, d.sixteenthNote);
		put(2, 0, 60, d.quarterNote);
		put(3, 0, 60, d.dottedEighthNote);
		put(1, 1, 70, d.halfNote);
		put(0, 2, 60, d.halfNote);
		put(0, 3, 60, d.halfNote);
		assertSame(item(3, 1), item(1, 1).endItem);
		assertSame(item(2, 3), item(0, 3).endItem);
		assertEquals(List.of(), TestApp.messages);
		// a soprano half note from tick 0 would leave 1/16 + 1/4 = 5/16 on tick 1, which is no duration
		put(0, 0, 50, d.halfNote);
		assertEquals(List.of("Impossible to insert this duration. An incoherent combination would be generated."), TestApp.messages);
		assertEquals(4, l.model.ticks.size());
		assertSame(d.dottedEighthNote, item(0, 0).getNote());
	}

	@Test
	void accidentalAndTieOfTheToolbarAreAppliedAgainstTheKey() throws Exception {
		app.accidental.AccidentalSet acc = l.model.summaries.accidentals;
		NoteDuration quarter = l.model.cards.durations.quarterNote;
		// C major: a sharp on C5 raises it
		durations().label = acc.sharp;
		put(0, 0, 55, quarter);
		assertSame(acc.sharp, item(0, 0).getAccidental());
		assertEquals(73, pitches(0)[0]);
		// G major: F5 is F sharp, a natural lowers it and a sharp is the key's own
		put(1, 0, 40, quarter);
		TestApp.edt(() -> {
			l.project.keyController.setKey(1, l.model.tonalities.units.gMajorKey);
			l.project.keyController.propagateKey(1);
		});
		put(1, 0, 40, quarter);
		assertSame(acc.noAccidental, item(1, 0).getAccidental());
		assertEquals(78, pitches(1)[0]);
		durations().label = acc.natural;
		put(1, 0, 40, quarter);
		assertSame(acc.natural, item(1, 0).getAccidental());
		assertEquals(77, pitches(1)[0]);
		// free style keeps the chosen accidental as it is
		TestApp.edt(() -> l.settings.setFreeStyle("true"));
		durations().label = acc.sharp;
		put(0, 0, 55, quarter);
		assertSame(acc.sharp, item(0, 0).getAccidental());
		assertEquals(0, item(0, 0).accDiff);
		TestApp.edt(() -> l.settings.setFreeStyle("false"));

		// with the tie on, a note followed by the same note in its voice is tied to it
		durations().label = acc.noAccidental;
		durations().showExtra = true;
		put(0, 1, 60, quarter);
		put(1, 1, 60, quarter);
		put(0, 1, 60, quarter);
		assertTrue(item(0, 1).nextTie && item(1, 1).prevTie);
		put(0, 1, 65, quarter);
		assertTrue(!item(0, 1).nextTie && !item(1, 1).prevTie);
	}

	void mouse(java.awt.Component c, int id, int modifiers) throws Exception {
		MouseEvent e = new MouseEvent(c, id, 0, modifiers, 20, 40, 1, false, MouseEvent.BUTTON1);
		TestApp.edt(() -> {
			for (java.awt.event.MouseListener m : c.getMouseListeners())
				if (id == MouseEvent.MOUSE_CLICKED) m.mouseClicked(e);
				else if (id == MouseEvent.MOUSE_ENTERED) m.mouseEntered(e);
				else if (id == MouseEvent.MOUSE_RELEASED) m.mouseReleased(e);
			if (id == MouseEvent.MOUSE_DRAGGED)
				((ItemPanel) c).mouseDragged(e);
		});
	}

	@Test
	void draggingSelectsARectangleOfCellsToPaste() throws Exception {
		for (int t = 0; t < 3; t++)
			put(t, 0, 60, l.model.cards.durations.quarterNote);
		mouse(cell(1, 0), MouseEvent.MOUSE_DRAGGED, MouseEvent.BUTTON1_DOWN_MASK);
		mouse(cell(2, 1), MouseEvent.MOUSE_ENTERED, MouseEvent.BUTTON1_DOWN_MASK);
		mouse(cell(1, 0), MouseEvent.MOUSE_RELEASED, 0);

		jniz.midi.notes.TickSelector selection = l.devices.tickSelector;
		assertTrue(selection.isPaste() && !selection.isCopy());
		assertEquals(1, selection.getFirstTick().index);
		assertEquals(2, selection.getLastTick().index);
		assertTrue(selection.isSelected(cell(2, 1).index) && !selection.isSelected(cell(2, 2).index));
		assertTrue(l.window.mainFrame.popupMenus.markerPopup.pasteItem.isEnabled());
		for (int t = 0; t < 3; t++)
			for (int v = 0; v < 3; v++)
				assertEquals(t > 0 && v < 2 ? java.awt.Color.LIGHT_GRAY : java.awt.Color.WHITE, cell(t, v).getBackground(), t + "/" + v);
	}

	@Test
	void rightClickOpensTheDurationPopupOfTheToolbar() throws Exception {
		click(0, 0, 40, 60, MouseEvent.BUTTON3);
		jniz.ui.popup.ToolMenu popup = l.window.mainFrame.popupMenus.notePopup;
		assertTrue(popup.isVisible());
		TestApp.edt(() -> {
			popup.halfNoteItem.doClick();
			popup.flatItem.doClick();
			popup.tieItem.doClick();
		});
		assertSame(l.model.cards.durations.halfNote, durations().item);
		assertSame(l.model.summaries.accidentals.flat, durations().label);
		assertTrue(durations().showExtra);
		// the next note takes them
		TestApp.edt(() -> popup.setVisible(false));
		click(0, 0, 40, 60, MouseEvent.BUTTON1);
		assertSame(l.model.cards.durations.halfNote, item(0, 0).getNote());
		assertEquals(70, pitches(0)[0]);
	}

	/** C major, then the soprano passes through D5 over held notes, then C major with E5 on top. */
	void passingChords() throws Exception {
		int[][] y = { { 55, 70, 55, 65 }, { 50, 70, 55, 65 }, { 45, 70, 55, 65 } };
		for (int t = 0; t < 3; t++)
			for (int v = 0; v < 4; v++)
				put(t, v, y[t][v], l.model.cards.durations.quarterNote);
	}

	@Test
	void candidateLabelAndNoteTypePanelMarkANoteAsNonHarmonic() throws Exception {
		passingChords();
		app.keyboard.wares.NonHarmonicWares types = l.model.scoreItems.noteData.nonHarmonicWares;
		assertEquals(List.of(types.pedal), item(1, 1).melodyIvs);
		TestApp.settle();
		// the label of the candidate toggles it
		mouse(cell(1, 1).labels[0], MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1_MASK);
		assertSame(types.pedal, item(1, 1).nht);
		mouse(cell(1, 1).labels[0], MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1_MASK);
		assertEquals(null, item(1, 1).nht);

		// a click on the left of the note head opens the note type panel; OK applies, Cancel doesn't
		app.ui.errors.ModeSelectionPanel panel = l.window.mainFrame.nhtPanel;
		click(1, 2, 2, 40, MouseEvent.BUTTON1);
		assertTrue(panel.isVisible());
		// its buttons show the language pack's names, and its grid fits in it
		TestApp.edt(() -> {
			assertEquals("pedal", TestApp.component(panel, javax.swing.JRadioButton.class, 8).getText());
			assertTrue(panel.getComponent(0).getPreferredSize().width <= panel.getWidth());
		});
		TestApp.edt(() -> {
			panel.actionPerformed(new java.awt.event.ActionEvent(panel, 0, "ped"));
			panel.actionPerformed(new java.awt.event.ActionEvent(panel, 0, "ok"));
		});
		assertTrue(!panel.isVisible());
		assertSame(types.pedal, item(1, 2).nht);
		click(1, 2, 2, 40, MouseEvent.BUTTON1);
		TestApp.edt(() -> {
			panel.actionPerformed(new java.awt.event.ActionEvent(panel, 0, "harm"));
			panel.actionPerformed(new java.awt.event.ActionEvent(panel, 0, "cancel"));
		});
		assertSame(types.pedal, item(1, 2).nht);
	}

	@Test
	void intervalsPanelShowsTheIntervalsOfTheNoteUnderTheMouse() throws Exception {
		passingChords();
		// as Settings > Show Intervals Panel does
		l.project.controllerPart.intervalsPanelShown = true;
		mouse(cell(1, 2), MouseEvent.MOUSE_ENTERED, 0);
		jniz.i.a.grid.ItemGridPanel grid = l.window.mainFrame.intervalsPanel;
		assertTrue(grid.isVisible());
		// middle column: the harmonic intervals of E3 against the other voices, its own row empty
		List<String> shown = new ArrayList<String>();
		for (int row = 0; row < 4; row++)
			shown.add(((javax.swing.JLabel) grid.getComponent(3 * row + 1)).getText());
		List<String> expected = new ArrayList<String>();
		for (app.music.intervals.IntervalInstance iv : item(1, 2).getHarmIvs())
			expected.add(iv.getLabel());
		expected.add(2, "");
		assertEquals(expected, shown);
		assertEquals(3, item(1, 2).getHarmIvs().size());
	}

	@Test
	void leftClickWhileAVoiceTakesInputPicksTheInputCell() throws Exception {
		passingChords();
		// the voice chosen for MIDI or audio input
		l.devices.midiPlayer.manager.selectedIndex = 2;
		click(1, 2, 40, 60, MouseEvent.BUTTON1);
		assertSame(cell(1, 2), l.devices.midiPlayer.manager.highlight);
		assertEquals(java.awt.Color.LIGHT_GRAY, cell(1, 2).getBackground());
		assertEquals(52, pitches(1)[2]);
		// a note played in goes there
		assertTrue(TestApp.edt(() -> l.project.scoreController.selectPitch(55)));
		assertEquals(55, pitches(1)[2]);
	}
}
