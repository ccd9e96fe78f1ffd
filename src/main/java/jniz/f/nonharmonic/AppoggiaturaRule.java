/*
 * Detects appoggiaturas. The item must be an untied note start that does not end on the last tick,
 * and its following item must carry no nht mark, lie within the same chord span and be reached by
 * a harmonic same-voice interval. The probe marks the item as appoggiatura, or as
 * weakAppoggiatures off a strong tick, resets the chord and then restores the mark. When the item
 * already carried a LabelWare mark and the rule is enabled, reportAppoggiatureViolations logs
 * doubling and clash errors. isAppoggiatureValid applies the same two tests without logging and
 * backs isAppoggiatureAt.
 */
package jniz.f.nonharmonic;

import app.util.SettingsField;
import app.ware.Model;
import app.chord.Chord;
import app.keyboard.wares.ColoredWare;
import app.keyboard.wares.LabelWare;
import app.music.intervals.UnisonInterval;
import app.rules.ErrorTracker;
import error.ItemData;
import error.ScoreItem;
import game.Tick;

public class AppoggiaturaRule extends NonHarmonicRule {

	@SettingsField
	private String nht_appoggiature_enabled = "true";

	public AppoggiaturaRule(Model model, ColoredWare nht, String label) {
		super(model, nht, label, true);
		if (model.launcher.settings.get("nht_appoggiature_enabled") != null)
			this.nht_appoggiature_enabled = (String) model.launcher.settings
					.get("nht_appoggiature_enabled");
	}

	@Override
	public ColoredWare checkItem(ScoreItem item, ItemData iLinks,
			ErrorTracker tracker) {

		if (item.startItem != item)
			return null;

		// The last-tick check makes sure there is a later tick for nextTickItem to look up.
		if (!item.prevTie && !item.nextTie && item.endItem.getTickIdx() != model.ticks.size() - 1) {
			nextItem = model.scoreItems.nextTickItem(item.endItem);
			savedState = item.nht;
			nhtResult = null;

			// A following item that already carries an nht mark ends the check early, before
			// item.nht is changed, so nothing needs restoring.
			if (nextItem.nht != null)
				return null;

			/* tentatively mark the item as an appoggiatura and re-evaluate the chord */
			item.nht = model.scoreItems.noteData.nonHarmonicWares.appoggiatura;

			// Off strong ticks the probe uses the weakAppoggiatures ware instead, and the returned
			// result follows the same choice further down.
			if (!model.ticks.isStrong(item.getTickIdx()))
				item.nht = model.scoreItems.noteData.nonHarmonicWares.weakAppoggiatures;

			tick = model.chords.get(item.getTickIdx());
			tick.reset();

			// lastChord.index bounds the chord span, so the following note must sound under the
			// same chord as the appoggiatura.
			if (nextItem.getTickIdx() <= tick.lastChord.index
					&& ((UnisonInterval) nextItem.getMelSameVoiceIvs().get(0)).harmonic) {
				// Violations are reported only when the item already carried an appoggiatura mark.
				if (savedState instanceof LabelWare
						&& isAppoggiatureEnabled())
					reportAppoggiatureViolations(item.getTick(), nextItem,
							item, tracker);

				nhtResult = model.scoreItems.noteData.nonHarmonicWares.appoggiatura;
				title = getRoot().getNhtAppoggiature();

				if (!model.ticks.isStrong(item.getTickIdx())) {
					nhtResult = model.scoreItems.noteData.nonHarmonicWares.weakAppoggiatures;
					title = getRoot().getNhtWeakAppoggiature();
				}
			}

			item.nht = savedState;

			tick.reset();

			return nhtResult;
		}
		return null;
	}

	/**
	 * The first loop reports any other note start in the tick with the same basicSt as the delayed
	 * note at the same or a higher octave, paired with the appoggiatura. The second loop reports
	 * any note other than the appoggiatura that shares the delayed note's degree and lies exactly
	 * one semitone from the appoggiatura. Each match adds one error, and neither loop stops early.
	 */
	public void reportAppoggiatureViolations(Tick tick,
			ScoreItem delayedItem, ScoreItem appoggiatureItem,
			ErrorTracker tracker) {
		for (ScoreItem it : tick.getNotes()) {
			if (it == delayedItem)
				continue;

			if (it == it.startItem && it.startItem.getNote().isNote) {
				if (it.getKbNote().basicSt == delayedItem
						.getKbNote().basicSt
						&& it.getKbNote().octave >= delayedItem.getKbNote().octave) {
					tracker.addError(this, getRoot().getNhtAppoggiaturesDelayed(),
							new ScoreItem[] { appoggiatureItem,
									it.startItem });
				}
			}
		}

		for (ScoreItem it : tick.getNotes()) {
			if (it == appoggiatureItem)
				continue;

			if (it == it.startItem && it.startItem.getNote().isNote) {
				if (it.getKbNote().degree == delayedItem
						.getKbNote().degree) {
					if (Math.abs(it.getKbNote().semitones
							- appoggiatureItem.getKbNote().semitones) == 1)
						tracker.addError(this, getRoot().getNhtAppoggiaturesMeeting(),
								new ScoreItem[] { appoggiatureItem, it });
				}
			}
		}
	}

	/**
	 * Uses the same two loops as reportAppoggiatureViolations but returns false at the first match
	 * instead of logging. For example, a note in the tick one semitone from the appoggiatura with
	 * the delayed note's degree fails the second loop.
	 */
	public boolean isAppoggiatureValid(Tick tick, ScoreItem delayedItem,
			ScoreItem appoggiatureItem) {
		for (ScoreItem it : tick.getNotes()) {
			if (it == delayedItem)
				continue;

			if (it == it.startItem && it.startItem.getNote().isNote) {
				if (it.getKbNote().basicSt == delayedItem
						.getKbNote().basicSt
						&& it.getKbNote().octave >= delayedItem.getKbNote().octave)
					return false;
			}
		}

		for (ScoreItem it : tick.getNotes()) {
			if (it == appoggiatureItem)
				continue;

			if (it == it.startItem && it.startItem.getNote().isNote) {
				if (it.getKbNote().degree == delayedItem
						.getKbNote().degree) {
					if (Math.abs(it.getKbNote().semitones
							- appoggiatureItem.getKbNote().semitones) == 1)
						return false;
				}
			}
		}

		return true;
	}

	/**
	 * Overwrites the shared nextItem field. verifyRange calls this outside of checkItem.
	 */
	public boolean isAppoggiatureAt(ScoreItem item, ItemData iLinks) {
		nextItem = model.scoreItems.nextTickItem(item.endItem);

		return isAppoggiatureValid(item.getTick(), nextItem, item);
	}

	public boolean isAppoggiatureEnabled() {
		return Boolean.valueOf(nht_appoggiature_enabled);
	}

	public void setAppoggiatureEnabled(Boolean enabled) {
		this.nht_appoggiature_enabled = String.valueOf(enabled);
	}

}
