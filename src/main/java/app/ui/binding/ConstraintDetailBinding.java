/*
 * Resolves the 22 required children of the constraint_detail layout, fourteen TextViews, six
 * nested ConstraintLayouts and two ImageViews, and keeps them as final public fields beside the
 * root. The layout has no included layouts, so bind does a single lookup pass with no nested bind
 * calls. It casts the root to ConstraintLayout and hands the views to the private constructor. The
 * inflate overloads only create the view tree, attach it when asked, and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

/**
 * View-binding for {@code ResourceIdsPrimary.constraint_detail}.
 *
 * <p>Except the root layout, every required child view is declared below.</p>
 */
public final class ConstraintDetailBinding implements ViewBinding {

    /** Root layout */
    @NonNull
    private final ConstraintLayout root;

    /**
     * The fields are declared in the same order bind looks the views up and the constructor takes
     * them, from label1 through label14 with the sections and icons between.
     */
    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    /**
     * section1 is checked third in bind, between label2 and label3, so when it is missing neither
     * label3 nor any later view is looked up.
     */
    @NonNull
    public final ConstraintLayout section1;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView label4;

    @NonNull
    public final ConstraintLayout section2;

    @NonNull
    public final TextView label5;

    @NonNull
    public final TextView label6;

    @NonNull
    public final TextView label7;

    @NonNull
    public final TextView label8;

    @NonNull
    public final TextView label9;

    /**
     * The two icons are the only ImageViews; they are checked right after label9 and before
     * section3.
     */
    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final ConstraintLayout section3;

    @NonNull
    public final ConstraintLayout section4;

    @NonNull
    public final ConstraintLayout section5;

    @NonNull
    public final TextView label10;

    @NonNull
    public final TextView label11;

    @NonNull
    public final TextView label12;

    @NonNull
    public final ConstraintLayout section6;

    @NonNull
    public final TextView label13;

    @NonNull
    public final TextView label14;

    /**
     * Most parameters are TextView or ConstraintLayout, so two swapped arguments would still
     * compile; the field list, this parameter list and the call in bind must stay aligned.
     */
    private ConstraintDetailBinding(@NonNull ConstraintLayout root,
                                    @NonNull TextView label1,
                                    @NonNull TextView label2,
                                    @NonNull ConstraintLayout section1,
                                    @NonNull TextView label3, @NonNull TextView label4,
                                    @NonNull ConstraintLayout section2,
                                    @NonNull TextView label5, @NonNull TextView label6,
                                    @NonNull TextView label7, @NonNull TextView label8,
                                    @NonNull TextView label9, @NonNull ImageView icon1,
                                    @NonNull ImageView icon2, @NonNull ConstraintLayout section3,
                                    @NonNull ConstraintLayout section4, @NonNull ConstraintLayout section5,
                                    @NonNull TextView label10, @NonNull TextView label11,
                                    @NonNull TextView label12, @NonNull ConstraintLayout section6,
                                    @NonNull TextView label13, @NonNull TextView label14) {
        this.root = root;
        this.label1 = label1;
        this.label2 = label2;
        this.section1 = section1;
        this.label3 = label3;
        this.label4 = label4;
        this.section2 = section2;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.section3 = section3;
        this.section4 = section4;
        this.section5 = section5;
        this.label10 = label10;
        this.label11 = label11;
        this.label12 = label12;
        this.section6 = section6;
        this.label13 = label13;
        this.label14 = label14;
    }

    /* Standard Binding contract methods  */

    /** Identity getter */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root that bind received and cast, not a copy or a parent.
        return this.root;
    }

    /* Inflation entrances  */

    /**
     * Inflates {@code ResourceIdsPrimary.constraint_detail} without a parent.
     */
    @NonNull
    public static ConstraintDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with a null parent and no attachment, so the root gets no parent layout
        // params.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates {@code ResourceIdsPrimary.constraint_detail}, adding the new hierarchy to
     * {@code viewGroup} when {@code attachToRoot} is set.
     */
    @NonNull
    public static ConstraintDetailBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                  @Nullable ViewGroup viewGroup,
                                                  boolean attachToRoot) {

        // Attachment is always false, so the inflater returns the layout root itself; viewGroup,
        // when given, only supplies layout params.
        final View root = layoutInflater.inflate(
                ResourceIdsPrimary.constraint_detail, viewGroup, false);

        // viewGroup must be non-null whenever attachToRoot is true, otherwise addView throws a
        // NullPointerException.
        if (attachToRoot) viewGroup.addView(root);

        // The same bind path is used whether or not the tree was attached, so a missing view fails
        // the same way in both cases.
        return bind(root);
    }

    /* ----------------------------------------------------------- */
    /* Binding of an already inflated hierarchy                    */
    /* ----------------------------------------------------------- */
    /**
     * Binds an already-inflated root of the layout into a binding instance.
     * <p>If any declared child view is missing, a {@link NullPointerException}
     * naming the missing ID is thrown.</p>
     */
    @NonNull
    public static ConstraintDetailBinding bind(@NonNull View root) {

        // The locals are left unassigned until the condition below; Java accepts their use later
        // only because the throw makes every path past it go through all 22 assignments.
        TextView label1, label2, label3, label4, label5, label6,
                label7, label8, label9, label10, label11, label12,
                label13, label14;
        ConstraintLayout section1, section2, section3, section4,
                section5, section6;
        ImageView icon1, icon2;

        // Holds the ID of the lookup currently being tried, so after a failure it names the view
        // that was missing.
        int id;
        // Trace: if detail_label1 and detail_label2 exist but detail_section1 does not, the third
        // assignment stores detail_section1 in id, its lookup returns null, the remaining 19
        // lookups are skipped, and the message names detail_section1.
        if ((label1 = ViewBindings.findChildViewById(root, id = ViewIds2.detail_label1)) == null
                || (label2 = ViewBindings.findChildViewById(root, id = ViewIds2.detail_label2)) == null
                || (section1 = ViewBindings.findChildViewById(root, id = ViewIds2.detail_section1)) == null
                || (label3 = ViewBindings.findChildViewById(root, id = ViewIds2.detail_label3)) == null
                || (label4 = ViewBindings.findChildViewById(root, id = ViewIds2.detail_label4)) == null
                || (section2 = ViewBindings.findChildViewById(root, id = ViewIds2.detail_section2)) == null
                || (label5 = ViewBindings.findChildViewById(root, id = ViewIds2.detail_label5)) == null
                || (label6 = ViewBindings.findChildViewById(root, id = ViewIds2.detail_label6)) == null
                || (label7 = ViewBindings.findChildViewById(root, id = ViewIds2.detail_label7)) == null
                || (label8 = ViewBindings.findChildViewById(root, id = ViewIds2.detail_label8)) == null
                || (label9 = ViewBindings.findChildViewById(root, id = ViewIds2.detail_label9)) == null
                || (icon1 = ViewBindings.findChildViewById(root, id = ViewIds2.detail_icon1)) == null
                || (icon2 = ViewBindings.findChildViewById(root, id = ViewIds2.detail_icon2)) == null
                || (section3 = ViewBindings.findChildViewById(root, id = ViewIds2.detail_section3)) == null
                || (section4 = ViewBindings.findChildViewById(root, id = ViewIds2.detail_section4)) == null
                || (section5 = ViewBindings.findChildViewById(root, id = ViewIds2.detail_section5)) == null
                || (label10 = ViewBindings.findChildViewById(root, id = ViewIds2.detail_label10)) == null
                || (label11 = ViewBindings.findChildViewById(root, id = ViewIds2.detail_label11)) == null
                || (label12 = ViewBindings.findChildViewById(root, id = ViewIds2.detail_label12)) == null
                || (section6 = ViewBindings.findChildViewById(root, id = ViewIds2.detail_section6)) == null
                || (label13 = ViewBindings.findChildViewById(root, id = ViewIds2.detail_label13)) == null
                || (label14 = ViewBindings.findChildViewById(root, id = ViewIds2.detail_label14)) == null) {
            // getResourceName gives the full resource name of id for the message, and throws
            // Resources.NotFoundException instead if the id is not a known resource.
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        // The cast requires root to be a ConstraintLayout; a root of another type fails here with
        // a ClassCastException even when all 22 children were found.
        return new ConstraintDetailBinding((ConstraintLayout) root,
                label1, label2, section1, label3, label4, section2,
                label5, label6, label7, label8, label9, icon1, icon2,
                section3, section4, section5, label10, label11, label12,
                section6, label13, label14);
    }
}
