package app.resources;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import json.JsonName;

public enum Frequency {
  /**
   * Each JSON name is the constant's code as a string, 0 to 7 in declaration order.
   */
  @JsonName("0")
  ONCE_OFF(0, "Once off", R.string.frequency_once_off),
  @JsonName("1")
  DAILY(1, "Daily", R.string.frequency_daily),
  @JsonName("2")
  WEEKLY(2, "Weekly", R.string.frequency_weekly),
  @JsonName("3")
  FORTNIGHTLY(3, "Fortnightly", R.string.frequency_fortnightly),
  @JsonName("4")
  MONTHLY(4, "Monthly", R.string.frequency_monthly),
  @JsonName("5")
  QUARTERLY(5, "Quarterly", R.string.frequency_quarterly),
  @JsonName("6")
  HALF_YEARLY(6, "Half Yearly", R.string.frequency_half_yearly),
  @JsonName("7")
  YEARLY(7, "Yearly", R.string.frequency_yearly)
  ;

  private final int code;
  private final String label;
  private final int labelResId;

  private Frequency(int code, String label, int labelResId) {
    this.code = code;
    this.label = label;
    this.labelResId = labelResId;
  }

  private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(Frequency.values());

  /**
   * Returns the fixed English label; localized text comes from getLabelResId.
   */
  public final String getLabel() {
    return label;
  }

  public final int getLabelResId() {
    return labelResId;
  }
}
