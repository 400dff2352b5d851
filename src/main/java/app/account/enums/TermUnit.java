package app.account.enums;

import json.JsonName;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TermUnit {

    /**
     * Wire names are capitalised words. PROMOTION is listed alongside the four calendar units.
     */
    @JsonName("Days")       DAYS,
    @JsonName("Weeks")      WEEKS,
    @JsonName("Months")     MONTHS,
    @JsonName("Years")      YEARS,
    @JsonName("Promotion")  PROMOTION;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
