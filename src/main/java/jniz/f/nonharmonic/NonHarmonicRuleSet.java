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
	/**
	 * Loop state lives in fields, so verifyRange and applyRules must not nest or run concurrently
	 * on one instance.
	 */
	protected ScoreItem currentItem;
	protected int tickIndex, itemIndex;
	protected ColoredWare result;
	protected boolean matched;
	
	/**
	 * suspensionType holds appoggiaturaAlt and suspensionTypeAlt holds suspension. verifyRange
	 * relies on this pairing.
	 */
	protected ColoredWare anticipationType, cambiataType, echappeeType,
			passingType, auxiliaryType, pedalType, appoggiatureTypeAlt,
			appoggiatureType, suspensionType, suspensionTypeAlt;

	public NonHarmonicRuleSet(Model model, HarmonyRules rb) {
		super(model);

		ruleContext = rb;
		rules = new ArrayList<NonHarmonicRule>();

		anticipationType = context.helper.wares.nht.anticipation;
		passingType = context.helper.wares.nht.passing;
		cambiataType = context.helper.wares.nht.cambiata;
		echappeeType = context.helper.wares.nht.echappee;
		auxiliaryType = context.helper.wares.nht.auxiliary;
		pedalType = context.helper.wares.nht.pedal;
		appoggiatureType = context.helper.wares.nht.appoggiatura;
		appoggiatureTypeAlt = context.helper.wares.nht.appoggiatura;
		suspensionType = context.helper.wares.nht.appoggiaturaAlt;
		suspensionTypeAlt = context.helper.wares.nht.suspension;

		// List order decides the order in which rules run and in which results enter melodyIvs.
		anticipationRule = new AnticipationRule(context, anticipationType,
				"Anticipation");
		rules.add(anticipationRule);

		cambiataRule = new CambiataRule(context, cambiataType, "Cambiata");
		rules.add(cambiataRule);

		echappeeRule = new EcheappeeRule(context, echappeeType, "Echappee");
		rules.add(echappeeRule);

		passingRule = new PassingRule(context, passingType, "Passing");
		rules.add(passingRule);

		pedalRule = new PedalRule(context, pedalType, "Pedal");
		rules.add(pedalRule);

		appoggiatureRule = new AppoggiaturaRule(context, appoggiatureType, "Appoggiature");
		rules.add(appoggiatureRule);

		suspensionRule = new NhtSuspensionRule(context, suspensionTypeAlt, "Suspension");
		rules.add(suspensionRule);

		auxiliaryRule = new AuxiliaryRule(context, auxiliaryType, "Auxiliary");
		rules.add(auxiliaryRule);

	}

	/**
	 * Walks ticks fTickIdx through lTickIdx inclusive. Returns false at the first mark that is
	 * unaccepted and rejected by its enabled rule. Marks of disabled rules pass.
	 */
	public boolean verifyRange(int fTickIdx, int lTickIdx) {
		for (tickIndex = fTickIdx; tickIndex <= lTickIdx; tickIndex++) {
			currentTick = context.ticks.get(tickIndex);
			for (itemIndex = 0; itemIndex < ((TickData) currentTick.data).notes.size(); itemIndex++) {
				currentItem = ((TickData) currentTick.data).notes.get(itemIndex);
				if (currentItem.nht != null) {
					if ((currentItem.nht == passingType
							&& passingRule.isPassingEnabled() && !currentItem.nhtAccepted)
									&& !passingRule.isPassingAt(currentItem,
											(ItemData) currentItem.data))
						return false;
					if ((currentItem.nht == auxiliaryType
							&& auxiliaryRule.isAuxiliaryEnabled() && !currentItem.nhtAccepted)
									&& !auxiliaryRule.isAuxiliaryAt(currentItem,
											(ItemData) currentItem.data))
						return false;
					if ((currentItem.nht == pedalType
							&& pedalRule.isPedalEnabled() && !currentItem.nhtAccepted)
									&& !pedalRule.isPedalAt(currentItem,
											(ItemData) currentItem.data))
						return false;
					// Both appoggiatura marks are checked by the appoggiatura rule.
					if (((currentItem.nht == appoggiatureType || currentItem.nht == suspensionType)
							&& appoggiatureRule.isAppoggiatureEnabled() && !currentItem.nhtAccepted)
									&& !appoggiatureRule.isAppoggiatureAt(
											currentItem, (ItemData) currentItem.data))
						return false;
					if ((currentItem.nht == suspensionTypeAlt
							&& suspensionRule.isSuspensionEnabled() && !currentItem.nhtAccepted)
									&& !suspensionRule.canSuspend(currentItem,
											(ItemData) currentItem.data))
						return false;
				}
			}
		}
		return true;
	}

	public void applyRules(int fTickIdx, int lTickIdx) {
		for (tickIndex = fTickIdx; tickIndex <= lTickIdx; tickIndex++) {
			currentTick = context.ticks.get(tickIndex);
			for (itemIndex = 0; itemIndex < ((TickData) currentTick.data).notes.size(); itemIndex++) {
				currentItem = ((TickData) currentTick.data).notes.get(itemIndex);
				// Results are collected afresh for each item.
				currentItem.melodyIvs = new ArrayList<>();
				matched = false;

				/*
				 * check for incoming and outgoing non-harmonic tones and
				 * suspension
				 */
				if (currentItem.getNote() != null
						&& currentItem.getNote().active) {
					for (NonHarmonicRule r : rules) {
						result = r.checkItem(
								currentItem,
								(ItemData) currentItem.data,
								ruleContext.tracker);
						// Each mark is recorded at most once per item.
						if (result != null
								&& !currentItem.melodyIvs.contains(result)) {
							currentItem.melodyIvs.add(result);
							if (result == currentItem.nht)
								matched = true;
						}
					}
				}

				// An item keeps its mark only if a rule re-derived that same mark. Otherwise the
				// mark and its acceptance are cleared, which also happens for notes that are
				// missing or inactive.
				if (!matched) {
					currentItem.nht = null;
					currentItem.nhtAccepted = false;
				}
			}
		}
	}
}
