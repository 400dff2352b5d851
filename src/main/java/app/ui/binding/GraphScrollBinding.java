/*
 * Binds the graph_scroll layout, a HorizontalScrollView that wraps a GraphView. inflate creates
 * the layout without attaching it, adds it to the parent when asked, and passes it to bind. bind
 * returns the binding or throws a NullPointerException naming the graph view's id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.pelvibex.GraphView;

public final class GraphScrollBinding implements ViewBinding {
    /**
     * The horizontal scroll container returned by getRoot; its GraphView is stored separately.
     */
    private final HorizontalScrollView rootView;
    public final GraphView graphView;

    private GraphScrollBinding(HorizontalScrollView rootView, GraphView graphView) {
        this.rootView = rootView;
        this.graphView = graphView;
    }

    @Override
    public HorizontalScrollView getRoot() {
        return rootView;
    }

    /**
     * Only the three-argument form exists; with attachToParent true, parent must be non-null or
     * the addView call throws.
     */
    public static GraphScrollBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.graph_scroll, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static GraphScrollBinding bind(View rootView) {
        int id;

        missingId: {
            // If this lookup finds nothing, the break leads to the throw, which names this id.
            id = ViewIds2.graph_view;
            GraphView graphView = ViewBindings.findChildViewById(rootView, id);
            if (graphView == null) break missingId;

            // Throws ClassCastException if rootView is not a HorizontalScrollView.
            return new GraphScrollBinding((HorizontalScrollView) rootView, graphView);
        }

        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
