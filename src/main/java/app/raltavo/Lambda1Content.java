/*
 * Renders a full-width toolbar titled from a string resource, serving as the body of the
 * composable lambda in FraudAndScamSingletons. invoke unboxes the composer and the change mask and
 * delegates to render. render either draws the toolbar, wrapped in trace events when tracing is
 * active, or tells the composer to skip the group.
 */
package app.raltavo;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.resources.ResourceIds;
import app.toolbar.ActivityBasedToolBarKtKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

final class Lambda1Content implements Function2 {
    public static final Lambda1Content INSTANCE = new Lambda1Content();

    @Override
    public Object invoke(Object composer, Object changed) {
        // The change mask arrives boxed as a Number, so it is unboxed to an int before the bit
        // test in render.
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public void render(Composer composer, int changed) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed & 3) != 2 || !composer.getSkipping()) {

            // Start and end each use the same guard, so trace events are emitted only while a
            // trace is running.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        147038237,
                        changed,
                        -1,
                        "com.valnonix.mobilebankingkit.ui.payment.fraudandscam.ComposableSingletons$FraudAndScamWarningConfirmActivityKt.lambda-1.<anonymous> (FraudAndScamWarningConfirmActivity.kt:236)"
                );
            }

            // The title is looked up during composition through the composer rather than stored,
            // then passed as the toolbar's title argument.
            String title = androidx.compose.ui.res.StringResources_androidKt.stringResource(ResourceIds.fraudAndScamWarningTitle, composer, 0);

            // The modifier stretches the toolbar across the available width; the remaining flags,
            // numbers and nulls are fixed literals passed unchanged.
            ActivityBasedToolBarKtKt.activityBasedToolBar(
                    androidx.compose.foundation.layout.SizeKt.fillMaxWidth(androidx.compose.ui.Modifier.Companion, 1.0f),
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    title,
                    false,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    null,
                    null,
                    null,
                    false,
                    composer,
                    100663302,
                    0,
                    1048190
            );

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            // The previous output is reused: the composer jumps past this group without calling
            // the toolbar.
            composer.skipToGroupEnd();
        }
    }
}
