package control;

import jniz.config.Loggable;
import jniz.gui.ViewSettings;
import app.ui.chord.ChordPanel;
import app.ware.Item;
import app.ware.Model;
import app.chord.Chord;
import app.chord.ChordNotes;
import error.ScoreItem;

/**
 * contains all the functions related to chord panels, from the control itself to the selection
 * of the notes of the chords
 */
public class ChordController implements Loggable {

	/**
	 * the main controller reference
	 */
	protected MainController controller;
	/**
	 * the model reference
	 */
	private Model model;
	/**
	 * the currently selected chord
	 */
	protected Chord selectedTick;

	/**
	 * creates a new ChordController
	 */
	public ChordController (MainController controller) {
		this.controller = controller;
		model = controller.model;
	}

	/**
	 * fill a ChordPanel with data specified from its index
	 */
	public void fillChordPanel (ChordPanel cp, ViewSettings settings) {
		// Defaults first, so a panel past the end of the model shows an empty, non-playable panel.
		cp.showDetails = false;
		cp.active = true;
		cp.playable = false;
		cp.lines = new String[4];

		// Panel index plus zoomOffset gives the model index of the chord.
		if (cp.tickIdx + settings.zoomOffset < model.chords.size ()) {
			selectedTick = model.chords.getChord (cp.tickIdx + settings.zoomOffset);
			selectedTick.update ();
			// Details are shown only on the first chord of a linked range.
			if (selectedTick == selectedTick.firstChord) {
				cp.showDetails = true;
			}

			if (selectedTick.ware == null) {
				cp.playable = true;
			}

			cp.lines = selectedTick.labels;
			cp.ownerIndex = selectedTick.getLevel ();
			cp.notes = model.chords.describeChord (selectedTick);
		}
	}

	/**
	 * updates all the chords of the model
	 */
	public void resetAll () {
		for (Item item : model.chords) {
			((Chord) item).update ();
		}
	}

	/**
	 * updates a range of ticks
	 */
	public void resetRange (int fIdx, int lIdx) {
		for (int i = fIdx; i <= lIdx && i < model.chords.size (); i++) {
			model.chords.getChord (i).update ();
		}
	}

	/**
	 * handles the click on all the displayed chords, from the chord which has been selected to the
	 * chord nearest to the clicked zone
	 */
	public void handleClick (ViewSettings settings, int X, int Y, int chIdx) {
		if (chIdx < 0 || chIdx >= model.chords.size ()) {
			return;
		}
		// Three zones: the clicked cell selects one chord, left of it extends the range back,
		// right of it forward.
		if (X >= 0 && X <= settings.noteWidth && Y >= 0 && Y <= settings.footerHeight) {
			updateRange (chIdx, chIdx, true);

			// The neighbours are refreshed too, since their links change at the range edges.
			model.launcher.devices.rules.solveRange (chIdx - 1, chIdx + 1);
			model.launcher.window.mainFrame.mainPanel.refresh ();
			model.launcher.devices.undoHistory.push (false);
		}

		else if (X < 0 && Y >= 0 && Y <= settings.footerHeight) {
			int fTickIdxChord;
			int lastTickIdxChord = chIdx;

			// Integer division truncates toward zero, e.g. noteWidth 40 and X = -90 give chIdx -
			// 3.
			fTickIdxChord = lastTickIdxChord + X / settings.noteWidth - 1;

			if (fTickIdxChord < 0) {
				fTickIdxChord = 0;
			}

			if (!controller.keyController.isSameKeyRange (fTickIdxChord, lastTickIdxChord)) {
				return;
			}

			updateRange (fTickIdxChord, lastTickIdxChord, true);

			model.launcher.devices.rules.solveRange (fTickIdxChord - 1, lastTickIdxChord + 1);
			model.launcher.window.mainFrame.mainPanel.refresh ();
			model.launcher.devices.undoHistory.push (false);
		}

		else if (X > settings.noteWidth && Y >= 0 && Y <= settings.footerHeight) {
			int lastTickIdxChord;
			int fTickIdxChord = chIdx;

			// Computed page-relative to clamp it to the last visible column, then made absolute
			// again, e.g. X = 130 and noteWidth 40 give chIdx + 3.
			lastTickIdxChord =
					fTickIdxChord - settings.zoomOffset +
							(X - settings.noteWidth) / settings.noteWidth + 1;
			if (lastTickIdxChord >= settings.noteCount)
				lastTickIdxChord = settings.noteCount - 1;
			lastTickIdxChord += settings.zoomOffset;

			// A range spanning different keys leaves the chords unchanged.
			if (!controller.keyController.isSameKeyRange (fTickIdxChord, lastTickIdxChord)) {
			}
			else {
				updateRange (fTickIdxChord, lastTickIdxChord, true);

				model.launcher.devices.rules.solveRange (fTickIdxChord - 1, lastTickIdxChord + 1);
				model.launcher.window.mainFrame.mainPanel.refresh ();
				model.launcher.devices.undoHistory.push (false);
			}
		}
	}

	/**
	 * links all the ticks of a range to its first and last chords
	 */
	private void linkTicks (int fTickIdx, int lTickIdx) {
		((Chord) model.chords.get (fTickIdx)).firstChord = (Chord) model.chords.get (fTickIdx);
		((Chord) model.chords.get (fTickIdx)).lastChord = (Chord) model.chords.get (lTickIdx);
		((Chord) model.chords.get (lTickIdx)).firstChord = (Chord) model.chords.get (fTickIdx);
		((Chord) model.chords.get (lTickIdx)).lastChord = (Chord) model.chords.get (lTickIdx);

		// Every tick points to the same first and last chord; a first chord points to itself,
		// which marks where a range starts.
		for (int i = fTickIdx + 1; i < lTickIdx; i++) {
			((Chord) model.chords.get (i)).firstChord = (Chord) model.chords.get (fTickIdx);
			((Chord) model.chords.get (i)).lastChord = (Chord) model.chords.get (lTickIdx);
		}

		updateRangeChords (fTickIdx, lTickIdx);
		resetRange (fTickIdx, lTickIdx);
	}

	private void linkFollowingTicks (int fTickIdx) {
		int lTickIdx = fTickIdx;
		// Extends while ticks have a ware and none starts its own range.
		for (int i = fTickIdx + 1; i < model.chords.size () &&
				((Chord) model.chords.get (i)).ware != null &&
				((Chord) model.chords.get (i)).firstChord != model.chords.get (i); i++) {
			lTickIdx = i;
		}

		linkTicks (fTickIdx, lTickIdx);
	}

	/**
	 * updates all the chords and ticks on a specified range
	 */
	public void updateRange (int fTickIdx, int lTickIdx, boolean updateAfter) {
		int lastTickIdx;

		if (fTickIdx < 0) {
			fTickIdx = 0;
		}
		if (lTickIdx >= model.chords.size ()) {
			lTickIdx = model.chords.size () - 1;
		}

		// If the last tick has no ware, the range is cut to the run of ticks with a ware from
		// fTickIdx.
		if (((Chord) model.chords.get (lTickIdx)).ware == null) {
			lastTickIdx = fTickIdx;

			for (int i = fTickIdx; i < lTickIdx &&
					((Chord) model.chords.get (i)).ware != null; i++) {
				lastTickIdx = i;
			}

			lTickIdx = lastTickIdx;
		}

		// Must come before linkTicks: it clears items over the old link extents, which linkTicks
		// overwrites.
		clearRangeItems (fTickIdx, lTickIdx);

		linkTicks (fTickIdx, lTickIdx);

		if (fTickIdx > 0) {
			// The preceding range is relinked to end at fTickIdx - 1.
			linkTicks (((Chord) model.chords.get (fTickIdx - 1)).firstChord.index, fTickIdx - 1);
		}

		if (updateAfter &&
				lTickIdx + 1 < model.chords.size () &&
				((Chord) model.chords.get (lTickIdx + 1)).ware != null) {
			// Ticks after the range that belonged to the old range become a range of their own.
			linkFollowingTicks (lTickIdx + 1);
		}

		controller.launcher.window.mainFrame.mainPanel.refresh ();
	}

	/**
	 * detaches all items from a specified range
	 */
	private void clearRangeItems (int fTickIdx, int lTickIdx) {
		int tickIdxStart, tickIdxEnd;

		tickIdxStart = model.chords.getChord (fTickIdx).firstChord.index;

		tickIdxEnd = model.chords.getChord (lTickIdx).lastChord.index;

		// Spans the whole old ranges touching both ends, not only the given indices.
		for (int i = tickIdxStart; i <= tickIdxEnd; i++) {
			for (ScoreItem item : model.ticks.getTick (i).getNotes ()) {
				item.nht = null;
				item.confirm = false;
			}
		}
	}

	/**
	 * gathers the items of the chords in the specified range
	 */
	public void updateRangeChords (int fTickIdx, int lTickIdx) {
		for (int i = fTickIdx; i <= lTickIdx; i++) {
			((ChordNotes) (model.chords.get (i)).links).gatherItems ();
		}
	}
}
