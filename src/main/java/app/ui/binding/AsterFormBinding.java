/*
 * Holds typed references to the views of the activity_e layout, whose root is a LinearLayout, plus
 * a nested AppBarBinding2 for the included mainToolbar. A caller either inflates the layout
 * through one of the inflate overloads or passes an already-inflated root to bind. Both paths end
 * in bind, which looks up each required id under the root in a fixed order. If an id is absent,
 * bind throws NullPointerException naming the first one it could not find. The constructor is
 * private and every field is final, so a binding exists only once all views were found, and it
 * keeps pointing at the same views for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;

import app.R;

/**
 * View binding for a form layout with {@link AsterEditText} inputs.
 */
public final class AsterFormBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, which returns it as a LinearLayout. bind casts the passed root
     * to that type before it gets here.
     */
    private final LinearLayout rootLayout;

    public final ConstraintLayout formLayout;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final AsterEditText firstInput;

    public final AsterEditText secondInput;

    public final Button submitButton;

    public final AsterEditText thirdInput;

    /**
     * Built by AppBarBinding2.bind from the view with id mainToolbar before the constructor runs,
     * so it is non-null whenever this object exists.
     */
    public final AppBarBinding2 includedBinding;

    private AsterFormBinding(
            final LinearLayout root,
            final ConstraintLayout formLayout,
            final TextView labelOne,
            final TextView labelTwo,
            final TextView labelThree,
            final AsterEditText firstInput,
            final AsterEditText secondInput,
            final Button submitButton,
            final AsterEditText thirdInput,
            final AppBarBinding2 includedBinding
    ) {
        this.rootLayout = root;
        this.formLayout = formLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.submitButton = submitButton;
        this.thirdInput = thirdInput;
        this.includedBinding = includedBinding;
    }

    /**
     * Nested null checks run in the order layoutE, labelE1, labelE2, labelE3, inputE1, inputE2,
     * buttonE, inputE3, mainToolbar. A lookup is attempted only after every earlier one succeeded.
     */
    public static AsterFormBinding bind(final View root) {
        // viewId is overwritten before each lookup, so when a check fails and control falls out of
        // the nesting it still holds the failing id. For example, if inputE2 is absent, viewId
        // equals R.id.inputE2 at the throw, and buttonE, inputE3 and mainToolbar are never
        // searched.
        int viewId = R.id.layoutE;
        // findChildViewById is generic in its return type. A view with the right id but a
        // different class therefore fails with ClassCastException at this assignment rather than
        // with the missing-view error.
        final ConstraintLayout formLayout = ViewBindings.findChildViewById(root, viewId);
        if (formLayout != null) {
            viewId = R.id.labelE1;
            final TextView labelOne = ViewBindings.findChildViewById(root, viewId);
            if (labelOne != null) {
                viewId = R.id.labelE2;
                final TextView labelTwo = ViewBindings.findChildViewById(root, viewId);
                if (labelTwo != null) {
                    viewId = R.id.labelE3;
                    final TextView labelThree = ViewBindings.findChildViewById(root, viewId);
                    if (labelThree != null) {
                        viewId = R.id.inputE1;
                        final AsterEditText firstInput = ViewBindings.findChildViewById(root, viewId);
                        if (firstInput != null) {
                            viewId = R.id.inputE2;
                            final AsterEditText secondInput = ViewBindings.findChildViewById(root, viewId);
                            if (secondInput != null) {
                                viewId = R.id.buttonE;
                                final Button submitButton = ViewBindings.findChildViewById(root, viewId);
                                if (submitButton != null) {
                                    viewId = R.id.inputE3;
                                    final AsterEditText thirdInput = ViewBindings.findChildViewById(root, viewId);
                                    if (thirdInput != null) {
                                        viewId = R.id.mainToolbar;
                                        // The included layout is checked last. Its root is found
                                        // as an untyped View and then handed to
                                        // AppBarBinding2.bind, whose exceptions propagate out of
                                        // this method.
                                        final View includedView = ViewBindings.findChildViewById(root, viewId);
                                        if (includedView != null) {
                                            final AppBarBinding2 includedBinding = AppBarBinding2.bind(includedView);
                                            // The root is cast only after every lookup succeeded.
                                            // A root that is not a LinearLayout throws
                                            // ClassCastException here.
                                            return new AsterFormBinding(
                                                    (LinearLayout) root,
                                                    formLayout,
                                                    labelOne,
                                                    labelTwo,
                                                    labelThree,
                                                    firstInput,
                                                    secondInput,
                                                    submitButton,
                                                    thirdInput,
                                                    includedBinding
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

        // getResourceName turns the numeric id into its resource name for the message. It throws
        // Resources.NotFoundException if the id has no name.
        final String message = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(message));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static AsterFormBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AsterFormBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // The layout is inflated with attachToRoot false even when attaching is requested. With
        // true, inflate would return the parent instead of the layout's root, and bind would then
        // search and cast the wrong view. The parent is still passed so the root gets layout
        // params generated by it.
        final View root = inflater.inflate(R.layout.activity_e, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing view throws while the root is already added to
        // parent.
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
