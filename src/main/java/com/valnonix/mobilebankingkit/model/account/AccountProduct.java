/*
 * Parcelable base for account products: each subclass reports a numeric product code and an
 * account type.
 */
package com.valnonix.mobilebankingkit.model.account;

import android.os.Parcelable;

import app.resources.AccountType;

public abstract class AccountProduct implements Parcelable {

    public abstract Integer productCode();

    public abstract AccountType productType();
}
