package app.viewmodel;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.reflect.KClass;

public final class ViewModelCompose {
    /**
     * The owner must be non-null, because resolve reads its store on every path.
     */
    public static final <VM extends ViewModel> VM viewModel(ViewModelStoreOwner viewModelStoreOwner, KClass<VM> cls, String str, ViewModelProvider.Factory factory, CreationExtras creationExtras) {
        return (VM) ViewModelResolver.resolve(viewModelStoreOwner, cls, str, factory, creationExtras);
    }

    /**
     * i is the changed mask passed on to tracing; i2 is the defaults mask whose bits pick which
     * arguments are replaced.
     */
    public static final <VM extends ViewModel> VM viewModelWithComposer(KClass<VM> cls, ViewModelStoreOwner viewModelStoreOwner, String str, ViewModelProvider.Factory factory, CreationExtras creationExtras, Composer composer, int i, int i2) {
        return (VM) ViewModelResolver.resolveComposable(cls, viewModelStoreOwner, str, factory, creationExtras, composer, i, i2);
    }
}
