/*
 * Bundles the interval, chord and ornament rule sets and an error tracker for one Model, registers
 * itself as the model's rules, and runs checks and solve passes over ranges of tick indexes. A
 * solve pass always keeps the same order: the tracker collects errors, then the ornament rules,
 * the chord rules and the interval rules run, and the tracker drops stale errors at the end. Both
 * solve methods do nothing when there are no ticks or the MIDI player is playing. The class also
 * holds English default texts for rule titles, error messages and ornament names. loadRules swaps
 * these defaults for dictionary lookups and copies many of them into the rule objects' title and
 * message fields, and the getters return the current values.
 */
package app.rules;

import app.util.LanguageField;
import app.util.Nested;
import app.ware.Model;
import jniz.config.Loggable;
import jniz.f.nonharmonic.NonHarmonicRuleSet;
import jniz.f.rules.RuleSet;
import jniz.f.sixfourtriad.HarmonyRuleSet;

/**
 * Gathers the voice, chord and ornament rule sets and holds their localized messages.
 */
public class HarmonyRules extends RuleBase implements Loggable {
    /** Describes voice by voice rules. */
    @Nested
    public RuleSet intervalRules;
    /** Describes voice/chords harmony rules. */
    @Nested
    public HarmonyRuleSet chordRules;
    /**
     * Ornament rules come last in isValidRange but are applied first in every solve pass, before
     * the chord and interval rules.
     */
    @Nested
    public NonHarmonicRuleSet ornamentRules;
    /**
     * Created before the three rule sets. Each solve pass calls collectTickErrors on its range
     * before any rule set runs and removeStaleErrors after all of them, so these two calls bracket
     * the rule passes.
     */
    @Nested
    public ErrorTracker tracker;

    /**
     * The base class stores the model, and f.rules points at this instance before any member is
     * built. Code that reaches the rules through the model while the tracker or a rule set is
     * being constructed therefore finds this object. Each rule set also gets this instance
     * directly. All four nested members are assigned here, so loadRules, refresh and the solve
     * methods can use them without null checks once construction returns.
     */
    public HarmonyRules(Model f) {
        super(f);
        f.rules = this;
        tracker = new ErrorTracker(f);
        // The interval and chord sets built here expose the rule objects that loadRules later
        // writes titles and messages into, so loadRules must only run after this constructor.
        intervalRules = new RuleSet(f, this);
        chordRules = new HarmonyRuleSet(f, this);
        ornamentRules = new NonHarmonicRuleSet(f, this);
    }

    /**
     * Runs the initial preparation of the voice and chord rule sets.
     */
    public void refresh() {
        // Resets the interval rules, then re-applies the chord rules to every chord; the ornament
        // rules and the tracker are left alone. Unlike solveRange and solveAll, this runs even
        // with an empty tick list or while the player is playing.
        intervalRules.reset();
        chordRules.applyAll();
    }

    public boolean solved = false;

    /** Checks the given tick range against the chord, voice and ornament rules. */
    public boolean isValidRange(int fTickIdx, int lTickIdx)  {
        // Checks run in the order chord, interval, ornament and stop at the first false, so later
        // sets are not consulted for that range. The bounds go through unclamped, unlike in
        // solveRange.
        if (!chordRules.checkRange(fTickIdx, lTickIdx))
            return false;
        if (!intervalRules.checkTicks(fTickIdx, lTickIdx))
            return false;
        if (!ornamentRules.verifyRange(fTickIdx, lTickIdx))
            return false;
        return true;
    }

    /**
     *  Applies all rule sets to the given tick range, clamped to the existing ticks.
     *  Does nothing when there are no ticks or the player is playing.
     */
    public void solveRange(int fTickIdx, int lTickIdx) {
        // With an empty list, size() - 1 is -1 and the clamp below would set lTickIdx to -1, so
        // this early return keeps every later call on a real index. It also returns while the MIDI
        // player is playing, which leaves the ticks and the tracked errors as they are.
        if(f.ticks.size() == 0 || f.launcher.devices.midiPlayer.playing)  return;
        // Only the low end of fTickIdx and the high end of lTickIdx are clamped. Example with 10
        // ticks: solveRange(-3, 15) runs as solveRange(0, 9), and solveRange(2, 5) passes through
        // unchanged.
        if (fTickIdx < 0) fTickIdx = 0;
        if (lTickIdx >= f.ticks.size()) lTickIdx = f.ticks.size() - 1;
        // Collecting before any rule set changes the range, and calling removeStaleErrors after
        // the last pass, lets the tracker see the range both before and after the edits.
        tracker.collectTickErrors(fTickIdx, lTickIdx);
        // The ornament pass comes before the chord and interval passes, so those passes work on
        // the ticks as the ornament pass left them.
        ornamentRules.applyRules(fTickIdx, lTickIdx);
        // Edits add ticks and move chord bounds, so each chord gets its rule list again first.
        chordRules.applyAll();
        // After the whole-piece applyAll, the chord pass itself is limited to the clamped range.
        chordRules.applyRange(fTickIdx, lTickIdx);
        // Interval rules run last among the three sets, after the chord rules have been applied to
        // the same range.
        intervalRules.applyTicks(fTickIdx, lTickIdx);
        tracker.removeStaleErrors();
    }

    /** Applies all rule sets to every tick. */
    public void solveAll() {
        // Same guard as solveRange. When ticks exist, the calls below equal solveRange(0, size -
        // 1), because clamping changes nothing for those bounds. Example: with 10 ticks every pass
        // gets the range 0..9.
        if(f.ticks.size() == 0 || f.launcher.devices.midiPlayer.playing)  return;
        tracker.collectTickErrors(0, f.ticks.size() - 1);
       ornamentRules.applyRules(0, f.ticks.size() - 1);
       chordRules.applyAll();
       chordRules.applyRange(0, f.ticks.size() - 1);
        intervalRules.applyTicks(0, f.ticks.size() - 1);
        tracker.removeStaleErrors();
    }


    /**
     * English defaults for the joining words and for the titles and error messages of the
     * voice-leading rules. Each value is what the getters return until loadRules runs. It is also
     * the fallback passed to the dictionary lookup under a key spelled exactly like the field
     * name.
     */
    @LanguageField
    private String
            with = "with",
            or = "or",
            on = "on",
            crossing_voices = "Crossing voices",
            crossing_extreme_voices = "Crossing extreme voices",
            crossing_voices_error = "Crossing voices are forbidden.",
            crossing_extreme_voices_error = "Crossing between extreme voices are strictly forbidden.",
            direct_unison = "Direct unison.",
            direct_unison_error = "Direct unison is forbidden.",
            consecutive_unisons = "Consecutive perfect unisons.",
            consecutive_octaves = "Consecutive perfect octaves.",
            consecutive_fifths = "Consecutive perfect fifths.",
            consecutive_unisons_error = "Consecutive perfect unisons are forbidden.",
            consecutive_octaves_error = "Consecutive perfect octaves are forbidden.",
            consecutive_fifths_error = "Consecutive perfect fifths are forbidden.",
            direct_octave = "Direct octave.",
            direct_octave_error = "Direct octave is forbidden.",
            direct_fifth = "Direct fifth.",
            direct_fifth_error = "Direct fifth is forbidden.";
    /**
     * Sentence fragments rather than full messages: most defaults end with a space, and four begin
     * with the HTML line break <br>. loadRules overwrites each whole value with the looked-up
     * string, so keep any spacing or markup when editing a default.
     */
    @LanguageField
    private String
            interval_extremevoices = "Extreme Voices: ",
            interval_by_halfstep = "must move by half step ",
            interval_bydescending_majorsecond = "must move by descending major second",
            interval_bydescending_minorsecond = "must move by descending minor second",
            interval_bystep = "must move by step ",
            chord_strongdegrees = "<br>on strong Degrees (I IV V) ",
            interval_uppervoice = "<br>The upper voice ",
            interval_lowervoice = "<br>The lower voice ",
            chord_both = "<br>The both chords ",
            chord_commonnotes = "must contain one common note at least ",
            interval_byascending_step = "must move by ascending step ",
            interval_bydescending_step = "must move by descending step ";
    /**
     * Most of these come in name / name_error pairs. loadRules copies both values of a pair into
     * the title and message of a single rule object in chordRules or intervalRules.
     */
    @LanguageField
    private String
            allowed_iv = "Melodic interval.",
            allowed_iv_error = "Melodic interval forbidden.",
            greater_octave = "> than octave",
            greater_octave_error = "Greater than octave forbidden.",
            false_relation = "False relation.",
            false_relation_error = "False relation is forbidden",
            false_relation_samevoice = "Chromatic motion in the same voice",
            tritone_relation = "Tritone relation",
            tritone_relation_error = "Tritone relation is forbidden",
            dissonances_doubling = "Dissonances doubling",
            dissonances_doubling_error = "Duplicate dissonances forbidden (Dominant chord only).",
            dissonance_preparation = "Dissonance preparation",
            dissonance_preparation_error = "Dissonance must be prepared.",
            sixtriad_doubling = "Six triad doubling.",
             sixtriad_doubling_error = "Six triad doubling: avoid doubling this note",
            roottriad_doubling = "Root triad: note doubling",
            roottriad_doubling_error = "Avoid doubling this note.",
            sixfourtriad_doubling = "Six four triad doubling.",
            sixfourtriad_doubling_error = "Six four triad doubling: avoid doubling this note",
            sixfourtriad_resolution = "Six four triad resolution.",
            sixfourtriad_resolution_error = "Bad resolution.",
            sixfourtriad_preparation = "Six four triad preparation.",
            sixfourtriad_preparation_error = "Bad preparation.";
    /**
     * The seventh-to-tonic and dissonance-resolution pairs go to chord rule objects in loadRules.
     * The non-extreme-voice texts and the nht_ ornament names are only refreshed in these fields.
     */
    @LanguageField
    private String
            seventh_totonic = "Seventh to tonic.",
            seventh_totonic_error = "Seventh must move to the tonic.",
            dissonances_resolution = "Dissonance resolution.",
            dissonances_resolution_error = "Dissonance must be resolved.",
            dissonances_resolution_doubling = "Dissonances resolution doubling.",
            non_extreme_voices = "Ignore non extreme voices",
            non_extreme_voices_error = "Direct or successive fifths, octaves will be ignored by the solver for the non-extreme voices",

    //Ornaments
    nht_anticipation = "Anticipation",
            nht_cambiata = "Cambiata",
            nht_echappee = "Echappee",
            nht_passing = "Passing",
            nht_pedal = "Pedal",
            nht_pedal_unison = "Pedal: the following note cannot be an unison",
            nht_passing_unison = "Passing note: the following note cannot be an unison",
            nht_passing_octave = "Passing note: the following note cannot be an octave",
            nht_appoggiature = "Appoggiature",
            nht_strong_appoggiature = "Strong appoggiature",
            nht_weak_appoggiature = "Weak appoggiature",
            nht_appoggiature_delayed = "Appoggiature and its delayed note cannot be present simultaneously",
            nht_appoggiature_meeting = "Appoggiature: Chromatic rub with real note to check",
            nht_suspension = "Suspension",
            nht_suspension_delayed = "Suspension & its delayed note cannot be present simultaneously",
            nht_suspension_meeting = "Suspension: Chromatic rub with real note to check",
            nht_suspension_doubling = "Suspension & resolution doubling: direct motion not allowed",
            nht_auxiliary = "Auxiliary (broderie)",
            nht_auxiliary_meeting = "1/2 tone rub with real note to check",
            nht_auxiliary_unison = "Broderie of Unison is forbidden",
            nht_auxiliary_doubling = "Auxiliary & resolution doubling: direct motion not allowed",
            nht_harmonic = "Harmonic",
            nht_minorMelodic = "Minor Melodic";


    /**
     * For each key, the current field value is passed as the fallback and the result is stored
     * back in that field; for rule texts the result is also assigned to the matching rule's title
     * or message. A second call therefore passes the already looked-up text as the fallback, not
     * the English default. Strings are assigned by reference, so a rule keeps the text it got here
     * until loadRules runs again.
     */
    public void loadRules() {
        with = f.launcher.dictionary.lookup("with", with);
        or = f.launcher.dictionary.lookup("or", or);
        on = f.launcher.dictionary.lookup("on", on);
        non_extreme_voices = f.launcher.dictionary.lookup("non_extreme_voices", non_extreme_voices);
        non_extreme_voices_error = f.launcher.dictionary.lookup("non_extreme_voices_error", non_extreme_voices_error);
        interval_extremevoices = f.launcher.dictionary.lookup("interval_extremevoices", interval_extremevoices);
        interval_by_halfstep = f.launcher.dictionary.lookup("interval_by_halfstep", interval_by_halfstep);
        interval_bydescending_majorsecond = f.launcher.dictionary.lookup("interval_bydescending_majorsecond",
                interval_bydescending_majorsecond);
        interval_bydescending_minorsecond = f.launcher.dictionary.lookup("interval_bydescending_minorsecond",
                interval_bydescending_minorsecond);
        interval_bystep = f.launcher.dictionary.lookup("interval_bystep", interval_bystep);
        chord_strongdegrees = f.launcher.dictionary.lookup("chord_strongdegrees", chord_strongdegrees);
        interval_uppervoice = f.launcher.dictionary.lookup("interval_uppervoice", interval_uppervoice);
        interval_lowervoice = f.launcher.dictionary.lookup("interval_lowervoice", interval_lowervoice);
        chord_both = f.launcher.dictionary.lookup("chord_both", chord_both);
        chord_commonnotes = f.launcher.dictionary.lookup("chord_commonnotes", chord_commonnotes);
        interval_byascending_step = f.launcher.dictionary.lookup("interval_byascending_step", interval_byascending_step);
        interval_bydescending_step = f.launcher.dictionary.lookup("interval_bydescending_step", interval_bydescending_step);
        chord_commonnotes = f.launcher.dictionary.lookup("chord_commonnotes", chord_commonnotes);
        // The common-notes rule gets the same text as both its title and its message, since there
        // is no separate error key for it.
        chordRules.commonNotesRule.title = chord_commonnotes; chordRules.commonNotesRule.message = chord_commonnotes;
        dissonance_preparation = f.launcher.dictionary.lookup("dissonance_preparation", dissonance_preparation);
        // From here on each chord rule gets its title from the name key and its message from the
        // matching _error key.
        chordRules.dissonancePreparationRule.title = dissonance_preparation;
        dissonance_preparation_error = f.launcher.dictionary.lookup("dissonance_preparation_error", dissonance_preparation_error);
        chordRules.dissonancePreparationRule.message = dissonance_preparation_error;
        dissonances_doubling = f.launcher.dictionary.lookup("dissonances_doubling", dissonances_doubling);
        chordRules.dissonanceDoublingRule.title = dissonances_doubling;
        dissonances_doubling_error = f.launcher.dictionary.lookup("dissonances_doubling_error", dissonances_doubling_error);
        chordRules.dissonanceDoublingRule.message = dissonances_doubling_error;
        dissonances_resolution = f.launcher.dictionary.lookup("dissonances_resolution", dissonances_resolution);
        chordRules.dissonanceResolutionRule.title = dissonances_resolution;
        dissonances_resolution_error = f.launcher.dictionary.lookup("dissonances_resolution_error", dissonances_resolution_error);
        chordRules.dissonanceResolutionRule.message = dissonances_resolution_error;
        seventh_totonic = f.launcher.dictionary.lookup("seventh_totonic", seventh_totonic);
        chordRules.seventhToTonicRule.title = seventh_totonic;
        seventh_totonic_error = f.launcher.dictionary.lookup("seventh_totonic_error", seventh_totonic_error);
        chordRules.seventhToTonicRule.message = seventh_totonic_error;
        sixfourtriad_preparation = f.launcher.dictionary.lookup("sixfourtriad_preparation", sixfourtriad_preparation);
        chordRules.sixFourPreparationRule.title = sixfourtriad_preparation;
        sixfourtriad_preparation_error = f.launcher.dictionary.lookup("sixfourtriad_preparation_error", sixfourtriad_preparation_error);
        chordRules.sixFourPreparationRule.message = sixfourtriad_preparation_error;
        sixfourtriad_resolution = f.launcher.dictionary.lookup("sixfourtriad_resolution", sixfourtriad_resolution);
        chordRules.sixFourResolutionRule.title = sixfourtriad_resolution;
        sixfourtriad_resolution_error = f.launcher.dictionary.lookup("sixfourtriad_resolution_error", sixfourtriad_resolution_error);
        chordRules.sixFourResolutionRule.message = sixfourtriad_resolution_error;

        // Each pair below lands on one member of intervalRules.voiceRules: the plain key sets the
        // title and the _error key sets the message.
        consecutive_fifths = f.launcher.dictionary.lookup("consecutive_fifths", consecutive_fifths);
        intervalRules.voiceRules.consecutiveFifths.title = consecutive_fifths;
        consecutive_fifths_error = f.launcher.dictionary.lookup("consecutive_fifths_error", consecutive_fifths_error);
        intervalRules.voiceRules.consecutiveFifths.message = consecutive_fifths_error;
        consecutive_octaves = f.launcher.dictionary.lookup("consecutive_octaves", consecutive_octaves);
        intervalRules.voiceRules.consecutiveOctaves.title = consecutive_octaves;
        consecutive_octaves_error = f.launcher.dictionary.lookup("consecutive_octaves_error", consecutive_octaves_error);
        intervalRules.voiceRules.consecutiveOctaves.message = consecutive_octaves_error;
        consecutive_unisons = f.launcher.dictionary.lookup("consecutive_unisons", consecutive_unisons);
        intervalRules.voiceRules.consecutiveUnisons.title = consecutive_unisons;
        consecutive_unisons_error = f.launcher.dictionary.lookup("consecutive_unisons_error", consecutive_unisons_error);
        intervalRules.voiceRules.consecutiveUnisons.message = consecutive_unisons_error;
        crossing_voices = f.launcher.dictionary.lookup("crossing_voices", crossing_voices);
        intervalRules.voiceRules.crossingVoices.title = crossing_voices;
        crossing_voices_error = f.launcher.dictionary.lookup("crossing_voices_error", crossing_voices_error);
        intervalRules.voiceRules.crossingVoices.message = crossing_voices_error;
        crossing_extreme_voices = f.launcher.dictionary.lookup("crossing_extreme_voices", crossing_extreme_voices);
        intervalRules.voiceRules.crossingExtremeVoices.title = crossing_extreme_voices;
        crossing_extreme_voices_error = f.launcher.dictionary.lookup("crossing_extreme_voices_error", crossing_extreme_voices_error);
        intervalRules.voiceRules.crossingExtremeVoices.message = crossing_extreme_voices_error;
        direct_fifth = f.launcher.dictionary.lookup("direct_fifth", direct_fifth);
        intervalRules.voiceRules.directFifth.title = direct_fifth;
        direct_fifth_error = f.launcher.dictionary.lookup("direct_fifth_error", direct_fifth_error);
        intervalRules.voiceRules.directFifth.message = direct_fifth_error;
        direct_octave = f.launcher.dictionary.lookup("direct_octave", direct_octave);
        intervalRules.voiceRules.directOctave.title = direct_octave;
        direct_octave_error = f.launcher.dictionary.lookup("direct_octave_error", direct_octave_error);
        intervalRules.voiceRules.directOctave.message = direct_octave_error;
        direct_unison = f.launcher.dictionary.lookup("direct_unison", direct_unison);
        intervalRules.voiceRules.directUnison.title = direct_unison;
        direct_unison_error = f.launcher.dictionary.lookup("direct_unison_error", direct_unison_error);
        intervalRules.voiceRules.directUnison.message = direct_unison_error;
        roottriad_doubling = f.launcher.dictionary.lookup("roottriad_doubling", roottriad_doubling);
        intervalRules.voiceRules.rootTriadDoubling.title = roottriad_doubling;
        roottriad_doubling_error = f.launcher.dictionary.lookup("roottriad_doubling_error", roottriad_doubling_error);
        intervalRules.voiceRules.rootTriadDoubling.message = roottriad_doubling_error;
        sixfourtriad_doubling = f.launcher.dictionary.lookup("sixfourtriad_doubling", sixfourtriad_doubling);
        intervalRules.voiceRules.sixFourTriadDoubling.title = sixfourtriad_doubling;
        sixfourtriad_doubling_error = f.launcher.dictionary.lookup("sixfourtriad_doubling_error", sixfourtriad_doubling_error);
        intervalRules.voiceRules.sixFourTriadDoubling.message = sixfourtriad_doubling_error;
        sixtriad_doubling = f.launcher.dictionary.lookup("sixtriad_doubling", sixtriad_doubling);
        intervalRules.voiceRules.sixTriadDoubling.title = sixtriad_doubling;
        sixtriad_doubling_error = f.launcher.dictionary.lookup("sixtriad_doubling_error", sixtriad_doubling_error);
        intervalRules.voiceRules.sixTriadDoubling.message = sixtriad_doubling_error;
        // False and tritone relations are written to diffVoicesBuilder, and the allowed-interval
        // and greater-than-octave texts to sameVoiceBuilder.
        false_relation = f.launcher.dictionary.lookup("false_relation", false_relation);
        intervalRules.diffVoicesBuilder.falseRelation.title = false_relation;
        false_relation_error = f.launcher.dictionary.lookup("false_relation_error", false_relation_error);
        intervalRules.diffVoicesBuilder.falseRelation.message = false_relation_error;
        tritone_relation = f.launcher.dictionary.lookup("tritone_relation", tritone_relation);
        intervalRules.diffVoicesBuilder.tritoneRelation.title = tritone_relation;
        tritone_relation_error = f.launcher.dictionary.lookup("tritone_relation_error", tritone_relation_error);
        intervalRules.diffVoicesBuilder.tritoneRelation.message = tritone_relation_error;
        allowed_iv = f.launcher.dictionary.lookup("allowed_iv", allowed_iv);
        // The allowed-interval title and message go to the rule held in sameVoiceBuilder.note.
        intervalRules.sameVoiceBuilder.note.title = allowed_iv;
        allowed_iv_error = f.launcher.dictionary.lookup("allowed_iv_error", allowed_iv_error);
        intervalRules.sameVoiceBuilder.note.message = allowed_iv_error;
        greater_octave = f.launcher.dictionary.lookup("greater_octave", greater_octave);
        intervalRules.sameVoiceBuilder.greaterOctave.title = greater_octave;
        greater_octave_error = f.launcher.dictionary.lookup("greater_octave_error", greater_octave_error);
        intervalRules.sameVoiceBuilder.greaterOctave.message = greater_octave_error;
            //nonHarmonic Orns
        nht_anticipation = f.launcher.dictionary.lookup("nht_anticipation", nht_anticipation);
        // From here to the end of the method only fields change. No ornament rule object receives
        // these texts in this method, so their values reach other code only through this object.
        nht_cambiata = f.launcher.dictionary.lookup("nht_cambiata", nht_cambiata);
        nht_echappee = f.launcher.dictionary.lookup("nht_echappee", nht_echappee);
        nht_passing = f.launcher.dictionary.lookup("nht_passing", nht_passing);
        nht_pedal = f.launcher.dictionary.lookup("nht_pedal", nht_pedal);
        nht_pedal_unison = f.launcher.dictionary.lookup("nht_pedal_unison", nht_pedal_unison);
        nht_passing_unison = f.launcher.dictionary.lookup("nht_passing_unison", nht_passing_unison);
        nht_passing_octave = f.launcher.dictionary.lookup("nht_passing_octave", nht_passing_octave);
        nht_appoggiature = f.launcher.dictionary.lookup("nht_appoggiature", nht_appoggiature);
        nht_strong_appoggiature = f.launcher.dictionary.lookup("nht_strong_appoggiature", nht_strong_appoggiature);
        nht_weak_appoggiature = f.launcher.dictionary.lookup("nht_weak_appoggiature", nht_weak_appoggiature);
        nht_appoggiature_delayed = f.launcher.dictionary.lookup("nht_appoggiature_delayed", nht_appoggiature_delayed);
        nht_appoggiature_meeting = f.launcher.dictionary.lookup("nht_appoggiature_meeting", nht_appoggiature_meeting);
        nht_suspension = f.launcher.dictionary.lookup("nht_suspension", nht_suspension);
        nht_suspension_delayed = f.launcher.dictionary.lookup("nht_suspension_delayed", nht_suspension_delayed);
        nht_suspension_meeting = f.launcher.dictionary.lookup("nht_suspension_meeting", nht_suspension_meeting);
        nht_suspension_doubling = f.launcher.dictionary.lookup("nht_suspension_doubling", nht_suspension_doubling);
        nht_auxiliary = f.launcher.dictionary.lookup("nht_auxiliary", nht_auxiliary);
        nht_auxiliary_meeting = f.launcher.dictionary.lookup("nht_auxiliary_meeting", nht_auxiliary_meeting);
        nht_auxiliary_unison = f.launcher.dictionary.lookup("nht_auxiliary_unison", nht_auxiliary_unison);
        nht_auxiliary_doubling = f.launcher.dictionary.lookup("nht_auxiliary_doubling", nht_auxiliary_doubling);
        nht_harmonic = f.launcher.dictionary.lookup("nht_harmonic", nht_harmonic);
        nht_minorMelodic = f.launcher.dictionary.lookup("nht_minorMelodic", nht_minorMelodic);
    }

    //Rules
    public String getWith() {
        return with;
    }

    public String getOr() {
        return or;
    }

    /**
     * Two naming styles read the same fields: the Label methods return the short title, and the
     * get...Error methods return the longer message. Each returns the value as loadRules last set
     * it, or the English default before the first call.
     */
    public String crossingVoicesLabel() {
        return crossing_voices;
    }
    public String getCrossingVoicesError() {
        return crossing_voices_error;
    }
    public String crossingExtremeVoicesLabel() {
        return crossing_extreme_voices;
    }
    public String getCrossingExtremeVoicesError() {
        return crossing_extreme_voices_error;
    }
    /**
     * The default ends with a colon and a space, so text that follows attaches directly.
     */
    public String getIntervalExtremeVoices() {
        return interval_extremevoices;
    }

    public String directUnisonLabel() { return direct_unison; }
    public String consecutiveUnisonsLabel() {
        return consecutive_unisons;
    }
    public String consecutiveOctavesLabel() {
        return consecutive_octaves;
    }
    public String consecutiveFifthsLabel() {
        return consecutive_fifths;
    }
    public String getConsecutiveFifthsError() {
        return consecutive_fifths_error;
    }
    public String directOctaveLabel() {
        return direct_octave;
    }
    public String directFifthLabel() {
        return direct_fifth;
    }
    public String getDirectUnisonError() { return direct_unison_error; }
    public String getDirectOctaveError() {
        return direct_octave_error;
    }
    public String getDirectFifthError() {
        return direct_fifth_error;
    }

    /**
     * The defaults differ in spacing: halfstep and bystep end with a space, while the two
     * descending-second texts do not.
     */
    public String getIntervalByHalfstep() {
        return interval_by_halfstep;
    }
    public String getIntervalBydescendingMajorsecond() {
        return interval_bydescending_majorsecond;
    }
    public String getIntervalBydescendingMinorsecond() {
        return interval_bydescending_minorsecond;
    }
    public String getIntervalBystep() {
        return interval_bystep;
    }

    /**
     * Returns the same text that loadRules set as both the title and the message of
     * chordRules.commonNotesRule.
     */
    public String getChordCommonnotes() {
        return chord_commonnotes;
    }
    public String getIntervalByascendingStep() {
        return interval_byascending_step;
    }

    /**
     * The default starts with <br> and ends with a space, like the upper-voice, lower-voice and
     * both-chords fragments below.
     */
    public String getChordStrongdegrees() {
        return chord_strongdegrees;
    }

    public String getIntervalUppervoice() {
        return interval_uppervoice;
    }

    public String getIntervalLowervoice() {
        return interval_lowervoice;
    }

    public String getChordBoth() {
        return chord_both;
    }

    /**
     * After loadRules this is also the title of intervalRules.sameVoiceBuilder.note.
     */
    public String getAllowedIv() { return allowed_iv; }
    public String falseRelationLabel() {
        return false_relation;
    }
    public String getFalseRelationError() {
        return false_relation_error;
    }
    public String tritoneRelationLabel() {
        return tritone_relation;
    }
    public String getTritoneRelationError() {
        return tritone_relation_error;
    }

    /**
     * Title and message of chordRules.dissonanceDoublingRule after loadRules.
     */
    public String dissonanceDoublingLabel() {
        return dissonances_doubling;
    }
    public String getDissonancesDoublingError() {
        return dissonances_doubling_error;
    }
    public String dissonancePreparationLabel() {
        return dissonance_preparation;
    }
    public String getDissonancePreparationError() {
        return dissonance_preparation_error;
    }

    /**
     * The six-triad title; its message comes from getSixtriadDoublingError further down.
     */
    public String sixTriadDoublingLabel() {
        return sixtriad_doubling;
    }
    public String rootTriadDoublingLabel() {
        return roottriad_doubling;
    }
    public String getRoottriadDoublingError() {
        return roottriad_doubling_error;
    }
    /**
     * Returns the six-four doubling title despite the get prefix; the matching message comes from
     * getSixfourtriadDoublingError.
     */
    public String getSixfourtriadDoubling() { return sixfourtriad_doubling; }
    public String getSixtriadDoublingError() {
        return sixtriad_doubling_error;
    }
    public String getSixfourtriadDoublingError() { return sixfourtriad_doubling_error; }
    /**
     * Resolution and preparation of the six-four triad each pair a Label title with a get...Error
     * message, both also held by the chord rule objects of the same name after loadRules.
     */
    public String sixFourTriadResolutionLabel() { return sixfourtriad_resolution; }
    public String getSixfourtriadResolutionError() { return sixfourtriad_resolution_error; }
    public String sixFourTriadPreparationLabel() { return sixfourtriad_preparation; }
    public String getSixfourtriadPreparationError() {return sixfourtriad_preparation_error; }

    /**
     * Same texts as the title and message of chordRules.seventhToTonicRule once loadRules has run.
     */
    public String seventhTotonicLabel() { return seventh_totonic; }
    public String getSeventhTotonicError() { return seventh_totonic_error; }
    public String dissonanceResolutionLabel() {
        return dissonances_resolution;
    }
    public String getDissonancesResolutionError() {
        return dissonances_resolution_error;
    }

    /**
     * These two texts are only refreshed in fields by loadRules; no rule object in this class
     * receives them.
     */
    public String getNonExtremeVoices() {
        return non_extreme_voices;
    }
    public String getNonExtremeVoicesError() {
        return non_extreme_voices_error;
    }


    //Ornaments
    public String getNhtAnticipation() {
        // Ornament names and warnings as loadRules last looked them up, or their English defaults
        // before the first call.
        return nht_anticipation;
    }
    public String getNhtCambiata() {
        return nht_cambiata;
    }
    public String getNhtEchappee() {
        return nht_echappee;
    }
    public String getNhtPassing() {
        return nht_passing;
    }
    public String getNhtPedal() {
        return nht_pedal;
    }
    public String getNhtPedalUnison() {
        return nht_pedal_unison;
    }
    public String getNhtPassingUnison() {
        return nht_passing_unison;
    }
    public String getNhtPassingOctave() {
        return nht_passing_octave;
    }
    public String getNhtAppoggiature() {
        return nht_appoggiature;
    }
    public String getNhtStrongAppoggiature() {
        return nht_strong_appoggiature;
    }
    public String getNhtWeakAppoggiature() {
        return nht_weak_appoggiature;
    }
    /**
     * Returns the appoggiature delayed-note text; the getter name has a plural form that the field
     * and key do not.
     */
    public String getNhtAppoggiaturesDelayed() {
        return nht_appoggiature_delayed;
    }
    public String getNhtAppoggiaturesMeeting() {
        return nht_appoggiature_meeting;
    }
    public String getNhtSuspension() {
        return nht_suspension;
    }
    public String getNhtSuspensionDelayed() {
        return nht_suspension_delayed;
    }
    public String getNhtSuspensionMeeting() {
        return nht_suspension_meeting;
    }
    public String getNhtSuspensionDoubling() {
        return nht_suspension_doubling;
    }
    public String getNhtAuxiliary() {
        return nht_auxiliary;
    }
    public String getNhtAuxiliaryMeeting() {
        return nht_auxiliary_meeting;
    }
    public String getNhtAuxiliaryUnison() {
        return nht_auxiliary_unison;
    }
    public String getNhtAuxiliaryDoubling() {
        return nht_auxiliary_doubling;
    }
    public String getNhtHarmonic() {
        return nht_harmonic;
    }
    /**
     * Title and message that loadRules also puts on intervalRules.sameVoiceBuilder.greaterOctave.
     */
    public String getGreaterOctave() {
        return greater_octave;
    }
    public String getGreaterOctaveError() {
        return greater_octave_error;
    }
}
