/*
 * Specialises Payee for NPP payees. It adds NPP-specific kinds (account or alias) and a speed
 * tier, and Gson can read and write that tier as a numeric string.
 */
package com.valnonix.mobilebankingkit.model.payee.npp;

import com.google.gson.annotations.SerializedName;
import android.os.Parcelable;

import com.valnonix.mobilebankingkit.model.payee.generic.Payee;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public abstract class NppPayee extends Payee implements Parcelable {

    public enum NppPayeeType implements PayeeKind {
        NPP_ACCOUNT, NPP_ALIAS;

        private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());
    }

    public enum NppSpeed implements PayeeTier {
        /**
         * Gson maps these constants to and from the strings "0", "1" and "2" instead of the
         * constant names, so JSON holding "2" becomes FAST.
         */
        @SerializedName("0") NONE(0), @SerializedName("1") BASIC(1), @SerializedName("2") FAST(2);

        private final int value;
        NppSpeed(int value) {
            this.value = value;
        }

        private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());
    }

    /**
     * The return type is the PayeeTier interface, not NppSpeed, so callers must cast to reach the
     * NPP constants.
     */
    public abstract PayeeTier getSpeed();

}
