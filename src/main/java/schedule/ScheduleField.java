/*
 * Names seven schedule fields in declaration order; labels holds the same constants as Kotlin
 * EnumEntries.
 */
package schedule;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScheduleField {
    TO,
    FROM,
    DESCRIPTION,
    NEXT_DATE,
    PAY_ON,
    FREQUENCY,
    END;

    private static final EnumEntries labels = EnumEntriesKt.enumEntries(values());
}
