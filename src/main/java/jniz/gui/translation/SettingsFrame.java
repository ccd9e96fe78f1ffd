/*
 * Builds and runs the general settings window. After construction, addControls fills it with
 * combos, sliders, check boxes and buttons, and this same object listens to all of them. Each
 * control's first state comes from a launcher value, replaced by the settings map entry when that
 * key exists. Each listener writes the new value to the launcher, copies it as a string into the
 * same map, saves the whole map and refreshes the affected view. Choices that change the layout
 * are only accepted while the song has no ticks, and they then restart the launcher.
 */
package jniz.gui.translation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.Sequencer;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Mixer;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import fonts.Fonts;
import app.ware.Ware;
import app.util.LanguageField;
import jniz.Launcher;
import jniz.config.Loggable;
import jniz.midi2.MidiDeviceManager;

/**
 * Settings dialog, Settings frame
 * 
 * Controls general settings gui
 *
 */
public class SettingsFrame extends JFrame implements ActionListener, ItemListener, ChangeListener, Loggable {
	
	/**
	 * Language combo.
	 * Items: languages
	 */
	JComboBox<String> languageCombo;
	
	/**
	 * Locale button
	 */
	JButton localeButton;
	
    /**
     * Gg Number combo
     * Number of g key staves
     */
    JComboBox<Integer> gKeyNumberCombo;

    /**
     * Ff Number combo
     * Number of f key staves
     */
    JComboBox<Integer> fKeyNumberCombo;

    /**
     * Percu Number combo
     * Number of percussion staves
     */
    JComboBox<Integer> percuKeyNumberCombo;
    
    /**
     * Extra lines
     */
    JComboBox<Integer> extraLinesCombo;
    
    /**
     * First ton by default
     */
    JComboBox<String> tonCombo;
    
    /**
     * Internal sequencer
     * Items: devices
     */
    JComboBox<String> sequencerCombo;

    /**
     * Midi input combo
     * Items: devices
     */
    JComboBox<String> midiInCombo;

    /**
     * Midi output combo
     * Items: devices
     */
    JComboBox<String> midiOutCombo;
    
    /**
     * Audio combo
     * Items: devices
     */
    JComboBox<String> audioCombo;

    /**
     * Roman check 
     */
    JCheckBox romanCheck;
    
    /**
     * Enable sound playback check
     */
    JCheckBox soundCheck;
    
    /**
     * Enable keyboard sound playback check
     */
    JCheckBox kbdSoundCheck;
    
    /**
     * Free style mode check
     */
    JCheckBox freeStyleCheck;
    
    /**
     * Nht labels display check
     */
    JCheckBox nhtCheck;
    
    /**
     * Global scale slider
     */
    public JSlider scaleSlider;
    
    /**
     * Playback tempo slider
     */
    public JSlider tempoSlider;
    
    /**
     * Nb of song states combo
     */
    JComboBox<Integer> statesCombo;
    
    /**
     * Restore button
     */
    public JButton restoreButton;
    
    /**
     * Nht colors button
     */
    JButton nhtColorsButton;
    
    /**
     * Look and feel combo
     */
    JComboBox<String> lookAndFeelCombo;
    
    /**
     * Multi-ton check 
     */
    JCheckBox multiTonesCheck;

    /**
     * Automatic search check 
     */
    JCheckBox automaticSearchCheck;
    
    /**
     * Minor tons control check 
     */
    JCheckBox minorTonsCheck;
    
  	/**
  	 * Launcher
  	 */	
	protected Launcher launcher;
    
    /**
     * restart jniz, jniz restart message
     */
	@LanguageField
	private String restart_jniz = "Please restart Jniz for the change to take effect";
	
    /**
     * If The Song Is Empty, Message label.
     */
	@LanguageField
	private String if_song_empty = "if song not empty";	
	
	/**
	 * song_empty
	 */
	@LanguageField
	private String song_empty = "Song must be empty";	
	
    /**
     * Extra Lines, Setting label.
     */
	@LanguageField
	private String extra_lines = "Extra lines";	
	
    /**
     * Ton, Setting label.
     */
	@LanguageField
	private String ton_key = "Ton";	

    /**
     * First ton by default, Setting label.
     */
	@LanguageField
	private String default_ton = "First ton / key by default";	
	
    /**
     * States Number, Setting label.
     */
	@LanguageField
	private String states_number = "Number of states stored";
	
    /**
     * Nht, Setting label.
     */
	@LanguageField
	private String nht = "Nht";	
	
    /**
     * Nht Long, Setting label.
     */
	@LanguageField
	private String nht_long = "Non Harmonic tones";	

	/**
	 * Nht Show Tip, Setting label.
	 */
	@LanguageField
	private String nht_show_tip = "Show non harmonic tones labels on the staves";	
	
	/**
	 * Nht Colors, Setting label.
	 */
	@LanguageField
	private String nht_colors = "Nht colors";	

	/**
	 * Nht Colors Tip, Setting label.
	 */
	@LanguageField
	private String nht_colors_tip = "Adjust the non harmonic tones colors";	
	
	/**
	 * Roman, Setting label.
	 */
	@LanguageField
	private String roman = "Roman";	

	/**
	 * Roman Tip, Setting label.
	 */
	@LanguageField
	private String roman_tip = "Show the chords with Roman notation";	

	/**
	 * Restore default, Button tip.
	 */
	@LanguageField
	private String restore_default_tip = "Restore the default settings";
	
	/**
	 * Default device, Tooltip prefix.
	 */
	@LanguageField
	private String default_device = "Device by default. ";
	
	/**
	 * Free style, Checkbox label.
	 */
	@LanguageField
	private String free_style = "Free";	
	
	/**
	 * Default, Button label.
	 */
	@LanguageField
	private String restore_default = "Restore";
	
	/**
	 * Multi tones control, Checkbox label
	 */
	@LanguageField
	private String multiTones_cb = "Solver - multi-tones";
	
	/**
	 * Automatic search, Checkbox label
	 */
	@LanguageField
	private String automaticSearch_cb = "Solver - Automatic search";

	/**
	 * Automatic search, Checkbox tip
	 */
	@LanguageField
	private String automaticSearch_tip = "Launch automatically the solver to search solutions";

	/**
	 * Minor tons control, Checkbox label
	 */
	@LanguageField
	private String minorTonsControl_cb = "Minor tons";

	/**
	 * Minor tons control, Checkbox tip
	 */
	@LanguageField
	private String minorTonsControl_tip = "Control the minor tons "
			+ "(6th: accident +1 only if minor mel ascending 7th: accident -1 only if minor mel descending)";
	
	/**
	 * Settings
     */
    protected HashMap<Object, Object> settings;
	
	/**
	 * Constructor
	 * @param d dimension
	 * @param wmsg window title
	 * @param font font
	 * @param color color
	 * @param app launcher
	 */
	public SettingsFrame(Dimension d, String wmsg, Font font, Color color, Launcher app) {
		super(wmsg);
		// The launcher must be stored before the next line, which reads its configuration map.
		// addControls and every listener later write into that same map before calling
		// saveSettings.
		this.launcher = app;
		settings = launcher.settings.getConfig();
		// Each lookup passes a key equal to the field's name, with the field's built-in English
		// text as the second argument, and stores the result back in that field. Every label,
		// tooltip and message built later uses these looked-up strings.
		this.restart_jniz =  app.project.lookup("restart_jniz", this.restart_jniz);
		this.if_song_empty =  app.project.lookup("if_song_empty", this.if_song_empty);
		this.song_empty =  app.project.lookup("song_empty", this.song_empty);
		this.extra_lines =  app.project.lookup("extra_lines", this.extra_lines);
		this.ton_key =  app.project.lookup("ton_key", this.ton_key);
		this.default_ton =  app.project.lookup("default_ton", this.default_ton);
		this.states_number =  app.project.lookup("states_number", this.states_number);
		this.nht =  app.project.lookup("nht", this.nht);
		this.nht_long =  app.project.lookup("nht_long", this.nht_long);
		this.nht_show_tip =  app.project.lookup("nht_show_tip", this.nht_show_tip);
		this.nht_colors =  app.project.lookup("nht_colors", this.nht_colors);
		this.nht_colors_tip =  app.project.lookup("nht_colors_tip", this.nht_colors_tip);
		this.roman =  app.project.lookup("roman", this.roman);
		this.roman_tip =  app.project.lookup("roman_tip", this.roman_tip);
		this.restore_default =  app.project.lookup("restore_default", this.restore_default);
		this.restore_default_tip =  app.project.lookup("restore_default_tip", this.restore_default_tip);
		this.default_device =  app.project.lookup("default_device", this.default_device);
		this.free_style =  app.project.lookup("free_style", this.free_style);
		// From here the lookups go through the launcher field instead of the parameter. Both refer
		// to the same object, assigned above.
		this.multiTones_cb =  launcher.project.lookup("multiTones_cb", this.multiTones_cb);
		this.automaticSearch_cb =  launcher.project.lookup("automaticSearch_cb", this.automaticSearch_cb);
		this.automaticSearch_tip =  launcher.project.lookup("automaticSearch_tip", this.automaticSearch_tip);
		this.minorTonsControl_cb =  launcher.project.lookup("minorTonsControl_cb", this.minorTonsControl_cb);
		this.minorTonsControl_tip =  launcher.project.lookup("minorTonsControl_tip", this.minorTonsControl_tip);
		
		// Only the preferred size is set before pack, so the frame is sized to d while still
		// empty. The controls are added later by addControls, which must be called before the
		// window shows anything.
		this.setPreferredSize(d);
        this.pack();
	}
	
	/**
	 * Add controls
	 */
	public void addControls(){
        // Refreshes the main frame before anything is built. The controls below read labels and
        // current values from the launcher's window, model and devices, so all of these must exist
        // when addControls runs.
        launcher.window.mainFrame.refreshAll();
        JPanel panel = new JPanel();
		add(panel);
		panel.setBackground(Color.WHITE);
		// PAGE_AXIS stacks the children of panel vertically. Each setting below gets its own small
		// white sub-panel inside cbPanel.
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));

		// Controls panel
        JPanel cbPanel = new JPanel();
        cbPanel.setBackground(Color.WHITE);
		panel.add(cbPanel);
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setBorder(BorderFactory.createTitledBorder(null,
        		launcher.window.mainFrame.menuBar.getSettingsMenu().getText(),
                TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION,
                getFont(), Color.blue));
        buttonsPanel.setBackground(Color.WHITE);

        JPanel chooserColorPanel = new JPanel();
        chooserColorPanel.setBackground(Color.WHITE);

		/**
		 * Gg number
		 */
        // Staves number 
        JLabel gKeyNumberLabel = new JLabel(launcher.model.voices.waresCollection.gKey.label);
        // The label is added to cbPanel here and then to gkPanel below. A Swing component has only
        // one parent, so the second add moves it, and it ends up beside its combo.
        cbPanel.add(gKeyNumberLabel);
        Vector<Integer> list = new Vector<Integer>();
        // Items run from 1 to 16, so a treble staff count c sits at index c-1.
        for (int i = 1; i < 17; i++){
            list.add(i);
        }
        gKeyNumberCombo = new JComboBox<Integer>(list);
        // Turns a count into an index. A stored gKeyNumber of "3" gives index 2, which selects
        // item 3. getSetting runs in the test first; on a missing key it shows its error dialog
        // once, returns null, and the launcher's count is kept. The stored count must lie in
        // 1..16, otherwise setSelectedIndex throws IllegalArgumentException.
        int gKeyNumber = launcher.settings.getGKeyTrackCount()-1;
        if (this.getSetting("gKeyNumber") !=null){
        	gKeyNumber = Integer.valueOf(this.getSetting("gKeyNumber"))-1;
        }
        // The selection is made before the listener is attached, so building the window neither
        // fires actionPerformed nor saves or restarts anything. Every control below keeps this
        // order, and check boxes do the same with their item listeners.
        gKeyNumberCombo.setSelectedIndex(gKeyNumber);
        gKeyNumberCombo.addActionListener(this);
        // The tooltip joins the staff label, the if-song-empty note and the restart message.
        gKeyNumberCombo.setToolTipText(launcher.model.voices.waresCollection.gKey.label+" - "+ this.if_song_empty+": "+ this.restart_jniz);
        JPanel gkPanel = new JPanel();
        gkPanel.setBackground(Color.white);
        cbPanel.add(gkPanel);
        gkPanel.add(gKeyNumberLabel);
        gkPanel.add(gKeyNumberCombo);

    	/**
    	 * Ff Number
    	 */
        JLabel fKeyNumberLabel = new JLabel(launcher.model.voices.waresCollection.fKey.label);
        Vector<Integer> list1 = new Vector<Integer>();
        // Unlike the treble list, this one starts at 0, so the index equals the count. A stored
        // fKeyNumber of "2" selects index 2, which is item 2, and zero bass staves can be chosen.
        for (int i = 0; i < 17; i++){
            list1.add(i);
        }
        fKeyNumberCombo = new JComboBox<Integer>(list1);
        int fKeyNumber = launcher.settings.getFKeyTrackCount();
        if (this.getSetting("fKeyNumber") !=null){
        	fKeyNumber = Integer.valueOf(this.getSetting("fKeyNumber"));
        }
        fKeyNumberCombo.setSelectedIndex(fKeyNumber);
        fKeyNumberCombo.addActionListener(this);
        fKeyNumberCombo.setToolTipText(launcher.model.voices.waresCollection.fKey.label+" - "+ this.if_song_empty+": "+ this.restart_jniz);
        JPanel fkPanel = new JPanel();
        fkPanel.setBackground(Color.white);
        cbPanel.add(fkPanel);
        fkPanel.add(fKeyNumberLabel);
        fkPanel.add(fKeyNumberCombo);

    	/**
    	 * Percussion Number
    	 */
        JLabel percuKeyNumberLabel = new JLabel(launcher.model.voices.waresCollection.percuKey.label);
        Vector<Integer> list2 = new Vector<Integer>();
        for (int i = 0; i < 17; i++){
            list2.add(i);
        }
        percuKeyNumberCombo = new JComboBox<Integer>(list2);
        // Percussion uses the same 0..16 list as the bass staves, so the stored count is used
        // directly as the index, and zero is a valid choice.
        int percuKeyNumber = launcher.settings.getPercussionTrackCount();
        if (this.getSetting("percuKeyNumber") !=null){
        	percuKeyNumber = Integer.valueOf(this.getSetting("percuKeyNumber"));
        }
        percuKeyNumberCombo.setSelectedIndex(percuKeyNumber);
        percuKeyNumberCombo.addActionListener(this);
        percuKeyNumberCombo.setToolTipText(launcher.model.voices.waresCollection.percuKey.label+" - "+ this.if_song_empty+": "+ this.restart_jniz);
        JPanel pkPanel = new JPanel();
        pkPanel.setBackground(Color.white);
        cbPanel.add(pkPanel);
        pkPanel.add(percuKeyNumberLabel);
        pkPanel.add(percuKeyNumberCombo);

    	/**
    	 * Number of lines at the bottom
    	 */
        JLabel extraLinesLabel = new JLabel(extra_lines);
        Vector<Integer> list3 = new Vector<Integer>();
        // Extra lines range from 1 to 10. As with the treble staves, the index is the value minus
        // one, so "1" selects index 0. The launcher fallback comes from getCurrentLine.
        for (int i = 1; i < 11; i++){
            list3.add(i);
        }
        extraLinesCombo = new JComboBox<Integer>(list3);
        int extraLines = launcher.settings.getCurrentLine()-1;
        if (this.getSetting("extraLines") !=null){
        	extraLines = Integer.valueOf(this.getSetting("extraLines"))-1;
        }
        extraLinesCombo.setSelectedIndex(extraLines);
        extraLinesCombo.addActionListener(this);
        extraLinesCombo.setToolTipText(extra_lines +" - "+ this.if_song_empty+": "+ this.restart_jniz);
        JPanel exlPanel = new JPanel();
        exlPanel.setBackground(Color.white);
        cbPanel.add(exlPanel);
        exlPanel.add(extraLinesLabel);
        exlPanel.add(extraLinesCombo);

    	/*
    	 * First ton by default
    	 */
        JLabel tonLabel = new JLabel(ton_key);
        Vector<String> tonalities = new Vector<String>();
        // Items are the labels of the model's tonality wares, in their stored order. The saved
        // firstTonIdx is therefore a position in that list, not a label.
        for (Ware tonality:launcher.model.tonalities.units.wares) {
        	tonalities.add(tonality.label);
        }
        tonCombo = new JComboBox<String>(tonalities);
        // firstTonIdx is already an index and is used as is, unlike the counts above.
        int firstTonIdx = launcher.settings.getFirstTonIdx();
        if (this.getSetting("firstTonIdx") !=null){
        	firstTonIdx = Integer.valueOf(this.getSetting("firstTonIdx"));
        }
        tonCombo.setSelectedIndex(firstTonIdx);
        tonCombo.addActionListener(this);
        tonCombo.setToolTipText(default_ton +" - "+ this.if_song_empty+": "+ this.restart_jniz);
        JPanel tonPanel = new JPanel();
        tonPanel.setBackground(Color.white);
        cbPanel.add(tonPanel);
        tonPanel.add(tonLabel);
        tonPanel.add(tonCombo);

    	/**
    	 * Undo Redo Number
    	 */
        Vector<Integer> actions = new Vector<Integer>();
        // Offers 1 to 20 undo/redo states. The stored max_states is shifted down by one to give
        // the index, so "10" selects index 9.
        for (int i = 1; i < 21; i++){
            actions.add(i);
        }
        // The label joins the undo tip and the redo tip with a slash.
        JLabel undoRedoLabel = new JLabel(launcher.window.mainFrame.mainPanel.topPanel.rightPanel.undoRedoBar.getUndoTip()+"/"+launcher.window.mainFrame.mainPanel.topPanel.rightPanel.undoRedoBar.getRedoTip());
        statesCombo = new JComboBox<Integer>(actions);
        int max_states = launcher.devices.undoHistory.getMaxStates()-1;
        if (this.getSetting("max_states") !=null){
        	max_states = Integer.valueOf(this.getSetting("max_states"))-1;
        }
        statesCombo.setSelectedIndex(max_states);
        statesCombo.addActionListener(this);
        statesCombo.setToolTipText(states_number+" - "+ this.if_song_empty+": "+ this.restart_jniz);
        JPanel urPanel = new JPanel();
        urPanel.setBackground(Color.white);
        cbPanel.add(urPanel);
        urPanel.add(undoRedoLabel);
        urPanel.add(statesCombo);
        
    	/**
    	 * Language
    	 */
        Vector<String> languages = new Vector<String>();
        // Lists the full name of each language pack, in pack order. The selected index comes
        // straight from the language manager, not from the map. The combo has no label and shares
        // lgPanel with the locale button.
        for (int i = 0; i < launcher.devices.languages.packs.size(); i++){
            languages.add(launcher.devices.languages.packs.get(i).getFullName());
        }
        languageCombo = new JComboBox<String>(languages);
        int appLanguage = launcher.devices.languages.getIndex();
        languageCombo.setSelectedIndex(appLanguage);
        languageCombo.addActionListener(this);
        languageCombo.setToolTipText(launcher.window.mainFrame.menuBar.scoreMenu.getLanguages()+" - "+ this.if_song_empty+": "+ this.restart_jniz);
        JPanel lgPanel = new JPanel();
        lgPanel.setBackground(Color.white);
        cbPanel.add(lgPanel);
        lgPanel.add(languageCombo);
        
        /**
         * Locale button
         */
        localeButton = new JButton(launcher.window.mainFrame.menuBar.scoreMenu.getLanguages());
        localeButton.setBackground(Color.WHITE);
        localeButton.addActionListener(this);
        localeButton.setToolTipText(launcher.window.mainFrame.menuBar.scoreMenu.getLanguages());
        lgPanel.add(localeButton);

    	/**
    	 * Scale
    	 */
    	int value = 4;
    	double scaleSetting = 1; 
    	if (this.getSetting("scale") !=null){
    		scaleSetting = Double.valueOf(this.getSetting("scale"));
        }
    	if (scaleSetting == 0.6)
    		value = 1;    
    	if (scaleSetting == 0.8)
    		value = 2;    
    	if (scaleSetting == 0.9)
    		value = 3;    
    	if (scaleSetting == 1.6)
    		value = 5;    
    	if (scaleSetting == 2)
    		value = 6;    
    	if (scaleSetting == 3)
    		value = 7;    
    	
    	/**
    	 * Scale label
    	 */
        JLabel scaleLabel = new JLabel(launcher.window.mainFrame.menuBar.viewMenu.getScaleTitle());
        // Orientation 0 is SwingConstants.HORIZONTAL. The 1..7 range matches the mapping above,
        // and stateChanged reverses it, so position 4 means a factor of 1.0.
        scaleSlider = new JSlider(0, 1, 7, value);
        scaleSlider.setMajorTickSpacing(1);
        scaleSlider.setPaintTicks(true);
        scaleSlider.addChangeListener(this);
        scaleSlider.setToolTipText(launcher.window.settings.getDisplayTip()+" "+ this.if_song_empty+": "+ this.restart_jniz);
        JPanel scalePanel = new JPanel();
        scalePanel.setBackground(Color.white);
        cbPanel.add(scalePanel);
        scalePanel.add(scaleLabel);
        scalePanel.add(scaleSlider);

		/**
		 * Tempo
		 */
        JLabel tempoLabel = new JLabel(launcher.window.settings.getTempoTitle());
        // The launcher tempo is replaced by the stored one when present. It is parsed as an int,
        // so a stored value such as "120.0" throws NumberFormatException. It must lie within
        // 0..480, or the JSlider constructor throws IllegalArgumentException.
        int tempo = launcher.settings.getTempoValue();
        if (this.getSetting("tempo") !=null){
        	tempo = Integer.valueOf(this.getSetting("tempo"));
        }
        // Horizontal slider from 0 to 480, with labelled major ticks every 100 and minor ticks
        // every 50.
        tempoSlider = new JSlider(0, 0,  480,  tempo);
        tempoSlider.setPaintTicks(true);
        tempoSlider.setPaintLabels(true);
        tempoSlider.setMinorTickSpacing(50);
        tempoSlider.setMajorTickSpacing(100);
        tempoSlider.addChangeListener(this);
        tempoSlider.setToolTipText(launcher.window.settings.getDisplayTip()+" "+ this.if_song_empty+": "+ this.restart_jniz);
        JPanel tempoPanel = new JPanel();
        tempoPanel.setBackground(Color.white);
        cbPanel.add(tempoPanel);
        tempoPanel.add(tempoLabel);
        tempoPanel.add(tempoSlider);

        /**
         * Sequencer 
         */
        int index=0;
        String default_seq = launcher.devices.midiPlayer.manager.getDefaultSeq();
        if (this.getSetting("default_seq") !=null){
        	default_seq =  String.valueOf(this.getSetting("default_seq"));
        }
		Vector<String> sequencers = new Vector<String>();
		ArrayList<Sequencer> seqs = launcher.devices.midiPlayer.manager.getSequencers();
        // Every sequencer name is listed. When several share the default name, the last one wins,
        // because the loop keeps overwriting index.
        for (int i = 0; i < seqs.size(); i++) {
    		sequencers.add(seqs.get(i).getDeviceInfo().getName());
    		if (seqs.get(i).getDeviceInfo().getName().equals(default_seq)) {
    			index = i;
    		}
        }
        JLabel seqLabel = new JLabel(launcher.window.mainFrame.menuBar.editMenu.getSequencerTitle());
        sequencerCombo = new JComboBox<String>(sequencers);
        // The guard skips selection on an empty list, where setSelectedIndex(0) would throw
        // IllegalArgumentException. The same guard protects the MIDI and audio combos below.
        if (sequencers.size() > 0) sequencerCombo.setSelectedIndex(index);
        sequencerCombo.addActionListener(this);
        sequencerCombo.setToolTipText(default_device+if_song_empty+": "+ this.restart_jniz);
        JPanel seqPanel = new JPanel();
        seqPanel.setBackground(Color.white);
        cbPanel.add(seqPanel);
        seqPanel.add(seqLabel);
        seqPanel.add(sequencerCombo);
        
        /**
         * MIDI input
         */
        String default_midi_in = launcher.devices.midiPlayer.manager.getDefaultMidiIn();
        if (this.getSetting("default_midi_in") != null) {
        	default_midi_in =  String.valueOf(this.getSetting("default_midi_in"));
        }
        index=0;
		Vector<String> midiInDevices = new Vector<String>();
		ArrayList<MidiDevice> midiIns = MidiDeviceManager.getMidiIns();
        // Names are matched exactly with equals, so a device renamed by the system no longer
        // matches, and index stays 0.
        for (int i = 0; i < midiIns.size(); i++) {
    		midiInDevices.add(midiIns.get(i).getDeviceInfo().getName());
    		if (midiIns.get(i).getDeviceInfo().getName().equals(default_midi_in)) {
    			index = i;
    		}
        }
        JLabel midiInLabel = new JLabel(launcher.window.mainFrame.menuBar.insertMenu.getMidiInTitle());
        midiInCombo = new JComboBox<String>(midiInDevices);
        if (midiInDevices.size() > 0) midiInCombo.setSelectedIndex(index);
        midiInCombo.addActionListener(this);
        midiInCombo.setToolTipText(default_device+if_song_empty+": "+ this.restart_jniz);
        JPanel midiInPanel = new JPanel();
        midiInPanel.setBackground(Color.white);
        cbPanel.add(midiInPanel);
        midiInPanel.add(midiInLabel);
        midiInPanel.add(midiInCombo);
        
        /**
         * MIDI out
         */
        String default_midi_out = launcher.devices.midiPlayer.manager.getDefaultMidiOut();
        if (this.getSetting("default_midi_out") !=null){
        	default_midi_out =  String.valueOf(this.getSetting("default_midi_out"));
        }
        index=0;
		Vector<String> midiOutDevices = new Vector<String>();
		ArrayList<MidiDevice> midiOuts = MidiDeviceManager.getMidiOuts();
        for (int i = 0; i < midiOuts.size(); i++) {
    		midiOutDevices.add(midiOuts.get(i).getDeviceInfo().getName());
    		if (midiOuts.get(i).getDeviceInfo().getName().equals(default_midi_out)) {
    			index = i;
    		}
        }
        JLabel midiOutLabel = new JLabel(launcher.window.mainFrame.menuBar.toolsMenu.getMidiOutTitle());
        midiOutCombo = new JComboBox<String>(midiOutDevices);
        if (midiOutDevices.size() > 0) midiOutCombo.setSelectedIndex(index);
        midiOutCombo.addActionListener(this);
        midiOutCombo.setToolTipText(default_device+if_song_empty+": "+ this.restart_jniz);
        JPanel midiOutPanel = new JPanel();
        midiOutPanel.setBackground(Color.white);
        cbPanel.add(midiOutPanel);
        midiOutPanel.add(midiOutLabel);
        midiOutPanel.add(midiOutCombo);

        /**
         * Audio out
         */
        index=0;
		Vector<String> audioDevices = new Vector<String>();
        Mixer.Info[] infos = AudioSystem.getMixerInfo();
        for (int i = 0; i < infos.length; i++) {
        	// getMixer is called twice for each entry, once for the name shown and once for the
        	// comparison with the default audio device.
        	audioDevices.add(AudioSystem.getMixer(infos[i]).getMixerInfo().getName());
        	if (AudioSystem.getMixer(infos[i]).getMixerInfo().getName().equals(launcher.devices.pitchSettings.getDefaultAudio())) {
        		index = i;
        	}
        }
        JLabel audioLabel = new JLabel(launcher.window.mainFrame.menuBar.playbackMenu.getAudio());
        audioCombo = new JComboBox<String>(audioDevices);
        if (audioDevices.size() > 0) audioCombo.setSelectedIndex(index);
        audioCombo.addActionListener(this);
        audioCombo.setToolTipText(default_device+if_song_empty+": "+ this.restart_jniz);
        JPanel audioPanel = new JPanel();
        audioPanel.setBackground(Color.white);
        audioPanel.add(audioLabel);
        audioPanel.add(audioCombo);
        
        /**
         * Enable / disable Nht labels display
         */
		this.nhtCheck = new JCheckBox(nht);
        this.nhtCheck.setToolTipText(nht_show_tip);
        Boolean nht_display = launcher.settings.getNhtDisplay();
        if (this.getSetting("nht_display") !=null){
        	// Boolean.valueOf returns true only for "true" in any letter case, so any other stored
        	// text leaves the box unchecked.
        	nht_display = Boolean.valueOf(this.getSetting("nht_display"));
        }
        if (nht_display) {
            this.nhtCheck.setSelected(true);
        }else{
            this.nhtCheck.setSelected(false);
        }
        this.nhtCheck.addItemListener(this);
        // Puts the label text to the left of the box, as for every check box here.
        this.nhtCheck.setHorizontalTextPosition(SwingConstants.LEFT);
        this.nhtCheck.setBackground(Color.WHITE);
        JPanel nhtPanel = new JPanel();
        nhtPanel.setBackground(Color.white);
        cbPanel.add(nhtPanel);
        nhtPanel.add(nhtCheck);

        /**
         * NhtColors
         */
        nhtColorsButton = new JButton(nht_colors);
        nhtColorsButton.setBackground(Color.WHITE);
        nhtColorsButton.addActionListener(this);
        nhtColorsButton.setToolTipText(nht_colors_tip);
        JPanel nhtColorsPanel = new JPanel();
        nhtColorsPanel.setBackground(Color.white);
        cbPanel.add(nhtColorsPanel);
        nhtColorsPanel.add(nhtColorsButton);
        
        /**
         * Enable / disable chord roman display
         */
		this.romanCheck = new JCheckBox(roman);
        // Initial state comes from getChordRoman, replaced by the stored chord_roman when present.
        this.romanCheck.setToolTipText(roman_tip);
        Boolean chord_roman = launcher.settings.getChordRoman();
        if (this.getSetting("chord_roman") !=null){
        	chord_roman = Boolean.valueOf(this.getSetting("chord_roman"));
        }
        if (chord_roman) {
            this.romanCheck.setSelected(true);
        }else{
            this.romanCheck.setSelected(false);
        }
        this.romanCheck.addItemListener(this);
        this.romanCheck.setHorizontalTextPosition(SwingConstants.LEFT);
        this.romanCheck.setBackground(Color.WHITE);
        JPanel romanPanel = new JPanel();
        romanPanel.setBackground(Color.white);
        cbPanel.add(romanPanel);
        romanPanel.add(romanCheck);
        
        /**
         * Enable / disable sound playback
         */
		this.soundCheck = new JCheckBox(launcher.window.settings.getSoundLabel());
        // Besides the checked state, the initial value picks the tooltip: the speaker panel's on
        // tooltip when sound is enabled, its off tooltip otherwise.
        Boolean soundEnabled = launcher.settings.getSoundEnabled();
        if (this.getSetting("soundEnabled") !=null){
        	soundEnabled = Boolean.valueOf(this.getSetting("soundEnabled"));
        }
        if (soundEnabled) {
            this.soundCheck.setSelected(true);
            this.soundCheck.setToolTipText(launcher.window.mainFrame.mainPanel.topPanel.leftPanel.speakerPanel.getOnTooltip());
        }else{
            this.soundCheck.setSelected(false);
            this.soundCheck.setToolTipText(launcher.window.mainFrame.mainPanel.topPanel.leftPanel.speakerPanel.getOffTooltip());
        }
        this.soundCheck.addItemListener(this);
        this.soundCheck.setHorizontalTextPosition(SwingConstants.LEFT);
        this.soundCheck.setBackground(Color.WHITE);
        JPanel soundPanel = new JPanel();
        soundPanel.setBackground(Color.white);
        cbPanel.add(soundPanel);
        soundPanel.add(soundCheck);
        
        /**
         * Enable / disable Keyboard sound playback
         */
		this.kbdSoundCheck = new JCheckBox(launcher.window.settings.getSoundLabel());
        // Follows the sound pattern, with the key kbdSound and tooltips taken from the window
        // settings' on and off labels.
        Boolean kbdSoundEnabled = launcher.settings.getKbdSound();
        if (this.getSetting("kbdSound") !=null){
        	kbdSoundEnabled = Boolean.valueOf(this.getSetting("kbdSound"));
        }
        if (kbdSoundEnabled) {
            this.kbdSoundCheck.setSelected(true);
            this.kbdSoundCheck.setToolTipText(launcher.window.settings.getSoundOnLabel());
        }else{
            this.kbdSoundCheck.setSelected(false);
            this.kbdSoundCheck.setToolTipText(launcher.window.settings.getSoundOffLabel());
        }
        this.kbdSoundCheck.addItemListener(this);
        this.kbdSoundCheck.setHorizontalTextPosition(SwingConstants.LEFT);
        this.kbdSoundCheck.setBackground(Color.WHITE);
        JPanel kbdSoundPanel = new JPanel();
        kbdSoundPanel.setBackground(Color.white);
        cbPanel.add(kbdSoundPanel);
        kbdSoundPanel.add(kbdSoundCheck);
        
        /**
         * Enable / disable Free Style mode 
         */
        this.freeStyleCheck = new JCheckBox(free_style);
        this.freeStyleCheck.setToolTipText(launcher.window.settings.getFreeStyleTip());
        // Initial state comes from isDurationActive, replaced by the stored freeStyle key when
        // present.
        Boolean freeStyle = launcher.settings.isDurationActive();
        if (this.getSetting("freeStyle") !=null){
        	freeStyle = Boolean.valueOf(this.getSetting("freeStyle"));
        }
        if (freeStyle) {
            this.freeStyleCheck.setSelected(true);
        }else{
            this.freeStyleCheck.setSelected(false);
        }
        this.freeStyleCheck.addItemListener(this);
        this.freeStyleCheck.setHorizontalTextPosition(SwingConstants.LEFT);
        this.freeStyleCheck.setBackground(Color.WHITE);
        JPanel freeStylePanel = new JPanel();
        freeStylePanel.setBackground(Color.white);
        cbPanel.add(freeStylePanel);
        freeStylePanel.add(freeStyleCheck);        

        /**
         * Default Settings
         */
        this.restoreButton = new JButton(restore_default);
        this.restoreButton.setBackground(Color.WHITE);
        this.restoreButton.addActionListener(this);
        this.restoreButton.setToolTipText(restore_default_tip);
        JPanel defaultPanel = new JPanel();
        defaultPanel.setBackground(Color.white);
        cbPanel.add(defaultPanel);
        defaultPanel.add(this.restoreButton);

        /**
         * Look and feel
         */
        Vector<String> lookFeels = new Vector<String>();
        // Stays -1 when no installed look and feel matches, and setSelectedIndex(-1) then leaves
        // the combo with no selection.
        int lookAndFeel = -1;
        try {
	        // Walks the installed look-and-feel list by index, adding each name before testing it.
	        // The index recorded for a match is therefore always a valid position in lookFeels.
	        for (int i = 0; i < UIManager.getInstalledLookAndFeels().length; i++) {
	        	UIManager.LookAndFeelInfo info = UIManager.getInstalledLookAndFeels()[i];
	    		lookFeels.add(info.getName());
	    		// A saved name is matched directly. When the saved name is empty, the look and
	    		// feel currently active in UIManager is matched instead.
	    		if (launcher.settings.getLookAndFeel().equals(info.getName())) {
	    			lookAndFeel = i;
	    		} else if (launcher.settings.getLookAndFeel().equals("")) {
    	        	if (UIManager.getLookAndFeel().getName().equals(info.getName())) {
    	        		lookAndFeel = i;
    	        	}	    			
	    		}
	        }
        } catch (Exception e) {
			// If the loop throws, an error dialog names the active look and feel, and the combo is
			// built from whatever names were collected before the failure.
			JOptionPane.showMessageDialog(null, "Internal issue during UI loading. The default UI "
					+UIManager.getLookAndFeel()+" will be loaded.", "Settings", JOptionPane.ERROR_MESSAGE);
		}

        lookAndFeelCombo = new JComboBox<String>(lookFeels);
        lookAndFeelCombo.setSelectedIndex(lookAndFeel);
        lookAndFeelCombo.addActionListener(this);
        lookAndFeelCombo.setToolTipText(launcher.window.settings.getLookAndFeelLabel()+" - "+ this.if_song_empty+": "+ this.restart_jniz);
        JPanel lookPanel = new JPanel();
        lookPanel.setBackground(Color.white);
        cbPanel.add(lookPanel);
        lookPanel.add(lookAndFeelCombo);
        
        /**
         * Enable / disable Solver multi-tones control 
         */
		this.multiTonesCheck = new JCheckBox(multiTones_cb);
        // Tooltip and initial state come from the solver frame, replaced by the stored multiTones
        // key when present.
        this.multiTonesCheck.setToolTipText(launcher.window.mainFrame.solverFrame.getMultiTonesTip());
        Boolean multiTones = launcher.window.mainFrame.solverFrame.getMultiTones();
        if (this.getSetting("multiTones") !=null){
        	multiTones = Boolean.valueOf(this.getSetting("multiTones"));
        }
        if (multiTones) {
            this.multiTonesCheck.setSelected(true);
        }else{
            this.multiTonesCheck.setSelected(false);
        }
        this.multiTonesCheck.addItemListener(this);
        this.multiTonesCheck.setHorizontalTextPosition(SwingConstants.LEFT);
        this.multiTonesCheck.setBackground(Color.WHITE);
        JPanel multiTonesPanel = new JPanel();
        multiTonesPanel.setBackground(Color.white);
        cbPanel.add(multiTonesPanel);
        multiTonesPanel.add(multiTonesCheck);
        
        /**
         * Enable / disable Solver Automatic search 
         */
		this.automaticSearchCheck = new JCheckBox(automaticSearch_cb);
        this.automaticSearchCheck.setToolTipText(automaticSearch_tip);
        // Initial state comes from the solver frame's getAutomaticSearch, replaced by the stored
        // automaticSearch key when present.
        Boolean automaticSearch = launcher.window.mainFrame.solverFrame.getAutomaticSearch();
        if (this.getSetting("automaticSearch") !=null){
        	automaticSearch = Boolean.valueOf(this.getSetting("automaticSearch"));
        }
        if (automaticSearch) {
            this.automaticSearchCheck.setSelected(true);
        }else{
            this.automaticSearchCheck.setSelected(false);
        }
        this.automaticSearchCheck.addItemListener(this);
        this.automaticSearchCheck.setHorizontalTextPosition(SwingConstants.LEFT);
        this.automaticSearchCheck.setBackground(Color.WHITE);
        JPanel automaticSearchPanel = new JPanel();
        automaticSearchPanel.setBackground(Color.white);
        cbPanel.add(automaticSearchPanel);
        automaticSearchPanel.add(automaticSearchCheck);
        
        /**
         * Enable / disable minor-tons control 
         */
		this.minorTonsCheck = new JCheckBox(minorTonsControl_cb);
        this.minorTonsCheck.setToolTipText(minorTonsControl_tip);
        // Initial state comes from the launcher settings, replaced by the stored minorTonsControl
        // key when present.
        Boolean minorTonsControl = launcher.settings.getMinorTonsControl();
        if (this.getSetting("minorTonsControl") !=null){
        	minorTonsControl = Boolean.valueOf(this.getSetting("minorTonsControl"));
        }
        if (minorTonsControl) {
            this.minorTonsCheck.setSelected(true);
        }else{
            this.minorTonsCheck.setSelected(false);
        }
        this.minorTonsCheck.addItemListener(this);
        this.minorTonsCheck.setHorizontalTextPosition(SwingConstants.LEFT);
        this.minorTonsCheck.setBackground(Color.WHITE);
        JPanel minorTonsControlPanel = new JPanel();
        minorTonsControlPanel.setBackground(Color.white);
        cbPanel.add(minorTonsControlPanel);
        minorTonsControlPanel.add(minorTonsCheck);
	}

	/* Listen to events from check boxes.*/
	@Override
	public void itemStateChanged(ItemEvent e) {
		// Each branch follows the same order: set the launcher value from the new state, read it
		// back through its getter, store that as a string in the map, save the whole map, then
		// refresh the main panel. Storing the getter's result means the map holds what the
		// launcher kept, not the raw event state.
		Object source = e.getItemSelectable();

		/* Nht display */
		if (source == nhtCheck) {
			// A check box only reports SELECTED or DESELECTED, so the else branch always means
			// checked.
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				launcher.settings.setNhtDisplay(String.valueOf(false));
			} else {
				launcher.settings.setNhtDisplay(String.valueOf(true));
			}
			this.settings.put("nht_display", String.valueOf(launcher.settings.getNhtDisplay()));
			launcher.settings.saveSettings(settings);
			launcher.window.mainFrame.mainPanel.refresh();
		}
		
		/* Multi-ton control */
		else if (source == multiTonesCheck) {
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				launcher.window.mainFrame.solverFrame.setMultiTones(String.valueOf(false));
			} else {
				launcher.window.mainFrame.solverFrame.setMultiTones(String.valueOf(true));
			}
			// Multi-tones is also written to launcher.config, besides the settings map; automatic
			// search does the same below.
			this.settings.put("multiTones", String.valueOf(launcher.window.mainFrame.solverFrame.getMultiTones()));
			launcher.config.put("multiTones", String.valueOf(launcher.window.mainFrame.solverFrame.getMultiTones()));
			launcher.settings.saveSettings(settings);
			launcher.window.mainFrame.mainPanel.refresh();
		}
		
		/* Minor-tons control */
		else if (source == minorTonsCheck) {
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				launcher.settings.setMinorTonsControl(String.valueOf(false));
			} else {
				launcher.settings.setMinorTonsControl(String.valueOf(true));
			}
			this.settings.put("minorTonsControl", String.valueOf(launcher.settings.getMinorTonsControl()));
			launcher.settings.saveSettings(settings);
			launcher.window.mainFrame.mainPanel.refresh();
		}
		
		/* Automatic search control */
		else if (source ==automaticSearchCheck) {
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				launcher.window.mainFrame.solverFrame.setAutomaticSearch(String.valueOf(false));
			} else {
				launcher.window.mainFrame.solverFrame.setAutomaticSearch(String.valueOf(true));
			}
			this.settings.put("automaticSearch", String.valueOf(launcher.window.mainFrame.solverFrame.getAutomaticSearch()));
			launcher.config.put("automaticSearch", String.valueOf(launcher.window.mainFrame.solverFrame.getAutomaticSearch()));
			launcher.settings.saveSettings(settings);
			launcher.window.mainFrame.mainPanel.refresh();
		}
		
		
		/* Chord roman display */
		else if (source == romanCheck) {
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				launcher.settings.setChordRoman(String.valueOf(false));
			} else {
				launcher.settings.setChordRoman(String.valueOf(true));
			}
			this.settings.put("chord_roman", String.valueOf(launcher.settings.getChordRoman()));
			launcher.settings.saveSettings(settings);
			launcher.window.mainFrame.mainPanel.refresh();
		}
		
		/* Sound enabled */
		else if (source == soundCheck) {
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				launcher.settings.setSoundEnabled(String.valueOf(false));
			} else {
				launcher.settings.setSoundEnabled(String.valueOf(true));
			}
			this.settings.put("soundEnabled", String.valueOf(launcher.settings.getSoundEnabled()));
			// Repaints the speaker panel so its on or off look follows the new sound setting.
			launcher.window.mainFrame.mainPanel.topPanel.leftPanel.speakerPanel.repaint();
			launcher.settings.saveSettings(settings);
			launcher.window.mainFrame.mainPanel.refresh();
		}
		
		/* Keyboard sound enabled */
		else if (source == kbdSoundCheck) {
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				launcher.settings.setKbdSound(String.valueOf(false));
			} else {
				launcher.settings.setKbdSound(String.valueOf(true));
			}

			this.settings.put("kbdSound", String.valueOf(launcher.settings.getKbdSound()));
			launcher.settings.saveSettings(settings);
			// Updates the insert menu's sound toggle so it shows the same keyboard sound state as
			// this box.
			launcher.window.mainFrame.menuBar.insertMenu.updateSoundToggle();
			launcher.window.mainFrame.mainPanel.refresh();
		}
		
		/* Free stye mode */
		else if (source == freeStyleCheck) {
			// Free style may only change while the song has no ticks. Otherwise checkSongEmpty
			// shows its message, and nothing is set, stored or saved.
			if (checkSongEmpty()) {
				if (e.getStateChange() == ItemEvent.DESELECTED) {
					launcher.settings.setFreeStyle(String.valueOf(false));
				} else {
					launcher.settings.setFreeStyle(String.valueOf(true));
				}
				this.settings.put("freeStyle", String.valueOf(launcher.settings.getFreeStyle()));
				// Updates the duration panel's border to reflect the new mode before saving.
				launcher.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.updateBorder();
				launcher.settings.saveSettings(settings);
				launcher.window.mainFrame.mainPanel.refresh();
			}
		}
		
	}

	/* Listen to events from slider.*/
	@Override
	public void stateChanged(ChangeEvent e) {
		// getValueIsAdjusting is true while the knob is dragged, so settings are written once,
		// when it is released or moved by keyboard, not for every intermediate value.
		if (scaleSlider == e.getSource()) {
			if (!scaleSlider.getValueIsAdjusting()) {
				// Starts from 1.0, so position 4, which no branch names, keeps the neutral factor.
				// For example, position 6 replaces it with "2", while position 4 leaves "1.0".
				launcher.settings.setScale(String.valueOf(1.0));
				if (scaleSlider.getValue() == 1) launcher.settings.setScale(String.valueOf(0.6));
				else if (scaleSlider.getValue() == 2) launcher.settings.setScale(String.valueOf(0.8));	
				else if (scaleSlider.getValue() == 3) launcher.settings.setScale(String.valueOf(0.9));	
				else if (scaleSlider.getValue() == 5) launcher.settings.setScale(String.valueOf(1.6));	
				else if (scaleSlider.getValue() == 6) launcher.settings.setScale(String.valueOf(2));	
				else if (scaleSlider.getValue() == 7) launcher.settings.setScale(String.valueOf(3));	
				// Stores the factor read back from getScale, which addControls later maps to a
				// slider position.
				this.settings.put("scale", String.valueOf(launcher.settings.getScale()));
				launcher.settings.saveSettings(settings);
				// Disposes the settings frame referenced by the main frame, if any, then resizes
				// the main window for the new scale.
				if (launcher.window.mainFrame.settingsFrame != null) launcher.window.mainFrame.settingsFrame.dispose();
				launcher.window.settings.resizeFrame(launcher.window.mainFrame);
			}
		} else if (tempoSlider == e.getSource()) {
			if (!tempoSlider.getValueIsAdjusting()) {
				// Tempo needs no mapping. The slider value 0..480 is passed as a string and stored
				// as read back from getTempo.
				launcher.settings.setTempo(String.valueOf(tempoSlider.getValue()));
				this.settings.put("tempo", String.valueOf(launcher.settings.getTempo()));
				launcher.settings.saveSettings(settings);
				// Repaints the tempo bar so it shows the new value without a restart.
				launcher.window.mainFrame.mainPanel.topPanel.rightPanel.tempoBar.repaint();
			}		
		}
	}

	/* Listen to events from combos and buttons.
	 * Buttons: Locale, NHT colors, Restore
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Combos that change the layout, and the restore button, only act on an empty song and
		// then restart through reloadIfSongEmpty. Device combos apply at once without that check
		// and rebuild their menu, and the other two buttons open windows.
		Object source = e.getSource();
		
		/**
		 * Gg music key number
		 * If empty only
		 */
		if ((source == gKeyNumberCombo) && 
				((Integer) gKeyNumberCombo.getSelectedItem() + (Integer) fKeyNumberCombo.getSelectedItem() + 
						(Integer) percuKeyNumberCombo.getSelectedItem() <= 16) &&
						(checkSongEmpty())){
			// Reached only when the three staff counts total at most 16 and the song is empty. &&
			// evaluates left to right, so an over-limit total is dropped without the song check or
			// its dialog. For example, treble 8, bass 6 and percussion 3 total 17, and nothing is
			// saved, while 8, 5 and 3 total 16 and pass.
			launcher.settings.setGKeyNumber(String.valueOf(gKeyNumberCombo.getSelectedItem()));
			this.settings.put("gKeyNumber", String.valueOf(gKeyNumberCombo.getSelectedItem()));
			launcher.settings.saveSettings(settings);
			// Saves before restarting, so the new count is already written when the launcher
			// restarts.
			reloadIfSongEmpty();
		}
		/**
		 * Ff music key number
		 * If empty only
		 */
		else if ((source == fKeyNumberCombo) && 
				((Integer) gKeyNumberCombo.getSelectedItem() + (Integer) fKeyNumberCombo.getSelectedItem() + 
						(Integer) percuKeyNumberCombo.getSelectedItem() <= 16) &&
						(checkSongEmpty())){
			// Same total limit of 16 and empty-song test as the treble staves. The bass count,
			// which may be 0, is stored as is.
			launcher.settings.setFKeyNumber(String.valueOf(fKeyNumberCombo.getSelectedItem()));
			this.settings.put("fKeyNumber", String.valueOf(fKeyNumberCombo.getSelectedItem()));
			launcher.settings.saveSettings(settings);
			reloadIfSongEmpty();
		}

		/**
		 * Percu music key number
		 * If empty only
		 */
		else if ((source == percuKeyNumberCombo) &&
				((Integer) gKeyNumberCombo.getSelectedItem() + (Integer) fKeyNumberCombo.getSelectedItem() + 
						(Integer) percuKeyNumberCombo.getSelectedItem() <= 16) &&
						(checkSongEmpty())){
			// Percussion is checked against the same total of 16. A percussion choice that pushes
			// the total over the limit is ignored without a message.
			launcher.settings.setPercuKeyNumber(String.valueOf(percuKeyNumberCombo.getSelectedItem()));
			this.settings.put("percuKeyNumber", String.valueOf(percuKeyNumberCombo.getSelectedItem()));
			launcher.settings.saveSettings(settings);
			reloadIfSongEmpty();
		}

		/**
		 * Number of extra lines
		 * If empty only
		 */
		else if ((source ==extraLinesCombo) && 
						(checkSongEmpty())){
			// Stores the selected item, from 1 to 10, not the index; addControls subtracts one
			// when reading it back.
			launcher.settings.setExtraLines(String.valueOf(extraLinesCombo.getSelectedItem()));
			this.settings.put("extraLines", String.valueOf(extraLinesCombo.getSelectedItem()));
			launcher.settings.saveSettings(settings);
			reloadIfSongEmpty();
		}
		
		/**
		 * First ton by default
		 * If empty only
		 */
		else if ((source ==tonCombo) && 
						(checkSongEmpty())){
			// The index is passed to setFirstTonIdx and kept in the map.
			launcher.settings.setFirstTonIdx(String.valueOf(tonCombo.getSelectedIndex()));
			// This matches addControls, which reads firstTonIdx back as an index with no shift.
			this.settings.put("firstTonIdx", String.valueOf(tonCombo.getSelectedIndex()));
			launcher.settings.saveSettings(settings);
			reloadIfSongEmpty();
		}
		
		/**
		 * Max states
		 * If empty only
		 */
		else if ((source == statesCombo) &&
						(checkSongEmpty())){
			// The undo history gets the count itself, from 1 to 20, and addControls subtracts one
			// when reading it back.
			launcher.devices.undoHistory.setMaxStates(String.valueOf(statesCombo.getSelectedItem()));
			this.settings.put("max_states", String.valueOf(statesCombo.getSelectedItem()));
			launcher.settings.saveSettings(settings);
			reloadIfSongEmpty();
		}

		/**
		 * Language combo
		 * If empty only
		 */
		else if ((source == languageCombo) &&
						(checkSongEmpty())){
			// The manager switches first, so getCurrentPack returns the new pack. Its locale code,
			// not the combo index, is stored under appLanguage.
			launcher.devices.languages.setIndex(languageCombo.getSelectedIndex());
			this.settings.put("appLanguage", String.valueOf(launcher.devices.languages.getCurrentPack().getLocaleCode()));
			launcher.settings.saveSettings(settings);
			reloadIfSongEmpty();
		}
		
		/**
		 * Look and feel combo
		 * If empty only
		 */
		else if ((source ==lookAndFeelCombo) && 
						(checkSongEmpty())){
			// The window settings receive the combo index. The map then stores the look-and-feel
			// name read from launcher.settings, which is what addControls matches on.
			launcher.window.settings.setLookAndFeel(lookAndFeelCombo.getSelectedIndex());
			this.settings.put("lookAndFeelUI", String.valueOf(launcher.settings.getLookAndFeel()));
			launcher.settings.saveSettings(settings);
			reloadIfSongEmpty();
		}		
		/**
		 * Locale button
		 */
		else if (source ==localeButton) {
			// Needs no empty song and changes no setting; it only opens the score menu's about
			// window.
			launcher.window.mainFrame.menuBar.scoreMenu.openAboutWindow();
		}
		/* NhtColors.
		 * Open dialog Color Chooser.
		 */
else if (source ==nhtColorsButton){
	// A new chooser is built only when none exists or the current one is hidden. A hidden one is
	// disposed first, before the field is replaced. While the chooser is visible, pressing the
	// button does nothing.
	if ((launcher.window.mainFrame.nhtColorsFrame == null) || (!launcher.window.mainFrame.nhtColorsFrame.isVisible())){
		if (launcher.window.mainFrame.nhtColorsFrame !=null){
			launcher.window.mainFrame.nhtColorsFrame.dispose();
		}
		// Titled with the long non-harmonic-tones text, sized 800 by 600, and centred on screen by
		// setLocationRelativeTo(null).
		launcher.window.mainFrame.nhtColorsFrame = new ColorChooserFrame(new Dimension(800,600), nht_long, Fonts.courierFont, Color.BLUE, launcher);
		launcher.window.mainFrame.nhtColorsFrame.setBackground(Color.WHITE);
		launcher.window.mainFrame.nhtColorsFrame.setLocationRelativeTo(null);
		launcher.window.mainFrame.nhtColorsFrame.setVisible(true);
	}
}
		
		/**
		 * Internal Sequencer combo
		 */
		else if (source == sequencerCombo) {
			// Switches the active sequencer and the default by display name. The map stores the
			// name read back from the manager, and the edit menu is rebuilt so its items match.
			launcher.devices.midiPlayer.manager.setSequencer((String) this.sequencerCombo.getSelectedItem());
			launcher.devices.midiPlayer.manager.setDefaultSeq((String) this.sequencerCombo.getSelectedItem());
			this.settings.put("default_seq", String.valueOf(launcher.devices.midiPlayer.manager.getDefaultSeq()));
			launcher.window.mainFrame.menuBar.editMenu.rebuildItems();
			launcher.settings.saveSettings(settings);
		}
		
		/**
		 * MIDI Out combo
		 */
		else if (source == midiOutCombo) {
			// Same steps for MIDI output, with the tools menu rebuilt afterwards.
			launcher.devices.midiPlayer.manager.setMidiOutDevice((String) this.midiOutCombo.getSelectedItem());
			launcher.devices.midiPlayer.manager.setDefaultMidiOut((String) this.midiOutCombo.getSelectedItem());
			this.settings.put("default_midi_out", String.valueOf(launcher.devices.midiPlayer.manager.getDefaultMidiOut()));
			launcher.window.mainFrame.menuBar.toolsMenu.rebuildItems();
			launcher.settings.saveSettings(settings);
		}

		/**
		 * MIDI In combo
		 */
		else if (source == midiInCombo) {
			// Same steps for MIDI input, with the insert menu rebuilt afterwards.
			launcher.devices.midiPlayer.manager.setMidiInDevice((String) this.midiInCombo.getSelectedItem());
			launcher.devices.midiPlayer.manager.setDefaultMidiIn((String) this.midiInCombo.getSelectedItem());
			this.settings.put("default_midi_in", String.valueOf(launcher.devices.midiPlayer.manager.getDefaultMidiIn()));
			launcher.window.mainFrame.menuBar.insertMenu.rebuildItems();
			launcher.settings.saveSettings(settings);
		}
		
		/**
		 * default Button
		 * If empty only
		 */
		else if ((source == restoreButton)  &&
				(checkSongEmpty())){
			// Restores defaults and then restarts. Unlike the other branches, nothing is put into
			// the map or saved here.
			launcher.settings.restoreDefaults();
			reloadIfSongEmpty();
		}
	}

	private boolean checkSongEmpty() {
		// A song counts as empty when the project model has no ticks. Otherwise a modal
		// information dialog titled with the Settings menu text shows song_empty, and false is
		// returned, so callers chained with && skip their update.
		if (launcher.project.model.ticks.size() == 0) {
			return true;
		} else {
			JOptionPane.showMessageDialog(null, song_empty,
					launcher.window.mainFrame.menuBar.getSettingsMenu().getText()
					, JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
	}
	
	public void reloadIfSongEmpty() {
		// Repeats the tick test on its own. It restarts only while the song is still empty and
		// does nothing otherwise, so callers need no check of their own.
		if (launcher.project.model.ticks.size() == 0) {
			launcher.restart();
		}
	}

	private String getSetting(String val) {
        // A present value is cast to String, so a non-string value would throw ClassCastException.
        // A missing key, or one mapped to null, shows an error dialog naming the key and returns
        // null, and each caller then keeps its launcher fallback.
        if (settings.get(val) != null) {
            return (String)settings.get(val);
        } else{
        	JOptionPane.showMessageDialog(null, ""
        			+ " The default conf file jniz.conf is not complete.\n"
        			+ "The following setting value "+val+" is missing!", 
        			"Settings", JOptionPane.ERROR_MESSAGE);
            return null;
        }
	}
}
