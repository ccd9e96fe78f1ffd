/*
 * Builds a titled one-column panel with a radio button for each PitchEstimationAlgorithm constant,
 * all in one ButtonGroup so only one stays selected. Each button carries its constant's name as
 * action command and reports to the listener passed in, which handles the choice; the algorithm
 * field only marks YIN as initially selected.
 */
package app.pitch.ui;

import be.tarsos.dsp.pitch.PitchProcessor.PitchEstimationAlgorithm;

import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import jniz.midi.ports.PitchDetector;
import app.util.Nested;
import app.util.LanguageField;

@Nested
@SuppressWarnings("serial")
public class AlgorithmPanel extends JPanel {

	/** The selected algorithm */
    public PitchEstimationAlgorithm algorithm;

    /** The detector itself */
    protected PitchDetector detector;

    /** The algorithm border text */
    @LanguageField
    private String pitch_algo = "Choose a pitch detection algorithm";


    public AlgorithmPanel(ActionListener algoChangedListener, PitchDetector pitchDetector) {
        super(new GridLayout(0, 1));
        this.detector = pitchDetector;
        // Runs after the detector is stored, since loadSettings returns early on a null detector,
        // and before the border is built so the title uses the looked-up text.
        this.loadSettings();

        this.setBorder(new TitledBorder(this.pitch_algo));
        ButtonGroup group = new ButtonGroup();
        
        // YIN is selected by default
        this.algorithm = PitchEstimationAlgorithm.YIN;
        for (PitchEstimationAlgorithm value : PitchEstimationAlgorithm.values()) {
            JRadioButton button = new JRadioButton();
            button.setText(value.toString());
            this.add(button);
            group.add(button);
            button.setSelected(value == this.algorithm);
            // Uses name() rather than the display text, so a listener can turn it back into the
            // constant with valueOf.
            button.setActionCommand(value.name());
            button.addActionListener(algoChangedListener);
        }
    }


    /** 
     * Load language config 
     */
    public void loadSettings() {
    	// Nothing to load without a detector
        if (this.detector == null) return; 

        // Load params
        this.pitch_algo 	= this.detector.getLauncher().project.lookup("pitch_algo",this.pitch_algo);
    }


}
