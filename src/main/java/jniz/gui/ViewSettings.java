package jniz.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

import app.util.LanguageField;
import jniz.config.Loggable;
import jniz.ui.main.MainFrame;

/*
 view settings, all the positions, sizes widths, heights. It is instantiated by ViewManager
 this object is set to BasePanel
 */
public class ViewSettings implements Loggable
{
	/**
	 * Set first in the constructor because loadStrings, applyLookAndFeel and fits all reach the
	 * launcher through it.
	 */
	protected ViewManager view;

	// Size of window in pixel
	public int panelWidth;
	/**
	 * Both are unzoomed; resizeFrame multiplies them by the zoom. fits replaces panelWidth with a
	 * width holding a whole number of notes.
	 */
	public int panelHeight;
	
	// Width minimal margin
	public int minimalWidthMargin;
	
	// Inner gap between stave lines in pixel;
	public int lineSpacing;
	
	// Side Margins
	public int sideMargin;
	
	// TitleHeight on top of the score 
	public int titleHeight;
	
	// Border width in pixel
	public int borderWidth;
	
	// Heights of full stave in pixel
	public int staveHeight;
	
	// Width of clef in pixel
	public int clefWidth;
	
	// Inner margins
	public int innerMargin;
	
	// Toolbar width
	public int toolbarWidth;
	
	// NoteWidth in pixel
	public int noteWidth;

	// Vertical gaps between staff
	public int gapHeight;
	
	// Footer height
	public int footerHeight;
	
	// Status Bar height
	public int statusBarHeight;
	
	// Right panel width
	public int rightPanelWidth;
	
	// Fixed width in pixel
	public int fixedWidth;
	
	// Fixed height in pixel
	protected int fixedHeight;
	
	// Tonality panel width
	public int tonalityPanelWidth;
	
	// Maximal panel width
	public int maxPanelWidth;
	
	// Menu width
	public int menuWidth;
	
	// Number of visible note for current settings
	public int noteCount;
	
	// Zoom offset
	public int zoomOffset;
	
	// First tick written by the MusicXML export
	public int startIdx;
	
	// Foreground color
	public Color foregroundColor;
	
	// Accent color
	public Color accentColor;
	
	// Explain right click actions
	@LanguageField private   String edition_tip = "Right click to see the edition options";

	// Explain left click on the segment solver
	@LanguageField private   String solver_tip = "Left click to launch the Solver.";

	// Explain the effect of right click on key signature
	@LanguageField private   String fifths_cycle_tip = "<br>Right click to see the fifths cycle.";
	

	// Explain left drag on the segment solver
	@LanguageField private   String chord_tip = "Left click to launch the Solver.<br>Keep right or left click pressed and drag the mouse to extend or reduce the chord.";
	
	// Explain right click to activate the solo mode
	@LanguageField private   String solo_tip = "Right click to enable / disable the Solo mode. The solo mode turns off some specific rules.";
	
	// Explain left click to activate the midi input
	@LanguageField private   String midi_input_tip = "Left click to enable / disable the midi input.";
	
	// Translated text for "Ok"
	@LanguageField private   String ok = "Ok";
	
	// Translated text for "Cancel"
	@LanguageField private   String cancel = "Cancel";

	// Explain how to change the key
	@LanguageField private   String tonality_panel_tip = "Left click to change the Key.";
	
	// Explain the left right key
	@LanguageField private   String left_right_key = "Use left/right key to adjust.";

	// Sound label
	@LanguageField private   String sound = "Sound";
	
	// Explain how to change the free style mode
	@LanguageField private   String free_style_tip = "Right click here to activate / deactivate the free style mode.";

	// Explain how to change the time signature
	@LanguageField private   String time_signature_tooltip = "Click to change the time signature. The song must be empty.";

	// Tempo panel title
	@LanguageField private   String tempo_title = "Tempo";
	
	// Explain how to edit the tempo
	@LanguageField private   String tempo_panel_tip = "Click on me to change the tempo";
	
	// Look and feel menu
	@LanguageField private   String lookAndFeels = "Look & feel" ;
	
	// Reject empty the song
	@LanguageField private  String insert_item = "Song empty, please insert a note / rest." ;

	// Reject Chord that are not consistent
	@LanguageField private  String inconsistent_chord = "Chord starts before or continues after this tick, please to correct it." ;

	// Keyboard sound enabled
	@LanguageField private  String kbdSoundEnabled = "Keyboard sound enabled" ;

	// Keyboard sound disabled
	@LanguageField private  String kbdSoundDisabled = "Keyboard sound disabled" ;
	
	// Shortcut keys for notes, rests, accidentals and ties
	@LanguageField private String sixteenthNote_shortcut ="shortcut key: 0";
	@LanguageField private String eighthNote_shortcut ="shortcut key: 1";
	@LanguageField private String quarterNote_shortcut ="shortcut key: 2";
	@LanguageField private String halfNote_shortcut ="shortcut key: 3";
	@LanguageField private String wholeNote_shortcut ="shortcut key: 4";
	@LanguageField private String sixteenthRest_shortcut ="shortcut key: 5";
	@LanguageField private String eighthRest_shortcut ="shortcut key: 6";
	@LanguageField private String quarterRest_shortcut ="shortcut key: 7";
	@LanguageField private String halfRest_shortcut ="shortcut key: 8";
	@LanguageField private String wholeRest_shortcut ="shortcut key: 9";
	@LanguageField private String sharp_shortcut ="shortcut key: S";
	@LanguageField private String natural_shortcut ="shortcut key: N";
	@LanguageField private String noAccident_shortcut ="shortcut key: space-bar";
	@LanguageField private String flat_shortcut ="shortcut key: F";
	@LanguageField private String tie_shortcut ="shortcut key: T";
	
	// Require an input device to record
	@LanguageField private  String input_device_required = "Select a MIDI input device or audio device so that you can record.";

	// the song.
	@LanguageField private  String song = "the song";
	
    /**
     * view is assigned first because the three calls below read through it. onInit runs before a
     * subclass's own field initializers and before the pixel defaults below, so any size it sets
     * is overwritten.
     */
    public ViewSettings(ViewManager manager, int voices, int extralines) {
    	this.view = manager;
    	
    	// Hook for subclasses
    	onInit();

    	// Load LanguageField strings
    	loadStrings();
    	
    	// Apply current looknfeel
    	applyLookAndFeel();
    	
    	//  Number of pixels between two lines
    	lineSpacing = 10;
    	
    	// Side margin in pixel
    	sideMargin = 40;
    	
    	// TitleHeight on top of the score 
    	titleHeight = 36;
    	
    	// Vertical gap between two classical staff 
    	gapHeight = 20;
    
    	// Border width in pixel
    	borderWidth = 2;
    	
    	// Heights of staff in pixel
    	staveHeight = (extralines + 6 + extralines) * lineSpacing;
    	
    	// Width of clef in pixel
    	clefWidth = 34;
    	
    	// Inner margins in Pixel
    	innerMargin = 20;
    	
    	// Toolbar width in pixel
    	toolbarWidth = 36;
    	
    	// NoteWidth in pixel
    	noteWidth = 50;
    	
    	// Footer height in pixel
    	footerHeight = 40;
    	
    	// Right panel width
    	rightPanelWidth = 130;
    
    	// Status Bar height
    	statusBarHeight = 24;
    	
    	// Status Bar height
    	statusBarHeight = 24;
    	
    	// tonalityspanel width in pixel
    	tonalityPanelWidth = 150;
    	
    	// Maximal panel width in pixel
    	maxPanelWidth = 400;
    	
    	// Menu width in pixel
    	menuWidth = 50;
    	
    	// Minimal margin in Width pixel
    	minimalWidthMargin = 70;
    	
    	// color panel
    	foregroundColor = Color.black;
    	accentColor = new Color(0xff9900);
    	
    	zoomOffset = 0;
    	
    	// Compute fixed W/H
    	fixedWidth  = sideMargin + borderWidth + clefWidth + innerMargin + toolbarWidth + noteWidth + borderWidth + sideMargin;
    	// With these defaults fixedWidth is 40+2+34+20+36+50+2+40 = 224. fixedHeight is 120 +
    	// staveHeight; two extra lines give staveHeight (2 + 6 + 2) * 10 = 100 and fixedHeight
    	// 220.
    	fixedHeight = titleHeight + gapHeight + staveHeight + footerHeight + statusBarHeight;
    	// Must come last because fits reads fixedWidth, fixedHeight and noteWidth. The returned
    	// Dimension is dropped; only panelWidth, panelHeight and noteCount are kept.
    	computeWindowSize(voices);
    }
    
    /*
     * Override when subclassing.
     */
    public void onInit() {};
    
    // Load translated strings
    public void loadStrings() {
    	// Each key equals its field name and the field's current text is passed as the default, so
    	// a second call passes already translated text as the default.
    	edition_tip         = view.translate("edition_tip",         edition_tip);
    	solver_tip          = view.translate("solver_tip" ,          solver_tip);
    	fifths_cycle_tip    = view.translate("fifths_cycle_tip",    fifths_cycle_tip);
    	chord_tip           = view.translate("chord_tip",           chord_tip);
    	solo_tip            = view.translate("solo_tip",            solo_tip);
    	midi_input_tip      = view.translate("midi_input_tip",      midi_input_tip);
    	ok                  = view.translate("ok",                  ok);
    	cancel              = view.translate("cancel",              cancel);
    	tonality_panel_tip  = view.translate("tonality_panel_tip",  tonality_panel_tip);
    	left_right_key      = view.translate("left_right_key",      left_right_key);
    	sound               = view.translate("sound",               sound);
    	free_style_tip      = view.translate("free_style_tip",      free_style_tip);
    	time_signature_tooltip = view.translate("time_signature_tooltip", time_signature_tooltip);
    	tempo_title         = view.translate("tempo_title",         tempo_title);
    	tempo_panel_tip     = view.translate("tempo_panel_tip",     tempo_panel_tip);
    	lookAndFeels        = view.translate("lookAndFeels",        lookAndFeels);
    	insert_item         = view.translate("insert_item",         insert_item);
    	inconsistent_chord  = view.translate("inconsistent_chord",  inconsistent_chord);
    	kbdSoundEnabled     = view.translate("kbdSoundEnabled",     kbdSoundEnabled);
    	kbdSoundDisabled    = view.translate("kbdSoundDisabled",    kbdSoundDisabled);
    	sixteenthNote_shortcut = view.translate("sixteenthNote_shortcut",       sixteenthNote_shortcut);
    	eighthNote_shortcut = view.translate("eighthNote_shortcut",       eighthNote_shortcut);
    	quarterNote_shortcut = view.translate("quarterNote_shortcut",       quarterNote_shortcut);
    	halfNote_shortcut = view.translate("halfNote_shortcut",       halfNote_shortcut);
    	wholeNote_shortcut = view.translate("wholeNote_shortcut",       wholeNote_shortcut);
    	sixteenthRest_shortcut = view.translate("sixteenthRest_shortcut",       sixteenthRest_shortcut);
    	eighthRest_shortcut = view.translate("eighthRest_shortcut",       eighthRest_shortcut);
    	quarterRest_shortcut = view.translate("quarterRest_shortcut",       quarterRest_shortcut);
    	halfRest_shortcut = view.translate("halfRest_shortcut",       halfRest_shortcut);
    	wholeRest_shortcut = view.translate("wholeRest_shortcut",       wholeRest_shortcut);
    	sharp_shortcut = view.translate("sharp_shortcut",       sharp_shortcut);
    	natural_shortcut = view.translate("natural_shortcut",       natural_shortcut);
    	noAccident_shortcut = view.translate("noAccident_shortcut",       noAccident_shortcut);
    	flat_shortcut = view.translate("flat_shortcut",       flat_shortcut);
    	tie_shortcut = view.translate("tie_shortcut",       tie_shortcut);
    	input_device_required = view.translate("input_device_required",       input_device_required);
    	song = view.translate("song", song);
    }
    
	// Apply the current look and feel.
    public void applyLookAndFeel() {    	
    	// An empty name keeps the current look and feel.
    	if(view.launcher.settings.getLookAndFeel().equals("")) //$NON-NLS-1$
    		return;
    	try {
    		// Test if is available on this system
    		for(UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
    			// Matched by display name; a name not installed on this system leaves the look and
    			// feel unchanged without a message.
    			if(view.launcher.settings.getLookAndFeel().equals(info.getName())) {
    				UIManager.setLookAndFeel(info.getClassName());
    				break;
    			}
    		}
    	} catch (Exception e) {
    		// A failing setLookAndFeel leaves the current look and feel active, and
    		// UIManager.getLookAndFeel() in the message names it.
    		JOptionPane.showMessageDialog(null, "Internal issue with the UI " + view.launcher.settings.getLookAndFeel() + ". The default UI " + UIManager.getLookAndFeel() + " will be loaded." , "Settings", JOptionPane.ERROR_MESSAGE);
    	} 
    }
    
	// Set the look and feel
    public void setLookAndFeel(int index) {    	
		try {
			// index follows the order of getInstalledLookAndFeels(); out-of-range values are
			// ignored without a message.
			if(index < 0 || index >= UIManager.getInstalledLookAndFeels().length)
				return;
			
			UIManager.LookAndFeelInfo info = UIManager.getInstalledLookAndFeels()[index];
			UIManager.setLookAndFeel(info.getClassName());
			// Stored only after setLookAndFeel succeeds, and by display name, which is what
			// applyLookAndFeel matches on.
			view.launcher.settings.setLookAndFeelName(info.getName());
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "Internal issue with the UI " + view.launcher.settings.getLookAndFeel() + ". The default UI " + UIManager.getLookAndFeel() + " will be loaded." , "Settings", JOptionPane.ERROR_MESSAGE);
		} 
    }

    // Compute window size, from settings, screen or default value
    // Screen mode 1: fit to screen, 2: size from settings
    public Dimension computeWindowSize(int voicesSize) {
    	// Integer == int unboxes, so the mode is compared by value. Any mode other than 1 or 2
    	// uses the size derived from the voice count.
    	if(Integer.valueOf(view.launcher.settings.getScreenMode()) == 1)
    		return fitToScreen(Toolkit.getDefaultToolkit().getScreenSize());
    	if(Integer.valueOf(view.launcher.settings.getScreenMode()) == 2)
    		return sizeFromSettings();

    	return defaultWindowSize(voicesSize);
	}

	private Dimension fitToScreen(Dimension screenSize) {
		panelWidth  = screenSize.width;
		panelHeight = screenSize.height;
		
		// fits replaces panelWidth with the note-aligned width while panelHeight stays the full
		// screen height; both branches return the raw screen size.
		if(fits(panelWidth, panelHeight) == false)
			return  Toolkit.getDefaultToolkit().getScreenSize();
		
		return screenSize;
	}

	// Set the size from application settings
	private Dimension sizeFromSettings() {
    	// Expected as "width,height", e.g. "1280,800" gives 1280 and 800. A missing comma throws
    	// StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
    	String size = view.launcher.settings.getCustomResolution();
    	
    	panelWidth  = Integer.valueOf(size.substring(0, size.indexOf(',')));
    	panelHeight = Integer.valueOf(size.substring(size.indexOf(',') + 1));
    	
		// fits runs on the custom width before the screen checks. If the size exceeds the screen,
		// fitToScreen recomputes noteCount and panelWidth from the screen.
		if(fits(panelWidth, panelHeight) == false)
			return fitToScreen(Toolkit.getDefaultToolkit().getScreenSize());
		
    	// Size settings must fit the screen size
		if(panelWidth > Toolkit.getDefaultToolkit().getScreenSize().width)
			return fitToScreen(Toolkit.getDefaultToolkit().getScreenSize());

		if(panelHeight > Toolkit.getDefaultToolkit().getScreenSize().height)
			return fitToScreen(Toolkit.getDefaultToolkit().getScreenSize());

    	return new Dimension(panelWidth, panelHeight);
	}

	// Set the default window size, may fix the screen size
	public Dimension defaultWindowSize(int voiceSize) {
		// Start from the default dimension
		panelHeight = titleHeight + gapHeight + footerHeight + statusBarHeight;
		// Compute width & height addition after verifying that current widget fit into the screen
		panelHeight += voiceSize * staveHeight;
	
		// Ensure that initial W/H size fit the screen
		if(fits(Toolkit.getDefaultToolkit().getScreenSize().width, panelHeight) == false)
		{
			// fits receives the screen width, so panelWidth becomes the note-aligned screen width.
			// With zero voices panelHeight stays 120, below fixedHeight, so fits fails.
			return  Toolkit.getDefaultToolkit().getScreenSize();
		}
		
		// Example: 2 voices with staveHeight 100 give 120 + 200 = 320 pixels, unzoomed.
		return new Dimension(panelWidth, panelHeight);
	}

	/* Compute parameter so that widgets fit in the screen
     */
	private boolean fits(int widthScreen, int heightScreen) {
        // Integer division happens before the zoom: a 1280 screen gives (1280 - 224) / 50 = 21,
        // then 21 / 0.8 = 26.25, truncated to 26.
        noteCount = (int) (((widthScreen - fixedWidth) / noteWidth) / view.launcher.settings.getScale());
        
        // Exact double comparison: only a zoom stored as exactly one of these values is corrected,
        // e.g. 0.8 turns 26 into 28; other zooms keep the plain count.
        if(view.launcher.settings.getScale() == 0.9) {
       	 	++noteCount;
        }
        
        if(view.launcher.settings.getScale() == 0.8) {
       	 	noteCount += 2;
        }

        if(view.launcher.settings.getScale() == 0.6) {
       	 	noteCount += 4;
        }
        
        if(view.launcher.settings.getScale() == 1.6) {
       	 	--noteCount;
        }

        if(view.launcher.settings.getScale() == 2) {
       	 	noteCount -= 2;
        }

        if(view.launcher.settings.getScale() == 3) {
       	 	noteCount -= 2;
        }
        
        // At zoom 1 a screen narrower than fixedWidth + noteWidth (274) gives 0. On failure
        // noteCount keeps the rejected value and panelWidth keeps the caller's value.
        if(noteCount <= 0) {
    		showWidthError(widthScreen, fixedWidth + minimalWidthMargin);
            return false;
        }

        // Compared with the unzoomed fixedHeight; noteCount has already been updated when this
        // check fails.
        if(heightScreen < fixedHeight) {
    		showHeightError(heightScreen, fixedHeight);
    		return false;
        }

		// fixedWidth already holds one noteWidth, so this leaves room for exactly noteCount notes:
		// 224 - 50 + 28 * 50 = 1574 at zoom 0.8, drawn at 1259 by resizeFrame.
		panelWidth  = fixedWidth - noteWidth;
        panelWidth += noteCount * noteWidth;		

        return true;
	}
	
	private void showWidthError(int width, int minimalWidth) {
		String msg = "Width screen too small:" + width + "\n";
		msg += "Impossible to show any note\n";
		msg += "minimal width:" + String.valueOf(minimalWidth) + "\n";
		JOptionPane.showMessageDialog(null, "Your screen width resolution is too small impossible to run Jniz!\n" + msg, "Screen resolution error", JOptionPane.ERROR_MESSAGE);
	}
	
	private void showHeightError(int height, int minimalHeight) {
		String msg = "Height screen too small:" + height + "\n";
		msg += "Impossible to show any stave\n";
		msg += "minimal height:" + String.valueOf(minimalHeight) + "\n";
		JOptionPane.showMessageDialog(null, "Your screen height resolution is too small impossible to run Jniz!\n" + msg, "Screen resolution error", JOptionPane.ERROR_MESSAGE);
	}

	public void resizeFrame(MainFrame frame) {
		// The panel tree is rescaled before its bounds are set; the bounds are the unzoomed
		// panelWidth and panelHeight times the zoom.
		frame.mainPanel.rescale(view.launcher.settings.getScale());
		frame.mainPanel.setBounds(0, 0, (int) (panelWidth * view.launcher.settings.getScale()), (int) (panelHeight * view.launcher.settings.getScale()));
		// Reads the bounds just set, so it must follow setBounds.
		frame.innerPanel.setPreferredSize(new Dimension(frame.mainPanel.getWidth(), frame.mainPanel.getHeight()));
		// The frame always spans the full screen width; its height is the zoomed panel height plus
		// minimalWidthMargin, e.g. 320 at zoom 1.5 gives 480 + 70 = 550.
		frame.setPreferredSize(new Dimension(Toolkit.getDefaultToolkit().getScreenSize().width, frame.mainPanel.getHeight() + minimalWidthMargin));
		frame.repaint();
	}
	
	// Get tool tip for edition
	public String getEditionTip() {
		return edition_tip;
	}

	// Get tool tip for fifths cycle
	public String getFifthsCycleTip() {
		// The default text starts with <br>, so it can be appended to another tip. Swing treats
		// <br> as a line break only in text wrapped in <html>, as HtmlUtils.toHtml does.
		return fifths_cycle_tip;
	}

	// Get tool tip for chord
	public String getChordTip() {
		return chord_tip;
	}

	// Get tool tip for solo
	public String getSoloTip() {
		return solo_tip;
	}

	// Get tool tip for midi input Tip
	public String getMidiInputTip() {
		return midi_input_tip;
	}

	public String getOk() {
		return ok;
	}

	public String getCancel() {
		return cancel;
	}

	public String getSolverTip() {
		return solver_tip;
	}

	public String getTonalityPanelTip() {
		return tonality_panel_tip;
	}

	public String getDisplayTip() {
		return left_right_key;
	}

	public String getSoundLabel() {
		return sound;
	}

	public String getFreeStyleTip() {
		return free_style_tip;
	}

	public String getTimeSignatureTooltip() {
		return time_signature_tooltip;
	}

	public String getTempoTitle() {
		return tempo_title;
	}

	public String getTempoPanelTip() {
		return tempo_panel_tip;
	}

	public String getLookAndFeelLabel() {
		return lookAndFeels;
	}

	public String getInconsistentChord() {
		return inconsistent_chord;
	}

	public String getInsertItem() {
		return insert_item;
	}
	
	public String getSoundOnLabel() {
		return kbdSoundEnabled;
	}
	
	public String getSoundOffLabel() {
		return kbdSoundDisabled;
	}
	
	// Shortcut keys
	public String sixteenthNoteShortcut() {
		return sixteenthNote_shortcut;
	}

	public String eighthNoteShortcut() {
		return eighthNote_shortcut;
	}

	public String quarterNoteShortcut() {
		return quarterNote_shortcut;
	}

	public String halfNoteShortcut() {
		return halfNote_shortcut;
	}

	public String wholeNoteShortcut() {
		return wholeNote_shortcut;
	}

	public String sixteenthRestShortcut() {
		return sixteenthRest_shortcut;
	}

	public String eighthRestShortcut() {
		return eighthRest_shortcut;
	}

	public String quarterRestShortcut() {
		return quarterRest_shortcut;
	}

	public String halfRestShortcut() {
		return halfRest_shortcut;
	}

	public String wholeRestShortcut() {
		return wholeRest_shortcut;
	}

	public String quadrupletShortcut() {
		return sharp_shortcut;
	}

	public String tripletShortcut() {
		return natural_shortcut;
	}

	public String sextupletShortcut() {
		return noAccident_shortcut;
	}

	public String dupletShortcut() {
		return flat_shortcut;
	}

	public String tieShortcut() {
		return tie_shortcut;
	}
	
	public String getInputDeviceRequired() {
		return input_device_required;
	}

	public String getSong() {
		return song;
	}
}
