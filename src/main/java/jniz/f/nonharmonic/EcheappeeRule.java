/*
 * Tests for an echappee using the same tick, chord-change and strong-next-tick gates as the
 * cambiata check. It differs in two ways: it looks at the item's own incoming same-voice interval
 * rather than the next item's, and it adds a second distance test between the item and the next
 * item. The item is marked echappee only while the chord is reset, then the saved mark is restored
 * and the chord reset again.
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
public class EcheappeeRule extends NonHarmonicRule {

	@SettingsField
	private String nht_echappee_enabled = "true";

	public EcheappeeRule(Model model, ColoredWare nht, String label) {
		super(model, nht, label, true);
		if (model.launcher.settings.get("nht_echappee_enabled") != null)
			this.nht_echappee_enabled = (String) model.launcher.settings
					.get("nht_echappee_enabled");
	}

	@Override
	public ColoredWare checkItem(ScoreItem item, ItemData iLinks,
			ErrorTracker tracker) {
		tick = model.chords.get(item.getTickIdx());

		if (item.startItem != item)
			return null;

		if (item.getTickIdx() != tick.firstChord.index
				&& !model.ticks.isWeak(item.getTickIdx())
				&& !model.ticks.isStrong(item.getTickIdx())) {
			nextItem = model.scoreItems.nextTickItem(item.endItem);
			nextTick = model.chords.get(nextItem.getTickIdx());

			// A next item under the same chord ends the check before item.nht is changed.
			if (nextTick.firstChord == tick.firstChord)
				return null;

			savedState = item.startItem.nht;
			nhtResult = null;

			/* tentatively mark the item as an echappee and re-evaluate the chord */
			item.nht = model.scoreItems.noteData.nonHarmonicWares.echappee;

			tick.reset();

			if (tick.ware != nextTick.ware
					&& ((UnisonInterval) item.getMelSameVoiceIvs().get(0)).harmonic
					&& Math.abs(item.prevSameVoiceItem.getKbNote().kbdRange
							- nextItem.getKbNote().kbdRange) == 1
					&& Math.abs(item.getKbNote().kbdRange - nextItem.getKbNote().kbdRange) == 2) {
				if (model.ticks.isStrong(nextItem.getTickIdx()))
					nhtResult = model.scoreItems.noteData.nonHarmonicWares.echappee;
			}

			item.nht = savedState;

			tick.reset();

			// The title is assigned whether or not an echappee was found.
			title = getRoot().getNhtEchappee();

			return nhtResult;
		}
		return null;
	}

	public boolean isEcheappeeEnabled() {
		return Boolean.valueOf(nht_echappee_enabled);
	}

	public void setEcheappeeEnabled(Boolean enabled) {
		this.nht_echappee_enabled = String.valueOf(enabled);
	}

}
