/*
 * Detects pedal notes. The item must be a note start, not at tick 0, whose previous same-voice
 * note starts on a strong tick and whose own first same-voice melodic interval is a perfect
 * unison. checkItem probes by marking the item pedal, resetting the chord and restoring. When the
 * item was already marked pedal, sits in a voice that is not fixed and the rule is enabled, each
 * harmonic perfect unison whose primaryInterval is a minor second is logged. isPedalValid runs the
 * same test silently for isPedalAt.
 */
package jniz.f.nonharmonic;

import app.util.Nested;
import app.util.SettingsField;
import app.ware.Model;
import app.chord.Chord;
import app.keyboard.wares.ColoredWare;
import app.music.intervals.IntervalInstance;
import app.music.intervals.UnisonInterval;
import app.interval.second.MinorSecond;
import harmony.unison.PerfectUnison;
import app.rules.ErrorTracker;
import error.ItemData;
import error.ScoreItem;

@Nested
public class PedalRule extends NonHarmonicRule {

	@SettingsField
	private String nht_pedal_enabled = "true";

	public PedalRule(Model model, ColoredWare nht, String label) {
		super(model, nht, label, true);
		if (model.launcher.settings.get("nht_pedal_enabled") != null)
			this.nht_pedal_enabled = (String) model.launcher.settings
					.get("nht_pedal_enabled");
	}

	@Override
	public ColoredWare checkItem(ScoreItem item, ItemData iLinks,
			ErrorTracker tracker) {
				
		// The tick-0 exit comes before the prevSameVoiceItem lookup below.
		if (item.getTickIdx() == 0)
			return null;
		
		if (item.startItem != item)
			return null;

		// Unlike the other rules, this condition tests the strength of the previous same-voice
		// note's start tick, not the item's own tick.
		if (model.ticks.isStrong(item.prevSameVoiceItem.startItem.getTickIdx())) {
			savedState = item.startItem.nht;
			nhtResult = null;

			item.nht = model.scoreItems.noteData.nonHarmonicWares.pedal;

			tick = model.chords.get(item.getTickIdx());
			tick.reset();

			if (((UnisonInterval) item.getMelSameVoiceIvs().get(0)).ware instanceof PerfectUnison) {
				if (savedState == model.scoreItems.noteData.nonHarmonicWares.pedal
						&& !item.getVoiceRef().isFixed
						&& isPedalEnabled())
					reportPedalViolations(item, iLinks, tracker);

				nhtResult = model.scoreItems.noteData.nonHarmonicWares.pedal;
			}

			item.nht = savedState;

			tick.reset();

			title = getRoot().getNhtPedal();

			return nhtResult;
		}
		return null;
	}

	/**
	 * Logs every matching interval, not just the first. Each error names the interval's two notes
	 * but not the pedal item itself.
	 */
	private void reportPedalViolations(ScoreItem item, ItemData iLinks, ErrorTracker tracker) {
		for (IntervalInstance iv : item.getHarmIvs()) {
			if (iv.ware instanceof PerfectUnison
					&& iv.primaryInterval.ware instanceof MinorSecond)
				tracker.addError(this, getRoot().getNhtPedalUnison(),
						new ScoreItem[] { iv.getStartNote(), iv.getEndNote() });
		}
	}

	private boolean isPedalValid(ScoreItem item, ItemData iLinks) {
		for (IntervalInstance iv : item.getHarmIvs()) {
			/* verify that there exists no PerfectUnison-MinorSecond pairs */
			if (iv.ware instanceof PerfectUnison
					&& iv.primaryInterval.ware instanceof MinorSecond)
				return false;
		}

		return true;
	}

	/**
	 * Validity depends only on the item's own harmonic intervals, so unlike the other isXAt
	 * methods no nextItem lookup happens here.
	 */
	public boolean isPedalAt(ScoreItem item, ItemData iLinks) {
		return isPedalValid(item, iLinks);
	}

	public boolean isPedalEnabled() {
		return Boolean.valueOf(nht_pedal_enabled);
	}

	public void setPedalEnabled(Boolean enabled) {
		this.nht_pedal_enabled = String.valueOf(enabled);
	}

}
