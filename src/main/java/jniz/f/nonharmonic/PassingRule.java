package jniz.f.nonharmonic;

import app.util.Nested;
import app.util.SettingsField;
import app.ware.Model;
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
		if (context.config.settings.get("nht_passing_enabled") != null)
			this.nht_passing_enabled = (String) context.config.settings
					.get("nht_passing_enabled");
	}

	@Override
	public ColoredWare checkItem(ScoreItem item, ItemData iLinks,
			ErrorTracker tracker) {
		tick = context.chords.get(item.getTickIdx());

		if (item.startItem != item)
			return null;

		// Excludes the chord's first tone and weak ticks, and requires the note to be entered by
		// step.
		if (item.getTickIdx() != tick.firstChord.tone
				&& !context.ticks.isWeak(item.getTickIdx())
				&& ((UnisonInterval) item.getMelSameVoiceIvs().get(0)).isStep) {
			nextItem = context.helper.next(item.endItem);
			savedState = item.startItem.nht;
			nhtResult = null;

			/* tentatively mark the item as a passing tone and re-evaluate the chord */
			item.nht = context.helper.wares.nht.passing;

			tick.reset();

			// Leaves by step in the same direction: the previous and next notes are two diatonic
			// steps apart, e.g. positions 2, 3, 4.
			if (((UnisonInterval) nextItem.getMelSameVoiceIvs().get(0)).isStep
					&& Math.abs(item.prevSameVoiceItem.getKbNote().diatonicPos
					- nextItem.getKbNote().diatonicPos) == 2) {
				// Violations are reported only for items already marked passing.
				if (savedState == context.helper.wares.nht.passing
						&& isPassingEnabled())
					reportPassingViolations(item, nextItem, iLinks,
							tracker);

				nhtResult = context.helper.wares.nht.passing;
			}

			item.nht = savedState;

			tick.reset();

			label = getRoot().getNhtPassing();

			return nhtResult;
		}
		return null;
	}
	
	/**
	 * Looks only at intervals whose two ends both start at the next note. A unison or octave is
	 * flagged when neither voice has accDiff, or when the primary interval is of a different kind.
	 */
	private void reportPassingViolations(ScoreItem item,
			ScoreItem nextItem, ItemData iLinks, ErrorTracker tracker) {
		for (IntervalInstance iv : nextItem.getHarmIvs()) {
			if (iv.getStart() == iv.getStart().startItem
					&& iv.getEnd() == iv.getEnd().startItem) {
				if (iv.ware instanceof PerfectUnison
						&& ((!iv.getStart().getVoiceRef().accDiff && !iv.getEnd()
								.getVoiceRef().accDiff) || !(iv.primary.ware instanceof PerfectUnison)))
					tracker.addError(this, getRoot().getNhtPassingUnison(),
							new ScoreItem[] { item , iv.getStart(), iv.getEnd()});

				if (iv.ware instanceof PerfectOctave
						&& ((!iv.getStart().getVoiceRef().accDiff && !iv.getEnd()
								.getVoiceRef().accDiff) || !(iv.primary.ware instanceof PerfectOctave)))
					tracker.addError(this, getRoot().getNhtPassingOctave(),
							new ScoreItem[] { item, iv.getStart(), iv.getEnd()});
			}
		}
	}

	/**
	 * Tracker-free twin of reportPassingViolations. Keep the conditions identical.
	 */
	private boolean isPassingValid(ScoreItem item, ScoreItem nextItem,
			ItemData iLinks) {
		for (IntervalInstance iv : nextItem.getHarmIvs()) {
			if (iv.getStart() == iv.getStart().startItem
					&& iv.getEnd() == iv.getEnd().startItem) {
				if (iv.ware instanceof PerfectUnison
						&& ((!iv.getStart().getVoiceRef().accDiff && !iv.getEnd()
								.getVoiceRef().accDiff) || !(iv.primary.ware instanceof PerfectUnison)))
					return false;
				if (iv.ware instanceof PerfectOctave
						&& ((!iv.getStart().getVoiceRef().accDiff && !iv.getEnd()
								.getVoiceRef().accDiff) || !(iv.primary.ware instanceof PerfectOctave)))
					return false;
			}
		}

		return true;
	}

	/**
	 * Overwrites the shared nextItem field.
	 */
	public boolean isPassingAt(ScoreItem item, ItemData iLinks) {
		nextItem = context.helper.next(item.endItem);

		return isPassingValid(item, nextItem, iLinks);
	}

	public boolean isPassingEnabled() {
		return Boolean.valueOf(nht_passing_enabled);
	}

	public void setPassingEnabled(Boolean enabled) {
		this.nht_passing_enabled = String.valueOf(enabled);
	}

}
