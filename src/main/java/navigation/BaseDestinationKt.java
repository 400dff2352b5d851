/*
 * Defines BaseScreen, a Compose function whose body emits nothing: it opens a restart group, skips
 * when allowed, reports trace events only while tracing is active, and registers a restart lambda
 * so the runtime can call it again.
 */
package navigation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.Unit;

/**
 * Base Composable that does nothing
 */
public final class BaseDestinationKt {

    public static final void BaseScreen(Composer $composer, int $changed) {
        $composer = $composer.startRestartGroup(836316791);
        // A $changed of 0 with a skipping composer means nothing requires running the body.
        if ($changed == 0 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(836316791, $changed, -1, "com.valnonix.mobilebankingkit.ui_compose.nav.BaseScreen (BaseDestination.kt:7)");
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scope = $composer.endRestartGroup();
        // A null scope means no restart is needed; otherwise the runtime reruns BaseScreen through
        // restartBaseScreen with the current composer.
        if (scope != null) {
            scope.updateScope((composer, changed) -> restartBaseScreen($changed, composer, (int) changed));
        }
    }

    // Re-runs BaseScreen when its restart scope is recomposed
    private static final Unit restartBaseScreen(int $changed, Composer composer, int changed) {
        BaseScreen(composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }

}
