package com.valnonix.mobilebankingkit.app.resources;

import com.valnonix.mobilebankingkit.R;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class ColorIds {

    public static int statusApproved = R.color.statusApproved;
    public static int statusPending = R.color.statusPending;
    public static int statusStopped = R.color.statusStopped;
}
