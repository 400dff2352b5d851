/*
 * Describes a navigation graph, reached by the route "base", that holds one destination,
 * BaseScreenDestination, which is also its start route. There is one shared instance with a
 * private constructor, and every field is static and fixed at class load. The graph takes no
 * arguments. Its Unit-returning overloads forward to void variants, which either read nothing
 * (argsFromBundle, argsFromHandle) or pass the check to TypedNavGraphSpec's default
 * implementations. Those defaults also supply arguments, deep links and nested graphs.
 * RootNavGraph lists this graph as its only nested graph and as its start route.
 */
package com.valnonix.mobilebankingkit.gen.navgraphs;

import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDeepLink;

import kotlin.Unit;

import destinations.BaseScreenDestination;

import java.util.List;

import androidx.navigation.NamedNavArgument;

import com.ramcosta.composedestinations.spec.BaseRoute;
import com.ramcosta.composedestinations.spec.Direction;
import com.ramcosta.composedestinations.spec.DirectionKt;
import com.ramcosta.composedestinations.spec.TypedNavGraphSpec;
import com.ramcosta.composedestinations.spec.TypedDestinationSpec;
import com.ramcosta.composedestinations.spec.TypedNavGraphSpec;
import com.ramcosta.composedestinations.spec.TypedRoute;
import com.ramcosta.composedestinations.spec.DestinationStyle;

@Keep
public final class BaseGraph extends BaseRoute implements TypedNavGraphSpec<Unit, Unit> {

    /**
     * Null, so this graph supplies no transition style of its own.
     */
    private static final DestinationStyle.Animated defaultTransitions = null;

    public static final BaseGraph INSTANCE = new BaseGraph();

    private static final TypedRoute<Unit> startRoute = BaseScreenDestination.INSTANCE;

    private static final String route;

    public static final int $stable;

    static {
        route = "base";
        $stable = 8;
    }

    private BaseGraph() {
    }

    /**
     * Reads arguments from a back stack entry through the interface default; argsFromEntry
     * forwards here.
     */
    public Unit argsFrom(NavBackStackEntry entry) {
        return TypedNavGraphSpec.DefaultImpls.argsFrom(this, entry);
    }

    @Override
    public List<NamedNavArgument> getArguments() {
        return TypedNavGraphSpec.DefaultImpls.getArguments(this);
    }

    @Override
    public String getBaseRoute() {
        // Returns the same field as getRoute, so both the base route and the full route are
        // "base".
        return route;
    }

    @Override
    public List<NavDeepLink> getDeepLinks() {
        return TypedNavGraphSpec.DefaultImpls.getDeepLinks(this);
    }

    @Override
    public List<TypedDestinationSpec<?>> getDestinations() {
        // A one-element list holding BaseScreenDestination, which is both the only destination and
        // the start route.
        return kotlin.collections.CollectionsKt.listOf(BaseScreenDestination.INSTANCE);
    }

    @Override
    public List<TypedNavGraphSpec<?, ?>> getNestedNavGraphs() {
        return TypedNavGraphSpec.DefaultImpls.getNestedNavGraphs(this);
    }

    public Direction invoke() {
        // Unit is the only possible argument, so this no-argument form covers every call.
        return invoke(Unit.INSTANCE);
    }

    @Override
    public TypedRoute<Unit> getStartRoute() {
        return startRoute;
    }

    @Override
    public String getRoute() {
        return route;
    }

    @Override
    public DestinationStyle.Animated getDefaultTransitions() {
        return defaultTransitions;
    }

    // Overloads returning Unit for the generic signatures; the work is done by the void variants below.
    public Unit requireGraphArgs(Bundle bundle) {
        requireGraphArgsFromBundle(bundle);
        return Unit.INSTANCE;
    }

    @Override
    public Unit argsFrom(Bundle bundle) {
        // argsFromBundle reads nothing, so the result is Unit whatever the bundle holds.
        argsFromBundle(bundle);
        return Unit.INSTANCE;
    }

    @Override
    public Direction invoke(Unit args) {
        // Ignores args and builds the direction from the fixed route, so every call yields a
        // direction to "base".
        return DirectionKt.Direction(route);
    }

    public Unit requireGraphArgs(SavedStateHandle handle) {
        requireGraphArgsFromHandle(handle);
        return Unit.INSTANCE;
    }

    @Override
    public Unit argsFrom(SavedStateHandle handle) {
        argsFromHandle(handle);
        return Unit.INSTANCE;
    }

    public Unit requireGraphArgs(NavBackStackEntry entry) {
        requireGraphArgsFromEntry(entry);
        return Unit.INSTANCE;
    }

    public Unit argsFromEntry(NavBackStackEntry entry) {
        return argsFrom(entry);
    }

    public void requireGraphArgsFromBundle(Bundle bundle) {
        // Passes the required-argument check to the interface default.
        TypedNavGraphSpec.DefaultImpls.requireGraphArgs(this, bundle);
    }

    public void argsFromBundle(Bundle bundle) {
        // The graph takes no arguments, so there is nothing to read.
    }

    public void requireGraphArgsFromHandle(SavedStateHandle handle) {
        TypedNavGraphSpec.DefaultImpls.requireGraphArgs(this, handle);
    }

    public void argsFromHandle(SavedStateHandle handle) {
        // The graph takes no arguments, so there is nothing to read.
    }

    public void requireGraphArgsFromEntry(NavBackStackEntry entry) {
        TypedNavGraphSpec.DefaultImpls.requireGraphArgs(this, entry);
    }

    public String toString() {
        return "BaseGraph";
    }
}
