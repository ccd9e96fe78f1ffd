/*
 * Builds and owns thirty key objects. The constructor stores the model and a base chord set, then
 * createKeys derives seven rotated chord arrays and constructs every key with its index, labels,
 * semitone, fifths count, mode flag, signature tables and an accidental. Each key is kept both in
 * a named field and in the inherited wares list. getWare reads keys back by list position, and
 * setLocalNames pushes translated names from the model's bundle into each key. KeyWare reaches
 * back into this class through a cast of its collection to read the model.
 */
package app.music.keysig;

import java.util.ArrayList;

import jniz.config.Loggable;
import app.util.Nested;
import app.ware.Model;
import app.ware.Ware;
import app.ware.WaresCollection;
import app.harmony.chord.ChordBase;
import app.harmony.chord.ChordSet;

public class KeyCollection extends WaresCollection implements Loggable {

    /**
     * Read by createKeys for accidentals, by setLocalNames for the bundle, and by KeyWare's label
     * methods after they cast their collection to this class.
     */
    protected Model		model;
    /**
     * Source of the seven chord objects; every rotated array in createKeys holds references to
     * these same objects.
     */
    private ChordSet	wareChordsC;

    /**
     * One field per key, each also added to wares in createKeys. Each major key is created just
     * before a minor key with the same fifths value.
     */
    @Nested
    public KeyWare		cMajorKey;
    @Nested
    public KeyWare		aMinorKey;
    @Nested
    public KeyWare		gMajorKey;
    @Nested
    public KeyWare		eMinorKey;
    @Nested
    public KeyWare		dMajorKey;
    @Nested
    public KeyWare		bMinorKey;
    @Nested
    public KeyWare		aMajorKey;
    @Nested
    public KeyWare		fSharpMinorKey;
    @Nested
    public KeyWare		eMajorKey;
    @Nested
    public KeyWare		cSharpMinorKey;
    @Nested
    public KeyWare		bMajorKey;
    @Nested
    public KeyWare		gSharpMinorKey;
    @Nested
    public KeyWare		fSharpMajorKey;
    @Nested
    public KeyWare		dSharpMinorKey;
    @Nested
    public KeyWare		cSharpMajorKey;
    @Nested
    public KeyWare		aSharpMinorKey;
    @Nested
    public KeyWare		fMajorKey;
    @Nested
    public KeyWare		dMinorKey;
    @Nested
    public KeyWare		bFlatMajorKey;
    @Nested
    public KeyWare		gMinorKey;
    @Nested
    public KeyWare		eFlatMajorKey;
    @Nested
    public KeyWare		cMinorKey;
    @Nested
    public KeyWare		aFlatMajorKey;
    @Nested
    public KeyWare		fMinorKey;
    @Nested
    public KeyWare		dFlatMajorKey;
    @Nested
    public KeyWare		bFlatMinorKey;
    @Nested
    public KeyWare		gFlatMajorKey;
    @Nested
    public KeyWare		eFlatMinorKey;
    @Nested
    public KeyWare		cFlatMajorKey;
    @Nested
    public KeyWare		aFlatMinorKey;

    /**
     * Signature tables. Each holds seven flags filled from the front, and the count of true flags
     * equals the absolute fifths value passed with it: three sharps for A major at fifths 3, five
     * flats for D flat major at -5. At least one table of each pair is all false; C major and A
     * minor have both empty.
     */
    protected boolean[]	cMajorSharps = new boolean[7];
    protected boolean[]	cMajorFlats	= new boolean[7];
    protected boolean[]	aMinorSharps = new boolean[7];
    protected boolean[]	aMinorFlats	= new boolean[7];
    protected boolean[]	gMajorSharps = {true, false, false, false, false, false, false};
    protected boolean[]	gMajorFlats	= new boolean[7];
    protected boolean[]	eMinorSharps = {true, false, false, false, false, false, false};
    protected boolean[]	eMinorFlats	= new boolean[7];
    protected boolean[]	dMajorSharps = {true, true, false, false, false, false, false};
    protected boolean[]	dMajorFlats	= new boolean[7];
    protected boolean[]	bMinorSharps = {true, true, false, false, false, false, false};
    protected boolean[]	bMinorFlats	= new boolean[7];
    protected boolean[]	aMajorSharps = {true, true, true, false, false, false, false};
    protected boolean[]	aMajorFlats	= new boolean[7];
    protected boolean[]	fSharpMinorSharps = {true, true, true, false, false, false,
                    false};
    protected boolean[]	fSharpMinorFlats = new boolean[7];
    protected boolean[]	eMajorSharps = {true, true, true, true, false, false, false};
    protected boolean[]	eMajorFlats	= new boolean[7];
    protected boolean[]	cSharpMinorSharps = {true, true, true, true, false, false, false};
    protected boolean[]	cSharpMinorFlats = new boolean[7];
    protected boolean[]	bMajorSharps = {true, true, true, true, true, false, false};
    protected boolean[]	bMajorFlats	= new boolean[7];
    protected boolean[]	gSharpMinorSharps = {true, true, true, true, true, false, false};
    protected boolean[]	gSharpMinorFlats = new boolean[7];
    protected boolean[]	fSharpMajorSharps = {true, true, true, true, true, true, false};
    protected boolean[]	fSharpMajorFlats = new boolean[7];
    protected boolean[]	dSharpMinorSharps = {true, true, true, true, true, true, false};
    protected boolean[]	dSharpMinorFlats = new boolean[7];
    protected boolean[]	cSharpMajorSharps = {true, true, true, true, true, true, true};
    protected boolean[]	cSharpMajorFlats = new boolean[7];
    protected boolean[]	aSharpMinorSharps = {true, true, true, true, true, true, true};
    protected boolean[]	aSharpMinorFlats = new boolean[7];
    protected boolean[]	fMajorSharps = new boolean[7];
    protected boolean[]	fMajorFlats	= {true, false, false, false, false, false, false};
    protected boolean[]	dMinorSharps = new boolean[7];
    protected boolean[]	dMinorFlats	= {true, false, false, false, false, false, false};
    protected boolean[]	bFlatMajorSharps = new boolean[7];
    protected boolean[]	bFlatMajorFlats	= {true, true, false, false, false, false, false};
    protected boolean[]	gMinorSharps = new boolean[7];
    protected boolean[]	gMinorFlats	= {true, true, false, false, false, false, false};
    protected boolean[]	eFlatMajorSharps = new boolean[7];
    protected boolean[]	eFlatMajorFlats	= {true, true, true, false, false, false, false};
    protected boolean[]	cMinorSharps = new boolean[7];
    protected boolean[]	cMinorFlats	= {true, true, true, false, false, false, false};
    protected boolean[]	aFlatMajorSharps = new boolean[7];
    protected boolean[]	aFlatMajorFlats	= {true, true, true, true, false, false, false};
    protected boolean[]	fMinorSharps = new boolean[7];
    protected boolean[]	fMinorFlats	= {true, true, true, true, false, false, false};
    protected boolean[]	dFlatMajorSharps = new boolean[7];
    protected boolean[]	dFlatMajorFlats	= {true, true, true, true, true, false, false};
    protected boolean[]	bFlatMinorSharps = new boolean[7];
    protected boolean[]	bFlatMinorFlats	= {true, true, true, true, true, false, false};
    protected boolean[]	gFlatMajorSharps = new boolean[7];
    protected boolean[]	gFlatMajorFlats	= {true, true, true, true, true, true, false};
    protected boolean[]	eFlatMinorSharps = new boolean[7];
    protected boolean[]	eFlatMinorFlats	= {true, true, true, true, true, true, false};
    protected boolean[]	cFlatMajorSharps = new boolean[7];
    protected boolean[]	cFlatMajorFlats	= {true, true, true, true, true, true, true};
    protected boolean[]	aFlatMinorSharps = new boolean[7];
    protected boolean[]	aFlatMinorFlats	= {true, true, true, true, true, true, true};

    /**
     * The wares list is handed to the superclass, and every key created below is appended to it.
     */
    public KeyCollection(Model model, ArrayList<Ware> wares, ChordSet wareChordsC) {
        super(wares);
        this.model = model;
        this.wareChordsC = wareChordsC;
        // Runs last because it reads model and wareChordsC, which are null until the two
        // assignments above.
        createKeys();
    }

    /**
     * Creates the sharp side first, fifths 0 to 7, then the flat side, fifths -1 to -7. This gives
     * indices 0 to 29 that equal list positions only when wares starts empty.
     */
    private void createKeys() {
        // Cchords holds the degrees in order. Each later array rotates it so chordI sits at the
        // letter's offset from C: D at 1, E at 2, F at 3, G at 4, A at 5, B at 6. For G this
        // matches the tonic index 4 the G key classes pass to KeyWare.
        ChordBase[] Cchords = new ChordBase[]{wareChordsC.chordI, wareChordsC.chordII,
                wareChordsC.chordIII, wareChordsC.chordIV, wareChordsC.chordV, wareChordsC.chordVI,
                wareChordsC.chordVII};
        ChordBase[] Dchords = new ChordBase[]{wareChordsC.chordVII, wareChordsC.chordI,
                wareChordsC.chordII, wareChordsC.chordIII, wareChordsC.chordIV,
                wareChordsC.chordV, wareChordsC.chordVI};
        ChordBase[] Echords = new ChordBase[]{wareChordsC.chordVI, wareChordsC.chordVII,
                wareChordsC.chordI, wareChordsC.chordII, wareChordsC.chordIII,
                wareChordsC.chordIV, wareChordsC.chordV};
        ChordBase[] Fchords = new ChordBase[]{wareChordsC.chordV, wareChordsC.chordVI,
                wareChordsC.chordVII, wareChordsC.chordI, wareChordsC.chordII,
                wareChordsC.chordIII, wareChordsC.chordIV};
        ChordBase[] Gchords = new ChordBase[]{wareChordsC.chordIV, wareChordsC.chordV,
                wareChordsC.chordVI, wareChordsC.chordVII, wareChordsC.chordI,
                wareChordsC.chordII, wareChordsC.chordIII};
        ChordBase[] Achords = new ChordBase[]{wareChordsC.chordIII, wareChordsC.chordIV,
                wareChordsC.chordV, wareChordsC.chordVI, wareChordsC.chordVII,
                wareChordsC.chordI, wareChordsC.chordII};
        ChordBase[] Bchords = new ChordBase[]{wareChordsC.chordII, wareChordsC.chordIII,
                wareChordsC.chordIV, wareChordsC.chordV, wareChordsC.chordVI,
                wareChordsC.chordVII, wareChordsC.chordI};

        // After the labels come the semitone, fifths, major flag, the chord array of the tonic's
        // letter, the two signature tables and an accidental. Each major key gets noAccidental.
        cMajorKey = new CMajorKey(this, 0, "CMajor", "CM", 0, 0, true, Cchords,
                cMajorSharps, cMajorFlats, model.summaries.accidentals.noAccidental);
        wares.add(cMajorKey);
        // Minor keys take sharp for fifths from -2 to 4, doubleSharp from 5 to 7, and natural from
        // -3 to -7.
        aMinorKey = new MinorKey(this, 1, "Aminor", "Am", 9, 0, false, Achords, aMinorSharps,
                aMinorFlats, model.summaries.accidentals.sharp);
        wares.add(aMinorKey);
        gMajorKey = new GMajorKey(this, 2, "GMajor", "GM", 7, 1, true, Gchords, gMajorSharps,
                gMajorFlats, model.summaries.accidentals.noAccidental);
        wares.add(gMajorKey);
        eMinorKey = new EMinor(this, 3, "Eminor", "Em", 4, 1, false, Echords,
                eMinorSharps, eMinorFlats, model.summaries.accidentals.sharp);
        wares.add(eMinorKey);
        dMajorKey = new DMajorKey(this, 4, "DMajor", "DM", 2, 2, true, Dchords,
                dMajorSharps, dMajorFlats, model.summaries.accidentals.noAccidental);
        wares.add(dMajorKey);
        bMinorKey = new MinorKeyAlt(this, 5, "Bminor", "Bm", 11, 2, false, Bchords,
                bMinorSharps, bMinorFlats, model.summaries.accidentals.sharp);
        wares.add(bMinorKey);
        aMajorKey = new MajorKey(this, 6, "AMajor", "AM", 9, 3, true, Achords, aMajorSharps,
                aMajorFlats, model.summaries.accidentals.noAccidental);
        wares.add(aMajorKey);
        fSharpMinorKey = new FSharpMinor(this, 7, "FSharpminor", "F#m", 6, 3, false, Fchords,
                fSharpMinorSharps, fSharpMinorFlats, model.summaries.accidentals.sharp);
        wares.add(fSharpMinorKey);
        eMajorKey = new EMajor(this, 8, "EMajor", "EM", 4, 4, true, Echords, eMajorSharps,
                eMajorFlats, model.summaries.accidentals.noAccidental);
        wares.add(eMajorKey);
        // The chord array depends only on the tonic letter, so C sharp minor shares Cchords with C
        // major, C sharp major, C minor and C flat major.
        cSharpMinorKey = new CSharpMinorKey(this, 9, "cSharpminor", "C#m", 1, 4, false, Cchords,
                cSharpMinorSharps, cSharpMinorFlats, model.summaries.accidentals.sharp);
        wares.add(cSharpMinorKey);
        bMajorKey = new MajorKeyAlt(this, 10, "BMajor", "BM", 11, 5, true, Bchords, bMajorSharps,
                bMajorFlats, model.summaries.accidentals.noAccidental);
        wares.add(bMajorKey);
        // First key given doubleSharp: G sharp minor at fifths 5, with five flags in its sharps
        // table.
        gSharpMinorKey = new GSharpMinorKey(this, 11, "GSharpminor", "G#m", 8, 5, false,
                Gchords, gSharpMinorSharps, gSharpMinorFlats, model.summaries.accidentals.doubleSharp);
        wares.add(gSharpMinorKey);
        fSharpMajorKey = new FSharpMajor(this, 12, "FSharpMajor", "F#M", 6, 6, true, Fchords,
                fSharpMajorSharps, fSharpMajorFlats, model.summaries.accidentals.noAccidental);
        wares.add(fSharpMajorKey);
        dSharpMinorKey = new DSharpMinor(this, 13, "DSharpminor", "D#m", 3, 6, false, Dchords,
                dSharpMinorSharps, dSharpMinorFlats, model.summaries.accidentals.doubleSharp);
        wares.add(dSharpMinorKey);
        cSharpMajorKey = new CSharpMajorKey(this, 14, "CSharpMajor", "C#M", 1, 7, true, Cchords,
                cSharpMajorSharps, cSharpMajorFlats, model.summaries.accidentals.noAccidental);
        wares.add(cSharpMajorKey);
        aSharpMinorKey = new SharpMinorKey(this, 15, "ASharpminor", "A#m", 10, 7, false,
                Achords, aSharpMinorSharps, aSharpMinorFlats, model.summaries.accidentals.doubleSharp);
        wares.add(aSharpMinorKey);
        // The flat side starts here. Fifths turns negative and the flats tables carry the true
        // flags.
        fMajorKey = new FMajor(this, 16, "FMajor", "FM", 5, -1, true, Fchords, fMajorSharps,
                fMajorFlats, model.summaries.accidentals.noAccidental);
        wares.add(fMajorKey);
        dMinorKey = new DMinor(this, 17, "Dminor", "Dm", 2, -1, false, Dchords, dMinorSharps,
                dMinorFlats, model.summaries.accidentals.sharp);
        wares.add(dMinorKey);
        bFlatMajorKey = new FlatMajorKeyAlt(this, 18, "BFlatMajor", "BbM", 10, -2, true,
                Bchords, bFlatMajorSharps, bFlatMajorFlats, model.summaries.accidentals.noAccidental);
        wares.add(bFlatMajorKey);
        gMinorKey = new GMinorKey(this, 19, "Gminor", "Gm", 7, -2, false, Gchords, gMinorSharps,
                gMinorFlats, model.summaries.accidentals.sharp);
        wares.add(gMinorKey);
        eFlatMajorKey = new EFlatMajor(this, 20, "EFlatMajor", "EbM", 3, -3, true, Echords,
                eFlatMajorSharps, eFlatMajorFlats, model.summaries.accidentals.noAccidental);
        wares.add(eFlatMajorKey);
        // From C minor on, minor keys take natural instead of sharp.
        cMinorKey = new CMinorKey(this, 21, "Cminor", "Cm", 0, -3, false, Cchords, cMinorSharps,
                cMinorFlats, model.summaries.accidentals.natural);
        wares.add(cMinorKey);
        aFlatMajorKey = new FlatMajorKey(this, 22, "AFlatMajor", "AbM", 8, -4, true, Achords,
                aFlatMajorSharps, aFlatMajorFlats, model.summaries.accidentals.noAccidental);
        wares.add(aFlatMajorKey);
        fMinorKey = new FMinor(this, 23, "Fminor", "Fm", 5, -4, false, Fchords, fMinorSharps,
                fMinorFlats, model.summaries.accidentals.natural);
        wares.add(fMinorKey);
        dFlatMajorKey = new DFlatMajorKey(this, 24, "DFlatMajor", "DbM", 1, -5, true, Dchords,
                dFlatMajorSharps, dFlatMajorFlats, model.summaries.accidentals.noAccidental);
        wares.add(dFlatMajorKey);
        bFlatMinorKey = new FlatMinorKeyAlt(this, 25, "BFlatminor", "Bbm", 10, -5, false,
                Bchords, bFlatMinorSharps, bFlatMinorFlats, model.summaries.accidentals.natural);
        wares.add(bFlatMinorKey);
        gFlatMajorKey = new GFlatMajorKey(this, 26, "GFlatMajor", "GbM", 6, -6, true, Gchords,
                gFlatMajorSharps, gFlatMajorFlats, model.summaries.accidentals.noAccidental);
        wares.add(gFlatMajorKey);
        eFlatMinorKey = new EFlatMinor(this, 27, "EFlatminor", "Ebm", 3, -6, false, Echords,
                eFlatMinorSharps, eFlatMinorFlats, model.summaries.accidentals.natural);
        wares.add(eFlatMinorKey);
        // The only key with a negative semitone: -1 rather than 11.
        cFlatMajorKey = new CFlatMajorKey(this, 28, "CFlatMajor", "CbM", -1, -7, true, Cchords,
                cFlatMajorSharps, cFlatMajorFlats, model.summaries.accidentals.noAccidental);
        wares.add(cFlatMajorKey);
        aFlatMinorKey = new FlatMinorKey(this, 29, "AFlatminor", "Abm", 8, -7, false, Achords,
                aFlatMinorSharps, aFlatMinorFlats, model.summaries.accidentals.natural);
        wares.add(aFlatMinorKey);
    }

    /**
     * Returns null for any index outside the list instead of letting ArrayList throw
     * IndexOutOfBoundsException, so callers must test the result for null.
     */
    public Ware getWare(int idx) {
        if(idx < 0 || idx >= wares.size()) {
            return null;
        }

        return wares.get(idx);
    }

    /**
     * Applies the translated name to every key.
     */
    public void setLocalNames() {
        // Each key string equals the @LanguageField field name in the key classes shown, such as
        // G_Flat_Major in GFlatMajorKey. Every field used here was set by createKeys in the
        // constructor; model.launcher is dereferenced on each call.
        aFlatMajorKey.translate(model.launcher.bundle, "A_Flat_Major");
        aFlatMinorKey.translate(model.launcher.bundle, "A_Flat_minor");
        aMajorKey.translate(model.launcher.bundle, "A_Major");
        aMinorKey.translate(model.launcher.bundle, "A_minor");
        aSharpMinorKey.translate(model.launcher.bundle, "A_Sharp_minor");
        bFlatMajorKey.translate(model.launcher.bundle, "B_Flat_Major");
        bFlatMinorKey.translate(model.launcher.bundle, "B_Flat_minor");
        bMajorKey.translate(model.launcher.bundle, "B_Major");
        bMinorKey.translate(model.launcher.bundle, "B_minor");
        cFlatMajorKey.translate(model.launcher.bundle, "C_Flat_Major");
        cMajorKey.translate(model.launcher.bundle, "C_Major");
        cMinorKey.translate(model.launcher.bundle, "C_minor");
        cSharpMajorKey.translate(model.launcher.bundle, "C_Sharp_Major");
        cSharpMinorKey.translate(model.launcher.bundle, "C_Sharp_minor");
        dFlatMajorKey.translate(model.launcher.bundle, "D_Flat_Major");
        dMajorKey.translate(model.launcher.bundle, "D_Major");
        dMinorKey.translate(model.launcher.bundle, "D_minor");
        dSharpMinorKey.translate(model.launcher.bundle, "D_Sharp_minor");
        eFlatMajorKey.translate(model.launcher.bundle, "E_Flat_Major");
        eFlatMinorKey.translate(model.launcher.bundle, "E_Flat_minor");
        eMajorKey.translate(model.launcher.bundle, "E_Major");
        eMinorKey.translate(model.launcher.bundle, "E_minor");
        fMajorKey.translate(model.launcher.bundle, "F_Major");
        fMinorKey.translate(model.launcher.bundle, "F_minor");
        fSharpMajorKey.translate(model.launcher.bundle, "F_Sharp_Major");
        fSharpMinorKey.translate(model.launcher.bundle, "F_Sharp_minor");
        gFlatMajorKey.translate(model.launcher.bundle, "G_Flat_Major");
        gMajorKey.translate(model.launcher.bundle, "G_Major");
        gMinorKey.translate(model.launcher.bundle, "G_minor");
        gSharpMinorKey.translate(model.launcher.bundle, "G_Sharp_minor");
    }
}
