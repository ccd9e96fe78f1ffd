/*
 * Holds one instance of each non-harmonic rule and drives them over a range of ticks. applyRules
 * visits every item, rebuilds its melodyIvs from the wares the rules return, and clears the item's
 * nht and confirm when no rule returned its current mark. verifyRange rechecks each marked,
 * unconfirmed item against its enabled rule's silent validity test and fails at the first invalid
 * one. Loop state lives in fields shared by both passes.
 */
package jniz.f.nonharmonic;

import java.util.ArrayList;

import app.util.Nested;
import app.ware.Model;
import error.ItemData;
import error.ScoreItem;
import app.keyboard.wares.ColoredWare;
import game.Tick;
import game.TickData;
import app.rules.HarmonyRules;
import app.rules.RuleBase;
import jniz.config.Loggable;

@Nested
public class NonHarmonicRuleSet extends RuleBase implements Loggable {

	/**
	 * Insertion order is the order checkItem runs in applyRules, and therefore the order results
	 * are appended to melodyIvs.
	 */
	public ArrayList<NonHarmonicRule> rules;

	@Nested
	public AnticipationRule anticipationRule;
	@Nested
	public CambiataRule cambiataRule;
	@Nested
	public EcheappeeRule echappeeRule;
	@Nested
	public PassingRule passingRule;
	@Nested
	public PedalRule pedalRule;
	@Nested
	public AppoggiaturaRule appoggiatureRule;
	@Nested
	public NhtSuspensionRule suspensionRule;
	@Nested
	public AuxiliaryRule auxiliaryRule;

	protected HarmonyRules ruleContext;

	/* loop variables */
	protected Tick currentTick;
	protected ScoreItem currentItem;
	protected int tickIndex, itemIndex;
	protected ColoredWare result;
	protected boolean matched;
	
	/**
	 * Cached from nonHarmonicWares so verifyRange can compare marks by reference.
	 * appoggiatureTypeAlt holds the same ware as appoggiatureType, suspensionType holds
	 * weakAppoggiatures, and suspensionTypeAlt holds suspension.
	 */
	protected ColoredWare anticipationType, cambiataType, echappeeType,
			passingType, auxiliaryType, pedalType, appoggiatureTypeAlt,
			appoggiatureType, suspensionType, suspensionTypeAlt;

	public NonHarmonicRuleSet(Model model, HarmonyRules rb) {
		super(model);

		ruleContext = rb;
		rules = new ArrayList<NonHarmonicRule>();

		anticipationType = model.scoreItems.noteData.nonHarmonicWares.anticipation;
		passingType = model.scoreItems.noteData.nonHarmonicWares.passing;
		cambiataType = model.scoreItems.noteData.nonHarmonicWares.cambiata;
		echappeeType = model.scoreItems.noteData.nonHarmonicWares.echappee;
		auxiliaryType = model.scoreItems.noteData.nonHarmonicWares.auxiliary;
		pedalType = model.scoreItems.noteData.nonHarmonicWares.pedal;
		appoggiatureType = model.scoreItems.noteData.nonHarmonicWares.appoggiatura;
		appoggiatureTypeAlt = model.scoreItems.noteData.nonHarmonicWares.appoggiatura;
		suspensionType = model.scoreItems.noteData.nonHarmonicWares.weakAppoggiatures;
		suspensionTypeAlt = model.scoreItems.noteData.nonHarmonicWares.suspension;

		anticipationRule = new AnticipationRule(model, anticipationType,
				"Anticipation");
		rules.add(anticipationRule);

		cambiataRule = new CambiataRule(model, cambiataType, "Cambiata");
		rules.add(cambiataRule);

		echappeeRule = new EcheappeeRule(model, echappeeType, "Echappee");
		rules.add(echappeeRule);

		passingRule = new PassingRule(model, passingType, "Passing");
		rules.add(passingRule);

		pedalRule = new PedalRule(model, pedalType, "Pedal");
		rules.add(pedalRule);

		appoggiatureRule = new AppoggiaturaRule(model, appoggiatureType, "Appoggiature");
		rules.add(appoggiatureRule);

		// The suspension rule receives the suspension ware, while weakAppoggiatures marks are
		// validated through the appoggiatura rule in verifyRange.
		suspensionRule = new NhtSuspensionRule(model, suspensionTypeAlt, "Suspension");
		rules.add(suspensionRule);

		auxiliaryRule = new AuxiliaryRule(model, auxiliaryType, "Auxiliary");
		rules.add(auxiliaryRule);

	}

	/**
	 * Returns true only if every checked mark passes. Items with confirm set, or whose rule is
	 * disabled, are skipped. Both bounds are inclusive.
	 */
	public boolean verifyRange(int fTickIdx, int lTickIdx) {
		for (tickIndex = fTickIdx; tickIndex <= lTickIdx; tickIndex++) {
			currentTick = (Tick) f.ticks.get(tickIndex);
			for (itemIndex = 0; itemIndex < ((TickData) currentTick.links).notes.size(); itemIndex++) {
				currentItem = ((TickData) currentTick.links).notes.get(itemIndex);
				// Marks are compared by reference with the cached wares, so a mark equal to none
				// of the five tested wares passes unchecked.
				if (currentItem.nht != null) {
					if ((currentItem.nht == passingType
							&& passingRule.isPassingEnabled() && !currentItem.confirm)
									&& !passingRule.isPassingAt(currentItem,
											(ItemData) currentItem.links))
						return false;
					if ((currentItem.nht == auxiliaryType
							&& auxiliaryRule.isAuxiliaryEnabled() && !currentItem.confirm)
									&& !auxiliaryRule.isAuxiliaryAt(currentItem,
											(ItemData) currentItem.links))
						return false;
					if ((currentItem.nht == pedalType
							&& pedalRule.isPedalEnabled() && !currentItem.confirm)
									&& !pedalRule.isPedalAt(currentItem,
											(ItemData) currentItem.links))
						return false;
					// Both the appoggiatura ware and weakAppoggiatures are validated by
					// isAppoggiatureAt.
					if (((currentItem.nht == appoggiatureType || currentItem.nht == suspensionType)
							&& appoggiatureRule.isAppoggiatureEnabled() && !currentItem.confirm)
									&& !appoggiatureRule.isAppoggiatureAt(
											currentItem, (ItemData) currentItem.links))
						return false;
					if ((currentItem.nht == suspensionTypeAlt
							&& suspensionRule.isSuspensionEnabled() && !currentItem.confirm)
									&& !suspensionRule.canSuspend(currentItem,
											(ItemData) currentItem.links))
						return false;
				}
			}
		}
		return true;
	}

	/**
	 * Both bounds are inclusive: for example, (3, 5) visits ticks 3, 4 and 5.
	 */
	public void applyRules(int fTickIdx, int lTickIdx) {
		for (tickIndex = fTickIdx; tickIndex <= lTickIdx; tickIndex++) {
			currentTick = (Tick) f.ticks.get(tickIndex);
			for (itemIndex = 0; itemIndex < ((TickData) currentTick.links).notes.size(); itemIndex++) {
				currentItem = ((TickData) currentTick.links).notes.get(itemIndex);
				// A fresh list is assigned to every item, rests included, so melodyIvs holds only
				// this pass's rule results.
				currentItem.melodyIvs = new ArrayList<>();
				matched = false;

				/*
				 * check for incoming and outgoing non-harmonic tones and
				 * suspension
				 */
				if (currentItem.getNote() != null
						&& currentItem.getNote().isNote) {
					for (NonHarmonicRule r : rules) {
						result = r.checkItem(
								currentItem,
								(ItemData) currentItem.links,
								ruleContext.tracker);
						// The contains test keeps a ware returned by two rules from being added
						// twice.
						if (result != null
								&& !currentItem.melodyIvs.contains(result)) {
							currentItem.melodyIvs.add(result);
							// matched records that at least one rule reproduced the item's
							// existing mark.
							if (result == currentItem.nht)
								matched = true;
						}
					}
				}

				// A mark that no rule reproduced is dropped along with its confirm flag. Items
				// with a null note or a non-note always reach this branch, because no rule runs
				// for them.
				if (!matched) {
					currentItem.nht = null;
					currentItem.confirm = false;
				}
			}
		}
	}
}
