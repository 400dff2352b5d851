/*
 * Gives typed access to a layout rooted in a LinearLayoutCompat with three TextViews. bind finds
 * them in order and fails on the first one absent; inflate and inflateAndAttach inflate the layout
 * and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class InfoTextBinding implements ViewBinding {

    private final LinearLayoutCompat rootView;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;

    /**
     * Fields are assigned by position, and all three arguments share the type TextView. The
     * compiler cannot catch a reordering, so this list must match the call in bind.
     */
    private InfoTextBinding(
            @NonNull LinearLayoutCompat rootView,
            @NonNull TextView txtvTitlePaymentPassword,
            @NonNull TextView txtvContentPaymentPassword,
            @NonNull TextView txtvAmountPaymentPassword
    ) {
        this.rootView = rootView;
        this.firstText = txtvTitlePaymentPassword;
        this.secondText = txtvContentPaymentPassword;
        this.thirdText = txtvAmountPaymentPassword;
    }

    @NonNull
    public static InfoTextBinding bind(View view) {
        // Tracks the id being looked up. If ViewIds2.infoSecondText is absent, it stays at that
        // value, the third text is never looked up, and the message names the second.
        int errorRetryButton;
        errorRetryButton = ViewIds2.infoFirstText;
        TextView txtvTitlePaymentPassword = ViewBindings.findChildViewById(view, errorRetryButton);
        if (txtvTitlePaymentPassword != null) {
            errorRetryButton = ViewIds2.infoSecondText;
            TextView txtvContentPaymentPassword = ViewBindings.findChildViewById(view, errorRetryButton);
            if (txtvContentPaymentPassword != null) {
                errorRetryButton = ViewIds2.infoThirdText;
                TextView txtvAmountPaymentPassword = ViewBindings.findChildViewById(view, errorRetryButton);
                if (txtvAmountPaymentPassword != null) {

                    // The root is cast. A layout whose root is not a LinearLayoutCompat fails with
                    // ClassCastException after all three texts were found.
                    return new InfoTextBinding(
                            (LinearLayoutCompat) view,
                            txtvTitlePaymentPassword,
                            txtvContentPaymentPassword,
                            txtvAmountPaymentPassword
                    );
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(errorRetryButton));
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static InfoTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is neither attached nor given layout parameters from a
        // container.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static InfoTextBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that root is the inflated layout's own root, which bind
        // expects.
        View root = inflater.inflate(ResourceIdsPrimary.infoText, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
