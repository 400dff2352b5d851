/*
 * Throttles delivery of TransitionEvents for layout nodes held in two places: per-key linked
 * chains in an int map, fed by scheduleKey, and one head chain whose position and far corner are
 * re-read from each node's layout by updateAll. A node with no period dispatches as soon as its
 * interval has passed. A node with a period records a due time instead, and updateDeadline fires
 * it once more than the period has passed. The start, end and matrix set by setTiming go into
 * every event, and getDeadline exposes the earliest recorded due time plus period.
 */
package app.motion;

import app.core.Unit;
import app.functions.Function1;
import app.node.AccountInfoView2;
import app.node.AppBarScaffold;
import app.node.NodeLayout;
import app.unit.ToolBarButtons;

import androidx.collection.IntObjectMap;
import androidx.collection.IntObjectMapKt;
import androidx.collection.MutableIntObjectMap;

/**
 * Keeps linked lists of tracked layout nodes and dispatches a {@link TransitionEvent} for each node,
 * throttled by the node's interval and period, while tracking the earliest pending deadline.
 */
public final class TransitionTracker {
    /**
     * Linked lists of tracked nodes, keyed by an int key.
     */
    private final MutableIntObjectMap<TrackedNode> nodes = IntObjectMapKt.mutableIntObjectMapOf();

    /**
     * Head of a separate linked list of nodes whose values are refreshed from their layout in updateAll.
     */
    private TrackedNode head;

    /**
     * The earliest pending deadline, or -1 when there is none.
     */
    private long deadline = -1L;

    /**
     * Start value passed on to every dispatched event.
     */
    private long startTime;

    /**
     * End value passed on to every dispatched event.
     */
    private long endTime;

    /**
     * Matrix passed on to every dispatched event; null until set.
     */
    private float[] transform;

    /**
     * Both start and end begin at the clock's default value until setTiming replaces them.
     */
    public TransitionTracker() {
        ToolBarButtons.Clock clock = ToolBarButtons.clock;
        this.startTime = clock.getDefault();
        this.endTime = clock.getDefault();
    }

    /**
     * Fires a pending periodic node once more than its period has passed since its due time,
     * clearing dueTime to -1 so the same values are not fired again. Otherwise it folds dueTime +
     * period into the running minimum passed in as deadline and returns it. Example: with dueTime
     * 1000 and period 300, at time 1200 the gap of 200 is not over 300, so 1300 becomes a
     * candidate; at 1301 the node dispatches and the minimum is returned unchanged. Nodes with no
     * period or no due time leave the minimum as it is.
     */
    private final long advanceNode(TrackedNode node, long startTime, long endTime, float[] transform, long time, long deadline) {
        if (node.getPeriod() > 0 && node.getDueTime() > 0) {
            if (time - node.getDueTime() > node.getPeriod()) {
                node.setLastTime(time);
                node.setDueTime(-1L);
                node.dispatch(node.getValue(), node.getOffset(), startTime, endTime, transform);
            } else {
                deadline = Math.min(deadline, node.getDueTime() + node.getPeriod());
            }
        }
        return deadline;
    }

    /**
     * Used by both updateAll and processAll. The due time is always reset to now, but an immediate
     * dispatch happens only for nodes with no period whose interval has strictly passed: with
     * lastTime 1000 and interval 200, time 1200 does not dispatch and 1201 does. Nodes with a
     * period leave firing to advanceNode, and this method may pull the shared deadline in to time
     * + period.
     */
    private final void processNode(TrackedNode node, long startTime, long endTime, float[] transform, long time) {
        boolean isIntervalElapsed = time - node.getLastTime() > node.getInterval();
        boolean periodInactive = node.getPeriod() == 0;
        node.setDueTime(time);

        if (isIntervalElapsed && periodInactive) {
            node.setLastTime(time);
            node.dispatch(node.getValue(), node.getOffset(), startTime, endTime, transform);
        }

        if (!periodInactive) {
            long deadline = this.deadline;
            if (deadline <= 0 || time + node.getPeriod() >= deadline) {
                return;
            }
            this.deadline = time + node.getPeriod();
        }
    }

    /**
     * Stores the new value and offset before deciding, so a node that does not fire now still
     * delivers these latest values later from advanceNode. Unlike processNode, the interval check
     * here is inclusive: a gap equal to the interval counts as elapsed.
     */
    private final void scheduleNode(TrackedNode node, long value, long offset, long time) {
        long lastTime = node.getLastTime();
        long interval = node.getInterval();
        long period = node.getPeriod();
        boolean isIntervalElapsed = time - lastTime >= interval;
        boolean periodInactive = period == 0;
        boolean intervalInactive = interval == 0;

        node.setValue(value);
        node.setOffset(offset);

        // Dispatch once the interval has passed, except for period-only nodes, which wait for their deadline
        boolean shouldExecute = isIntervalElapsed && (!periodInactive && !intervalInactive || periodInactive);

        // Example: interval 0 and period 100 make the interval count as elapsed, but shouldExecute
        // is false, so the node only records dueTime = time and waits. With interval 200, period 0
        // and lastTime 1000, time 1150 stores the values without dispatching or recording a due
        // time.
        if (shouldExecute) {
            // Clearing dueTime stops advanceNode from firing the same values a second time.
            node.setDueTime(-1L);
            node.setLastTime(time);
            node.dispatch(value, offset, startTime, endTime, this.transform);
        } else if (!periodInactive) {
            node.setDueTime(time);
            long deadline = this.deadline;
            if (deadline <= 0 || time + period >= deadline) {
                return;
            }
            this.deadline = time + period;
        }
    }

    /**
     * Refreshes each node of the head chain from its layout before calling processNode. The value
     * becomes the layout position, and the offset becomes the far corner: each component of the
     * position plus the matching 32-bit half of size. Example: position (10, 20) and size (100,
     * 50) give offset (110, 70).
     */
    public final void updateAll(long time) {
        long startTime = this.startTime;
        long endTime = this.endTime;
        float[] transform = this.transform;
        TrackedNode currentNode = this.head;
        if (currentNode != null) {
            while (currentNode != null) {
                NodeLayout layout = AccountInfoView2.layoutOf(currentNode.getLayout());
                long position = layout.getPosition();
                long size = layout.getSize();
                currentNode.setValue(position);
                int xMax = (int) (size >> 32);
                int yMax = (int) (size & 0xFFFFFFFFL);
                int xMin = ToolBarButtons.getX(position);
                int yMin = ToolBarButtons.getY(position);
                // The sums are packed back with x in the high 32 bits and y in the low 32 bits;
                // the mask stops a negative y sum from spreading ones into the x half.
                long offset = ((long) (xMin + xMax)) << 32 | (((long) (yMin + yMax)) & 0xFFFFFFFFL);
                currentNode.setOffset(offset);
                processNode(currentNode, startTime, endTime, transform, time);
                currentNode = currentNode.getNext();
            }
        }
    }

    /**
     * Runs processNode over every node of every chain stored in the map, using the current start,
     * end and matrix; a metadata array shorter than 2 returns at once.
     */
    public final void processAll(long time) {
        long startTime = this.startTime;
        long endTime = this.endTime;
        float[] transform = this.transform;
        IntObjectMap map = this.nodes;
        Object[] values = map.values;
        long[] metadata = map.metadata;
        int n = metadata.length - 2;
        if (n < 0) return;

        // Walk the occupied slots of the map, eight metadata bytes per group
        int i = 0;
        while (true) {
            long group = metadata[i];
            long inverted = (~group << 7) & group;
            long mask = -9187201950435737472L;
            // When this test fails, the group's slots are not read at all.
            if ((inverted & mask) != mask) {
                int boundary = (i - n);
                // Every group before the last scans 8 slots. For the last group (i == n) boundary
                // is 0 and ~0 >>> 31 is 1, so 7 slots are scanned and the walk then ends.
                int numSlots = 8 - ((~boundary) >>> 31);
                for (int j = 0; j < numSlots; j++) {
                    // Only a slot whose low metadata byte is below 128 is read as holding a chain
                    // head.
                    if ((group & 255) < 128) {
                        int slotIndex = (i << 3) + j;
                        TrackedNode head = (TrackedNode) values[slotIndex];
                        TrackedNode current = head;
                        while (current != null) {
                            processNode(current, startTime, endTime, transform, time);
                            current = current.getNext();
                        }
                    }
                    group >>= 8;
                }
                if (numSlots != 8) return;
            }
            if (i == n) return;
            i++;
        }
    }

    /**
     * Applies the new value and offset to every node chained under key; a key with no entry does
     * nothing.
     */
    public final void scheduleKey(int key, long value, long offset, long time) {
        TrackedNode node = this.nodes.get(key);
        while (node != null) {
            scheduleNode(node, value, offset, time);
            node = node.getNext();
        }
    }

    public final long getDeadline() {
        return this.deadline;
    }

    /**
     * Does nothing while the stored deadline is still after time. Otherwise it rebuilds the
     * deadline from scratch over the map chains and the head chain, firing any overdue periodic
     * node along the way.
     */
    public final void updateDeadline(long time) {
        if (this.deadline > time) {
            return;
        }
        long minDeadline = Long.MAX_VALUE;
        long startTime = this.startTime;
        long endTime = this.endTime;
        float[] transform = this.transform;

        IntObjectMap map = this.nodes;
        Object[] values = map.values;
        long[] metadata = map.metadata;
        int n = metadata.length - 2;

        if (n >= 0) {
            // Walk the occupied slots of the map, eight metadata bytes per group
            int i = 0;
            while (true) {
                long group = metadata[i];
                long inverted = (~group << 7) & group;
                long mask = -9187201950435737472L;
                if ((inverted & mask) != mask) {
                    int boundary = (i - n);
                    int numSlots = 8 - ((~boundary) >>> 31);
                    for (int j = 0; j < numSlots; j++) {
                        if ((group & 255) < 128) {
                            int slotIndex = (i << 3) + j;
                            TrackedNode head = (TrackedNode) values[slotIndex];
                            TrackedNode current = head;
                            while (current != null) {
                                minDeadline = advanceNode(current, startTime, endTime, transform, time, minDeadline);
                                current = current.getNext();
                            }
                        }
                        group >>= 8;
                    }
                    if (numSlots != 8) break;
                }
                if (i == n) break;
                i++;
            }
        }

        TrackedNode currentNode = this.head;
        if (currentNode != null) {
            while (currentNode != null) {
                minDeadline = advanceNode(currentNode, startTime, endTime, transform, time, minDeadline);
                currentNode = currentNode.getNext();
            }
        }
        // If no pending periodic node remains, the minimum stays at Long.MAX_VALUE and the
        // deadline becomes -1.
        this.deadline = minDeadline == Long.MAX_VALUE ? -1L : minDeadline;
    }

    /**
     * Returns whether any shared value changed. A null matrix keeps the previous one, while any
     * non-null matrix counts as a change even if it is the same array.
     */
    public final boolean setTiming(long endTime, long startTime, float[] transform) {
        boolean changed = false;
        if (!ToolBarButtons.isSame(startTime, this.startTime)) {
            this.startTime = startTime;
            changed = true;
        }
        if (!ToolBarButtons.isSame(endTime, this.endTime)) {
            this.endTime = endTime;
            changed = true;
        }
        if (transform != null) {
            this.transform = transform;
            changed = true;
        }
        return changed;
    }

    /**
     * One tracked layout node and its link to the next node in the same chain. lastTime is when it
     * last dispatched, and dueTime is when it was marked pending, set to -1 once advanceNode or
     * scheduleNode delivers that pending dispatch.
     */
    public final class TrackedNode {
        private AppBarScaffold layout;
        private TrackedNode next;
        private long interval;
        private long period;
        private long offset;
        private long value;
        private Function1<TransitionEvent, Unit> callback;
        private long lastTime;
        private long dueTime;

        /**
         * When buildEvent returns null, as it does for a detached node, the callback is not
         * called.
         */
        public final void dispatch(long value, long offset, long startTime, long endTime, float[] transform) {
            TransitionEvent event = TransitionFactory.buildEvent(this.layout, value, offset, startTime, endTime, transform);
            if (event != null) {
                this.callback.invoke(event);
            }
        }

        public final long getOffset() {
            return offset;
        }

        public final long getPeriod() {
            return period;
        }

        public final long getLastTime() {
            return lastTime;
        }

        public final long getDueTime() {
            return dueTime;
        }

        public final TrackedNode getNext() {
            return next;
        }

        public final AppBarScaffold getLayout() {
            return layout;
        }

        public final long getInterval() {
            return interval;
        }

        public final long getValue() {
            return value;
        }

        public final void setOffset(long offset) {
            this.offset = offset;
        }

        public final void setLastTime(long lastTime) {
            this.lastTime = lastTime;
        }

        public final void setDueTime(long dueTime) {
            this.dueTime = dueTime;
        }

        public final void setValue(long value) {
            this.value = value;
        }
    }
}
