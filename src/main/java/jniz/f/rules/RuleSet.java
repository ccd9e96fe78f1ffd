package jniz.f.rules;

import jniz.config.Loggable;
import app.ware.Model;
import app.rules.HarmonyRules;
import app.rules.RuleBase;
import harmony.doubling.VoiceLeadingRules;
import harmony.octave.OctaveManager;
import harmony.relation.RelationManager;
import app.util.Nested;

/**
 * This class is a composite of the other 3 interval rule builders.
 * It is used to check whether a given tick or ticks are valid.
 */
@Nested
public class RuleSet extends RuleBase implements Loggable {

	/**
	 * Melodic same voice intervals composite rule builder
	 */
	@Nested
	public OctaveManager sameVoiceBuilder;
	
	/**
	 * Melodic different voices intervals composite rule builder
	 */
	@Nested
	public RelationManager diffVoicesBuilder;
	
	/**
	 * Harmonic intervals composite rule builder
	 */
	@Nested
	public VoiceLeadingRules voiceRules;


	/**
	 * Reference to the hierarchically higher rule builder from which
	 * this was constructed
	 */
	public HarmonyRules rb;
	
	

	/**
	 * Instantiates a new group of interval rule builders.
	 *
	 * @param m the model
	 * @param rb the higher rule builder
	 */
	public RuleSet(Model m,
			HarmonyRules rb) {
		// All three builders share the model and the higher rule builder passed here. checkTicks,
		// applyTicks and reset require all three to be set.
		super(m);
		this.rb = rb;
				
		this.setSameVoiceBuilder(new OctaveManager(m, rb));
		this.setDiffVoicesBuilder(new RelationManager(m, rb));
		this.setHarmBuilder(new VoiceLeadingRules(m, rb));
		
	}

	
	
	
	/**
	 * Refresh the rules.
	 */
	public void reset() {


		// Each builder is refreshed first and the context cache is cleared last, so no cached
		// result from before the refresh survives it.
		this.sameVoiceBuilder.refresh();
		this.diffVoicesBuilder.refresh();
		this.voiceRules.updateRules();

		f.intervals.connectAll();

	}
	
	
	/**
	 * Check if the given tick range satisfies all rule sets.
	 *
	 * @param fTickIdx the first tick idx
	 * @param tTickIdx the last tick idx
	 * @return true, if successful
	 */
	public boolean checkTicks(int fTickIdx, int tTickIdx) {

		
		// Builders are consulted in this order and the first failure returns false. Later builders
		// are then not run for the range.
		if (!this.sameVoiceBuilder.isValid(fTickIdx, tTickIdx))
			return false;
		
		if (!this.diffVoicesBuilder.isValid(fTickIdx, tTickIdx))		
			return false;
		
		if (!this.voiceRules.checkRange(fTickIdx, tTickIdx)) 
			return false;
		
		return true;

	}


	/**
	 * Apply all rule sets to the given tick range.
	 *
	 * @param fTickIdx the first tick idx
	 * @param tTickIdx the last tick idx
	 */
	public void applyTicks(int fTickIdx, int tTickIdx) {
		 // Unlike checkTicks, all three builders always run over the whole range, whatever the
		 // earlier ones find.
		 this.sameVoiceBuilder.apply(fTickIdx, tTickIdx);	
		 this.diffVoicesBuilder.apply(fTickIdx, tTickIdx);
		 this.voiceRules.applyRules(fTickIdx, tTickIdx);
	}


	/**
	 * @param melSameVoiceIntervalsRulesBuilder the melSameVoiceIntervalsRulesBuilder to set
	 */
	public void setSameVoiceBuilder(OctaveManager melSameVoiceIntervalsRulesBuilder) {
		this.sameVoiceBuilder = melSameVoiceIntervalsRulesBuilder;
	}


	/**
	 * @param melDiffVoicesIntervalsRulesBuilder the melDiffVoicesIntervalsRulesBuilder to set
	 */
	public void setDiffVoicesBuilder(
			RelationManager melDiffVoicesIntervalsRulesBuilder) {
		this.diffVoicesBuilder = melDiffVoicesIntervalsRulesBuilder;
	}


	/**
	 * @param harmIntervalsRulesBuilder the harmIntervalsRulesBuilder to set
	 */
	public void setHarmBuilder(VoiceLeadingRules harmIntervalsRulesBuilder) {
		this.voiceRules = harmIntervalsRulesBuilder;
	}

}
