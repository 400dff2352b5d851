/*
 * Binds the ResourceIdsPrimary.list_overlay layout, whose LinearLayout root holds a content
 * layout, two icons, a title, a LoadingOverlayView, a RecyclerView and a toolbar. Both inflate
 * overloads lead into bind. bind finds the seven children in a fixed order and wraps the toolbar
 * view with AppBarBinding2.bind before building the binding. If any child is absent, bind throws a
 * NullPointerException naming the first missing ID instead of returning.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListOverlayBinding implements ViewBinding {
    private final LinearLayout rootLayout;

    /**
     * Unlike ButtonFormBinding, this content layout is a separate child found under its own ID,
     * not the root itself.
     */
    public final LinearLayout contentLayout;

    public final ImageView iconImage;

    public final TextView titleText;

    public final LoadingOverlayView loadingOverlay;

    public final RecyclerView recyclerView;

    public final ImageView secondaryIconImage;

    /**
     * Holds the result of AppBarBinding2.bind on the view found under ViewIds2.toolbar, not the
     * raw toolbar view.
     */
    public final AppBarBinding2 toolbarBinding;

    private ListOverlayBinding(LinearLayout rootLayout, LinearLayout contentLayout,
            ImageView iconImage, TextView titleText, LoadingOverlayView loadingOverlay,
            RecyclerView recyclerView, ImageView secondaryIconImage, AppBarBinding2 toolbarBinding) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.loadingOverlay = loadingOverlay;
        this.recyclerView = recyclerView;
        this.secondaryIconImage = secondaryIconImage;
        this.toolbarBinding = toolbarBinding;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Passes a null parent and no attaching, so the returned root has no parent-supplied layout
     * params.
     */
    public static ListOverlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach so that it returns the new root. Attaching is done by
     * addView, which requires a non-null parent when attachToParent is true.
     */
    public static ListOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.list_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListOverlayBinding bind(View rootView) {
        int id;
        // Each step stores its ID in id before the lookup, so whichever check fails leaves id
        // pointing at that view when the break exits the block. For example, with the list present
        // but the secondary icon absent, id holds ViewIds2.list_overlay_secondary_icon.
        missingId: {
            id = ViewIds2.list_overlay_content;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = ViewIds2.list_overlay_icon;
                ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    id = ViewIds2.list_overlay_title;
                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        // ViewIds2.loading_overlay is the same ID that RecyclerFabBinding and
                        // TransactionDetailBinding look up for their LoadingOverlayView.
                        id = ViewIds2.loading_overlay;
                        // The generic lookup casts on assignment, so a view with this ID that is
                        // not a LoadingOverlayView throws ClassCastException.
                        LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
                        if (loadingOverlay != null) {
                            id = ViewIds2.list_overlay_list;
                            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                            if (recyclerView != null) {
                                id = ViewIds2.list_overlay_secondary_icon;
                                ImageView secondaryIconImage = ViewBindings.findChildViewById(rootView, id);
                                if (secondaryIconImage != null) {
                                    id = ViewIds2.toolbar;
                                    // The toolbar is fetched as a plain View because it is handed
                                    // to AppBarBinding2.bind rather than stored directly.
                                    View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
                                    if (toolbarBinding != null) {
                                        AppBarBinding2 binding_toolbarBinding = AppBarBinding2.bind(toolbarBinding);
                                        // The root is cast only after all seven lookups succeed,
                                        // and a root that is not a LinearLayout throws
                                        // ClassCastException.
                                        return new ListOverlayBinding((LinearLayout) rootView, contentLayout,
                                                iconImage, titleText, loadingOverlay, recyclerView,
                                                secondaryIconImage, binding_toolbarBinding);
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // getResourceName gives the readable name of the ID left in id for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
