/*
 * Lists eight repeat intervals, from once off to yearly, each carrying a numeric code, a fixed
 * English label and a string resource id. Gson maps each constant to and from its SerializedName
 * string, which equals its code. getLabel returns literal text that stays the same whatever the
 * device language, while getLabelResId gives the id to resolve for localized text.
 */
package app.resources;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;

public enum Frequency {
  @SerializedName("0")
  ONCE_OFF(0, "Once off", R.string.frequency_once_off),
  @SerializedName("1")
  DAILY(1, "Daily", R.string.frequency_daily),
  @SerializedName("2")
  WEEKLY(2, "Weekly", R.string.frequency_weekly),
  @SerializedName("3")
  FORTNIGHTLY(3, "Fortnightly", R.string.frequency_fortnightly),
  @SerializedName("4")
  MONTHLY(4, "Monthly", R.string.frequency_monthly),
  @SerializedName("5")
  QUARTERLY(5, "Quarterly", R.string.frequency_quarterly),
  @SerializedName("6")
  HALF_YEARLY(6, "Half Yearly", R.string.frequency_half_yearly),
  @SerializedName("7")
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

  public final String getLabel() {
    return label;
  }

  public final int getLabelResId() {
    return labelResId;
  }
}
