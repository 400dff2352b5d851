package navigation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import W.A_2;
import W.B_2;
import W.z_2;

public final class BottomSheetNavigatorKt {

    //Creates and remembers a bottom sheet navigator
    public static final X.b_2 rememberBottomSheetNavigator(boolean skipHalfExpanded,
                                                           Composer $composer, int $changed, int $default) {

        //defaults
        $composer.startReplaceableGroup(970653810);
        // Bit 0 of $default means the caller omitted skipHalfExpanded, which then defaults to
        // false.
        skipHalfExpanded = (($default & 1) != 0) ? false : skipHalfExpanded;

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(970653810, $changed, -1, "com.valnonix.mobilebankingkit.ui_compose.nav.rememberBottomSheetNavigator (DefaultBottomSheetNavigator.kt:11)");
        }

        // 0x1c00 is 0xe << 9. Bits 1–3 of $changed hold the first parameter's flags, and they move
        // to bits 10–12, the fourth argument's slot, where skipHalfExpanded is passed.
        final A_2 sheetState = z_2.j(B_2.Hidden,
                null,
                null,
                skipHalfExpanded,
                $composer,
                $changed << 9 & 0x1c00 | 6,
                6);

        $composer.startReplaceableGroup(258362128);
        Object navigator;
        // The navigator is created once per call site. Later compositions return the first one,
        // even when sheetState changes.
        if ((navigator = $composer.rememberedValue()) == Composer.Companion.getEmpty()) {
            $composer.updateRememberedValue(navigator = new X.b_2(sheetState));
        }

        final X.b_2 nav = (X.b_2) navigator;
        $composer.endReplaceableGroup();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        // Closes the outer group opened at the top. The inner group is closed just above.
        $composer.endReplaceableGroup();
        return nav;
    }

}
