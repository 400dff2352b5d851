/*
 * Binds the ResourceIdsPrimary.four_text layout, a ConstraintLayout holding four required
 * TextViews, to typed fields. inflate creates the root and passes it to bind. bind finds the texts
 * in order first through fourth and returns the binding only when all four exist. Otherwise it
 * throws a NullPointerException naming the first ID that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FourTextBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public final TextView fourthText;

    /**
     * The same object as rootLayout; bind casts rootView for both.
     */
    public final ConstraintLayout containerLayout;

    private FourTextBinding(ConstraintLayout rootLayout, TextView firstText, TextView secondText,
            TextView thirdText, TextView fourthText, ConstraintLayout containerLayout) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.containerLayout = containerLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * attachToRoot is passed as false so the inflater returns the new root. Attaching happens
     * through addView, which needs a non-null parent when attachToParent is true.
     */
    public static FourTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.four_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FourTextBinding bind(View rootView) {
        int id;
        // id is set before each lookup and left unchanged on failure, so it ends up naming the
        // view that stopped the chain. For example, if the third and fourth texts are both absent,
        // the chain stops at ViewIds2.four_text_third, and that is the ID reported.
        missingId: {
            id = ViewIds2.four_text_first;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText != null) {
                id = ViewIds2.four_text_second;
                TextView secondText = ViewBindings.findChildViewById(rootView, id);
                if (secondText != null) {
                    id = ViewIds2.four_text_third;
                    TextView thirdText = ViewBindings.findChildViewById(rootView, id);
                    if (thirdText != null) {
                        id = ViewIds2.four_text_fourth;
                        TextView fourthText = ViewBindings.findChildViewById(rootView, id);
                        if (fourthText != null) {
                            // The root is cast only after all four lookups succeed, and a root
                            // that is not a ConstraintLayout throws ClassCastException here.
                            ConstraintLayout containerLayout = (ConstraintLayout) rootView;
                            return new FourTextBinding((ConstraintLayout) rootView, firstText, secondText, 
                                    thirdText, fourthText, containerLayout);
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // Every break lands here, and getResourceName turns the int in id into the resource name
        // shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
