/*
 * Describes a host navigation graph at route "secure_mail" with three destinations:
 * compose-message, conversation and thread screens. It starts on the conversation screen. There is
 * one shared instance with a private constructor, and its static fields are set in declaration
 * order at class load. The default start direction is computed once from the start route and then
 * cached. Transitions come from NavigationAnimations. None of its arguments are read directly.
 * Unit overloads forward to void variants that either read nothing or defer to
 * TypedNavHostGraphSpec's defaults, which also supply the base route, deep links, start arguments
 * and nested graphs.
 */
package com.valnonix.mobilebankingkit.gen.navgraphs;

import destinations.ComposeMessageScreenDestination;
import destinations.ConversationScreenDestination;
import destinations.ThreadScreenDestination;

import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDeepLink;

import kotlin.Unit;

import java.util.List;

import androidx.navigation.NamedNavArgument;

import navigation3.NavigationAnimations;

import com.ramcosta.composedestinations.spec.BaseRoute;
import com.ramcosta.composedestinations.spec.Direction;
import com.ramcosta.composedestinations.spec.TypedNavHostGraphSpec;
import com.ramcosta.composedestinations.spec.TypedDestinationSpec;
import com.ramcosta.composedestinations.spec.TypedNavGraphSpec;
import com.ramcosta.composedestinations.spec.TypedRoute;
import app.transition.ContentTransformProvider;

@Keep
public final class RenleFenGraph extends BaseRoute implements TypedNavHostGraphSpec<Unit> {

    /**
     * The single instance; startRoute must be set before defaultStartDirection, which reads
     * it.
     */
    public static final RenleFenGraph INSTANCE = new RenleFenGraph();

    private static final TypedRoute<Unit> startRoute = ConversationScreenDestination.INSTANCE;

    /**
     * The start route's own direction (it takes no arguments), read once startRoute is set.
     */
    private static final Direction defaultStartDirection = startRoute.invoke(Unit.INSTANCE);

    /**
     * NavigationAnimations serves as the ContentTransformProvider for transitions between this
     * graph's screens.
     */
    private static final ContentTransformProvider defaultTransitions = NavigationAnimations.INSTANCE;

    private static final String route;

    public static final int $stable;

    static {
        route = "secure_mail";
        $stable = 8;
    }

    private RenleFenGraph() {
    }

    public Unit argsFrom(NavBackStackEntry entry) {
        return TypedNavHostGraphSpec.DefaultImpls.argsFrom(this, entry);
    }

    @Override
    public List<NamedNavArgument> getArguments() {
        return TypedNavHostGraphSpec.DefaultImpls.getArguments(this);
    }

    @Override
    public String getBaseRoute() {
        // Unlike BaseGraph, the base route comes from the interface default rather than from the
        // route field.
        return TypedNavHostGraphSpec.DefaultImpls.getBaseRoute(this);
    }

    @Override
    public List<NavDeepLink> getDeepLinks() {
        return TypedNavHostGraphSpec.DefaultImpls.getDeepLinks(this);
    }

    @Override
    public Unit getDefaultStartArgs() {
        // Unit, taken from the interface default; the graph declares no start arguments.
        return TypedNavHostGraphSpec.DefaultImpls.getDefaultStartArgs(this);
    }

    @Override
    public Direction getDefaultStartDirection() {
        // Returns the cached value, so the start route's invoke runs once, at class load, not on
        // each call.
        return defaultStartDirection;
    }

    @Override
    public List<TypedDestinationSpec<?>> getDestinations() {
        // Three destinations; ConversationScreenDestination is also the start route.
        return kotlin.collections.CollectionsKt.listOf(new TypedDestinationSpec<?>[]{
                ComposeMessageScreenDestination.INSTANCE,
                ConversationScreenDestination.INSTANCE,
                ThreadScreenDestination.INSTANCE
        });
    }

    @Override
    public List<TypedNavGraphSpec<?, ?>> getNestedNavGraphs() {
        return TypedNavHostGraphSpec.DefaultImpls.getNestedNavGraphs(this);
    }

    public Direction invoke() {
        // A convenience form, since Unit is the only argument value possible.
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
    public ContentTransformProvider getDefaultTransitions() {
        return defaultTransitions;
    }

    // Overloads returning Unit for the generic signatures; the work is done by the void variants below.
    public Unit requireGraphArgs(Bundle bundle) {
        requireGraphArgsFromBundle(bundle);
        return Unit.INSTANCE;
    }

    @Override
    public Unit argsFrom(Bundle bundle) {
        argsFromBundle(bundle);
        return Unit.INSTANCE;
    }

    @Override
    public Direction invoke(Unit args) {
        // Unlike BaseGraph, the direction is built by the interface default rather than from the
        // route field here.
        return TypedNavHostGraphSpec.DefaultImpls.invoke(this, args);
    }

    public Unit requireGraphArgs(SavedStateHandle handle) {
        requireGraphArgsFromHandle(handle);
        return Unit.INSTANCE;
    }

    @Override
    public Unit argsFrom(SavedStateHandle handle) {
        argsFromHandle(handle);
        // argsFromHandle reads nothing, so any handle, empty or not, gives Unit.
        return Unit.INSTANCE;
    }

    public Unit requireGraphArgs(NavBackStackEntry entry) {
        requireGraphArgsFromEntry(entry);
        return Unit.INSTANCE;
    }

    public Unit argsFromEntry(NavBackStackEntry entry) {
        // An alias that forwards to argsFrom(NavBackStackEntry) and so to the interface default.
        return argsFrom(entry);
    }

    public void requireGraphArgsFromBundle(Bundle bundle) {
        // Passes the required-argument check to the interface default.
        TypedNavHostGraphSpec.DefaultImpls.requireGraphArgs(this, bundle);
    }

    public void argsFromBundle(Bundle bundle) {
        // The graph takes no arguments, so there is nothing to read.
    }

    public void requireGraphArgsFromHandle(SavedStateHandle handle) {
        TypedNavHostGraphSpec.DefaultImpls.requireGraphArgs(this, handle);
    }

    public void argsFromHandle(SavedStateHandle handle) {
        // The graph takes no arguments, so there is nothing to read.
    }

    public void requireGraphArgsFromEntry(NavBackStackEntry entry) {
        // The entry form of the same delegated check.
        TypedNavHostGraphSpec.DefaultImpls.requireGraphArgs(this, entry);
    }

    public String toString() {
        return "RenleFenGraph";
    }
}
