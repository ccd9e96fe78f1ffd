/*
 * Confirms a note only after it has been submitted many times, then ignores repeats of it for a
 * while. Each distinct candidate keeps its own count, and a confirmation clears every count.
 */
package jniz.midi.ports;

import java.util.ArrayList;

public class NoteStabilizer {
    public ArrayList<Integer> candidates, counts;
    public long lastNoteTime, lastTime;
    public int index, lastNote, holdMillis;
    public int requiredCount;

    public NoteStabilizer() {
        requiredCount = 10;
        candidates = new ArrayList<Integer>();
        counts = new ArrayList<Integer>();
        lastNoteTime = 0;
        lastNote = -1;
        holdMillis = 500;
    }

    /**
     * Submit a new candidate for note.
     * @param candidate the detected note in semitones
     * @return n, >= 0 for a verified note
     */
    public int submit(int candidate) {
        lastTime = System.currentTimeMillis();

        if (candidate == lastNote) {
            // Within 500 ms of its confirmation, a repeat of the last note is dropped without
            // being counted.
            if (lastTime - lastNoteTime < holdMillis) {
                return -1;
            }
        }

        index = candidates.indexOf(candidate);

        if (index == -1) {
            candidates.add(candidate);
            counts.add(1);
            return -1;
        }

        // A candidate reaches 10 on its tenth submission and is returned on its eleventh; counts
        // of other candidates never decay between confirmations.
        if (counts.get(index) == requiredCount) {
            candidates = new ArrayList<Integer>();
            counts = new ArrayList<Integer>();
            lastNoteTime = lastTime;
            return lastNote = candidate;
        } else {
            counts.set(index, counts.get(index)+1);
            return -1;
        }
    }
}
