/*
 * Tests whether a note start on a tick that is neither weak, strong nor first in its chord is a
 * cambiata. The next item must fall in another chord with a different ware, be reached by a
 * harmonic same-voice interval and lie one kbdRange step from the note before the item. It must
 * also start on a strong tick. The item is briefly marked cambiata while the chord is reset, then
 * its mark is restored and the chord reset again.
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
public class CambiataRule extends NonHarmonicRule {

	@SettingsField
	private String nht_cambiata_enabled = "true";

	public CambiataRule(Model model, ColoredWare nht, String label) {
		super(model, nht, label, true);
		if (model.launcher.settings.get("nht_cambiata_enabled") != null)
			this.nht_cambiata_enabled = (String) model.launcher.settings
					.get("nht_cambiata_enabled");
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

			// If the next item is still under the same chord, there is no chord change to test
			// against and the item is left untouched.
			if (nextTick.firstChord == tick.firstChord)
				return null;

			savedState = item.startItem.nht;
			nhtResult = null;

			/* tentatively mark the item as a cambiata and re-evaluate the chord */
			item.nht = model.scoreItems.noteData.nonHarmonicWares.cambiata;

			tick.reset();

			if (tick.ware != nextTick.ware
					&& ((UnisonInterval) nextItem.getMelSameVoiceIvs().get(0)).harmonic
					&& Math.abs(item.prevSameVoiceItem.getKbNote().kbdRange
							- nextItem.getKbNote().kbdRange) == 1) {
				if (model.ticks.isStrong(nextItem.getTickIdx()))
					nhtResult = model.scoreItems.noteData.nonHarmonicWares.cambiata;
			}

			item.nht = savedState;

			tick.reset();

			// The title is assigned whether or not a cambiata was found.
			title = getRoot().getNhtCambiata();

			return nhtResult;
		}
		return null;
	}

	public boolean isCambiataEnabled() {
		return Boolean.valueOf(nht_cambiata_enabled);
	}

	public void setCambiataEnabled(Boolean enabled) {
		this.nht_cambiata_enabled = String.valueOf(enabled);
	}

}
