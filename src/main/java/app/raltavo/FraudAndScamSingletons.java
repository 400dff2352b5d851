/*
 * Holds a single composable lambda, built once when the class initializes, whose body is
 * Lambda1Content; getLambda1 returns that same instance to every caller.
 */
package app.raltavo;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class FraudAndScamSingletons {

    public static final FraudAndScamSingletons INSTANCE = new FraudAndScamSingletons();

    // 147038237 is the composable group key
    private static Function2<Composer, Integer, Unit> lambda1 =
            (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
                    147038237,
                    false,
                    Lambda1Content.INSTANCE
            );

    public final Function2<Composer, Integer, Unit> getLambda1() {
        return lambda1;
    }
}
