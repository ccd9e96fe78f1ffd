/*
 * Detects passing notes. The item must be a note start that is neither first in its chord span nor
 * on a weak tick, and it must be approached by a harmonic same-voice interval. Its previous
 * same-voice note and the next item must be two kbdRange steps apart, with the next item also
 * reached harmonically. The check marks the item passing, resets the chord and restores the mark.
 * When the item was already marked passing and the rule is enabled, unisons and octaves at the
 * next item are logged; isPassingValid applies the same tests silently for isPassingAt.
 */
package jniz.f.nonharmonic;

import app.util.Nested;
import app.util.SettingsField;
import app.ware.Model;
import app.chord.Chord;
import app.keyboard.wares.ColoredWare;
import app.music.intervals.IntervalInstance;
import app.music.intervals.UnisonInterval;
import app.interval.octave.PerfectOctave;
import app.rules.ErrorTracker;
import harmony.unison.PerfectUnison;
import error.ItemData;
import error.ScoreItem;

@Nested
public class PassingRule extends NonHarmonicRule {

	@SettingsField
	private String nht_passing_enabled = "true";

	public PassingRule(Model model, ColoredWare nht, String label) {
		super(model, nht, label, true);
		if (model.launcher.settings.get("nht_passing_enabled") != null)
			this.nht_passing_enabled = (String) model.launcher.settings
					.get("nht_passing_enabled");
	}

	@Override
	public ColoredWare checkItem(ScoreItem item, ItemData iLinks,
			ErrorTracker tracker) {
		tick = model.chords.get(item.getTickIdx());

		if (item.startItem != item)
			return null;

		if (item.getTickIdx() != tick.firstChord.index
				&& !model.ticks.isWeak(item.getTickIdx())
				&& ((UnisonInterval) item.getMelSameVoiceIvs().get(0)).harmonic) {
			nextItem = model.scoreItems.nextTickItem(item.endItem);
			savedState = item.startItem.nht;
			nhtResult = null;

			/* tentatively mark the item as a passing tone and re-evaluate the chord */
			item.nht = model.scoreItems.noteData.nonHarmonicWares.passing;

			tick.reset();

			// Example: a previous note at kbdRange 3 and a next item at 5 or 1 give 2 and pass; 3
			// and 4 give 1 and do not.
			if (((UnisonInterval) nextItem.getMelSameVoiceIvs().get(0)).harmonic
					&& Math.abs(item.prevSameVoiceItem.getKbNote().kbdRange
					- nextItem.getKbNote().kbdRange) == 2) {
				if (savedState == model.scoreItems.noteData.nonHarmonicWares.passing
						&& isPassingEnabled())
					reportPassingViolations(item, nextItem, iLinks,
							tracker);

				nhtResult = model.scoreItems.noteData.nonHarmonicWares.passing;
			}

			item.nht = savedState;

			tick.reset();

			// The title is assigned whether or not a passing note was found.
			title = getRoot().getNhtPassing();

			return nhtResult;
		}
		return null;
	}
	
	/**
	 * Only intervals whose two notes are each their own startItem are examined. Every offending
	 * interval is logged, not just the first.
	 */
	private void reportPassingViolations(ScoreItem item,
			ScoreItem nextItem, ItemData iLinks, ErrorTracker tracker) {
		for (IntervalInstance iv : nextItem.getHarmIvs()) {
			if (iv.getStartNote() == iv.getStartNote().startItem
					&& iv.getEndNote() == iv.getEndNote().startItem) {
				// A perfect unison is reported when neither voice is fixed, or else when
				// primaryInterval's ware is not a PerfectUnison. The octave test below has the
				// same shape, using PerfectOctave.
				if (iv.ware instanceof PerfectUnison
						&& ((!iv.getStartNote().getVoiceRef().isFixed && !iv.getEndNote()
								.getVoiceRef().isFixed) || !(iv.primaryInterval.ware instanceof PerfectUnison)))
					tracker.addError(this, getRoot().getNhtPassingUnison(),
							new ScoreItem[] { item , iv.getStartNote(), iv.getEndNote()});

				if (iv.ware instanceof PerfectOctave
						&& ((!iv.getStartNote().getVoiceRef().isFixed && !iv.getEndNote()
								.getVoiceRef().isFixed) || !(iv.primaryInterval.ware instanceof PerfectOctave)))
					tracker.addError(this, getRoot().getNhtPassingOctave(),
							new ScoreItem[] { item, iv.getStartNote(), iv.getEndNote()});
			}
		}
	}

	/**
	 * Same tests as reportPassingViolations, but returns false at the first offending interval
	 * instead of logging.
	 */
	private boolean isPassingValid(ScoreItem item, ScoreItem nextItem,
			ItemData iLinks) {
		for (IntervalInstance iv : nextItem.getHarmIvs()) {
			if (iv.getStartNote() == iv.getStartNote().startItem
					&& iv.getEndNote() == iv.getEndNote().startItem) {
				if (iv.ware instanceof PerfectUnison
						&& ((!iv.getStartNote().getVoiceRef().isFixed && !iv.getEndNote()
								.getVoiceRef().isFixed) || !(iv.primaryInterval.ware instanceof PerfectUnison)))
					return false;
				if (iv.ware instanceof PerfectOctave
						&& ((!iv.getStartNote().getVoiceRef().isFixed && !iv.getEndNote()
								.getVoiceRef().isFixed) || !(iv.primaryInterval.ware instanceof PerfectOctave)))
					return false;
			}
		}

		return true;
	}

	/**
	 * Overwrites the shared nextItem field before the silent validity test.
	 */
	public boolean isPassingAt(ScoreItem item, ItemData iLinks) {
		nextItem = model.scoreItems.nextTickItem(item.endItem);

		return isPassingValid(item, nextItem, iLinks);
	}

	public boolean isPassingEnabled() {
		return Boolean.valueOf(nht_passing_enabled);
	}

	public void setPassingEnabled(Boolean enabled) {
		this.nht_passing_enabled = String.valueOf(enabled);
	}

}
