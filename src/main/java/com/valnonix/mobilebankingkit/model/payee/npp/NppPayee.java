package com.valnonix.mobilebankingkit.model.payee.npp;

import android.os.Parcelable;

import com.valnonix.mobilebankingkit.model.payee.generic.Payee;

import oe.a_2;
import oe.b_2;

public abstract class NppPayee extends Payee implements Parcelable {

    /**
     * Implements PayeeKind, so getKind on an NPP payee can return either this or a PayeeType
     * constant.
     */
    public enum NppPayeeType implements PayeeKind {
        NPP_ACCOUNT, NPP_ALIAS;

        private static final a_2 lookup = b_2.a(values());
    }

    /**
     * Each constant's int matches the string in its annotation, for example FAST is 2 and "2".
     * Keep both in step when adding a speed.
     */
    public enum NppSpeed implements PayeeTier {
        @cc.c_2("0") NONE(0), @cc.c_2("1") BASIC(1), @cc.c_2("2") FAST(2);

        private final int value;
        NppSpeed(int value) {
            this.value = value;
        }

        private static final a_2 lookup = b_2.a(values());
    }

    public abstract PayeeTier getSpeed();

}
