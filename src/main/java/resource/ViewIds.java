package resource;

import com.valnonix.mobilebankingkit.R;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class ViewIds {

    public static int revealedState = R.id.revealedState;
}
