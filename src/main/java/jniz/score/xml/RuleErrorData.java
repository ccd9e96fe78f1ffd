/*
 * Holds a rule error's description and selected flag so Score.restoreErrors can copy them back
 * onto the rule at the same position.
 */
package jniz.score.xml;

import javax.xml.bind.annotation.XmlElement;

import app.rules.WareNode;
import jniz.config.Loggable;

public class RuleErrorData implements Loggable {
	@XmlElement(name = "u")
	protected String ruleName;
	
	@XmlElement(name = "c")
	protected boolean critical;
	
	public RuleErrorData() { }
	
	public RuleErrorData(WareNode node) {
		ruleName = node.description;
		critical = node.selected;
	}
}
