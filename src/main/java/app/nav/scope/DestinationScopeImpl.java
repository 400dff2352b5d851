/*
 * Partial destination scope that subclasses complete with the back-stack entry, NavController,
 * destination spec and a composable content function. Arguments are parsed through the spec from
 * the entry's bundle on the first getArgs and cached after that, while getNavigator asks
 * NavigatorHolder on every call. buildDependencies runs inside composition: it remembers a
 * DependenciesImpl tied to the back-stack entry, runs the content function with it, and returns
 * that same object.
 */
package app.nav.scope;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.NavBackStackEntry;

import app.navigation5.DependenciesImpl;
import app.navigation5.EventSink;
import app.navigation5.NavigationHost;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import navigator.NavigatorHolder;

import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainer;

public abstract class DestinationScopeImpl<T> implements DestinationScope<T> {
    /**
     * Holds the parsed arguments after the first getArgs; the NONE mode adds no locking around
     * that first parse.
     */
    private final Lazy argsLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> {
        return createArgs(this);
    });
    /**
     * True only when the entry's lifecycle is exactly RESUMED; STARTED or any other state yields
     * false.
     */
    private final Function0<Boolean> resumedCheck = () -> {
        return isResumed(this);
    };

    private static final Object createArgs(DestinationScopeImpl scope) {
        return scope.getNavArgs().argsFrom(scope.getBackStackEntry().getArguments());
    }

    private static final boolean isResumed(DestinationScopeImpl scope) {
        return scope.getBackStackEntry().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
    }

    public abstract Function3<EventSink<?>, Composer, Integer, Unit> getContent();

    @Override
    public NavigationHost getNavigator() {
        return NavigatorHolder.navigatorFor(getNavController());
    }

    @Override
    public DestinationDependenciesContainer buildDependencies(Composer composer, int changed) {
        composer.startReplaceGroup(-8387979);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-8387979, changed, -1, "com.ramcosta.composedestinations.scope.DestinationScopeImpl.buildDependencies (DestinationScopeInternals.kt:28)");
        }
        NavBackStackEntry backStackEntry = getBackStackEntry();
        composer.startReplaceGroup(5004770);
        // A new DependenciesImpl is built when the back-stack entry differs from the last
        // composition or the slot is still empty on first composition; otherwise recompositions
        // reuse the remembered one.
        boolean invalid = composer.changed(backStackEntry);
        Object remembered = composer.rememberedValue();
        if (invalid || remembered == Composer.Companion.getEmpty()) {
            remembered = new DependenciesImpl<>(this);
            composer.updateRememberedValue(remembered);
        }
        DependenciesImpl dependencies = (DependenciesImpl) remembered;
        composer.endReplaceGroup();
        // Content is invoked with the remembered dependencies, this composer and 0 as its changed
        // flags, all inside the outer replace group.
        getContent().invoke(dependencies, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return dependencies;
    }

    @Override
    public T getArgs() {
        return (T) this.argsLazy.getValue();
    }
}
