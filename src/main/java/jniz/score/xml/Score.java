/*
 * Converts a whole Model to and from a JAXB tree of flat records that refer to each other by
 * collection index. copyFrom reads every model collection into lists. applyTo clears and rebuilds
 * the model's collections from those lists in a fixed order, because later steps resolve indices
 * against collections written earlier. finishApply then recomputes derived state, re-runs the
 * rules and lays the saved error settings onto the freshly solved rules by position.
 */
package jniz.score.xml;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import app.ware.Item;
import app.ware.Model;
import app.chord.Chord;
import app.chord.ChordCollection;
import app.music.intervals.IntervalCollection;
import error.ItemCollection;
import error.ScoreItem;
import app.keyboard.wares.ColoredWare;
import frame.BeatPosition;
import frame.BeatPositionList;
import frame.BeatPositionState;
import header.TimeSignature;
import header.TimeSignatureCollection;
import app.accidental.Accidental;
import game.Tick;
import game.TickCollection;
import item.Tonality;
import item.TonalityCollection;
import music.track.Track2;
import app.rules.WareNode;
import jniz.config.Loggable;

@XmlRootElement(name = "mo", namespace = "mo")
@XmlType(name = "mo", namespace = "mo")
public class Score implements Loggable {
	@XmlElementWrapper(name = "ts")
	@XmlElement(name = "ts")
	private ArrayList<TimeSignatureData> timeSignatures;

	@XmlElementWrapper(name = "v")
	@XmlElement(name = "v")
	private ArrayList<VoiceData> voices;

	@XmlElementWrapper(name = "c")
	@XmlElement(name = "c")
	private ArrayList<Selection> chords;

	@XmlElementWrapper(name = "t")
	@XmlElement(name = "t")
	private ArrayList<TonalityData> tonalities;

	@XmlElementWrapper(name = "ti")
	@XmlElement(name = "ti")
	private ArrayList<BeatData> beats;

	@XmlElementWrapper(name = "i")
	@XmlElement(name = "i")
	private ArrayList<ItemData> items;

	@XmlElementWrapper(name = "m")
	@XmlElement(name = "m")
	private ArrayList<Tempo> measures;

	@XmlElementWrapper(name = "er")
	@XmlElement(name = "er")
	public ArrayList<RuleErrorData> errors;

	@XmlTransient
	public boolean rebuilt;

	public Score() {
	}

	public Score(Model model) {
		copyFrom(model);
	}

	public void copyFrom(Model model) {
		readTimeSignatures(model.timeSignatures);
		readVoices(model.voices);
		readTonalities(model.tonalities);
		readBeats(model.ticks);

		readItems(model.scoreItems);
		captureErrors(model.launcher.devices.rules.tracker.getErrorsRules());

		readMeasures(model.beatPositions);
		readChords(model.chords);
	}

	/**
	 * Time signatures and voices come first. The items, tonalities, measures and chords are
	 * emptied and the ticks rebuilt before the other writes, because writeMeasures and writeItems
	 * look up ticks and tonalities by index. Only the first saved tonality is recreated here,
	 * starting at index 0, and writeTonalities then sets its ware and start.
	 */
	public void applyTo(Model model, boolean rebuild) {
		writeTimeSignatures(model.timeSignatures);
		writeVoices(model.voices);

		// A fresh interval collection replaces the old one; connectAll in finishApply links it
		// again.
		model.intervals = new IntervalCollection(model);
		model.scoreItems.clear();
		model.tonalities.clear();
		// With no saved tonalities the collection stays empty.
		if (tonalities.size() > 0)
			model.tonalities.add(new Tonality(model,
					model.tonalities.units.getWare(tonalities.get(0).tonality), 0));
		model.beatPositions.clear();
		model.chords.clear();
		writeBeats(model.ticks);
		writeTonalities(model.tonalities);
		writeMeasures(model.beatPositions);
		writeItems(model.scoreItems);
		writeChords(model.chords);

		model.launcher.window.settings.zoomOffset = 0;

		finishApply(model, rebuild);
	}

	/**
	 * Recomputes everything derived from the loaded data in dependency order: rule indices and key
	 * counts, then chords, rules, intervals and ticks, then the header, an optional rebuild, the
	 * zoom clamp, a full solve, and finally the saved error settings.
	 */
	private void finishApply(Model model, boolean rebuild) {
		model.loadLanguage();
		model.ticks.assignRulesIdx();
		model.voices.countKeys();
		// the loaded chords are worked out again from their items before the rules and views use them
		model.launcher.project.chordController.resetRange(0, model.ticks.size() - 1);
		model.launcher.devices.rules.refresh();
		model.intervals.connectAll();
		model.ticks.refreshAll();
		model.summaries.updateHeader();
		if (rebuild)
			model.launcher.rebuild();
		// Clamps zoomOffset to the last tick. With 10 ticks an offset of 12 becomes 9, and with no
		// ticks it becomes 0.
		if (model.launcher.window.settings.zoomOffset >= model.ticks.size()) {
			model.launcher.window.settings.zoomOffset = 0;
			if (model.ticks.size() > 0)
				model.launcher.window.settings.zoomOffset = model.ticks.size() - 1;
		}
		// The tracker's list is emptied so that solveAll fills it again before restoreErrors lays
		// the saved descriptions and flags over it by position.
		model.launcher.devices.rules.tracker.getErrorsRules().clear();
		// the notes drop the errors found while the views were rebuilt, so every error is found again
		for (Item item : model.scoreItems)
			((ScoreItem) item).getErrorsRules().clear();
		model.launcher.devices.rules.solveAll();
		restoreErrors(model, model.launcher.devices.rules.tracker.getErrorsRules());
		model.tonalities.last();
	}

	/**
	 * Runs the same refresh sequence as finishApply after an in-memory edit, but does not reload
	 * the language, recompute chords, or clear and restore error settings.
	 */
	public void refreshAfterEdit(Model model, boolean rebuild) {
		model.voices.countKeys();
		model.ticks.assignRulesIdx();
		model.launcher.devices.rules.refresh();
		model.intervals.connectAll();
		model.ticks.refreshAll();
		model.summaries.updateHeader();
		if (rebuild)
			model.launcher.rebuild();
		if (model.launcher.window.settings.zoomOffset >= model.ticks.size()) {
			model.launcher.window.settings.zoomOffset = 0;
			if (model.ticks.size() > 0)
				model.launcher.window.settings.zoomOffset = model.ticks.size() - 1;
		}
		model.launcher.devices.rules.solveAll();
		model.tonalities.last();
	}

	// time signatures
	protected void readTimeSignatures(TimeSignatureCollection signatureCollection) {
		timeSignatures = new ArrayList<TimeSignatureData>();
		for (Item item : signatureCollection) {
			// Stores only the index of the signature's ware; writeTimeSignatures resolves it again
			// through getUnit.
			timeSignatures.add(new TimeSignatureData(((TimeSignature) item).ware.index));
		}
	}

	protected void writeTimeSignatures(TimeSignatureCollection signatureCollection) {
		// Each new signature's index is the collection size before adding, so signatures are
		// renumbered 0, 1, 2 in saved order.
		signatureCollection.clear();
		for (TimeSignatureData item : timeSignatures)
			signatureCollection.add(
					new TimeSignature(signatureCollection.model, signatureCollection.getUnit(item.timeSignature),
							signatureCollection.size()));
	}

	// voices
	protected void readVoices(music.track.Score voiceCollection) {
		voices = new ArrayList<VoiceData>();
		for (Item item : voiceCollection) {
			// The arguments map the track's ware index, selectedKey, selectedPitch, offset and
			// isFixed onto VoiceData's keyIdx, voiceIdx, staffIdx, volume and solo; writeVoices
			// maps them back the same way.
			voices.add(new VoiceData(((Track2) item).ware.index, ((Track2) item).selectedKey,
					((Track2) item).selectedPitch, ((Track2) item).offset, ((Track2) item).isFixed,
					((Track2) item).getEvents()));
		}
	}

	protected void writeVoices(music.track.Score voiceCollection) {
		voiceCollection.clear();
		for (int i = 0; i < voices.size(); i++) {
			voiceCollection.add(new Track2(voiceCollection.model, voiceCollection.getWare(voices.get(i).keyIdx),
					voiceCollection.size(), voiceCollection));
			((Track2) voiceCollection.get(voiceCollection.size() - 1)).selectedKey = voices.get(i).voiceIdx;
			((Track2) voiceCollection.get(voiceCollection.size() - 1)).selectedPitch = voices.get(i).staffIdx;
			((Track2) voiceCollection.get(voiceCollection.size() - 1)).offset = voices.get(i).volume;
			((Track2) voiceCollection.get(voiceCollection.size() - 1)).isFixed = voices.get(i).solo;
		}
		voiceCollection.countKeys();
	}

	// tonalities
	protected void readTonalities(TonalityCollection itemCollection) {
		tonalities = new ArrayList<TonalityData>();
		for (Item item : itemCollection) {
			tonalities
					.add(new TonalityData(((Tonality) item).ware.index, ((Tonality) item).getTonStart().index));
		}
	}

	protected void writeTonalities(TonalityCollection itemCollection) {
		// Updates only the tonalities already in the collection, taking each one's saved record by
		// its index. startTick is resolved within the tonality collection itself.
		for (Item item : itemCollection) {
			final TonalityData tonality = tonalities.get(item.index);
			((Tonality) item).setTonStart((Tonality) itemCollection.get(tonality.startTick));
			((Tonality) item).ware = itemCollection.units.getWare(tonality.tonality);
		}
	}

	// beats
	protected void readBeats(TickCollection tickCollection) {
		beats = new ArrayList<BeatData>();
		for (Item item : tickCollection) {
			beats.add(new BeatData((Tick) item));
		}
	}

	protected void writeBeats(TickCollection tickCollection) {
		// Ticks are recreated in saved order, and each gets back only its duration, looked up from
		// width, and its signature text.
		tickCollection.clear();
		for (BeatData beat : beats) {
			tickCollection.add(new Tick(tickCollection.model, tickCollection.size(),
					tickCollection.model.cards.getDuration(beat.width), false));
			tickCollection.getTick(tickCollection.size() - 1).signature = beat.text;
		}
		tickCollection.assignRulesIdx();
	}

	// items
	protected void readItems(ItemCollection itemCollection) {
		items = new ArrayList<ItemData>();
		for (Item item : itemCollection) {
			items.add(new ItemData((ScoreItem) item));
		}
	}

	protected void writeItems(ItemCollection itemCollection) {
		// Like the other write methods, this changes only items already in the collection and
		// takes each one's record by index. Start, end and same-voice neighbours are resolved by
		// index within the same collection.
		for (Item item : itemCollection) {
			final ItemData itemData = items.get(item.index);
			((ScoreItem) item).startItem = itemCollection.getItem(itemData.startIdx);
			((ScoreItem) item).endItem = itemCollection.getItem(itemData.endIdx);
			// An item that is its own start item takes its ware from the key table row of the
			// tonality at its tick, or nullKey when the saved key is -1. Any other item copies its
			// start item's ware.
			if ((ScoreItem) item == ((ScoreItem) item).startItem) {
				if (itemData.key != -1)
					((ScoreItem) item).ware = itemCollection.noteData.keys[itemCollection.model.tonalities
							.getTonality(((ScoreItem) item).getTickIdx()).ware.index][itemData.key];
				else
					((ScoreItem) item).ware = itemCollection.noteData.nullKey;
			} else {
				((ScoreItem) item).ware = ((ScoreItem) item).startItem.ware;
			}
			((ScoreItem) item).step = itemData.duration;
			((ScoreItem) item).prevSameVoiceItem = itemCollection.getItem(itemData.pitch);
			((ScoreItem) item).nextSameVoiceItem = itemCollection.getItem(itemData.number);
			// A saved -1 leaves nht, and the accidental below, unchanged.
			if (itemData.highIdx != -1)
				((ScoreItem) item).nht = (ColoredWare) itemCollection.noteData.nonHarmonicWares.wares
						.get(itemData.highIdx);
			((ScoreItem) item).confirm = itemData.hasChord;
			((ScoreItem) item).nextTie = itemData.noTie;
			((ScoreItem) item).prevTie = itemData.partTie;
			if (itemData.width != -1)
				((ScoreItem) item).setAccidental(
						(Accidental) itemCollection.model.summaries.accidentals.wares.get(itemData.width));
			((ScoreItem) item).accDiff = itemData.accidental;
			((error.ItemData) ((ScoreItem) item).links).kbNote = itemCollection.model.cards.getDuration(itemData.dots);
		}
	}

	// chords of items
	protected void readChords(ChordCollection chordCollection) {
		chords = new ArrayList<Selection>();
		for (Item item : chordCollection) {
			chords.add(new Selection((Chord) item));
		}
	}

	protected void writeChords(ChordCollection chordCollection) {
		// Each existing chord gets its first and last chord by saved index, and its item list is
		// replaced with score items looked up by saved index.
		for (Item item : chordCollection) {
			final Selection selection = chords.get(item.index);
			((Chord) item).firstChord = chordCollection.getChord(selection.start);
			((Chord) item).lastChord = chordCollection.getChord(selection.end);
			((Chord) item).getItems().clear();
			for (Integer index : selection.indices)
				((Chord) item).getItems().add(chordCollection.model.scoreItems.getItem(index));
		}
	}

	// errors vector
	protected void captureErrors(ArrayList<WareNode> errorsRules) {
		errors = new ArrayList<RuleErrorData>();
		for (WareNode node : errorsRules) {
			errors.add(new RuleErrorData(node));
		}
	}

	protected void restoreErrors(Model model, ArrayList<WareNode> errorsRules) {
		// Nothing is restored when no error list was captured or loaded.
		if (errors == null)
			return;

		for (RuleErrorData ruleErrorData : errors) {
			try {
				// errors.indexOf returns this entry's own position, since RuleErrorData keeps
				// Object equality, so saved entry i overwrites the i-th current rule. A saved list
				// longer than the solved one throws here.
				WareNode existingRule = errorsRules.get(errors.indexOf(ruleErrorData));
				existingRule.description = ruleErrorData.ruleName;
				existingRule.selected = ruleErrorData.critical;
			} catch (IndexOutOfBoundsException ex) {
				// The out-of-range case is logged only for a modified model; otherwise the extra
				// entries are skipped silently.
				if (model.modified)
					log(this, ex,
							". Minor error, please to save your song again to avoid this error in opening this file.");
			}
		}
	}

	// time and measure
	protected void readMeasures(BeatPositionList beatPositionList) {
		measures = new ArrayList<Tempo>();
		for (Item item : beatPositionList) {
			measures.add(new Tempo((BeatPosition) item));
		}
	}

	protected void writeMeasures(BeatPositionList beatPositionList) {
		for (Item item : beatPositionList) {
			// The tick index resolves through model.ticks, so beats must already be written.
			final Tempo measure = measures.get(item.index);
			((BeatPositionState) ((BeatPosition) item).links).tick = beatPositionList.model.ticks
					.getTick(measure.tonality);
			((BeatPosition) item).measure = measure.minWidth;
			((BeatPosition) item).beat = measure.spacing;
		}
	}
}
