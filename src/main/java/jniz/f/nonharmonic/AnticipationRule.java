/*
 * Decides whether a note start on an inner tick of its chord span (not the chord's first tick, not
 * a weak tick) anticipates the next chord. It briefly sets the item's nht to the anticipation ware
 * and resets the chord. It then checks that the next item lies in another chord with a different
 * ware, has a muted first same-voice interval and starts on a strong tick. Finally it restores the
 * saved mark, resets the chord again and returns the anticipation ware or null.
 */
package jniz.f.nonharmonic;

import app.util.Nested;
import app.util.SettingsField;
import app.ware.Model;
import app.chord.Chord;
import app.keyboard.wares.ColoredWare;
import app.music.intervals.UnisonInterval;
import app.rules.ErrorTracker;
import error.ItemData;
import error.ScoreItem;

@Nested
public class AnticipationRule extends NonHarmonicRule {

	@SettingsField
	private String nht_anticipation_enabled = "true";

	public AnticipationRule(Model model, ColoredWare nht, String label) {
		super(model, nht, label, true);
		// A stored setting overrides the "true" default. It is kept as a string and read through
		// Boolean.valueOf, so any value other than "true" (ignoring case) reads as disabled.
		if (model.launcher.settings.get("nht_anticipation_enabled") != null)
			this.nht_anticipation_enabled = (String) model.launcher.settings
					.get("nht_anticipation_enabled");
	}

	@Override
	public ColoredWare checkItem(ScoreItem item, ItemData iLinks,
			ErrorTracker tracker) {
		tick = model.chords.get(item.getTickIdx());

		if (item.startItem != item)
			return null;

		if (item.getTickIdx() != tick.firstChord.index
				&& !model.ticks.isWeak(item.getTickIdx())) {
			// The next item is looked up from item.endItem rather than item. If it still falls in
			// the same chord span, nothing is anticipated.
			nextItem = model.scoreItems.nextTickItem(item.endItem);
			nextTick = model.chords.get(nextItem.getTickIdx());

			if (nextTick.firstChord == tick.firstChord)
				return null;

			savedState = item.startItem.nht;
			nhtResult = null;

			/* tentatively mark the item as an anticipation and re-evaluate the chord */
			item.nht = model.scoreItems.noteData.nonHarmonicWares.anticipation;

			tick.reset();

			if (tick.ware != nextTick.ware
					&& ((UnisonInterval) nextItem.getMelSameVoiceIvs().get(0)).muted) {
				if (model.ticks.isStrong(nextItem.getTickIdx())) {
					nhtResult = model.scoreItems.noteData.nonHarmonicWares.anticipation;
					title = getRoot().getNhtAnticipation();
				}
			}

			// Restoring the mark and resetting again leaves the chord as it was before the probe,
			// so the rules that run afterwards see the original state.
			item.nht = savedState;

			tick.reset();

			return nhtResult;
		}
		return null;
	}

	public boolean isAnticipationEnabled() {
		return Boolean.valueOf(nht_anticipation_enabled);
	}

	public void setAnticipationEnabled(Boolean enabled) {
		this.nht_anticipation_enabled = String.valueOf(enabled);
	}

}
