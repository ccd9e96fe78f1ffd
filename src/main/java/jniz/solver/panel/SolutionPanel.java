/*
 * Swing panel that runs a search for one tick through a SearchRunner and lets the user browse what
 * it finds. The constructor registers the panel as the runner's observer and builds a chooser
 * whose first entry covers all tonics and whose other entries each pick one tonic; it may also
 * start a search at once. startSearch passes either every tonic or the chosen one to the runner,
 * which reports back through accept; accept sends final reports to addResult and progress reports
 * to addSolutions. After an all-tonics search the chooser is rebuilt to list only the tonics that
 * have solutions, ranked by score, and picking one reruns the search for that tonic alone. next,
 * previous and reset move currentIndex over the runner's solution list, apply the chosen solution
 * and keep the k/n labels in step.
 */
package jniz.solver.panel;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jniz.config.Loggable;
import jniz.search.Observer;
import jniz.search.SearchRunner;
import jniz.i.c.b.settings.TickPanel;
import app.util.Nested;
import app.ware.Ware;
import app.music.keysig.KeyWare;

/**
 * <code>SolutionPanel</code> displays and computes solutions
 * 
 */
@Nested
public class SolutionPanel extends JPanel implements ActionListener, ItemListener, KeyListener, ChangeListener,
        Loggable, Observer {

    /**
     * Runner that does the search; the constructor sets this panel as its observer, so results
     * come back through accept.
     */
    public SearchRunner session;

    /**
     * Tick this panel searches for; it also picks the tick whose tone definition preselects the
     * chooser, and the only tick that gets played.
     */
    protected int tickIndex;
    /**
     * Zero-based position in session.solutions of the applied solution; -1 means none is selected.
     * reset and addResult set it to -1, and next from -1 moves it to 0.
     */
    protected int currentIndex;
    protected long startTime;

    /**
     * addSolutions ignores progress reports unless at least one of these three flags is set;
     * addResult clears all of them.
     */
    protected boolean firstPending;
    protected boolean secondPending;
    protected boolean thirdPending;

    protected int solutionTotal;
    /**
     * Last count from session.countSolutions(), shown as "?/n" whenever no other count replaces
     * it.
     */
    protected double combinationCount;

    protected JButton nextButton;
    protected JButton previousButton;
    protected JButton playButton;
    protected JButton sampleButton;
    protected JCheckBox autoPlayBox;
    protected JButton resetButton;
    protected JLabel headerLabel;
    protected JLabel positionLabel;
    protected JComboBox<String> solutionChooser;
    protected DefaultComboBoxModel<String> chooserModel;
    protected JButton startButton;
    protected JButton stopButton;
    protected JLabel timeLabel;
    protected JLabel infoLabel;
    private JLabel numberSolutionsL;
    public JButton plusButton;
    public JButton minusButton;

    protected KeyWare defaultTon;
    public KeyWare selectedTon;

    /**
     * One entry per tonic, collected during an all-tonics search and sorted to build the ranked
     * chooser.
     */
    public class Solution implements Comparable {

        /**
         * Set by addResult to the length of the strong-degrees string; a higher score sorts
         * earlier.
         */
        public int score;
        public String label;
        /**
         * Position of the tonic in the tonality list; it is copied into indexList so a chooser
         * entry can be mapped back to its tonic.
         */
        public int tonIndex;
        public int solutionCount;
        public String prefix;

        public Solution(int score, String label, int tic, int nbrSol, String pref) {
            this.score = score;
            this.label = label;
            this.tonIndex = tic;
            this.solutionCount = nbrSol;
            this.prefix = pref;
        }

        /**
         * Orders by descending score: if std has score 5 and this has 3, the result is 1, so this
         * entry sorts after std.
         */
        public int compareScore(Solution std) {
            if (std.score < this.score)
                return -1;
            else if (std.score == this.score)
                return 0;
            else
                return 1;
        }

        /**
         * Collections.sort in addResult relies on this; passing anything but a Solution throws
         * ClassCastException.
         */
        @Override
		public int compareTo(Object o) {
            return compareScore((Solution) o);
        }
    }

    /**
     * Maps a chooser position minus one to a tonality index. After buildChooserModel it is the
     * identity; after an all-tonics search, entry k maps to the tonic of the k-th ranked result.
     */
    public ArrayList<Integer> indexList;
    /**
     * Index 0 holds the all-tonics text and index k+1 the display label of tonality k, so callers
     * add 1 to a tonic's index.
     */
    public String[] labels;
    public ArrayList<Solution> results;
    private SolverFrame sFrame;
    /**
     * True while the constructor runs, so the chooser selections made during setup do not launch
     * searches from actionPerformed; buildChooserModel preselects the tick's tonic only while it
     * is true.
     */
    private boolean init = true;

    private DecimalFormat formatter;

    /**
     * constructor
     * 
     * @param frame
     *            - <code>SolverFrame</code>
     * @param ss
     *            - <code>SearchRunner</code>
     * @param tic
     *            - program flow index
     */
    public SolutionPanel(SolverFrame frame, SearchRunner ss, int tic) {
        super();
        this.sFrame = frame;
        this.session = ss;
        // Must come before any search is started below, or the runner's reports would not reach
        // this panel.
        session.observer = this;
        this.tickIndex = tic;
        init = true;
        setBackground(Color.WHITE);

        solutionChooser = new JComboBox<String>();
        // Needs tickIndex and init already set: it reads the tick's tone definition and preselects
        // it.
        buildChooserModel();
        solutionChooser.addActionListener(this);
        solutionChooser.addKeyListener(this);
        add(solutionChooser);

        stopButton = new JButton(sFrame.getStopText());
        stopButton.setToolTipText(sFrame.getStopText());
        stopButton.setBackground(Color.WHITE);
        stopButton.addActionListener(this);
        stopButton.setVisible(false);
        add(stopButton);

        startButton = new JButton(sFrame.getStartText());
        startButton.setToolTipText(sFrame.getStartTip());
        startButton.setBackground(Color.WHITE);
        startButton.addActionListener(this);
        add(startButton);

        infoLabel = new JLabel("  " + sFrame.getInfoText());
        infoLabel.setBackground(Color.WHITE);
        add(infoLabel);

        numberSolutionsL = new JLabel(sFrame.getCountText());
        numberSolutionsL.setBackground(Color.WHITE);
        // Scientific format used by updateCountLabel for counts of a billion or more.
        this.formatter = new DecimalFormat("0.####E0");
        this.combinationCount = session.countSolutions();
        updateCountLabel(combinationCount, sFrame.getCountTip());
        add(numberSolutionsL);

        timeLabel = new JLabel("        ");
        timeLabel.setBackground(Color.WHITE);
        add(timeLabel);

        plusButton = new JButton("+");
        plusButton.setBackground(Color.WHITE);
        plusButton.addActionListener(this);
        plusButton.setToolTipText(sFrame.getPlusTip());
        FontMetrics metrics = getFontMetrics(getFont());
        // Sizes the button to its text width plus 40 pixels and the font height plus 10, so it
        // stays small beside the text buttons; the minus button below gets the same treatment.
        plusButton.setPreferredSize(new java.awt.Dimension(metrics.stringWidth("+") + 40, metrics.getHeight() + 10));
        add(plusButton);

        minusButton = new JButton("-");
        minusButton.setBackground(Color.WHITE);
        minusButton.addActionListener(this);
        minusButton.setToolTipText(sFrame.getMinusTip());
        minusButton.setPreferredSize(new java.awt.Dimension(metrics.stringWidth("-") + 40, metrics.getHeight() + 10));
        add(minusButton);

        autoPlayBox = new JCheckBox(sFrame.getAutoPlayText());
        autoPlayBox.setMnemonic(KeyEvent.VK_P);
        autoPlayBox.setToolTipText(sFrame.getAutoPlayText());
        autoPlayBox.addItemListener(this);
        autoPlayBox.setHorizontalTextPosition(SwingConstants.LEFT);
        autoPlayBox.setBackground(Color.WHITE);

        // The checkbox starts out matching the stored sound setting; itemStateChanged keeps the
        // two in step afterwards.
        if(session.scoreModel.launcher.devices.solverConfig.isSoundSolver())
        	autoPlayBox.setSelected(true);
        else
        	autoPlayBox.setSelected(false);
        add(autoPlayBox);

        // Reuses the player's play-song text for both this button and the sample button; this one
        // plays only this panel's tick, while the sample button plays the song named in the
        // settings.
        playButton = new JButton(sFrame.launcher.window.mainFrame.mainPanel.topPanel.leftPanel.playerPanel.playSongPanel.getPlaySong());
        playButton.setToolTipText(sFrame.launcher.window.mainFrame.mainPanel.topPanel.leftPanel.playerPanel.playSongPanel.getPlaySong());
        playButton.setBackground(Color.WHITE);
        playButton.addActionListener(this);
        add(playButton);

        sampleButton = new JButton(sFrame.launcher.window.mainFrame.mainPanel.topPanel.leftPanel.playerPanel.playSongPanel.getPlaySong());
        sampleButton.setToolTipText(sFrame.launcher.window.mainFrame.mainPanel.topPanel.leftPanel.playerPanel.playSongPanel.getPlaySong()
                + " " + sFrame.launcher.window.settings.getSong());
        sampleButton.setBackground(Color.WHITE);
        sampleButton.addActionListener(this);
        add(sampleButton);

        nextButton = new JButton(sFrame.getNextText());
        nextButton.setBackground(Color.WHITE);
        nextButton.addActionListener(this);
        add(nextButton);

        previousButton = new JButton(sFrame.getPreviousText());
        previousButton.setBackground(Color.WHITE);
        previousButton.addActionListener(this);
        add(previousButton);

        resetButton = new JButton(sFrame.getResetText());
        resetButton.setBackground(Color.WHITE);
        resetButton.addActionListener(this);
        add(resetButton);

        headerLabel = new JLabel(sFrame.getHeaderText());
        headerLabel.setBackground(Color.WHITE);
        add(headerLabel);

        positionLabel = new JLabel(sFrame.getPositionText());
        positionLabel.setBackground(Color.WHITE);
        add(positionLabel);

        // With multi-tones the all-tonics entry is selected first; otherwise the search covers the
        // tick's own tonic, preselected by buildChooserModel. Because init is still true, the
        // selection itself starts nothing, so startSearch is called explicitly.
        if (sFrame.isLaunchAtStart() || sFrame.getAutomaticSearch()) {
            // launch at start
            if(sFrame.getMultiTones())
            	solutionChooser.setSelectedIndex(0);
            startSearch();
        }
        init = false;
    }

    /**
     * Stores a new combination count and shows it as the "?/n" text.
     */
    public void setCombinations(double comb) {
        this.combinationCount = comb;
        updateCountLabel(combinationCount, sFrame.getCountTip());
    }

    private void updateCountLabel(double comb, String tip) {
        // The choice between plain and scientific text follows comb, the value the text shows.
        // In scientific form 2.5e12 reads "?/2.5E12". The "?" marks that no
        // solution is selected; next and previous replace it with "k/n".
        if (comb < 1e9)
            numberSolutionsL.setText("?/" + (long) comb);
        else
            numberSolutionsL.setText("?/" + formatter.format(comb));
        numberSolutionsL.setToolTipText(tip);
    }

    @Override
	public void actionPerformed(ActionEvent e1) {
        Object source = e1.getSource();
        if (source == solutionChooser) {
            // Ignored during construction and while a search runs, so a search is never started
            // twice.
            if (!init && !session.isRunning()) {
            	// all tonics chosen: let every tick panel check its selection
        		if (solutionChooser.getSelectedIndex() == 0) {
	                // Every settings panel rechecks its flags before a search over all tonics.
	                for (TickPanel ssp : sFrame.settingsPanels) {
		        		ssp.flagsPanel.checkFlags();
	                }
        		}
                startSearch();
            }
        } else if (source == stopButton) {
            // Swaps the visible button back to start before cancelling; addResult does the same
            // when a search ends by itself.
            stopButton.setVisible(false);
            startButton.setVisible(true);
            session.cancel();
        } else if (source == startButton) {
            if (!session.isRunning())
                startSearch();
        } else if (source == plusButton) {
            session.launcher.window.mainFrame.solverFrame.addTick();
        } else if (source == minusButton) {
            session.launcher.window.mainFrame.solverFrame.removeTick();
        } else if (source == playButton) {
        	// Plays from this tick to this tick across every voice, 0 to voices.size()-1.
        	session.launcher.devices.midiPlayer.play(session.scoreModel.ticks, 
        			session.scoreModel.cards.getDivisions(), 
        			null, tickIndex, tickIndex, 0, session.launcher.model.voices.size()-1, null, null);
        } else if (source == sampleButton) {
        	session.launcher.window.mainFrame.mainPanel.topPanel.leftPanel.playerPanel.playSongPanel.playSong();
        } else if (source == nextButton) {
            next();
        } else if (source == previousButton) {
            previous();
        } else if (source == resetButton) {
            reset();
        }
    }

    /**
     * Clears the previous run through reset before it starts. Chooser entry 0 searches every
     * tonic; any other entry k searches only tonality indexList.get(k-1).
     */
    public void startSearch() {
        reset();
        results = new ArrayList<Solution>();
        solutionTotal = 0;
        stopButton.setVisible(true);
        startButton.setVisible(false);

        refreshLabels();

        if (solutionChooser.getSelectedIndex() == 0) {
            // startTime is taken just before the solve, so the time addResult shows covers the
            // search alone.
            startTime = System.currentTimeMillis();
            session.solveTonics(session.launcher.model.tonalities.units.wares);
        } else {
            // only selected key
            selectedTon = (KeyWare) session.launcher.model.tonalities.units.wares
                    .get(indexList.get(solutionChooser.getSelectedIndex() - 1).intValue());
            // The chosen tonic goes to the session setup and to every flags panel before solving,
            // so their labels match the key being searched.
            session.setup.setTonic(selectedTon);

            for (TickPanel ssp : session.launcher.window.mainFrame.solverFrame.settingsPanels) {
                ssp.flagsPanel.key = selectedTon;
                ssp.flagsPanel.updateLabels();
            }

            ArrayList<Ware> wts2 = new ArrayList<Ware>();
            wts2.add(selectedTon);
            startTime = System.currentTimeMillis();
            session.solveTonics(wts2);
        }
    }

    /**
     * Blanks the elapsed time and puts back the "?/n" count.
     */
    protected void refreshLabels() {
        timeLabel.setText("");
        timeLabel.repaint();
        updateCountLabel(combinationCount, sFrame.getCountTip());
        numberSolutionsL.repaint();
    }

    /**
     * Steps back one solution, applies it, plays it if auto-play is on and shows "k/n" with k
     * one-based, so index 1 of 4 reads "2/4". At index 0 or -1 it calls reset instead and clears
     * the selection.
     */
    public void previous() {
        if (currentIndex > 0) {
            currentIndex--;
            session.applySolution(currentIndex);
            if(autoPlayBox.isSelected())
            	session.launcher.devices.midiPlayer.play(session.scoreModel.ticks, 
            			session.scoreModel.cards.getDivisions(), 
            			null, tickIndex, tickIndex, 0, session.launcher.model.voices.size()-1, null, null);
            positionLabel.setText(currentIndex + 1 + "/" + session.solutions.size());
            numberSolutionsL.setText(currentIndex + 1 + "/" + session.solutions.size());
            positionLabel.repaint();
            numberSolutionsL.repaint();
        } else
            reset();
    }

    /**
     * Steps forward unless the last solution is already applied; from -1 with 3 solutions it
     * applies index 0 and shows "1/3". With no solutions currentIndex stays -1 and the labels are
     * left unchanged.
     */
    public void next() {
        if (currentIndex < session.solutions.size() - 1) {
            currentIndex++;
            session.applySolution(currentIndex);
            if(autoPlayBox.isSelected())
            	session.launcher.devices.midiPlayer.play(session.scoreModel.ticks, 
            			session.scoreModel.cards.getDivisions(), 
            			null, tickIndex, tickIndex, 0, session.launcher.model.voices.size()-1, null, null);
        }
        if (currentIndex >= 0) {
            positionLabel.setText(currentIndex + 1 + "/" + session.solutions.size());
            numberSolutionsL.setText(currentIndex + 1 + "/" + session.solutions.size());
        }
        positionLabel.repaint();
        numberSolutionsL.repaint();
    }

    /**
     * Calls session.restoreResults, drops the selection to -1, recounts the combinations, blanks
     * the time and clears the frame's background and tooltip.
     */
    public void reset() {
        session.restoreResults();
        currentIndex = -1;
        positionLabel.setText(sFrame.getPositionText());
        positionLabel.repaint();
        this.combinationCount = session.countSolutions();
        updateCountLabel(combinationCount, sFrame.getCountTip());
        numberSolutionsL.repaint();
        timeLabel.setText("        ");
        timeLabel.repaint();
        sFrame.setBackgroundAndTip("", Color.white);
    }

    /**
     * Determines if solution has been found or not
     * 
     * @param solutions
     *            - number of solutions for current voice
     * @param combinations
     *            - combinations for current voice
     * @param ton
     *            - searched tonic
     * @param wareChords
     *            - chord description for the searched tonic
     * @param strongDegrees
     *            - string contg.harmonic degree for current voice
     * @param interrupted
     *            - true when the search over all tonics has ended
     */
    public void addResult(int solutions, double combinations, KeyWare ton, 
    		String wareChords, String strongDegrees,
            Boolean interrupted) {
        // Elapsed time is shown in seconds, so 1500 ms reads "(1.5s)".
        long endTime = System.currentTimeMillis();
        timeLabel.setText("(" + (endTime - startTime) / 1000f + "s)");
        currentIndex = -1;
        solutionTotal = solutions;
        updateCountLabel(combinations, sFrame.getCountTip());
        firstPending = false;
        secondPending = false;
        thirdPending = false;

        // Chooser entries above 0 mean a single tonic was searched, so this report is final.
        if (solutionChooser.getSelectedIndex() > 0) {
            // a single tonic was searched
            stopButton.setVisible(false);
            startButton.setVisible(true);
            if (solutionTotal > 0) {
                // found
                next();
                session.launcher.devices.midiPlayer.playing = false;
            } else {
                // none found
                showSolution();
                updateCountLabel(combinationCount, sFrame.getSolutionTip());
            }
        } else {
            // all tonics: collect one result per tonic
            results.add(new Solution(strongDegrees.length(), labels[ton.index + 1] + " " + wareChords,
                    ton.index, solutions, strongDegrees));
            // Set once the search over all tonics has ended; only then is the ranked chooser
            // built.
            if (interrupted) {
                stopButton.setVisible(false);
                startButton.setVisible(true);

                indexList = new ArrayList<Integer>();
                chooserModel = new DefaultComboBoxModel<String>();
                chooserModel.addElement(sFrame.getAllText());
                // Sorts by descending score, and tonics with no solutions are skipped, keeping
                // indexList aligned with the chooser. With results for tonic 4 (score 5, 2
                // solutions) and tonic 1 (score 3, 0 solutions), the chooser holds the all entry
                // plus one entry ending ": 2", and indexList is [4].
                Collections.sort(results);
                for (Solution std : results) {
                    if (std.solutionCount > 0) {
                        indexList.add(Integer.valueOf(std.tonIndex));
                        chooserModel.addElement(std.prefix + std.label + ": " + String.valueOf(std.solutionCount));
                    }
                }
                solutionChooser.setModel(chooserModel);

                // Empties the session's solution list, so next has nothing to step through until a
                // single tonic is chosen and searched.
                session.solutions = new ArrayList<>();
                // refresh labels
                refreshLabels();
                // A model holding only the all-tonics entry means no tonic had a solution, so the
                // full list of tonics is restored.
                if (chooserModel.getSize() == 1) {
                    // nothing found: rebuild the full chooser
                    showSolution();
                    updateCountLabel(combinationCount, sFrame.getSolutionTip());
                    buildChooserModel();
                }
            }
        }
    }

    /**
     * Add a step to the current set of solutions
     * 
     * @param solutions
     *            - number of solutions for current voice
     * @param strongDegrees
     *            - string contg.harmonic degree for current voice
     * @param combinations
     *            - combinations for current voice
     */
    public void addSolutions(int solutions, String strongDegrees, double combinations) {
        // Progress reports change the running total and count label only while a pending flag is
        // set.
        if (!firstPending && !secondPending && !thirdPending)
            return;
        // update
        solutionTotal += solutions;
        // A negative count means the report has none, so the stored count is shown again.
        if (combinations < 0)
            combinations = this.combinationCount;
        updateCountLabel(combinations, sFrame.getCountTip());
    }

    /**
     * Builds the chooser entries and the labels array from the tonality list, with an identity
     * indexList. Entries 0 and 1 carry no accidental text, the following ones up to half the list
     * carry sharps, and the rest carry flats.
     */
    private void buildChooserModel() {
        chooserModel = new DefaultComboBoxModel<String>();
        labels = new String[session.launcher.model.tonalities.units.wares.size() + 1];
        selectedTon = (KeyWare) session.scoreModel.ticks.getTick(Integer.valueOf(tickIndex)).getToneDefinition();
        defaultTon = selectedTon;
        labels[0] = sFrame.getAllText();
        chooserModel.addElement(sFrame.getAllText());
        for (int i = 0; i < 2; i++) {
            labels[i + 1] = session.launcher.model.tonalities.units.wares.get(i).label;
            chooserModel.addElement(session.launcher.model.tonalities.units.wares.get(i).label);
        }
        String accident = "";
        // first half: keys with sharps
        for (int i = 2; i <= session.launcher.model.tonalities.units.wares.size() / 2; i++) {
            // Two entries share each sharp count: i = 2 and 3 give "(1#)", and i = 4 and 5 give
            // "(2#)".
            accident = " (" + String.valueOf((i / 2)) + "#" + ")";
            labels[i + 1] = session.launcher.model.tonalities.units.wares.get(i).label + accident;
            chooserModel.addElement(session.launcher.model.tonalities.units.wares.get(i).label + accident);
        }
        // second half: keys with flats
        for (int i = session.launcher.model.tonalities.units.wares.size() / 2 + 1; i < session.launcher.model.tonalities.units.wares
                .size(); i++) {
            // With a list of 30, i = 16 gives 0+1 and i = 17 gives 2/2, so both read "(1b)"; i =
            // 18 and 19 both read "(2b)".
            if (i % 2 == 0)
                accident = " (" + String.valueOf((i - session.launcher.model.tonalities.units.wares.size() / 2) / 2 + 1)
                        + "b" + ")";
            else
                accident = " (" + String.valueOf((i - session.launcher.model.tonalities.units.wares.size() / 2) / 2)
                        + "b" + ")";
            labels[i + 1] = session.launcher.model.tonalities.units.wares.get(i).label + accident;
            chooserModel.addElement(session.launcher.model.tonalities.units.wares.get(i).label + accident);
        }
        indexList = new ArrayList<Integer>();
        for (int i = 0; i < session.launcher.model.tonalities.units.wares.size(); i++) {
            indexList.add(Integer.valueOf(i));
        }
        solutionChooser.setModel(chooserModel);
        if (init)
            solutionChooser.setSelectedIndex(selectedTon.index + 1);
        // Shows every entry without scrolling.
        solutionChooser.setMaximumRowCount(chooserModel.getSize());
    }

    /**
     * Does nothing without settings panels, or when the first panel's value 0 is -1. Otherwise it
     * sets the frame's tick value to that value plus one, colors the frame orange with the
     * solution tip and recounts the combinations.
     */
    public void showSolution() {
        if (sFrame.settingsPanels == null || sFrame.settingsPanels.size() == 0)
            return;

        int val = sFrame.settingsPanels.get(0).getValuesPanel().getValue(0);
        if (val == -1)
            return;
        sFrame.setTickValue(val+1);
        sFrame.setBackgroundAndTip(sFrame.getSolutionTip(), Color.orange);
        setCombinations(session.countSolutions());
    }

    /**
     * Resets, reruns the session and hands its voice sets to the settings panels
     */
    public void syncSolutions() {
        reset();
        session.rerun();

        // Needs voiceSets to have at least as many entries as there are settings panels; panel j
        // takes set j.
        for (int j = 0; j < getFrame().settingsPanels.size(); j++)
            getFrame().settingsPanels.get(j).solverState = session.voiceSets.get(j);
    }

    @Override
	public void stateChanged(ChangeEvent arg0) {
    }

    @Override
	public void itemStateChanged(ItemEvent e) {
        Object source = e.getItemSelectable();
        // Stores the checkbox state as the sound setting read by the constructor. The listener is
        // added before the initial setSelected, so a starting selection writes the same value
        // back.
        if (source == autoPlayBox) {
			if (e.getStateChange() == ItemEvent.DESELECTED)
				session.scoreModel.launcher.devices.solverConfig.setSoundSolver(false);
			else {
				session.scoreModel.launcher.devices.solverConfig.setSoundSolver(true);
			}
		}
    }

    @Override
	public void accept(Object obj) {
    	// Element 0 chooses the layout. When it is true the list holds the solution count,
    	// combinations, tonic, chord text, strong degrees and the ended flag; when it is false it
    	// holds the count, strong degrees and combinations, in that order. A wrong type at any
    	// position throws ClassCastException.
    	ArrayList<Object> values = (ArrayList<Object>) obj;
        if (((Boolean) values.get(0)).booleanValue())
            addResult(((Integer) values.get(1)).intValue(), 
            		((Double) values.get(2)).doubleValue(),
            		(KeyWare) values.get(3), (String) values.get(4), (String) values.get(5),
                    (Boolean) values.get(6));
        else
            addSolutions(((Integer) values.get(1)).intValue(), (String) values.get(2),
                    ((Double) values.get(3)).doubleValue());
    }

    public SolverFrame getFrame() {
        return sFrame;
    }

    public JComboBox<String> getChooser() {
        return solutionChooser;
    }

    @Override
	public void keyTyped(KeyEvent e) {
    }

    @Override
	public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        switch (keyCode) {
        case KeyEvent.VK_ESCAPE:
            // Escape in the chooser clears the selection in the body panel and refreshes the main
            // frame.
            sFrame.launcher.window.mainFrame.mainPanel.bodyPanel.clearSelection();
            sFrame.launcher.window.mainFrame.refreshAll();
            break;
        }
    }

    @Override
	public void keyReleased(KeyEvent e) {
    }
}
