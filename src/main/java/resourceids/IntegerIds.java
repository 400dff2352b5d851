package resourceids;

import com.valnonix.mobilebankingkit.R;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class IntegerIds {

    public static int nicknameMaxLength = R.integer.nicknameMaxLength;
    public static int nicknameMaxLengthLong = R.integer.nicknameMaxLengthLong;
    public static int nicknameMaxLengthShort = R.integer.nicknameMaxLengthShort;
}
