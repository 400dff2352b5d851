package app.account.enums;

import json.JsonName;
import oe.a_2;
import oe.b_2;

public enum TermUnit {

    /**
     * Wire names are capitalised words. PROMOTION is listed alongside the four calendar units.
     */
    @JsonName("Days")       DAYS,
    @JsonName("Weeks")      WEEKS,
    @JsonName("Months")     MONTHS,
    @JsonName("Years")      YEARS,
    @JsonName("Promotion")  PROMOTION;

    private static final a_2 entries = b_2.a(values());

}
