/*
 * Runs a parallel search for note choices over a range of ticks of a score and reports the results
 * to an observer. solveRange must come first. It cancels and joins any running search, records the
 * range, and has SolverSetup build one score copy and one Solver per worker plus one TickContext
 * per tick. It also shows an error dialog when the rules find the range not valid. solveTonics
 * then starts run on a new thread. For each tonic, run walks the ticks depth first through
 * searchLevel, chains one Solution per tick into SolutionLists, sorts them and sends a summary
 * list to the observer. applySolution writes a chosen list into the live score, restoreResults
 * writes back what the tick contexts hold, and countSolutions counts the search space; all of them
 * read the solvers, copies and contexts the last solveRange built.
 */
package jniz.search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.concurrent.CancellationException;

import javax.swing.JOptionPane;

import jniz.Launcher;
import app.util.LanguageField;
import app.util.SettingsField;
import jniz.config.Loggable;
import app.ware.Model;
import app.ware.Ware;
import error.ItemData;
import error.ScoreItem;
import jniz.e.a.notation.note.NoteDuration;
import game.Tick;
import item.Tonality;
import app.music.keysig.KeyWare;
import music.track.Track2;

public class SearchRunner implements Runnable, Loggable {
    /**
     * Message text handed out unchanged by getTickEmpty.
     */
    @LanguageField
    private String tickEmpty = "Tick empty: nothing to check.";

    /**
     * Kept as a string and parsed by isDissonanceResolved with Boolean.valueOf, so only a
     * case-insensitive "true" turns it on; createSolvers passes the result to each new solver's
     * chord rules.
     */
    @SettingsField
    private String dissonance_resolution_solver = "true";

    public SolverSetup setup;
    private TaskPool waiter;
    public Observer observer;
    /**
     * One copy of scoreModel per solver, made by SolverSetup; copy i is the model of solver i, and
     * copy 0 also supplies the tonic stored on each finished SolutionList.
     */
    protected ArrayList<Model> scoreCopies;
    protected ArrayList<Solver> solvers = new ArrayList<Solver>();
    /**
     * One TickContext per tick from firstTickIdx to lastTickIdx, so the entry at level n holds
     * tick firstTickIdx + n.
     */
    public ArrayList<TickContext> voiceSets;

    /**
     * Number of solvers and score copies; the constructor replaces this default.
     */
    protected int threadCount = 1;
    /**
     * Divided by SolverSetup.computeStepSize over the length of the range: 80 for one tick, 80 /
     * (4 * 2) = 10 for ticks 3 to 7.
     */
    protected int stepBudget = 80;
    protected int firstTickIdx;
    protected int lastTickIdx;

    protected Tick firstTickData;
    protected Tick lastTickData;
    private Thread thread;
    public Model scoreModel;
    public Launcher launcher;
    /**
     * Complete candidates, each a SolutionList with one Solution per tick of the range; filled at
     * the last level of searchLevel and indexed by applySolution.
     */
    public ArrayList<SolutionList> solutions;
    protected SolutionList currentSolution;

    /**
     * Doubles, because countSolutions multiplies per-tick counts and the product may outgrow an
     * int.
     */
    protected double partialCount;
    protected double totalCount;
    protected ArrayList<Object> result;

    protected ScoreItem currentItem;

    protected boolean debugMode;
    /**
     * Volatile so that the flag set by cancel on the caller's thread is seen by the search thread.
     */
    protected volatile boolean cancelled;
    public ArrayList<Ware> tonics;

    protected String voiceNames;
    protected String indentation;

    public boolean enabled = true;

    public SearchRunner(Launcher launcher) {
        this.launcher = launcher;
        // Two solvers per available processor: 4 cores give 8 solvers and 8 score copies.
        int cores = Runtime.getRuntime().availableProcessors();
        this.threadCount = cores * 2;
        this.debugMode = false;
        if (this.debugMode) {
            this.threadCount = 1;
        }

        this.setup = new SolverSetup(this);
    }

    public void rerun() {
        // Repeats solveRange with the last range and observer; like solveRange, it prepares a
        // search but does not start one.
        this.solveRange(this.scoreModel, this.firstTickIdx, this.lastTickIdx, this.observer);
    }

    public void solveRange(Model scoreModel, int firstTickIdx, int lastTickIdx, Observer observer) {
        // Rejects a negative start, an end past the last tick or a reversed range without touching
        // any state; with 10 ticks, 0 to 9 passes and 0 to 10 returns at once.
        if (firstTickIdx < 0 || lastTickIdx >= scoreModel.ticks.size() || firstTickIdx > lastTickIdx) {
            return;
        }
        // A search still running is cancelled and ends before its setup is rebuilt under it.
        if (this.thread != null && this.thread.isAlive()) {
            this.cancel();
            try {
                this.thread.join();
            } catch (InterruptedException e) {
            }
        }
        this.scoreModel = scoreModel;
        this.observer = observer;
        this.firstTickIdx = firstTickIdx;
        this.lastTickIdx = lastTickIdx;
        this.firstTickData = this.scoreModel.ticks.getTick(this.firstTickIdx);
        this.lastTickData = this.scoreModel.ticks.getTick(this.lastTickIdx);
        this.solutions = new ArrayList();
        // Builds copies, contexts and solvers from the fields just set, so the range and
        // scoreModel must be stored first.
        this.setup.initialize();
        this.waiter = new TaskPool();
        if (this.debugMode) {
            for (Solver solver : this.solvers) {
                solver.debugMode = true;
            }
        }

        // The range shown in the message comes from computeTickRange rather than straight from the
        // tick indices.
        int[] tickIdx = this.launcher.project.scoreController.computeTickRange(this.firstTickIdx, this.lastTickIdx);
        Boolean existingErrors = this.launcher.devices.rules.isValidRange(tickIdx[0], tickIdx[1]);
        // The dialog appears when isValidRange returns false; the prepared state is kept either
        // way and no search starts here.
        if (!existingErrors) {
            JOptionPane.showMessageDialog(
                    this.launcher.window.mainFrame,
                    this.launcher.devices.solverConfig.getExistingErrorsTitle()
                            + ": ["
                            + tickIdx[0]
                            + " - "
                            + tickIdx[1]
                            + "].\n "
                            + this.launcher.devices.solverConfig.getExistingErrors(),
                    this.launcher.devices.solverConfig.getExistingErrorsTitle(),
                    JOptionPane.ERROR_MESSAGE
            );
        }
    }

    public void solveTonics(ArrayList<Ware> tonics) {
        this.tonics = tonics;
        // A thread starts only when none is alive; while a search runs, only the tonic list is
        // replaced. A cancel left from an earlier run is cleared before the new thread starts.
        if (this.thread == null || !this.thread.isAlive()) {
            this.cancelled = false;
            this.waiter = new TaskPool();
            this.thread = new Thread(this);
            this.thread.start();
        }
    }

    @Override
    public void run() {
        if (this.debugMode) {
            log(
                    this,
                    "DEBUG MODE ENABLED!! EASY TO DEBUG WITH ONLY ONE SOLVER => this.MAX_THREADED_SOLVERS: ",
                    this.threadCount
            );
            log(this, "Jniz default model:", this.launcher.model);
            this.launcher.model.show(this.getClass().toString(), true);
        }

        // Each context loads its state and gathers its notes once, before any tonic is tried.
        this.prepareVoiceSets();

        for (Ware item : this.tonics) {
            // The tonic goes into every score copy and every tick context before solving, so each
            // tonic gets a search of its own.
            this.setup.setTonic((KeyWare)item);

            for (TickContext voiceSet : this.voiceSets) {
                voiceSet.applyWaveform((KeyWare)item);
            }

            // Reset per tonic, so the observer receives only this tonic's lists.
            this.solutions = new ArrayList();
            // The first tick resolves its links with resolveLinks here, and searchLevel then calls
            // resolveLinksDefault on every level it solves, level 0 included.
            this.voiceSets.get(0).resolveLinks(this.solvers);
            this.searchLevel(0, this.firstTickIdx, new ArrayList());
            // With a one-tick range the reported count and order come from the context's chains,
            // which the cursor does not cap; longer ranges use the chained solutions.
            if (this.firstTickIdx == this.lastTickIdx) {
                Collections.sort(this.voiceSets.get(0).chains);
            } else {
                Collections.sort(this.solutions);
            }

            // Writes the contexts back into themselves and the solver copies, and refreshes each
            // copy before the next tonic.
            this.finishVoiceSets();
            if (this.firstTickIdx == this.lastTickIdx) {
                // Observer message: [true, count, totalCount as last computed by countSolutions,
                // tonic, chord labels, indentation, last flag].
                this.result = new ArrayList();
                this.result.add(true);
                this.result.add(this.voiceSets.get(0).chains.size());
                this.result.add(this.totalCount);
                this.result.add((KeyWare)item);
                this.voiceNames = " ";
                this.indentation = "";

                // For each tick, the tonic's chord label for the degree of the first degree entry
                // of that tick's chord is appended after a leading space, each followed by a
                // space; each strong degree adds four spaces of indentation, so three ticks with
                // two strong chords give eight spaces.
                for (TickContext voiceSet : this.voiceSets) {
                    this.voiceNames = this.voiceNames
                            + ((KeyWare)item)
                            .chords[((ScoreItem)this.scoreModel.chords.getChord(voiceSet.tickIndex).getDegrees().get(0).get(0))
                            .getKbNote().degree]
                            .label
                            + " ";
                    if (((KeyWare)item)
                            .chords[((ScoreItem)this.scoreModel.chords.getChord(voiceSet.tickIndex).getDegrees().get(0).get(0))
                            .getKbNote().degree]
                            .strongDegree) {
                        this.indentation = this.indentation + "    ";
                    }
                }

                this.result.add(this.voiceNames);
                this.result.add(this.indentation);
                // The last flag is true only with more than one tonic and when this tonic's own
                // index equals tonics.size() - 1; with 3 tonics it is true for the ware of index
                // 2, and with one tonic it is always false.
                if (this.tonics.size() <= 1 || item.index != this.tonics.size() - 1) {
                    this.result.add(false);
                } else {
                    this.result.add(true);
                }

                this.observer.accept(this.result);
            } else {
                // Same message as above, with the count of chained solutions instead of the first
                // tick's chains.
                this.result = new ArrayList();
                this.result.add(true);
                this.result.add(this.solutions.size());
                this.result.add(this.totalCount);
                this.result.add((KeyWare)item);
                this.voiceNames = " ";
                this.indentation = "";

                for (TickContext voiceSet : this.voiceSets) {
                    this.voiceNames = this.voiceNames
                            + ((KeyWare)item)
                            .chords[((ScoreItem)this.scoreModel.chords.getChord(voiceSet.tickIndex).getDegrees().get(0).get(0))
                            .getKbNote().degree]
                            .label
                            + " ";
                    if (((KeyWare)item)
                            .chords[((ScoreItem)this.scoreModel.chords.getChord(voiceSet.tickIndex).getDegrees().get(0).get(0))
                            .getKbNote().degree]
                            .strongDegree) {
                        this.indentation = this.indentation + "    ";
                    }
                }

                this.result.add(this.voiceNames);
                this.result.add(this.indentation);
                if (this.tonics.size() <= 1 || item.index != this.tonics.size() - 1) {
                    this.result.add(false);
                } else {
                    this.result.add(true);
                }

                this.observer.accept(this.result);
            }
        }
    }

    // Solves one tick per level in parallel, then recurses into the next tick for each kept candidate.
    private void searchLevel(int level, int tickIdx, ArrayList<Solution> serialSolutions) {
        // Number of this level's chains that get expanded; a tick with no links counts as one.
        int nbrSolutions = 0;
        // A tick with links is solved by the running solvers; one without keeps its current notes
        // as its only choice.
        if (this.voiceSets.get(level).links.size() != 0) {
            this.voiceSets.get(level).resolveLinksDefault(this.solvers);
            // Resets every solver's bounds and gives each solver its share of the first voice's
            // candidates.
            this.setup.initSolverRanges(this.voiceSets.get(level));

            for (Solver solver : this.solvers) {
                if (solver.running) {
                    // Each running solver gets one task on the shared pool; solvers not marked
                    // running take no part in this level.
                    TaskPool.tasks
                            .add(
                                    TaskPool.pool.submit(
                                            new SolverTask(
                                                    solver, level, this.voiceSets.get(level).tickData, this.observer
                                            )
                                    )
                            );
                }
            }

            try {
                // Waits for the submitted tasks, then spins until no solver thread is alive, so
                // each solver's results are complete before they are read; a cancellation or
                // concurrent-modification error ends the wait and whatever the solvers hold is
                // still gathered.
                this.waiter.awaitAll();

                while (this.isSolving()) {
                }
            } catch (CancellationException | ConcurrentModificationException e1) {
            }

            // A new list each time, so chains from an earlier branch at this level never mix with
            // the current ones.
            this.voiceSets.get(level).chains = new SolutionList();

            for (Solver solver : this.solvers) {
                if (solver.running) {
                    for (Solution solution : solver.getSolutions()) {
                        this.voiceSets.get(level).chains.add(solution);
                    }
                }
            }

            // Sorted in ascending order; a positive cursor below the count limits the branches: 50
            // chains with cursor 5 expand 5, while cursor 0 or 60 expands all 50.
            Collections.sort(this.voiceSets.get(level).chains);
            nbrSolutions = this.voiceSets.get(level).chains.size();
            if (this.voiceSets.get(level).cursor > 0 && this.voiceSets.get(level).cursor < nbrSolutions) {
                nbrSolutions = this.voiceSets.get(level).cursor;
            }
        } else {
            this.voiceSets.get(level).chains = new SolutionList();
            this.addDefaultSolution(tickIdx, level);
            nbrSolutions = 1;
        }

        // Below the last tick, each kept chain is written into the solver copies and the next tick
        // is solved against it, depth first; caps of 2, 3 and 2 over three ticks give 2 * 3 * 2 =
        // 12 complete lists.
        if (tickIdx < this.lastTickIdx) {
            for (int i = 0; i < nbrSolutions; i++) {
                serialSolutions.add(this.voiceSets.get(level).chains.get(i));
                this.applyToSolvers(this.voiceSets.get(level).chains.get(i), this.voiceSets.get(level).tickIndex);
                this.searchLevel(level + 1, tickIdx + 1, serialSolutions);
                // Pops this level's choice so the shared prefix list is right for the next
                // sibling.
                serialSolutions.remove(serialSolutions.size() - 1);
            }

            // Runs after every branch of this level has been tried, before the caller applies its
            // next choice.
            this.voiceSets.get(level).copyToSolvers();
        } else {
            for (int i = 0; i < nbrSolutions; i++) {
                // At the last tick each kept chain closes a complete list: the prefix in tick
                // order plus this chain, each addSolution adding its score.
                this.currentSolution = new SolutionList();

                for (int j = 0; j < serialSolutions.size(); j++) {
                    this.currentSolution.addSolution(serialSolutions.get(j));
                }

                this.currentSolution.addSolution(this.voiceSets.get(level).chains.get(i));
                // The tonic recorded is the one in copy 0 at the first tick, which setTonic wrote
                // for the whole range.
                this.currentSolution.setTonic((KeyWare)this.scoreCopies.get(0).tonalities.get(this.firstTickIdx).ware);
                this.solutions.add(this.currentSolution);
            }

            this.voiceSets.get(level).copyToSolvers();
        }
    }

    private void addDefaultSolution(int tickIdx, int level) {
        // Wraps the tick's current notes in a Solution bound to the first solver.
        Solution solution = new Solution(this.solvers.get(0), this.scoreModel.ticks.getTick(tickIdx).getNotes());
        this.voiceSets.get(level).chains.add(solution);
    }

    public boolean isSolving() {
        // True while any solver's thread is alive; solvers without a thread count as finished.
        for (Solver solver : this.solvers) {
            if (solver.thread != null && solver.thread.isAlive()) {
                return true;
            }
        }

        return false;
    }

    public boolean isRunning() {
        return this.isSolving();
    }

    public void cancel() {
        this.cancelled = true;
    }

    public void applySolution(int solutionIdx) {
        // An out-of-range index does nothing, so the score stays as it is.
        if (solutionIdx < 0 || solutionIdx >= this.solutions.size()) {
            return;
        }

        // List entry i belongs to tick context i, so entries and contexts share the same tick
        // order.
        for (int i = 0; i < this.solutions.get(solutionIdx).size(); i++) {
            Solution solution = this.solutions.get(solutionIdx).get(i);
            this.scoreModel.tonalities.get(this.voiceSets.get(i).tickIndex).ware = this.solutions.get(solutionIdx).getTonic();

            for (int j = 0; j < solution.getRanges().size(); j++) {
                this.currentItem = this.scoreModel.ticks.getTick(this.voiceSets.get(i).tickIndex).getNotes().get(j);
                // A disabled voice is cleared of ties, nht, confirmation and accidentals first;
                // its note may still be set below.
                if (!this.voiceSets.get(i).voiceEnabled.get(j)) {
                    this.resetItem(this.currentItem);
                }

                // A range of -1 leaves that voice's note as it is.
                if (solution.getRanges().get(j) != -1) {
                    // Items that are not notes first get their kbNote from the durations list at
                    // position index - 1.
                    if (!this.currentItem.getNote().isNote) {
                        ((ItemData) this.currentItem.links).kbNote = (NoteDuration) this.scoreModel.cards.durations.wares
                                .get(this.currentItem.getNote().index - 1);
                    }

                    // The note is looked up as keys[tonic index][range], so the same range gives
                    // different notes under different tonics.
                    this.currentItem.ware = this.scoreModel.scoreItems.noteData.keys[this.solutions
                            .get(solutionIdx)
                            .getTonic()
                            .index][solution.getRanges().get(j)];
                    // When the tick's sharp number for the note's degree is 6 and its tonality is
                    // not major, the accidental becomes the tone definition's seventhChord.
                    if (this.currentItem.getTick().getToneDefinition().sharpNumbers[this.currentItem.getKbNote().degree] == 6
                            && !this.currentItem
                            .getTick()
                            .getToneDefinition()
                            .major) {
                        this.currentItem.setAccidental(this.currentItem.getTick().getToneDefinition().seventhChord);
                    }
                }
            }
        }

        // Tonality links, chords, the edit refresh and the redraw run once, after all ticks are
        // written.
        this.refreshLinks();
        this.scoreModel.chords.recalculate();
        this.launcher.settings.fileManager.model.refreshAfterEdit(this.scoreModel, false);
        this.launcher.window.mainFrame.refresh();
    }

    private void resetItem(ScoreItem item) {
        // Ties are cleared on both sides, including the flags on the neighbouring same-voice items
        // that point back at this one.
        item.prevTie = false;
        item.prevSameVoiceItem.nextTie = false;
        item.nextTie = false;
        item.nextSameVoiceItem.prevTie = false;
        item.nht = null;
        item.confirm = false;
        if (item == item.startItem) {
            // Positions step by the number of voices, so a held note is visited at each tick it
            // spans. With 4 voices, start 2 and end 14 touch 2, 6, 10 and 14. Only the start item
            // runs this, so each span is reset once.
            for (int idx = item.index;
                 idx <= item.endItem.index;
                 idx += this.scoreModel.voices.size()
                    ) {
                this.scoreModel.scoreItems.getItem(idx).setAccidental(this.scoreModel.summaries.accidentals.noAccidental);
                this.scoreModel.scoreItems.getItem(idx).accDiff = 0;
            }
        }
    }

    private void applyToSolvers(Solution solution, int tickIdx) {
        // Writes a chosen tick into every running solver's copy so the next level is solved
        // against it; notes come from keys[tone definition index][range] of the copy's own tick.
        for (Solver solver : this.solvers) {
            if (solver.running) {
                for (int i = 0; i < solution.getRanges().size(); i++) {
                    this.currentItem = solver.model
                            .ticks
                            .getTick(tickIdx)
                            .getNotes()
                            .get(i);
                    if (solution.getRanges().get(i) != -1) {
                        if (!this.currentItem.getNote().isNote) {
                            ((ItemData) this.currentItem.links).kbNote = (NoteDuration) solver.model.cards.durations.wares
                                    .get(this.currentItem.getNote().index - 1);
                        }

                        this.currentItem.ware = solver.model.scoreItems.noteData.keys[solver.model
                                .ticks
                                .getTick(tickIdx)
                                .getToneDefinition()
                                .index][solution.getRanges().get(i)];
                        // Only the start of a held note copies its note, accidental and accDiff to
                        // every position of its span, stepping by the voice count.
                        if (this.currentItem == this.currentItem.startItem) {
                            int itFidx = this.currentItem.index;
                            int itLidx = this.currentItem.endItem.index;
                            for (int idx = itFidx;
                                 idx <= itLidx;
                                 idx += solver.model.voices.size()
                                    ) {
                                solver.model.scoreItems.getItem(idx).ware = this.currentItem.ware;
                                solver.model.scoreItems.getItem(idx).setAccidental(this.currentItem.getAccidental());
                                solver.model.scoreItems.getItem(idx).accDiff = this.currentItem.accDiff;
                            }
                        }
                    }
                }

                // The tick's intervals are disconnected before its harmonic interval is updated
                // and connected again after, and then its chord is updated, so the copy's rules
                // see the new notes.
                solver.model.intervals.disconnectTick(solver.model.ticks.getTick(tickIdx));
                Tick noteData = solver.model.ticks.getTick(tickIdx);
                solver.model.ticks.updateHarmonicInterval(noteData);
                solver.model.intervals.connectTick(solver.model.ticks.getTick(tickIdx));
                solver.model.chords.getChord(tickIdx).update();
            }
        }
    }

    private void refreshLinks() {
        // Starts at 1 because each tonality is compared with the one before it: wares A, A, B make
        // tick 1 point to tick 0 and tick 2 to itself.
        for (int i = 1; i < this.scoreModel.tonalities.size(); i++) {
            if (this.scoreModel.tonalities.get(i).ware == this.scoreModel.tonalities.get(i - 1).ware) {
                ((Tonality)this.scoreModel.tonalities.get(i)).setTonStart((Tonality)this.scoreModel.tonalities.get(i - 1));
            } else {
                ((Tonality)this.scoreModel.tonalities.get(i)).setTonStart((Tonality)this.scoreModel.tonalities.get(i));
            }
        }
    }

    private void prepareVoiceSets() {
        for (TickContext voiceSet : this.voiceSets) {
            voiceSet.loadState();
            voiceSet.collectNotes();
        }
    }

    private void finishVoiceSets() {
        for (TickContext voiceSet : this.voiceSets) {
            voiceSet.applyState();
            voiceSet.copyToSolvers();
        }

        // After the contexts have written back, each solver copy recalculates chords, reconnects
        // all intervals and refreshes its ticks.
        for (Solver solver : this.solvers) {
            solver.model.chords.recalculate();
            solver.model.intervals.connectAll();
            solver.model.ticks.refreshAll();
        }
    }

    public void restoreResults() {
        for (TickContext voiceSet : this.voiceSets) {
            // The context's stored tonality drives the waveform, then every note of the tick takes
            // back its kbNote, note, ties, nht and confirmation from the context's notes list.
            voiceSet.applyWaveform((KeyWare)voiceSet.voiceState.ware);
            for (int i = 0; i < voiceSet.notes.size(); i++) {
                this.currentItem = this.scoreModel.ticks.getTick(voiceSet.tickIndex).getNotes().get(i);
                ((ItemData) this.scoreModel.ticks.getTick(voiceSet.tickIndex).getNotes().get(i).links).kbNote = voiceSet.notes
                        .get(i)
                        .getNote();
                this.scoreModel
                        .ticks
                        .getTick(voiceSet.tickIndex)
                        .getNotes()
                        .get(i)
                        .ware = voiceSet.notes.get(i).getKbNote();
                // Only a held note's start item writes its note, accidental and accDiff over the
                // whole span.
                if (this.scoreModel
                        .ticks
                        .getTick(voiceSet.tickIndex)
                        .getNotes()
                        .get(i)
                        == this.scoreModel
                        .ticks
                        .getTick(voiceSet.tickIndex)
                        .getNotes()
                        .get(i)
                        .startItem) {
                    int itFidx = this.scoreModel
                            .ticks
                            .getTick(voiceSet.tickIndex)
                            .getNotes()
                            .get(i)
                            .index;
                    int itLidx = this.scoreModel
                            .ticks
                            .getTick(voiceSet.tickIndex)
                            .getNotes()
                            .get(i)
                            .endItem.index;
                    for (int idx = itFidx;
                         idx <= itLidx;
                         idx += this.scoreModel.voices.size()
                            ) {
                        this.scoreModel.scoreItems.getItem(idx).ware = voiceSet.notes.get(i).ware;
                        this.scoreModel.scoreItems.getItem(idx).setAccidental(voiceSet.notes.get(i).getAccidental());
                        this.scoreModel.scoreItems.getItem(idx).accDiff = voiceSet.notes.get(i).accDiff;
                    }
                }

                this.scoreModel
                        .ticks
                        .getTick(voiceSet.tickIndex)
                        .getNotes()
                        .get(i)
                        .prevTie = voiceSet.notes.get(i).prevTie;
                // A restored tie also sets the matching flag on the neighbour: prevTie marks the
                // previous item's start as nextTie, and nextTie marks the next item as prevTie.
                if (this.scoreModel
                        .ticks
                        .getTick(voiceSet.tickIndex)
                        .getNotes()
                        .get(i)
                        .prevTie) {
                    this.scoreModel
                            .ticks
                            .getTick(voiceSet.tickIndex)
                            .getNotes()
                            .get(i)
                            .prevSameVoiceItem.startItem.nextTie = true;
                }

                this.scoreModel
                        .ticks
                        .getTick(voiceSet.tickIndex)
                        .getNotes()
                        .get(i)
                        .nextTie = voiceSet.notes.get(i).nextTie;
                if (this.scoreModel
                        .ticks
                        .getTick(voiceSet.tickIndex)
                        .getNotes()
                        .get(i)
                        .nextTie) {
                    this.scoreModel
                            .ticks
                            .getTick(voiceSet.tickIndex)
                            .getNotes()
                            .get(i)
                            .nextSameVoiceItem.prevTie = true;
                }

                this.scoreModel
                        .ticks
                        .getTick(voiceSet.tickIndex)
                        .getNotes()
                        .get(i)
                        .nht = voiceSet.notes.get(i).nht;
                this.scoreModel
                        .ticks
                        .getTick(voiceSet.tickIndex)
                        .getNotes()
                        .get(i)
                        .confirm = voiceSet.notes.get(i).confirm;
            }

            // The tonality comes back after the notes, and links and chords are rebuilt once after
            // all contexts.
            this.scoreModel.tonalities.getTonality(voiceSet.tickIndex).ware = voiceSet.voiceState.ware;
        }

        this.refreshLinks();
        this.scoreModel.chords.recalculate();
        this.launcher.settings.fileManager.model.refreshAfterEdit(this.scoreModel, false);
        // not while Launcher.rebuild builds the new frame: the old one is disposed then
        if (this.launcher.window.mainFrame.isVisible()) this.launcher.window.mainFrame.refresh();
    }

    // Size of the search space: product over all ticks of the possible note combinations per tick.
    public double countSolutions() {
        // Both counters start at zero; prepareVoiceSets and finishVoiceSets bracket the count as
        // they bracket a search.
        this.totalCount = 0.0;
        this.partialCount = 0.0;
        this.prepareVoiceSets();
        this.voiceSets.get(0).resolveLinks(this.solvers);
        this.setup.initSolverRanges(this.voiceSets.get(0));
        // Counting starts at the first voice's upper bound as left in solver 0's copy by
        // initSolverRanges.
        if (this.voiceSets.get(0).links.size() > 0) {
            this.countRange(
                    this.voiceSets.get(0),
                    0,
                    this.solvers
                            .get(0)
                            .model
                            .voices
                            .getTrack(this.voiceSets.get(0).links.get(0).index).rightX
            );
        }

        this.totalCount = this.partialCount;
        // A tick that yields no combination counts as 1, so it leaves the product unchanged:
        // counts 6, 0 and 4 give 6 * 1 * 4 = 24.
        if (this.totalCount == 0.0) {
            this.totalCount = 1.0;
        }

        for (int idx = 1; idx < this.voiceSets.size(); idx++) {
            this.partialCount = 0.0;
            this.voiceSets.get(idx).resolveLinksDefault(this.solvers);
            this.setup.initSolverRanges(this.voiceSets.get(idx));
            if (this.voiceSets.get(idx).links.size() > 0) {
                this.countRange(
                        this.voiceSets.get(idx),
                        0,
                        this.solvers
                                .get(0)
                                .model
                                .voices
                                .getTrack(this.voiceSets.get(idx).links.get(0).index).rightX
                );
            }

            if (this.partialCount == 0.0) {
                this.partialCount = 1.0;
            }

            this.totalCount = this.totalCount * this.partialCount;
        }

        this.finishVoiceSets();
        return this.totalCount;
    }

    /**
     * Counts combinations in which each linked voice sits at or below the voice before it: two
     * voices each spanning 60 to 62 give 3 + 2 + 1 = 6.
     */
    private void countRange(TickContext voices, int voiceIdx, int currentRange) {
        Track2 link = voices.links.get(voiceIdx);
        int kbdNoteMax = voices.links.get(voiceIdx).rightX;
        int kbdNoteMin = voices.links.get(voiceIdx).leftX;
        // A selected step limits the voice to its key position plus or minus that step, clipped to
        // minX and maxX: position 40 with step 3 and minX 38 gives 43 down to 38.
        if (link.selectedTick != -1) {
            ScoreItem scoreItem = this.solvers
                    .get(0)
                    .model
                    .ticks
                    .getTick(voices.tickIndex)
                    .getNotes()
                    .get(voices.links.get(voiceIdx).index);
            int kbdNoteRef = scoreItem.getKbNote().kbdRange;
            kbdNoteMax = kbdNoteRef + link.selectedTick;
            if (kbdNoteMax > link.maxX) {
                kbdNoteMax = link.maxX;
            }

            kbdNoteMin = kbdNoteRef - link.selectedTick;
            if (kbdNoteMin < link.minX) {
                kbdNoteMin = link.minX;
            }
        }

        // The previous voice's position caps this one.
        int rangeMax = currentRange;
        if (rangeMax > kbdNoteMax) {
            rangeMax = kbdNoteMax;
        }

        for (int i = rangeMax; i >= kbdNoteMin; i--) {
            if (voiceIdx < voices.links.size() - 1) {
                this.countRange(voices, voiceIdx + 1, i);
            } else {
                this.partialCount++;
            }
        }
    }

    /**
     * Puts the score back as it was before a solution was applied. Nothing happens before a range
     * has been prepared.
     */
    public void reset() {
        if (this.voiceSets != null) {
            this.restoreResults();
        }
    }

    /**
     * Prepares the last range again, so the search follows the voices as they are now. Nothing
     * happens before a range has been prepared.
     */
    public void apply() {
        if (this.scoreModel != null) {
            this.rerun();
        }
    }

    /**
     * The progress message handed to the observer after the range's settings change: [false,
     * solutions found, strong degrees, combinations], the combinations counted anew.
     */
    public ArrayList<Object> getSequence() {
        ArrayList<Object> sequence = new ArrayList<>();
        sequence.add(false);
        sequence.add(this.solutions.size());
        sequence.add("");
        sequence.add(this.countSolutions());
        return sequence;
    }

    public boolean isDissonanceResolved() {
        return Boolean.valueOf(this.dissonance_resolution_solver);
    }

    public String getTickEmpty() {
        return this.tickEmpty;
    }
}
