/*
 * Link data each ScoreItem owns: duration, tick, voice and four lists of interval references,
 * which start empty and are copied across models by ScoreItem.restore().
 */
package error;

import java.util.ArrayList;

import app.ware.ItemLink;
import app.ware.Model;
import game.Tick;
import app.music.intervals.IntervalInstance;
import app.music.intervals.MelodicInterval;
import app.music.intervals.UnisonInterval;
import app.music.intervals.VoiceInterval;
import jniz.e.a.notation.note.NoteDuration;
import music.track.Track2;

public class ItemData extends ItemLink {

    public NoteDuration kbNote;
    public Tick tick;
    public Track2 voice;

    public ArrayList<VoiceInterval> melodyIvs;
    public ArrayList<UnisonInterval> melSameVoiceIvs;
    public ArrayList<MelodicInterval> melDiffVoicesIvs;
    public ArrayList<IntervalInstance> harmIvs;

    public ItemData(Model m) {
        super(m);
        initLists();
    }

    /**
     * Replaces every list with a new empty one, dropping earlier entries.
     */
    public void initLists() {
        melodyIvs = new ArrayList<VoiceInterval>();
        melSameVoiceIvs = new ArrayList<UnisonInterval>();
        melDiffVoicesIvs = new ArrayList<MelodicInterval>();
        harmIvs = new ArrayList<IntervalInstance>();
    }
}
