package resourceids;

import com.valnonix.mobilebankingkit.R;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class MenuIds {

    public static int r = R.menu.r;
}
