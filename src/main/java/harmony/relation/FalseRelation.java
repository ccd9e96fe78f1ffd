/*
 * Checks a relation between two voices by looking at the melodic intervals next to each note:
 * index 0 of the start note's same-voice intervals and index 1 of the end note's. Both entries are
 * cast to UnisonInterval and tested for a Chromatic ware.
 */
package harmony.relation;

import app.rules.ErrorTracker;
import app.ware.Model;
import app.music.intervals.IntervalData;
import app.music.intervals.IntervalWare;
import app.music.intervals.UnisonInterval;
import harmony.unison.Chromatic;
import error.ScoreItem;
import app.util.Nested;
import app.util.SettingsField;

/**
 Reports a false relation when neither neighbouring melodic interval is chromatic
 */
@Nested
public class FalseRelation extends RelationRule
{
    @SettingsField
	private String false_relation_enabled = "true";

    public FalseRelation(Model context, String strict)
	{
        super(context, strict, true);
		
		if (model.launcher.settings.get("false_relation_enabled") != null)
			false_relation_enabled = (String) model.launcher.settings.get("false_relation_enabled");
    }

    @Override
	public void apply(IntervalWare node, IntervalData data, ErrorTracker marker)
	{		
		// A missing neighbour leaves nothing to compare, so no error is raised.
		if (node.getStartNote().getMelSameVoiceIvs().get(0) == null
			|| node.getEndNote().getMelSameVoiceIvs().get(1) == null)
			return;

		if (!(((UnisonInterval) node.getStartNote().getMelSameVoiceIvs().get(0)).ware instanceof Chromatic)
			&& !(((UnisonInterval) node.getEndNote().getMelSameVoiceIvs().get(1)).ware instanceof Chromatic))
		{
			// The error is attached to each note's startItem rather than to the notes themselves.
			marker.addError(this, getRoot().getFalseRelationError(), new ScoreItem[]{node.getStartNote().startItem, node.getEndNote().startItem});
		}
	}
        
	@Override
	public boolean check(IntervalWare invl, IntervalData metaInvl)
	{
		// Reads both neighbours without the null test that apply makes, so callers must ensure
		// they exist; returns false exactly when apply would report.
		if (!(((UnisonInterval) invl.getStartNote().getMelSameVoiceIvs().get(0)).ware instanceof Chromatic) 
			&& !(((UnisonInterval) invl.getEndNote().getMelSameVoiceIvs().get(1)).ware instanceof Chromatic))
		{ return false; }
		else
		{ return true; }
	}

    public boolean getFalseRelationEnabled()
	{
		return Boolean.valueOf(false_relation_enabled);
	}

    public void setFalseRelationEnabled(Boolean value)
	{
		false_relation_enabled = String.valueOf(value);
	}
}
