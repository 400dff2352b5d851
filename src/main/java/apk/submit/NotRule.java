/*
 * Inverts one rule: it matches exactly when the inner rule does not, and then stores its own
 * result value in the target if none is set yet. Its priority is the inner rule's.
 */
package apk.submit;

public final class NotRule implements Rule {
    private final Integer resultValue;
    private final Rule rule;

    public NotRule(Rule innerRule, Integer value) {
        this.rule = innerRule;
        this.resultValue = value;
    }

    @Override
    public final boolean matches(ItemType target) {
        boolean matched = this.rule.matches(target);
        boolean result = !matched;
        if (!matched && target.getValue() == null) {
            target.setValue(this.resultValue);
        }
        return result;
    }

    @Override
    public final int getPriority() {
        return this.rule.getPriority();
    }
}
