/*
 * Gives typed access to a ConstraintLayout-rooted row with a plain View, a SwitchCompat and a
 * TextView. bind finds these three in order and throws naming the first one absent.
 * inflateAndAttach inflates the row's layout and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds2;

public final class SwitchRowBinding3 implements ViewBinding {

    private final ConstraintLayout rootView;
    /**
     * Typed only as View, so any view class under this id is accepted without a cast failure.
     */
    public final View rowView;
    public final SwitchCompat switchCompat;
    public final TextView textView;

    private SwitchRowBinding3(
            @NonNull ConstraintLayout rootView,
            @NonNull View viewSettingsUpdate,
            @NonNull SwitchCompat materialSwitch,
            @NonNull TextView syncGoogleText
    ) {
        this.rootView = rootView;
        this.rowView = viewSettingsUpdate;
        this.switchCompat = materialSwitch;
        this.textView = syncGoogleText;
    }

    @NonNull
    public static SwitchRowBinding3 bind(View view) {
        // Tracks the id under lookup. If the switch is missing, the text is never tried and the
        // message names ViewIds2.switchRowSwitch.
        int errorRetryButton;
        errorRetryButton = ViewIds2.switchRowView;
        View viewSettingsUpdate = ViewBindings.findChildViewById(view, errorRetryButton);
        if (viewSettingsUpdate != null) {
            errorRetryButton = ViewIds2.switchRowSwitch;
            SwitchCompat materialSwitch = ViewBindings.findChildViewById(view, errorRetryButton);
            if (materialSwitch != null) {
                errorRetryButton = ViewIds2.switchRowText;
                TextView syncGoogleText = ViewBindings.findChildViewById(view, errorRetryButton);
                if (syncGoogleText != null) {

                    // The root is cast. A non-ConstraintLayout root fails with ClassCastException
                    // after all three children were found.
                    return new SwitchRowBinding3(
                            (ConstraintLayout) view,
                            viewSettingsUpdate,
                            materialSwitch,
                            syncGoogleText
                    );
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(errorRetryButton));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwitchRowBinding3 inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout id comes from app.resources.R.layout, not from ResourceIdsPrimary. The
        // parent, when given, only supplies layout parameters.
        View root = inflater.inflate(app.resources.R.layout.switch_row_binding3, parent, false);
        if (attachToParent) {
            // A non-null parent is required when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
