/*
 * Gives typed access to a layout rooted in a NavigationView that holds four image views, two
 * ConstraintLayout containers, three text views, a LinearLayoutCompat section, two RecyclerViews
 * and a ViewFlipper. inflateAndAttach inflates the layout and hands the root to bind; this class
 * has no single-argument inflate. bind checks thirteen child ids in a fixed order, casts the root
 * partway through, and throws naming the first id it cannot find. The root is kept twice, as the
 * private root and as the public navigationView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class NavigationDrawerBinding implements ViewBinding {

    /**
     * The NavigationView passed to bind, returned by getRoot. It is the same object as
     * navigationView.
     */
    private final NavigationView rootView;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ConstraintLayout firstContainer;
    public final ImageView thirdIcon;
    public final ConstraintLayout secondContainer;
    public final TextView firstText;
    public final ImageView fourthIcon;
    public final LinearLayoutCompat section;
    public final TextView secondText;
    public final TextView thirdText;
    /**
     * Not a child of the root but the root itself, taken by cast in bind. It is identical to what
     * getRoot returns.
     */
    public final NavigationView navigationView;
    /**
     * The two RecyclerViews are looked up in the order drawerFirstList then drawerSecondList. A
     * missing first list stops the lookup before the second is tried.
     */
    public final RecyclerView firstList;
    public final RecyclerView secondList;
    /**
     * The ViewFlipper is the last child bind requires. If only it is absent, the message names
     * ViewIds2.drawerFlipper.
     */
    public final ViewFlipper flipper;

    /**
     * Fifteen arguments are assigned purely by position, and several share a type: four
     * ImageViews, three TextViews, two ConstraintLayouts, two RecyclerViews. A reordering would
     * compile and silently fill the wrong fields, so this list and the call in bind must change
     * together.
     */
    private NavigationDrawerBinding(
            @NonNull NavigationView rootView,
            @NonNull ImageView txtvLogo,
            @NonNull ImageView imgvAvatar,
            @NonNull ConstraintLayout Nav,
            @NonNull ImageView closeButton,
            @NonNull ConstraintLayout bottomArea,
            @NonNull TextView txtvUsername,
            @NonNull ImageView imgArrow,
            @NonNull LinearLayoutCompat appVersionSection,
            @NonNull TextView txtvVersion,
            @NonNull TextView txtvBankEmail,
            @NonNull NavigationView navEmptySection,
            @NonNull RecyclerView rcvMenuContent,
            @NonNull RecyclerView rcvMenuHeading,
            @NonNull ViewFlipper contentFlipper
    ) {
        this.rootView = rootView;
        this.firstIcon = txtvLogo;
        this.secondIcon = imgvAvatar;
        this.firstContainer = Nav;
        this.thirdIcon = closeButton;
        this.secondContainer = bottomArea;
        this.firstText = txtvUsername;
        this.fourthIcon = imgArrow;
        this.section = appVersionSection;
        this.secondText = txtvVersion;
        this.thirdText = txtvBankEmail;
        this.navigationView = navEmptySection;
        this.firstList = rcvMenuContent;
        this.secondList = rcvMenuHeading;
        this.flipper = contentFlipper;
    }

    @NonNull
    public static NavigationDrawerBinding bind(View view) {
        // Reassigned before each lookup so the throw reports the id that failed. For example, if
        // ViewIds2.drawerSection is absent, the eight views before it were found, the remaining
        // five are never looked up, and the message names the section.
        int errorRetryButton;
        errorRetryButton = ViewIds2.drawerFirstIcon;
        ImageView txtvLogo = ViewBindings.findChildViewById(view, errorRetryButton);
        if (txtvLogo != null) {
            errorRetryButton = ViewIds2.drawerSecondIcon;
            ImageView imgvAvatar = ViewBindings.findChildViewById(view, errorRetryButton);
            if (imgvAvatar != null) {
                errorRetryButton = ViewIds2.drawerFirstContainer;
                ConstraintLayout Nav = ViewBindings.findChildViewById(view, errorRetryButton);
                if (Nav != null) {
                    errorRetryButton = ViewIds2.drawerThirdIcon;
                    ImageView closeButton = ViewBindings.findChildViewById(view, errorRetryButton);
                    if (closeButton != null) {
                        errorRetryButton = ViewIds2.drawerSecondContainer;
                        ConstraintLayout bottomArea = ViewBindings.findChildViewById(view, errorRetryButton);
                        if (bottomArea != null) {
                            errorRetryButton = ViewIds2.drawerFirstText;
                            TextView txtvUsername = ViewBindings.findChildViewById(view, errorRetryButton);
                            if (txtvUsername != null) {
                                errorRetryButton = ViewIds2.drawerFourthIcon;
                                ImageView imgArrow = ViewBindings.findChildViewById(view, errorRetryButton);
                                if (imgArrow != null) {
                                    errorRetryButton = ViewIds2.drawerSection;
                                    LinearLayoutCompat appVersionSection = ViewBindings.findChildViewById(view, errorRetryButton);
                                    if (appVersionSection != null) {
                                        errorRetryButton = ViewIds2.drawerSecondText;
                                        TextView txtvVersion = ViewBindings.findChildViewById(view, errorRetryButton);
                                        if (txtvVersion != null) {
                                            errorRetryButton = ViewIds2.drawerThirdText;
                                            TextView txtvBankEmail = ViewBindings.findChildViewById(view, errorRetryButton);
                                            if (txtvBankEmail != null) {
                                                // The cast sits between the drawerThirdText lookup
                                                // and the drawerFirstList lookup. A root that is not
                                                // a NavigationView therefore fails with
                                                // ClassCastException only after the first ten
                                                // children were found; a missing one among those is
                                                // reported first.
                                                NavigationView navEmptySection = (NavigationView) view;
                                                errorRetryButton = ViewIds2.drawerFirstList;
                                                RecyclerView rcvMenuContent = ViewBindings.findChildViewById(view, errorRetryButton);
                                                if (rcvMenuContent != null) {
                                                    errorRetryButton = ViewIds2.drawerSecondList;
                                                    RecyclerView rcvMenuHeading = ViewBindings.findChildViewById(view, errorRetryButton);
                                                    if (rcvMenuHeading != null) {
                                                        errorRetryButton = ViewIds2.drawerFlipper;
                                                        ViewFlipper contentFlipper = ViewBindings.findChildViewById(view, errorRetryButton);
                                                        if (contentFlipper != null) {

                                                            // navEmptySection is passed twice, once as rootView
                                                            // and once as navigationView.
                                                            return new NavigationDrawerBinding(
                                                                    navEmptySection,
                                                                    txtvLogo,
                                                                    imgvAvatar,
                                                                    Nav,
                                                                    closeButton,
                                                                    bottomArea,
                                                                    txtvUsername,
                                                                    imgArrow,
                                                                    appVersionSection,
                                                                    txtvVersion,
                                                                    txtvBankEmail,
                                                                    navEmptySection,
                                                                    rcvMenuContent,
                                                                    rcvMenuHeading,
                                                                    contentFlipper
                                                            );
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
                }
            }
        }
        // Reached only when one of the thirteen lookups returned null. The exception type, not the
        // root cast, signals a missing child.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(errorRetryButton));
    }

    @NonNull
    @Override
    public NavigationView getRoot() {
        return rootView;
    }

    @NonNull
    public static NavigationDrawerBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that root is the NavigationView itself, which bind casts. A
        // given parent supplies only layout parameters.
        View root = inflater.inflate(ResourceIdsPrimary.navigationDrawer, parent, false);
        if (attachToParent) {
            // attachToParent set to true needs a non-null parent, otherwise this call throws.
            parent.addView(root);
        }
        return bind(root);
    }
}
