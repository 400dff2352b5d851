/*
 * Empty abstract Parcelable type for payment destinations; it declares no members of its own.
 */
package com.valnonix.mobilebankingkit.model.transaction.destination;

import android.os.Parcelable;

public abstract class PaymentDestination implements Parcelable {

}
