/*
 * Shows six sliders, each seeded from a current value on the pitch detector, and writes slider
 * changes back to that detector. The constructor loads the label texts first, then builds each
 * slider with its range, tick spacing and tooltip, wraps it in a scroll pane, and registers this
 * panel as its change listener. stateChanged finds which slider fired by reference and copies its
 * value into the matching detector field or setter once the user stops adjusting. The detector is
 * read again at every change, so it and its noteStabilizer must stay non-null.
 */
package app.pitch.ui;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jniz.midi.ports.PitchDetector;
import app.util.LanguageField;
import app.util.Nested;
import jniz.config.Loggable;

@Nested
@SuppressWarnings("serial")
public class SettingsPanel extends JPanel implements ChangeListener, Loggable {
	
	/**
	 * Sets noteStabilizer.requiredCount, limited to 0..50.
	 */
	protected JSlider thresholdSlider;
	/**
	 * Sets noteStabilizer.holdMillis, limited to 0..2000.
	 */
	protected JSlider latencySlider;
	/**
	 * Sets the RMS threshold in whole steps 0..4; the detector's value is truncated when seeding,
	 * so 2.7 shows as 2 and is written back as 2.0 on the next change.
	 */
	protected JSlider rmsSlider;
	/**
	 * Holds the probability threshold as a percentage 0..100; a detector value of 0.5 seeds the
	 * slider at 50.
	 */
	protected JSlider probaSlider;
	/**
	 * The lowest and highest note sliders write detector.minNote and maxNote directly, each
	 * limited to 0..100 and set independently of the other.
	 */
	protected JSlider lowestSemitonesSlider;
	protected JSlider higherSemitonesSlider;
    protected PitchDetector detector;


	// User display language
	@LanguageField
	private String pitch_settings = "Pitch detector settings"; 
	@LanguageField
	private String pitch_threshold = "Pitch threshold. Use left / right key to adjust";
	@LanguageField
	private String pitch_latency = "Pitch Latency. Use left / right key to adjust";
	@LanguageField
	private String pitch_rms_threshold = "RMS threshold. Use left / right key to adjust";
	@LanguageField
	private String pitch_proba_threshold = "Probability threshold in %. Use left / right key to adjust";
	@LanguageField
	private String pitch_lowest_semitones = "Lowest semitones to handle. Use left / right key to adjust";
	@LanguageField
	private String pitch_higher_semitones = "Higher semitones to handle. Use left / right key to adjust";

    public SettingsPanel(PitchDetector pitchDetector) {
        // Six rows, one for each slider added below.
        super(new GridLayout(6, 1));
        // The detector is assigned before loadSettings because that method returns early when the
        // detector is null and otherwise reads the project through it.
        this.detector = pitchDetector;
        
        // Load language 
        this.loadSettings();
        this.setBorder(new TitledBorder(this.pitch_settings));
        
        // Each JSlider constructor below throws IllegalArgumentException if the detector's value
        // lies outside the slider's range, for example a requiredCount of 60 against the 0..50
        // threshold slider.
        this.detector = pitchDetector;

        // The threshold slider action
        this.thresholdSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 50, pitchDetector.noteStabilizer.requiredCount);
        // Tooltips take the label strings at this point, so a later call to loadSettings changes
        // the fields but not the tooltips already set.
        this.thresholdSlider.setToolTipText(this.pitch_threshold);
        this.thresholdSlider.setPaintTicks(true);
        this.thresholdSlider.setPaintLabels(true);
        this.thresholdSlider.setMinorTickSpacing(5);
        this.thresholdSlider.setMajorTickSpacing(10);
        // Every slider reports to this panel, so stateChanged handles all six.
        this.thresholdSlider.addChangeListener(this);
        this.add(new JScrollPane(this.thresholdSlider));

        // The latency slider action
        this.latencySlider = new JSlider(SwingConstants.HORIZONTAL, 0, 2000, pitchDetector.noteStabilizer.holdMillis);
        this.latencySlider.setToolTipText(this.pitch_latency);
        this.latencySlider.setPaintTicks(true);
        this.latencySlider.setPaintLabels(true);
        this.latencySlider.setMinorTickSpacing(500);
        this.latencySlider.setMajorTickSpacing(500);
        this.latencySlider.addChangeListener(this);
        this.add(new JScrollPane(this.latencySlider));

        // The RMS threshold slider action
        this.rmsSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 4, (int) pitchDetector.getRmsThreshold());
        this.rmsSlider.setToolTipText(this.pitch_rms_threshold);
        this.rmsSlider.setPaintTicks(true);
        this.rmsSlider.setPaintLabels(true);
        this.rmsSlider.setMinorTickSpacing(1);
        this.rmsSlider.setMajorTickSpacing(1);
        this.rmsSlider.addChangeListener(this);
        this.add(new JScrollPane(this.rmsSlider));

        // The probability threshold slider action
        this.probaSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 100, (int) (pitchDetector.getProbabilityThreshold() * 100.0));
        this.probaSlider.setToolTipText(this.pitch_proba_threshold);
        this.probaSlider.setPaintTicks(true);
        this.probaSlider.setPaintLabels(true);
        this.probaSlider.setMinorTickSpacing(10);
        this.probaSlider.setMajorTickSpacing(10);
        this.probaSlider.addChangeListener(this);
        this.add(new JScrollPane(this.probaSlider));

        // Lowest semitones to handle
        this.lowestSemitonesSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 100, pitchDetector.minNote);
        this.lowestSemitonesSlider.setToolTipText(this.pitch_lowest_semitones);
        this.lowestSemitonesSlider.setPaintTicks(true);
        this.lowestSemitonesSlider.setPaintLabels(true);
        this.lowestSemitonesSlider.setMinorTickSpacing(10);
        this.lowestSemitonesSlider.setMajorTickSpacing(10);
        this.lowestSemitonesSlider.addChangeListener(this);
        this.add(new JScrollPane(this.lowestSemitonesSlider));

        // Higher semitones to handle
        this.higherSemitonesSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 100, pitchDetector.maxNote);
        this.higherSemitonesSlider.setToolTipText(pitch_higher_semitones);
        this.higherSemitonesSlider.setPaintTicks(true);
        this.higherSemitonesSlider.setPaintLabels(true);
        this.higherSemitonesSlider.setMinorTickSpacing(10);
        this.higherSemitonesSlider.setMajorTickSpacing(10);
        this.higherSemitonesSlider.addChangeListener(this);
        this.add(new JScrollPane(this.higherSemitonesSlider));
    }


    /**
     * Sources are matched by reference against the six slider fields; an event from any other
     * component falls through every branch and changes nothing.
     */
    @Override
    public void stateChanged(ChangeEvent event) {
        // Pitch threshold slider
        JSlider source = (JSlider) event.getSource();
        // getValueIsAdjusting is true while a drag is in progress; skipping those events means the
        // detector receives one value when the knob is released rather than every intermediate
        // one.
        if (source == this.thresholdSlider && !source.getValueIsAdjusting()) {
            detector.noteStabilizer.requiredCount = (int) source.getValue();
        }
        // Latency slider
        else if (source == this.latencySlider && !source.getValueIsAdjusting()) {
            detector.noteStabilizer.holdMillis = source.getValue();
        }
        // RMS threshold slider
        else if (source == this.rmsSlider && !source.getValueIsAdjusting()) {
            // The int slider value widens to a double, so this panel can only set the whole
            // thresholds 0.0 to 4.0.
            detector.setRmsThreshold((double) source.getValue());
        }
        // Probability threshold slider
        else if (source == this.probaSlider && !source.getValueIsAdjusting()) {
            // Inverse of the seeding scale: a slider value of 75 gives 0.75f.
            float newProba = source.getValue() / 100.0f;
            detector.setProbabilityThreshold(newProba);
        }
        // Lowest semitones to handle
        else if (source == this.lowestSemitonesSlider && !source.getValueIsAdjusting()) {
        	detector.minNote = source.getValue();
        }
        // Higher semitones to handle
        else if (source == this.higherSemitonesSlider && !source.getValueIsAdjusting()) {
        	detector.maxNote = source.getValue();
        }
    }


    /** 
     * Load language config 
     */
    public void loadSettings() {
    	// Nothing to load without a detector
        if (this.detector == null) return; 

        // Load params
        this.pitch_settings 			= this.detector.getLauncher().project.lookup("pitch_settings",this.pitch_settings);
        // Each label is looked up under a key equal to its field name, with the current text
        // passed as the second argument.
        this.pitch_threshold 			= this.detector.getLauncher().project.lookup("pitch_threshold",this.pitch_threshold);
        this.pitch_latency 				= this.detector.getLauncher().project.lookup("pitch_latency",this.pitch_latency);
        this.pitch_rms_threshold 		= this.detector.getLauncher().project.lookup("pitch_rms_threshold",this.pitch_rms_threshold);
        this.pitch_proba_threshold 		= this.detector.getLauncher().project.lookup("pitch_proba_threshold",this.pitch_proba_threshold);
        this.pitch_lowest_semitones 	= this.detector.getLauncher().project.lookup("pitch_lowest_semitones",this.pitch_lowest_semitones);
        this.pitch_higher_semitones 	= this.detector.getLauncher().project.lookup("pitch_higher_semitones",this.pitch_higher_semitones);
    }
}
