/*
 * Tests an interval between voices only when it is the end marker of its own start marker,
 * comparing the chord group at the start marker with the one at the end marker. apply adds an
 * error and check returns false for the same case; every other case passes.
 */
package harmony.relation;

import app.rules.ErrorTracker;
import app.ware.Model;
import app.harmony.chord.ChordVoicing;
import app.harmony.chord.DegreeChord;
import app.music.intervals.IntervalData;
import app.music.intervals.IntervalWare;
import error.ScoreItem;
import app.util.Nested;
import app.util.SettingsField;

/**
 Reports a tritone relation between two chords in root position
 */
@Nested
public class TritoneRelation extends RelationRule
{
    @SettingsField
	private String tritone_relation_enabled = "true";

    public TritoneRelation(Model context, String strict)
	{
		super(context, strict, true);
		
		if (model.launcher.settings.get("tritone_relation_enabled") != null)
			tritone_relation_enabled = (String) model.launcher.settings.get("tritone_relation_enabled");
	}

    @Override
	public void apply(IntervalWare node, IntervalData data, ErrorTracker marker)
	{		
		// Reference comparison: only the interval object identical to the start marker's end
		// marker goes on, and every other interval returns at once.
		if ((node != data.startMarker.getEndMarker()))
			return;

		// The start chord must have a DegreeChord ware and the end chord a ChordVoicing ware;
		// other pairs are not tested.
		if (!(data.startMarker.getChordGroup().ware instanceof DegreeChord)
			|| !(data.endMarker.getChordGroup().ware instanceof ChordVoicing))
			return;
			
		// forbid
		if ((data.startMarker.getChordGroup().getInversion() == 0)
			&& (data.endMarker.getChordGroup().getInversion() == 0))
		{
			// Both inversions must be 0: with inversions 0 and 1 no error is added.
			marker.addError(this, getRoot().getTritoneRelationError(), new ScoreItem[]{node.getStartNote(), node.getEndNote()});
		}
	}
        
	@Override
	public boolean check(IntervalWare invl, IntervalData metaInvl)
	{
		if (invl != metaInvl.startMarker.getEndMarker())
		{ return true; }

		if (!(metaInvl.startMarker.getChordGroup().ware instanceof DegreeChord)
			|| !(metaInvl.endMarker.getChordGroup().ware instanceof ChordVoicing))
		{ return true; }
		
		if ((metaInvl.startMarker.getChordGroup().getInversion() == 0)
			&& (metaInvl.endMarker.getChordGroup().getInversion() == 0))
		{ return false; }
		else
		{ return true; }
	}

    public boolean getTritoneRelationEnabled()
	{
		return Boolean.valueOf(tritone_relation_enabled);
	}

    public void setTritoneRelationEnabled(Boolean value)
	{
		tritone_relation_enabled = String.valueOf(value);
	}
}
