package app.raltavo;

import androidx.compose.runtime.Composer;

import app.core.I_2;

import k0.d_2;

import xe.p_2;

public final class FraudAndScamSingletons {

    public static final FraudAndScamSingletons INSTANCE = new FraudAndScamSingletons();

    // 147038237 is the composable group key
    private static p_2<Composer, Integer, I_2> lambda1 =
            (p_2<Composer, Integer, I_2>) (p_2) d_2.b(
                    147038237,
                    false,
                    Lambda1Content.INSTANCE
            );

    /**
     * Returns the same lambda every time; it is built once when the class loads.
     */
    public final p_2<Composer, Integer, I_2> getLambda1() {
        return lambda1;
    }
}
