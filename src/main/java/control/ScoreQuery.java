package control;

import app.ware.WareView;
import jniz.e.a.notation.note.NoteDuration;
import jniz.timesignature.units.TimeSignatureUnit;

/**
 * Set of methods to query basic data about the current score
 */
public class ScoreQuery {
    protected MainController controller;
    
    public ScoreQuery(MainController controller) {
	this.controller = controller;
    }
    
    /** Returns the ware view of the first header of the score */
    public WareView getScoreSettings() {
	// Always reads the first header, whatever tick is current.
	return controller.model.timeSignatures.current().ware.symbol;
    }

    /** Returns the first measure (time signature) of the current score */
    public TimeSignatureUnit getFirstMeasure() {
	return (TimeSignatureUnit)controller.model.timeSignatures.current().ware;
    }
    
    /** Returns the first chosen duration of the current score */
    public NoteDuration getFirstDuration() {
        TimeSignatureUnit firstWTS = (TimeSignatureUnit)controller.model.timeSignatures.current().ware;
        // durationIdx is a position in durationSet.values.
        return (NoteDuration)controller.model.cards.durations.wares.get(firstWTS.durationIdx);
    }
}
