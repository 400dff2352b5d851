package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds2;

/**
 * AppBarBinding
 * <p>
 * ViewBinding for an AppBarLayout that contains a Toolbar plus logo, title and
 * action containers. All child views are required; a missing one makes
 * {@link #bind(View)} throw a NullPointerException naming the missing ID.
 */
public final class AppBarBinding implements ViewBinding {

    /**
     * The root view for this binding, specifically an AppBarLayout.
     */
    @NonNull
    private final AppBarLayout rootView;

    /**
     * The Toolbar inside the app bar.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Frame container for the logo.
     */
    @NonNull
    public final FrameLayout logoContainer;

    /**
     * Title text view shown in the app bar.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Logo image view shown in the app bar.
     */
    @NonNull
    public final ImageView logo;

    /**
     * Frame container for menu items / action views in the app bar.
     */
    @NonNull
    public final FrameLayout menuContainer;

    /**
     * Shadow view below the app bar content.
     */
    public final View shadow;

    /**
     * Private constructor called by {@link #bind(View)}.
     *
     * @param root          root AppBarLayout
     * @param toolbar       toolbar component
     * @param logoContainer logo container
     * @param title         title text view
     * @param logo          logo image view
     * @param menuContainer menu container
     * @param shadow        shadow view
     */
    private AppBarBinding(@NonNull AppBarLayout root,
                          @NonNull Toolbar toolbar,
                          @NonNull FrameLayout logoContainer,
                          @NonNull TextView title,
                          @NonNull ImageView logo,
                          @NonNull FrameLayout menuContainer,
                          @NonNull View shadow) {
        this.rootView = root;
        this.toolbar = toolbar;
        this.logoContainer = logoContainer;
        this.logo = logo;
        this.titleText = title;
        this.menuContainer = menuContainer;
        // shadow carries no @NonNull, but bind checks it like the other children. An instance
        // built by the private constructor's only caller never holds a null shadow.
        this.shadow = shadow;
    }

    /**
     * Returns the root view (AppBarLayout) for this binding.
     *
     * @return Root {@code AppBarLayout} instance.
     */
    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return this.rootView;
    }

    /**
     * Binds to an existing inflated view hierarchy.
     *
     * @param view Previously inflated root view
     * @return A {@link AppBarBinding} bound to {@code view}
     * @throws NullPointerException if a required child view is missing
     */
    @NonNull
    public static AppBarBinding bind(@NonNull View view) {
        // Each missing view breaks out to the error below.
        int id;
        // There are no inflate methods, so bind is the only factory and the app bar must already
        // be inflated. The search covers only descendants of view, never view itself.
        missingId: {
            id = ViewIds2.toolbar;
            final Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds2.logo_container;
            final FrameLayout logoContainer = ViewBindings.findChildViewById(view, id);
            if (logoContainer == null) {
                break missingId;
            }

            id = ViewIds2.app_bar_title;
            final TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds2.logo;
            final ImageView logo = ViewBindings.findChildViewById(view, id);
            if (logo == null) {
                break missingId;
            }

            id = ViewIds2.menu_container;
            final FrameLayout menuContainer = ViewBindings.findChildViewById(view, id);
            if (menuContainer == null) {
                break missingId;
            }

            id = ViewIds2.shadow;
            final View shadow = ViewBindings.findChildViewById(view, id);
            if (shadow == null) {
                break missingId;
            }

            // The cast throws ClassCastException if view is not an AppBarLayout. It runs only
            // after all six children are found, so a missing child is reported first.
            return new AppBarBinding(
                    (AppBarLayout) view,
                    toolbar,
                    logoContainer,
                    title,
                    logo,
                    menuContainer,
                    shadow
            );
        }
        // The message names the first missing child in lookup order. For example, toolbar is
        // reported even if logo is also missing.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
