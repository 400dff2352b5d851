/*
 * Binds the scroll_content layout. Either inflate overload builds the tree under a
 * ConstraintLayout root and passes it to bind. bind finds an action button, a LinearLayoutCompat,
 * a title, a subtitle, an icon image and a ScrollView by ID. The six views and the root are stored
 * in final fields through the private constructor. Binding is all-or-nothing: the first view not
 * found stops bind with a NullPointerException naming its resource ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ScrollContentBinding2 implements ViewBinding {
    @NonNull private final ConstraintLayout root;
    @NonNull public final Button actionButton;
    @NonNull public final LinearLayoutCompat contentLayout;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final ImageView iconImage;
    /**
     * The ScrollView is a child found by ID, not the root; the root stays a ConstraintLayout
     * returned by getRoot.
     */
    @NonNull public final ScrollView scrollView;
    private ScrollContentBinding2(@NonNull ConstraintLayout root, @NonNull Button actionButton,
            @NonNull LinearLayoutCompat contentLayout, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull ImageView iconImage,
            @NonNull ScrollView scrollView) {
        this.root = root;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.scrollView = scrollView;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
    @NonNull
    public static ScrollContentBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view unattached.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static ScrollContentBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so bind always receives the inflated root. addView handles
        // attaching and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(ResourceIdsPrimary.scroll_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static ScrollContentBinding2 bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so the error after this block names the view that was
        // missing. For example, a missing icon_image is reported and scroll_view is never
        // searched.
        missingId: {
            id = ViewIds2.scroll_content_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = ViewIds2.scroll_content_layout;
            LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = ViewIds2.scroll_content_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = ViewIds2.scroll_content_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = ViewIds2.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = ViewIds2.scroll_view;
            // The assignment casts the found view, so a view with ID scroll_view that is not a
            // ScrollView throws ClassCastException.
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            // All six children were found; the root must be a ConstraintLayout for the cast to
            // succeed.
            return new ScrollContentBinding2((ConstraintLayout) rootView, actionButton, contentLayout, titleText, subtitleText, iconImage, scrollView);
        }
        // Resolves id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
