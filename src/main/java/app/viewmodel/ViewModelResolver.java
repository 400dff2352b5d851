/*
 * Looks up, or creates, a ViewModel in an owner's ViewModelStore. resolve builds a
 * ViewModelProvider from the best available factory and fetches by key or by class.
 * resolveComposable first replaces the arguments flagged in the defaults bitmask with values taken
 * from the composition, then resolves through ViewModelCompose.viewModel.
 */
package app.viewmodel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.reflect.KClass;

final class ViewModelResolver {
    public static final <VM extends ViewModel> VM resolve(ViewModelStoreOwner owner, KClass<VM> modelClass, String key, ViewModelProvider.Factory factory, CreationExtras extras) {
        ViewModelProvider provider;
        // An explicit factory wins; next comes the owner's own default factory with the given
        // extras.
        if (factory != null) {
            provider = ViewModelProvider.Companion.create(owner.getViewModelStore(), factory, extras);
        } else if (owner instanceof HasDefaultViewModelProviderFactory) {
            provider = ViewModelProvider.Companion.create(owner.getViewModelStore(), ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory(), extras);
        } else {
            // Default factory and extras of the owner
            provider = new ViewModelProvider(owner);
        }
        // A key stores the instance under that key, so two keys give two instances of one class in
        // the same store; with no key, the class's default key is used.
        if (key != null) {
            return provider.get(key, modelClass);
        }
        return provider.get(modelClass);
    }

    public static final <VM extends ViewModel> VM resolveComposable(KClass<VM> modelClass, ViewModelStoreOwner ownerInput, String keyInput, ViewModelProvider.Factory factoryInput, CreationExtras extrasInput, Composer composer, int changed, int defaults) {
        ViewModelStoreOwner owner = ownerInput;
        String key = keyInput;
        ViewModelProvider.Factory factory = factoryInput;
        CreationExtras extras = extrasInput;
        // Each set bit means the caller left that argument out. Bit 1 is never checked because
        // modelClass is required. For example, defaults 30 (2+4+8+16) replaces owner, key, factory
        // and extras, so only modelClass is used as passed.
        if ((defaults & 2) != 0) {
            owner = ViewModelStoreOwnerLocal.INSTANCE.current(composer, 6);
            if (owner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
        }
        if ((defaults & 4) != 0) {
            key = null;
        }
        if ((defaults & 8) != 0) {
            factory = null;
        }
        // This step must follow the owner step because the default extras come from that owner; an
        // owner without a default factory gets empty extras.
        if ((defaults & 16) != 0) {
            if (owner instanceof HasDefaultViewModelProviderFactory) {
                extras = ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras();
            } else {
                extras = CreationExtras.Empty.INSTANCE;
            }
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1673618944, changed, -1, "androidx.lifecycle.viewmodel.compose.viewModel (ViewModel.kt:105)");
        }
        ViewModel viewModel = ViewModelCompose.viewModel(owner, modelClass, key, factory, extras);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // The cast is unchecked, but the provider was asked for modelClass, so the instance is a
        // VM.
        return (VM) viewModel;
    }
}
