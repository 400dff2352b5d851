package com.valnonix.mobilebankingkit.gen.navgraphs;

import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDeepLink;

import app.core.Unit;

import destinations.BaseScreenDestination;

import java.util.List;

import navargs.NamedArgument;

import app.navigation6.DestinationKey;
import app.navigation6.Destination;
import app.navigation6.NavGraph;
import app.navigation6.ComposableDestination;
import app.navigation6.NestedNavGraph;
import app.navigation6.StartRoute;
import app.navigation6.NavTransitions;

@Keep
public final class BaseGraph extends DestinationKey implements NavGraph {

    /**
     * This graph sets no transitions of its own, so getDefaultTransitions always returns null.
     */
    private static final NavTransitions.Transitions defaultTransitions = null;

    /**
     * Single shared instance; the private constructor prevents any other.
     */
    public static final BaseGraph INSTANCE = new BaseGraph();

    /**
     * The start route is the base screen, which is also the only destination listed in
     * getDestinations.
     */
    private static final StartRoute<Unit> startRoute = BaseScreenDestination.INSTANCE;

    private static final String route;

    public static final int $stable;

    static {
        // Assigned in the static block, which runs after INSTANCE is built; the constructor must
        // not read route, or it would see null.
        route = "base";
        $stable = 8;
    }

    private BaseGraph() {
    }

    /**
     * The graph takes no arguments, so the result is typed as Unit.
     */
    public Unit argsFrom(NavBackStackEntry entry) {
        return NavGraph.Defaults.argsFrom(this, entry);
    }

    @Override
    public List<NamedArgument> getArguments() {
        return NavGraph.Defaults.getArguments(this);
    }

    @Override
    public String getBaseRoute() {
        return NavGraph.Defaults.getBaseRoute(this);
    }

    @Override
    public List<NavDeepLink> getDeepLinks() {
        return NavGraph.Defaults.getDeepLinks(this);
    }

    @Override
    public List<ComposableDestination<?>> getDestinations() {
        // BaseScreenDestination is the sole destination and must stay in this list, since it is
        // also the start route.
        return kotlin.collections.CollectionsKt.listOf(BaseScreenDestination.INSTANCE);
    }

    @Override
    public List<NestedNavGraph<?, ?>> getNestedNavGraphs() {
        return NavGraph.Defaults.getNestedNavGraphs(this);
    }

    public Destination invoke() {
        return NavGraph.Defaults.invoke(this);
    }

    @Override
    public StartRoute<Unit> getStartRoute() {
        return startRoute;
    }

    @Override
    public String getRoute() {
        return route;
    }

    @Override
    public NavTransitions.Transitions getDefaultTransitions() {
        return defaultTransitions;
    }

    // Overloads returning Unit for the generic signatures; the work is done by the void variants below.
    public Object requireGraphArgs(Bundle bundle) {
        requireGraphArgsFromBundle(bundle);
        return Unit.INSTANCE;
    }

    @Override
    public Object argsFrom(Bundle bundle) {
        argsFromBundle(bundle);
        return Unit.INSTANCE;
    }

    @Override
    public Destination invoke(Unit args) {
        return NavGraph.Defaults.invoke(this, args);
    }

    public Object requireGraphArgs(SavedStateHandle handle) {
        requireGraphArgsFromHandle(handle);
        return Unit.INSTANCE;
    }

    @Override
    public Object argsFrom(SavedStateHandle handle) {
        argsFromHandle(handle);
        return Unit.INSTANCE;
    }

    public Object requireGraphArgs(NavBackStackEntry entry) {
        requireGraphArgsFromEntry(entry);
        return Unit.INSTANCE;
    }

    /**
     * Delegates to the NavBackStackEntry overload above, which returns Unit.
     */
    public Object argsFromEntry(NavBackStackEntry entry) {
        return argsFrom(entry);
    }

    public void requireGraphArgsFromBundle(Bundle bundle) {
        NavGraph.Defaults.requireGraphArgs(this, bundle);
    }

    public void argsFromBundle(Bundle bundle) {
        NavGraph.Defaults.argsFrom(this, bundle);
    }

    public void requireGraphArgsFromHandle(SavedStateHandle handle) {
        NavGraph.Defaults.requireGraphArgs(this, handle);
    }

    public void argsFromHandle(SavedStateHandle handle) {
        NavGraph.Defaults.argsFrom(this, handle);
    }

    public void requireGraphArgsFromEntry(NavBackStackEntry entry) {
        NavGraph.Defaults.requireGraphArgs(this, entry);
    }

    /**
     * Fixed name, independent of route.
     */
    public String toString() {
        return "BaseGraph";
    }
}
