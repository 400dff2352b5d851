/*
 * Binds the ResourceIdsPrimary.form layout, whose root is a LinearLayoutCompat, to eight typed
 * fields: a name label, an avatar, a submit button, a buttons container, three value texts and an
 * included row bound through AppBarBinding2. Inflation, with optional attachment, hands the root
 * to bind. bind resolves the children one by one and throws a NullPointerException naming the
 * first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class FormBinding implements ViewBinding {
    /**
     * Private; getRoot exposes it typed as LinearLayoutCompat.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TextView nameLabel;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final LinearLayoutCompat buttonsLayout;

    @NonNull
    public final TextView firstValue;

    @NonNull
    public final TextView secondValue;

    @NonNull
    public final TextView thirdValue;

    /**
     * Holds the nested binding returned by AppBarBinding2.bind, not the raw included view.
     */
    @NonNull
    public final AppBarBinding2 includedRow;

    /**
     * Argument order must match the call in bind. Four parameters are TextView, so a swap among
     * nameLabel, firstValue, secondValue and thirdValue would compile unnoticed.
     */
    private FormBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView nameLabel,
            @NonNull ImageView avatarImage, @NonNull Button submitButton,
            @NonNull LinearLayoutCompat buttonsLayout, @NonNull TextView firstValue,
            @NonNull TextView secondValue, @NonNull TextView thirdValue,
            @NonNull AppBarBinding2 includedRow) {
        this.rootView = rootView;
        this.nameLabel = nameLabel;
        this.avatarImage = avatarImage;
        this.submitButton = submitButton;
        this.buttonsLayout = buttonsLayout;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.includedRow = includedRow;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root stays detached and gets no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflated root comes back, while the parent still provides
        // layout params; attaching is done by hand next.
        View root = inflater.inflate(ResourceIdsPrimary.form, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormBinding bind(@NonNull View rootView) {
        // A missing view breaks out to the shared error below.
        int id;
        // id is reassigned before each lookup, so on a break it names the view that was missing.
        // For example, if the second value text is absent, id is ViewIds2.secondValue.
        missingId: {
            id = ViewIds2.nameLabel;
            TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
            if (nameLabel == null) {
                break missingId;
            }

            id = ViewIds2.avatarImage;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = ViewIds2.submitButton;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ViewIds2.buttonsLayout;
            LinearLayoutCompat buttonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayout == null) {
                break missingId;
            }

            id = ViewIds2.firstValue;
            TextView firstValue = ViewBindings.findChildViewById(rootView, id);
            if (firstValue == null) {
                break missingId;
            }

            id = ViewIds2.secondValue;
            TextView secondValue = ViewBindings.findChildViewById(rootView, id);
            if (secondValue == null) {
                break missingId;
            }

            id = ViewIds2.thirdValue;
            TextView thirdValue = ViewBindings.findChildViewById(rootView, id);
            if (thirdValue == null) {
                break missingId;
            }

            id = ViewIds2.includedRow;
            // This is the last lookup, so AppBarBinding2.bind runs only after the seven other
            // children were found.
            View includedRow = ViewBindings.findChildViewById(rootView, id);
            if (includedRow == null) {
                break missingId;
            }
            AppBarBinding2 binding_includedRow = AppBarBinding2.bind(includedRow);

            // The root cast throws ClassCastException if the layout's root is not a
            // LinearLayoutCompat.
            return new FormBinding((LinearLayoutCompat) rootView, nameLabel, avatarImage,
                    submitButton, buttonsLayout, firstValue, secondValue, thirdValue,
                    binding_includedRow);
        }
        // getResourceName gives the package:type/name form of the failing ID for the message, and
        // throws Resources.NotFoundException if the ID is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
