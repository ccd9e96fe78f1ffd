package jniz.solver.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jniz.Launcher;
import jniz.config.Loggable;
import jniz.i.c.b.settings.TickPanel;
import jniz.search.SearchRunner;
import app.util.LanguageField;
import app.util.SettingsField;

/**
 * GUI of the chord solver.<br>
 * 
 * A solution navigation panel followed by one settings panel per tick.<br>
 * These objects needs a running solver for get the solutions and that's it. <br>
 */
public class SolverFrame extends JFrame implements Loggable
{
	/** implementation of "models" in the MVC pattern.<br> */
	protected Launcher launcher;
		
	/** implementation of "models" in the MVC pattern.<br> */
	protected SearchRunner solverModel;
	
	/** current tick */
	protected int tickIndex;
	
	/** content of the frame */
	protected JPanel contentPanel;
	
	/** handle and display several solutions */
	protected SolutionPanel navPanel;
	
	/** components used to setup solutions */
	public ArrayList<TickPanel> settingsPanels;
	
	/**
	 * Each language field's initial value is only a fallback. loadLabels passes it to getLabel
	 * under a key equal to the field name and keeps the result.
	 */
	@LanguageField
	private String solver = "Solver";
	
	@LanguageField
	private String solver_tick   = "Tick";
	
	@LanguageField
	private String solver_solutions_explorer = "Solutions explorer";
	
	@LanguageField
	private String position = "Position";
	
	@LanguageField
	private String solver_search = "Search";

	@LanguageField
	private String solver_search_tip = "Search solutions for the current tonality";

	@LanguageField
	private String solver_search_all_solutions = "Search All";
	
	@LanguageField
	private String solver_search_all_solutions_tip = "Search solutions for all tonalities";

	@LanguageField
	private String solver_solutions_number = "Total:";
		
	@LanguageField
	private String unknown   = "unknown";
	
	@LanguageField
	private String add_next_tick = "Add the next Tick";
	
	@LanguageField
	private String remove_next_tick = "Remove the next Tick";
	
	@LanguageField
	private String solver_sound = "Sound";
	
	@LanguageField
	private String solver_next_solution = "Next";
	
	@LanguageField
	private String solver_previous_solution = "Previous";
	
	@LanguageField
	private String solver_initial_state = "Initial";
	
	@LanguageField
	private String solver_current_solution = "Current";
	
	@LanguageField
	private String solver_restore_initial_state = "-";
	
	@LanguageField
	private String solver_required_roots   = "Authorized chord root(s)";
	
	@LanguageField
	private String solver_inverse = "Inv.";
	
	@LanguageField
	private String solver_required_complexity   = "Chords complexity";
	
	@LanguageField
	private String solver_allowed_inversion   = "Inversions";

	@LanguageField
	private String solver_ignored_voices   = "Voice(s) to ignore";

	@LanguageField
	private String voice = "Voice";

	@LanguageField
	private String solver_voices_gap   = "Voice(s) ranges max";

	@LanguageField
	private String solver_repeated_tones_tip   = "Allow repeated tones at the same voice";
	
	@LanguageField
	private String solver_incoherent_chord   = "Accept also incoherent chords (without third or fifth etc.).";
	
	@LanguageField
	private String solver_initial_ton   = "the solution(s) found by the solver must be compatible with the initial ton.";
	
	@LanguageField
	private String solver_best_solutions_number   = "Number of best solutions to keep.";
	
	@LanguageField
	private String solver_stop = "Stop";
	
	@LanguageField
	private String shortcut_keys = "Chord complexity & shortcut Keys -> U:root I:3th O:5th P:7th J:9th K:11th L:13th M:specific level D:erase";
	
	@LanguageField
	private String no_solution   = "No solution found. Jniz increased the voices ranges, try to research.";
	
	@LanguageField
	private String combinations = "Number of combinations.";
	
	/**
	 * Settings are kept as strings and parsed by isMultiTones and isAutomaticSearch. loadSettings
	 * replaces these defaults with config values when they are present.
	 */
	@SettingsField
	private String multiTones = "true";
	
	@SettingsField
	private String automaticSearch = "true";
	
	/**
	 * Taken from the constructor argument as is, so it may be null. It is separate from the
	 * automaticSearch setting.
	 */
	private Boolean autoSearchMode;
	
	/* ------ Constructor ----------------------------------------------------------- */
	
	/**
	 * CONSTRUCTOR
	 * 
	 * @param tickIdx index of the first tick to solve
	 */
	public SolverFrame(Dimension panelDim, String name, Color bakgroundColor, int tickIdx, boolean customized, Launcher launcher, Boolean autoSearch)
	{
		// This title is replaced by setTitle below, once the labels have been loaded.
		super(name);
		
		// Must be assigned first, because the solver lookup, loadLabels and loadSettings all read
		// this field.
		this.launcher = launcher;
		
		// récuperer le solveur dans le launcher
		solverModel  = this.launcher.devices.solverConfig.getThreadedSolvers();
		
		// le tick a partir du quel on cherche
		tickIndex  = tickIdx;
		
		// préselection de la checkBox auto Search
		autoSearchMode = autoSearch;
		
		// Created before createContent adds the first tick's panel to it. addTick and removeTick
		// rebuild it so that entry i is the panel for tick tickIndex + i.
		settingsPanels = new ArrayList<TickPanel>();
		
		// loadLabels
		loadLabels();
		loadSettings();
		
		// Runs after loadLabels so the translated words are used. With the default labels and
		// tickIdx 3 this gives "Solver (Tick 3)".
		setTitle(solver+" ("+solver_tick+ " "+tickIdx+")");
		
		// Without a runner, or with an empty score, no content is built and contentPanel and
		// navPanel stay null. addTick and removeTick rely on this branch having run.
		if(solverModel != null && launcher.project.noteEditor.getSongCount() > 0)
		{
			// create content
			createContent(panelDim);
		}

		// Packs in both cases, so a frame without content still gets a size.
		pack();
	}
	
	/* ------ createContent ---------------------------------------------------------- */

	/**
	  * @param panelDim dimension of the GUI.
	  */
	 private void createContent(Dimension panelDim)
	 { 
		// prepare update if necessary
		prepareUpdate();
		
		// Panels are stacked top to bottom: the navigation panel first, then one settings panel
		// per tick.
		contentPanel = new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));
		contentPanel.setBackground(Color.WHITE);
		
		// solve range of ticks
		solverModel.solveRange(launcher.model, tickIndex,tickIndex, navPanel);
		
		// init panel
		navPanel = new SolutionPanel(this, solverModel, tickIndex);
		// Only the navigation panel gets the requested size; the tick panels keep their own
		// preferred sizes.
		navPanel.setPreferredSize(panelDim);
		contentPanel.add(navPanel);
		
		// settings panel of the first tick
		settingsPanels.add(new TickPanel(navPanel, 0, tickIndex, solverModel.voiceSets.get(0)));
		
		// add settings panel
		contentPanel.add(settingsPanels.get(0));

		// The scroll pane lets the column of tick panels be scrolled as ticks are added.
		add(new JScrollPane(contentPanel));
	 }

		
/* ------ addTick -------------------------------------------------------------------- */
		
	 /**
	  * Append a new chord to the row.
	  * 
	  * @return true if next chord exists, false otherwise
	  */
	 public boolean addTick()
	 {
		 // exists a next tick which has not been setups ?
		 if(tickIndex + settingsPanels.size() < launcher.project.noteEditor.getSongCount() && launcher.model.ticks.getTick(tickIndex + settingsPanels.size()).getNotes()!=null)
		 {
			// hide the window while creating settings
			 setVisible(false);
			 
			 // remove all content
			 contentPanel.removeAll();
			 
			 // solve range of ticks
			 solverModel.solveRange(launcher.model, tickIndex, tickIndex+settingsPanels.size(), navPanel);
	
			 // clean
			 settingsPanels.clear();
	    	
			 // one panel per voice set
			 for(int i=0; i<solverModel.voiceSets.size(); ++i)
			 {
			   // The range just solved ends one tick past the old last panel. For tickIndex 4 with
			   // 2 panels it covers ticks 4 to 6 instead of 4 to 5, and one panel is built per
			   // voice set produced.
			   settingsPanels.add(new TickPanel(navPanel, i, tickIndex+i, solverModel.voiceSets.get(i)));
			 }
	    
			 // add panels
			 if(navPanel != null)
			 {
				 // removeAll also took out the navigation panel, so it is put back first to stay
				 // at the top.
				 contentPanel.add(navPanel);
			 }

			 for(TickPanel panel : settingsPanels)
			 {
				 contentPanel.add(panel);
			 }
	    
			 // Only the last panel, the newly added tick, has its settings applied.
			 settingsPanels.get(settingsPanels.size()-1).rebuild();
	    	
			 // show the result of the new window while creating settings
			 pack();
			 // The frame was hidden during the rebuild, and pack above resized it for the extra
			 // panel.
			 setVisible(true);
			 
			 return true;
		 }
		 // Nothing changes when the next tick is past the end of the score or has no notes.
		 return false;
	 }
	 	 
	 
/* ------ removeTick ----------------------------------------------------------------- */
		
	 /**
	  * Remove the last settings panel from the row.
	  * 
	  * @return true if a tick was removed, false otherwise
	  */
	 public boolean removeTick()
	 {
		 // at least one tick
		 if(settingsPanels.size()>1)
		 {
		 	 // hide the window while creating settings
			 setVisible(false);
			 
			 // remove all content
			 contentPanel.removeAll();
			 // Re-added before the tick panels so it stays above them.
			 if(navPanel != null)
			 {
				contentPanel.add(navPanel);
			 }
			 
			 // solve range of ticks
			 solverModel.solveRange(launcher.model, tickIndex, tickIndex+settingsPanels.size()-2, navPanel);
	
			 // clean
			 settingsPanels.clear();
			    	
			 // one panel per voice set
			 for(int i=0; i<solverModel.voiceSets.size(); ++i)
			 {
			   // The solved range now ends one tick before the old last panel. For tickIndex 4
			   // with 3 panels it covers ticks 4 to 5. The size check above always keeps the first
			   // tick.
			   settingsPanels.add(new TickPanel(navPanel, i, tickIndex+i, solverModel.voiceSets.get(i)));
			 }
			 
			 for(TickPanel panel : settingsPanels)
			 {
					 contentPanel.add(panel);
			 }
			    		 
			 // Applies the settings of what is now the last remaining tick.
			 settingsPanels.get(settingsPanels.size()-1).rebuild();	

			 // show the result of the new window while creating settings
			 pack();
			 setVisible(true);
			 
			 return true;
		 }
		 // Nothing is removed when only the first tick's panel is left.
		 return false;
	 }
	 
	 
/* ------ refresh --------------------------------------------------------------- */

	 /**
	 *  Drop the solutions found and prepare the range again, so the next search follows the
	 *  changed rules; the tick panels show the new tick states.
	 */
	 public void refresh()
	 {
		 if(navPanel != null)
		 {
			 navPanel.syncSolutions();
			 for(TickPanel panel : settingsPanels)
			 {
				 panel.rebuild();
			 }
		 }
	 }

/* ------ update ---------------------------------------------------------------- */

	 /**
	 *  Do nothing, this method allows sub-classing.
	 */
	 public void prepareUpdate()
	 {
	 }

	
/* ------ loadLabels ---------------------------------------------------------- */
	 
	 /**
	 *  Apply language labels.
	 */
	public void loadLabels()
	{
		 // Requires launcher to be set. Keys equal the field names, and the current value is the
		 // fallback.
		 solver  = launcher.project.lookup("solver",  solver);
		
		 solver_tick  = launcher.project.lookup("solver_tick", solver_tick);
		
		 solver_solutions_explorer  = launcher.project.lookup("solver_solutions_explorer", solver_solutions_explorer);
		
		 position  = launcher.project.lookup("position", position);
		
		 solver_search  = launcher.project.lookup("solver_search", solver_search);
		 solver_search_tip = launcher.project.lookup("solver_search_tip", solver_search_tip);
		 solver_search_all_solutions = launcher.project.lookup("solver_search_all_solutions", solver_search_all_solutions);
		 solver_search_all_solutions_tip = launcher.project.lookup("solver_search_all_solutions_tip", solver_search_all_solutions_tip);
	     solver_solutions_number = launcher.project.lookup("solver_solutions_number", solver_solutions_number);
		
		 unknown = launcher.project.lookup("unknown", unknown);

		 add_next_tick = launcher.project.lookup("add_next_tick", add_next_tick);
		
		 remove_next_tick = launcher.project.lookup("remove_next_tick", remove_next_tick);
	
		 solver_sound  = launcher.project.lookup("solver_sound", solver_sound);
		
		 solver_next_solution  = launcher.project.lookup("solver_next_solution", solver_next_solution);
		
		 solver_previous_solution  = launcher.project.lookup("solver_previous_solution", solver_previous_solution);
		
		 solver_initial_state = launcher.project.lookup("solver_initial_state", solver_initial_state);
		 
		 solver_current_solution = launcher.project.lookup("solver_current_solution", solver_current_solution);
		 
		 solver_restore_initial_state = launcher.project.lookup("solver_restore_initial_state", solver_restore_initial_state);
		 
		 solver_required_roots   = launcher.project.lookup("solver_required_roots", solver_required_roots);
		 
		 solver_inverse = launcher.project.lookup("solver_inverse", solver_inverse);
		
		 solver_required_complexity   = launcher.project.lookup("solver_required_complexity", solver_required_complexity);
		
		 solver_allowed_inversion   = launcher.project.lookup("solver_allowed_inversion", solver_allowed_inversion);
		 
		 solver_ignored_voices   = launcher.project.lookup("solver_ignored_voices", solver_ignored_voices);
		 
		 voice = launcher.project.lookup("voice", voice);
		 
		 solver_voices_gap  = launcher.project.lookup("solver_voices_gap", solver_voices_gap);
		 
		 solver_repeated_tones_tip = launcher.project.lookup("solver_repeated_tones_tip", solver_repeated_tones_tip);
		 
		 solver_incoherent_chord = launcher.project.lookup("solver_incoherent_chord", solver_incoherent_chord);

		 solver_initial_ton = launcher.project.lookup("solver_initial_ton", solver_initial_ton);
		 
		 solver_best_solutions_number = launcher.project.lookup("solver_best_solutions_number", solver_best_solutions_number);
		 
		 solver_stop = launcher.project.lookup("solver_stop", solver_stop);

		 shortcut_keys = launcher.project.lookup("shortcut_keys", shortcut_keys);
		 
		 no_solution = launcher.project.lookup("no_solution", no_solution);
		 
		 combinations = launcher.project.lookup("combinations", combinations);
	}
	 

/* ------ loadSettings --------------------------------------------------------- */
	 
	/**
	*  Apply global settings from the launcher configuration.
	*/
	private void loadSettings()
	{
		// A key missing from config keeps the "true" default.
		if(launcher.config.get("multiTones") != null)
		{
			// The config value is cast to String, so a value of another type throws
			// ClassCastException here.
			multiTones = (String) launcher.config.get("multiTones");
		}
		
		if(launcher.config.get("automaticSearch") != null)
		{
			automaticSearch = (String) launcher.config.get("automaticSearch");
		}		
	}
	
	
/* ------ setSoundEnabled ------------------------------------------------------ */
	
	/**
	*  Synchronize sound mode from the navigation panel.
	*  
	* @param mode the new sound mode
	*/
	public void setLocked(Boolean mode)
	{
	   // Updates both the state and its checkbox for every tick, so all ticks share one sound
	   // mode.
	   for(TickPanel panel : settingsPanels)
	   {
		 // change state
		 panel.getSolverState().locked = mode;
		 
		 // display new state
		 panel.getConstraintPanel().getLockBox().setSelected(mode);
	   }
	}

	
	/* ------ setTickValue --------------------------------------------------- */
	
	/**
	 * change the values of all values panels and reset their background and tip
	 *  
     * @param val the value passed to every values panel
     */
    public void setTickValue(int val)
    {
 	   // Applies the same value to every tick, not only the current one.
 	   for(TickPanel panel : settingsPanels)
 	   {
 		   panel.getValuesPanel().setAllValues(val);
 	   }
 	   
 	   // Resets the colour and tip that an earlier setBackgroundAndTip call put on the values
 	   // panels.
 	   setBackgroundAndTip("", Color.white);
    }
    
    
	/* ------ setBackgroundAndTip --------------------------------------------------------- */

	/**
	* address UI tips and background for all values panels
	* 
	* @param tip the message, leave blank for no tip
	* @param color the new background colour
	*/
	public void setBackgroundAndTip(String tip, Color color)
	{
        // Every values panel gets the same colour and tip.
        for(TickPanel panel : settingsPanels)
        {
     	   panel.getValuesPanel().setBackground(color);
     	   panel.getValuesPanel().setToolTipText(tip);
        }
    }

	
	/* ------ label and settings accessors --------------------------------------------------------- */

	public String getTickTitle()
	{
		return solver_tick;
	}

	public String getInfoText()
	{
		return shortcut_keys;
	}

	public String getHeaderText()
	{
		return solver_solutions_explorer;
	}

	public String getPositionText()
	{
		return position;
	}
	
	public String getAllText()
	{
		return solver_search_all_solutions;
	}
	
	public String getStartText()
	{
		return solver_search;
	}
	
	public String getStartTip()
	{
		return solver_search_tip;
	}
	
	public String getMultiTonesTip()
	{
		return solver_search_all_solutions_tip;
	}
	
	public String getCountText()
	{
		return solver_solutions_number;
	}
	
	public String getUnknownLabel()
	{
		return unknown;
	}
	
	public String getPlusTip()
	{
		return add_next_tick;
	}

	public String getMinusTip()
	{
		return remove_next_tick;
	}

	public String getAutoPlayText()
	{
		return solver_sound;
	}
	
	public String getNextText()
	{
		return solver_next_solution;
	}
	
	public String getPreviousText()
	{
		return solver_previous_solution;
	}
	
	public String getInitialStateLabel()
	{
		return  solver_initial_state;
	}
	
	public String getCurrentSolutionLabel()
	{
		return solver_current_solution;
	}
	
	public String getResetText()
	{
		return solver_restore_initial_state;
	}
	
	public String getFlagsTitle()
	{
		return solver_required_roots;
	}
	
	public String getInverseText()
	{
		return solver_inverse;
	}
	
	public String getRequiredComplexityLabel()
	{
		return solver_required_complexity;
	}
	
	public String getAllowedInversionLabel()
	{
		return solver_allowed_inversion;
	}
	
	public String getChoicesTitle()
	{
		return solver_ignored_voices;
	}
	
	public String getVoiceLabel()
	{
		return voice;
	}
	
	public String getValuesTitle()
	{
		return solver_voices_gap;
	}
	
	public String getRepeatedTonesTip()
	{
		return solver_repeated_tones_tip;
	}
	
	public String getDirtyTip()
	{
		return solver_incoherent_chord;
	}

	public String getLockTip()
	{
		return solver_initial_ton;
	}
	
	public String getCursorTip()
	{
		return solver_best_solutions_number;
	}
	
	public String getStopText()
	{
		return solver_stop;
	}

	public boolean getMultiTones()
	{
		// Boolean.valueOf is true only for "true" in any letter case. Any other string, or null,
		// gives false.
		return Boolean.valueOf(multiTones);
	}
	
	public void setMultiTones(String multiTones)
	{
		// Stored unparsed, so an invalid string reads back as false from isMultiTones.
		this.multiTones = multiTones;
	}
	
	public boolean getAutomaticSearch()
	{
		// Same parsing as isMultiTones: only "true", ignoring case, is true.
		return Boolean.valueOf(automaticSearch);
	}

	public void setAutomaticSearch(String automaticSearch)
	{
		this.automaticSearch = automaticSearch;
	}
	
	/**
	 * Returns the constructor value unchanged, possibly null.
	 */
	public Boolean isLaunchAtStart()
	{
		return autoSearchMode;
	}
	
	public String getSolutionTip()
	{
		return no_solution;
	}
	
	public String getCountTip()
	{
		return combinations;
	}
}
