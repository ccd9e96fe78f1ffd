/*
 * Recognises auxiliary notes. The item must be a note start on a non-strong tick, not at the first
 * tick and not ending on the last. Its previous and next items must lie in the same chord span and
 * share the same st, and both the item and the next item must be reached by harmonic same-voice
 * intervals. checkItem probes by marking the item auxiliary, resetting the chord and restoring.
 * When the item was already marked auxiliary and the rule is enabled, it logs three kinds of
 * errors; the overloads without a tracker apply the same tests silently for isAuxiliaryAt.
 */
package jniz.f.nonharmonic;

import app.util.SettingsField;
import app.ware.Model;
import app.chord.Chord;
import app.keyboard.wares.ColoredWare;
import app.music.intervals.IntervalInstance;
import app.music.intervals.UnisonInterval;
import app.interval.octave.PerfectOctave;
import app.rules.ErrorTracker;
import error.ItemData;
import error.ScoreItem;
import game.Tick;

public class AuxiliaryRule extends NonHarmonicRule {

	@SettingsField
	private String nht_auxiliary_enabled = "true";

	public AuxiliaryRule(Model model, ColoredWare nht, String label) {
		super(model, nht, label, true);
		if (model.launcher.settings.get("nht_auxiliary_enabled") != null)
			this.nht_auxiliary_enabled = (String) model.launcher.settings
					.get("nht_auxiliary_enabled");
	}

	@Override
	public ColoredWare checkItem(ScoreItem item, ItemData iLinks,
			ErrorTracker tracker) {

		if (item.startItem != item)
			return null;

		// The tick-0 and last-tick guards ensure there is a tick before and a tick after the note
		// for prevTickItem and nextTickItem to look up.
		if (!model.ticks.isStrong(item.getTickIdx()) && item.getTickIdx() != 0
				&& item.endItem.getTickIdx() != model.ticks.size() - 1) {
			// headItem is taken as the startItem of whatever precedes this note, so a multi-piece
			// predecessor is compared from its first piece.
			headItem = model.scoreItems.prevTickItem(item.startItem).startItem;
			nextItem = model.scoreItems.nextTickItem(item.endItem);
			savedState = item.nht;
			nhtResult = null;

			item.nht = model.scoreItems.noteData.nonHarmonicWares.auxiliary;

			tick = model.chords.get(item.getTickIdx());
			tick.reset();

			// Example: with the head and next items both at st 7 inside the chord span and
			// harmonic approaches, the item qualifies. If one were at st 9, or outside the span,
			// nhtResult would stay null.
			if (headItem.getTickIdx() >= tick.firstChord.index
					&& nextItem.getTickIdx() <= tick.lastChord.index
					&& headItem.getSt() == nextItem.getSt()
					&& ((UnisonInterval) item.getMelSameVoiceIvs()
							.get(0)).harmonic
					&& ((UnisonInterval) nextItem.getMelSameVoiceIvs()
							.get(0)).harmonic) {
				if (savedState == model.scoreItems.noteData.nonHarmonicWares.auxiliary
						&& isAuxiliaryEnabled()) {
					// The return values are ignored here; the only effect of these checks is the
					// errors they log.
					isAuxiliaryNotDissonant(item.getTick(), item, tracker);
					isAuxiliaryLeapValid(item, nextItem, tracker);
					isAuxiliaryStepValid(item, nextItem, tracker);
				}

				nhtResult = model.scoreItems.noteData.nonHarmonicWares.auxiliary;
			}

			item.nht = savedState;

			tick.reset();

			// The title is set whether or not an auxiliary note was found.
			title = getRoot().getNhtAuxiliary();

			return nhtResult;
		}
		return null;
	}

	/**
	 * Logs the first harmonic interval of the item flagged adjacentSecond, naming both notes'
	 * start items, and stops there, so at most one such error is logged per call.
	 */
	private boolean isAuxiliaryNotDissonant(Tick tick,
			ScoreItem auxiliaryItem, ErrorTracker tracker) {
		for (IntervalInstance iv : auxiliaryItem.getHarmIvs()) {
			if (iv.adjacentSecond) {
				tracker.addError(this, getRoot().getNhtAuxiliaryMeeting(),
						new ScoreItem[] { iv.getStartNote().startItem,
								iv.getEndNote().startItem });
				return false;
			}
		}
		return true;
	}

	private boolean isAuxiliaryNotDissonant(Tick tick,
			ScoreItem auxiliaryItem) {
		for (IntervalInstance iv : auxiliaryItem.getHarmIvs()) {
			if (iv.adjacentSecond)
				return false;
		}
		return true;
	}

	/**
	 * Logs the first muted harmonic interval at nextItem, together with the auxiliary note and
	 * both interval notes.
	 */
	private boolean isAuxiliaryLeapValid(ScoreItem auxiliaryItem,
			ScoreItem nextItem, ErrorTracker tracker) {
		for (IntervalInstance iv : nextItem.getHarmIvs()) {
			if (iv.muted) {
				tracker.addError(this, getRoot().getNhtAuxiliaryUnison(),
						new ScoreItem[] { auxiliaryItem, iv.getStartNote().startItem, iv.getEndNote().startItem });
				return false;
			}
		}
		return true;
	}

	private boolean isAuxiliaryLeapValid(ScoreItem auxiliaryItem,
			ScoreItem nextItem) {
		for (IntervalInstance iv : nextItem.getHarmIvs()) {
			if (iv.muted)
				return false;
		}
		return true;
	}

	/**
	 * Flags a perfect octave at nextItem whose two notes both ascend, or both descend, into it
	 * along their first same-voice melodic interval. Only the first such octave is reported.
	 */
	private boolean isAuxiliaryStepValid(ScoreItem auxiliaryItem,
			ScoreItem nextItem, ErrorTracker tracker) {
		for (IntervalInstance iv : nextItem.getHarmIvs()) {
			if (iv.ware instanceof PerfectOctave
					&& ((((UnisonInterval) iv.getStartNote()
							.getMelSameVoiceIvs().get(0)).ascending &&
					((UnisonInterval) iv.getEndNote().getMelSameVoiceIvs()
							.get(0)).ascending)
					|| (((UnisonInterval) iv.getStartNote()
							.getMelSameVoiceIvs().get(0)).descending &&
							((UnisonInterval) iv.getEndNote().getMelSameVoiceIvs()
									.get(0)).descending))) {
				tracker.addError(this, getRoot().getNhtAuxiliaryDoubling(),
						new ScoreItem[] { auxiliaryItem, iv.getStartNote().startItem, iv.getEndNote().startItem });
				return false;
			}
		}
		return true;
	}

	private boolean isAuxiliaryStepValid(ScoreItem auxiliaryItem,
			ScoreItem nextItem) {
		for (IntervalInstance iv : nextItem.getHarmIvs()) {
			if (iv.ware instanceof PerfectOctave
					&& ((((UnisonInterval) iv.getStartNote()
							.getMelSameVoiceIvs().get(0)).ascending &&
							((UnisonInterval) iv.getEndNote().getMelSameVoiceIvs()
									.get(0)).ascending)
							|| (((UnisonInterval) iv.getStartNote()
									.getMelSameVoiceIvs().get(0)).descending &&
									((UnisonInterval) iv.getEndNote().getMelSameVoiceIvs()
											.get(0)).descending)))
				return false;
		}
		return true;
	}

	/**
	 * Runs the three silent checks in order and returns false at the first one that fails. Like
	 * isAppoggiatureAt, it overwrites the shared nextItem field.
	 */
	public boolean isAuxiliaryAt(ScoreItem item, ItemData iLinks) {
		nextItem = model.scoreItems.nextTickItem(item.endItem);

		if (!isAuxiliaryNotDissonant(item.getTick(), item))
			return false;

		if (!isAuxiliaryLeapValid(item, nextItem))
			return false;

		if (!isAuxiliaryStepValid(item, nextItem))
			return false;

		return true;
	}

	public boolean isAuxiliaryEnabled() {
		return Boolean.valueOf(nht_auxiliary_enabled);
	}

	public void setAuxiliaryEnabled(Boolean enabled) {
		this.nht_auxiliary_enabled = String.valueOf(enabled);
	}

}
