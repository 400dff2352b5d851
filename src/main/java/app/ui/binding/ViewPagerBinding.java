/*
 * Binds a layout with a ViewPager2 and an app bar under a LinearLayout root. bind finds the pager,
 * then the app bar view, which it wraps with AppBarBinding2.bind, and stores both with the root.
 * inflate produces the root either unattached or added to parent, and routes it through bind in
 * both cases.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ViewPagerBinding implements ViewBinding {

    @NonNull
    public final AppBarBinding2 headerBinding;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    private final LinearLayout rootView;

    private ViewPagerBinding(@NonNull LinearLayout linearLayout, @NonNull ViewPager2 viewPager2, @NonNull AppBarBinding2 appBarBinding) {
        this.rootView = linearLayout;
        this.pager = viewPager2;
        this.headerBinding = appBarBinding;
    }

    @NonNull
    public static ViewPagerBinding bind(@NonNull View view) {
        int i = ViewIds2.viewPagerPager;
        ViewPager2 viewPager2 = ViewBindings.findChildViewById(view, i);
        if (viewPager2 != null) {
            i = ViewIds2.appBar;
            View appBarView = ViewBindings.findChildViewById(view, i);
            if (appBarView != null) {
                // Arguments are evaluated left to right, so the root is cast to LinearLayout
                // before AppBarBinding2.bind runs; an exception from either leaves this method
                // directly rather than through the throw below.
                return new ViewPagerBinding((LinearLayout) view, viewPager2, AppBarBinding2.bind(appBarView));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ViewPagerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root gets no container layout params and is not attached; the caller
        // adds it to a hierarchy.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ViewPagerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. With attachToParent true it must be non-null.
        View root = layoutInflater.inflate(ResourceIdsPrimary.viewPager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ViewPagerBinding.bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
