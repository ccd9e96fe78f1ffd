/*
 * Builds an 8 by 12 grid of interval objects, with one row per interval class from unison to
 * octave and one column per interval size in semitones. It also attaches note, relation and
 * voice-leading rule objects to lists inside each cell. The constructor fills every cell: each row
 * first points all twelve columns at one shared undefined object, then overwrites the columns of
 * the named intervals. configure must run after construction: it translates cell names and label
 * strings through the launcher's translator, then reads the enabled flags from the launcher's
 * settings map. The three apply methods each clear and refill one inner slot index in every cell,
 * so they can be called in any order without erasing one another's entries.
 */
package app.interval;

import java.util.ArrayList;

import jniz.config.Loggable;
import harmony.doubling.VoiceLeadingRules;
import harmony.octave.OctaveManager;
import harmony.relation.RelationManager;
import app.util.LanguageField;
import app.util.Nested;
import app.util.SettingsField;
import app.ware.Model;
import app.ware.Ware;
import app.ware.WaresCollection;
import app.interval.fifth.AugmentedFifth;
import app.interval.fifth.DiminishedFifth;
import app.interval.fifth.PerfectFifth;
import app.interval.fifth.UndefinedFifth;
import app.interval.fourth.DiminishedFourth;
import app.interval.fourth.PerfectFourth;
import app.interval.fourth.Tritone;
import app.interval.fourth.UndefinedFourth;
import app.interval.octave.AugmentedOctave;
import app.interval.octave.DiminishedOctave;
import app.interval.octave.PerfectOctave;
import app.interval.octave.UndefinedOctave;
import app.interval.second.AugmentedSecond;
import app.interval.second.DiminishedSecond;
import app.interval.second.MajorSecond;
import app.interval.second.MinorSecond;
import app.interval.second.UndefinedSecond;
import harmony.seventh.AugmentedSeventh;
import harmony.seventh.DiminishedSeventh;
import harmony.seventh.MajorSeventh;
import harmony.seventh.MinorSeventh;
import harmony.seventh.UndefinedSeventh;
import harmony.sixth.AugmentedSixth;
import harmony.sixth.DiminishedSixth;
import harmony.sixth.MajorSixth;
import harmony.sixth.MinorSixth;
import harmony.sixth.UndefinedSixth;
import harmony.third.AugmentedThird;
import harmony.third.DiminishedThird;
import harmony.third.MajorThird;
import harmony.third.MinorThird;
import harmony.third.UndefinedThird;
import harmony.unison.Chromatic;
import harmony.unison.PerfectUnison;
import harmony.unison.UndefinedUnison;

/**
 * Class handling all interval data.
 */
public class IntervalSettings extends WaresCollection implements Loggable {

    /**
     * Label strings with English defaults. configure replaces each one with the translator's
     * lookup under a key spelled exactly like the field name, so renaming a field means renaming
     * its translation key too.
     */
    @LanguageField
    private String interval_root = "Root";
    /**
     * Shares its English default with interval_root but is looked up under its own key, so a
     * translation can give the two labels different text.
     */
    @LanguageField
    private String interval_root_minimal = "Root";
    @LanguageField
    private String interval_3rd = "3rd";
    @LanguageField
    private String interval_5th = "5th";
    @LanguageField
    private String interval_7th = "7th";
    /**
     * The spelled-out ninth, eleventh and thirteenth labels use keys separate from the numeric
     * 9th, 11th and 13th labels below, so each form is translated on its own.
     */
    @LanguageField
    private String interval_ninth = "Ninth";
    @LanguageField
    private String interval_eleventh = "Eleventh";
    @LanguageField
    private String interval_thirteenth = "Thirteenth";
    @LanguageField
    private String interval_9th = "9th";
    @LanguageField
    private String interval_11th = "11th";
    @LanguageField
    private String interval_13th = "13th";

    /**
     * Each nested interval object is followed by a settings string. The object is built by the
     * matching create method and placed in the grid, while the string is the flag that
     * loadEnabledFlags may overwrite from the settings map.
     */
    @Nested
    PerfectUnison perfectUnison;
    /**
     * Enabled flags are kept as the text "true" or "false", not as booleans. Nothing in this class
     * parses them, and loadEnabledFlags copies whatever string the settings map holds.
     */
    @SettingsField
    private String perfect_Unison_enabled = "true";
    @Nested
    Chromatic chromaticUnison;
    @SettingsField
    private String chromatic_enabled = "true";
    /**
     * The undefined unison object fills every unison column not taken by the perfect unison at
     * column 0 or the chromatic unison at column 1, ten cells in all.
     */
    @Nested
    UndefinedUnison undefinedUnison;
    @SettingsField
    private String undefined_Unison_enabled = "false";

    /**
     * Second-row objects: the diminished, minor, major and augmented seconds take columns 0 to 3,
     * and the undefined second fills the other eight columns.
     */
    @Nested
    DiminishedSecond diminishedSecond;
    @SettingsField
    private String diminished_Second_enabled = "false";
    @Nested
    MinorSecond minorSecond;
    @SettingsField
    private String minor_Second_enabled = "true";
    @Nested
    MajorSecond majorSecond;
    @SettingsField
    private String major_Second_enabled = "true";
    @Nested
    AugmentedSecond augmentedSecond;
    @SettingsField
    private String augmented_Second_enabled = "false";
    @Nested
    UndefinedSecond undefinedSecond;
    @SettingsField
    private String undefined_Second_enabled = "false";

    /**
     * Third-row objects take columns 2 to 5, from diminished to augmented. The undefined third
     * fills columns 0, 1 and 6 to 11.
     */
    @Nested
    DiminishedThird diminishedThird;
    @SettingsField
    private String diminished_Third_enabled = "false";
    @Nested
    MinorThird minorThird;
    @SettingsField
    private String minor_Third_enabled = "true";
    @Nested
    MajorThird majorThird;
    @SettingsField
    private String major_Third_enabled = "true";
    @Nested
    AugmentedThird augmentedThird;
    @SettingsField
    private String augmented_Third_enabled = "false";
    @Nested
    UndefinedThird undefinedThird;
    @SettingsField
    private String undefined_Third_enabled = "false";

    /**
     * Fourth row: the diminished fourth is at column 4, the perfect fourth at 5 and the tritone at
     * 6. The undefined fourth covers the other nine columns.
     */
    @Nested
    DiminishedFourth diminishedFourth;
    @SettingsField
    private String diminished_Fourth_enabled = "false";
    @Nested
    PerfectFourth perfectFourth;
    @SettingsField
    private String perfect_Fourth_enabled = "true";
    @Nested
    Tritone tritone;
    @SettingsField
    private String tritone_enabled = "false";
    @Nested
    UndefinedFourth undefinedFourth;
    @SettingsField
    private String undefined_Fourth_enabled = "false";

    /**
     * Fifth row: columns 6, 7 and 8 hold the diminished, perfect and augmented fifth, and the
     * undefined fifth holds the rest.
     */
    @Nested
    DiminishedFifth diminishedFifth;
    @SettingsField
    private String diminished_Fifth_enabled = "false";
    @Nested
    PerfectFifth perfectFifth;
    @SettingsField
    private String perfect_Fifth_enabled = "true";
    @Nested
    AugmentedFifth augmentedFifth;
    @SettingsField
    private String augmented_Fifth_enabled = "false";
    @Nested
    UndefinedFifth undefinedFifth;
    @SettingsField
    private String undefined_Fifth_enabled = "false";

    /**
     * Sixth row: columns 7 to 10 hold the diminished, minor, major and augmented sixth.
     */
    @Nested
    DiminishedSixth diminishedSixth;
    @SettingsField
    private String diminished_Sixth_enabled = "false";
    @Nested
    MinorSixth minorSixth;
    @SettingsField
    private String minor_Sixth_enabled = "true";
    @Nested
    MajorSixth majorSixth;
    @SettingsField
    private String major_Sixth_enabled = "true";
    @Nested
    AugmentedSixth augmentedSixth;
    @SettingsField
    private String augmented_Sixth_enabled = "false";
    @Nested
    UndefinedSixth undefinedSixth;
    @SettingsField
    private String undefined_Sixth_enabled = "false";

    /**
     * The seventh row wraps around. The diminished, minor and major sevenths sit at columns 9, 10
     * and 11, and the augmented seventh sits at column 0.
     */
    @Nested
    DiminishedSeventh diminishedSeventh;
    @SettingsField
    private String diminished_Seventh_enabled = "false";
    @Nested
    MinorSeventh minorSeventh;
    /**
     * Unlike the minor third and minor sixth, the minor and major seventh flags default to
     * "false".
     */
    @SettingsField
    private String minor_Seventh_enabled = "false";
    @Nested
    MajorSeventh majorSeventh;
    @SettingsField
    private String major_Seventh_enabled = "false";
    @Nested
    AugmentedSeventh augmentedSeventh;
    @SettingsField
    private String augmented_Seventh_enabled = "false";
    @Nested
    UndefinedSeventh undefinedSeventh;
    @SettingsField
    private String undefined_Seventh_enabled = "false";

    /**
     * The octave row also wraps: the diminished octave is at column 11, the perfect octave at 0
     * and the augmented octave at 1.
     */
    @Nested
    DiminishedOctave diminishedOctave;
    @SettingsField
    private String diminished_Octave_enabled = "false";
    @Nested
    PerfectOctave perfectOctave;
    @SettingsField
    private String perfect_Octave_enabled = "true";
    @Nested
    AugmentedOctave augmentedOctave;
    @SettingsField
    private String augmented_Octave_enabled = "false";
    @Nested
    UndefinedOctave undefinedOctave;
    @SettingsField
    private String undefined_Octave_enabled = "false";

    /**
     * The row index is the interval class, 0 for unison through 7 for octave. The column index
     * matches the interval's size in semitones modulo 12: for example, the perfect fifth is at
     * column 7, the major third at 4 and the perfect octave at 0. Once the constructor returns,
     * every cell is non-null.
     */
    private IntervalWare[][] intervalGrid;
    /**
     * Holds the undefined object of the row being built while a create method copies it across all
     * twelve columns. After construction it is left pointing at the undefined octave.
     */
    protected IntervalWare currentCell;

    /**
     * App model kept for configure, which reaches the translator and the settings map through
     * context.launcher. Building the grid does not read it.
     */
    private Model context;

    /**
     * Class constructor.
     *
     * @param context app model
     */
    public IntervalSettings(Model context, ArrayList<Ware> wares) {
        // The superclass receives the wares list before any interval object is created.
        super(wares);
        this.context = context;
        // Every interval object and cell is built here, so getIntervalGrid and the apply methods
        // work right after construction. Translated names, labels and flags still need configure.
        createAllIntervals();
    }

    /**
     * Method for creating all the interval objects
     */
    private void createAllIntervals() {
        // Eight rows and twelve columns, initially all null. Each create method below fills its
        // whole row before overwriting the named cells, so no cell stays null.
        intervalGrid = new IntervalWare[8][12];
        // Each create method fills one row and uses its own fixed range of ids, 0 to 2 for unison
        // up to 31 to 34 for octave. The apply methods read wares.get(k) for the object built with
        // id k.
        createUnisonIntervals();
        createSecondIntervals();
        createThirdIntervals();
        createFourthIntervals();
        createFifthIntervals();
        createSixthIntervals();
        createSeventhIntervals();
        createOctaveIntervals();
    }

    /**
     * Translates the interval names and loads the enabled flags.
     */
    public void configure(){
        // Each row is translated first under its undefined key for all twelve columns, then the
        // named cells are translated again under their own keys. Reversing the two steps would
        // leave every named cell with the undefined name. The undefined columns share one object,
        // so the loop translates that object several times with the same key.
        for (int i = 0; i < 12; i++) {
            intervalGrid[0][i].translate(context.launcher.translator, "undefined_Unison");
        }
        // Columns 0 and 1 hold the perfect and chromatic unison objects, which replaces the
        // undefined name they were given in the loop above.
        intervalGrid[0][0].translate(context.launcher.translator, "perfect_Unison");
        intervalGrid[0][1].translate(context.launcher.translator, "chromatic");
        for (int i = 0; i < 12; i++) {
            intervalGrid[1][i].translate(context.launcher.translator, "undefined_Second");
        }
        // The named seconds occupy columns 0 to 3, matching the order in which
        // createSecondIntervals placed them.
        intervalGrid[1][0].translate(context.launcher.translator, "diminished_Second");
        intervalGrid[1][1].translate(context.launcher.translator, "minor_Second");
        intervalGrid[1][2].translate(context.launcher.translator, "major_Second");
        intervalGrid[1][3].translate(context.launcher.translator, "augmented_Second");
        for (int i = 0; i < 12; i++) {
            intervalGrid[2][i].translate(context.launcher.translator, "undefined_Third");
        }
        // The third row's named cells start at column 2, so columns 0 and 1 keep the undefined
        // third name.
        intervalGrid[2][2].translate(context.launcher.translator, "diminished_Third");
        intervalGrid[2][3].translate(context.launcher.translator, "minor_Third");
        intervalGrid[2][4].translate(context.launcher.translator, "major_Third");
        intervalGrid[2][5].translate(context.launcher.translator, "augmented_Third");
        for (int i = 0; i < 12; i++) {
            intervalGrid[3][i].translate(context.launcher.translator, "undefined_Fourth");
        }
        intervalGrid[3][4].translate(context.launcher.translator, "diminished_Fourth");
        intervalGrid[3][5].translate(context.launcher.translator, "perfect_Fourth");
        // The tritone is translated in the fourth row at column 6. Column 6 of the fifth row is
        // translated separately as the diminished fifth, because the two are distinct objects.
        intervalGrid[3][6].translate(context.launcher.translator, "tritone");
        for (int i = 0; i < 12; i++) {
            intervalGrid[4][i].translate(context.launcher.translator, "undefined_Fifth");
        }
        intervalGrid[4][6].translate(context.launcher.translator, "diminished_Fifth");
        intervalGrid[4][7].translate(context.launcher.translator, "perfect_Fifth");
        intervalGrid[4][8].translate(context.launcher.translator, "augmented_Fifth");
        for (int i = 0; i < 12; i++) {
            intervalGrid[5][i].translate(context.launcher.translator, "undefined_Sixth");
        }
        // The sixth-row named cells span columns 7 to 10; the rest keep the undefined sixth name.
        intervalGrid[5][7].translate(context.launcher.translator, "diminished_Sixth");
        intervalGrid[5][8].translate(context.launcher.translator, "minor_Sixth");
        intervalGrid[5][9].translate(context.launcher.translator, "major_Sixth");
        intervalGrid[5][10].translate(context.launcher.translator, "augmented_Sixth");
        for (int i = 0; i < 12; i++) {
            intervalGrid[6][i].translate(context.launcher.translator, "undefined_Seventh");
        }
        intervalGrid[6][9].translate(context.launcher.translator, "diminished_Seventh");
        intervalGrid[6][10].translate(context.launcher.translator, "minor_Seventh");
        intervalGrid[6][11].translate(context.launcher.translator, "major_Seventh");
        // Column 0 of the seventh row is the augmented seventh, which wraps past column 11, so it
        // must be translated after the loop like the others.
        intervalGrid[6][0].translate(context.launcher.translator, "augmented_Seventh");
        for (int i = 0; i < 12; i++) {
            intervalGrid[7][i].translate(context.launcher.translator, "undefined_Octave");
        }
        intervalGrid[7][11].translate(context.launcher.translator, "diminished_Octave");
        // The perfect octave is at column 0 and its neighbours at 11 and 1, so only columns 2 to
        // 10 keep the undefined octave name.
        intervalGrid[7][0].translate(context.launcher.translator, "perfect_Octave");
        intervalGrid[7][1].translate(context.launcher.translator, "augmented_Octave");

        // Each label is looked up under a key equal to its field name, with the field's current
        // value passed as the second argument. Because the result is stored back, a second
        // configure call passes the already translated text rather than the English default.
        interval_root = context.launcher.translator.lookup("interval_root", interval_root);
        interval_root_minimal = context.launcher.translator.lookup("interval_root_minimal", interval_root_minimal);
        interval_3rd = context.launcher.translator.lookup("interval_3rd", interval_3rd);
        interval_5th = context.launcher.translator.lookup("interval_5th", interval_5th);
        interval_7th = context.launcher.translator.lookup("interval_7th", interval_7th);
        interval_ninth = context.launcher.translator.lookup("interval_ninth", interval_ninth);
        interval_eleventh = context.launcher.translator.lookup("interval_eleventh", interval_eleventh);
        interval_thirteenth = context.launcher.translator.lookup("interval_thirteenth", interval_thirteenth);
        interval_9th = context.launcher.translator.lookup("interval_9th", interval_9th);
        interval_11th = context.launcher.translator.lookup("interval_11th", interval_11th);
        interval_13th = context.launcher.translator.lookup("interval_13th", interval_13th);

        // Loading the flags here means any value set through the setters before configure is
        // replaced whenever the settings map holds that key.
        loadEnabledFlags();
    }

    /**
     * Help method for settings flag loading.
     */
    private void loadEnabledFlags() {
        // Each key is read twice, once for the null check and once for the value. A key absent
        // from the map keeps the field's current value, which is the default on first load. The
        // value is cast to String, so a non-String entry under one of these keys throws
        // ClassCastException. Example: a map holding only tritone_enabled = "true" turns that flag
        // on and leaves every other flag as it was.
        if (context.launcher.settings.get("perfect_Unison_enabled") != null) perfect_Unison_enabled = (String) context.launcher.settings.get("perfect_Unison_enabled");
        if (context.launcher.settings.get("chromatic_enabled") != null) chromatic_enabled = (String) context.launcher.settings.get("chromatic_enabled");
        if (context.launcher.settings.get("undefined_Unison_enabled") != null) undefined_Unison_enabled = (String) context.launcher.settings.get("undefined_Unison_enabled");

        // Second-row keys follow the pattern quality, underscore, interval class, underscore,
        // enabled, which is the field name spelled exactly.
        if (context.launcher.settings.get("diminished_Second_enabled") != null) diminished_Second_enabled = (String) context.launcher.settings.get("diminished_Second_enabled");
        if (context.launcher.settings.get("minor_Second_enabled") != null) minor_Second_enabled = (String) context.launcher.settings.get("minor_Second_enabled");
        if (context.launcher.settings.get("major_Second_enabled") != null) major_Second_enabled = (String) context.launcher.settings.get("major_Second_enabled");
        if (context.launcher.settings.get("augmented_Second_enabled") != null) augmented_Second_enabled = (String) context.launcher.settings.get("augmented_Second_enabled");
        if (context.launcher.settings.get("undefined_Second_enabled") != null) undefined_Second_enabled = (String) context.launcher.settings.get("undefined_Second_enabled");

        if (context.launcher.settings.get("diminished_Third_enabled") != null) diminished_Third_enabled = (String) context.launcher.settings.get("diminished_Third_enabled");
        if (context.launcher.settings.get("minor_Third_enabled") != null) minor_Third_enabled = (String) context.launcher.settings.get("minor_Third_enabled");
        if (context.launcher.settings.get("major_Third_enabled") != null) major_Third_enabled = (String) context.launcher.settings.get("major_Third_enabled");
        if (context.launcher.settings.get("augmented_Third_enabled") != null) augmented_Third_enabled = (String) context.launcher.settings.get("augmented_Third_enabled");
        if (context.launcher.settings.get("undefined_Third_enabled") != null) undefined_Third_enabled = (String) context.launcher.settings.get("undefined_Third_enabled");

        if (context.launcher.settings.get("diminished_Fourth_enabled") != null) diminished_Fourth_enabled = (String) context.launcher.settings.get("diminished_Fourth_enabled");
        if (context.launcher.settings.get("perfect_Fourth_enabled") != null) perfect_Fourth_enabled = (String) context.launcher.settings.get("perfect_Fourth_enabled");
        // The tritone and chromatic keys are single words before _enabled, unlike the
        // quality-plus-class keys around them.
        if (context.launcher.settings.get("tritone_enabled") != null) tritone_enabled = (String) context.launcher.settings.get("tritone_enabled");
        if (context.launcher.settings.get("undefined_Fourth_enabled") != null) undefined_Fourth_enabled = (String) context.launcher.settings.get("undefined_Fourth_enabled");

        if (context.launcher.settings.get("diminished_Fifth_enabled") != null) diminished_Fifth_enabled = (String) context.launcher.settings.get("diminished_Fifth_enabled");
        if (context.launcher.settings.get("perfect_Fifth_enabled") != null) perfect_Fifth_enabled = (String) context.launcher.settings.get("perfect_Fifth_enabled");
        if (context.launcher.settings.get("augmented_Fifth_enabled") != null) augmented_Fifth_enabled = (String) context.launcher.settings.get("augmented_Fifth_enabled");
        if (context.launcher.settings.get("undefined_Fifth_enabled") != null) undefined_Fifth_enabled = (String) context.launcher.settings.get("undefined_Fifth_enabled");

        if (context.launcher.settings.get("diminished_Sixth_enabled") != null) diminished_Sixth_enabled = (String) context.launcher.settings.get("diminished_Sixth_enabled");
        if (context.launcher.settings.get("minor_Sixth_enabled") != null) minor_Sixth_enabled = (String) context.launcher.settings.get("minor_Sixth_enabled");
        if (context.launcher.settings.get("major_Sixth_enabled") != null) major_Sixth_enabled = (String) context.launcher.settings.get("major_Sixth_enabled");
        if (context.launcher.settings.get("augmented_Sixth_enabled") != null) augmented_Sixth_enabled = (String) context.launcher.settings.get("augmented_Sixth_enabled");
        if (context.launcher.settings.get("undefined_Sixth_enabled") != null) undefined_Sixth_enabled = (String) context.launcher.settings.get("undefined_Sixth_enabled");

        if (context.launcher.settings.get("diminished_Seventh_enabled") != null) diminished_Seventh_enabled = (String) context.launcher.settings.get("diminished_Seventh_enabled");
        if (context.launcher.settings.get("minor_Seventh_enabled") != null) minor_Seventh_enabled = (String) context.launcher.settings.get("minor_Seventh_enabled");
        if (context.launcher.settings.get("major_Seventh_enabled") != null) major_Seventh_enabled = (String) context.launcher.settings.get("major_Seventh_enabled");
        if (context.launcher.settings.get("augmented_Seventh_enabled") != null) augmented_Seventh_enabled = (String) context.launcher.settings.get("augmented_Seventh_enabled");
        if (context.launcher.settings.get("undefined_Seventh_enabled") != null) undefined_Seventh_enabled = (String) context.launcher.settings.get("undefined_Seventh_enabled");

        // A stored value is taken as it is; no check limits it to "true" or "false".
        if (context.launcher.settings.get("diminished_Octave_enabled") != null) diminished_Octave_enabled = (String) context.launcher.settings.get("diminished_Octave_enabled");
        if (context.launcher.settings.get("perfect_Octave_enabled") != null) perfect_Octave_enabled = (String) context.launcher.settings.get("perfect_Octave_enabled");
        if (context.launcher.settings.get("augmented_Octave_enabled") != null) augmented_Octave_enabled = (String) context.launcher.settings.get("augmented_Octave_enabled");
        if (context.launcher.settings.get("undefined_Octave_enabled") != null) undefined_Octave_enabled = (String) context.launcher.settings.get("undefined_Octave_enabled");
    }

    /**
     * Method for creating objects of unison intervals.
     */
    protected void createUnisonIntervals() {
        // The undefined object is built first and copied into all twelve columns through
        // currentCell. Any column not claimed below therefore keeps pointing at this one shared
        // object, and changes to one of those cells show in all of them.
        undefinedUnison = new UndefinedUnison(this, 0, null, null);
        currentCell = undefinedUnison;
        for (int i = 0; i < 12; i++) {
            intervalGrid[0][i] = currentCell;
        }

        // The named objects then overwrite their own columns. Ids 1 and 2 match wares.get(1) and
        // wares.get(2) in applySingleNoteWares.
        perfectUnison = new PerfectUnison(this, 1, null, null);
        intervalGrid[0][0] = perfectUnison;
        chromaticUnison = new Chromatic(this, 2, null, null);
        intervalGrid[0][1] = chromaticUnison;
    }

    /**
     * Method for creating objects of second intervals.
     */
    protected void createSecondIntervals() {
        // Same pattern as the unison row: the undefined second, id 3, fills the row, then ids 4 to
        // 7 claim columns 0 to 3. This leaves eight columns on the shared undefined object.
        undefinedSecond = new UndefinedSecond(this, 3, null, null);
        currentCell = undefinedSecond;
        for (int i = 0; i < 12; i++) {
            intervalGrid[1][i] = currentCell;
        }

        diminishedSecond = new DiminishedSecond(this, 4, null, null);
        intervalGrid[1][0] = diminishedSecond;
        minorSecond = new MinorSecond(this, 5, null, null);
        intervalGrid[1][1] = minorSecond;
        majorSecond = new MajorSecond(this, 6, null, null);
        intervalGrid[1][2] = majorSecond;
        augmentedSecond = new AugmentedSecond(this, 7, null, null);
        intervalGrid[1][3] = augmentedSecond;
    }

    /**
     * Method for creating objects of third intervals.
     */
    protected void createThirdIntervals() {
        // The undefined third has id 8. The named thirds, ids 9 to 12, take columns 2 to 5, so
        // column 2 holds the diminished third, two semitones wide.
        undefinedThird = new UndefinedThird(this, 8, null, null);
        currentCell = undefinedThird;
        for (int i = 0; i < 12; i++) {
            intervalGrid[2][i] = currentCell;
        }

        diminishedThird = new DiminishedThird(this, 9, null, null);
        intervalGrid[2][2] = diminishedThird;
        minorThird = new MinorThird(this, 10, null, null);
        intervalGrid[2][3] = minorThird;
        majorThird = new MajorThird(this, 11, null, null);
        intervalGrid[2][4] = majorThird;
        augmentedThird = new AugmentedThird(this, 12, null, null);
        intervalGrid[2][5] = augmentedThird;
    }

    /**
     * Method for creating objects of fourth intervals.
     */
    protected void createFourthIntervals() {
        // The undefined fourth has id 13 and ids 14 to 16 take columns 4 to 6. The fourth row has
        // only three named cells, against four in the second and third rows.
        undefinedFourth = new UndefinedFourth(this, 13, null, null);
        currentCell = undefinedFourth;
        for (int i = 0; i < 12; i++) {
            intervalGrid[3][i] = currentCell;
        }

        diminishedFourth = new DiminishedFourth(this, 14, null, null);
        intervalGrid[3][4] = diminishedFourth;
        perfectFourth = new PerfectFourth(this, 15, null, null);
        intervalGrid[3][5] = perfectFourth;
        // The tritone, id 16, is stored in the fourth row at six semitones. The fifth row's column
        // 6 gets a different object, the diminished fifth.
        tritone = new Tritone(this, 16, null, null);
        intervalGrid[3][6] = tritone;
    }

    /**
     * Method for creating objects of fifth intervals.
     */
    protected void createFifthIntervals() {
        // The undefined fifth has id 17, and ids 18 to 20 take columns 6, 7 and 8.
        undefinedFifth = new UndefinedFifth(this, 17, null, null);
        currentCell = undefinedFifth;
        for (int i = 0; i < 12; i++) {
            intervalGrid[4][i] = currentCell;
        }

        diminishedFifth = new DiminishedFifth(this, 18, null, null);
        intervalGrid[4][6] = diminishedFifth;
        perfectFifth = new PerfectFifth(this, 19, null, null);
        intervalGrid[4][7] = perfectFifth;
        augmentedFifth = new AugmentedFifth(this, 20, null, null);
        intervalGrid[4][8] = augmentedFifth;
    }

    /**
     * Method for creating objects of sixth intervals.
     */
    protected void createSixthIntervals() {
        // The undefined sixth has id 21, and ids 22 to 25 take columns 7 to 10, from the
        // diminished sixth at seven semitones to the augmented sixth at ten.
        undefinedSixth = new UndefinedSixth(this, 21, null, null);
        currentCell = undefinedSixth;
        for (int i = 0; i < 12; i++) {
            intervalGrid[5][i] = currentCell;
        }

        diminishedSixth = new DiminishedSixth(this, 22, null, null);
        intervalGrid[5][7] = diminishedSixth;
        minorSixth = new MinorSixth(this, 23, null, null);
        intervalGrid[5][8] = minorSixth;
        majorSixth = new MajorSixth(this, 24, null, null);
        intervalGrid[5][9] = majorSixth;
        augmentedSixth = new AugmentedSixth(this, 25, null, null);
        intervalGrid[5][10] = augmentedSixth;
    }

    /**
     * Method for creating objects of seventh intervals.
     */
    protected void createSeventhIntervals() {
        // The undefined seventh has id 26, and ids 27 to 30 are the named sevenths.
        undefinedSeventh = new UndefinedSeventh(this, 26, null, null);
        currentCell = undefinedSeventh;
        for (int i = 0; i < 12; i++) {
            intervalGrid[6][i] = currentCell;
        }

        diminishedSeventh = new DiminishedSeventh(this, 27, null, null);
        intervalGrid[6][9] = diminishedSeventh;
        minorSeventh = new MinorSeventh(this, 28, null, null);
        intervalGrid[6][10] = minorSeventh;
        majorSeventh = new MajorSeventh(this, 29, null, null);
        intervalGrid[6][11] = majorSeventh;
        // The augmented seventh, twelve semitones, folds to column 0 and overwrites the undefined
        // seventh there.
        augmentedSeventh = new AugmentedSeventh(this, 30, null, null);
        intervalGrid[6][0] = augmentedSeventh;
    }

    /**
     * Method for creating objects of octave intervals.
     */
    protected void createOctaveIntervals() {
        // The undefined octave has id 31, the last row's fallback, and ids 32 to 34 follow for the
        // named octaves.
        undefinedOctave = new UndefinedOctave(this, 31, null, null);
        currentCell = undefinedOctave;
        for (int i = 0; i < 12; i++) {
            intervalGrid[7][i] = currentCell;
        }

        diminishedOctave = new DiminishedOctave(this, 32, null, null);
        // The diminished octave at 11 and the augmented octave at 1, thirteen semitones folded,
        // sit beside the perfect octave at 0, mirroring the wrap of the seventh row.
        intervalGrid[7][11] = diminishedOctave;
        perfectOctave = new PerfectOctave(this, 33, null, null);
        intervalGrid[7][0] = perfectOctave;
        augmentedOctave = new AugmentedOctave(this, 34, null, null);
        intervalGrid[7][1] = augmentedOctave;
    }

    /**
     * Returns the grid array itself, not a copy, so changes a caller makes to its rows or cells
     * show up here and in the apply methods.
     */
    public IntervalWare[][] getIntervalGrid() {
        return intervalGrid;
    }

    /**
     * Method for applying single note wares
     *
     * @param octaves model of current note
     * @param wares from single note context
     */
    public void applySingleNoteWares(OctaveManager octaves, ArrayList<Ware> wares) {
        // Returns before the clearing loop when the note is disabled, so the single-note lists
        // keep whatever an earlier call put in them.
        if (!octaves.note.isEnabled()) return;

        // slot list 0 of each cell holds the single note wares
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 12; j++) {
                // Only inner index 0 is cleared, at all three outer positions. Inner indices 1 and
                // 2 belong to applyNoteWares and applyChordWares and are left intact.
                intervalGrid[i][j].slots.get(0).get(0).clear();
                intervalGrid[i][j].slots.get(1).get(0).clear();
                intervalGrid[i][j].slots.get(2).get(0).clear();
            }
        }

        // The wares list is read by position: index k must be the IntervalWare whose id in the
        // create methods is k, here 0 for the undefined unison. A list shorter than 35 entries, or
        // one holding a non-IntervalWare at these positions, makes this method throw. The note is
        // added where an interval is disabled, not where it is enabled.
        if (!((IntervalWare) wares.get(0)).getEnabled()) {
            // The loop skips columns 0 and 1 because they hold the perfect and chromatic unison
            // objects, which have their own checks below. The other ten columns are the undefined
            // unison cells.
            for (int i = 0; i < 12; i++) {
                if (i == 0) continue;
                if (i == 1) continue;
                intervalGrid[0][i].slots.get(0).get(0).add(octaves.note);
                intervalGrid[0][i].slots.get(1).get(0).add(octaves.note);
                intervalGrid[0][i].slots.get(2).get(0).add(octaves.note);
            }
        }
        // wares.get(1) governs the perfect unison at column 0, which the undefined loop above
        // skipped.
        if (!((IntervalWare) wares.get(1)).getEnabled()) {
            intervalGrid[0][0].slots.get(0).get(0).add(octaves.note);
            intervalGrid[0][0].slots.get(1).get(0).add(octaves.note);
            intervalGrid[0][0].slots.get(2).get(0).add(octaves.note);
        }
        if (!((IntervalWare) wares.get(2)).getEnabled()) {
            intervalGrid[0][1].slots.get(0).get(0).add(octaves.note);
            intervalGrid[0][1].slots.get(1).get(0).add(octaves.note);
            intervalGrid[0][1].slots.get(2).get(0).add(octaves.note);
        }

        // Undefined second, index 3: columns 0 to 3 are skipped because they hold the named
        // seconds, so the loop reaches columns 4 to 11.
        if (!((IntervalWare) wares.get(3)).getEnabled()) {
            for (int i = 0; i < 12; i++) {
                if (i == 0) continue;
                if (i == 1) continue;
                if (i == 2) continue;
                if (i == 3) continue;
                intervalGrid[1][i].slots.get(0).get(0).add(octaves.note);
                intervalGrid[1][i].slots.get(1).get(0).add(octaves.note);
                intervalGrid[1][i].slots.get(2).get(0).add(octaves.note);
            }
        }
        // Indices 4 to 7 map one to one to columns 0 to 3 of the second row, in the order the
        // create method placed them.
        if (!((IntervalWare) wares.get(4)).getEnabled()) {
            intervalGrid[1][0].slots.get(0).get(0).add(octaves.note);
            intervalGrid[1][0].slots.get(1).get(0).add(octaves.note);
            intervalGrid[1][0].slots.get(2).get(0).add(octaves.note);
        }
        if (!((IntervalWare) wares.get(5)).getEnabled()) {
            intervalGrid[1][1].slots.get(0).get(0).add(octaves.note);
            intervalGrid[1][1].slots.get(1).get(0).add(octaves.note);
            intervalGrid[1][1].slots.get(2).get(0).add(octaves.note);
        }
        if (!((IntervalWare) wares.get(6)).getEnabled()) {
            intervalGrid[1][2].slots.get(0).get(0).add(octaves.note);
            intervalGrid[1][2].slots.get(1).get(0).add(octaves.note);
            intervalGrid[1][2].slots.get(2).get(0).add(octaves.note);
        }
        if (!((IntervalWare) wares.get(7)).getEnabled()) {
            intervalGrid[1][3].slots.get(0).get(0).add(octaves.note);
            intervalGrid[1][3].slots.get(1).get(0).add(octaves.note);
            intervalGrid[1][3].slots.get(2).get(0).add(octaves.note);
        }

        // Undefined third, index 8, skips the named columns 2 to 5 and reaches columns 0, 1 and 6
        // to 11.
        if (!((IntervalWare) wares.get(8)).getEnabled()) {
            for (int i = 0; i < 12; i++) {
                if (i == 2) continue;
                if (i == 3) continue;
                if (i == 4) continue;
                if (i == 5) continue;
                intervalGrid[2][i].slots.get(0).get(0).add(octaves.note);
                intervalGrid[2][i].slots.get(1).get(0).add(octaves.note);
                intervalGrid[2][i].slots.get(2).get(0).add(octaves.note);
            }
        }
        // Indices 9 to 12 map to columns 2 to 5, so the diminished third is checked at column 2.
        if (!((IntervalWare) wares.get(9)).getEnabled()) {
            intervalGrid[2][2].slots.get(0).get(0).add(octaves.note);
            intervalGrid[2][2].slots.get(1).get(0).add(octaves.note);
            intervalGrid[2][2].slots.get(2).get(0).add(octaves.note);
        }
        if (!((IntervalWare) wares.get(10)).getEnabled()) {
            intervalGrid[2][3].slots.get(0).get(0).add(octaves.note);
            intervalGrid[2][3].slots.get(1).get(0).add(octaves.note);
            intervalGrid[2][3].slots.get(2).get(0).add(octaves.note);
        }
        if (!((IntervalWare) wares.get(11)).getEnabled()) {
            intervalGrid[2][4].slots.get(0).get(0).add(octaves.note);
            intervalGrid[2][4].slots.get(1).get(0).add(octaves.note);
            intervalGrid[2][4].slots.get(2).get(0).add(octaves.note);
        }
        if (!((IntervalWare) wares.get(12)).getEnabled()) {
            intervalGrid[2][5].slots.get(0).get(0).add(octaves.note);
            intervalGrid[2][5].slots.get(1).get(0).add(octaves.note);
            intervalGrid[2][5].slots.get(2).get(0).add(octaves.note);
        }

        // Undefined fourth, index 13, skips columns 4 to 6. Example: with wares.get(13) disabled
        // and the others enabled, the note lands on columns 0 to 3 and 7 to 11 of row 3 only.
        if (!((IntervalWare) wares.get(13)).getEnabled()) {
            for (int i = 0; i < 12; i++) {
                if (i == 4) continue;
                if (i == 5) continue;
                if (i == 6) continue;
                intervalGrid[3][i].slots.get(0).get(0).add(octaves.note);
                intervalGrid[3][i].slots.get(1).get(0).add(octaves.note);
                intervalGrid[3][i].slots.get(2).get(0).add(octaves.note);
            }
        }
        if (!((IntervalWare) wares.get(14)).getEnabled()) {
            intervalGrid[3][4].slots.get(0).get(0).add(octaves.note);
            intervalGrid[3][4].slots.get(1).get(0).add(octaves.note);
            intervalGrid[3][4].slots.get(2).get(0).add(octaves.note);
        }
        if (!((IntervalWare) wares.get(15)).getEnabled()) {
            intervalGrid[3][5].slots.get(0).get(0).add(octaves.note);
            intervalGrid[3][5].slots.get(1).get(0).add(octaves.note);
            intervalGrid[3][5].slots.get(2).get(0).add(octaves.note);
        }
        // Index 16 is the tritone at row 3, column 6. The diminished fifth at row 4, column 6 is
        // governed separately by index 18.
        if (!((IntervalWare) wares.get(16)).getEnabled()) {
            intervalGrid[3][6].slots.get(0).get(0).add(octaves.note);
            intervalGrid[3][6].slots.get(1).get(0).add(octaves.note);
            intervalGrid[3][6].slots.get(2).get(0).add(octaves.note);
        }

        // Undefined fifth, index 17, skips the named columns 6, 7 and 8.
        if (!((IntervalWare) wares.get(17)).getEnabled()) {
            for (int i = 0; i < 12; i++) {
                if (i == 6) continue;
                if (i == 7) continue;
                if (i == 8) continue;
                intervalGrid[4][i].slots.get(0).get(0).add(octaves.note);
                intervalGrid[4][i].slots.get(1).get(0).add(octaves.note);
                intervalGrid[4][i].slots.get(2).get(0).add(octaves.note);
            }
        }
        if (!((IntervalWare) wares.get(18)).getEnabled()) {
            intervalGrid[4][6].slots.get(0).get(0).add(octaves.note);
            intervalGrid[4][6].slots.get(1).get(0).add(octaves.note);
            intervalGrid[4][6].slots.get(2).get(0).add(octaves.note);
        }
        if (!((IntervalWare) wares.get(19)).getEnabled()) {
            intervalGrid[4][7].slots.get(0).get(0).add(octaves.note);
            intervalGrid[4][7].slots.get(1).get(0).add(octaves.note);
            intervalGrid[4][7].slots.get(2).get(0).add(octaves.note);
        }
        if (!((IntervalWare) wares.get(20)).getEnabled()) {
            intervalGrid[4][8].slots.get(0).get(0).add(octaves.note);
            intervalGrid[4][8].slots.get(1).get(0).add(octaves.note);
            intervalGrid[4][8].slots.get(2).get(0).add(octaves.note);
        }


        // Undefined sixth, index 21, skips columns 7 to 10 and reaches the other eight columns.
        if (!((IntervalWare) wares.get(21)).getEnabled()) {
            for (int i = 0; i < 12; i++) {
                if (i == 7) continue;
                if (i == 8) continue;
                if (i == 9) continue;
                if (i == 10) continue;
                intervalGrid[5][i].slots.get(0).get(0).add(octaves.note);
                intervalGrid[5][i].slots.get(1).get(0).add(octaves.note);
                intervalGrid[5][i].slots.get(2).get(0).add(octaves.note);
            }
        }
        if (!((IntervalWare) wares.get(22)).getEnabled()) {
            intervalGrid[5][7].slots.get(0).get(0).add(octaves.note);
            intervalGrid[5][7].slots.get(1).get(0).add(octaves.note);
            intervalGrid[5][7].slots.get(2).get(0).add(octaves.note);
        }
        if (!((IntervalWare) wares.get(23)).getEnabled()) {
            intervalGrid[5][8].slots.get(0).get(0).add(octaves.note);
            intervalGrid[5][8].slots.get(1).get(0).add(octaves.note);
            intervalGrid[5][8].slots.get(2).get(0).add(octaves.note);
        }
        if (!((IntervalWare) wares.get(24)).getEnabled()) {
            intervalGrid[5][9].slots.get(0).get(0).add(octaves.note);
            intervalGrid[5][9].slots.get(1).get(0).add(octaves.note);
            intervalGrid[5][9].slots.get(2).get(0).add(octaves.note);
        }
        if (!((IntervalWare) wares.get(25)).getEnabled()) {
            intervalGrid[5][10].slots.get(0).get(0).add(octaves.note);
            intervalGrid[5][10].slots.get(1).get(0).add(octaves.note);
            intervalGrid[5][10].slots.get(2).get(0).add(octaves.note);
        }

        // Undefined seventh, index 26, skips columns 9, 10 and 11 and also column 0, where the
        // augmented seventh sits, so it reaches columns 1 to 8.
        if (!((IntervalWare) wares.get(26)).getEnabled()) {
            for (int i = 0; i < 12; i++) {
                if (i == 9) continue;
                if (i == 10) continue;
                if (i == 11) continue;
                if (i == 0) continue;
                intervalGrid[6][i].slots.get(0).get(0).add(octaves.note);
                intervalGrid[6][i].slots.get(1).get(0).add(octaves.note);
                intervalGrid[6][i].slots.get(2).get(0).add(octaves.note);
            }
        }
        if (!((IntervalWare) wares.get(27)).getEnabled()) {
            intervalGrid[6][9].slots.get(0).get(0).add(octaves.note);
            intervalGrid[6][9].slots.get(1).get(0).add(octaves.note);
            intervalGrid[6][9].slots.get(2).get(0).add(octaves.note);
        }
        if (!((IntervalWare) wares.get(28)).getEnabled()) {
            intervalGrid[6][10].slots.get(0).get(0).add(octaves.note);
            intervalGrid[6][10].slots.get(1).get(0).add(octaves.note);
            intervalGrid[6][10].slots.get(2).get(0).add(octaves.note);
        }
        if (!((IntervalWare) wares.get(29)).getEnabled()) {
            intervalGrid[6][11].slots.get(0).get(0).add(octaves.note);
            intervalGrid[6][11].slots.get(1).get(0).add(octaves.note);
            intervalGrid[6][11].slots.get(2).get(0).add(octaves.note);
        }
        // Index 30 is the augmented seventh at column 0 of the seventh row.
        if (!((IntervalWare) wares.get(30)).getEnabled()) {
            intervalGrid[6][0].slots.get(0).get(0).add(octaves.note);
            intervalGrid[6][0].slots.get(1).get(0).add(octaves.note);
            intervalGrid[6][0].slots.get(2).get(0).add(octaves.note);
        }


        // Undefined octave, index 31, skips columns 11, 0 and 1 and reaches columns 2 to 10.
        if (!((IntervalWare) wares.get(31)).getEnabled()) {
            for (int i = 0; i < 12; i++) {
                if (i == 11) continue;
                if (i == 0) continue;
                if (i == 1) continue;
                intervalGrid[7][i].slots.get(0).get(0).add(octaves.note);
                intervalGrid[7][i].slots.get(1).get(0).add(octaves.note);
                intervalGrid[7][i].slots.get(2).get(0).add(octaves.note);
            }
        }
        if (!((IntervalWare) wares.get(32)).getEnabled()) {
            intervalGrid[7][11].slots.get(0).get(0).add(octaves.note);
            intervalGrid[7][11].slots.get(1).get(0).add(octaves.note);
            intervalGrid[7][11].slots.get(2).get(0).add(octaves.note);
        }
        if (!((IntervalWare) wares.get(33)).getEnabled()) {
            intervalGrid[7][0].slots.get(0).get(0).add(octaves.note);
            intervalGrid[7][0].slots.get(1).get(0).add(octaves.note);
            intervalGrid[7][0].slots.get(2).get(0).add(octaves.note);
        }
        // Index 34, the augmented octave at column 1, is the highest index read, which sets the
        // minimum list size at 35.
        if (!((IntervalWare) wares.get(34)).getEnabled()) {
            intervalGrid[7][1].slots.get(0).get(0).add(octaves.note);
            intervalGrid[7][1].slots.get(1).get(0).add(octaves.note);
            intervalGrid[7][1].slots.get(2).get(0).add(octaves.note);
        }
    }

    /**
     * Method for applying relation wares
     *
     * @param relations model of current interval relation
     */
    public void applyNoteWares(RelationManager relations) {
        // slot list 1 of each cell holds the relation wares
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 12; j++) {
                // Clearing happens before the enabled checks, so a relation disabled since the
                // last call is removed from every cell.
                intervalGrid[i][j].slots.get(0).get(1).clear();
                intervalGrid[i][j].slots.get(1).get(1).clear();
                intervalGrid[i][j].slots.get(2).get(1).clear();
            }
        }

        // The false relation goes into three cells: the chromatic unison at row 0, column 1, the
        // augmented octave at row 7, column 1 and the diminished octave at row 7, column 11. It is
        // added only at outer positions 1 and 2, so outer position 0 of inner index 1 stays empty
        // after this method.
        if (relations.falseRelation.getFalseRelationEnabled()) {
            intervalGrid[0][1].slots.get(1).get(1).add(relations.falseRelation);
            intervalGrid[0][1].slots.get(2).get(1).add(relations.falseRelation);
            intervalGrid[7][1].slots.get(1).get(1).add(relations.falseRelation);
            intervalGrid[7][1].slots.get(2).get(1).add(relations.falseRelation);
            intervalGrid[7][11].slots.get(1).get(1).add(relations.falseRelation);
            intervalGrid[7][11].slots.get(2).get(1).add(relations.falseRelation);
        }
        // The tritone relation is attached only to the fourth-row tritone cell. The diminished
        // fifth cell at row 4, column 6 does not receive it.
        if (relations.tritoneRelation.getTritoneRelationEnabled()) {
            intervalGrid[3][6].slots.get(1).get(1).add(relations.tritoneRelation);
            intervalGrid[3][6].slots.get(2).get(1).add(relations.tritoneRelation);
        }
    }

    /**
     * Method for applying voice leading wares
     *
     * @param rules model of current table for voice leading analysis
     */
    public void applyChordWares(VoiceLeadingRules rules) {
        
        // clear the previous state of slot list 2, which holds the voice leading wares
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 12; j++) {
                // Clearing runs before any rule is added, so a rule disabled since the last call
                // disappears from every cell.
                intervalGrid[i][j].slots.get(0).get(2).clear();
                intervalGrid[i][j].slots.get(1).get(2).clear();
                intervalGrid[i][j].slots.get(2).get(2).clear();
            }
        }
        
        // The crossing-voice rules are the only ones spread over the whole grid. They go into all
        // three outer positions of every cell, whatever the interval.
        if (rules.crossingVoices.isEnabled()) {
            for (int i = 0; i < 8; i++) {
                for (int k = 0; k < 12; k++) {
                    intervalGrid[i][k].slots.get(0).get(2).add(rules.crossingVoices);
                    intervalGrid[i][k].slots.get(1).get(2).add(rules.crossingVoices);
                    intervalGrid[i][k].slots.get(2).get(2).add(rules.crossingVoices);
                }
            }
        }
        
        // Same full-grid spread as the previous rule, checked independently so either rule can be
        // on without the other.
        if (rules.crossingExtremeVoices.isEnabled()) {
            for (int i = 0; i < 8; i++) {
                for (int k = 0; k < 12; k++) {
                    intervalGrid[i][k].slots.get(0).get(2).add(rules.crossingExtremeVoices);
                    intervalGrid[i][k].slots.get(1).get(2).add(rules.crossingExtremeVoices);
                    intervalGrid[i][k].slots.get(2).get(2).add(rules.crossingExtremeVoices);
                }
            }
        }
        
        // The direct and consecutive unison rules attach only to the perfect unison at row 0,
        // column 0, at outer positions 1 and 2. The chromatic unison at column 1 gets neither.
        if (rules.directUnison.isEnabled()) {
            intervalGrid[0][0].slots.get(1).get(2).add(rules.directUnison);
            intervalGrid[0][0].slots.get(2).get(2).add(rules.directUnison);
        }
        
        if (rules.consecutiveUnisons.isEnabled()) {
            intervalGrid[0][0].slots.get(1).get(2).add(rules.consecutiveUnisons);
            intervalGrid[0][0].slots.get(2).get(2).add(rules.consecutiveUnisons);
        }
        
        // Direct octave covers all three named octave cells, columns 11, 0 and 1 of row 7.
        // Consecutive octaves below covers only the perfect octave at column 0.
        if (rules.directOctave.isEnabled()) {
            intervalGrid[7][11].slots.get(1).get(2).add(rules.directOctave);
            intervalGrid[7][11].slots.get(2).get(2).add(rules.directOctave);
            
            intervalGrid[7][0].slots.get(1).get(2).add(rules.directOctave);
            intervalGrid[7][0].slots.get(2).get(2).add(rules.directOctave);
            
            intervalGrid[7][1].slots.get(1).get(2).add(rules.directOctave);
            intervalGrid[7][1].slots.get(2).get(2).add(rules.directOctave);
        }
        
        if (rules.consecutiveOctaves.isEnabled()) {
            intervalGrid[7][0].slots.get(1).get(2).add(rules.consecutiveOctaves);
            intervalGrid[7][0].slots.get(2).get(2).add(rules.consecutiveOctaves);
        }   
          
        // The three doubling rules are the only cell-specific rules also added at outer position
        // 0. Each goes to the perfect unison and perfect octave cells, at all three outer
        // positions.
        if (rules.rootTriadDoubling.isEnabled()) {
            intervalGrid[0][0].slots.get(0).get(2).add(rules.rootTriadDoubling);
            intervalGrid[0][0].slots.get(1).get(2).add(rules.rootTriadDoubling);
            intervalGrid[0][0].slots.get(2).get(2).add(rules.rootTriadDoubling);
            
            intervalGrid[7][0].slots.get(0).get(2).add(rules.rootTriadDoubling);
            intervalGrid[7][0].slots.get(1).get(2).add(rules.rootTriadDoubling);
            intervalGrid[7][0].slots.get(2).get(2).add(rules.rootTriadDoubling);
        }
        
        if (rules.sixFourTriadDoubling.isEnabled()) {
            intervalGrid[0][0].slots.get(0).get(2).add(rules.sixFourTriadDoubling);
            intervalGrid[0][0].slots.get(1).get(2).add(rules.sixFourTriadDoubling);
            intervalGrid[0][0].slots.get(2).get(2).add(rules.sixFourTriadDoubling);
            
            intervalGrid[7][0].slots.get(0).get(2).add(rules.sixFourTriadDoubling);
            intervalGrid[7][0].slots.get(1).get(2).add(rules.sixFourTriadDoubling);
            intervalGrid[7][0].slots.get(2).get(2).add(rules.sixFourTriadDoubling);
        }
        
        if (rules.sixTriadDoubling.isEnabled()) {
            intervalGrid[0][0].slots.get(0).get(2).add(rules.sixTriadDoubling);
            intervalGrid[0][0].slots.get(1).get(2).add(rules.sixTriadDoubling);
            intervalGrid[0][0].slots.get(2).get(2).add(rules.sixTriadDoubling);
            
            intervalGrid[7][0].slots.get(0).get(2).add(rules.sixTriadDoubling);
            intervalGrid[7][0].slots.get(1).get(2).add(rules.sixTriadDoubling);
            intervalGrid[7][0].slots.get(2).get(2).add(rules.sixTriadDoubling);
        }
        
        // Consecutive fifths attaches to the perfect fifth alone, at row 4, column 7.
        if (rules.consecutiveFifths.isEnabled()) {
            intervalGrid[4][7].slots.get(1).get(2).add(rules.consecutiveFifths);
            intervalGrid[4][7].slots.get(2).get(2).add(rules.consecutiveFifths);
        }    
        
        // Direct fifth spans the diminished, perfect and augmented fifths, columns 6 to 8 of row
        // 4. The tritone at row 3, column 6 gets no fifth rule.
        if (rules.directFifth.isEnabled()) {
            intervalGrid[4][6].slots.get(1).get(2).add(rules.directFifth);
            intervalGrid[4][6].slots.get(2).get(2).add(rules.directFifth);
            
            intervalGrid[4][7].slots.get(1).get(2).add(rules.directFifth);
            intervalGrid[4][7].slots.get(2).get(2).add(rules.directFifth);
            
            intervalGrid[4][8].slots.get(1).get(2).add(rules.directFifth);
            intervalGrid[4][8].slots.get(2).get(2).add(rules.directFifth);
        }    
    }

    /**
     * Returns the translated text once configure has run, and the English default before that.
     */
    public String getInterval_root_minimal() {
        return interval_root_minimal;
    }

    /**
     * Like the other label getters, this returns the value last stored by configure, so it changes
     * only when configure runs again.
     */
    public String getInterval_3rd() {
        return interval_3rd;
    }

    public String getInterval_5th() {
        return interval_5th;
    }

    public String getInterval_7th() {
        return interval_7th;
    }

    /**
     * Returns the numeric ninth label, not the spelled-out one held in interval_ninth.
     */
    public String getInterval_9th() {
        return interval_9th;
    }

    public String getInterval_11th() {
        return interval_11th;
    }

    public String getInterval_13th() {
        return interval_13th;
    }

    /**
     * Returns the flag exactly as stored, so a caller can get "true", "false" or any other string
     * the settings map held.
     */
    public String getTritone_enabled() {
        return tritone_enabled;
    }

    /**
     * Accepts any string without checking. A later configure replaces it if the settings map holds
     * tritone_enabled.
     */
    public void setTritone_enabled(String tritone_enabled) {
        this.tritone_enabled = tritone_enabled;
    }

    /**
     * This flag is not read by the apply methods, which take enabled state from the wares list
     * instead.
     */
    public String getPerfect_Unison_enabled() {
        return perfect_Unison_enabled;
    }

    /**
     * The value lasts only until the next configure call finds perfect_Unison_enabled in the
     * settings map.
     */
    public void setPerfect_Unison_enabled(String perfect_Unison_enabled) {
        this.perfect_Unison_enabled = perfect_Unison_enabled;
    }

    /**
     * Default "true". Loaded under the single-word key chromatic_enabled.
     */
    public String getChromatic_enabled() {
        return chromatic_enabled;
    }

    public void setChromatic_enabled(String chromatic_enabled) {
        this.chromatic_enabled = chromatic_enabled;
    }

    /**
     * Default "false", the same as every other undefined flag in this class.
     */
    public String getUndefined_Unison_enabled() {
        return undefined_Unison_enabled;
    }

    /**
     * Stores the text unchanged; the undefined unison object in the grid is not touched.
     */
    public void setUndefined_Unison_enabled(String undefined_Unison_enabled) {
        this.undefined_Unison_enabled = undefined_Unison_enabled;
    }

    public String getDiminished_Second_enabled() {
        return diminished_Second_enabled;
    }

    public void setDiminished_Second_enabled(String diminished_Second_enabled) {
        this.diminished_Second_enabled = diminished_Second_enabled;
    }

    /**
     * Default "true", like the major second.
     */
    public String getMinor_Second_enabled() {
        return minor_Second_enabled;
    }

    public void setMinor_Second_enabled(String minor_Second_enabled) {
        this.minor_Second_enabled = minor_Second_enabled;
    }

    public String getMajor_Second_enabled() {
        return major_Second_enabled;
    }

    public void setMajor_Second_enabled(String major_Second_enabled) {
        this.major_Second_enabled = major_Second_enabled;
    }

    /**
     * Default "false"; the augmented second sits at row 1, column 3 of the grid.
     */
    public String getAugmented_Second_enabled() {
        return augmented_Second_enabled;
    }

    public void setAugmented_Second_enabled(String augmented_Second_enabled) {
        this.augmented_Second_enabled = augmented_Second_enabled;
    }

    public String getUndefined_Second_enabled() {
        return undefined_Second_enabled;
    }

    public void setUndefined_Second_enabled(String undefined_Second_enabled) {
        this.undefined_Second_enabled = undefined_Second_enabled;
    }

    /**
     * Default "false"; the matching grid cell is row 2, column 2.
     */
    public String getDiminished_Third_enabled() {
        return diminished_Third_enabled;
    }

    public void setDiminished_Third_enabled(String diminished_Third_enabled) {
        this.diminished_Third_enabled = diminished_Third_enabled;
    }

    public String getMinor_Third_enabled() {
        return minor_Third_enabled;
    }

    public void setMinor_Third_enabled(String minor_Third_enabled) {
        this.minor_Third_enabled = minor_Third_enabled;
    }

    /**
     * Default "true", one of the flags that starts enabled.
     */
    public String getMajor_Third_enabled() {
        return major_Third_enabled;
    }

    public void setMajor_Third_enabled(String major_Third_enabled) {
        this.major_Third_enabled = major_Third_enabled;
    }

    public String getAugmented_Third_enabled() {
        return augmented_Third_enabled;
    }

    public void setAugmented_Third_enabled(String augmented_Third_enabled) {
        this.augmented_Third_enabled = augmented_Third_enabled;
    }

    public String getUndefined_Third_enabled() {
        return undefined_Third_enabled;
    }

    public void setUndefined_Third_enabled(String undefined_Third_enabled) {
        this.undefined_Third_enabled = undefined_Third_enabled;
    }

    /**
     * Default "false"; the diminished fourth sits at row 2's neighbour row 3, column 4.
     */
    public String getDiminished_Fourth_enabled() {
        return diminished_Fourth_enabled;
    }

    public void setDiminished_Fourth_enabled(String diminished_Fourth_enabled) {
        this.diminished_Fourth_enabled = diminished_Fourth_enabled;
    }

    /**
     * Default "true", the only fourth-row flag that starts enabled.
     */
    public String getPerfect_Fourth_enabled() {
        return perfect_Fourth_enabled;
    }

    public void setPerfect_Fourth_enabled(String perfect_Fourth_enabled) {
        this.perfect_Fourth_enabled = perfect_Fourth_enabled;
    }

    public String getUndefined_Fourth_enabled() {
        return undefined_Fourth_enabled;
    }

    public void setUndefined_Fourth_enabled(String undefined_Fourth_enabled) {
        this.undefined_Fourth_enabled = undefined_Fourth_enabled;
    }

    /**
     * Default "false"; the diminished fifth shares column 6 with the tritone but sits in row 4.
     */
    public String getDiminished_Fifth_enabled() {
        return diminished_Fifth_enabled;
    }

    public void setDiminished_Fifth_enabled(String diminished_Fifth_enabled) {
        this.diminished_Fifth_enabled = diminished_Fifth_enabled;
    }

    /**
     * Default "true", the only fifth-row flag that starts enabled.
     */
    public String getPerfect_Fifth_enabled() {
        return perfect_Fifth_enabled;
    }

    public void setPerfect_Fifth_enabled(String perfect_Fifth_enabled) {
        this.perfect_Fifth_enabled = perfect_Fifth_enabled;
    }

    public String getAugmented_Fifth_enabled() {
        return augmented_Fifth_enabled;
    }

    public void setAugmented_Fifth_enabled(String augmented_Fifth_enabled) {
        this.augmented_Fifth_enabled = augmented_Fifth_enabled;
    }

    public String getUndefined_Fifth_enabled() {
        return undefined_Fifth_enabled;
    }

    public void setUndefined_Fifth_enabled(String undefined_Fifth_enabled) {
        this.undefined_Fifth_enabled = undefined_Fifth_enabled;
    }

    /**
     * Default "false"; the diminished sixth sits at row 5, column 7.
     */
    public String getDiminished_Sixth_enabled() {
        return diminished_Sixth_enabled;
    }

    public void setDiminished_Sixth_enabled(String diminished_Sixth_enabled) {
        this.diminished_Sixth_enabled = diminished_Sixth_enabled;
    }

    public String getMinor_Sixth_enabled() {
        return minor_Sixth_enabled;
    }

    public void setMinor_Sixth_enabled(String minor_Sixth_enabled) {
        this.minor_Sixth_enabled = minor_Sixth_enabled;
    }

    /**
     * Default "true", like the minor sixth.
     */
    public String getMajor_Sixth_enabled() {
        return major_Sixth_enabled;
    }

    public void setMajor_Sixth_enabled(String major_Sixth_enabled) {
        this.major_Sixth_enabled = major_Sixth_enabled;
    }

    public String getAugmented_Sixth_enabled() {
        return augmented_Sixth_enabled;
    }

    public void setAugmented_Sixth_enabled(String augmented_Sixth_enabled) {
        this.augmented_Sixth_enabled = augmented_Sixth_enabled;
    }

    public String getUndefined_Sixth_enabled() {
        return undefined_Sixth_enabled;
    }

    public void setUndefined_Sixth_enabled(String undefined_Sixth_enabled) {
        this.undefined_Sixth_enabled = undefined_Sixth_enabled;
    }

    /**
     * Default "false"; every seventh-row flag starts disabled.
     */
    public String getDiminished_Seventh_enabled() {
        return diminished_Seventh_enabled;
    }

    public void setDiminished_Seventh_enabled(String diminished_Seventh_enabled) {
        this.diminished_Seventh_enabled = diminished_Seventh_enabled;
    }

    public String getMinor_Seventh_enabled() {
        return minor_Seventh_enabled;
    }

    public void setMinor_Seventh_enabled(String minor_Seventh_enabled) {
        this.minor_Seventh_enabled = minor_Seventh_enabled;
    }

    public String getMajor_Seventh_enabled() {
        return major_Seventh_enabled;
    }

    public void setMajor_Seventh_enabled(String major_Seventh_enabled) {
        this.major_Seventh_enabled = major_Seventh_enabled;
    }

    /**
     * The augmented seventh is the seventh-row object placed at column 0.
     */
    public String getAugmented_Seventh_enabled() {
        return augmented_Seventh_enabled;
    }

    public void setAugmented_Seventh_enabled(String augmented_Seventh_enabled) {
        this.augmented_Seventh_enabled = augmented_Seventh_enabled;
    }

    public String getUndefined_Seventh_enabled() {
        return undefined_Seventh_enabled;
    }

    public void setUndefined_Seventh_enabled(String undefined_Seventh_enabled) {
        this.undefined_Seventh_enabled = undefined_Seventh_enabled;
    }

    /**
     * Default "false"; the diminished octave sits at row 7, column 11.
     */
    public String getDiminished_Octave_enabled() {
        return diminished_Octave_enabled;
    }

    public void setDiminished_Octave_enabled(String diminished_Octave_enabled) {
        this.diminished_Octave_enabled = diminished_Octave_enabled;
    }

    /**
     * Default "true", the only octave-row flag that starts enabled.
     */
    public String getPerfect_Octave_enabled() {
        return perfect_Octave_enabled;
    }

    public void setPerfect_Octave_enabled(String perfect_Octave_enabled) {
        this.perfect_Octave_enabled = perfect_Octave_enabled;
    }

    public String getAugmented_Octave_enabled() {
        return augmented_Octave_enabled;
    }

    /**
     * Stores the text unchanged; configure may replace it from the augmented_Octave_enabled key.
     */
    public void setAugmented_Octave_enabled(String augmented_Octave_enabled) {
        this.augmented_Octave_enabled = augmented_Octave_enabled;
    }

    public String getUndefined_Octave_enabled() {
        return undefined_Octave_enabled;
    }

    /**
     * Last setter: it assigns the field directly, and loadEnabledFlags also reads this flag last.
     */
    public void setUndefined_Octave_enabled(String undefined_Octave_enabled) {
        this.undefined_Octave_enabled = undefined_Octave_enabled;
    }
}
