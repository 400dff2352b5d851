/*
 * Binds the detail-panel layout, whose required children include header and caption texts, a
 * content container, an inner layout, a button, two constraint groups, two images and a nested app
 * bar. The inflate overloads create the tree from ResourceIdsPrimary.detailPanel and forward it to
 * bind. bind looks up all ten children in a fixed order and wraps the app bar view with
 * AppBarBinding2.bind. It throws NullPointerException for the first child it cannot find. The
 * result exposes each child as a public final field and the root through getRoot().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class DetailPanelBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView headerText;
    public final LinearLayoutCompat contentContainer;
    public final ConstraintLayout innerLayout;
    public final Button primaryButton;
    public final Group primaryGroup;
    public final Group secondaryGroup;
    public final ImageView startImage;
    public final ImageView endImage;
    public final TextView captionText;
    public final AppBarBinding2 appBar;

    /**
     * Private; bind is the only caller, and it reaches this call only after all ten lookups
     * returned non-null, so every field of an instance is set.
     */
    private DetailPanelBinding(ConstraintLayout rootView, TextView headerText, LinearLayoutCompat contentContainer, ConstraintLayout innerLayout,
            Button primaryButton, Group primaryGroup, Group secondaryGroup, ImageView startImage, ImageView endImage, TextView captionText,
            AppBarBinding2 appBar) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.contentContainer = contentContainer;
        this.innerLayout = innerLayout;
        this.primaryButton = primaryButton;
        this.primaryGroup = primaryGroup;
        this.secondaryGroup = secondaryGroup;
        this.startImage = startImage;
        this.endImage = endImage;
        this.captionText = captionText;
        this.appBar = appBar;
    }

    /**
     * Ten nested null checks run in order: headerText, contentContainer, innerLayout,
     * primaryButton, primaryGroup, secondaryGroup, startImage, endImage, captionText, appBar. id
     * is updated before each lookup, so on failure it names the failing view. For example, with
     * the first six present and startImage absent, the later lookups never run and the message
     * names ViewIds2.startImage.
     */
    public static DetailPanelBinding bind(View rootView) {
        int id = ViewIds2.headerText;
        TextView headerText = ViewBindings.findChildViewById(rootView, id);
        if (headerText != null) {
            id = ViewIds2.contentContainer;
            LinearLayoutCompat contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer != null) {
                id = ViewIds2.innerLayout;
                ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
                if (innerLayout != null) {
                    id = ViewIds2.primaryButton;
                    Button primaryButton = ViewBindings.findChildViewById(rootView, id);
                    if (primaryButton != null) {
                        id = ViewIds2.primaryGroup;
                        // The two Group fields are ConstraintLayout helpers looked up like any
                        // other child; bind only checks that they exist, not which views they
                        // reference.
                        Group primaryGroup = ViewBindings.findChildViewById(rootView, id);
                        if (primaryGroup != null) {
                            id = ViewIds2.secondaryGroup;
                            Group secondaryGroup = ViewBindings.findChildViewById(rootView, id);
                            if (secondaryGroup != null) {
                                id = ViewIds2.startImage;
                                ImageView startImage = ViewBindings.findChildViewById(rootView, id);
                                if (startImage != null) {
                                    id = ViewIds2.endImage;
                                    ImageView endImage = ViewBindings.findChildViewById(rootView, id);
                                    if (endImage != null) {
                                        id = ViewIds2.captionText;
                                        TextView captionText = ViewBindings.findChildViewById(rootView, id);
                                        if (captionText != null) {
                                            id = ViewIds2.appBar;
                                            View appBarView = ViewBindings.findChildViewById(rootView, id);
                                            if (appBarView != null) {
                                                // The app bar is found as a plain View and then
                                                // bound separately, so its own children are checked
                                                // by AppBarBinding2.bind rather than here. It is the
                                                // last step, so it runs only when every other child
                                                // exists.
                                                AppBarBinding2 appBar = AppBarBinding2.bind(appBarView);
                                                // The root cast to ConstraintLayout happens only on
                                                // this success path; a root of another type throws
                                                // ClassCastException here rather than the
                                                // missing-view exception.
                                                return new DetailPanelBinding((ConstraintLayout) rootView, headerText, contentContainer, innerLayout, primaryButton,
                                                        primaryGroup, secondaryGroup, startImage, endImage, captionText, appBar);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; id at this point is the id of that lookup,
        // and getResourceName turns it into a readable resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shorthand for inflating with no parent and no attachment; the root then has no layout params
     * from a container.
     */
    public static DetailPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DetailPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the panel root itself. When a
        // parent is given, it still provides layout params.
        View rootView = inflater.inflate(ResourceIdsPrimary.detailPanel, parent, false);
        // Attaching happens before bind, so if bind then throws for a missing view, the panel
        // stays added to parent.
        if (attachToParent) parent.addView(rootView);
        return bind(rootView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
