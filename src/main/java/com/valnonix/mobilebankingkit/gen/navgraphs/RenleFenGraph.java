package com.valnonix.mobilebankingkit.gen.navgraphs;

import destinations.ComposeMessageScreenDestination;
import destinations.ConversationScreenDestination;
import destinations.ThreadScreenDestination;

import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDeepLink;

import app.core.Unit;

import java.util.List;

import navargs.NamedArgument;

import navigation3.NavigationAnimations;

import app.navigation6.DestinationKey;
import app.navigation6.Destination;
import app.navigation6.RootGraph;
import app.navigation6.StartDirections;
import app.navigation6.ComposableDestination;
import app.navigation6.NestedNavGraph;
import app.navigation6.StartRoute;
import app.transition.ContentTransformProvider;

@Keep
public final class RenleFenGraph extends DestinationKey implements RootGraph {

    /**
     * INSTANCE must be declared before defaultStartDirection, which passes it to
     * StartDirections.forGraph; in the other order that call would receive null.
     */
    public static final RenleFenGraph INSTANCE = new RenleFenGraph();

    /**
     * Opens on the conversation screen, which must also be listed in getDestinations.
     */
    private static final StartRoute<Unit> startRoute = ConversationScreenDestination.INSTANCE;

    /**
     * Runs before the static block, so route is still null while forGraph runs.
     */
    private static final Destination defaultStartDirection = StartDirections.forGraph(RenleFenGraph.INSTANCE);

    /**
     * Shares NavigationAnimations with the other root graphs.
     */
    private static final ContentTransformProvider defaultTransitions = NavigationAnimations.INSTANCE;

    private static final String route;

    public static final int $stable;

    static {
        // Route name for this graph; it must not clash with "root", "base" or "travel_overseas".
        route = "secure_mail";
        $stable = 8;
    }

    private RenleFenGraph() {
    }

    public Unit argsFrom(NavBackStackEntry entry) {
        return RootGraph.Defaults.argsFrom(this, entry);
    }

    @Override
    public List<NamedArgument> getArguments() {
        return RootGraph.Defaults.getArguments(this);
    }

    @Override
    public String getBaseRoute() {
        return RootGraph.Defaults.getBaseRoute(this);
    }

    @Override
    public List<NavDeepLink> getDeepLinks() {
        return RootGraph.Defaults.getDeepLinks(this);
    }

    @Override
    public Unit getDefaultStartArgs() {
        return RootGraph.Defaults.getDefaultStartArgs(this);
    }

    @Override
    public Destination getDefaultStartDirection() {
        return defaultStartDirection;
    }

    @Override
    public List<ComposableDestination<?>> getDestinations() {
        // The three mail screens: compose, conversation and thread; the start route
        // ConversationScreenDestination is among them.
        return kotlin.collections.CollectionsKt.listOf(new ComposableDestination[]{
                ComposeMessageScreenDestination.INSTANCE,
                ConversationScreenDestination.INSTANCE,
                ThreadScreenDestination.INSTANCE
        });
    }

    @Override
    public List<NestedNavGraph<?, ?>> getNestedNavGraphs() {
        return RootGraph.Defaults.getNestedNavGraphs(this);
    }

    public Destination invoke() {
        return RootGraph.Defaults.invoke(this);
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
    public ContentTransformProvider getDefaultTransitions() {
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
        return RootGraph.Defaults.invoke(this, args);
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

    public Object argsFromEntry(NavBackStackEntry entry) {
        return argsFrom(entry);
    }

    public void requireGraphArgsFromBundle(Bundle bundle) {
        RootGraph.Defaults.requireGraphArgs(this, bundle);
    }

    public void argsFromBundle(Bundle bundle) {
        RootGraph.Defaults.argsFrom(this, bundle);
    }

    public void requireGraphArgsFromHandle(SavedStateHandle handle) {
        RootGraph.Defaults.requireGraphArgs(this, handle);
    }

    public void argsFromHandle(SavedStateHandle handle) {
        RootGraph.Defaults.argsFrom(this, handle);
    }

    public void requireGraphArgsFromEntry(NavBackStackEntry entry) {
        RootGraph.Defaults.requireGraphArgs(this, entry);
    }

    /**
     * Fixed name, independent of route.
     */
    public String toString() {
        return "RenleFenGraph";
    }
}
