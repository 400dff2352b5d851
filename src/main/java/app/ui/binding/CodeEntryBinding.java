/*
 * Holds typed references to the views of the code-entry layout, so callers need no findViewById
 * calls of their own. Both inflate overloads build the view tree and hand its root to bind. bind
 * looks up each required child by ID and wraps the app bar in its own AppBarBinding2. It then
 * either returns a filled binding or throws, naming the first ID it could not find. The root
 * LinearLayout is exposed twice, as contentLayout and through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.CodeView;

public final class CodeEntryBinding implements ViewBinding {
    public final Button cancelButton;

    public final LinearLayout contentLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final ProgressBar progressBar;

    /**
     * Nested binding for the included app bar, built from the view found under ViewIds2.appBar, so
     * the header's own children are reached through this field.
     */
    public final AppBarBinding2 header;

    public final CodeView codeView;

    private final LinearLayout root;

    private CodeEntryBinding(LinearLayout root, Button cancelButton, LinearLayout contentLayout,
                             TextView titleText, TextView subtitleText, ProgressBar progressBar, AppBarBinding2 header, CodeView codeView) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.header = header;
        this.codeView = codeView;
    }

    @NonNull
    public static CodeEntryBinding bind(@NonNull View rootView) {
        // Each lookup writes its ID here before searching. When the labeled block is left by
        // break, this therefore still holds the ID of the view that was missing.
        int id;
        missingId:
        {
            id = ViewIds2.codeEntryCancelButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            // The root itself serves as the content layout; this cast throws ClassCastException if
            // the layout's root is not a LinearLayout.
            LinearLayout contentLayout = (LinearLayout) rootView;
            id = ViewIds2.codeEntryTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = ViewIds2.codeEntrySubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = ViewIds2.codeEntryProgressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = ViewIds2.appBar;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            // The header binding is created before the code view is checked, so a missing code
            // view still ends in the exception below and this binding is discarded.
            AppBarBinding2 header = AppBarBinding2.bind(headerView);
            id = ViewIds2.codeEntryCodeView;
            CodeView codeView = ViewBindings.findChildViewById(rootView, id);
            if (codeView != null) {
                // The same root object is passed for both root and contentLayout, so getRoot() and
                // contentLayout refer to one view.
                return new CodeEntryBinding(contentLayout, cancelButton, contentLayout, titleText, subtitleText, progressBar, header, codeView);
            }
        }
        // Converts the numeric ID into its resource entry name, so the message names the view
        // rather than showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CodeEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CodeEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent without adding the view. With true, inflate would return the parent instead of
        // the layout root, which bind could not use, so attaching is done separately below.
        View root = inflater.inflate(ResourceIdsPrimary.codeEntry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
