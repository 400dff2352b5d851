package com.valnonix.mobilebankingkit.app.resources;

import com.valnonix.mobilebankingkit.R;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class ViewIds {

    public static int bottomStateTextView = R.id.bottomStateTextView;
    public static int chipStateTextView = R.id.chipStateTextView;
    public static int expiryStateTextView = R.id.expiryStateTextView;
    public static int topStateTextView = R.id.topStateTextView;
}
