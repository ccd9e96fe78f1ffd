package app.harmony.chord;

import java.util.ArrayList;

import app.util.Nested;
import app.ware.Model;
import app.ware.WaresCollection;
import app.ware.Ware;
import jniz.config.Loggable;

public class ChordSet extends WaresCollection implements Loggable
{
    @Nested
    public ChordPattern chordI;
    @Nested
    public DiatonicChord chordII;
    @Nested
    public ChordIII chordIII;
    @Nested
    public ChordVoicing chordIV;
    @Nested
    public DegreeChord chordV;
    @Nested
    public ChordVI chordVI;
    @Nested
    public ChordVII chordVII;

    public Model owner;

    public ChordSet(Model m, ArrayList<Ware> wares)
    {
        super(wares);
        // owner is set before createChords runs, but only assignChordNames reads it.
        this.owner = m;
        createChords();
    }

    /**
     * Adding in index order keeps each chord's list position one past the previous one, after any
     * wares already in the list.
     */
    private void createChords()
    {
        chordI = new ChordPattern(this, 0, "I");
        wares.add(chordI);

        chordII = new DiatonicChord(this, 1, "II");
        wares.add(chordII);

        chordIII = new ChordIII(this, 2, "III");
        wares.add(chordIII);

        chordIV = new ChordVoicing(this, 3, "IV");
        wares.add(chordIV);

        chordV = new DegreeChord(this, 4, "V");
        wares.add(chordV);

        chordVI = new ChordVI(this, 5, "VI");
        wares.add(chordVI);

        chordVII = new ChordVII(this, 6, "VII");
        wares.add(chordVII);
    }

    /**
     * Each key is "chord_" followed by the chord's roman label, which matches the name of the
     * language field that ChordVII declares (chord_VII).
     */
    public void assignChordNames()
    {
        //Initialize fields
        chordI.translate(owner.launcher.project, "chord_I");
        chordII.translate(owner.launcher.project, "chord_II");
        chordIII.translate(owner.launcher.project, "chord_III");
        chordIV.translate(owner.launcher.project, "chord_IV");
        chordV.translate(owner.launcher.project, "chord_V");
        chordVI.translate(owner.launcher.project, "chord_VI");
        chordVII.translate(owner.launcher.project, "chord_VII");
    }
}
