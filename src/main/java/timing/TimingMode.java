package timing;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TimingMode {
    /**
     * Durations are in milliseconds: SHORT is 2 seconds and LONG is 3.5 seconds.
     */
    SHORT(2000),
    LONG(3500);

    private static final EnumEntries<TimingMode> entries = EnumEntriesKt.enumEntries(values());

    private final long durationMillis;

    TimingMode(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public final long getDurationMillis() {
        return this.durationMillis;
    }
}
