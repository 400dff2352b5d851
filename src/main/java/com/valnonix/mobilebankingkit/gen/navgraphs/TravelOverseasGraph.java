/*
 * Describes a host navigation graph at route "travel_overseas" that holds sixteen destination
 * screens. OnboardingScreenDestination is the start, and that same object serves as both the start
 * route and the default start direction, so no direction is built at class load. There is one
 * shared instance, and its static fields are fixed at class load. Only a few members are
 * overridden here. argsFrom for a bundle or a handle returns Unit at once without reading
 * anything.
 */
package com.valnonix.mobilebankingkit.gen.navgraphs;

import destinations.OnboardingScreenDestination;
import destinations.ReturndateScreenDestination;
import destinations.SelectCountriesScreenDestination;
import destinations.TravelContactDetailsScreenDestination;
import destinations.TravelHelpWithScreenDestination;
import destinations.TravelPlanningScreenDestination;
import destinations.TravelReceiptScreenDestination;
import destinations.TravelReviewScreenDestination;
import destinations.DepartureDateScreenDestination;
import destinations.EditDepartureDateScreenDestination;
import destinations.EditDestinationScreenDestination;
import destinations.EditReturndateScreenDestination;
import destinations.EditTravelContactDetailsScreenDestination;
import destinations.EditTravelHelpWithScreenDestination;
import destinations.EditTravelPlanningScreenDestination;
import destinations.DestinationScreenDestination;

import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.lifecycle.SavedStateHandle;

import com.ramcosta.composedestinations.animations.NavHostAnimatedDestinationStyle;
import com.ramcosta.composedestinations.spec.BaseRoute;
import com.ramcosta.composedestinations.spec.Direction;
import com.ramcosta.composedestinations.spec.TypedDestinationSpec;
import com.ramcosta.composedestinations.spec.TypedNavHostGraphSpec;
import com.ramcosta.composedestinations.spec.TypedRoute;

import kotlin.Unit;

import java.util.List;

import navigation3.NavigationAnimations;

/**
 * The travel notice's graph. It takes no arguments; deep links, nested graphs and the
 * graph-argument reads are TypedNavHostGraphSpec's defaults.
 */
@Keep
public final class TravelOverseasGraph extends BaseRoute implements TypedNavHostGraphSpec<Unit> {

    public static final TravelOverseasGraph INSTANCE = new TravelOverseasGraph();

    /**
     * This is the same object as defaultStartDirection below, so the start route and start
     * direction stay in step by sharing one instance.
     */
    private static final TypedRoute<Unit> startRoute = OnboardingScreenDestination.INSTANCE;

    /**
     * The graph starts on its start route, which takes no arguments.
     */
    private static final Direction defaultStartDirection = OnboardingScreenDestination.INSTANCE;

    /**
     * Typed as NavHostAnimatedDestinationStyle here, whereas the other host graphs type the same
     * NavigationAnimations object as ContentTransformProvider.
     */
    private static final NavHostAnimatedDestinationStyle defaultTransitions = NavigationAnimations.INSTANCE;

    private static final String route;

    public static final int $stable;

    static {
        route = "travel_overseas";
        $stable = 8;
    }

    private TravelOverseasGraph() {
    }

    @Override
    public Direction getDefaultStartDirection() {
        return defaultStartDirection;
    }

    @Override
    public List<TypedDestinationSpec<?>> getDestinations() {
        // Sixteen destinations in alphabetical order of class name; the start route,
        // OnboardingScreenDestination, is among them.
        return kotlin.collections.CollectionsKt.listOf(new TypedDestinationSpec<?>[]{
                DepartureDateScreenDestination.INSTANCE,
                DestinationScreenDestination.INSTANCE,
                EditDepartureDateScreenDestination.INSTANCE,
                EditDestinationScreenDestination.INSTANCE,
                EditReturndateScreenDestination.INSTANCE,
                EditTravelContactDetailsScreenDestination.INSTANCE,
                EditTravelHelpWithScreenDestination.INSTANCE,
                EditTravelPlanningScreenDestination.INSTANCE,
                OnboardingScreenDestination.INSTANCE,
                ReturndateScreenDestination.INSTANCE,
                SelectCountriesScreenDestination.INSTANCE,
                TravelContactDetailsScreenDestination.INSTANCE,
                TravelHelpWithScreenDestination.INSTANCE,
                TravelPlanningScreenDestination.INSTANCE,
                TravelReceiptScreenDestination.INSTANCE,
                TravelReviewScreenDestination.INSTANCE
        });
    }

    @Override
    public TypedRoute<Unit> getStartRoute() {
        return startRoute;
    }

    @Override
    public String getRoute() {
        // Returns "travel_overseas", which the static block sets after INSTANCE is built.
        return route;
    }

    @Override
    public NavHostAnimatedDestinationStyle getDefaultTransitions() {
        return defaultTransitions;
    }

    @Override
    public Unit argsFrom(Bundle bundle) {
        // Nothing is read from the bundle; the graph declares no arguments, so Unit is returned
        // for any input, null included.
        return Unit.INSTANCE;
    }

    @Override
    public Unit argsFrom(SavedStateHandle handle) {
        // The same holds for a SavedStateHandle: nothing is read and Unit is returned.
        return Unit.INSTANCE;
    }

    public String toString() {
        return "TravelOverseasGraph";
    }
}
