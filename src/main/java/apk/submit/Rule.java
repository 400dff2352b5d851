/*
 * Contract for match rules evaluated against an ItemType, plus a comparator that orders rules by
 * ascending getPriority so that lower values come first. The comparator keeps no state, so one
 * shared instance serves every sort.
 */
package apk.submit;

import java.util.Comparator;

public interface Rule {
    int getPriority();

    boolean matches(ItemType propertyTarget);

    public final class PriorityComparator implements Comparator {
        private static final PriorityComparator INSTANCE = new PriorityComparator();

        public static PriorityComparator getInstance() {
            return INSTANCE;
        }

        @Override
        public final int compare(Object first, Object second) {
            Rule firstRule = (Rule)first;
            return Integer.valueOf(firstRule.getPriority()).compareTo(Integer.valueOf(((Rule)second).getPriority()));
        }
    }
}
