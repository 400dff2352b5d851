/*
 * Parcelable base for payees. Subclasses supply an identifier, display name, reference, kind and
 * an optional amount. The kind is typed as the PayeeKind interface rather than PayeeType, so other
 * enums, such as the NPP payee types, can serve as kinds too.
 */
package com.valnonix.mobilebankingkit.model.payee.generic;

import android.os.Parcelable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public abstract class Payee implements Parcelable {
    public enum PayeeType implements PayeeKind {
        EXTERNAL, INSTITUTION, SELF;
        private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());
    }

    public interface PayeeKind {
    }

    public interface PayeeTier {
    }

    public abstract String getIdentifier();

    public abstract String getDisplayName();

    public abstract String getReference();

    public abstract PayeeKind getKind();

    public abstract Double getAmount();

    /**
     * True only when the subclass reports a null amount; an amount of zero still counts as
     * present.
     */
    public boolean hasNoAmount() {
        return getAmount() == null;
    }

}
