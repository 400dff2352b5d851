/*
 * Gives typed access to a LinearLayout-rooted layout whose one required child is a
 * RoundUpSourceAccountView. inflateAndAttach inflates the layout and bind finds that child or
 * throws.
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

import com.valnonix.mobilebankingkit.ui.customview.roundup.RoundUpSourceAccountView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class RoundUpSourceBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final RoundUpSourceAccountView sourceAccount;

    private RoundUpSourceBinding(
            @NonNull LinearLayout rootView,
            @NonNull RoundUpSourceAccountView roundUpSourceAccountTextView
    ) {
        this.rootView = rootView;
        this.sourceAccount = roundUpSourceAccountTextView;
    }

    @NonNull
    public static RoundUpSourceBinding bind(View view) {
        int errorRetryButton;
        errorRetryButton = ViewIds2.roundUpSourceAccount;
        RoundUpSourceAccountView roundUpSourceAccountTextView = ViewBindings.findChildViewById(view, errorRetryButton);
        // With a single lookup there is nothing further to try, so the missing view is reported
        // right away.
        if (roundUpSourceAccountTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(errorRetryButton));
        }

        // The root is cast. A root that is not a LinearLayout fails with ClassCastException even
        // when the child exists.
        return new RoundUpSourceBinding(
                (LinearLayout) view,
                roundUpSourceAccountTextView
        );
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundUpSourceBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that root is its own LinearLayout; a given parent
        // only supplies layout parameters.
        View root = inflater.inflate(ResourceIdsPrimary.roundUpSource, parent, false);
        if (attachToParent) {
            // A non-null parent is required when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
