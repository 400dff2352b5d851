package com.valnonix.mobilebankingkit.model.transaction;

import android.os.Parcelable;

import oe.a_2;
import oe.b_2;

/**
 * getScheduleType separates one-off later payments from recurring ones. Subclasses supply the
 * Parcelable implementation.
 */
public abstract class PaymentSchedule implements Parcelable {

    public enum ScheduleType {
        LATER, RECURRING;
        private static final a_2 lookup = b_2.a(values());
    }

    public abstract ScheduleType getScheduleType();
    public abstract String getDescription();

}
