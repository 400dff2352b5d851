/*
 * Document kinds declared without @SerializedName, so Gson writes and reads the constant name,
 * such as "PrivacyPolicy"; getEntries lists the three constants in order.
 */
package com.valnonix.mobilebankingkit.api.request.engage.document;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EngageDocumentType {
    HamburgerMenuTermsAndConditions,
    RegistrationTermsAndConditions,
    PrivacyPolicy;

    private static final EnumEntries<EngageDocumentType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<EngageDocumentType> getEntries() {
        return ENTRIES;
    }
}
