/*
 * Captures the four generated navigation graph objects once in the static initializer and keeps
 * them in static fields. Two of them are exposed through getters on the single shared instance;
 * the constructor is private, so that instance is the only object of this class. The initializer
 * also sets maxDepth to a fixed value.
 */
package app.navigation3;

import com.valnonix.mobilebankingkit.gen.navgraphs.BaseGraph;
import com.valnonix.mobilebankingkit.gen.navgraphs.RootNavGraph;
import com.valnonix.mobilebankingkit.gen.navgraphs.RenleFenGraph;
import com.valnonix.mobilebankingkit.gen.navgraphs.TravelOverseasGraph;

public final class NavGraphs {
    private static final RenleFenGraph renleFenGraph;
    private static final TravelOverseasGraph travelOverseasGraph;
    private static final RootNavGraph rootGraph;
    private static final BaseGraph baseGraph;
    public static final NavGraphs instance;
    public static final int maxDepth;

    static {
        renleFenGraph = RenleFenGraph.INSTANCE;
        travelOverseasGraph = TravelOverseasGraph.INSTANCE;
        rootGraph = RootNavGraph.INSTANCE;
        baseGraph = BaseGraph.INSTANCE;
        instance = new NavGraphs();
        maxDepth = 8;
    }

    private NavGraphs() {
    }

    public final RenleFenGraph getRenleFenGraph() {
        return renleFenGraph;
    }

    public final TravelOverseasGraph getTravelOverseasGraph() {
        return travelOverseasGraph;
    }
}
