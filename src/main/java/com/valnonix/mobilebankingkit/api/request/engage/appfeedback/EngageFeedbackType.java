/*
 * Feedback categories without @SerializedName, so Gson uses each constant name, like
 * "TravelNotification", as its JSON string; getEntries returns them in declaration order.
 */
package com.valnonix.mobilebankingkit.api.request.engage.appfeedback;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EngageFeedbackType {
    Undefined,
    Feedback,
    Support,
    TravelNotification;

    private static final EnumEntries<EngageFeedbackType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<EngageFeedbackType> getEntries() {
        return ENTRIES;
    }
}
