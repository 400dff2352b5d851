/*
 * Holds a composition local for the ViewModelStoreOwner and resolves the current owner. current
 * prefers a value supplied through provides. Otherwise it asks ViewTreeOwnerSupport for the owner
 * attached to the hosting view, so it can still return null. INSTANCE is the only instance, since
 * the constructor is private.
 */
package app.viewmodel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ViewModelStoreOwnerLocal {
    public static final ViewModelStoreOwnerLocal INSTANCE = new ViewModelStoreOwnerLocal();
    /**
     * Structural equality means readers recompose only when a newly provided owner is not equals()
     * to the old one; the default of null marks that nothing was provided.
     */
    private static final ProvidableCompositionLocal<ViewModelStoreOwner> localStoreOwner = 
            CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), ViewModelStoreOwnerLocal::defaultStoreOwner);
    public static final int DEFAULT_INDEX = 0;

    private ViewModelStoreOwnerLocal() {
    }

    private static final ViewModelStoreOwner defaultStoreOwner() {
        return null;
    }

    public final ViewModelStoreOwner current(Composer composer, int changed) {
        ViewModelStoreOwner resolved;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-584162872, changed, -1, "androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner.<get-current> (LocalViewModelStoreOwner.kt:34)");
        }
        ViewModelStoreOwner fromAndroidComposition = composer.consume(localStoreOwner);
        if (fromAndroidComposition != null) {
            // Each branch opens a replaceable group with its own key, so the composer can tell
            // which branch ran and swap them between recompositions.
            composer.startReplaceableGroup(1260196493);
            resolved = fromAndroidComposition;
        } else {
            // Nothing provided: fall back to the owner attached to the view tree
            composer.startReplaceableGroup(1260197609);
            resolved = ViewTreeOwnerSupport.findViewTreeViewModelStoreOwner(composer, 0);
        }
        composer.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return resolved;
    }

    /**
     * Pass the result to a composition-local provider to make this owner the one current returns
     * for content below it.
     */
    public final ProvidedValue<ViewModelStoreOwner> provides(ViewModelStoreOwner viewModelStoreOwner) {
        return localStoreOwner.provides(viewModelStoreOwner);
    }
}
