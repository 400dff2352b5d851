/*
 * Binds a form layout whose root is a LinearLayout to eleven child views and one nested binding
 * for an included layout. Either inflate overload builds the tree from the layout resource and
 * passes its root to bind. bind checks the children in a fixed sequence, each ID recorded just
 * before its lookup, and throws a NullPointerException naming the first one missing. The included
 * view is found by ID like the others and then given to AppBarBinding2.bind. The root is cast to
 * LinearLayout only after every child has been found, and no field changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class FormBinding3 implements ViewBinding {
    private final LinearLayout rootView;
    public final ConstraintLayout footer;
    public final ConstraintLayout guideline;
    public final ImageView admin;
    public final ImageButton bankImage;
    /**
     * Typed as a custom edit-text view, so the view at its ID must be of that class or assignment
     * in bind throws ClassCastException.
     */
    public final AsterEditText bankName;
    public final TextView bench;
    public final TextView banking;
    public final ConstraintLayout mylayRecords;
    public final TextView mylayReception;
    /**
     * Declared as SwitchCompat, so a plain Switch or any other class at this ID fails the cast in
     * bind.
     */
    public final SwitchCompat scannerSwitch;
    /**
     * A nested binding object, not a view; its own required children are checked when
     * AppBarBinding2.bind runs.
     */
    public final AppBarBinding2 mylayPassport;

    public final Button oKText;

    /**
     * Private, so every instance comes from bind with all twelve arguments already checked.
     */
    private FormBinding3(@NonNull LinearLayout rootView,
                         @NonNull ConstraintLayout footer,
                         @NonNull ConstraintLayout guideline, @NonNull ImageView admin,
                         @NonNull ImageButton bankImage,
                         @NonNull AsterEditText bankName,
                         @NonNull TextView bench, @NonNull TextView banking,
                         @NonNull ConstraintLayout mylayRecords,
                         @NonNull TextView mylayReception,
                         @NonNull SwitchCompat scannerSwitch,
                         @NonNull AppBarBinding2 mylayPassport,
                         @NonNull Button oKText) {
        this.rootView = rootView;
        this.footer = footer;
        this.guideline = guideline;
        this.admin = admin;
        this.bankImage = bankImage;
        this.bankName = bankName;
        this.bench = bench;
        this.banking = banking;
        this.mylayRecords = mylayRecords;
        this.mylayReception = mylayReception;
        this.scannerSwitch = scannerSwitch;
        this.mylayPassport = mylayPassport;
        this.oKText = oKText;
    }

    @NonNull @Override public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static FormBinding3 bind(@NonNull View rootView) {
        int id;
        // Any missing child view breaks out to the exception below.
        missingId: {
        // The sequence fixes which ID is reported: with several children missing, the message
        // names the earliest one here.
        id = ViewIds2.X1;
        ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
        if (footer == null) break missingId;
        id = ViewIds2.b2;
        ConstraintLayout guideline = ViewBindings.findChildViewById(rootView, id);
        if (guideline == null) break missingId;
        id = ViewIds2.jg;
        ImageView admin = ViewBindings.findChildViewById(rootView, id);
        if (admin == null) break missingId;
        id = ViewIds2.Qj;
        ImageButton bankImage = ViewBindings.findChildViewById(rootView, id);
        if (bankImage == null) break missingId;
        id = ViewIds2.Uj;
        AsterEditText bankName = ViewBindings.findChildViewById(rootView, id);
        if (bankName == null) break missingId;
        id = ViewIds2.Xl;
        TextView bench = ViewBindings.findChildViewById(rootView, id);
        if (bench == null) break missingId;
        id = ViewIds2.hm;
        TextView banking = ViewBindings.findChildViewById(rootView, id);
        if (banking == null) break missingId;
        id = ViewIds2.er;
        ConstraintLayout mylayRecords = ViewBindings.findChildViewById(rootView, id);
        if (mylayRecords == null) break missingId;
        id = ViewIds2.fr;
        TextView mylayReception = ViewBindings.findChildViewById(rootView, id);
        if (mylayReception == null) break missingId;
        id = ViewIds2.gr;
        SwitchCompat scannerSwitch = ViewBindings.findChildViewById(rootView, id);
        if (scannerSwitch == null) break missingId;
        // id is assigned inside the call so that, if the included view is absent, the message
        // names its ID and not the switch's.
        View mylayPassportView = ViewBindings.findChildViewById(rootView, id = ViewIds2.Hv);
        if (mylayPassportView == null) break missingId;
        // Runs only once the included view is known to exist; any failure inside it comes from
        // AppBarBinding2.bind, not from the exception below.
        AppBarBinding2 mylayPassport = AppBarBinding2.bind(mylayPassportView);
        id = ViewIds2.Ux;
        Button oKText = ViewBindings.findChildViewById(rootView, id);
        if (oKText == null) break missingId;
        // A root that is not a LinearLayout throws ClassCastException here, after all lookups have
        // succeeded.
        return new FormBinding3((LinearLayout) rootView, footer, guideline, admin, bankImage,
                bankName, bench, banking, mylayRecords, mylayReception, scannerSwitch,
                mylayPassport, oKText);
    }
        // Reached only through a break, so id always holds the ID whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static FormBinding3 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormBinding3 inflate(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup parent, boolean attach) {
        // attach is always false here; an attaching inflate would return the parent, but bind
        // needs the inflated root.
        View v = inflater.inflate(ResourceIdsPrimary.r, parent, false);
        // With attach true, parent must be non-null since addView is called on it.
        if (attach) parent.addView(v);
        return bind(v);
    }
}
