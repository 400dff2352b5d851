package resourceids;

import com.valnonix.mobilebankingkit.R;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class ViewIds {

    public static int P0 = R.id.P0;
    public static int nicknameHeader = R.id.nicknameHeader;
}
