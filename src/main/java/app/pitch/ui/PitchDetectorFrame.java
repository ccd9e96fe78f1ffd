package app.pitch.ui;

import be.tarsos.dsp.pitch.PitchProcessor.PitchEstimationAlgorithm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import jniz.Launcher;
import jniz.midi.ports.PitchDetector;
import app.util.LanguageField;
import app.util.Nested;
import jniz.config.Loggable;

@Nested
@SuppressWarnings("serial")
public class PitchDetectorFrame extends JFrame implements Loggable {
	
	/** Listener of the radio buttons to choose algorithms (shared by each) */
    protected ActionListener algoListener;

    /** Panel for choosing algorithms */
    @Nested
    protected JPanel algoPanel;

    /** Read-only text area shown in the listening panel */
    private final JTextArea textArea;

    /** Panel for the detector settings */
    @Nested
    protected JPanel settingsPanel;

    /** Listening panel holding the text area */
    protected JPanel listeningPanel;

    /** The main app */
    protected Launcher app;

    /** The pitch detector */
	protected PitchDetector detector;


	/** The window title */
	@LanguageField
	private String pitch_detector = "Pitch Detector"; 
	/** The listening panel title */
	@LanguageField
	private String pitch_listening = "Listening panel"; 

    /**
     * The detector and the launcher must both be non-null. The settings panel reads detector
     * values, and loadSettings reads app.project.
     */
    public PitchDetectorFrame(PitchDetector pitchDetector, Launcher app) {
    	 
        // Link pitch detector to UI
        this.detector = pitchDetector;
		// Set before loadSettings, which reads app.project.
		this.app = app;

		// Load users settings
        this.loadSettings();

        // Base window config
        this.setLayout(new GridLayout(0, 1));
        // Uses the translated title, so loadSettings has to run before this.
        this.setTitle(this.pitch_detector);
        this.setPreferredSize(new Dimension(650,750));

        // Event listening
        this.algoListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
            	
            	// Set algorithm
                String name = event.getActionCommand();
                // valueOf throws IllegalArgumentException for any command that is not an exact
                // constant name. This relies on AlgorithmPanel setting name() as the command.
                PitchEstimationAlgorithm newAlgo = PitchEstimationAlgorithm.valueOf(name);
                detector.algorithm = newAlgo;

                // Restart if already running
                if (detector.mixer != null) {
                    // The mixer name is read before stopListening so the same input can be
                    // reopened by name with the new algorithm. When no mixer is set, only the
                    // algorithm field changes.
                    String mixerName = detector.mixer.getMixerInfo().getName();
                    detector.stopListening();
    				detector.setMixer(mixerName);
                    app.window.mainFrame.mainPanel.bottomPanel.recordRow.recordButtonPanel.showButton();
                }
            }
        };

        // Build algorithm panel
        JPanel topPanel = new JPanel();
        topPanel.setBackground(Color.white);
        topPanel.setLayout(new GridLayout(1,2));
        
        // The same listener instance is shared by every algorithm button.
        this.algoPanel = new AlgorithmPanel(this.algoListener, this.detector);
        this.algoPanel.setBackground(Color.white);
        topPanel.add(this.algoPanel);

        // Build settings panel
        this.settingsPanel = new SettingsPanel(this.detector);
        this.settingsPanel.setBackground(Color.white);
        topPanel.add(this.settingsPanel);

        // Add the top panel
        this.add(topPanel);

        // Build listening panel and output log
        this.listeningPanel = new JPanel();
        this.listeningPanel.setBackground(Color.white);
        this.listeningPanel.setBorder(new TitledBorder(this.pitch_listening));
        
        this.textArea = new JTextArea();
        // Read-only, so the user cannot edit the output shown here.
        this.getTextArea().setEditable(false);
        this.listeningPanel.add(this.getTextArea());
        // The scroll pane wraps the whole listening panel, not only the text area.
        this.add(new JScrollPane(this.listeningPanel));
        
        // Pack
        this.pack();
    }


    public JTextArea getTextArea() {
        return this.textArea;
    }


    /** 
     * Load language config 
     */
    public void loadSettings() {
    	// Nothing to load without a project
        if (this.app.project == null) return; 

        // Load params
        this.pitch_detector = this.app.project.lookup("pitch_detector",this.pitch_detector);
        // Each key is passed with the current built-in text as its second argument.
        this.pitch_listening = this.app.project.lookup("pitch_listening",this.pitch_listening);
    }
}
