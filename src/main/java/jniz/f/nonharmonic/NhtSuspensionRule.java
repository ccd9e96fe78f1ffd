package jniz.f.nonharmonic;

import app.util.SettingsField;
import app.ware.Model;
import app.chord.Chord;
import game.Tick;
import app.music.intervals.IntervalInstance;
import app.music.intervals.UnisonInterval;
import app.interval.octave.PerfectOctave;
import app.interval.second.MinorSecond;
import error.ItemData;
import error.ScoreItem;
import app.keyboard.wares.ColoredWare;
import app.rules.ErrorTracker;

/**
 * Non-harmonic Notes : suspension resolution rules
 */
public class NhtSuspensionRule extends NonHarmonicRule {
	/**
	 * Kept as a string: only the text "true", in any case, turns suspensions on, since
	 * isSuspensionEnabled parses it with Boolean.valueOf.
	 */
	@SettingsField
	private String nht_suspension_enabled = "true";

	public NhtSuspensionRule(Model model, ColoredWare nht, String label) {
		super(model, nht, label, true);
		// A config entry, when present, overrides the "true" default. It is cast to String, so a
		// non-string entry throws ClassCastException here.
		if (this.model.launcher.config.get("nht_suspension_enabled") != null) {
			nht_suspension_enabled = (String) this.model.launcher.config
					.get("nht_suspension_enabled");
		}
	}

	@Override
	public ColoredWare checkItem(ScoreItem item, ItemData iLinks,
			ErrorTracker rob) {

		// Only the first item of a tied group is judged, and only on an active tick when it is
		// tied from the previous note.
		if (item.startItem == item && model.ticks.isStrong(item.getTickIdx())
				&& item.prevTie) {

			// prevent error in chord between first & last ticks
			if (item.getTickIdx() == 0
					|| item.endItem.getTickIdx() == model.ticks.size() - 1) {
				// Items starting at tick 0 or ending on the last tick are never marked as
				// suspensions.
				return null;
			}

			// instancie la logique exploratoire du suspension rule
			this.headItem = model.scoreItems.prevTickItem(item.startItem).startItem;
			// Overwrites the shared nextItem field, which canSuspend also writes.
			this.nextItem = model.scoreItems.nextTickItem(item.endItem);

			// store initial value
			this.savedState = item.nht;
			// Cleared so a result from an earlier item cannot be returned for this one.
			this.nhtResult = null;
			// item.nht is marked as suspension only while the checks run and is restored before
			// returning. Any new exit between here and the restore would leave the marking in
			// place.
			item.nht = model.scoreItems.noteData.nonHarmonicWares.suspension;

			this.tick = (Chord) model.chords.get(item.getTickIdx());
			// The chord is reset before and after the checks, so state computed while item.nht is
			// swapped is not kept.
			this.tick.reset();
			// Needs the head tied forward, on the same key as this item, with the next item no
			// later than the last chord's end tick.
			if ((headItem).nextTie
					&& item.getKbNote().index == headItem.getKbNote().index
					&& nextItem.getTickIdx() <= tick.lastChord.index) {

				// Only the first unison entry is read, and it is cast to UnisonInterval; an empty
				// list throws.
				if (((UnisonInterval) nextItem.getMelSameVoiceIvs().get(0)).harmonic) {
					// Errors are reported only when the item was already a suspension before the
					// swap; otherwise the result is computed silently.
					if (savedState == model.scoreItems.noteData.nonHarmonicWares.suspension) {

						// détermine si le Clavier de la supension l'autorise
						if ((item.getVoiceRef().isFixed) == false
								&& isSuspensionEnabled()) {

							// s'il y a une mélodie parallèle
							reportSuspensions(item.getTick(), nextItem, item,
									rob);
							// doublons, autres voix en octave parallèles
							reportLinkedSuspensions(item, nextItem, rob);

						}
					}

					// à produit une suspension résolue normalement !
					nhtResult = model.scoreItems.noteData.nonHarmonicWares.suspension;
				}
			}

			// restores initial value
			item.nht = savedState;
			this.tick.reset();
			// Set on every path past the guard, even when the result is null.
			this.title = getRoot().getNhtSuspension();
			// Suspension when the resolution is stepwise, otherwise null.
			return nhtResult;
		}

		return null;
	}

	/**
	 * Check suspension error against meeting & dissonances
	 * 
	 * @param tick
	 * @param delayedItem
	 * @param suspItem
	 * @param rob
	 */
	public void reportSuspensions(Tick tick, ScoreItem delayedItem,
			ScoreItem suspItem, ErrorTracker rob) {

		// verif si note tenue couvre une autre (meeting du pair)
		for (ScoreItem it : tick.getNotes()) {

			// check if is sustain & same value
			if (it != suspItem && it.startItem.getNote().isNote
					&& it.getKbNote().degree == delayedItem.getKbNote().degree
					&& it.getKbNote().octave >= delayedItem.getKbNote().octave) {
				// One error for each other sustained note on the resolution's step, at the same or
				// a higher octave.
				rob.addError(this, getRoot().getNhtSuspensionDelayed(),
						new ScoreItem[] { suspItem, it.startItem });
			}
		}

		// verif que la suspension n'a pas créer de dissonance
		for (IntervalInstance iv : suspItem.getHarmIvs()) {

			// s'il y a une seconde mineure aprés résolution de
			// l'interval de suspension
			if (iv.ware instanceof MinorSecond
			// s'il y a résolution en unisson parallèle
					&& ((UnisonInterval) delayedItem.getMelSameVoiceIvs().get(0)).descending) {

				// The descending test ignores iv, so either every minor second of suspItem is
				// flagged or none is.
				rob.addError(this, getRoot().getNhtSuspensionMeeting(),
						new ScoreItem[] { iv.getStartNote(), iv.getEndNote() });
			}
		}
	}

	/**
	 * Same tests as reportSuspensions, but it stops at the first failure and reports nothing; the
	 * two must change together.
	 */
	public boolean isSuspensionAllowed(Tick tick, ScoreItem delayedItem,
			ScoreItem suspItem) {

		// verif si note tenue couvre une autre (meeting du pair)
		for (ScoreItem it : tick.getNotes()) {

			// check if is sustain & same value
			if (it != suspItem && it.startItem.getNote().isNote
					&& it.getKbNote().degree == delayedItem.getKbNote().degree
					&& it.getKbNote().octave >= delayedItem.getKbNote().octave) {
				return false;
			}
		}

		// verif que la suspension n'a pas créer de dissonance
		for (IntervalInstance iv : suspItem.getHarmIvs()) {

			// s'il y a une seconde mineure aprés résolution de
			// l'interval de suspension
			if (iv.ware instanceof MinorSecond
			// s'il y a résolution en unisson parallèle
					&& ((UnisonInterval) delayedItem.getMelSameVoiceIvs().get(0)).descending) {
				return false;
			}
		}
		return true;
	}

	/**
	 * vérif si les doublons d'une suspension donne encore une octave parallèle
	 * en résolution
	 * 
	 * @param suspItem
	 * @param nextItem
	 * @param rob
	 * @return
	 */
	private boolean reportLinkedSuspensions(ScoreItem suspItem, ScoreItem nextItem,
			ErrorTracker rob) {
		// il jamais y avoir duo 8va joined
		for (IntervalInstance iv : nextItem.getHarmIvs()) {
			// A perfect octave whose two notes both move up, or both move down, counts as a
			// doubling.
			if (iv.ware instanceof PerfectOctave
					// same steps
					&& ((((UnisonInterval) iv.getStartNote().getMelSameVoiceIvs().get(0)).ascending
							&& ((UnisonInterval) iv.getEndNote().getMelSameVoiceIvs().get(0)).ascending)

					|| (((UnisonInterval) iv.getStartNote().getMelSameVoiceIvs().get(0)).descending
							&& ((UnisonInterval) iv.getEndNote().getMelSameVoiceIvs().get(0)).descending))) {
				rob.addError(
						this,
						getRoot().getNhtSuspensionDoubling(),
						new ScoreItem[] { suspItem, iv.getStartNote().startItem,
								iv.getEndNote().startItem });

				// Stops at the first doubling, so at most one error per call.
				return false;
			}
		}
		return true;
	}

	/**
	 * réplicat de reportLinkedSuspensions
	 * 
	 * @param suspItem
	 * @param nextItem
	 * @return
	 */
	private boolean isLinkedSuspensionSafe(ScoreItem suspItem, ScoreItem nextItem) {
		// il jamais y avoir duo 8va joined
		for (IntervalInstance iv : nextItem.getHarmIvs()) {

			// Must stay identical to the test in reportLinkedSuspensions.
			if (iv.ware instanceof PerfectOctave
					// same steps
					&& ((((UnisonInterval) iv.getStartNote().getMelSameVoiceIvs().get(0)).ascending
							&& ((UnisonInterval) iv.getEndNote().getMelSameVoiceIvs().get(0)).ascending)

					|| (((UnisonInterval) iv.getStartNote().getMelSameVoiceIvs().get(0)).descending
							&& ((UnisonInterval) iv.getEndNote().getMelSameVoiceIvs().get(0)).descending))) {
				return false;
			}
		}

		return true;
	}

	// est ce que l'on peut réaliser une suspension ici
	public boolean canSuspend(ScoreItem item, ItemData iLinks) {

		// Overwrites the shared nextItem field used by checkItem.
		nextItem = model.scoreItems.nextTickItem(item.endItem);
		if (isSuspensionAllowed(item.getTick(), nextItem, item) == false) {
			return false;
		}

		if (isLinkedSuspensionSafe(item, nextItem) == false) {
			return false;
		}

		return true;
	}

	public boolean isSuspensionEnabled() {
		// False for null or for any text other than "true".
		return Boolean.valueOf(this.nht_suspension_enabled);
	}

	public void setSuspensionEnabled(Boolean enabled) {
		nht_suspension_enabled = String.valueOf(enabled);
	}
}
