/*
 * Holds direct references to the required views of the aster_form layout: eight AsterEditText
 * inputs, four TextViews, a submit Button, four Groups, a ScrollView, two pane ConstraintLayouts,
 * a loading overlay and two nested bindings. bind finds the views in two short-circuit batches.
 * The header binding is built between the two batches and the app bar binding after the second. It
 * then casts the root to ConstraintLayout and passes everything to the private constructor, while
 * the inflate overloads only create the tree, optionally attach it, and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

/**
 * Binding for ResourceIdsPrimary.aster_form. Two included layouts are exposed as nested bindings:
 * HeaderBinding, built from the view under form_section_header, and AppBarBinding2, built
 * from the view under app_bar.
 */
public final class AsterFormBinding2 implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final HeaderBinding sectionHeader;

    @NonNull
    public final ScrollView contentView;

    @NonNull
    public final AsterEditText inputText1;

    @NonNull
    public final AsterEditText inputText2;

    @NonNull
    public final AsterEditText inputText3;

    @NonNull
    public final AsterEditText inputText4;

    @NonNull
    public final AsterEditText inputText5;

    @NonNull
    public final AsterEditText inputText6;

    @NonNull
    public final AsterEditText inputText7;

    @NonNull
    public final AsterEditText inputText8;

    /**
     * Filled from form_display_text1; inside bind the same view is the local label1, and the other
     * display texts follow the same numbering.
     */
    @NonNull
    public final TextView displayText1;

    @NonNull
    public final TextView displayText2;

    @NonNull
    public final TextView displayText3;

    @NonNull
    public final TextView displayText4;

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final LoadingOverlayView loadingContainer;

    /**
     * Holds the AppBarBinding2 built from the view under app_bar, which is the last lookup bind
     * performs.
     */
    @NonNull
    public final AppBarBinding2 sectionFooter;

    @NonNull
    public final Group group1;

    @NonNull
    public final Group group2;

    @NonNull
    public final Group group3;

    @NonNull
    public final Group group4;

    /**
     * The two panes are looked up in the second batch, after the header is bound, from form_pane1
     * and form_pane2.
     */
    @NonNull
    public final ConstraintLayout paneContainer1;

    @NonNull
    public final ConstraintLayout paneContainer2;

    /**
     * The parameter order differs from the field declaration order, and many neighbouring
     * parameters share a type (AsterEditText, TextView, Group), so a swapped argument compiles
     * without error; the call in bind must match this list position by position.
     */
    private AsterFormBinding2(ConstraintLayout root,
                             AsterEditText inputText1, AsterEditText inputText2,
                             AsterEditText inputText3, AsterEditText inputText4,
                             AsterEditText inputText5,
                             TextView displayText1, TextView displayText2,
                             AsterEditText inputText6, TextView displayText3,
                             AsterEditText inputText7, TextView displayText4,
                             AsterEditText inputText8,
                             Button btnSubmit, Group group1,
                             ScrollView contentView, Group group2, Group group3, Group group4,
                             HeaderBinding sectionHeader,
                             ConstraintLayout paneContainer1, ConstraintLayout paneContainer2,
                             LoadingOverlayView loadingContainer,
                             AppBarBinding2 sectionFooter) {
        this.root = root;
        this.inputText1 = inputText1; this.inputText2 = inputText2; this.inputText3 = inputText3;
        this.inputText4 = inputText4; this.inputText5 = inputText5; this.displayText1 = displayText1;
        this.displayText2 = displayText2; this.inputText6 = inputText6; this.displayText3 = displayText3;
        this.inputText7 = inputText7; this.displayText4 = displayText4; this.inputText8 = inputText8;
        this.btnSubmit = btnSubmit; this.group1 = group1; this.contentView = contentView;
        this.group2 = group2; this.group3 = group3; this.group4 = group4; this.sectionHeader = sectionHeader;
        this.paneContainer1 = paneContainer1; this.paneContainer2 = paneContainer2;
        this.loadingContainer = loadingContainer; this.sectionFooter = sectionFooter;
    }

    // --------------------------  public API  --------------------------------

    @NonNull @Override public ConstraintLayout getRoot() { return root; }

    @NonNull
    public static AsterFormBinding2 inflate(@NonNull LayoutInflater inf) {
        // A null parent with no attachment leaves the root without parent layout params.
        return inflate(inf, null, false);
    }

    @NonNull
    public static AsterFormBinding2 inflate(@NonNull LayoutInflater inf, @Nullable ViewGroup par, boolean att) {
        // Attachment is always false here, so v is the layout's own root; a non-null par only
        // supplies layout params.
        View v = inf.inflate(ResourceIdsPrimary.aster_form, par, false);
        // When att is true, par must be non-null or addView throws a NullPointerException; bind
        // runs in both cases.
        if (att) par.addView(v); return bind(v);
    }

    @NonNull
    public static AsterFormBinding2 bind(@NonNull View v) {

        AsterEditText input1, input2, input3, input4, input5, input6,
                      input7, input8;
        TextView label1, label2, label3, label4;
        Button button;
        Group group1, group2, group3, group4;
        ScrollView content;
        View hdrView, ftrView;
        ConstraintLayout pane1, pane2;
        LoadingOverlayView loading;
        int id;

        // Each assignment stores its ID in id before the lookup, so when || stops at the first
        // null, id names that missing view for the message below; all 19 views of this batch must
        // exist before the header is bound.
        if ((input1 = ViewBindings.findChildViewById(v, id = ViewIds2.form_input1)) == null
                || (input2 = ViewBindings.findChildViewById(v, id = ViewIds2.form_input2)) == null
                || (input3 = ViewBindings.findChildViewById(v, id = ViewIds2.form_input3)) == null
                || (input4 = ViewBindings.findChildViewById(v, id = ViewIds2.form_input4)) == null
                || (input5 = ViewBindings.findChildViewById(v, id = ViewIds2.form_input5)) == null
                || (label1 = ViewBindings.findChildViewById(v, id = ViewIds2.form_display_text1)) == null
                || (label2 = ViewBindings.findChildViewById(v, id = ViewIds2.form_display_text2)) == null
                || (input6 = ViewBindings.findChildViewById(v, id = ViewIds2.form_input6)) == null
                || (label3 = ViewBindings.findChildViewById(v, id = ViewIds2.form_display_text3)) == null
                || (input7 = ViewBindings.findChildViewById(v, id = ViewIds2.form_input7)) == null
                || (label4 = ViewBindings.findChildViewById(v, id = ViewIds2.form_display_text4)) == null
                || (input8 = ViewBindings.findChildViewById(v, id = ViewIds2.form_input8)) == null
                || (button = ViewBindings.findChildViewById(v, id = ViewIds2.form_submit)) == null
                || (group1 = ViewBindings.findChildViewById(v, id = ViewIds2.form_group1)) == null
                || (content = ViewBindings.findChildViewById(v, id = ViewIds2.form_content)) == null
                || (group2 = ViewBindings.findChildViewById(v, id = ViewIds2.form_group2)) == null
                || (group3 = ViewBindings.findChildViewById(v, id = ViewIds2.form_group3)) == null
                || (group4 = ViewBindings.findChildViewById(v, id = ViewIds2.form_group4)) == null
                || (hdrView = ViewBindings.findChildViewById(v, id = ViewIds2.form_section_header)) == null) {
            // getResourceName turns the numeric id into its full resource name for the message; it
            // throws Resources.NotFoundException instead if the id is not a known resource.
            throw new NullPointerException("Missing required view with ID: " + v.getResources().getResourceName(id));
        }
        // The header binding is built only after the first batch passes, and before pane1, pane2,
        // the overlay and app_bar are looked up.
        HeaderBinding hdr = HeaderBinding.bind(hdrView);

        // The second batch reuses id the same way; if form_pane1 is missing, for example, the
        // message names it and the other three lookups are skipped.
        if ((pane1 = ViewBindings.findChildViewById(v, id = ViewIds2.form_pane1)) == null
                || (pane2 = ViewBindings.findChildViewById(v, id = ViewIds2.form_pane2)) == null
                || (loading = ViewBindings.findChildViewById(v, id = ViewIds2.loading_overlay)) == null
                || (ftrView = ViewBindings.findChildViewById(v, id = ViewIds2.app_bar)) == null) {
            throw new NullPointerException("Missing required view with ID: " + v.getResources().getResourceName(id));
        }
        AppBarBinding2 ftr = AppBarBinding2.bind(ftrView);

        // Arguments follow the constructor's interleaved order of inputs and labels, not the field
        // order; the cast requires v to be a ConstraintLayout.
        return new AsterFormBinding2((ConstraintLayout) v, input1, input2, input3, input4, input5,
                label1, label2, input6, label3, input7, label4, input8, button, group1, content,
                group2, group3, group4, hdr, pane1, pane2, loading, ftr);
    }
}
