/*
 * Measures the interval between two linked score items and attaches the rules that apply to it.
 * loadRules first rebinds the links to this model's score items and ticks, by index, from an
 * interval in another list. resetState or recompute then clears the old result. If checkValidity
 * passes, computeInterval gets the semitone distance from the staff notes' semitones plus accDiff
 * and splits it into octaves and a remainder. It takes the step count from the kbdRange
 * difference, sets the direction flags, and picks a grid entry and its rule slot.
 */
package app.music.intervals;

import java.util.ArrayList;

import app.rules.WareBase;
import app.ware.EntryList;
import app.ware.Model;
import app.ware.RuleItem;
import app.ware.Ware;
import error.ScoreItem;
import app.keyboard.KeyboardWare;
import game.Tick;

public class IntervalWare extends RuleItem {

  public boolean ascending;
  public boolean descending;
  public boolean muted;
  public boolean harmonic;                  // start & end notes are in adjacent second steps
  public boolean adjacentSecond;          // & on adjacent keys
  /**
   * Whole 12-semitone spans in absoluteDistance; for example, 15 semitones gives 1.
   */
  public int octaves;
  public int signedDistance;            // positive numbers are ascending, negatives descending
  public int absoluteDistance;
  public int semitoneRemainder;           // not counting octaves, should be 0-11
  public int intervalNumber;               // basic interval number within 1-octave, 0=unison, 1=2nd, ..., 7=octave
  /**
   * Staff notes of the two ends, taken from each ScoreItem's ware in computeInterval. Their
   * kbdRange gives intervalNumber and their semitones give the distance.
   */
  public KeyboardWare startStaffNote;
  public KeyboardWare endStaffNote;
  /**
   * Second index into the grid entry's slots, used after the end marker's rulesArrayIdx picks the
   * slot list.
   */
  public int ruleIndex;
  public boolean validInterval;             // set when both ends are valid notes
  /**
   * The interval one tick earlier at the same position, or this interval itself when it is in the
   * first tick. loadPrimary can rebind it.
   */
  public IntervalWare primaryInterval;
  /**
   * Interval in another list that loadRules last took its link indexes from.
   */
  protected IntervalWare sourceLink;

  public IntervalWare (Model model, Ware ware, int index, int rulesArrayIdx) {
    super(model, ware, index, new IntervalData(model));
    links.owner = this;
    ruleIndex = rulesArrayIdx;
    primaryInterval = this;
    // Only one tick back, not reduced to the first tick: with intervalsPerTick 4, index 6 points
    // at 2, and index 9 points at 5.
    if (model.intervals != null && index >= model.intervals.intervalsPerTick) {
      primaryInterval = model.intervals.getInterval(index - model.intervals.intervalsPerTick);
    }
  }

  /**
   * Copies only the flags, octaves, semitoneRemainder and validInterval. The distances,
   * intervalNumber, staff notes, links and rules keep their own values.
   */
  public void copyFrom (IntervalWare iv) {
    ascending = iv.ascending;
    descending = iv.descending;
    muted = iv.muted;
    harmonic = iv.harmonic;
    adjacentSecond = iv.adjacentSecond;
    octaves = iv.octaves;
    semitoneRemainder = iv.semitoneRemainder;
    validInterval = iv.validInterval;
  }

  /**
   * Takes the note and marker indexes from the same-index interval in ec and binds the links to
   * this model's items at those indexes. When that interval has no start marker, all four links
   * stay as they were.
   */
  public void loadRules(EntryList ec) {
    sourceLink = (IntervalWare) ec.get(index);
    if (sourceLink.getStartMarker() != null) {
      ((IntervalData) links).startNote = (ScoreItem) model.scoreItems.get(sourceLink.getStartNote().index);
      ((IntervalData) links).endNote = (ScoreItem) model.scoreItems.get(sourceLink.getEndNote().index);
      ((IntervalData) links).startMarker = (Tick) model.ticks.get(sourceLink.getStartMarker().index);
      ((IntervalData) links).endMarker = (Tick) model.ticks.get(sourceLink.getEndMarker().index);
    }
  }

  /**
   * Sets primaryInterval to this model's interval at the index of the primary interval of the
   * same-index entry in ec, so the pairing is kept across models.
   */
  public void loadPrimary (EntryList ec) {
    primaryInterval = (IntervalWare) model.intervals.get(((IntervalWare) ec.get(index)).primaryInterval.index);
  }

  /**
   * Clears the looked-up definition and rules, then computes again only when both ends are valid.
   * An invalid interval therefore keeps ware null, an empty rule list and a null label. recompute
   * does the same steps.
   */
  public void resetState () {
    ware = null;
    setRules(new ArrayList<WareBase>());    // trash previous rules
    if (checkValidity())
      computeInterval ();
  }

  // both ends must be actual notes whose voice has mxml type -1
  public boolean checkValidity () {
    // Cleared first so that any failing condition leaves the flag false.
    validInterval = false;
    if (((IntervalData) links).startNote.getNote() != null && ((IntervalData) links).startNote.getNote().isNote &&
        ((IntervalData) links).startNote.getVoiceRef().selectedPitch == -1 &&
        ((IntervalData) links).endNote.getNote() != null && ((IntervalData) links).endNote.getNote().isNote &&
        ((IntervalData) links).endNote.getVoiceRef().selectedPitch == -1)
      validInterval = true;
    return validInterval;
  }

  public void recompute () {
    ware = null;
    setRules(new ArrayList<WareBase>());    // trash previous rules
    if (checkValidity())
      computeInterval ();
  }

  /**
   * Runs only after checkValidity succeeds. Example: start semitones 0 with accDiff 0, and end
   * semitones 14 with accDiff 1. That gives signedDistance 15, octaves 1 and semitoneRemainder 3.
   * The grid is indexed as [intervalNumber 0–7][semitoneRemainder 0–11].
   */
  private void computeInterval () {

    // get the underlying staff notes
    startStaffNote = (KeyboardWare)((IntervalData) links).startNote.ware;
    endStaffNote = (KeyboardWare)((IntervalData) links).endNote.ware;

    signedDistance = endStaffNote.semitones + ((IntervalData) links).endNote.accDiff -
        startStaffNote.semitones - ((IntervalData) links).startNote.accDiff;
    absoluteDistance = Math.abs(signedDistance);
    semitoneRemainder = absoluteDistance%12;
    octaves = absoluteDistance/12;

    // Steps between staff positions, reduced within one octave. For example, a kbdRange difference
    // of 9 gives 2.
    intervalNumber = Math.abs(startStaffNote.kbdRange - endStaffNote.kbdRange)%7;
    // A nonzero multiple of 7 steps counts as an octave, not a unison, so a difference of 7 or 14
    // gives 7.
    if (intervalNumber == 0 && startStaffNote.kbdRange != endStaffNote.kbdRange)
      intervalNumber = 7;

    harmonic = false;
    adjacentSecond = false;
    // Example: one step and 1 semitone sets both flags. One step and 2 semitones sets only
    // harmonic. One step with 13 semitones has octaves 1, so it sets neither.
    if (intervalNumber == 1 && octaves == 0) {
      harmonic = true;
      if (absoluteDistance == 1)
        adjacentSecond = true;
    }

    muted = false;
    ascending = false;
    descending = false;
    // Exactly one of the three direction flags ends up true.
    if (signedDistance == 0)
      muted = true;
    else if (signedDistance > 0)
      ascending = true;
    else
      descending = true;

    // look up the interval definition
    ware = model.intervals.intervalList.getIntervalGrid()[intervalNumber][semitoneRemainder];

    // now fill in data about this interval that's in the ware slot
    setRules(((app.interval.IntervalWare) ware).slots.get(((IntervalData) links).endMarker.rulesArrayIdx).get(ruleIndex));
  }

  /**
   * Null whenever the last reset or recompute found the interval invalid.
   */
  public String getLabel () {
    return ware == null? null : ((app.interval.IntervalWare) ware).label;
  }

  public ScoreItem getStartNote () {
    return ((IntervalData) links).startNote;
  }

  public ScoreItem getEndNote () {
    return ((IntervalData) links).endNote;
  }

  public Tick getStartMarker () {
    return ((IntervalData) links).startMarker;
  }

  public Tick getEndMarker () {
    return ((IntervalData) links).endMarker;
  }
}
