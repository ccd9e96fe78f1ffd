/*
 * Builds a fixed set of twenty note and rest wares and registers each one in the inherited wares
 * list in a set order and in float-keyed lookup maps. It then fills a nested table of beam groups
 * from those same objects and reads the division count from the quarter note's player. The
 * constructor runs the whole build, so every field is filled once it returns. findNextNote depends
 * on the position order set during the build. loadImages is a separate step that reads
 * host.launcher.dimension when called and passes it to every ware with a string key.
 */
package jniz.e.a.notation.note;

import java.util.ArrayList;
import java.util.HashMap;

import jniz.config.Loggable;
import app.util.Nested;
import app.ware.Model;
import app.ware.Ware;
import app.ware.WaresCollection;
import jniz.e.a.c.a.dottedeighth.note.DottedEighthNote;
import jniz.e.a.c.a.dottedeighth.note.DottedEighthNotePlayer;
import jniz.e.a.c.a.dottedeighth.note.DottedEighthNoteView;
import jniz.e.a.c.a.dottedeighth.rest.DottedEighthRest;
import jniz.e.a.c.a.dottedeighth.rest.DottedEighthRestPlayer;
import jniz.e.a.c.a.dottedeighth.rest.DottedEighthRestView;
import jniz.e.a.c.a.dottedhalf.note.DottedHalfNote;
import jniz.e.a.c.a.dottedhalf.note.DottedHalfNotePlayer;
import jniz.e.a.c.a.dottedhalf.note.DottedHalfNoteView;
import jniz.e.a.c.a.dottedhalf.rest.DottedHalfRest;
import jniz.e.a.c.a.dottedhalf.rest.DottedHalfRestPlayer;
import jniz.e.a.c.a.dottedhalf.rest.DottedHalfRestView;
import jniz.e.a.c.a.dottedquarter.note.DottedQuarterNote;
import jniz.e.a.c.a.dottedquarter.note.DottedQuarterNotePlayer;
import jniz.e.a.c.a.dottedquarter.note.DottedQuarterNoteView;
import jniz.e.a.c.a.dottedquarter.rest.DottedQuarterRest;
import jniz.e.a.c.a.dottedquarter.rest.DottedQuarterRestPlayer;
import jniz.e.a.c.a.dottedquarter.rest.DottedQuarterRestView;
import jniz.e.a.c.a.dottedsixteenth.note.DottedSixteenthNote;
import jniz.e.a.c.a.dottedsixteenth.note.DottedSixteenthNotePlayer;
import jniz.e.a.c.a.dottedsixteenth.note.DottedSixteenthNoteView;
import jniz.e.a.c.a.dottedsixteenth.rest.DottedSixteenthRest;
import jniz.e.a.c.a.dottedsixteenth.rest.DottedSixteenthRestPlayer;
import jniz.e.a.c.a.dottedsixteenth.rest.DottedSixteenthRestView;
import jniz.e.a.c.a.eighth.note.EighthNote;
import jniz.e.a.c.a.eighth.note.EighthNotePlayer;
import jniz.e.a.c.a.eighth.note.EighthNoteView;
import jniz.e.a.c.a.eighth.rest.EighthRest;
import jniz.e.a.c.a.eighth.rest.EighthRestPlayer;
import jniz.e.a.c.a.eighth.rest.EighthRestView;
import jniz.e.a.c.a.half.note.HalfNote;
import jniz.e.a.c.a.half.note.HalfNotePlayer;
import jniz.e.a.c.a.half.note.HalfNoteView;
import app.notation.halfrest.HalfRest;
import app.notation.halfrest.HalfRestPlayer;
import app.notation.halfrest.HalfRestView;
import app.notation.quarter.note.QuarterNote;
import app.notation.quarter.note.QuarterNotePlayer;
import app.notation.quarter.note.QuarterNoteView;
import app.notation.quarter.rest.QuarterRest;
import app.notation.quarter.rest.QuarterRestPlayer;
import app.notation.quarter.rest.QuarterRestView;
import app.notation.sixteenth.note.SixteenthNote;
import app.notation.sixteenth.note.SixteenthNotePlayer;
import app.notation.sixteenth.note.SixteenthNoteView;
import app.notation.sixteenth.rest.SixteenthRest;
import app.notation.sixteenth.rest.SixteenthRestPlayer;
import app.notation.sixteenth.rest.SixteenthRestView;
import app.notation.thirtysecond.note.ThirtySecondNote;
import app.notation.thirtysecond.note.ThirtySecondNotePlayer;
import app.notation.thirtysecond.note.ThirtySecondNoteView;
import app.notation.thirtysecond.rest.ThirtySecondRest;
import app.notation.thirtysecond.rest.ThirtySecondRestPlayer;
import app.notation.thirtysecond.rest.ThirtySecondRestView;
import app.notation.whole.note.WholeNote;
import app.notation.whole.note.WholeNotePlayer;
import app.notation.whole.note.WholeNoteView;
import app.notation.whole.rest.WholeRest;
import app.notation.whole.rest.WholeRestPlayer;
import app.notation.whole.rest.WholeRestView;

public class NoteTable extends WaresCollection implements Loggable {

  /**
   * Model given to the constructor; within this class it is read only by loadImages, for its
   * launcher's dimension.
   */
  public Model host;

  /**
   * Keyed by the float each ware's getDuration returns. Every ware, note or rest, goes into
   * notesByValue, and only rests also go into restsByValue. A later put replaces an earlier one
   * under an equal Float key, so insertion order decides which ware a shared value maps to.
   */
  public HashMap<Float, NoteDuration> notesByValue, restsByValue;

  /**
   * Three levels: an outer index from 0 to 19, each entry a list of groups where an even group
   * position holds notes and the next odd position holds the matching rests in the same order. For
   * k from 1 to 9, outer entries 2k and 2k+1 are one shared list, so a change made through either
   * index shows in both.
   */
  public ArrayList<ArrayList<ArrayList<NoteDuration>>> beamGroups;

  /**
   * Copied from the quarter note player's ticks at the end of initNotes, and returned by
   * NoteStaff.getDivisions. It is a snapshot, so a later change to ticks is not reflected here.
   */
  public int divisions;

  /**
   * Each ware is kept in its own field as well as in wares, so buildBeamGroups and loadImages can
   * name it directly instead of looking it up by position.
   */
  @Nested
  public ThirtySecondNote thirtySecondNote;

  @Nested
  public ThirtySecondRest thirtySecondRest;

  @Nested
  public SixteenthNote sixteenthNote;

  @Nested
  public SixteenthRest sixteenthRest;

  @Nested
  public DottedSixteenthNote dotSixteenthNote;

  @Nested
  public DottedSixteenthRest dotSixteenthRest;

  @Nested
  public EighthNote eighthNote;

  @Nested
  public EighthRest eighthRest;

  @Nested
  public DottedEighthNote dottedEighthNote;

  @Nested
  public DottedEighthRest dottedEighthRest;

  @Nested
  public QuarterNote quarterNote;

  @Nested
  public QuarterRest quarterRest;

  @Nested
  public DottedQuarterNote dottedQuarterNote;

  @Nested
  public DottedQuarterRest dottedQuarterRest;

  @Nested
  public HalfNote halfNote;

  @Nested
  public HalfRest halfRest;

  @Nested
  public DottedHalfNote dottedHalfNote;

  @Nested
  public DottedHalfRest dottedHalfRest;

  @Nested
  public WholeNote wholeNote;

  @Nested
  public WholeRest wholeRest;

  /**
   * NoteStaff passes an empty list, so ware k ends up at list position k, matching the index given
   * to its constructor. A list that already holds items would shift every position, and
   * NoteStaff.getDuration would then return different wares.
   */
  public NoteTable(Model model, ArrayList<Ware> wares) {
    super(wares);

    host = model;
    initNotes();

  }

  /**
   * The maps and the beam list are created first, so they already exist when each ware constructor
   * receives this table. Wares are added as thirty-second, sixteenth, dotted sixteenth, eighth,
   * dotted eighth, quarter, dotted quarter, half, dotted half, whole, with the note before the
   * rest each time. This puts every note at an even position and its rest right after it.
   */
  private void initNotes() {
    notesByValue = new HashMap<Float, NoteDuration>();

    restsByValue = new HashMap<Float, NoteDuration>();

    beamGroups = new ArrayList<ArrayList<ArrayList<NoteDuration>>>();

    // The last argument is the ware's index. The ware receives this table while the table is still
    // being built, then is appended to wares and registered under its getDuration value.
    thirtySecondNote = new ThirtySecondNote(this, new ThirtySecondNoteView(), new ThirtySecondNotePlayer(), 0);
    wares.add(thirtySecondNote);
    notesByValue.put(thirtySecondNote.getDuration(), thirtySecondNote);

    // Rests go into both maps, notes only into notesByValue. This same three- or four-step pattern
    // repeats for every ware below, with the index rising by one each time.
    thirtySecondRest = new ThirtySecondRest(this, new ThirtySecondRestView(), new ThirtySecondRestPlayer(), 1);
    wares.add(thirtySecondRest);
    notesByValue.put(thirtySecondRest.getDuration(), thirtySecondRest);
    restsByValue.put(thirtySecondRest.getDuration(), thirtySecondRest);

    sixteenthNote = new SixteenthNote(this, new SixteenthNoteView(), new SixteenthNotePlayer(), 2);
    wares.add(sixteenthNote);
    notesByValue.put(sixteenthNote.getDuration(), sixteenthNote);

    sixteenthRest = new SixteenthRest(this, new SixteenthRestView(), new SixteenthRestPlayer(), 3);
    wares.add(sixteenthRest);
    notesByValue.put(sixteenthRest.getDuration(), sixteenthRest);
    restsByValue.put(sixteenthRest.getDuration(), sixteenthRest);

    // Dotted sixteenth note and rest take positions 4 and 5, so findNextNote from a thirty-second
    // ware lands on them rather than on a plain sixteenth.
    dotSixteenthNote = new DottedSixteenthNote(this, new DottedSixteenthNoteView(), new DottedSixteenthNotePlayer(), 4);
    wares.add(dotSixteenthNote);
    notesByValue.put(dotSixteenthNote.getDuration(), dotSixteenthNote);

    dotSixteenthRest = new DottedSixteenthRest(this, new DottedSixteenthRestView(), new DottedSixteenthRestPlayer(), 5);
    wares.add(dotSixteenthRest);
    notesByValue.put(dotSixteenthRest.getDuration(), dotSixteenthRest);
    restsByValue.put(dotSixteenthRest.getDuration(), dotSixteenthRest);

    eighthNote = new EighthNote(this, new EighthNoteView(), new EighthNotePlayer(), 6);
    wares.add(eighthNote);
    notesByValue.put(eighthNote.getDuration(), eighthNote);

    eighthRest = new EighthRest(this, new EighthRestView(), new EighthRestPlayer(), 7);
    wares.add(eighthRest);
    notesByValue.put(eighthRest.getDuration(), eighthRest);
    restsByValue.put(eighthRest.getDuration(), eighthRest);

    dottedEighthNote = new DottedEighthNote(this, new DottedEighthNoteView(), new DottedEighthNotePlayer(), 8);
    wares.add(dottedEighthNote);
    notesByValue.put(dottedEighthNote.getDuration(), dottedEighthNote);

    dottedEighthRest = new DottedEighthRest(this, new DottedEighthRestView(), new DottedEighthRestPlayer(), 9);
    wares.add(dottedEighthRest);
    notesByValue.put(dottedEighthRest.getDuration(), dottedEighthRest);
    restsByValue.put(dottedEighthRest.getDuration(), dottedEighthRest);

    // The quarter note, at position 10, is the ware whose player ticks become divisions once all
    // wares exist.
    quarterNote = new QuarterNote(this, new QuarterNoteView(), new QuarterNotePlayer(), 10);
    wares.add(quarterNote);
    notesByValue.put(quarterNote.getDuration(), quarterNote);

    quarterRest = new QuarterRest(this, new QuarterRestView(), new QuarterRestPlayer(), 11);
    wares.add(quarterRest);
    notesByValue.put(quarterRest.getDuration(), quarterRest);
    restsByValue.put(quarterRest.getDuration(), quarterRest);

    dottedQuarterNote = new DottedQuarterNote(this, new DottedQuarterNoteView(), new DottedQuarterNotePlayer(), 12);
    wares.add(dottedQuarterNote);
    notesByValue.put(dottedQuarterNote.getDuration(), dottedQuarterNote);

    dottedQuarterRest = new DottedQuarterRest(this, new DottedQuarterRestView(), new DottedQuarterRestPlayer(), 13);
    wares.add(dottedQuarterRest);
    notesByValue.put(dottedQuarterRest.getDuration(), dottedQuarterRest);
    restsByValue.put(dottedQuarterRest.getDuration(), dottedQuarterRest);

    halfNote = new HalfNote(this, new HalfNoteView(), new HalfNotePlayer(), 14);
    wares.add(halfNote);
    notesByValue.put(halfNote.getDuration(), halfNote);

    halfRest = new HalfRest(this, new HalfRestView(), new HalfRestPlayer(), 15);
    wares.add(halfRest);
    notesByValue.put(halfRest.getDuration(), halfRest);
    restsByValue.put(halfRest.getDuration(), halfRest);

    dottedHalfNote = new DottedHalfNote(this, new DottedHalfNoteView(), new DottedHalfNotePlayer(), 16);
    wares.add(dottedHalfNote);
    notesByValue.put(dottedHalfNote.getDuration(), dottedHalfNote);

    dottedHalfRest = new DottedHalfRest(this, new DottedHalfRestView(), new DottedHalfRestPlayer(), 17);
    wares.add(dottedHalfRest);
    notesByValue.put(dottedHalfRest.getDuration(), dottedHalfRest);
    restsByValue.put(dottedHalfRest.getDuration(), dottedHalfRest);

    // Whole note and rest take positions 18 and 19, the last of twenty; findNextNote returns null
    // for both, because adding four passes the list size.
    wholeNote = new WholeNote(this, new WholeNoteView(), new WholeNotePlayer(), 18);
    wares.add(wholeNote);
    notesByValue.put(wholeNote.getDuration(), wholeNote);

    wholeRest = new WholeRest(this, new WholeRestView(), new WholeRestPlayer(), 19);
    wares.add(wholeRest);
    notesByValue.put(wholeRest.getDuration(), wholeRest);
    restsByValue.put(wholeRest.getDuration(), wholeRest);

    // Runs only after all twenty fields are set, since the groups hold those objects directly;
    // called earlier, they would contain nulls.
    buildBeamGroups();

    divisions = quarterNote.player.ticks;

  }

  /**
   * Returns the ware four positions further along in wares, which keeps the note or rest kind
   * because the layout alternates them. For example, the sixteenth note at 2 gives the eighth note
   * at 6, the quarter rest at 11 gives the half rest at 15, and the thirty-second note at 0 gives
   * the dotted sixteenth note at 4.
   */
  public NoteDuration findNextNote(NoteDuration wd) {
    // Returns null when the ware is absent (indexOf gives -1) or when its position plus four
    // reaches the size; with twenty wares, the whole note at 18 gives 22, past the last position
    // 19. indexOf matches by equals and is searched again for each use.
    if((wares.indexOf(wd) == -1) || ((wares.indexOf(wd) + 4) >= wares.size())){
      return null;
    }
    return (NoteDuration) wares.get(wares.indexOf(wd) + 4);
  }

  /**
   * Fills beamGroups to twenty outer entries by hand. Entry 2k holds k note/rest group pairs,
   * built only from thirty-second, sixteenth, eighth, quarter and half wares, and each group lists
   * its wares in their wares-list order. No dotted or whole ware appears in any group.
   */
  private void buildBeamGroups() {
    // Each odd index reuses the list built at the even index before it
    beamGroups.add(new ArrayList<ArrayList<NoteDuration>>());
    beamGroups.add(new ArrayList<ArrayList<NoteDuration>>());
    // Entry 2 gets one pair: the thirty-second note group at inner position 0 and its rest group
    // at 1.
    beamGroups.add(new ArrayList<ArrayList<NoteDuration>>());

    beamGroups.get(2).add(new ArrayList<NoteDuration>()); // 0: Notes
    beamGroups.get(2).add(new ArrayList<NoteDuration>()); // 1: Rests
    beamGroups.get(2).get(0).add(thirtySecondNote);
    beamGroups.get(2).get(1).add(thirtySecondRest);

    // Adding the same object rather than a copy makes entry 3 an alias of entry 2, so edits made
    // through either index show in both.
    beamGroups.add(beamGroups.get(2));

    // Entry 4 has two pairs, a sixteenth group and then a thirty-second group, so its inner list
    // reaches size 4.
    beamGroups.add(new ArrayList<ArrayList<NoteDuration>>());

    beamGroups.get(4).add(new ArrayList<NoteDuration>()); // 0: Notes
    beamGroups.get(4).add(new ArrayList<NoteDuration>()); // 1: Rests
    beamGroups.get(4).get(0).add(sixteenthNote);
    beamGroups.get(4).get(1).add(sixteenthRest);

    beamGroups.get(4).add(new ArrayList<NoteDuration>()); // 2: Notes
    beamGroups.get(4).add(new ArrayList<NoteDuration>()); // 3: Rests
    beamGroups.get(4).get(2).add(thirtySecondNote);
    beamGroups.get(4).get(3).add(thirtySecondRest);

    beamGroups.add(beamGroups.get(4));

    // Entry 6 grows to three pairs: thirty-second and sixteenth together, sixteenth alone, then
    // thirty-second alone.
    beamGroups.add(new ArrayList<ArrayList<NoteDuration>>());

    beamGroups.get(6).add(new ArrayList<NoteDuration>()); // 0: Notes
    beamGroups.get(6).add(new ArrayList<NoteDuration>()); // 1: Rests
    beamGroups.get(6).get(0).add(thirtySecondNote);
    beamGroups.get(6).get(0).add(sixteenthNote);
    beamGroups.get(6).get(1).add(thirtySecondRest);
    beamGroups.get(6).get(1).add(sixteenthRest);

    beamGroups.get(6).add(new ArrayList<NoteDuration>()); // 2: Notes
    beamGroups.get(6).add(new ArrayList<NoteDuration>()); // 3: Rests
    beamGroups.get(6).get(2).add(sixteenthNote);
    beamGroups.get(6).get(3).add(sixteenthRest);

    beamGroups.get(6).add(new ArrayList<NoteDuration>()); // 4: Notes
    beamGroups.get(6).add(new ArrayList<NoteDuration>()); // 5: Rests
    beamGroups.get(6).get(4).add(thirtySecondNote);
    beamGroups.get(6).get(5).add(thirtySecondRest);

    beamGroups.add(beamGroups.get(6));

    // Entry 8, with four pairs, is the first to include eighth wares, paired with a thirty-second
    // in the first group and alone in the second.
    beamGroups.add(new ArrayList<ArrayList<NoteDuration>>());

    beamGroups.get(8).add(new ArrayList<NoteDuration>()); // 0: Notes
    beamGroups.get(8).add(new ArrayList<NoteDuration>()); // 1: Rests
    beamGroups.get(8).get(0).add(thirtySecondNote);
    beamGroups.get(8).get(0).add(eighthNote);
    beamGroups.get(8).get(1).add(thirtySecondRest);
    beamGroups.get(8).get(1).add(eighthRest);

    beamGroups.get(8).add(new ArrayList<NoteDuration>()); // 2: Notes
    beamGroups.get(8).add(new ArrayList<NoteDuration>()); // 3: Rests
    beamGroups.get(8).get(2).add(eighthNote);
    beamGroups.get(8).get(3).add(eighthRest);

    beamGroups.get(8).add(new ArrayList<NoteDuration>()); // 4: Notes
    beamGroups.get(8).add(new ArrayList<NoteDuration>()); // 5: Rests
    beamGroups.get(8).get(4).add(thirtySecondNote);
    beamGroups.get(8).get(4).add(sixteenthNote);
    beamGroups.get(8).get(5).add(thirtySecondRest);
    beamGroups.get(8).get(5).add(sixteenthRest);

    beamGroups.get(8).add(new ArrayList<NoteDuration>()); // 6: Notes
    beamGroups.get(8).add(new ArrayList<NoteDuration>()); // 7: Rests
    beamGroups.get(8).get(6).add(sixteenthNote);
    beamGroups.get(8).get(7).add(sixteenthRest);

    beamGroups.add(beamGroups.get(8));

    // Entry 10 has five pairs mixing thirty-second, sixteenth and eighth wares, from the
    // three-member group down to a single sixteenth.
    beamGroups.add(new ArrayList<ArrayList<NoteDuration>>());

    beamGroups.get(10).add(new ArrayList<NoteDuration>()); // 0: Notes
    beamGroups.get(10).add(new ArrayList<NoteDuration>()); // 1: Rests
    beamGroups.get(10).get(0).add(thirtySecondNote);
    beamGroups.get(10).get(0).add(sixteenthNote);
    beamGroups.get(10).get(0).add(eighthNote);
    beamGroups.get(10).get(1).add(thirtySecondRest);
    beamGroups.get(10).get(1).add(sixteenthRest);
    beamGroups.get(10).get(1).add(eighthRest);

    beamGroups.get(10).add(new ArrayList<NoteDuration>()); // 2: Notes
    beamGroups.get(10).add(new ArrayList<NoteDuration>()); // 3: Rests
    beamGroups.get(10).get(2).add(sixteenthNote);
    beamGroups.get(10).get(2).add(eighthNote);
    beamGroups.get(10).get(3).add(sixteenthRest);
    beamGroups.get(10).get(3).add(eighthRest);

    beamGroups.get(10).add(new ArrayList<NoteDuration>()); // 4: Notes
    beamGroups.get(10).add(new ArrayList<NoteDuration>()); // 5: Rests
    beamGroups.get(10).get(4).add(thirtySecondNote);
    beamGroups.get(10).get(4).add(eighthNote);
    beamGroups.get(10).get(5).add(thirtySecondRest);
    beamGroups.get(10).get(5).add(eighthRest);

    beamGroups.get(10).add(new ArrayList<NoteDuration>()); // 6: Notes
    beamGroups.get(10).add(new ArrayList<NoteDuration>()); // 7: Rests
    beamGroups.get(10).get(6).add(eighthNote);
    beamGroups.get(10).get(7).add(eighthRest);

    beamGroups.get(10).add(new ArrayList<NoteDuration>()); // 8: Notes
    beamGroups.get(10).add(new ArrayList<NoteDuration>()); // 9: Rests
    beamGroups.get(10).get(8).add(sixteenthNote);
    beamGroups.get(10).get(9).add(sixteenthRest);

    beamGroups.add(beamGroups.get(10));

    // Entry 12, with six pairs, brings in the quarter note and rest; its last two pairs, sixteenth
    // with eighth and then eighth alone, contain no quarter.
    beamGroups.add(new ArrayList<ArrayList<NoteDuration>>());

    beamGroups.get(12).add(new ArrayList<NoteDuration>()); // 0: Notes
    beamGroups.get(12).add(new ArrayList<NoteDuration>()); // 1: Rests
    beamGroups.get(12).get(0).add(thirtySecondNote);
    beamGroups.get(12).get(0).add(sixteenthNote);
    beamGroups.get(12).get(0).add(quarterNote);
    beamGroups.get(12).get(1).add(thirtySecondRest);
    beamGroups.get(12).get(1).add(sixteenthRest);
    beamGroups.get(12).get(1).add(quarterRest);

    beamGroups.get(12).add(new ArrayList<NoteDuration>()); // 2: Notes
    beamGroups.get(12).add(new ArrayList<NoteDuration>()); // 3: Rests
    beamGroups.get(12).get(2).add(sixteenthNote);
    beamGroups.get(12).get(2).add(quarterNote);
    beamGroups.get(12).get(3).add(sixteenthRest);
    beamGroups.get(12).get(3).add(quarterRest);

    beamGroups.get(12).add(new ArrayList<NoteDuration>()); // 4: Notes
    beamGroups.get(12).add(new ArrayList<NoteDuration>()); // 5: Rests
    beamGroups.get(12).get(4).add(thirtySecondNote);
    beamGroups.get(12).get(4).add(quarterNote);
    beamGroups.get(12).get(5).add(thirtySecondRest);
    beamGroups.get(12).get(5).add(quarterRest);

    beamGroups.get(12).add(new ArrayList<NoteDuration>()); // 6: Notes
    beamGroups.get(12).add(new ArrayList<NoteDuration>()); // 7: Rests
    beamGroups.get(12).get(6).add(quarterNote);
    beamGroups.get(12).get(7).add(quarterRest);

    beamGroups.get(12).add(new ArrayList<NoteDuration>()); // 8: Notes
    beamGroups.get(12).add(new ArrayList<NoteDuration>()); // 9: Rests
    beamGroups.get(12).get(8).add(sixteenthNote);
    beamGroups.get(12).get(8).add(eighthNote);
    beamGroups.get(12).get(9).add(sixteenthRest);
    beamGroups.get(12).get(9).add(eighthRest);

    beamGroups.get(12).add(new ArrayList<NoteDuration>()); // 10: Notes
    beamGroups.get(12).add(new ArrayList<NoteDuration>()); // 11: Rests
    beamGroups.get(12).get(10).add(eighthNote);
    beamGroups.get(12).get(11).add(eighthRest);

    beamGroups.add(beamGroups.get(12));

    // Entry 14 holds seven pairs; its first group has four members, thirty-second through quarter.
    beamGroups.add(new ArrayList<ArrayList<NoteDuration>>());

    beamGroups.get(14).add(new ArrayList<NoteDuration>()); // 0: Notes
    beamGroups.get(14).add(new ArrayList<NoteDuration>()); // 1: Rests
    beamGroups.get(14).get(0).add(thirtySecondNote);
    beamGroups.get(14).get(0).add(sixteenthNote);
    beamGroups.get(14).get(0).add(eighthNote);
    beamGroups.get(14).get(0).add(quarterNote);
    beamGroups.get(14).get(1).add(thirtySecondRest);
    beamGroups.get(14).get(1).add(sixteenthRest);
    beamGroups.get(14).get(1).add(eighthRest);
    beamGroups.get(14).get(1).add(quarterRest);

    beamGroups.get(14).add(new ArrayList<NoteDuration>()); // 2: Notes
    beamGroups.get(14).add(new ArrayList<NoteDuration>()); // 3: Rests
    beamGroups.get(14).get(2).add(sixteenthNote);
    beamGroups.get(14).get(2).add(eighthNote);
    beamGroups.get(14).get(2).add(quarterNote);
    beamGroups.get(14).get(3).add(sixteenthRest);
    beamGroups.get(14).get(3).add(eighthRest);
    beamGroups.get(14).get(3).add(quarterRest);

    beamGroups.get(14).add(new ArrayList<NoteDuration>()); // 4: Notes
    beamGroups.get(14).add(new ArrayList<NoteDuration>()); // 5: Rests
    beamGroups.get(14).get(4).add(thirtySecondNote);
    beamGroups.get(14).get(4).add(eighthNote);
    beamGroups.get(14).get(4).add(quarterNote);
    beamGroups.get(14).get(5).add(thirtySecondRest);
    beamGroups.get(14).get(5).add(eighthRest);
    beamGroups.get(14).get(5).add(quarterRest);

    beamGroups.get(14).add(new ArrayList<NoteDuration>()); // 6: Notes
    beamGroups.get(14).add(new ArrayList<NoteDuration>()); // 7: Rests
    beamGroups.get(14).get(6).add(eighthNote);
    beamGroups.get(14).get(6).add(quarterNote);
    beamGroups.get(14).get(7).add(eighthRest);
    beamGroups.get(14).get(7).add(quarterRest);

    beamGroups.get(14).add(new ArrayList<NoteDuration>()); // 8: Notes
    beamGroups.get(14).add(new ArrayList<NoteDuration>()); // 9: Rests
    beamGroups.get(14).get(8).add(sixteenthNote);
    beamGroups.get(14).get(8).add(quarterNote);
    beamGroups.get(14).get(9).add(sixteenthRest);
    beamGroups.get(14).get(9).add(quarterRest);

    beamGroups.get(14).add(new ArrayList<NoteDuration>()); // 10: Notes
    beamGroups.get(14).add(new ArrayList<NoteDuration>()); // 11: Rests
    beamGroups.get(14).get(10).add(quarterNote);
    beamGroups.get(14).get(11).add(quarterRest);

    beamGroups.get(14).add(new ArrayList<NoteDuration>()); // 12: Notes
    beamGroups.get(14).add(new ArrayList<NoteDuration>()); // 13: Rests
    beamGroups.get(14).get(12).add(eighthNote);
    beamGroups.get(14).get(13).add(eighthRest);

    beamGroups.add(beamGroups.get(14));

    // Entry 16 holds eight pairs and is the first to use half wares; its inner list ends at size
    // 16.
    beamGroups.add(new ArrayList<ArrayList<NoteDuration>>());

    beamGroups.get(16).add(new ArrayList<NoteDuration>()); // 0: Notes
    beamGroups.get(16).add(new ArrayList<NoteDuration>()); // 1: Rests
    beamGroups.get(16).get(0).add(thirtySecondNote);
    beamGroups.get(16).get(0).add(sixteenthNote);
    beamGroups.get(16).get(0).add(eighthNote);
    beamGroups.get(16).get(0).add(halfNote);
    beamGroups.get(16).get(1).add(thirtySecondRest);
    beamGroups.get(16).get(1).add(sixteenthRest);
    beamGroups.get(16).get(1).add(eighthRest);
    beamGroups.get(16).get(1).add(halfRest);

    beamGroups.get(16).add(new ArrayList<NoteDuration>()); // 2: Notes
    beamGroups.get(16).add(new ArrayList<NoteDuration>()); // 3: Rests
    beamGroups.get(16).get(2).add(sixteenthNote);
    beamGroups.get(16).get(2).add(eighthNote);
    beamGroups.get(16).get(2).add(halfNote);
    beamGroups.get(16).get(3).add(sixteenthRest);
    beamGroups.get(16).get(3).add(eighthRest);
    beamGroups.get(16).get(3).add(halfRest);

    beamGroups.get(16).add(new ArrayList<NoteDuration>()); // 4: Notes
    beamGroups.get(16).add(new ArrayList<NoteDuration>()); // 5: Rests
    beamGroups.get(16).get(4).add(thirtySecondNote);
    beamGroups.get(16).get(4).add(eighthNote);
    beamGroups.get(16).get(4).add(halfNote);
    beamGroups.get(16).get(5).add(thirtySecondRest);
    beamGroups.get(16).get(5).add(eighthRest);
    beamGroups.get(16).get(5).add(halfRest);

    beamGroups.get(16).add(new ArrayList<NoteDuration>()); // 6: Notes
    beamGroups.get(16).add(new ArrayList<NoteDuration>()); // 7: Rests
    beamGroups.get(16).get(6).add(eighthNote);
    beamGroups.get(16).get(6).add(halfNote);
    beamGroups.get(16).get(7).add(eighthRest);
    beamGroups.get(16).get(7).add(halfRest);

    beamGroups.get(16).add(new ArrayList<NoteDuration>()); // 8: Notes
    beamGroups.get(16).add(new ArrayList<NoteDuration>()); // 9: Rests
    beamGroups.get(16).get(8).add(sixteenthNote);
    beamGroups.get(16).get(8).add(halfNote);
    beamGroups.get(16).get(9).add(sixteenthRest);
    beamGroups.get(16).get(9).add(halfRest);

    beamGroups.get(16).add(new ArrayList<NoteDuration>()); // 10: Notes
    beamGroups.get(16).add(new ArrayList<NoteDuration>()); // 11: Rests
    beamGroups.get(16).get(10).add(halfNote);
    beamGroups.get(16).get(11).add(halfRest);

    // Groups 12 to 15 switch from half to quarter wares: eighth with quarter, then quarter alone.
    beamGroups.get(16).add(new ArrayList<NoteDuration>()); // 12: Notes
    beamGroups.get(16).add(new ArrayList<NoteDuration>()); // 13: Rests
    beamGroups.get(16).get(12).add(eighthNote);
    beamGroups.get(16).get(12).add(quarterNote);
    beamGroups.get(16).get(13).add(eighthRest);
    beamGroups.get(16).get(13).add(quarterRest);

    beamGroups.get(16).add(new ArrayList<NoteDuration>()); // 14: Notes
    beamGroups.get(16).add(new ArrayList<NoteDuration>()); // 15: Rests
    beamGroups.get(16).get(14).add(quarterNote);
    beamGroups.get(16).get(15).add(quarterRest);

    beamGroups.add(beamGroups.get(16));

    // Entry 18, the largest, has nine pairs, so its inner list reaches size 18. Its first group is
    // the only one in the table with five members, thirty-second through half.
    beamGroups.add(new ArrayList<ArrayList<NoteDuration>>());

    beamGroups.get(18).add(new ArrayList<NoteDuration>()); // 0: Notes
    beamGroups.get(18).add(new ArrayList<NoteDuration>()); // 1: Rests
    beamGroups.get(18).get(0).add(thirtySecondNote);
    beamGroups.get(18).get(0).add(sixteenthNote);
    beamGroups.get(18).get(0).add(eighthNote);
    beamGroups.get(18).get(0).add(quarterNote);
    beamGroups.get(18).get(0).add(halfNote);
    beamGroups.get(18).get(1).add(thirtySecondRest);
    beamGroups.get(18).get(1).add(sixteenthRest);
    beamGroups.get(18).get(1).add(eighthRest);
    beamGroups.get(18).get(1).add(quarterRest);
    beamGroups.get(18).get(1).add(halfRest);

    beamGroups.get(18).add(new ArrayList<NoteDuration>()); // 2: Notes
    beamGroups.get(18).add(new ArrayList<NoteDuration>()); // 3: Rests
    beamGroups.get(18).get(2).add(sixteenthNote);
    beamGroups.get(18).get(2).add(eighthNote);
    beamGroups.get(18).get(2).add(quarterNote);
    beamGroups.get(18).get(2).add(halfNote);
    beamGroups.get(18).get(3).add(sixteenthRest);
    beamGroups.get(18).get(3).add(eighthRest);
    beamGroups.get(18).get(3).add(quarterRest);
    beamGroups.get(18).get(3).add(halfRest);

    beamGroups.get(18).add(new ArrayList<NoteDuration>()); // 4: Notes
    beamGroups.get(18).add(new ArrayList<NoteDuration>()); // 5: Rests
    beamGroups.get(18).get(4).add(thirtySecondNote);
    beamGroups.get(18).get(4).add(eighthNote);
    beamGroups.get(18).get(4).add(quarterNote);
    beamGroups.get(18).get(4).add(halfNote);
    beamGroups.get(18).get(5).add(thirtySecondRest);
    beamGroups.get(18).get(5).add(eighthRest);
    beamGroups.get(18).get(5).add(quarterRest);
    beamGroups.get(18).get(5).add(halfRest);

    beamGroups.get(18).add(new ArrayList<NoteDuration>()); // 6: Notes
    beamGroups.get(18).add(new ArrayList<NoteDuration>()); // 7: Rests
    beamGroups.get(18).get(6).add(eighthNote);
    beamGroups.get(18).get(6).add(quarterNote);
    beamGroups.get(18).get(6).add(halfNote);
    beamGroups.get(18).get(7).add(eighthRest);
    beamGroups.get(18).get(7).add(quarterRest);
    beamGroups.get(18).get(7).add(halfRest);

    beamGroups.get(18).add(new ArrayList<NoteDuration>()); // 8: Notes
    beamGroups.get(18).add(new ArrayList<NoteDuration>()); // 9: Rests
    beamGroups.get(18).get(8).add(sixteenthNote);
    beamGroups.get(18).get(8).add(quarterNote);
    beamGroups.get(18).get(8).add(halfNote);
    beamGroups.get(18).get(9).add(sixteenthRest);
    beamGroups.get(18).get(9).add(quarterRest);
    beamGroups.get(18).get(9).add(halfRest);

    beamGroups.get(18).add(new ArrayList<NoteDuration>()); // 10: Notes
    beamGroups.get(18).add(new ArrayList<NoteDuration>()); // 11: Rests
    beamGroups.get(18).get(10).add(quarterNote);
    beamGroups.get(18).get(10).add(halfNote);
    beamGroups.get(18).get(11).add(quarterRest);
    beamGroups.get(18).get(11).add(halfRest);

    beamGroups.get(18).add(new ArrayList<NoteDuration>()); // 12: Notes
    beamGroups.get(18).add(new ArrayList<NoteDuration>()); // 13: Rests
    beamGroups.get(18).get(12).add(eighthNote);
    beamGroups.get(18).get(12).add(halfNote);
    beamGroups.get(18).get(13).add(eighthRest);
    beamGroups.get(18).get(13).add(halfRest);

    beamGroups.get(18).add(new ArrayList<NoteDuration>()); // 14: Notes
    beamGroups.get(18).add(new ArrayList<NoteDuration>()); // 15: Rests
    beamGroups.get(18).get(14).add(halfNote);
    beamGroups.get(18).get(15).add(halfRest);

    beamGroups.get(18).add(new ArrayList<NoteDuration>()); // 16: Notes
    beamGroups.get(18).add(new ArrayList<NoteDuration>()); // 17: Rests
    beamGroups.get(18).get(16).add(quarterNote);
    beamGroups.get(18).get(17).add(quarterRest);

    // Entry 19 aliases entry 18, bringing beamGroups to twenty entries, the same count as wares.
    beamGroups.add(beamGroups.get(18));

  }

  /**
   * Passes every one of the twenty wares host.launcher.dimension and a string key. If host or its
   * launcher is null when this is called, the first line throws NullPointerException. Keys for the
   * dotted wares held in fields named dotted... use a shorter dot prefix, so dottedEighthNote gets
   * dotEighthNote; renaming a field does not change its key.
   */
  public void loadImages() {
    dottedEighthNote.translate(host.launcher.dimension, "dotEighthNote");

    dottedEighthRest.translate(host.launcher.dimension, "dotEighthRest");

    dottedHalfNote.translate(host.launcher.dimension, "dotHalfNote");

    dottedHalfRest.translate(host.launcher.dimension, "dotHalfRest");

    dottedQuarterNote.translate(host.launcher.dimension, "dotQuarterNote");

    dottedQuarterRest.translate(host.launcher.dimension, "dotQuarterRest");

    dotSixteenthNote.translate(host.launcher.dimension, "dotSixteenthNote");

    dotSixteenthRest.translate(host.launcher.dimension, "dotSixteenthRest");

    eighthNote.translate(host.launcher.dimension, "eighthNote");

    eighthRest.translate(host.launcher.dimension, "eighthRest");

    quarterNote.translate(host.launcher.dimension, "quarterNote");

    quarterRest.translate(host.launcher.dimension, "quarterRest");

    halfNote.translate(host.launcher.dimension, "halfNote");

    halfRest.translate(host.launcher.dimension, "halfRest");

    sixteenthNote.translate(host.launcher.dimension, "sixteenthNote");

    sixteenthRest.translate(host.launcher.dimension, "sixteenthRest");

    thirtySecondNote.translate(host.launcher.dimension, "thirtySecondNote");

    thirtySecondRest.translate(host.launcher.dimension, "thirtySecondRest");

    // For undotted wares the key matches the field name exactly, as with wholeNote and wholeRest
    // here.
    wholeNote.translate(host.launcher.dimension, "wholeNote");

    wholeRest.translate(host.launcher.dimension, "wholeRest");

  }

}
