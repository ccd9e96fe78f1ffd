/*
 * Builds a Swing window of checkboxes that switch on or off each voice-leading, chord,
 * non-harmonic-tone and melodic-interval rule. Those rules are held by the launcher's rule objects
 * and its interval model. Construction first swaps the section titles for looked-up text, then
 * creates every box with its starting state read from the matching rule flag or interval ware. The
 * frame listens to its own boxes: each change flips one flag, then saveSettings writes every flag
 * into the launcher's config, persists it, refreshes and re-solves the rules, and refreshes the
 * solver window if one exists. The launcher's objects are the state shared by building, events and
 * saving.
 */
package jniz.gui.translation;

import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import jniz.Launcher;
import jniz.config.Loggable;
import app.util.LanguageField;
import app.interval.IntervalWare;

/**
 * Acts as the ItemListener of every checkbox it creates, so all clicks arrive in itemStateChanged
 * and are told apart by comparing the event source with the box fields.
 */
public class RuleSettingsFrame extends JFrame implements ItemListener, Loggable  {
    /**
     * mainPanel stacks the section panels in one column through GridBagLayout; the other panels
     * are titled sections placed inside it, each with its own GridLayout.
     */
    JPanel mainPanel, intervalsPanel, chordsPanel, dissonancesPanel, melodicIntervalsPanel, dissonancesPreparationPanel, dissonancesResolutionPanel, nonHarmonicTonesPanel;
    /**
     * Select-all boxes: they start selected and carry the frame as listener, but itemStateChanged
     * has no branch that matches any of them.
     */
    JCheckBox selectAllBox, selectAllIntervalsBox, selectAllPreparationsBox, selectAllResolutionsBox, selectAllNonHarmonicBox;
    /**
     * Holds one box per interval ware, in the same order as the model's interval list, followed by
     * greaterOctaveBox as the last element. itemStateChanged relies on this alignment: box i
     * stands for ware i, and the final slot is left out there because the greater-octave box has
     * its own branch.
     */
    ArrayList <JCheckBox> intervalBoxes;

// rules
    JCheckBox greaterOctaveBox;

    /**
     * Boxes whose flags all live in intervalRules.voiceRules and are read and written through
     * isEnabled and setEnabled.
     */
    JCheckBox consecutiveFifthsBox, consecutiveOctavesBox, consecutiveUnisonsBox, crossingVoicesBox, crossingExtremeVoicesBox;
    /**
     * The remaining interval-section boxes plus dissonance doubling; their flags sit in
     * voiceRules, diffVoicesBuilder or chordRules, so each box's getter and setter must be paired
     * by hand across buildPanels, itemStateChanged and saveSettings.
     */
    JCheckBox directFifthBox, directUnisonBox, directOctaveBox, falseRelationBox, tritoneRelationBox,dissonanceDoublingBox, seventhTotonicBox, nonExtremeVoicesBox;
    CheckboxGroup checkboxGroup;
    /**
     * Both boxes go into dissonancesPanel and map to the chordRules preparation and resolution
     * flags.
     */
    JCheckBox dissonancePreparationBox, dissonanceResolutionBox;
    /**
     * Chord-section boxes: the three doubling flags live in voiceRules, while the six-four
     * preparation and resolution flags live in chordRules.
     */
    JCheckBox rootTriadDoublingBox, sixTriadDoublingBox, sixFourTriadDoublingBox, sixFourTriadPreparationBox, sixFourTriadResolutionBox;
    /**
     * Non-harmonic-tone boxes, each bound to one rule object in ornamentRules with its own named
     * getter and setter.
     */
    JCheckBox passingToneBox, suspensionBox, auxiliaryBox, appoggiaturaBox, anticipationBox, echappeeBox, cambiataBox, pedalBox;

    /**
     * Gives access to the interval model, the rule objects, the config map, the settings writer
     * and the project window; every method here reads through it.
     */
    protected Launcher launcher;
    /**
     * Scratch reference reused by the build loop and the event loop; it holds whichever interval
     * ware was visited last and means nothing between calls.
     */
    protected IntervalWare currentInterval;

    /**
     * Section titles: each English string is passed with its key to the project lookup in
     * loadLabels and replaced by the result before any border is built.
     */
    @LanguageField private String intervals = "Intervals";
    @LanguageField private String chords = "Chords";
    @LanguageField private String allowed_mel_iv = "Allowed melodic intervals";
    @LanguageField private String dissonances = "Dissonances";
    @LanguageField private String dissonances_preparation = "Dissonances preparation";
    @LanguageField private String dissonances_resolution = "Dissnonaces resolution";
    @LanguageField private String non_harm_tones = "Non harmonic tones";

    /**
     * Takes the window title and the launcher; the launcher is stored first because loadLabels and
     * buildPanels both read through it.
     */
    public RuleSettingsFrame (Dimension dimension, String string, Font font, Color color, Launcher launcher) {
        // The string argument becomes the window title.
        super(string);
        this.launcher = launcher;
        // Must run before buildPanels, because the titled borders copy the title fields when they
        // are created; swapping the order would leave the built-in English titles on screen.
        loadLabels();
        buildPanels(dimension, font);
        // Sizes the frame to the preferred size of the panels just built; it does not make the
        // frame visible.
        pack();
    }

    /**
     * Creates the five section panels stacked by gridy, then fills them with checkboxes whose
     * starting state is read from the current rule flags and interval wares. For every rule and
     * interval box the selection is set before the frame is added as listener, so building the
     * window sends no events for those boxes and triggers no saveSettings call.
     */
    private void buildPanels (Dimension dimension, Font font) {
        mainPanel = new JPanel ();               // main panel
        // Adding to a JFrame places the panel in its content pane.
        add(mainPanel);
        mainPanel.setLayout(new GridBagLayout());
        // One constraints object is reused for every section; GridBagLayout copies the constraints
        // on each add, so changing gridy afterwards does not move panels already placed.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // Horizontal fill stretches each section to the width of the widest one, so the stacked
        // panels line up on both edges.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        // intervals

        gridBagConstraints.gridx = 0;
        // Sections take rows 1 to 5 of column 0; row 0 holds nothing and so takes no height.
        gridBagConstraints.gridy = 1;
        intervalsPanel = new JPanel();
	    // The border font comes from the frame's own getFont(), and the title text is what
	    // loadLabels produced.
	    intervalsPanel.setBorder(BorderFactory.createTitledBorder(null, intervals, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, getFont(), Color.blue));
        mainPanel.add(intervalsPanel, gridBagConstraints);
        intervalsPanel.setBackground(Color.WHITE);
        // Three rows by four columns holds exactly the twelve boxes added further down: two
        // crossing, three consecutive, three direct, false relation, tritone relation, seventh to
        // tonic and non-extreme voices.
        intervalsPanel.setLayout (new GridLayout(3,4));

        // chords panel

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        chordsPanel = new JPanel();
	    chordsPanel.setBorder(BorderFactory.createTitledBorder(null, chords, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, getFont(), Color.blue));
        mainPanel.add(chordsPanel, gridBagConstraints);
        chordsPanel.setBackground(Color.WHITE);
        // With a non-zero row count GridLayout derives the columns from the number of components:
        // the six chord boxes added below give (6 + 2 - 1) / 2 = 3 columns, so the grid shows two
        // rows of three.
        chordsPanel.setLayout (new GridLayout(2,5));

        // allowed melodic intervals

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        melodicIntervalsPanel = new JPanel();
	    melodicIntervalsPanel.setBorder(BorderFactory.createTitledBorder(null, allowed_mel_iv , TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, getFont(), Color.blue));
	    // The tooltip is a fixed English string; unlike the border title, it does not go through
	    // loadLabels.
	    melodicIntervalsPanel.setToolTipText("Allowed melodic interval");
        mainPanel.add(melodicIntervalsPanel, gridBagConstraints);
        melodicIntervalsPanel.setBackground(Color.WHITE);
        // The column count again follows from the component count: n interval wares plus the
        // greater-octave box make n + 1 boxes, so 35 wares give 36 boxes and (36 + 6 - 1) / 6 = 6
        // columns.
        melodicIntervalsPanel.setLayout (new GridLayout(6,6));

        // one box per interval, then the greater octave

        intervalBoxes = new ArrayList<JCheckBox>();
        // Walks the model's interval list in order; its size decides how many interval boxes
        // appear, and an empty list leaves only the greater-octave box.
        for (int i = 0; i < this.launcher.model.intervals.intervalList.wares.size(); i++) {

            // The cast assumes every entry of wares is an IntervalWare; any other element throws
            // ClassCastException here and aborts construction of the frame.
            this.currentInterval = (IntervalWare)this.launcher.model.intervals.intervalList.wares.get(i);

            // The label comes straight from the ware, padded with a space on each side like every
            // other box label.
            JCheckBox newCB = new JCheckBox(" "+this.currentInterval.label+" ");
            // Starting state mirrors the ware's enabled flag; since the listener is attached only
            // afterwards, this call does not reach itemStateChanged.
            if (this.currentInterval.getEnabled()) newCB.setSelected(true);
            else newCB.setSelected(false);
            newCB.addItemListener(this);
            // Text on the left of the box, as on every other box in this frame.
            newCB.setHorizontalTextPosition(SwingConstants.LEFT);
            newCB.setBackground(Color.WHITE);

            // Adding to intervalBoxes in the same order as wares is what keeps box index i paired
            // with ware i for the event handler.
            intervalBoxes.add(newCB);
            melodicIntervalsPanel.add(newCB);
        }

        //  greater octave
        greaterOctaveBox = new JCheckBox(" "+this.launcher.devices.rules.getGreaterOctave()+" ");
        if (this.launcher.devices.rules.intervalRules.sameVoiceBuilder.greaterOctave.getGreaterOctaveEnabled()) greaterOctaveBox.setSelected(true);
        else greaterOctaveBox.setSelected(false);
        greaterOctaveBox.addItemListener(this);
        greaterOctaveBox.setHorizontalTextPosition(SwingConstants.LEFT);
        greaterOctaveBox.setBackground(Color.WHITE);
        // Appended last, so its index equals the number of wares; the interval loop in
        // itemStateChanged stops one short of intervalBoxes.size() and so never reaches it.
        intervalBoxes.add(greaterOctaveBox);
        melodicIntervalsPanel.add(greaterOctaveBox);


        // dissonances panel

        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        dissonancesPanel = new JPanel();
	    dissonancesPanel.setBorder(BorderFactory.createTitledBorder(null, dissonances, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, getFont(), Color.blue));
        mainPanel.add(dissonancesPanel, gridBagConstraints);
        dissonancesPanel.setBackground(Color.WHITE);
        // One row of two cells holds the preparation and resolution boxes added further down.
        dissonancesPanel.setLayout (new GridLayout(1,2));
        // dissonances preparation
        dissonancesPreparationPanel = new JPanel();
	    dissonancesPreparationPanel.setBorder(BorderFactory.createTitledBorder(null, dissonances_preparation, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, getFont(), Color.blue));
	    dissonancesPreparationPanel.setBackground(Color.WHITE);
        // dissonances resolution
        dissonancesResolutionPanel = new JPanel();
	    dissonancesResolutionPanel.setBorder(BorderFactory.createTitledBorder(null, dissonances_resolution, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, getFont(), Color.blue));
	    dissonancesResolutionPanel.setBackground(Color.WHITE);


        // non harmonic tones panel

        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        nonHarmonicTonesPanel = new JPanel();
	    nonHarmonicTonesPanel.setBorder(BorderFactory.createTitledBorder(null, non_harm_tones, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, getFont(), Color.blue));
        mainPanel.add(nonHarmonicTonesPanel, gridBagConstraints);
        nonHarmonicTonesPanel.setBackground(Color.WHITE);
        // Two rows by four columns holds exactly the eight non-harmonic-tone boxes added at the
        // end of this method.
        nonHarmonicTonesPanel.setLayout (new GridLayout(2,4));


        selectAllBox = new JCheckBox(" Select all ");
	    selectAllBox.setMnemonic(KeyEvent.VK_S);
	    selectAllBox.setToolTipText("Select all");
        selectAllBox.addItemListener(this);
        // The listener is attached before this call, so switching the box from unselected to
        // selected already sends a SELECTED event to itemStateChanged during construction. No
        // branch matches it, so the event only runs through the interval loop and ends without
        // saving; the same happens for each of the four select-all boxes below.
        selectAllBox.setSelected(true);
        selectAllBox.setHorizontalTextPosition(SwingConstants.LEFT);
        selectAllBox.setBackground(Color.WHITE);

        selectAllIntervalsBox = new JCheckBox(" Select all intervals ");
	    selectAllIntervalsBox.setMnemonic(KeyEvent.VK_S);
	    selectAllIntervalsBox.setToolTipText("Select all intervals");
        selectAllIntervalsBox.addItemListener(this);
        selectAllIntervalsBox.setSelected(true);
        selectAllIntervalsBox.setHorizontalTextPosition(SwingConstants.LEFT);
        selectAllIntervalsBox.setBackground(Color.WHITE);

        selectAllPreparationsBox = new JCheckBox(" Select all preparations ");
	    selectAllPreparationsBox.setMnemonic(KeyEvent.VK_S);
	    selectAllPreparationsBox.setToolTipText("Select all preparations");
        selectAllPreparationsBox.addItemListener(this);
        selectAllPreparationsBox.setSelected(true);
        selectAllPreparationsBox.setHorizontalTextPosition(SwingConstants.LEFT);
        selectAllPreparationsBox.setBackground(Color.WHITE);

        selectAllResolutionsBox = new JCheckBox(" Select all resolutions ");
	    selectAllResolutionsBox.setMnemonic(KeyEvent.VK_S);
	    selectAllResolutionsBox.setToolTipText("Select all resolutions");
        selectAllResolutionsBox.addItemListener(this);
        selectAllResolutionsBox.setSelected(true);
        selectAllResolutionsBox.setHorizontalTextPosition(SwingConstants.LEFT);
        selectAllResolutionsBox.setBackground(Color.WHITE);

        selectAllNonHarmonicBox = new JCheckBox(" Select all non harmonic tones ");
	    selectAllNonHarmonicBox.setMnemonic(KeyEvent.VK_S);
	    selectAllNonHarmonicBox.setToolTipText("Select all non harmonic tones");
        selectAllNonHarmonicBox.addItemListener(this);
        selectAllNonHarmonicBox.setSelected(true);
        selectAllNonHarmonicBox.setHorizontalTextPosition(SwingConstants.LEFT);
        selectAllNonHarmonicBox.setBackground(Color.WHITE);



        // rules


        //  crossing voices
        crossingVoicesBox = new JCheckBox(" "+this.launcher.devices.rules.crossingVoicesLabel()+" ");
        crossingVoicesBox.setMnemonic(KeyEvent.VK_C);
        // The tooltip repeats the label text, without the padding spaces.
        crossingVoicesBox.setToolTipText(this.launcher.devices.rules.crossingVoicesLabel());
        // Every rule box follows this pattern: label and tooltip from a getter on
        // launcher.devices.rules, starting state from the rule's current flag, then the frame as
        // listener. Adding a rule box also needs a matching branch in itemStateChanged and a key
        // in saveSettings.
        if (this.launcher.devices.rules.intervalRules.voiceRules.crossingVoices.isEnabled()) crossingVoicesBox.setSelected(true);
        else crossingVoicesBox.setSelected(false);
        crossingVoicesBox.addItemListener(this);
        crossingVoicesBox.setHorizontalTextPosition(SwingConstants.LEFT);
        crossingVoicesBox.setBackground(Color.WHITE);
        // The panel chosen here fixes where the box appears; the three-by-four grid of
        // intervalsPanel is sized for twelve boxes.
        intervalsPanel.add(crossingVoicesBox);

        //  crossing extreme voices
        crossingExtremeVoicesBox = new JCheckBox(" "+this.launcher.devices.rules.crossingExtremeVoicesLabel()+" ");
        crossingExtremeVoicesBox.setMnemonic(KeyEvent.VK_C);
        crossingExtremeVoicesBox.setToolTipText(this.launcher.devices.rules.crossingExtremeVoicesLabel());
        if (this.launcher.devices.rules.intervalRules.voiceRules.crossingExtremeVoices.isEnabled()) crossingExtremeVoicesBox.setSelected(true);
        else crossingExtremeVoicesBox.setSelected(false);
        crossingExtremeVoicesBox.addItemListener(this);
        crossingExtremeVoicesBox.setHorizontalTextPosition(SwingConstants.LEFT);
        crossingExtremeVoicesBox.setBackground(Color.WHITE);
        intervalsPanel.add(crossingExtremeVoicesBox);

        //  consecutive fifths
        consecutiveFifthsBox = new JCheckBox(" "+this.launcher.devices.rules.consecutiveFifthsLabel()+" ");
        consecutiveFifthsBox.setMnemonic(KeyEvent.VK_S);
        consecutiveFifthsBox.setToolTipText(this.launcher.devices.rules.consecutiveFifthsLabel());
        // Read through isEnabled on the voiceRules entry, the same object that itemStateChanged
        // writes with setEnabled.
        if (this.launcher.devices.rules.intervalRules.voiceRules.consecutiveFifths.isEnabled()) consecutiveFifthsBox.setSelected(true);
        else consecutiveFifthsBox.setSelected(false);
        consecutiveFifthsBox.addItemListener(this);
        consecutiveFifthsBox.setHorizontalTextPosition(SwingConstants.LEFT);
        consecutiveFifthsBox.setBackground(Color.WHITE);
        intervalsPanel.add(consecutiveFifthsBox);

        //  consecutive octaves
        consecutiveOctavesBox = new JCheckBox(" "+this.launcher.devices.rules.consecutiveOctavesLabel()+" ");
        consecutiveOctavesBox.setMnemonic(KeyEvent.VK_O);
        consecutiveOctavesBox.setToolTipText(this.launcher.devices.rules.consecutiveOctavesLabel());
        if (this.launcher.devices.rules.intervalRules.voiceRules.consecutiveOctaves.isEnabled()) consecutiveOctavesBox.setSelected(true);
        else consecutiveOctavesBox.setSelected(false);
        consecutiveOctavesBox.addItemListener(this);
        consecutiveOctavesBox.setHorizontalTextPosition(SwingConstants.LEFT);
        consecutiveOctavesBox.setBackground(Color.WHITE);
        intervalsPanel.add(consecutiveOctavesBox);

        //  consecutive unisons
        consecutiveUnisonsBox = new JCheckBox(" "+this.launcher.devices.rules.consecutiveUnisonsLabel()+" ");
        consecutiveUnisonsBox.setMnemonic(KeyEvent.VK_U);
        consecutiveUnisonsBox.setToolTipText(this.launcher.devices.rules.consecutiveUnisonsLabel());
        if (this.launcher.devices.rules.intervalRules.voiceRules.consecutiveUnisons.isEnabled()) consecutiveUnisonsBox.setSelected(true);
        else consecutiveUnisonsBox.setSelected(false);
        consecutiveUnisonsBox.addItemListener(this);
        consecutiveUnisonsBox.setHorizontalTextPosition(SwingConstants.LEFT);
        consecutiveUnisonsBox.setBackground(Color.WHITE);
        intervalsPanel.add(consecutiveUnisonsBox);

        //  direct fifth
        directFifthBox = new JCheckBox(" "+this.launcher.devices.rules.directFifthLabel()+" ");
        directFifthBox.setMnemonic(KeyEvent.VK_D);
        directFifthBox.setToolTipText(this.launcher.devices.rules.directFifthLabel());
        if (this.launcher.devices.rules.intervalRules.voiceRules.directFifth.isEnabled()) directFifthBox.setSelected(true);
        else directFifthBox.setSelected(false);
        directFifthBox.addItemListener(this);
        directFifthBox.setHorizontalTextPosition(SwingConstants.LEFT);
        directFifthBox.setBackground(Color.WHITE);
        intervalsPanel.add(directFifthBox);

        //  direct unison
        directUnisonBox = new JCheckBox(" "+this.launcher.devices.rules.directUnisonLabel()+" ");
        directUnisonBox.setMnemonic(KeyEvent.VK_D);
        directUnisonBox.setToolTipText(this.launcher.devices.rules.directUnisonLabel());
        if (this.launcher.devices.rules.intervalRules.voiceRules.directUnison.isEnabled()) directUnisonBox.setSelected(true);
        else directUnisonBox.setSelected(false);
        directUnisonBox.addItemListener(this);
        directUnisonBox.setHorizontalTextPosition(SwingConstants.LEFT);
        directUnisonBox.setBackground(Color.WHITE);
        intervalsPanel.add(directUnisonBox);

        //  direct octave
        directOctaveBox = new JCheckBox(" "+this.launcher.devices.rules.directOctaveLabel()+" ");
        directOctaveBox.setMnemonic(KeyEvent.VK_D);
        directOctaveBox.setToolTipText(this.launcher.devices.rules.directOctaveLabel());
        if (this.launcher.devices.rules.intervalRules.voiceRules.directOctave.isEnabled()) directOctaveBox.setSelected(true);
        else directOctaveBox.setSelected(false);
        directOctaveBox.addItemListener(this);
        directOctaveBox.setHorizontalTextPosition(SwingConstants.LEFT);
        directOctaveBox.setBackground(Color.WHITE);
        intervalsPanel.add(directOctaveBox);

        //  false relation
        falseRelationBox = new JCheckBox(" "+this.launcher.devices.rules.falseRelationLabel()+" ");
        falseRelationBox.setMnemonic(KeyEvent.VK_D);
        falseRelationBox.setToolTipText(this.launcher.devices.rules.falseRelationLabel());
        // False and tritone relation flags are reached through diffVoicesBuilder and use their own
        // named getters instead of isEnabled.
        if (this.launcher.devices.rules.intervalRules.diffVoicesBuilder.falseRelation.getFalseRelationEnabled()) falseRelationBox.setSelected(true);
        else falseRelationBox.setSelected(false);
        falseRelationBox.addItemListener(this);
        falseRelationBox.setHorizontalTextPosition(SwingConstants.LEFT);
        falseRelationBox.setBackground(Color.WHITE);
        intervalsPanel.add(falseRelationBox);

        //  tritone relation
        tritoneRelationBox = new JCheckBox(" "+this.launcher.devices.rules.tritoneRelationLabel()+" ");
        tritoneRelationBox.setMnemonic(KeyEvent.VK_D);
        tritoneRelationBox.setToolTipText(this.launcher.devices.rules.tritoneRelationLabel());
        if (this.launcher.devices.rules.intervalRules.diffVoicesBuilder.tritoneRelation.getTritoneRelationEnabled()) tritoneRelationBox.setSelected(true);
        else tritoneRelationBox.setSelected(false);
        tritoneRelationBox.addItemListener(this);
        tritoneRelationBox.setHorizontalTextPosition(SwingConstants.LEFT);
        tritoneRelationBox.setBackground(Color.WHITE);
        intervalsPanel.add(tritoneRelationBox);

        //  seventh totonic
        seventhTotonicBox = new JCheckBox(" "+this.launcher.devices.rules.seventhTotonicLabel()+" ");
        seventhTotonicBox.setMnemonic(KeyEvent.VK_D);
        seventhTotonicBox.setToolTipText(this.launcher.devices.rules.seventhTotonicLabel());
        // This flag lives in chordRules even though its box is shown in the intervals section.
        if (this.launcher.devices.rules.chordRules.seventhToTonicRule.getSeventhToTonicEnabled()) seventhTotonicBox.setSelected(true);
        else seventhTotonicBox.setSelected(false);
        seventhTotonicBox.addItemListener(this);
        seventhTotonicBox.setHorizontalTextPosition(SwingConstants.LEFT);
        seventhTotonicBox.setBackground(Color.WHITE);
        intervalsPanel.add(seventhTotonicBox);

        // non extreme voices
        nonExtremeVoicesBox = new JCheckBox(" "+this.launcher.devices.rules.getNonExtremeVoices()+" ");
        nonExtremeVoicesBox.setMnemonic(KeyEvent.VK_D);
        // Unlike the other boxes, the tooltip comes from a separate error-text getter, so it can
        // differ from the label.
        nonExtremeVoicesBox.setToolTipText(this.launcher.devices.rules.getNonExtremeVoicesError());
        // Read from voiceRules' own getter, the same flag that itemStateChanged sets and
        // saveSettings stores.
        if (this.launcher.devices.rules.intervalRules.voiceRules.getNonExtremeVoicesEnabled()) nonExtremeVoicesBox.setSelected(true);
        else nonExtremeVoicesBox.setSelected(false);
        nonExtremeVoicesBox.addItemListener(this);
        nonExtremeVoicesBox.setHorizontalTextPosition(SwingConstants.LEFT);
        nonExtremeVoicesBox.setBackground(Color.WHITE);
        intervalsPanel.add(nonExtremeVoicesBox);


        //  root triad doubling
        rootTriadDoublingBox = new JCheckBox(" "+this.launcher.devices.rules.rootTriadDoublingLabel()+" ");
        rootTriadDoublingBox.setMnemonic(KeyEvent.VK_D);
        rootTriadDoublingBox.setToolTipText(this.launcher.devices.rules.rootTriadDoublingLabel());
        // The three doubling flags are read from voiceRules, while the six-four preparation and
        // resolution boxes below read from chordRules.
        if (this.launcher.devices.rules.intervalRules.voiceRules.rootTriadDoubling.isEnabled()) rootTriadDoublingBox.setSelected(true);
        else rootTriadDoublingBox.setSelected(false);
        rootTriadDoublingBox.addItemListener(this);
        rootTriadDoublingBox.setHorizontalTextPosition(SwingConstants.LEFT);
        rootTriadDoublingBox.setBackground(Color.WHITE);
        // The chords panel receives six boxes in all, which gives the two-by-three grid worked out
        // above.
        chordsPanel.add(rootTriadDoublingBox);

        //  six triad doubling
        sixTriadDoublingBox = new JCheckBox(" "+this.launcher.devices.rules.sixTriadDoublingLabel()+" ");
        sixTriadDoublingBox.setMnemonic(KeyEvent.VK_D);
        sixTriadDoublingBox.setToolTipText(this.launcher.devices.rules.sixTriadDoublingLabel());
        if (this.launcher.devices.rules.intervalRules.voiceRules.sixTriadDoubling.isEnabled()) sixTriadDoublingBox.setSelected(true);
        else sixTriadDoublingBox.setSelected(false);
        sixTriadDoublingBox.addItemListener(this);
        sixTriadDoublingBox.setHorizontalTextPosition(SwingConstants.LEFT);
        sixTriadDoublingBox.setBackground(Color.WHITE);
        chordsPanel.add(sixTriadDoublingBox);

        //  sixFour triad doubling
        sixFourTriadDoublingBox = new JCheckBox(" "+this.launcher.devices.rules.getSixfourtriadDoubling()+" ");
        sixFourTriadDoublingBox.setMnemonic(KeyEvent.VK_D);
        sixFourTriadDoublingBox.setToolTipText(this.launcher.devices.rules.getSixfourtriadDoubling());
        if (this.launcher.devices.rules.intervalRules.voiceRules.sixFourTriadDoubling.isEnabled()) sixFourTriadDoublingBox.setSelected(true);
        else sixFourTriadDoublingBox.setSelected(false);
        sixFourTriadDoublingBox.addItemListener(this);
        sixFourTriadDoublingBox.setHorizontalTextPosition(SwingConstants.LEFT);
        sixFourTriadDoublingBox.setBackground(Color.WHITE);
        chordsPanel.add(sixFourTriadDoublingBox);

        //  sixFour triad preparation
        sixFourTriadPreparationBox = new JCheckBox(" "+this.launcher.devices.rules.sixFourTriadPreparationLabel()+" ");
        sixFourTriadPreparationBox.setMnemonic(KeyEvent.VK_D);
        sixFourTriadPreparationBox.setToolTipText(this.launcher.devices.rules.sixFourTriadPreparationLabel());
        // Getter and setter names must match those used for this box in itemStateChanged and
        // saveSettings.
        if (this.launcher.devices.rules.chordRules.sixFourPreparationRule.getSixfourtriadPreparationEnabled()) sixFourTriadPreparationBox.setSelected(true);
        else sixFourTriadPreparationBox.setSelected(false);
        sixFourTriadPreparationBox.addItemListener(this);
        sixFourTriadPreparationBox.setHorizontalTextPosition(SwingConstants.LEFT);
        sixFourTriadPreparationBox.setBackground(Color.WHITE);
        chordsPanel.add(sixFourTriadPreparationBox);

        //  sixFour triad resolution
        sixFourTriadResolutionBox = new JCheckBox(" "+this.launcher.devices.rules.sixFourTriadResolutionLabel()+" ");
        sixFourTriadResolutionBox.setMnemonic(KeyEvent.VK_D);
        sixFourTriadResolutionBox.setToolTipText(this.launcher.devices.rules.sixFourTriadResolutionLabel());
        if (this.launcher.devices.rules.chordRules.sixFourResolutionRule.getSixfourtriadResolutionEnabled()) sixFourTriadResolutionBox.setSelected(true);
        else sixFourTriadResolutionBox.setSelected(false);
        sixFourTriadResolutionBox.addItemListener(this);
        sixFourTriadResolutionBox.setHorizontalTextPosition(SwingConstants.LEFT);
        sixFourTriadResolutionBox.setBackground(Color.WHITE);
        chordsPanel.add(sixFourTriadResolutionBox);

        //  dissonance doubling
        dissonanceDoublingBox = new JCheckBox(" "+this.launcher.devices.rules.dissonanceDoublingLabel()+" ");
        dissonanceDoublingBox.setMnemonic(KeyEvent.VK_D);
        dissonanceDoublingBox.setToolTipText(this.launcher.devices.rules.dissonanceDoublingLabel());
        if (this.launcher.devices.rules.chordRules.dissonanceDoublingRule.getDissonanceDoublingEnabled()) dissonanceDoublingBox.setSelected(true);
        else dissonanceDoublingBox.setSelected(false);
        dissonanceDoublingBox.addItemListener(this);
        dissonanceDoublingBox.setHorizontalTextPosition(SwingConstants.LEFT);
        dissonanceDoublingBox.setBackground(Color.WHITE);
        chordsPanel.add(dissonanceDoublingBox);

        // disonances rules

        checkboxGroup = new CheckboxGroup();

        dissonancePreparationBox = new JCheckBox(" "+this.launcher.devices.rules.dissonancePreparationLabel()+" ");
        dissonancePreparationBox.setMnemonic(KeyEvent.VK_D);
        dissonancePreparationBox.setToolTipText(this.launcher.devices.rules.dissonancePreparationLabel());
        // Each of the two dissonance boxes reads and later toggles its own chordRules flag,
        // independently of the other.
        if (this.launcher.devices.rules.chordRules.dissonancePreparationRule.getDissonancePreparationEnabled()) dissonancePreparationBox.setSelected(true);
        else dissonancePreparationBox.setSelected(false);
        dissonancePreparationBox.addItemListener(this);
        dissonancePreparationBox.setHorizontalTextPosition(SwingConstants.LEFT);
        dissonancePreparationBox.setBackground(Color.WHITE);
        // Goes into the one-by-two dissonancesPanel, beside the resolution box.
        dissonancesPanel.add(dissonancePreparationBox);

        dissonanceResolutionBox = new JCheckBox(" "+this.launcher.devices.rules.dissonanceResolutionLabel()+" ");
        dissonanceResolutionBox.setMnemonic(KeyEvent.VK_D);
        dissonanceResolutionBox.setToolTipText(this.launcher.devices.rules.dissonanceResolutionLabel());
        if (this.launcher.devices.rules.chordRules.dissonanceResolutionRule.getDissonanceResolutionEnabled()) dissonanceResolutionBox.setSelected(true);
        else dissonanceResolutionBox.setSelected(false);
        dissonanceResolutionBox.addItemListener(this);
        dissonanceResolutionBox.setHorizontalTextPosition(SwingConstants.LEFT);
        dissonanceResolutionBox.setBackground(Color.WHITE);
        dissonancesPanel.add(dissonanceResolutionBox);

        // non harmonic tones rules
        passingToneBox = new JCheckBox(" "+this.launcher.devices.rules.getNhtPassing()+" ");
        passingToneBox.setMnemonic(KeyEvent.VK_D);
        passingToneBox.setToolTipText(this.launcher.devices.rules.getNhtPassing());
        // Non-harmonic-tone flags sit in ornamentRules, each with its own getter whose name must
        // match the setter used in itemStateChanged.
        if (this.launcher.devices.rules.ornamentRules.passingRule.isPassingEnabled()) passingToneBox.setSelected(true);
        else passingToneBox.setSelected(false);
        passingToneBox.addItemListener(this);
        passingToneBox.setHorizontalTextPosition(SwingConstants.LEFT);
        passingToneBox.setBackground(Color.WHITE);
        nonHarmonicTonesPanel.add(passingToneBox);

        suspensionBox = new JCheckBox(" "+this.launcher.devices.rules.getNhtSuspension()+" ");
        suspensionBox.setMnemonic(KeyEvent.VK_D);
        suspensionBox.setToolTipText(this.launcher.devices.rules.getNhtSuspension());
        if (this.launcher.devices.rules.ornamentRules.suspensionRule.isSuspensionEnabled()) suspensionBox.setSelected(true);
        else suspensionBox.setSelected(false);
        suspensionBox.addItemListener(this);
        suspensionBox.setHorizontalTextPosition(SwingConstants.LEFT);
        suspensionBox.setBackground(Color.WHITE);
        nonHarmonicTonesPanel.add(suspensionBox);

        auxiliaryBox = new JCheckBox(" "+this.launcher.devices.rules.getNhtAuxiliary()+" ");
        auxiliaryBox.setMnemonic(KeyEvent.VK_D);
        auxiliaryBox.setToolTipText(this.launcher.devices.rules.getNhtAuxiliary());
        if (this.launcher.devices.rules.ornamentRules.auxiliaryRule.isAuxiliaryEnabled()) auxiliaryBox.setSelected(true);
        else auxiliaryBox.setSelected(false);
        auxiliaryBox.addItemListener(this);
        auxiliaryBox.setHorizontalTextPosition(SwingConstants.LEFT);
        auxiliaryBox.setBackground(Color.WHITE);
        nonHarmonicTonesPanel.add(auxiliaryBox);

        appoggiaturaBox = new JCheckBox(" "+this.launcher.devices.rules.getNhtAppoggiature()+" ");
        appoggiaturaBox.setMnemonic(KeyEvent.VK_D);
        appoggiaturaBox.setToolTipText(this.launcher.devices.rules.getNhtAppoggiature());
        if (this.launcher.devices.rules.ornamentRules.appoggiatureRule.isAppoggiatureEnabled()) appoggiaturaBox.setSelected(true);
        else appoggiaturaBox.setSelected(false);
        appoggiaturaBox.addItemListener(this);
        appoggiaturaBox.setHorizontalTextPosition(SwingConstants.LEFT);
        appoggiaturaBox.setBackground(Color.WHITE);
        nonHarmonicTonesPanel.add(appoggiaturaBox);

        anticipationBox = new JCheckBox(" "+this.launcher.devices.rules.getNhtAnticipation()+" ");
        anticipationBox.setMnemonic(KeyEvent.VK_D);
        anticipationBox.setToolTipText(this.launcher.devices.rules.getNhtAnticipation());
        if (this.launcher.devices.rules.ornamentRules.anticipationRule.isAnticipationEnabled()) anticipationBox.setSelected(true);
        else anticipationBox.setSelected(false);
        anticipationBox.addItemListener(this);
        anticipationBox.setHorizontalTextPosition(SwingConstants.LEFT);
        anticipationBox.setBackground(Color.WHITE);
        nonHarmonicTonesPanel.add(anticipationBox);

        echappeeBox = new JCheckBox(" "+this.launcher.devices.rules.getNhtEchappee()+" ");
        echappeeBox.setMnemonic(KeyEvent.VK_D);
        echappeeBox.setToolTipText(this.launcher.devices.rules.getNhtEchappee());
        if (this.launcher.devices.rules.ornamentRules.echappeeRule.isEcheappeeEnabled()) echappeeBox.setSelected(true);
        else echappeeBox.setSelected(false);
        echappeeBox.addItemListener(this);
        echappeeBox.setHorizontalTextPosition(SwingConstants.LEFT);
        echappeeBox.setBackground(Color.WHITE);
        nonHarmonicTonesPanel.add(echappeeBox);

        cambiataBox = new JCheckBox(" "+this.launcher.devices.rules.getNhtCambiata()+" ");
        cambiataBox.setMnemonic(KeyEvent.VK_D);
        cambiataBox.setToolTipText(this.launcher.devices.rules.getNhtCambiata());
        if (this.launcher.devices.rules.ornamentRules.cambiataRule.isCambiataEnabled()) cambiataBox.setSelected(true);
        else cambiataBox.setSelected(false);
        cambiataBox.addItemListener(this);
        cambiataBox.setHorizontalTextPosition(SwingConstants.LEFT);
        cambiataBox.setBackground(Color.WHITE);
        nonHarmonicTonesPanel.add(cambiataBox);

        pedalBox = new JCheckBox(" "+this.launcher.devices.rules.getNhtPedal()+" ");
        pedalBox.setMnemonic(KeyEvent.VK_D);
        pedalBox.setToolTipText(this.launcher.devices.rules.getNhtPedal());
        if (this.launcher.devices.rules.ornamentRules.pedalRule.isPedalEnabled()) pedalBox.setSelected(true);
        else pedalBox.setSelected(false);
        pedalBox.addItemListener(this);
        pedalBox.setHorizontalTextPosition(SwingConstants.LEFT);
        pedalBox.setBackground(Color.WHITE);
        // Eighth and last box in the non-harmonic-tones panel, filling its two-by-four grid.
        nonHarmonicTonesPanel.add(pedalBox);

    }

    /**
     * Handles every box of this frame. The source is compared by identity with each field in turn;
     * the first match sets one flag, calls saveSettings and returns, so each event changes exactly
     * one flag. Any state other than DESELECTED, which for a checkbox means SELECTED, turns the
     * flag on. A box matching no field falls through to the interval loop at the end.
     */
    @Override
    public void itemStateChanged(ItemEvent event) {
        // getItemSelectable returns the checkbox that changed; == comparisons work below because
        // each field holds its own box.
        Object source = event.getItemSelectable();

        // rules

        if (source == consecutiveFifthsBox) {
            // DESELECTED disables the rule; the else branch covers SELECTED and enables it.
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.intervalRules.voiceRules.consecutiveFifths.setEnabled(false);
            else this.launcher.devices.rules.intervalRules.voiceRules.consecutiveFifths.setEnabled(true);
            // saveSettings writes all flags, not only this one, so after any click the config
            // reflects the full current rule state.
            saveSettings();
            // Returning here keeps the later checks and the interval loop from running for an
            // event already handled.
            return;
        }

        if (source == consecutiveOctavesBox) {
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.intervalRules.voiceRules.consecutiveOctaves.setEnabled(false);
            else this.launcher.devices.rules.intervalRules.voiceRules.consecutiveOctaves.setEnabled(true);
            saveSettings();
            return;
        }

        if (source == consecutiveUnisonsBox) {
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.intervalRules.voiceRules.consecutiveUnisons.setEnabled(false);
            else this.launcher.devices.rules.intervalRules.voiceRules.consecutiveUnisons.setEnabled(true);
            saveSettings();
            return;
        }

        if (source == crossingVoicesBox) {
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.intervalRules.voiceRules.crossingVoices.setEnabled(false);
            else this.launcher.devices.rules.intervalRules.voiceRules.crossingVoices.setEnabled(true);
            saveSettings();
            return;
        }

        if (source == crossingExtremeVoicesBox) {
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.intervalRules.voiceRules.crossingExtremeVoices.setEnabled(false);
            else this.launcher.devices.rules.intervalRules.voiceRules.crossingExtremeVoices.setEnabled(true);
            saveSettings();
            return;
        }

        if (source == directFifthBox) {
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.intervalRules.voiceRules.directFifth.setEnabled(false);
            else this.launcher.devices.rules.intervalRules.voiceRules.directFifth.setEnabled(true);
            saveSettings();
            return;
        }

        if (source == directUnisonBox) {
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.intervalRules.voiceRules.directUnison.setEnabled(false);
            else this.launcher.devices.rules.intervalRules.voiceRules.directUnison.setEnabled(true);
            saveSettings();
            return;
        }

        if (source == directOctaveBox) {
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.intervalRules.voiceRules.directOctave.setEnabled(false);
            else this.launcher.devices.rules.intervalRules.voiceRules.directOctave.setEnabled(true);
            saveSettings();
            return;
        }

        if (source == seventhTotonicBox) {
            // Same pattern, but through the rule's own named setter rather than setEnabled.
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.chordRules.seventhToTonicRule.setSeventhToTonicEnabled(false);
            else this.launcher.devices.rules.chordRules.seventhToTonicRule.setSeventhToTonicEnabled(true);
            saveSettings();
            return;
        }

        if (source == nonExtremeVoicesBox) {
            // Toggles the non-extreme-voices flag. This matches what nonExtremeVoicesBox was
            // initialised from and what saveSettings stores under non_extreme_voices_enabled.
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.intervalRules.voiceRules.setNonExtremeVoicesEnabled(false);
            else this.launcher.devices.rules.intervalRules.voiceRules.setNonExtremeVoicesEnabled(true);
            saveSettings();
            return;
        }

        if (source == dissonanceDoublingBox) {
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.chordRules.dissonanceDoublingRule.setDissonanceDoublingEnabled(false);
            else this.launcher.devices.rules.chordRules.dissonanceDoublingRule.setDissonanceDoublingEnabled(true);
            saveSettings();
            return;
        }

        if (source == falseRelationBox) {
            // Reaches the flag through diffVoicesBuilder, the same path buildPanels reads and
            // saveSettings stores.
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.intervalRules.diffVoicesBuilder.falseRelation.setFalseRelationEnabled(false);
            else this.launcher.devices.rules.intervalRules.diffVoicesBuilder.falseRelation.setFalseRelationEnabled(true);
            saveSettings();
            return;
        }

        if (source == tritoneRelationBox) {
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.intervalRules.diffVoicesBuilder.tritoneRelation.setTritoneRelationEnabled(false);
            else this.launcher.devices.rules.intervalRules.diffVoicesBuilder.tritoneRelation.setTritoneRelationEnabled(true);
            saveSettings();
            return;
        }

        if (source == rootTriadDoublingBox) {
            // Doubling flags are set on voiceRules, where buildPanels read them from.
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.intervalRules.voiceRules.rootTriadDoubling.setEnabled(false);
            else this.launcher.devices.rules.intervalRules.voiceRules.rootTriadDoubling.setEnabled(true);
            saveSettings();
            return;
        }

        if (source == sixTriadDoublingBox) {
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.intervalRules.voiceRules.sixTriadDoubling.setEnabled(false);
            else this.launcher.devices.rules.intervalRules.voiceRules.sixTriadDoubling.setEnabled(true);
            saveSettings();
            return;
        }

        if (source == sixFourTriadDoublingBox) {
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.intervalRules.voiceRules.sixFourTriadDoubling.setEnabled(false);
            else this.launcher.devices.rules.intervalRules.voiceRules.sixFourTriadDoubling.setEnabled(true);
            saveSettings();
            return;
        }

        if (source == sixFourTriadPreparationBox) {
            // The six-four preparation and resolution flags go to chordRules, not to voiceRules
            // like the six-four doubling above.
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.chordRules.sixFourPreparationRule.setSixfourtriadPreparationEnabled(false);
            else this.launcher.devices.rules.chordRules.sixFourPreparationRule.setSixfourtriadPreparationEnabled(true);
            saveSettings();
            return;
        }

        if (source == sixFourTriadResolutionBox) {
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.chordRules.sixFourResolutionRule.setSixfourtriadResolutionEnabled(false);
            else this.launcher.devices.rules.chordRules.sixFourResolutionRule.setSixfourtriadResolutionEnabled(true);
            saveSettings();
            return;
        }

        if (source == dissonancePreparationBox) {
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.chordRules.dissonancePreparationRule.setDissonancePreparationEnabled(false);
            else this.launcher.devices.rules.chordRules.dissonancePreparationRule.setDissonancePreparationEnabled(true);
            saveSettings();
            return;
        }

        if (source == dissonanceResolutionBox) {
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.chordRules.dissonanceResolutionRule.setDissonanceResolutionEnabled(false);
            else this.launcher.devices.rules.chordRules.dissonanceResolutionRule.setDissonanceResolutionEnabled(true);
            saveSettings();
            return;
        }

        if (source == passingToneBox) {
            // Ornament flags are written to the same ornamentRules objects that saveSettings reads
            // back under the nht_ keys.
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.ornamentRules.passingRule.setPassingEnabled(false);
            else this.launcher.devices.rules.ornamentRules.passingRule.setPassingEnabled(true);
            saveSettings();
            return;
        }

        if (source == suspensionBox) {
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.ornamentRules.suspensionRule.setSuspensionEnabled(false);
            else this.launcher.devices.rules.ornamentRules.suspensionRule.setSuspensionEnabled(true);
            saveSettings();
            return;
        }

        if (source == auxiliaryBox) {
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.ornamentRules.auxiliaryRule.setAuxiliaryEnabled(false);
            else this.launcher.devices.rules.ornamentRules.auxiliaryRule.setAuxiliaryEnabled(true);
            saveSettings();
            return;
        }

        if (source == appoggiaturaBox) {
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.ornamentRules.appoggiatureRule.setAppoggiatureEnabled(false);
            else this.launcher.devices.rules.ornamentRules.appoggiatureRule.setAppoggiatureEnabled(true);
            saveSettings();
            return;
        }

        if (source == anticipationBox) {
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.ornamentRules.anticipationRule.setAnticipationEnabled(false);
            else this.launcher.devices.rules.ornamentRules.anticipationRule.setAnticipationEnabled(true);
            saveSettings();
            return;
        }

        if (source == echappeeBox) {
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.ornamentRules.echappeeRule.setEcheappeeEnabled(false);
            else this.launcher.devices.rules.ornamentRules.echappeeRule.setEcheappeeEnabled(true);
            saveSettings();
            return;
        }

        if (source == cambiataBox) {
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.ornamentRules.cambiataRule.setCambiataEnabled(false);
            else this.launcher.devices.rules.ornamentRules.cambiataRule.setCambiataEnabled(true);
            saveSettings();
            return;
        }

        if (source == pedalBox) {
            if (event.getStateChange() == ItemEvent.DESELECTED) this.launcher.devices.rules.ornamentRules.pedalRule.setPedalEnabled(false);
            else this.launcher.devices.rules.ornamentRules.pedalRule.setPedalEnabled(true);
            saveSettings();
            return;
        }


        // intervals

        if (source == greaterOctaveBox) {

            // The greater-octave box is checked before the loop because it sits at the end of
            // intervalBoxes but has no matching ware in the interval list.
            if (event.getStateChange() == ItemEvent.DESELECTED) {
                this.launcher.devices.rules.intervalRules.sameVoiceBuilder.greaterOctave.setGreaterOctaveEnabled(false);
            } else  {
                this.launcher.devices.rules.intervalRules.sameVoiceBuilder.greaterOctave.setGreaterOctaveEnabled(true);
            }

            // The greater-octave flag reaches the config inside storeIntervalSettings, which
            // saveSettings calls.
            saveSettings();
            return;
        }
            
        // Loops over every box except the last, which is greaterOctaveBox. Example: with 35 wares,
        // intervalBoxes has 36 entries and i runs from 0 to 34, each index pairing box i with ware
        // i.
        for (int i = 0; i < intervalBoxes.size()-1; i++) {

            // The ware is fetched before the source test on every pass, so when nothing matches,
            // currentInterval ends as the last ware visited.
            this.currentInterval = (IntervalWare)this.launcher.model.intervals.intervalList.wares.get(i);

        if (source == intervalBoxes.get(i)) {

            // Toggles the ware's own enabled flag in the model; storeIntervalSettings later reads
            // it back by position.
            if (event.getStateChange() == ItemEvent.DESELECTED) this.currentInterval.setEnabled(false);
            else this.currentInterval.setEnabled(true);

            // Saves and returns on the first match; an unmatched event, such as one from a
            // select-all box, leaves the loop without saving anything.
            saveSettings();
            return;
        }
        
        }
        
    }

    /**
     * Copies every rule flag into launcher.config as the strings "true" or "false", then the
     * interval flags, and only then persists the config. After persisting, it refreshes the rules,
     * solves again and refreshes the solver window when one is open. It runs on every toggle, so
     * it rewrites the full set of keys each time.
     */
    private void saveSettings() {
        // The keys are fixed strings; whatever reads the config back must use the same names, so
        // renaming a key here changes where the value is stored.
        this.launcher.config.put("consecutive_fifths_enabled", String.valueOf(this.launcher.devices.rules.intervalRules.voiceRules.consecutiveFifths.isEnabled()));
        this.launcher.config.put("consecutive_octaves_enabled", String.valueOf(this.launcher.devices.rules.intervalRules.voiceRules.consecutiveOctaves.isEnabled()));
        this.launcher.config.put("consecutive_unisons_enabled", String.valueOf(this.launcher.devices.rules.intervalRules.voiceRules.consecutiveUnisons.isEnabled()));
        this.launcher.config.put("crossing_voices_enabled", String.valueOf(this.launcher.devices.rules.intervalRules.voiceRules.crossingVoices.isEnabled()));
        this.launcher.config.put("crossing_extreme_voices_enabled", String.valueOf(this.launcher.devices.rules.intervalRules.voiceRules.crossingExtremeVoices.isEnabled()));
        this.launcher.config.put("direct_fifth_enabled", String.valueOf(this.launcher.devices.rules.intervalRules.voiceRules.directFifth.isEnabled()));
        this.launcher.config.put("direct_unison_enabled", String.valueOf(this.launcher.devices.rules.intervalRules.voiceRules.directUnison.isEnabled()));
        this.launcher.config.put("direct_octave_enabled", String.valueOf(this.launcher.devices.rules.intervalRules.voiceRules.directOctave.isEnabled()));
        // The stored value is the chordRules seventh-to-tonic flag, the one the seventhTotonicBox
        // toggles.
        this.launcher.config.put("seventh_totonic_enabled", String.valueOf(this.launcher.devices.rules.chordRules.seventhToTonicRule.getSeventhToTonicEnabled()));
        // This key holds the non-extreme-voices flag, which is the one the non-extreme-voices box
        // toggles.
        this.launcher.config.put("non_extreme_voices_enabled", String.valueOf(this.launcher.devices.rules.intervalRules.voiceRules.getNonExtremeVoicesEnabled()));
        this.launcher.config.put("dissonance_doubling_enabled", String.valueOf(this.launcher.devices.rules.chordRules.dissonanceDoublingRule.getDissonanceDoublingEnabled()));
        this.launcher.config.put("false_relation_enabled", String.valueOf(this.launcher.devices.rules.intervalRules.diffVoicesBuilder.falseRelation.getFalseRelationEnabled()));
        this.launcher.config.put("tritone_relation_enabled", String.valueOf(this.launcher.devices.rules.intervalRules.diffVoicesBuilder.tritoneRelation.getTritoneRelationEnabled()));
        this.launcher.config.put("roottriad_doubling_enabled", String.valueOf(this.launcher.devices.rules.intervalRules.voiceRules.rootTriadDoubling.isEnabled()));
        this.launcher.config.put("sixtriad_doubling_enabled", String.valueOf(this.launcher.devices.rules.intervalRules.voiceRules.sixTriadDoubling.isEnabled()));
        this.launcher.config.put("sixfourtriad_doubling_enabled", String.valueOf(this.launcher.devices.rules.intervalRules.voiceRules.sixFourTriadDoubling.isEnabled()));
        this.launcher.config.put("sixfourtriad_preparation_enabled", String.valueOf(this.launcher.devices.rules.chordRules.sixFourPreparationRule.getSixfourtriadPreparationEnabled()));
        this.launcher.config.put("sixfourtriad_resolution_enabled", String.valueOf(this.launcher.devices.rules.chordRules.sixFourResolutionRule.getSixfourtriadResolutionEnabled()));
        this.launcher.config.put("dissonance_preparation_enabled", String.valueOf(this.launcher.devices.rules.chordRules.dissonancePreparationRule.getDissonancePreparationEnabled()));
        this.launcher.config.put("dissonance_resolution_enabled", String.valueOf(this.launcher.devices.rules.chordRules.dissonanceResolutionRule.getDissonanceResolutionEnabled()));
        this.launcher.config.put("nht_passing_enabled", String.valueOf(this.launcher.devices.rules.ornamentRules.passingRule.isPassingEnabled()));
        this.launcher.config.put("nht_suspension_enabled", String.valueOf(this.launcher.devices.rules.ornamentRules.suspensionRule.isSuspensionEnabled()));
        this.launcher.config.put("nht_auxiliary_enabled", String.valueOf(this.launcher.devices.rules.ornamentRules.auxiliaryRule.isAuxiliaryEnabled()));
        this.launcher.config.put("nht_appoggiature_enabled", String.valueOf(this.launcher.devices.rules.ornamentRules.appoggiatureRule.isAppoggiatureEnabled()));
        this.launcher.config.put("nht_anticipation_enabled", String.valueOf(this.launcher.devices.rules.ornamentRules.anticipationRule.isAnticipationEnabled()));
        this.launcher.config.put("nht_echappee_enabled", String.valueOf(this.launcher.devices.rules.ornamentRules.echappeeRule.isEcheappeeEnabled()));
        this.launcher.config.put("nht_cambiata_enabled", String.valueOf(this.launcher.devices.rules.ornamentRules.cambiataRule.isCambiataEnabled()));
        this.launcher.config.put("nht_pedal_enabled", String.valueOf(this.launcher.devices.rules.ornamentRules.pedalRule.isPedalEnabled()));
        
        // Interval flags must be in the config before the save call below, or the persisted
        // settings would miss the latest interval toggle.
        storeIntervalSettings();

        // Writes the whole config once all keys are in place; one save covers both rule and
        // interval flags.
        this.launcher.settings.saveSettings(this.launcher.config);

        // Refresh runs before solveAll so that solving uses the flags just changed.
        this.launcher.devices.rules.refresh();
        this.launcher.devices.rules.solveAll();
        // The solver frame may not exist yet; the null check skips its refresh in that case.
        if (this.launcher.project.window.mainFrame.solverFrame != null) this.launcher.project.window.mainFrame.solverFrame.refresh();
    }

    /**
     * Maps interval wares to config keys purely by position: ware 0 is stored under the first
     * unison key and ware 34 under the augmented-octave key. The model's list must keep this order
     * and hold at least 35 wares, or get throws IndexOutOfBoundsException. The greater-octave
     * flag, which is not a ware, is stored last.
     */
    private void storeIntervalSettings() {
        
        // Each line reads getEnabled from the ware at a fixed index; reordering the list would
        // store flags under the wrong names.
        this.launcher.config.put("undefined_Unison_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(0)).getEnabled()));
        this.launcher.config.put("perfect_Unison_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(1)).getEnabled()));
        this.launcher.config.put("chromatic_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(2)).getEnabled()));
        this.launcher.config.put("undefined_Second_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(3)).getEnabled()));
        this.launcher.config.put("diminished_Second_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(4)).getEnabled()));
        this.launcher.config.put("minor_Second_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(5)).getEnabled()));
        this.launcher.config.put("major_Second_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(6)).getEnabled()));
        this.launcher.config.put("augmented_Second_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(7)).getEnabled()));
        this.launcher.config.put("undefined_Third_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(8)).getEnabled()));
        this.launcher.config.put("diminished_Third_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(9)).getEnabled()));
        this.launcher.config.put("minor_Third_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(10)).getEnabled()));
        this.launcher.config.put("major_Third_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(11)).getEnabled()));
        this.launcher.config.put("augmented_Third_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(12)).getEnabled()));
        this.launcher.config.put("undefined_Fourth_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(13)).getEnabled()));
        this.launcher.config.put("diminished_Fourth_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(14)).getEnabled()));
        this.launcher.config.put("perfect_Fourth_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(15)).getEnabled()));
        this.launcher.config.put("tritone_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(16)).getEnabled()));
        this.launcher.config.put("undefined_Fifth_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(17)).getEnabled()));
        this.launcher.config.put("diminished_Fifth_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(18)).getEnabled()));
        this.launcher.config.put("perfect_Fifth_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(19)).getEnabled()));
        this.launcher.config.put("augmented_Fifth_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(20)).getEnabled()));
        this.launcher.config.put("undefined_Sixth_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(21)).getEnabled()));
        this.launcher.config.put("diminished_Sixth_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(22)).getEnabled()));
        this.launcher.config.put("minor_Sixth_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(23)).getEnabled()));
        this.launcher.config.put("major_Sixth_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(24)).getEnabled()));
        this.launcher.config.put("augmented_Sixth_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(25)).getEnabled()));
        this.launcher.config.put("undefined_Seventh_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(26)).getEnabled()));
        this.launcher.config.put("diminished_Seventh_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(27)).getEnabled()));
        this.launcher.config.put("minor_Seventh_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(28)).getEnabled()));
        this.launcher.config.put("major_Seventh_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(29)).getEnabled()));
        this.launcher.config.put("augmented_Seventh_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(30)).getEnabled()));
        this.launcher.config.put("undefined_Octave_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(31)).getEnabled()));
        this.launcher.config.put("diminished_Octave_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(32)).getEnabled()));
        this.launcher.config.put("perfect_Octave_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(33)).getEnabled()));
        this.launcher.config.put("augmented_Octave_enabled", String.valueOf(((IntervalWare)this.launcher.model.intervals.intervalList.wares.get(34)).getEnabled()));
        
        // Read from sameVoiceBuilder.greaterOctave, the flag behind the last box in intervalBoxes.
        this.launcher.config.put("greater_Octave_enabled", String.valueOf(this.launcher.devices.rules.intervalRules.sameVoiceBuilder.greaterOctave.getGreaterOctaveEnabled()));
    }

    
    /**
     * Replaces each title field with the text the project lookup returns for its key, passing the
     * field's current value along. It must run before buildPanels reads the fields for the
     * borders. Only the seven section titles go through here; box labels come from the rules
     * getters instead.
     */
    private void loadLabels()
    {
        // Each key string matches its field name, so a new section title needs both a field and a
        // line here.
        intervals = this.launcher.project.lookup("intervals", intervals);
        chords = this.launcher.project.lookup("chords", chords);
        allowed_mel_iv = this.launcher.project.lookup("allowed_mel_iv", allowed_mel_iv);
        dissonances = this.launcher.project.lookup("dissonances", dissonances);
        dissonances_preparation = this.launcher.project.lookup("dissonances_preparation", dissonances_preparation);
        dissonances_resolution = this.launcher.project.lookup("dissonances_resolution", dissonances_resolution);
        non_harm_tones = this.launcher.project.lookup("non_harm_tones", non_harm_tones);
    }
    
}
