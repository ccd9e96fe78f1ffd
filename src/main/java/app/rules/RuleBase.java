package app.rules;

import app.ware.Model;

/**
 * Base of the rule classes, holding a {@link Model} reference.
 */
public abstract class RuleBase {
    /**
     * Model passed to the constructor; subclasses read it directly as f.
     */
    protected Model f;
    public RuleBase(Model f) {
        this.f = f;
    }
}
