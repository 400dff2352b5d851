/*
 * Gives typed access to an input form rooted at a ConstraintLayout, with an image, title, scroll
 * view, loading overlay, two text input layouts, a label, content and footer containers, a button
 * bar, a submit button and a nested toolbar binding. The layout is inflated from
 * ResourceIdsPrimary.inputForm or bound after the caller inflates it; both inflate overloads end
 * in bind. bind checks twelve IDs in a fixed order, creates the AppBarBinding2 inline as its last
 * step, and passes everything to the private constructor in a parameter order that differs from
 * the field declaration order. A missing child aborts binding with an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.MaterialTextInputLayout;

public final class InputFormBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final Button submitButton;
    /**
     * A ConstraintLayout found under ViewIds2.appBar, separate from the toolbar binding built from
     * ViewIds2.toolbar.
     */
    public final ConstraintLayout footer;
    /**
     * Receives the root view itself, because bind passes root again in the constructor's panel
     * position, so panel and getRoot() are the same object.
     */
    public final ConstraintLayout panel;
    /**
     * A custom input layout found under ViewIds2.firstInput; secondInputLayout comes from
     * ViewIds2.secondInput.
     */
    public final MaterialTextInputLayout inputLayout;
    public final LoadingOverlayView loadingOverlay;
    public final ImageView image;
    public final LinearLayoutCompat buttonBar;
    public final TextView title;
    public final ConstraintLayout content;
    public final ScrollView scrollView;
    public final TextView label;
    public final MaterialTextInputLayout secondInputLayout;
    /**
     * Built by AppBarBinding2.bind from the child under ViewIds2.toolbar, only after that child is
     * found.
     */
    public final AppBarBinding2 toolbar;

    public static InputFormBinding inflate(LayoutInflater inflater) {
        // No parent and no attach: the inflated root comes back detached and without parent layout
        // params.
        return inflate(inflater, null, false);
    }

    public static InputFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root, not the parent, is what bind receives.
        View root = inflater.inflate(ResourceIdsPrimary.inputForm, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InputFormBinding bind(View view) {
        // Updated before each of the twelve lookups so the throw names the first ID not found.
        // Example: if every view up to inputLabel exists but secondInput does not, id holds
        // ViewIds2.secondInput.
        int id;

        id = ViewIds2.formImage;
        ImageView image = ViewBindings.findChildViewById(view, id);
        if (image != null) {

            id = ViewIds2.formTitle;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title != null) {

                id = ViewIds2.formScroll;
                ScrollView scrollView = ViewBindings.findChildViewById(view, id);
                if (scrollView != null) {

                    id = ViewIds2.loadingOverlay;
                    LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(view, id);
                    if (loadingOverlay != null) {

                        id = ViewIds2.firstInput;
                        MaterialTextInputLayout inputLayout = ViewBindings.findChildViewById(view, id);
                        if (inputLayout != null) {

                            id = ViewIds2.inputLabel;
                            TextView label = ViewBindings.findChildViewById(view, id);
                            if (label != null) {

                                id = ViewIds2.secondInput;
                                MaterialTextInputLayout secondInputLayout = ViewBindings.findChildViewById(view, id);
                                if (secondInputLayout != null) {

                                    // The root cast happens after seven lookups succeed; a root of
                                    // another type fails here with ClassCastException before the
                                    // remaining lookups run.
                                    ConstraintLayout root = (ConstraintLayout) view;

                                    id = ViewIds2.formContent;
                                    ConstraintLayout content = ViewBindings.findChildViewById(view, id);
                                    if (content != null) {

                                        id = ViewIds2.buttonBar;
                                        LinearLayoutCompat buttonBar = ViewBindings.findChildViewById(view, id);
                                        if (buttonBar != null) {

                                            id = ViewIds2.appBar;
                                            // The ConstraintLayout under ViewIds2.appBar becomes
                                            // the footer field.
                                            ConstraintLayout footer = ViewBindings.findChildViewById(view, id);
                                            if (footer != null) {

                                                id = ViewIds2.submitButton;
                                                Button submitButton = ViewBindings.findChildViewById(view, id);
                                                if (submitButton != null) {

                                                    id = ViewIds2.toolbar;
                                                    View toolbarView = ViewBindings.findChildViewById(view, id);
                                                    if (toolbarView != null) {
                                                    // Arguments follow the constructor's parameter
                                                    // order, not the field order: root fills both root
                                                    // and panel, and the toolbar binding is created
                                                    // inline as the last argument.
                                                    return new InputFormBinding(root, image, title, scrollView, loadingOverlay,
                                                            inputLayout, label, secondInputLayout, content, footer, buttonBar,
                                                            root, submitButton, AppBarBinding2.bind(toolbarView));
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

        String missingId = view.getResources().getResourceName(id);
        // Reached only when a lookup returned null; the resource name of that ID is appended to
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    private InputFormBinding(ConstraintLayout root,

                             ImageView image,
                             TextView title,
                             ScrollView scrollView,
                             LoadingOverlayView loadingOverlay,
                             MaterialTextInputLayout inputLayout,
                             TextView label,
                             MaterialTextInputLayout secondInputLayout,
                             ConstraintLayout content,
                             ConstraintLayout footer,
                             LinearLayoutCompat buttonBar,
                             ConstraintLayout panel,
                             Button submitButton,
                             AppBarBinding2 toolbar) {

        this.root = root;
        this.image = image;
        this.title = title;
        this.scrollView = scrollView;
        this.loadingOverlay = loadingOverlay;
        this.inputLayout = inputLayout;
        this.label = label;
        this.secondInputLayout = secondInputLayout;
        this.content = content;
        this.footer = footer;
        this.buttonBar = buttonBar;
        this.panel = panel;
        this.submitButton = submitButton;
        this.toolbar = toolbar;

    }


    @Override
    public ConstraintLayout getRoot() {
        // Returns the root view cast in bind, the same object stored in panel.
        return root;
    }
}
