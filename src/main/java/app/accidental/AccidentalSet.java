package app.accidental;

import java.util.ArrayList;
import java.util.HashMap;

import fonts.Fonts;
import app.util.LanguageField;
import app.ware.Model;
import app.ware.Ware;
import app.ware.WaresCollection;

/**
 * Builds the accidentals and adds them to the list handed to the constructor.<br>
 * Glyphs come from Fonts.chordAlterations, the key-name marks from Fonts.scaleDegreeMarks.
 */
public class AccidentalSet extends WaresCollection {
    public Accidental doubleFlat;
    public Accidental flat;
    public Accidental noAccidental;
    public Accidental natural;
    public Accidental sharp;
    public Accidental doubleSharp;

    /**
     * The accidental drawn for each shift from -2 to 2; noAccidental is not in it.
     */
    public HashMap<Integer, Ware> byKey = new HashMap<Integer, Ware>();
    private Model model;

    @LanguageField private String acc_double_flat = "Double flat";
    @LanguageField private String acc_flat = "Flat";
    @LanguageField private String acc_none = "No accidental";
    @LanguageField private String acc_natural = "Natural";
    @LanguageField private String acc_sharp = "Sharp";
    @LanguageField private String acc_double_sharp = "Double sharp";

    public AccidentalSet(Model model, ArrayList<Ware> wares) {
        super(wares);
        this.model = model;
        createAccidentals();
    }

    /**
     * When the list passed in starts empty, indices 0 to 5 match each accidental's position in
     * wares; key names read flat at 1, natural at 3 and sharp at 4.
     */
    private void createAccidentals() {
        doubleFlat = new Accidental(this, 0, acc_double_flat, -2, Fonts.scaleDegreeMarks[0], Fonts.chordAlterations[4], 17, 5);
        wares.add(doubleFlat);
        flat = new Accidental(this, 1, acc_flat, -1, Fonts.scaleDegreeMarks[1], Fonts.chordAlterations[1], 11, 5);
        wares.add(flat);
        noAccidental = new Accidental(this, 2, acc_none, 0, Fonts.scaleDegreeMarks[5], "", 0, 0);
        wares.add(noAccidental);
        natural = new Accidental(this, 3, acc_natural, 0, Fonts.scaleDegreeMarks[2], Fonts.chordAlterations[2], 10, 2);
        wares.add(natural);
        sharp = new Accidental(this, 4, acc_sharp, 1, Fonts.scaleDegreeMarks[3], Fonts.chordAlterations[0], 12, 2);
        wares.add(sharp);
        doubleSharp = new Accidental(this, 5, acc_double_sharp, 2, Fonts.scaleDegreeMarks[4], Fonts.chordAlterations[3], 11, 0);
        wares.add(doubleSharp);

        byKey.put(doubleFlat.value, doubleFlat);
        byKey.put(flat.value, flat);
        byKey.put(natural.value, natural);
        byKey.put(sharp.value, sharp);
        byKey.put(doubleSharp.value, doubleSharp);
    }

    /**
     * Renames the accidentals in the current language; requires model.launcher.project to be set.
     */
    public void applyAccidentals() {
        doubleFlat.translate(model.launcher.project, "acc_double_flat");
        flat.translate(model.launcher.project, "acc_flat");
        noAccidental.translate(model.launcher.project, "acc_none");
        natural.translate(model.launcher.project, "acc_natural");
        sharp.translate(model.launcher.project, "acc_sharp");
        doubleSharp.translate(model.launcher.project, "acc_double_sharp");
    }
}
