/*
 * Public entry points for getting a ViewModel. viewModel resolves it from an explicit owner, key,
 * factory and extras. viewModelWithComposer first fills in defaults from the composition. Both
 * delegate to the package-private ViewModelResolver, whose composable path calls back into
 * viewModel here.
 */
package app.viewmodel;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.reflect.KClass;

public final class ViewModelCompose {
    /**
     * A null key uses the provider's default key for cls, and a null factory falls back to the
     * owner's factory.
     */
    public static final <VM extends ViewModel> VM viewModel(ViewModelStoreOwner viewModelStoreOwner, KClass<VM> cls, String key, ViewModelProvider.Factory factory, CreationExtras creationExtras) {
        return ViewModelResolver.resolve(viewModelStoreOwner, cls, key, factory, creationExtras);
    }

    /**
     * changed is the mask passed on to tracing; defaults is the mask whose bits pick which
     * arguments are replaced.
     */
    public static final <VM extends ViewModel> VM viewModelWithComposer(KClass<VM> cls, ViewModelStoreOwner viewModelStoreOwner, String key, ViewModelProvider.Factory factory, CreationExtras creationExtras, Composer composer, int changed, int defaults) {
        return ViewModelResolver.resolveComposable(cls, viewModelStoreOwner, key, factory, creationExtras, composer, changed, defaults);
    }
}
