/*
 * Decides whether the current screen counts as a tablet, read from the composition's
 * configuration. It is in the compiled form of a composable, so the composer is passed in
 * explicitly. The check sits inside a replaceable group, with optional trace events around the
 * work.
 */
package app.compose;

import android.content.res.Configuration;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public final class TabletUtilsKt {
    public static final boolean isTablet(Composer composer, int changed) {
        boolean tablet;
        // Must stay paired with endReplaceableGroup below on every path; the single return after
        // the end call keeps them balanced.
        composer.startReplaceableGroup(2094640565);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2094640565, changed, -1, "com.valnonix.mobilebankingkit.ui_compose.utils.isTablet (IsTablet.kt:8)");
        }
        // Reading LocalConfiguration through the composer ties the answer to the configuration of
        // the composition that is currently running.
        Configuration configuration = composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration());
        // Width in dp is the only criterion: a 411dp wide screen gives false, while 600dp or 800dp
        // gives true. Height and orientation are not consulted.
        if (configuration.screenWidthDp >= 600) {
            tablet = true;
        } else {
            tablet = false;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return tablet;
    }
}
