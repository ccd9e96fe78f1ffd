/*
 * Holds one Chord per tick, where each chord points at the first and last chord of the group it
 * belongs to, and turns chords into readable text in the project's language. loadLabels replaces
 * the English defaults with the project's translations, then fills three seven-slot label arrays
 * that describeChord reads. Until loadLabels has run, those arrays hold empty strings. removeTick
 * and removeTickRange keep the firstChord/lastChord group links consistent as ticks are removed,
 * and firstIndexFrom/nextIndex step across whole groups. copy builds a twin collection for another
 * model that shares the solver and the label arrays with this one.
 */
package app.chord;

import java.util.ArrayList;

import app.util.LanguageField;
import app.util.Nested;
import app.ware.EntryList;
import app.ware.Item;
import app.ware.Model;
import app.harmony.chord.ChordBase;
import app.harmony.chord.ChordSet;
import error.ScoreItem;
import item.Tonality;
import app.music.keysig.KeyWare;

/**
 * Entries are always cast to Chord, so only Chord items may be added.
 */
public class ChordCollection extends EntryList {

    /**
     * Each language field starts with an English default, and loadLabels overwrites it with the
     * project's lookup for a key equal to the field name.
     */
    @LanguageField
    private String chord_label = "Chord";
    @LanguageField
    private String chord_triad = "triad";
    @LanguageField
    private String chord_the = "The";
    @LanguageField
    private String chord_missingnote = "is missing";
    @LanguageField
    private String chord_voice = "Voice(s)";
    @LanguageField
    private String chord_root = "Root";
    @LanguageField
    private String chord_third = "Third";
    @LanguageField
    private String chord_fifth = "Fifth";
    @LanguageField
    private String chord_seventh = "Seventh";
    @LanguageField
    private String chord_ninth = "Ninth";
    @LanguageField
    private String chord_eleventh = "Eleventh";
    @LanguageField
    private String chord_thirteenth = "Thirteenth";
    @LanguageField
    private String chord_inversion_root = "inversion: root (none)";
    @LanguageField
    private String chord_inversion_third = "inversion: third";
    @LanguageField
    private String chord_inversion_fifth = "inversion: fifth";
    @LanguageField
    private String chord_inversion_seventh = "inversion: seventh";
    @LanguageField
    private String chord_inversion_ninth = "inversion: ninth";
    @LanguageField
    private String chord_inversion_eleventh = "inversion: eleventh";
    @LanguageField
    private String chord_inversion_thirteenth = "inversion: thirteenth";
    @LanguageField
    private String note_c = "C";
    @LanguageField
    private String note_d = "D";
    @LanguageField
    private String note_e = "E";
    @LanguageField
    private String note_f = "F";
    @LanguageField
    private String note_g = "G";
    @LanguageField
    private String note_a = "A";
    @LanguageField
    private String note_b = "B";

    /**
     * Created by the model constructor with an empty list; the no-arg constructor leaves it unset,
     * and copy assigns the source's solver.
     */
    @Nested
    public ChordSet solver;

    /**
     * Slot i matches chord degree position i (0 = root, 1 = third, up to 6 = thirteenth), as
     * filled by fillChordInversions; the slots stay empty strings until loadLabels runs.
     */
    private String[] chordInversions = {"", "", "", "", "", "", ""};
    private String[] notesLabel = {"", "", "", "", "", "", ""};
    /**
     * Indexed by note letter from C (0) to B (6), not from A, because describeChord looks letters
     * up by the values in inverseDegrees.
     */
    private String[] tonesLabels = {"", "", "", "", "", "", ""};

    public ChordCollection() {
        // Used by copy, which sets the model and solver itself afterwards.
        super(null);
    }

    public ChordCollection(Model model) {
        super(model);
        createSolver();
    }

    private void createSolver() {

        solver = new ChordSet(model, new ArrayList<>());
    }

    /**
     * Any reference at or past the end gives null rather than an error.
     */
    public Chord getChord(Integer reference) {
        if (reference < size()) {
            return (Chord) (this.get(reference));
        } else {
            return null;
        }
    }

    /**
     * Every entry is a Chord, so the chord at the index is returned as one; past the end there is
     * none (null), as the rules that look at the following chord expect.
     */
    @Override
    public Chord get(int index) {
        return index < size() ? (Chord) super.get(index) : null;
    }

    /**
     * The new collection shares the solver and the three label arrays with this one, because
     * arrays are assigned by reference. Filling labels in either collection changes both. The
     * given model is also rewired so that its chords point at the copy.
     */
    public ChordCollection copy(Model model) {
        ChordCollection copied = new ChordCollection();
        // The model is rewired to the copy before any chord is copied, so chord copies made below
        // are created while model.chords already points at the new collection.
        copied.model = model;
        model.chords = copied;
        copied.solver = this.solver;
        copied.chord_label = chord_label;
        copied.chord_triad = chord_triad;
        copied.chord_the = chord_the;
        copied.chord_missingnote = chord_missingnote;
        copied.chord_voice = chord_voice;
        copied.chord_root = chord_root;
        copied.chord_third = chord_third;
        copied.chord_fifth = chord_fifth;
        copied.chord_seventh = chord_seventh;
        copied.chord_ninth = chord_ninth;
        copied.chord_eleventh = chord_eleventh;
        copied.chord_thirteenth = chord_thirteenth;
        // The arrays are shared, not cloned: a later loadLabels on either collection refills the
        // arrays both collections read.
        copied.notesLabel = notesLabel;
        copied.chord_inversion_root = chord_inversion_root;
        copied.chord_inversion_third = chord_inversion_third;
        copied.chord_inversion_fifth = chord_inversion_fifth;
        copied.chord_inversion_seventh = chord_inversion_seventh;
        copied.chord_inversion_ninth = chord_inversion_ninth;
        copied.chord_inversion_eleventh = chord_inversion_eleventh;
        copied.chord_inversion_thirteenth = chord_inversion_thirteenth;
        copied.chordInversions = chordInversions;
        copied.note_c = note_c;
        copied.note_d = note_d;
        copied.note_e = note_e;
        copied.note_f = note_f;
        copied.note_g = note_g;
        copied.note_a = note_a;
        copied.note_b = note_b;
        copied.tonesLabels = tonesLabels;

        // Chords are copied in order, so each copy sits at the same position as its source.
        for (Item item : this) {
            copied.add(((Chord) (item)).copy(model));
        }
        return copied;
    }

    public void recalculate() {
        for (Item item : this) {
            ((Chord) (item)).reset();
        }
    }

    public void load(EntryList ec) {
        // For each chord, loadFrom runs before linkFrom on the same list.
        for (Item item : this) {
            ((Chord) (item)).loadFrom(ec);
            ((Chord) (item)).linkFrom(ec);
        }
    }

    // Removes one tick; if it closed the previous chord group, that group now ends on the tick before it.
    public void removeTick(int key) {

        // Example: a group spans chords 3..5, so chord 4's lastChord is chord 5. removeTick(5)
        // sets lastChord to chord 4 for chords 3 and 4, then removes chord 5. If the removed tick
        // does not close the previous chord's group, no links change. Unlike removeTickRange, this
        // method does not call renumber.
        if (key > 0) {
            if (model.chords.getChord(key - 1).lastChord == model.chords.getChord(key)) {
                for (int i = model.chords.getChord(key - 1).firstChord.index; i <= key - 1; i++) {
                    model.chords.getChord(i).lastChord = model.chords.getChord(key - 1);
                }
            }
        }
        model.chords.remove(key);

    }

    /**
     * nextTick keeps the value last computed by nextIndex; lastTick is scratch space for
     * removeTickRange.
     */
    protected int nextTick;
    protected Chord lastTick;

    // Removes the ticks from..to (inclusive) and relinks the chord groups on both sides of the gap.
    public void removeTickRange(int from, int to) {
        // Walks back from the chord just before the gap while chords share its firstChord, making
        // that chord the new end of their group. Example: group 2..7, remove 4..5, so chords 3 and
        // 2 get lastChord = chord 3, and chord 1 stops the walk.
        if (from - 1 >= 0) {
            lastTick = model.chords.getChord(from - 1).lastChord;
            for (int i = (from - 1); i >= 0; i--) {
                if (model.chords.getChord(i).firstChord == model.chords.getChord(from - 1).firstChord) {
                    model.chords.getChord(i).lastChord = model.chords.getChord(from - 1);
                } else {
                    break;
                }
            }
        }
        // lastTick here is the group start of the chord just after the gap, taken before any
        // change. In the same example it is chord 2, so chords 6 and 7 get firstChord = chord 6,
        // and chord 8 stops the walk.
        if (to + 1 < this.size()) {
            lastTick = model.chords.getChord(to + 1).firstChord;
            for (int i = (to + 1); i < this.size(); i++) {
                if (model.chords.getChord(i).firstChord == lastTick) {
                    model.chords.getChord(i).firstChord = model.chords.getChord(to + 1);
                } else {
                    break;
                }
            }
        }

        // Each removal shifts later chords left, so removing at index from, to - from + 1 times,
        // drops exactly the range.
        for (int i = from; i <= to; i++) {
            this.remove(from);
        }
        // Renumbering runs once, after all removals and relinking.
        this.renumber();
    }

    private void fillNotesLabels() {
        // The slot order must match chordInversions and the degree positions used by
        // describeChord.
        notesLabel[0] = chord_root;
        notesLabel[1] = chord_third;
        notesLabel[2] = chord_fifth;
        notesLabel[3] = chord_seventh;
        notesLabel[4] = chord_ninth;
        notesLabel[5] = chord_eleventh;
        notesLabel[6] = chord_thirteenth;
    }

    private void fillChordInversions() {
        chordInversions[0] = chord_inversion_root;
        chordInversions[1] = chord_inversion_third;
        chordInversions[2] = chord_inversion_fifth;
        chordInversions[3] = chord_inversion_seventh;
        chordInversions[4] = chord_inversion_ninth;
        chordInversions[5] = chord_inversion_eleventh;
        chordInversions[6] = chord_inversion_thirteenth;
    }

    private void fillTonesLabels() {
        // C goes in slot 0, not A, matching the order tonesLabels documents.
        tonesLabels[0] = note_c;
        tonesLabels[1] = note_d;
        tonesLabels[2] = note_e;
        tonesLabels[3] = note_f;
        tonesLabels[4] = note_g;
        tonesLabels[5] = note_a;
        tonesLabels[6] = note_b;
    }

    /**
     * Returns an empty list when the chord has no ware. Otherwise the first line names the chord
     * and its inversion, and one line follows for each degree from 0 to getLevel(). Example: level
     * 3 gives "Chord : Seventh - inversion: …" followed by four lines for root, third, fifth and
     * seventh.
     */
    public ArrayList<String> describeChord(Chord chord) {

        ArrayList<String> infos = new ArrayList<>();

        if (chord.ware == null) {
            return infos;
        }
        String message = chord_label + " : ";
        // The tonality's ware index selects the row of inverseDegrees that maps each degree
        // position to a note letter index.
        int wareTonIdx = chord.getTon().ware.index;

        // Levels 0..2 are all named with chord_triad; from 3 on, the name of the highest degree is
        // used.
        if (chord.getLevel() > 2) {
            message += notesLabel[chord.getLevel()];
        } else {
            message += chord_triad;
        }

        // getInversion() is used directly as an index, so it has to fall in 0..6.
        message += " - " + chordInversions[chord.getInversion()];

        infos.add(message);

        for (int i = 0; i <= chord.getLevel(); i++) {
            if (chord.getDegrees().get(i).size() != 0) {
                message = "   " + i + ". " + notesLabel[i] + ": "
                        + tonesLabels[((ChordBase) (chord.ware)).inverseDegrees[wareTonIdx][i]];
                message += " (" + chord_voice + ":"; // Voice(s)

                for (int j = 0; j < chord.getDegrees().get(i).size(); j++) {
                    // Only items whose startItem is the item itself add their voice index; items
                    // pointing at another start item are skipped.
                    if (((ScoreItem) (chord.getDegrees().get(i).get(j))).startItem
                            == chord.getDegrees().get(i).get(j)) {
                        message += " " + ((ScoreItem) (chord.getDegrees().get(i).get(j))).getVoiceIdx();
                    }
                }
                message += ")";
            } else {
                // A degree with no items is reported as missing, still naming the note it should
                // have had.
                message = "   " + i + ". " + chord_the + " " + notesLabel[i] + " " + chord_missingnote;
                message += ": " + tonesLabels[((ChordBase) (chord.ware)).inverseDegrees[wareTonIdx][i]] + ".";
            }
            infos.add(message);
        }
        return infos;
    }

    /**
     * Returns the index just before the start of the group holding now, or now itself when that
     * group starts at index 0. Example: now = 5 in a group starting at 3 gives 2; now = 2 in a
     * group starting at 0 gives 2.
     */
    public int firstIndexFrom(int now) {
        if (((Chord) (this.get(now))).firstChord.index == 0) {

            return now;
        }

        return ((Chord) (this.get(now))).firstChord.index - 1;
    }

    public int nextIndex(int now) {
        // Example: size 10 and a group ending at 9 give 10, the size. The result is never past
        // size().
        nextTick = ((Chord) (this.get(now))).lastChord.index + 1;

        if (nextTick >= this.size()) {
            return this.size();
        }

        return nextTick;
    }

    /**
     * Each lookup receives the current value as its fallback. After all the lookups, the three
     * label arrays are refilled and the solver reassigns chord names. describeChord shows empty
     * labels until this has run.
     */
    public void loadLabels() {

        chord_label = model.launcher.project.lookup("chord_label", chord_label);
        chord_triad = model.launcher.project.lookup("chord_triad", chord_triad);
        chord_the = model.launcher.project.lookup("chord_the", chord_the);
        chord_missingnote = model.launcher.project.lookup("chord_missingnote", chord_missingnote);
        chord_voice = model.launcher.project.lookup("chord_voice", chord_voice);
        chord_root = model.launcher.project.lookup("chord_root", chord_root);
        chord_third = model.launcher.project.lookup("chord_third", chord_third);
        chord_fifth = model.launcher.project.lookup("chord_fifth", chord_fifth);
        chord_seventh = model.launcher.project.lookup("chord_seventh", chord_seventh);
        chord_ninth = model.launcher.project.lookup("chord_ninth", chord_ninth);
        chord_eleventh = model.launcher.project.lookup("chord_eleventh", chord_eleventh);
        chord_thirteenth = model.launcher.project.lookup("chord_thirteenth", chord_thirteenth);
        chord_inversion_root = model.launcher.project.lookup("chord_inversion_root", chord_inversion_root);
        chord_inversion_third = model.launcher.project.lookup("chord_inversion_third", chord_inversion_third);
        chord_inversion_fifth = model.launcher.project.lookup("chord_inversion_fifth", chord_inversion_fifth);
        chord_inversion_seventh = model.launcher.project.lookup("chord_inversion_seventh", chord_inversion_seventh);
        chord_inversion_ninth = model.launcher.project.lookup("chord_inversion_ninth", chord_inversion_ninth);
        chord_inversion_eleventh = model.launcher.project.lookup("chord_inversion_eleventh", chord_inversion_eleventh);
        chord_inversion_thirteenth = model.launcher.project.lookup("chord_inversion_thirteenth", chord_inversion_thirteenth);
        note_a = model.launcher.project.lookup("note_a", note_a);
        note_b = model.launcher.project.lookup("note_b", note_b);
        note_c = model.launcher.project.lookup("note_c", note_c);
        note_d = model.launcher.project.lookup("note_d", note_d);
        note_e = model.launcher.project.lookup("note_e", note_e);
        note_f = model.launcher.project.lookup("note_f", note_f);
        note_g = model.launcher.project.lookup("note_g", note_g);

        fillNotesLabels();
        fillChordInversions();
        fillTonesLabels();
        solver.assignChordNames();

    }

    /**
     * Only this collection's length is walked: a shorter cc fails through the null from get, and
     * extra chords in a longer cc are ignored. Each pair must pass this chord's load check against
     * cc's chord.
     */
    public Boolean isSameAs(ChordCollection cc) {

        for (int i = 0; i < this.size(); i++) {

            if (cc.get(i) == null) {

                return false;
            } else if (!((Chord) (this.get(i))).load(((Chord) (cc.get(i))))) {
                return false;
            }
        }
        return true;
    }

    public void showChords(String from, boolean onlyDegreesCreated) {
        System.out.println("CHORDSCollection show(" + from + ") size: " + this.size() + " begin ------------>");
        for (int i = 0; i < this.size(); i++) {
            // With onlyDegreesCreated false every chord prints; with it true, only chords whose
            // level is at least 0 print.
            if (!onlyDegreesCreated
                    || (onlyDegreesCreated) && ((Chord) (this.get(i))).getLevel() >= 0) {
                printChord(((Chord) (this.get(i))));
            }
        }
        System.out.println("CHORDSCollection show(" + from + ") ------------<");
    }

    public void printChord(Chord chord) {
        String str = "";
        // Each toString is cut to its text from the first '@' onward, so the line shows identities
        // rather than full descriptions.
        str = chord.index + ":" + chord.toString().substring(chord.toString().indexOf('@'))
                + " start:" + chord.firstChord.index + " " + chord.firstChord.toString().substring(
                        chord.firstChord.toString().indexOf('@')) + " end:" + chord.lastChord.index
                + " " + chord.lastChord.toString().substring(chord.lastChord.toString().indexOf('@'));
        ChordBase wareChord = ((ChordBase) (chord.ware));
        if (wareChord != null) {
            str += " " + wareChord + wareChord.label + " ";
        }
        // chord.links is cast to ChordNotes, and its tonality may be null, in which case the key
        // part is left out.
        Tonality ton = ((ChordNotes) (chord.links)).tonality;//Key
        if (ton != null) {
            str += " " + ton + " " + ((KeyWare) (ton.ware)).label + " ";
        }
        str += "tick: " + chord.getKey().index;
        str += " chordSolver:" + solver;
        System.out.println(str);
        str = "  Items: ";
        for (ScoreItem item : ((ChordNotes) (chord.links)).items) {
            str += item + " " + item.index + " ";
        }
        System.out.println(str);
        if (chord.getNotes() != null) {
            str = "  Notes: ";
            for (ScoreItem item : chord.getNotes()) {
                str += item + " " + item.index + " ";
            }

            System.out.println(str);
        }
        if (chord.getDegrees() != null) {
            System.out.println("  Level: " + chord.getLevel() + " inversion:" + chord.getInversion());
            for (ArrayList<ScoreItem> lst : chord.getDegrees()) {
                // indexOf finds the first list equal to lst, so a degree list equal to an earlier
                // one prints with the earlier position.
                str = "  " + chord.getDegrees().indexOf(lst) + ": ";
                for (ScoreItem item : lst) {
                    str += item.index + " " + item + " ";
                }
                System.out.println(str);
            }
        }

    }

    /**
     * @return the note_c
     */
    public String getNoteC() {
        return note_c;
    }

    /**
     * @return the note_d
     */
    public String getNoteD() {
        return note_d;
    }

    /**
     * @return the note_e
     */
    public String getNoteE() {
        return note_e;
    }

    /**
     * @return the note_f
     */
    public String getNoteF() {
        return note_f;
    }

    /**
     * @return the note_g
     */
    public String getNoteG() {
        return note_g;
    }

    /**
     * @return the note_a
     */
    public String getNoteA() {
        return note_a;
    }

    /**
     * @return the note_b
     */
    public String getNoteB() {
        return note_b;
    }

    /**
     * Returns the shared array itself, so any write into it changes the labels seen by this
     * collection and by its copies.
     */
    public String[] toneLabels() {
        return tonesLabels;
    }

}
