/*
 * Binds the activity_tin_onboarding layout, whose root is a LinearLayout. bind finds six child
 * views, then the app bar, which it wraps in an AppBarBinding2. The inflate overloads inflate the
 * layout without attaching, optionally add it to the parent, and then delegate to bind. A missing
 * view aborts with a NullPointerException naming its id, and no partial binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ActivityTinOnboardingBinding implements ViewBinding {
    /**
     * The root is a LinearLayout, so getRoot returns that type and bind casts to it.
     */
    private final LinearLayout rootView;
    public final ConstraintLayout contentLayout;
    public final Button actionButton;
    public final LinearLayoutCompat buttonBar;
    public final TextView messageText;
    public final ImageView iconImage;
    public final ScrollView scrollView;

    /**
     * Nested binding for the app bar; it is created only once all six other views have been found.
     */
    public final AppBarBinding2 header;

    /**
     * Only bind calls this, with arguments already checked for null.
     */
    private ActivityTinOnboardingBinding(
            LinearLayout rootView,
            ConstraintLayout contentLayout,
            Button actionButton,
            LinearLayoutCompat buttonBar,
            TextView messageText,
            ImageView iconImage,
            ScrollView scrollView,
            AppBarBinding2 header
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.buttonBar = buttonBar;
        this.messageText = messageText;
        this.iconImage = iconImage;
        this.scrollView = scrollView;
        this.header = header;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root keeps no container layout params.
     */
    public static ActivityTinOnboardingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTinOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view equal to the layout root that
        // bind expects.
        View root = inflater.inflate(ResourceIdsPrimary.activity_tin_onboarding, parent, false);
        // Attaching is done by hand; a null parent with attachToParent true throws a
        // NullPointerException here.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout; any other class fails at the cast in the return with
     * ClassCastException.
     */
    public static ActivityTinOnboardingBinding bind(View rootView) {
        // Holds the id of the current lookup, so the throw can name the one that returned null.
        int id;

        missingId: {
            // Lookups go in this order: for example, if actionButton is missing, the error names
            // its id and buttonBar and the later ids are never searched.
            id = ViewIds2.onboarding_content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) break missingId;

            id = ViewIds2.onboarding_action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) break missingId;

            id = ViewIds2.onboarding_button_bar;
            LinearLayoutCompat buttonBar = ViewBindings.findChildViewById(rootView, id);
            if (buttonBar == null) break missingId;

            id = ViewIds2.onboarding_message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) break missingId;

            id = ViewIds2.onboarding_icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) break missingId;

            id = ViewIds2.onboarding_scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) break missingId;

            id = ViewIds2.app_bar;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) break missingId;
            // Reached only when the app_bar view exists; the nested binding then resolves that
            // view's own children.
            AppBarBinding2 headerBinding = AppBarBinding2.bind(header);

            return new ActivityTinOnboardingBinding(
                    (LinearLayout) rootView,
                    contentLayout,
                    actionButton,
                    buttonBar,
                    messageText,
                    iconImage,
                    scrollView,
                    headerBinding
            );
        }

        // Reached only by a break out of missingId; getResourceName converts the failing id into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
