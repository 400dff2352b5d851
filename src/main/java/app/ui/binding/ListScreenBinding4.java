/*
 * Binds an already inflated list-screen view, exposing a LoadingOverlayView, a content container,
 * a header image, a guideline, a RecyclerView, a title text and a button. bind is the only static
 * entry point, so callers must inflate the layout themselves and pass in its root. bind checks the
 * children in a fixed order and returns a binding whose fields are all non-null. Otherwise it
 * throws NullPointerException naming the first missing id. The root ConstraintLayout is exposed
 * both as getRoot() and as contentLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import app.resources.ViewIds2;

public final class ListScreenBinding4 implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Overlay view looked up under ViewIds2.loadingOverlay; it is the first child checked, so a
     * missing overlay is reported before any other child.
     */
    public final LoadingOverlayView loadingOverlay;
    public final LinearLayoutCompat contentContainer;
    public final ImageView headerImage;
    public final Guideline topGuideline;
    /**
     * Not a separate child: bind stores the root itself here, so contentLayout and getRoot()
     * return the same ConstraintLayout.
     */
    public final ConstraintLayout contentLayout;
    public final RecyclerView recyclerView;
    public final TextView listTitle;
    public final Button listButton;

    /**
     * Private; bind passes the cast root as both the first and sixth arguments, so rootView and
     * contentLayout are identical.
     */
    private ListScreenBinding4(ConstraintLayout rootView, LoadingOverlayView loadingOverlay, LinearLayoutCompat contentContainer, ImageView headerImage,
            Guideline topGuideline, ConstraintLayout contentLayout, RecyclerView recyclerView, TextView listTitle,
            Button listButton) {
        this.rootView = rootView;
        this.loadingOverlay = loadingOverlay;
        this.contentContainer = contentContainer;
        this.headerImage = headerImage;
        this.topGuideline = topGuideline;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.listTitle = listTitle;
        this.listButton = listButton;
    }

    /**
     * Each lookup runs only if the previous one found its view, and id is set first so the failure
     * message can name it. For example, if the overlay, container and header image exist but the
     * guideline is missing, id is ViewIds2.topGuideline when control drops to the throw.
     */
    public static ListScreenBinding4 bind(View rootView) {
        int id = ViewIds2.loadingOverlay;
        LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
        if (loadingOverlay != null) {
            id = ViewIds2.contentContainer;
            LinearLayoutCompat contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer != null) {
                id = ViewIds2.headerImage;
                ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
                if (headerImage != null) {
                    id = ViewIds2.topGuideline;
                    Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
                    if (topGuideline != null) {
                        // The root is cast once the first four children are found. A root of
                        // another type throws ClassCastException here, before the recycler, title
                        // and button are checked.
                        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                        id = ViewIds2.recyclerView;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            id = ViewIds2.listTitle;
                            TextView listTitle = ViewBindings.findChildViewById(rootView, id);
                            if (listTitle != null) {
                                id = ViewIds2.listButton;
                                Button listButton = ViewBindings.findChildViewById(rootView, id);
                                if (listButton != null) {
                                    return new ListScreenBinding4(contentLayout, loadingOverlay, contentContainer, headerImage,
                                            topGuideline, contentLayout, recyclerView, listTitle, listButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName maps the failing id to its resource name so the message identifies the
        // view from the layout.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
