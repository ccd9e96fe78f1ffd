/*
 * Builds the worker state a SearchRunner searches with and writes it straight into the runner's
 * fields. initialize sets the step size and then creates, in this order, one score copy per
 * thread, one TickContext per tick of the range and one Solver per copy, so each solver can take
 * its copy by index. Before a tick is solved, initSolverRanges resets every solver's voice bounds
 * and splits the first voice's candidate notes across the solvers, narrowing the other voices to
 * match. setTonic writes a tonic into every copy.
 */
package jniz.search;

import java.util.ArrayList;

import jniz.config.Loggable;
import app.ware.Model;
import error.ScoreItem;
import game.Tick;
import app.music.keysig.KeyWare;
import music.track.Track2;

public class SolverSetup implements Loggable {
    private SearchRunner owner;
    protected Track2 currentVoice;
    protected int noteRef;
    public int stepSize;
    int delta;

    public SolverSetup(SearchRunner owner) {
        this.setOwner(owner);
    }

    protected void initialize() {
        this.computeStepSize();
        this.createScoreCopies();
        this.createVoiceSets();
        this.createSolvers();
    }

    protected void computeStepSize() {
        this.stepSize = this.owner.stepBudget;
        // Fewer steps per tick as the range grows, with integer division: one tick keeps the full
        // budget, while ticks 0 to 49 give 80 / 98 = 0.
        if (this.owner.lastTickIdx > this.owner.firstTickIdx) {
            this.stepSize = this.stepSize / ((this.owner.lastTickIdx - this.owner.firstTickIdx) * 2);
        }
    }

    protected void createScoreCopies() {
        this.owner.scoreCopies = new ArrayList();

        // Copy i becomes the model of solver i in createSolvers.
        for (int i = 0; i < this.owner.threadCount; i++) {
            this.owner.scoreCopies.add(this.owner.scoreModel.copy());
        }
    }

    protected void createSolvers() {
        this.owner.solvers = new ArrayList();

        for (int i = 0; i < this.owner.threadCount; i++) {
            this.owner.solvers.add(new Solver(this.owner.scoreCopies.get(i), this.owner));
            this.owner
                    .solvers
                    .get(this.owner.solvers.size() - 1)
                    .getRulesBuilder()
                    .chordRules
                    .applyWithResolution(this.owner.isDissonanceResolved());
        }
    }

    protected void createVoiceSets() {
        this.owner.voiceSets = new ArrayList();

        // Context n covers tick firstTickIdx + n, and its processor runs on that tick as soon as
        // it is added.
        for (int idx = this.owner.firstTickIdx; idx <= this.owner.lastTickIdx; idx++) {
            this.owner.voiceSets
                    .add(new TickContext(this.owner, this.owner.scoreModel.ticks.getTick(idx), this.owner.voiceSets.size()));
            this.owner.voiceSets.get(this.owner.voiceSets.size() - 1).processor.process(idx);
        }
    }

    public void setTonic(KeyWare tonic) {
        for (Model model : this.owner.scoreCopies) {
            // The tonic is written for every tick of the range in every copy, and each note's
            // display is refreshed.
            for (int idx = this.owner.firstTickIdx; idx <= this.owner.lastTickIdx; idx++) {
                model.tonalities.get(idx).ware = tonic;

                for (ScoreItem scoreItem : model.ticks.getTick(idx).getNotes()) {
                    this.owner.launcher.project.scoreController.refreshItemDisplay(scoreItem);
                }
            }
        }
    }

    public void initSolverRanges(TickContext voices) {
        // Every solver starts from each linked voice's full span, minX to maxX, before the first
        // voice is split.
        for (int i = 0; i < this.owner.threadCount; i++) {
            for (int j = 0; j < voices.links.size(); j++) {
                this.owner
                        .solvers
                        .get(i)
                        .model
                        .voices
                        .getTrack(voices.links.get(j).index).rightX = voices.links.get(j).maxX;
                this.owner
                        .solvers
                        .get(i)
                        .model
                        .voices
                        .getTrack(voices.links.get(j).index).leftX = voices.links.get(j).minX;
            }
        }

        if (voices.links.size() > 0) {
            this.searchSolvers(
                    this.owner.solvers.get(0),
                    this.owner.solvers.get(0).model.voices.getTrack(voices.links.get(0).index),
                    0,
                    this.owner.solvers.get(0).tick,
                    this.owner.firstTickIdx,
                    voices,
                    voices.links.get(0),
                    voices.links.get(0).index
            );
        }
    }

    // Spreads the candidate notes of the first voice over the solvers, one note per solver.
    private void searchSolvers(
            Solver solver,
            Track2 solverVoice,
            int solverIdx,
            Tick solverTick,
            int tickIdx,
            TickContext voices,
            Track2 voice,
            int vIdx
    ) {
        this.updateRange(voices, voice, solverVoice, solverTick.getNotes().get(vIdx));
        int kbdNoteMaxSaved = solverVoice.rightX;
        int kbdNoteMinSaved = solverVoice.leftX;

        // Candidates go from the top down, one per solver: with 4 solvers and candidates 70 to 60,
        // solvers 0 to 3 take 70, 69, 68 and 67, and solver 3's lower bound drops to minX so it
        // also covers 66 to 60.
        for (int i = kbdNoteMaxSaved; i >= kbdNoteMinSaved; i--) {
            solver = this.owner.solvers.get(solverIdx);
            solver.running = true;
            solver.model.voices.getTrack(vIdx).rightX = i;
            solver.model.voices.getTrack(vIdx).leftX = i;

            for (int j = 1; j < voices.links.size(); j++) {
                this.currentVoice = solver.model.voices.getTrack(voices.links.get(j).index);
                this.updateRange(
                        voices,
                        voices.links.get(j),
                        this.currentVoice,
                        solverTick.getNotes().get(voices.links.get(j).index)
                );
                // Later voices may not go above the first voice's note; when that cap falls below
                // the lower bound, the upper bound is raised to it, so the range keeps at least
                // one note.
                if (this.currentVoice.rightX > i) {
                    solver.model.voices.getTrack(this.currentVoice.index).rightX = i;
                }

                if (this.currentVoice.rightX < this.currentVoice.leftX) {
                    solver.model.voices.getTrack(this.currentVoice.index).rightX = this.currentVoice.leftX;
                }
            }

            solverIdx++;
            if (solverIdx == this.owner.threadCount) {
                solver.model.voices.getTrack(vIdx).leftX = voice.minX;
                break;
            }
        }
    }

    private void updateRange(TickContext voices, Track2 voice, Track2 solverVoice, ScoreItem item) {
        // Narrows to a window around the note's key position only when a voice step or a per-voice
        // range is set, the voice's step taking precedence: position 30 with range 5, minX 27 and
        // maxX 40 gives 35 down to 27. Otherwise the bounds stay as they are.
        if (voice.selectedTick != -1 || voices.rangePerVoice != -1) {
            this.delta = voices.rangePerVoice;
            if (voice.selectedTick != -1) {
                this.delta = voice.selectedTick;
            }

            this.noteRef = item.getKbNote().kbdRange;
            solverVoice.rightX = this.noteRef + this.delta;
            if (solverVoice.rightX > solverVoice.maxX) {
                solverVoice.rightX = solverVoice.maxX;
            }

            solverVoice.leftX = this.noteRef - this.delta;
            if (solverVoice.leftX < solverVoice.minX) {
                solverVoice.leftX = solverVoice.minX;
            }
        }
    }

    public void setOwner(SearchRunner owner) {
        this.owner = owner;
    }
}
