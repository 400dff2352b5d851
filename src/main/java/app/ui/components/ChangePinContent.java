/*
 * Renders one AccountInfoView row inside a padded modifier, with a background colour id, a
 * localized title, an icon and an icon tint. When composition tracing is on, the work is bracketed
 * by a trace start and a matching trace end.
 */
package app.ui.components;

import app.core.Unit;
import app.functions.Function2;
import app.modifier.Modifier;
import app.res.StringResources;
import app.resources.DrawableIds;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.unit.Dp;
import app.widgets.AccountInfoView;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

final class ChangePinContent implements Function2 {
    public static final ChangePinContent INSTANCE = new ChangePinContent();

    public final void renderContent(Composer composer, int flags) {
        // When the low two bits of flags equal 2 and the composer reports it may skip, the whole
        // group is skipped without emitting anything.
        if ((flags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2059274067, flags, -1, "com.valnonix.mobilebankingkit.ui.cards.changepin.ComposableSingletons$ChangeCardPINActivityKt.lambda-1.<anonymous> (ChangeCardPINActivity.kt:71)");
        }
        Modifier.Companion compModifier = Modifier.Companion;
        Modifier modifier = androidx.compose.foundation.layout.p_2.h(compModifier, 0.0f, 1, null);
        modifier = androidx.compose.foundation.layout.m_2.m(modifier, Dp.of(10), 0.0f, Dp.of(10), Dp.of(15), 2, null);

        AccountInfoView.render(modifier, StringIds.changePinBackground, Dp.of(8),
                androidx.compose.foundation.layout.m_2.m(compModifier, Dp.of(15), 0.0f, 0.0f, 0.0f, 14, null),
                StringResources.stringResource(ResourceIds.changePinTitle, composer, 0), 0, StringIds.changePinIconTint, DrawableIds.changePinIcon, Dp.of(24), null, composer, 100666758, 544);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        // Adapts the untyped two-argument call by casting the composer and unboxing the int flags,
        // then returns Unit.
        renderContent((Composer) arg1, ((Number) arg2).intValue());
        return Unit.INSTANCE;
    }
}
