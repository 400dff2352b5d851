/*
 * Combines several rules with logical AND over one ItemType target. Children run in ascending
 * priority order, and the first false result ends the check. On success this rule writes its own
 * result value into the target, but only if no value is set yet. A ClassifierException from a
 * child is held back until all children have run, so a later false result still wins over an
 * earlier failure.
 */
package apk.submit;

import app.classifier.ClassifierException;

import java.util.Arrays;
import java.util.List;

public final class AllOfRule implements Rule {
    private final Integer resultValue;
    private final Rule[] rules;

    public AllOfRule(List rules, Integer value) {
        this.rules = (Rule[])rules.toArray(new Rule[rules.size()]);
        this.resultValue = value;
        // The sort puts the lowest priority value first, which fixes both the evaluation order and
        // what getPriority reports.
        Arrays.sort(this.rules, Rule.PriorityComparator.getInstance());
    }

    @Override
    public final boolean matches(ItemType target) {
        try {
            // Keeps only the most recent child failure; with children A throwing and B returning
            // false, the result is false and A's exception is dropped.
            ClassifierException pendingException = null;
            for (Rule rule : this.rules) {
                try {
                    // lets the compiler accept the catch of ClassifierException below
                    if (false) {
                        throw (ClassifierException) null;
                    }
                    if (!rule.matches(target)) {
                        return false;
                    }
                } catch (ClassifierException e) {
                    pendingException = e;
                }
            }
            if (pendingException != null) {
                throw pendingException;
            }
            if (target.getValue() == null) {
                target.setValue(this.resultValue);
            }
            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int getPriority() {
        if (this.rules.length == 0) {
            return 1;
        }
        // After the constructor's sort, index 0 holds the smallest child priority; a rule with no
        // children reports 1.
        return this.rules[0].getPriority();
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
