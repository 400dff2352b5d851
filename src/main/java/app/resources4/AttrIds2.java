package app.resources4;

import com.valnonix.mobilebankingkit.R;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class AttrIds2 {

    public static int[] DimensionAttrs = R.styleable.DimensionAttrs;
    public static int DimensionAttrs_value = R.styleable.DimensionAttrs_android_value;
}
