/*
 * Finds the ViewModelStoreOwner registered on the Android view that hosts the composition, reading
 * that view from LocalView. ViewTreeViewModelStoreOwner.get searches the view and its ancestors
 * and returns null when none has an owner.
 */
package app.viewmodel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

public final class ViewTreeOwnerSupport {
    public static final ViewModelStoreOwner findViewTreeViewModelStoreOwner(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            // The lookup is bracketed with trace events only while a trace is running.
            ComposerKt.traceEventStart(1382572291, changed, -1, "androidx.lifecycle.viewmodel.compose.findViewTreeViewModelStoreOwner (LocalViewModelStoreOwner.android.kt:25)");
        }
        ViewModelStoreOwner owner = ViewTreeViewModelStoreOwner.get(composer.consume(AndroidCompositionLocals_androidKt.getLocalView()));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return owner;
    }
}
