/*
 * Holds one composable lambda built eagerly in the static initializer from ChangePinContent and
 * hands it out through getContent for the change PIN screen.
 */
package app.ui.components;

import app.compose.ComposableLambdas;
import app.core.Unit;
import app.functions.Function2;

import androidx.compose.runtime.Composer;

public final class ChangePinComposables {
    public static final ChangePinComposables INSTANCE = new ChangePinComposables();
    private static Function2<Composer, Integer, Unit> content;

    static {
        // The same key appears in ChangePinContent's trace start, and the double cast through raw
        // Function2 restores the generic type.
        content = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdas.create(-2059274067, false, ChangePinContent.INSTANCE);
    }

    /**
     * Returns the composable content of the change card PIN screen.
     */
    public final Function2<Composer, Integer, Unit> getContent() {
        return content;
    }
}
