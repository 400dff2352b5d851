/*
 * Parcelable base for payment schedules. Each subclass reports whether the payment is made once
 * later or recurs, along with a description string.
 */
package com.valnonix.mobilebankingkit.model.transaction;

import android.os.Parcelable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public abstract class PaymentSchedule implements Parcelable {

    public enum ScheduleType {
        LATER, RECURRING;
        private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());
    }

    public abstract ScheduleType getScheduleType();
    public abstract String getDescription();

}
