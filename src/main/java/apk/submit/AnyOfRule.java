/*
 * Combines rules with logical OR over one ItemType target. Children are tried in ascending
 * priority order, and the first one that matches ends the search. At that point this rule's value
 * is stored in the target if none is set yet. A ClassifierException from a child is kept and
 * rethrown only if no child matches, and only the last such exception survives.
 */
package apk.submit;

import app.classifier.ClassifierException;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class AnyOfRule implements Rule {
    private final Integer resultValue;
    private final Rule[] rules;
    private int priority;

    public AnyOfRule(List rules, Integer value) {
        this.rules = (Rule[])rules.toArray(new Rule[rules.size()]);
        this.resultValue = value;
        // Sorting fixes the try order, so lower priority values are tried first.
        Arrays.sort(this.rules, Rule.PriorityComparator.getInstance());
        // Priority is the largest child priority and never below 1: children with 3 and 7 give 7,
        // and no children give 1.
        this.priority = 1;
        Iterator iter = rules.iterator();
        while (iter.hasNext()) {
            this.priority = Math.max(this.priority, ((Rule)iter.next()).getPriority());
        }
    }

    @Override
    public final boolean matches(ItemType target) {
        try {
            ClassifierException pendingException = null;
            for (Rule rule : this.rules) {
                try {
                    // lets the compiler accept the catch of ClassifierException below
                    if (false) {
                        throw (ClassifierException) null;
                    }
                    if (rule.matches(target)) {
                        if (target.getValue() == null) {
                            target.setValue(this.resultValue);
                        }
                        return true;
                    }
                } catch (ClassifierException e) {
                    pendingException = e;
                }
            }
            // Reached only when no child matched, so a pending failure outweighs a plain false.
            if (pendingException != null) {
                throw pendingException;
            }
            return false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int getPriority() {
        return this.priority;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
