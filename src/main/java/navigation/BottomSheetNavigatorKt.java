/*
 * Provides rememberBottomSheetNavigator, a Compose function returning the same
 * BottomSheetNavigator across recompositions at one call site. It first obtains a remembered
 * ModalBottomSheetState that starts hidden, then, inside a nested replaceable group, builds the
 * navigator from that state only when nothing is remembered yet. Each group opened is closed in
 * reverse order before returning.
 */
package navigation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.material.ModalBottomSheetKt;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.material.ModalBottomSheetValue;
import androidx.compose.material.navigation.BottomSheetNavigator;

public final class BottomSheetNavigatorKt {

    //Creates and remembers a bottom sheet navigator
    public static final BottomSheetNavigator rememberBottomSheetNavigator(boolean skipHalfExpanded,
                                                           Composer $composer, int $changed, int $default) {

        //defaults
        $composer.startReplaceableGroup(970653810);
        // Bit 1 of $default means the caller omitted skipHalfExpanded, which then defaults to
        // false.
        skipHalfExpanded = (($default & 1) != 0) ? false : skipHalfExpanded;

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(970653810, $changed, -1, "com.valnonix.mobilebankingkit.ui_compose.nav.rememberBottomSheetNavigator (DefaultBottomSheetNavigator.kt:11)");
        }

        final ModalBottomSheetState sheetState = ModalBottomSheetKt.rememberModalBottomSheetState(ModalBottomSheetValue.Hidden,
                null,
                null,
                skipHalfExpanded,
                $composer,
                $changed << 9 & 0x1c00 | 6,
                6);

        $composer.startReplaceableGroup(258362128);
        Object navigator;
        // Empty means nothing is stored at this position yet; afterwards the stored navigator is
        // returned and keeps the sheet state it was built with.
        if ((navigator = $composer.rememberedValue()) == Composer.Companion.getEmpty()) {
            $composer.updateRememberedValue(navigator = new BottomSheetNavigator(sheetState));
        }

        final BottomSheetNavigator nav = (BottomSheetNavigator) navigator;
        $composer.endReplaceableGroup();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return nav;
    }

}
