package app.lifecycle;

import com.valnonix.mobilebankingkit.R;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class ViewTreeIds {

    public static int ownerTag = R.id.ownerTag;
}
